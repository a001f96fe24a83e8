/*
 * Declares creation of each kind of host for a DiManager and a server URL. The CMS and name server
 * hosts take a base URL rather than a full one, and every creation can throw DiException.
 */
package com.sap.di.sdic.host;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;

public interface HostFactory {

	DTRHost createDTRHost(DiManager diManager, String url) throws DiException;

	CBSHost createCBSHost(DiManager diManager, String url) throws DiException;

	CMSHost createCMSHost(DiManager diManager, String baseUrl) throws DiException;

	SLDHost createSLDHost(DiManager diManager, String url) throws DiException;

	NameServerHost createNameServerHost(DiManager diManager, String baseUrl) throws DiException;
}
