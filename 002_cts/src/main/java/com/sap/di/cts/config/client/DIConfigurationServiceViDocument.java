/*
 * Declares the remote operations of the configuration service as a stub interface. Because it
 * extends java.rmi.Remote, every method declares RemoteException for failed calls. Inputs are
 * plain TMS system ids and client strings or the WS* structures from types.p2. Results come back
 * as the Result family from types.p1, as WS* result objects, or as plain values.
 */
package com.sap.di.cts.config.client;

import com.sap.di.cts.config.client.types.p1.Result;
import com.sap.di.cts.config.client.types.p1.ResultString;
import com.sap.di.cts.config.client.types.p1.ResultTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSCommunicationSystem;
import com.sap.di.cts.config.client.types.p2.WSResultExportMode;
import com.sap.di.cts.config.client.types.p2.WSResultObj;
import com.sap.di.cts.config.client.types.p2.WSTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSUserCredential;

public interface DIConfigurationServiceViDocument
	extends java.rmi.Remote, javax.xml.rpc.Stub {
	/**
	 * DEVCONFSTATE_ACTIVE and DEVCONFSTATE_INACTIVE are string states, while updateDevConf takes
	 * its state as a boolean, so callers map between the two themselves.
	 */
	public static final String DICONFIGSERVICENAME = "DIConfigurationService";
	public static final String DEVCONFSTATE_ACTIVE = "ACTIVE";
	public static final String DEVCONFSTATE_INACTIVE = "INACTIVE";

	public WSResultObj deleteDISystem(
		WSUserCredential userCredential,
		WSTMSSystem cTMSSystem)
		throws java.rmi.RemoteException;
	public ResultTMSSystem getCommSystem(String cTMSSystemId)
		throws java.rmi.RemoteException;
	public ResultString getDevConfVersion(String cTMSSystemId, String cClient)
		throws java.rmi.RemoteException;
	public String[] getFeatures() throws java.rmi.RemoteException;
	public String getUIPath() throws java.rmi.RemoteException;
	public int getVersion() throws java.rmi.RemoteException;
	/**
	 * Both the old and the new source system are passed, so a caller must supply the current one
	 * together with its replacement.
	 */
	public WSResultObj modifyDISystem(
		WSUserCredential userCredential,
		WSTMSSystem cTMSSystem,
		String cTMSSystemDesc,
		String cPath,
		WSCommunicationSystem oldSourceSystem,
		WSCommunicationSystem newSourceSystem)
		throws java.rmi.RemoteException;
	public ResultString readDevConf(String cTMSSystemId, String cClient)
		throws java.rmi.RemoteException;
	public Result updateDevConf(String cTMSSystemId, String cClient, boolean cDevConfState)
		throws java.rmi.RemoteException;
	public WSResultExportMode getExportMode(String cTMSSystemId) throws java.rmi.RemoteException;
}
