/*
 * Exercises both generated SOAP clients end to end against a local server that is started once for
 * the whole class. The helpers open a logical port of each service and point its endpoint at that
 * server; the export port also carries a user name and password. Within a test, calls build on
 * state left by earlier calls: a registered system is read back and then deleted, a stored
 * development configuration is read back with its version, and a default transport request is
 * reused until it is released. The last test checks that a SOAP fault, a refused connection, an
 * HTTP error and an unknown port name each reach the caller as the declared exception type.
 */
package com.sap.di.cts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.di.cts.config.client.DIConfigurationServiceImpl;
import com.sap.di.cts.config.client.DIConfigurationServiceViDocument;
import com.sap.di.cts.config.client.types.p2.WSCommunicationSystem;
import com.sap.di.cts.config.client.types.p2.WSErrorMessage;
import com.sap.di.cts.config.client.types.p2.WSExportMode;
import com.sap.di.cts.config.client.types.p2.WSMessageLine;
import com.sap.di.cts.config.client.types.p2.WSResult;
import com.sap.di.cts.config.client.types.p2.WSResultObj;
import com.sap.di.cts.config.client.types.p2.WSResultString;
import com.sap.di.cts.config.client.types.p2.WSResultTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSUserCredential;
import com.sap.di.cts.export.client.DIExportServiceImpl;
import com.sap.di.cts.export.client.DIExportServiceViDocument;
import com.sap.di.cts.export.client.types.p1.WSCMActivity;
import com.sap.di.cts.export.client.types.p1.WSCMActivityExt;
import com.sap.di.cts.export.client.types.p1.WSCMDC;
import com.sap.di.cts.export.client.types.p1.WSCMDCExt;
import com.sap.di.cts.export.client.types.p1.WSCMSC;
import com.sap.di.cts.export.client.types.p1.WSChangeSet;
import com.sap.di.cts.export.client.types.p1.WSComponent;
import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.cts.CtsStandInServer;

/**
 * Both generated clients, through their services' logical ports and the replacement runtime,
 * against the stand-in services on this machine.
 */
class CtsClientsTest {
	private static CtsStandInServer server;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the server pick a free port; every endpoint below is taken from the server,
		// so no port number is fixed in the test.
		server = CtsStandInServer.start(0);
	}

	@AfterAll
	static void stopServer() {
		// Closes the single server shared by all tests in the class.
		server.close();
	}

	private static DIConfigurationServiceViDocument config() throws Exception {
		// The port is retargeted right away, so the test does not depend on whatever endpoint the
		// logical port was configured with.
		DIConfigurationServiceViDocument port = new DIConfigurationServiceImpl().getLogicalPort();
		port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, server.configEndpoint());
		return port;
	}

	private static DIExportServiceViDocument export(String user) throws Exception {
		// The user name is a parameter so each test can check that the server records it, for
		// example as request owner or as the releasing user.
		DIExportServiceViDocument port = new DIExportServiceImpl().getLogicalPort("DefaultConfig");
		port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, server.exportEndpoint());
		port._setProperty(Stub.USERNAME_PROPERTY, user);
		port._setProperty(Stub.PASSWORD_PROPERTY, "secret");
		return port;
	}

	private static String firstLine(Object[] log) {
		// Returns null for an empty log; otherwise every entry must be a p2 WSMessageLine for the
		// cast to succeed.
		return log.length == 0 ? null : ((WSMessageLine) log[0]).getMessage();
	}

	@Test
	void configurationServiceAnswersEachOperation() throws Exception {
		DIConfigurationServiceViDocument config = config();
		// Read first, so the later check compares against this value rather than against a fixed
		// number.
		int version = config.getVersion();
		WSUserCredential user = new WSUserCredential();
		user.setUserName("carol");
		user.setCertificate("certificate text");
		WSTMSSystem system = new WSTMSSystem();
		system.setSystemID("CF1");
		system.setCommunicationSystemID("COMM");
		system.setCommunicationSystemMessageServer("ms.invalid");
		WSCommunicationSystem rts = new WSCommunicationSystem();
		rts.setSystemLocation("http://rts.invalid");
		rts.setUserCredentials(user);

		// Two arguments are null; the registration is still expected to succeed with return code
		// 0.
		WSResultObj modified = config.modifyDISystem(user, system, "http://import.invalid", null, rts, null);
		assertEquals(0, modified.getReturnCode());
		assertEquals("Registered DI system CF1 for user carol", modified.getLog()[0].getMessage());

		// Declared as ResultTMSSystem and TMSSystem, both without fields: the data comes as the
		// xsi:type subclasses.
		WSResultTMSSystem found = assertInstanceOf(WSResultTMSSystem.class, config.getCommSystem("CF1"));
		WSTMSSystem read = assertInstanceOf(WSTMSSystem.class, found.getValue());
		assertEquals("CF1", read.getSystemID());
		assertEquals("ms.invalid", read.getCommunicationSystemMessageServer());
		assertNull(read.getCommunicationSystemClient());

		// The escaped ampersand checks that the XML text, entity included, comes back exactly as
		// it was sent.
		String devConf = "<devconf name=\"CF1\">a &amp; b</devconf>";
		WSResult stored = assertInstanceOf(WSResult.class, config.updateDevConf(devConf, "INACTIVE", true));
		assertEquals("Stored INACTIVE development configuration CF1 as version 1", firstLine(stored.getLog()));
		assertEquals(devConf, ((WSResultString) config.readDevConf("CF1", "INACTIVE")).getValue());
		// The first store of this configuration is expected to yield version 1, returned as the
		// string "1".
		assertEquals("1", ((WSResultString) config.getDevConfVersion("CF1", "INACTIVE")).getValue());

		WSExportMode mode = config.getExportMode("CF1").getValue();
		assertTrue(mode.getSourceExport());
		assertTrue(mode.getDeployableExport());
		assertFalse(mode.getScaExportAllowed());
		assertFalse(mode.getChangeSetExportAllowed());

		// After one system registration and one stored configuration, the test expects two more
		// than the value read at the start.
		assertEquals(version + 2, config.getVersion());
		// The UI path is expected to be the configuration endpoint with its DefaultConfig segment
		// replaced by ui.
		assertEquals(server.configEndpoint().replace("/DefaultConfig", "/ui"), config.getUIPath());
		assertTrue(Arrays.asList(config.getFeatures()).contains("getExportMode"));

		// The first delete succeeds; the second finds nothing and returns code 4 with message ID 2
		// and the system ID as its only argument.
		assertEquals(0, config.deleteDISystem(user, system).getReturnCode());
		WSResultObj again = config.deleteDISystem(user, system);
		assertEquals(4, again.getReturnCode());
		assertEquals(2, again.getErrorMessage().getMessageID());
		assertArrayEquals(new String[] {"CF1"}, again.getErrorMessage().getMessageArgs());
		WSResultTMSSystem gone = (WSResultTMSSystem) config.getCommSystem("CF1");
		assertEquals(4, gone.getReturnCode());
		// The message text keeps its {0} placeholder; the argument travels separately in the
		// message arguments.
		assertEquals("DI system {0} is not registered",
			assertInstanceOf(WSErrorMessage.class, gone.getErrorMessage()).getErrorMessage());
		assertNull(gone.getValue());
	}

	@Test
	void exportServiceAnswersEachOperation() throws Exception {
		DIExportServiceViDocument export = export("dave");
		WSTransportRequest request = export.getDefaultRequestWS("EX1", "Fixes", false).getValue();
		assertEquals("Fixes", request.getDescription());
		assertEquals("dave", request.getOwner());
		// A second call with a different description returns the same request id, so the open
		// default request is reused rather than created anew.
		assertEquals(request.getId(), export.getDefaultRequestWS("EX1", "Other", false).getValue().getId());

		WSComponent component = new WSComponent();
		component.setName("sc1");
		component.setVendor("example.org");
		WSChangeSet first = new WSChangeSet();
		first.setChangeSetID("CS-1");
		WSChangeSet second = new WSChangeSet();
		second.setChangeSetID("CS-2");
		WSResultReleaseProposal proposal =
			export.getReleaseProposalWS("EX1", component, new WSChangeSet[] {first, second}, 1000L);
		WSCMDCExt dc = proposal.getValue().getDcs()[0];
		assertEquals("example.org", dc.getSc().getVendor());
		assertEquals(Boolean.TRUE, dc.getIsDeployable());
		assertEquals(Integer.valueOf(2), dc.getModifyingActivities()[1].getIsn());
		assertEquals("CS-2", dc.getModifyingActivities()[1].getId());
		assertEquals(0, dc.getUsingDCs().length);

		// The organizer URL sits beside the export endpoint, and the UI name is form-encoded, so
		// "web ui" appears as "web+ui".
		assertEquals(server.exportEndpoint().replace("/DefaultConfig", "/organizer") + "?system=EX1&ui=web+ui&request="
			+ request.getId(), export.getTransportOrganizerURLWS("EX1", "web ui", request).getValue());

		WSCMSC sc = new WSCMSC();
		sc.setName("sc1");
		sc.setVendor("example.org");
		WSCMDC released = new WSCMDC();
		released.setName("dc1");
		released.setVendor("example.org");
		// A subclass where the array declares WSCMActivity: sent with its xsi:type.
		WSCMActivityExt activity = new WSCMActivityExt();
		activity.setId("CS-1");
		activity.setName("First");
		activity.setIsn(7);
		activity.setSc(sc);
		activity.setModifiedDCs(new WSCMDC[] {released});
		// Passes the proposal's server handle back with the release, together with the activity
		// and the DC it modifies.
		com.sap.di.cts.export.client.types.p3.WSResult result = export.releaseActivitiesWS("EX1", null, request, "Release",
			"dave", new WSCMActivity[] {activity}, new WSCMDC[] {released}, proposal.getValue().getServerHandle());
		assertEquals(0, result.getReturnCode());
		// Expected log order: the activity, then the released DC, then the transport request with
		// the releasing user.
		assertEquals(Arrays.asList("Released activity First (CS-1, ISN 7) of example.org/sc1, modifying example.org/dc1",
			"Released DC example.org/dc1", "Transport request " + request.getId() + " released by dave"),
			Arrays.stream(result.getLog())
				.map(line -> ((com.sap.di.cts.export.client.types.p3.WSMessageLine) line).getMessage()).toList());
		// With the description, the DC list and the server handle all null, the release is
		// expected to return code 4.
		assertEquals(4, export.releaseActivitiesWS("EX1", null, request, null, "dave", new WSCMActivity[] {activity}, null,
			null).getReturnCode());
		// Once the request is released, asking for a default request is expected to produce a new
		// id.
		assertFalse(request.getId().equals(export.getDefaultRequestWS("EX1", "Next", false).getValue().getId()));
		// The feature names are compared in this exact order.
		assertEquals(Arrays.asList("getDefaultRequestWS", "getFeaturesWS", "getReleaseProposalWS",
			"getTransportOrganizerURLWS", "releaseActivitiesWS"), Arrays.asList(export.getFeaturesWS()));
	}

	@Test
	void faultsAndFailedCallsReachTheCallerAsDeclared() throws Exception {
		// An unterminated element is expected to come back as a SOAP 1.1 Client fault, which the
		// client throws as SOAPFaultException.
		SOAPFaultException fault = assertThrows(SOAPFaultException.class,
			() -> config().updateDevConf("<devconf", "ACTIVE", false));
		assertEquals("http://schemas.xmlsoap.org/soap/envelope/", fault.getFaultCode().getNamespaceURI());
		assertEquals("Client", fault.getFaultCode().getLocalPart());
		assertTrue(fault.getFaultString().startsWith("devConfXML is no well-formed XML"));

		DIExportServiceViDocument export = export("erin");
		int closedPort;
		// Binding port 0 and closing the socket at once gives a port that nothing listens on, so
		// the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		export._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, "http://127.0.0.1:" + closedPort + "/DIExportService");
		RemoteException unreachable = assertThrows(RemoteException.class, export::getFeaturesWS);
		assertInstanceOf(ConnectException.class, unreachable.getCause());

		// A path the server does not serve; the HTTP 404 reaches the caller as the cause of a
		// RemoteException.
		export._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, server.configEndpoint().replace("DefaultConfig", "none"));
		assertTrue(assertThrows(RemoteException.class, export::getFeaturesWS).getCause().getMessage().startsWith("HTTP 404"));

		// An unknown logical port name already fails when the port is looked up, before any call
		// is made.
		assertThrows(ServiceException.class, () -> new DIConfigurationServiceImpl().getLogicalPort("NoSuchPort"));
	}
}
