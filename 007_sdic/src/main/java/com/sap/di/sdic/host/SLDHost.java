package com.sap.di.sdic.host;

import com.sap.lcr.api.cimclient.CIMClient;

/**
 * SLD host; SLD access goes through the returned CIMClient.
 */
public interface SLDHost extends DiSLDServer {

	/**
	 * Return CIMClient through which the SLD server can be
	 * accessed.
	 * 
	 * @return CIMClient through which the SLD server can be
	 * accessed.
	 */
	CIMClient getClient();
}
