/*
 * Lists the remote operations a client can call on the export service, one method for each web
 * service operation. Most calls take a system ID and return a result wrapper type. Every call may
 * throw RemoteException.
 */
package com.sap.di.cts.export.client;

import com.sap.di.cts.export.client.types.p1.WSCMActivity;
import com.sap.di.cts.export.client.types.p1.WSCMDC;
import com.sap.di.cts.export.client.types.p1.WSChangeSet;
import com.sap.di.cts.export.client.types.p1.WSComponent;
import com.sap.di.cts.export.client.types.p1.WSExportOptions;
import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.di.cts.export.client.types.p3.WSResult;
import com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal;
import com.sap.di.cts.export.client.types.p3.WSResultString;
import com.sap.di.cts.export.client.types.p3.WSResultTransportRequest;

import javax.xml.rpc.Stub;

/**
 * Because it also extends javax.xml.rpc.Stub, a port from getLogicalPort can be cast to Stub to
 * set call properties.
 */
public interface DIExportServiceViDocument extends java.rmi.Remote, Stub
{  
  public String[] getFeaturesWS(  ) throws java.rmi.RemoteException;
  public WSResultString getTransportOrganizerURLWS(  String sid,   String client,   WSTransportRequest request ) throws java.rmi.RemoteException;
  /**
   * Unlike the other calls, tid is a boxed Long, so null can be passed.
   */
  public WSResultReleaseProposal getReleaseProposalWS(  String sid,   WSComponent ci,   WSChangeSet[] changeSets,   Long tid ) throws java.rmi.RemoteException;
  public WSResultTransportRequest getDefaultRequestWS(  String sid,   String client,   boolean createRequest ) throws java.rmi.RemoteException;
  /**
   * This call carries the most arguments: options, request, URL, client, the activities and DCs,
   * and an action ID. It returns a plain WSResult.
   */
  public WSResult releaseActivitiesWS(  String sid,   WSExportOptions exportOptions,   WSTransportRequest request,   String url,   String client,   WSCMActivity[] activities,   WSCMDC[] dcs,   String userActionID ) throws java.rmi.RemoteException;
}
