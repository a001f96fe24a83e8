// Stand-in for the configuration service: keeps the registered development-infrastructure systems and their development configurations.
package standin.cts;

import static standin.cts.CtsStandInServer.TYPES;
import static standin.cts.CtsStandInServer.child;
import static standin.cts.CtsStandInServer.text;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

import standin.cts.CtsStandInServer.Caller;
import standin.cts.CtsStandInServer.Fault;
import standin.cts.CtsStandInServer.Result;
import standin.cts.CtsStandInServer.Xml;

/**
 * A system is registered by modifyDISystem under its system ID. A development configuration is
 * stored by updateDevConf under the name its root element carries and the state it is given; each
 * store raises its version. getVersion counts the changes made to this state.
 */
final class ConfigurationService implements CtsStandInServer.Service {
	static final String NS = "urn:DIConfigurationServiceVi";
	static final List<String> OPERATIONS = List.of("deleteDISystem", "getCommSystem", "getDevConfVersion", "getExportMode",
		"getFeatures", "getUIPath", "getVersion", "modifyDISystem", "readDevConf", "updateDevConf");

	private static final class DiSystem {
		String client;
		String communicationSystemId;
		String logonGroup;
		String messageServer;
		String importServiceUrl;
		String rtsLocation;
		String sldLocation;
	}

	private static final class DevConf {
		String xml;
		int version;
	}

	private final Map<String, DiSystem> systems = new HashMap<>();
	private final Map<String, DevConf> devConfs = new HashMap<>();
	private int changes;

	@Override
	public synchronized void answer(String operation, Element in, Caller caller, Xml out) throws Fault {
		String name = text(in, NS, "name");
		String state = text(in, NS, "state");
		switch (operation) {
			case "modifyDISystem":
				modify(in, out);
				break;
			case "deleteDISystem":
				String id = text(child(in, NS, "system"), TYPES, "systemID");
				if (systems.remove(id) == null) {
					CtsStandInServer.result(out, "WSResultObj", unknownSystem(id), true, null);
				} else {
					changes++;
					CtsStandInServer.result(out, "WSResultObj", Result.ok("Deleted DI system " + id), true, null);
				}
				break;
			case "getCommSystem":
				DiSystem system = systems.get(name);
				CtsStandInServer.result(out, "WSResultTMSSystem", system == null ? unknownSystem(name) : Result.ok(), false, () -> {
					out.open(TYPES, "value", TYPES, "WSTMSSystem");
					out.leaf(TYPES, "communicationSystemClient", system.client);
					out.leaf(TYPES, "communicationSystemID", system.communicationSystemId);
					out.leaf(TYPES, "communicationSystemLogonGroup", system.logonGroup);
					out.leaf(TYPES, "communicationSystemMessageServer", system.messageServer);
					out.leaf(TYPES, "systemID", name);
					out.close();
				});
				break;
			case "readDevConf":
			case "getDevConfVersion":
				DevConf devConf = devConfs.get(name + " " + state);
				Result found = devConf == null
					? Result.error(4, 5, "No {1} development configuration {0}", name, state) : Result.ok();
				CtsStandInServer.result(out, "WSResultString", found, false,
					() -> out.leaf(TYPES, "value", operation.equals("readDevConf") ? devConf.xml : devConf.version));
				break;
			case "updateDevConf":
				CtsStandInServer.result(out, "WSResult",
					update(text(in, NS, "devConfXML"), state, "true".equals(text(in, NS, "validate"))), false, null);
				break;
			case "getExportMode":
				DiSystem exporting = systems.get(name);
				boolean active = devConfs.containsKey(name + " ACTIVE");
				CtsStandInServer.result(out, "WSResultExportMode", exporting == null ? unknownSystem(name) : Result.ok(), false,
					() -> {
						out.open(TYPES, "value");
						out.leaf(TYPES, "scaExportAllowed", exporting.sldLocation != null);
						out.leaf(TYPES, "changeSetExportAllowed", active);
						out.leaf(TYPES, "sdaExportAllowed", exporting.rtsLocation != null);
						out.leaf(TYPES, "dcExportAllowed", active);
						out.leaf(TYPES, "sourceExport", exporting.importServiceUrl != null);
						out.leaf(TYPES, "deployableExport", exporting.rtsLocation != null);
						out.close();
					});
				break;
			case "getFeatures":
				out.open(NS, "Response");
				OPERATIONS.forEach(feature -> out.leaf(CtsStandInServer.JAVA_LANG, "String", feature));
				out.close();
				break;
			case "getUIPath":
				out.leaf(NS, "Response", "http://" + caller.host + "/DIConfigurationService/ui");
				break;
			case "getVersion":
				out.leaf(NS, "Response", changes);
				break;
			default:
				throw new Fault("Client", "The configuration service has no operation " + operation);
		}
	}

	private void modify(Element in, Xml out) {
		Element system = child(in, NS, "system");
		String id = text(system, TYPES, "systemID");
		if (id == null || id.isEmpty()) {
			CtsStandInServer.result(out, "WSResultObj", Result.error(8, 1, "The DI system has no system ID"), true, null);
			return;
		}
		DiSystem registered = systems.get(id);
		String verb = registered == null ? "Registered" : "Changed";
		registered = registered == null ? new DiSystem() : registered;
		registered.client = text(system, TYPES, "communicationSystemClient");
		registered.communicationSystemId = text(system, TYPES, "communicationSystemID");
		registered.logonGroup = text(system, TYPES, "communicationSystemLogonGroup");
		registered.messageServer = text(system, TYPES, "communicationSystemMessageServer");
		registered.importServiceUrl = text(in, NS, "diImportServiceURL");
		registered.rtsLocation = text(child(in, NS, "rtsSystem"), TYPES, "systemLocation");
		registered.sldLocation = text(child(in, NS, "sldSystem"), TYPES, "systemLocation");
		systems.put(id, registered);
		changes++;
		String user = text(child(in, NS, "diSystemUser"), TYPES, "userName");
		CtsStandInServer.result(out, "WSResultObj", Result.ok(verb + " DI system " + id + " for user " + user), true, null);
	}

	private Result update(String xml, String state, boolean validate) throws Fault {
		if (!"ACTIVE".equals(state) && !"INACTIVE".equals(state)) {
			return Result.error(8, 3, "Unknown development configuration state {0}", state);
		}
		Element root;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception e) {
			throw new Fault("Client", "devConfXML is no well-formed XML: " + e.getMessage());
		}
		String name = root.getAttribute("name");
		if (name.isEmpty()) {
			return Result.error(8, 4, "The development configuration has no name");
		}
		if (validate && !systems.containsKey(name)) {
			return unknownSystem(name);
		}
		DevConf devConf = devConfs.computeIfAbsent(name + " " + state, key -> new DevConf());
		devConf.xml = xml;
		devConf.version++;
		changes++;
		return Result.ok("Stored " + state + " development configuration " + name + " as version " + devConf.version);
	}

	private static Result unknownSystem(String id) {
		return Result.error(4, 2, "DI system {0} is not registered", id);
	}
}
