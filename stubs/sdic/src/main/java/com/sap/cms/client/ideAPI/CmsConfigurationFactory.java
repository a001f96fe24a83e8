// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.ideAPI;

import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.client.release.CmsWorkspaces;
import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientDTCNotFoundException;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;
import com.sap.lcr.landscape.Landscape;
import org.w3c.dom.Element;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Clients of the development configurations that a change management server of the landscape maintains. Handing out
 * a configuration, the server sets up the repository workspaces of its source compartments ({@link CmsWorkspaces}).
 */
public class CmsConfigurationFactory {
    private static final CmsConfigurationFactory INSTANCE = new CmsConfigurationFactory();

    public static CmsConfigurationFactory getInstance() {
        return INSTANCE;
    }

    public CmsConfigurationIF createCmsConfiguration(ICMSConnectionIdentifier connection)
            throws CMSClientCreateAPIException {
        String url = connection.getURL();
        if (Landscape.get().cms(url) == null) {
            throw new CMSClientCreateAPIException("No change management server at " + url);
        }
        return devConfigName -> {
            Element conf = Landscape.get().configuration(devConfigName);
            if (conf == null || !Landscape.sameURL(conf.getAttribute("cms"), url)) {
                throw new CMSClientDTCNotFoundException("Development configuration " + devConfigName
                        + " is not maintained by " + url);
            }
            try {
                CmsWorkspaces.assign(conf);
            } catch (Exception e) {
                throw new CMSUnexpectedException("Cannot set up the workspaces of " + devConfigName + ": " + e.getMessage(), e);
            }
            return new ByteArrayInputStream(toDocument(conf));
        };
    }

    /** The configuration as the document the server hands out. */
    private static byte[] toDocument(Element conf) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(conf), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
