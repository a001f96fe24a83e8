/*
 * Calls the configuration and export web services end to end against a server started on this
 * machine, then prints one line per result through print. CtsStandInServer.start(0) opens that
 * server, and each generated client's logical port is pointed at it through the JAX-RPC endpoint
 * property. Configuration calls run first, then export calls. The static helpers build the request
 * objects, and activities and DC copy the component's name and vendor, so the release refers to
 * the same software component as the release proposal. The server is closed by try-with-resources
 * when main ends, whether it returns or throws.
 */
package com.sap.di.cts.example;

import com.sap.di.cts.config.client.DIConfigurationServiceImpl;
import com.sap.di.cts.config.client.DIConfigurationServiceViDocument;
import com.sap.di.cts.config.client.types.p1.MessageLine;
import com.sap.di.cts.config.client.types.p1.ResultString;
import com.sap.di.cts.config.client.types.p2.WSCommunicationSystem;
import com.sap.di.cts.config.client.types.p2.WSExportMode;
import com.sap.di.cts.config.client.types.p2.WSResult;
import com.sap.di.cts.config.client.types.p2.WSResultString;
import com.sap.di.cts.config.client.types.p2.WSResultTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSUserCredential;
import com.sap.di.cts.export.client.DIExportServiceImpl;
import com.sap.di.cts.export.client.DIExportServiceViDocument;
import com.sap.di.cts.export.client.types.p1.WSCMActivity;
import com.sap.di.cts.export.client.types.p1.WSCMDC;
import com.sap.di.cts.export.client.types.p1.WSCMDCExt;
import com.sap.di.cts.export.client.types.p1.WSCMSC;
import com.sap.di.cts.export.client.types.p1.WSChangeSet;
import com.sap.di.cts.export.client.types.p1.WSComponent;
import com.sap.di.cts.export.client.types.p1.WSExportOptions;
import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.di.cts.export.client.types.p3.WSMessageLine;
import com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal;

import java.util.Arrays;

import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;

import standin.cts.CtsStandInServer;

/**
 * Starts the stand-in services on this machine, points both clients at them through the stubs'
 * endpoint property, and calls operations of both services. Arguments: system ID and user name.
 */
public class CtsExample {

	/**
	 * The positional arguments are the system ID and then the user name, and each falls back to a
	 * built-in default when it is missing. Any further arguments are ignored.
	 */
	public static void main(String[] args) throws Exception {
		String systemId = args.length > 0 ? args[0] : "DI1";
		String user = args.length > 1 ? args[1] : "alice";
		// The server is AutoCloseable, so it is shut even when a service call throws. Both
		// endpoints are read from the server object rather than written into the code.
		try (CtsStandInServer server = CtsStandInServer.start(0)) {
			DIConfigurationServiceViDocument config = new DIConfigurationServiceImpl().getLogicalPort();
			// The JAX-RPC endpoint property sends this stub's calls to the local configuration
			// endpoint instead of the address the stub would use otherwise.
			config._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, server.configEndpoint());
			DIExportServiceViDocument export = new DIExportServiceImpl().getLogicalPort();
			export._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, server.exportEndpoint());
			// Only the export stub gets HTTP user and password properties. The configuration calls
			// identify the user through the WSUserCredential passed in their payload.
			export._setProperty(Stub.USERNAME_PROPERTY, user);
			export._setProperty(Stub.PASSWORD_PROPERTY, "secret");
			System.out.println("Stand-in services at " + server.configEndpoint() + " and " + server.exportEndpoint());

			System.out.println("\n-- configuration service");
			WSUserCredential credential = new WSUserCredential();
			credential.setUserName(user);
			WSTMSSystem system = new WSTMSSystem();
			system.setSystemID(systemId);
			system.setCommunicationSystemID("COMM");
			system.setCommunicationSystemClient("001");
			WSCommunicationSystem rts = new WSCommunicationSystem();
			rts.setSystemLocation("http://rts.invalid/" + systemId);
			WSCommunicationSystem sld = new WSCommunicationSystem();
			sld.setSystemLocation("http://sld.invalid/" + systemId);
			// The two null arguments leave those slots of modifyDISystem empty. Only the first log
			// line of the result is printed, so an empty log throws
			// ArrayIndexOutOfBoundsException.
			print("modifyDISystem", config.modifyDISystem(credential, system, "http://import.invalid/" + systemId, null, rts, null)
				.getLog()[0].getMessage());
			// Reads back the system that was just written. Both casts assume the result is a
			// WSResultTMSSystem whose value is a WSTMSSystem, and anything else throws
			// ClassCastException.
			WSTMSSystem read = (WSTMSSystem) ((WSResultTMSSystem) config.getCommSystem(systemId)).getValue();
			print("getCommSystem", read.getSystemID() + ", communication system " + read.getCommunicationSystemID()
				+ ", client " + read.getCommunicationSystemClient());
			String devConf = "<development-configuration name=\"" + systemId + "\"/>";
			// The same document is sent twice, so the output shows the service's answer to a first
			// update and to a repeated update with identical content.
			print("updateDevConf", message(((WSResult) config.updateDevConf(devConf, DIConfigurationServiceViDocument.DEVCONFSTATE_ACTIVE, true)).getLog()));
			print("updateDevConf", message(((WSResult) config.updateDevConf(devConf, DIConfigurationServiceViDocument.DEVCONFSTATE_ACTIVE, true)).getLog()));
			print("readDevConf", value(config.readDevConf(systemId, DIConfigurationServiceViDocument.DEVCONFSTATE_ACTIVE)));
			print("getDevConfVersion", value(config.getDevConfVersion(systemId, DIConfigurationServiceViDocument.DEVCONFSTATE_ACTIVE)));
			WSExportMode mode = config.getExportMode(systemId).getValue();
			print("getExportMode", "source " + mode.getSourceExport() + ", deployable " + mode.getDeployableExport()
				+ ", SCA " + mode.getScaExportAllowed() + ", change sets " + mode.getChangeSetExportAllowed());
			// An unknown system ID is expected to come back as a result carrying a log rather than
			// as a fault, because no catch surrounds this call.
			print("getCommSystem", "unknown system: " + message(((WSResultTMSSystem) config.getCommSystem("NONE")).getLog()));
			print("getVersion", config.getVersion());
			print("getUIPath", config.getUIPath());
			print("getFeatures", Arrays.toString(config.getFeatures()));
			try {
				// The XML lacks its closing bracket. The catch prints the fault code's local part
				// and the fault string, while any other exception ends main.
				config.updateDevConf("<development-configuration", DIConfigurationServiceViDocument.DEVCONFSTATE_ACTIVE, false);
			} catch (SOAPFaultException e) {
				print("updateDevConf", "SOAP fault " + e.getFaultCode().getLocalPart() + ": " + e.getFaultString());
			}

			System.out.println("\n-- export service");
			// The returned request is reused by the organizer URL call and both release calls
			// below.
			WSTransportRequest request = export.getDefaultRequestWS(systemId, "Fixes for " + systemId, false).getValue();
			print("getDefaultRequestWS", request.getId() + " \"" + request.getDescription() + "\" owned by " + request.getOwner());
			WSComponent component = new WSComponent();
			component.setName("sc-" + systemId.toLowerCase());
			component.setVendor("example.org");
			WSResultReleaseProposal proposal = export.getReleaseProposalWS(systemId, component,
				new WSChangeSet[] {changeSet("CS-1"), changeSet("CS-2")}, 60_000L);
			// Only the first proposed DC is printed, so getDcs() must return at least one entry.
			WSCMDCExt proposed = proposal.getValue().getDcs()[0];
			print("getReleaseProposalWS", proposed.getVendor() + "/" + proposed.getName() + " with activities "
				+ Arrays.stream(proposed.getModifyingActivities()).map(WSCMActivity::getId).toList()
				+ ", handle " + proposal.getValue().getServerHandle());
			print("getTransportOrganizerURLWS", export.getTransportOrganizerURLWS(systemId, "web", request).getValue());
			// The server handle from the proposal is passed back with the release. The activity
			// IDs CS-1 and CS-2 repeat the change set IDs sent to the proposal.
			com.sap.di.cts.export.client.types.p3.WSResult released = export.releaseActivitiesWS(systemId, new WSExportOptions(), request, "Release of " + systemId,
				user, new WSCMActivity[] {activity("CS-1", 1, component), activity("CS-2", 2, component)},
				new WSCMDC[] {dc(component)}, proposal.getValue().getServerHandle());
			for (Object line : released.getLog()) {
				print("releaseActivitiesWS", ((WSMessageLine) line).getMessage());
			}
			// Releases the same request again with null options, description, activities and
			// handle. The cast and the index assume the first log entry exists and is an export
			// WSMessageLine.
			print("releaseActivitiesWS", "again: " + ((WSMessageLine) export.releaseActivitiesWS(systemId, null, request, null,
				user, null, new WSCMDC[] {dc(component)}, null).getLog()[0]).getMessage());
			print("getFeaturesWS", Arrays.toString(export.getFeaturesWS()));
		}
	}

	private static void print(String operation, Object result) {
		System.out.println(operation + ": " + result);
	}

	/**
	 * The cast targets the configuration client's WSMessageLine, which is a different class from
	 * the export client's type of the same simple name. An empty log throws.
	 */
	private static String message(MessageLine[] log) {
		return ((com.sap.di.cts.config.client.types.p2.WSMessageLine) log[0]).getMessage();
	}

	private static String value(ResultString result) {
		return ((WSResultString) result).getValue();
	}

	private static WSChangeSet changeSet(String id) {
		WSChangeSet changeSet = new WSChangeSet();
		changeSet.setChangeSetID(id);
		return changeSet;
	}

	/**
	 * Copies name and vendor from the component, so every activity and the DC point at the same
	 * software component.
	 */
	private static WSCMSC sc(WSComponent component) {
		WSCMSC sc = new WSCMSC();
		sc.setName(component.getName());
		sc.setVendor(component.getVendor());
		return sc;
	}

	/**
	 * Each activity gets its ID, an isn number and a name made from the ID; for example, CS-1
	 * gives the name Change CS-1.
	 */
	private static WSCMActivity activity(String id, int isn, WSComponent component) {
		WSCMActivity activity = new WSCMActivity();
		activity.setId(id);
		activity.setIsn(isn);
		activity.setName("Change " + id);
		activity.setSc(sc(component));
		return activity;
	}

	/**
	 * The DC name is the component name plus /app. For system DI1 the component is sc-di1, so the
	 * DC is sc-di1/app, and the DC is marked deployable.
	 */
	private static WSCMDC dc(WSComponent component) {
		WSCMDC dc = new WSCMDC();
		dc.setName(component.getName() + "/app");
		dc.setVendor(component.getVendor());
		dc.setIsDeployable(true);
		dc.setSc(sc(component));
		return dc;
	}
}
