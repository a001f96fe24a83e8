// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.ideAPI;

import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientDTCDeletedException;
import com.sap.cms.util.exception.client.CMSClientDTCNotFoundException;
import com.sap.cms.util.exception.client.CMSClientVersionConflictException;
import com.sap.cms.util.exception.misc.CMSPermissionDeniedException;

import java.io.InputStream;

public interface CmsConfigurationIF {
    /** The document of the named development configuration. */
    InputStream getConfiguration(String devConfigName) throws CMSClientDTCNotFoundException,
            CMSClientDTCDeletedException, CMSPermissionDeniedException, CMSClientVersionConflictException,
            CMSUnexpectedException;
}
