/*
 * Declares a host exposing three CMS client interfaces, each of which may fail with DiException,
 * on top of what DiCMSServer declares.
 */
package com.sap.di.sdic.host;

import com.sap.cms.client.config.ConfigurationAPI;
import com.sap.cms.client.ideAPI.CmsConfigurationIF;
import com.sap.cms.client.release.ReleaseAPI;
import com.sap.di.sdic.exception.DiException;

public interface CMSHost extends DiCMSServer {
	CmsConfigurationIF getCmsConfiguration() throws DiException;
	ConfigurationAPI getConfiguration() throws DiException;
	ReleaseAPI getReleaseAPI() throws DiException;
}
