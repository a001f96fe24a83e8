/*
 * Declares the operations a DTR host offers. These are factories for DeltaV resource access,
 * helpers that add or strip a base server path, connection and URL details, and feature checks.
 * The feature checks can throw DiException, so they may need to contact the server.
 */
package com.sap.di.sdic.host;

import com.sap.di.sdic.exception.DiException;
import com.tssap.dtr.client.lib.deltavlib.IPersistentResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExternalResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IXcmReportFactory;

public interface DTRHost {

	int getTemplateID();

	IPersistentResourceFactory getDeltaVPersistentFactory();

	IResourceFactory getDeltaVLocatorFactory();

	IExternalResourceFactory getDeltaVExternalResourceFactory();

	IResourceFactory getDeltaVProxyLocatorFactory();

	IXcmReportFactory getDeltaVXCMReportFactory();

	/**
	 * Meant to be paired with removeBaseServerPath, which goes the other way between full and
	 * base-relative server paths.
	 */
	String ensureBaseServerPath(String serverPath);

	String removeBaseServerPath(String serverPath);

	IConnectionIdentifier getConnectionID();

	String getActivityBaseURL() throws DiException;

	String getHostURL();

	/**
	 * Each of these feature checks can throw DiException, so callers must be ready for a failed
	 * lookup, not just a false result.
	 */
	boolean isMacroSupported() throws DiException;

	boolean isFolderPathSupported() throws DiException;

	boolean isVSGroupInActivityReportSupported() throws DiException;

	boolean isActivityRevertSupported() throws DiException;

}
