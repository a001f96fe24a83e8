// Stand-in for the export service: keeps transport requests, release proposals and what was released into each request.
package standin.cts;

import static standin.cts.CtsStandInServer.child;
import static standin.cts.CtsStandInServer.children;
import static standin.cts.CtsStandInServer.text;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import standin.cts.CtsStandInServer.Caller;
import standin.cts.CtsStandInServer.Fault;
import standin.cts.CtsStandInServer.Result;
import standin.cts.CtsStandInServer.Xml;

/**
 * Each system has one open transport request, made by getDefaultRequestWS and closed by
 * releaseActivitiesWS. A release proposal lists the component with the proposed change sets as
 * its modifying activities, under a server handle that a release may name.
 */
final class ExportService implements CtsStandInServer.Service {
	static final String NS = "urn:DIExportServiceVi";
	/** Namespace of the export types' elements. */
	static final String API = "urn:com.sap.di.cts.export.service.api.types";
	static final List<String> OPERATIONS = List.of("getDefaultRequestWS", "getFeaturesWS", "getReleaseProposalWS",
		"getTransportOrganizerURLWS", "releaseActivitiesWS");

	private static final class TransportRequest {
		String id;
		String internalId;
		String description;
		String owner;
		String system;
		boolean released;
	}

	private final Map<String, TransportRequest> openRequests = new HashMap<>();
	private final Map<String, TransportRequest> requests = new HashMap<>();
	private final Map<String, String> proposals = new HashMap<>();
	private int counter;

	@Override
	public synchronized void answer(String operation, Element in, Caller caller, Xml out) throws Fault {
		String system = text(in, NS, "systemID");
		switch (operation) {
			case "getDefaultRequestWS":
				TransportRequest request = openRequests.get(system);
				Result result = Result.ok("Open transport request " + (request == null ? null : request.id));
				if (system == null || system.isEmpty()) {
					result = Result.error(8, 10, "No system ID given");
				} else if (request == null || "true".equals(text(in, NS, "refreshMode"))) {
					request = new TransportRequest();
					request.internalId = String.valueOf(++counter);
					request.id = system + "K9" + String.format("%05d", counter);
					request.description = text(in, NS, "descriptionProposal");
					request.owner = caller.user;
					request.system = system;
					openRequests.put(system, request);
					requests.put(request.id, request);
					result = Result.ok("Created transport request " + request.id);
				}
				TransportRequest answered = request;
				CtsStandInServer.result(out, "WSResultTransportRequest", result, false, () -> {
					out.open(CtsStandInServer.TYPES, "value");
					out.leaf(API, "description", answered.description);
					out.leaf(API, "id", answered.id);
					out.leaf(API, "internalId", answered.internalId);
					out.leaf(API, "owner", answered.owner);
					out.leaf(API, "targetSystem", answered.system);
					out.close();
				});
				break;
			case "getTransportOrganizerURLWS":
				String id = text(child(in, NS, "transportRequest"), API, "id");
				String url = "http://" + caller.host + "/DIExportService/organizer?system=" + encode(system) + "&ui="
					+ encode(text(in, NS, "uiTypeString")) + "&request=" + encode(id);
				CtsStandInServer.result(out, "WSResultString", requests.containsKey(id)
					? Result.ok() : Result.error(4, 11, "Unknown transport request {0}", id), false,
					() -> out.leaf(CtsStandInServer.TYPES, "value", url));
				break;
			case "getReleaseProposalWS":
				propose(in, system, caller, out);
				break;
			case "releaseActivitiesWS":
				CtsStandInServer.result(out, "WSResult", release(in, system), false, null);
				break;
			case "getFeaturesWS":
				out.open(NS, "Response");
				OPERATIONS.forEach(feature -> out.leaf(CtsStandInServer.JAVA_LANG, "String", feature));
				out.close();
				break;
			default:
				throw new Fault("Client", "The export service has no operation " + operation);
		}
	}

	private void propose(Element in, String system, Caller caller, Xml out) {
		Element component = child(in, NS, "component");
		String name = text(component, API, "name");
		String vendor = text(component, API, "vendor");
		List<String> changeSets = new ArrayList<>();
		for (Element changeSet : children(child(in, NS, "changeSets"), API, "WSChangeSet")) {
			changeSets.add(text(changeSet, API, "changeSetID"));
		}
		String handle = "proposal-" + ++counter;
		Result result = Result.ok("Proposed " + changeSets.size() + " change sets of " + vendor + "/" + name);
		if (changeSets.isEmpty()) {
			result = Result.error(4, 12, "No change sets to propose for {0}", system);
		} else {
			proposals.put(handle, system);
		}
		CtsStandInServer.result(out, "WSResultReleaseProposal", result, false, () -> {
			out.open(CtsStandInServer.TYPES, "value");
			out.open(API, "dcs").open(API, "WSCMDCExt");
			out.leaf(API, "isDeployable", true);
			out.leaf(API, "name", name);
			out.open(API, "sc").leaf(API, "name", name).leaf(API, "vendor", vendor).close();
			out.leaf(API, "vendor", vendor);
			out.open(API, "modifyingActivities");
			for (int i = 0; i < changeSets.size(); i++) {
				out.open(API, "WSCMActivity");
				out.leaf(API, "author", caller.user);
				out.leaf(API, "id", changeSets.get(i));
				out.leaf(API, "isn", i + 1);
				out.leaf(API, "name", changeSets.get(i));
				out.close();
			}
			out.close().open(API, "usingDCs").close().close().close();
			out.leaf(API, "serverHandle", handle);
			out.close();
		});
	}

	private Result release(Element in, String system) {
		String id = text(child(in, NS, "transportRequest"), API, "id");
		TransportRequest request = requests.get(id);
		String handle = text(in, NS, "serverHandle");
		if (request == null || !request.system.equals(system) || request.released) {
			return Result.error(4, 13, "Transport request {0} is not open for {1}", id, system);
		}
		if (handle != null && !system.equals(proposals.get(handle))) {
			return Result.error(4, 14, "Unknown release proposal {0}", handle);
		}
		List<String> log = new ArrayList<>();
		for (Element activity : children(child(in, NS, "activities"), API, "WSCMActivity")) {
			Element sc = child(activity, API, "sc");
			String line = "Released activity " + text(activity, API, "name") + " (" + text(activity, API, "id") + ", ISN "
				+ text(activity, API, "isn") + ") of " + text(sc, API, "vendor") + "/" + text(sc, API, "name");
			if (CtsStandInServer.hasType(activity, API, "WSCMActivityExt")) {
				for (Element dc : children(child(activity, API, "modifiedDCs"), API, "WSCMDC")) {
					line += ", modifying " + text(dc, API, "vendor") + "/" + text(dc, API, "name");
				}
			}
			log.add(line);
		}
		for (Element dc : children(child(in, NS, "dcs"), API, "WSCMDC")) {
			log.add("Released DC " + text(dc, API, "vendor") + "/" + text(dc, API, "name")
				+ ("true".equals(text(dc, API, "isDeployable")) ? " (deployable)" : ""));
		}
		if (log.isEmpty()) {
			return Result.error(4, 15, "Nothing to release into {0}", id);
		}
		request.released = true;
		openRequests.remove(system, request);
		proposals.remove(handle);
		log.add("Transport request " + id + " released by " + text(in, NS, "exportUserName"));
		return Result.ok(log.toArray(new String[0]));
	}

	private static String encode(String value) {
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}
}
