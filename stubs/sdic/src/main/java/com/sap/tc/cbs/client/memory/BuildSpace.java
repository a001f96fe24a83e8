// Stand-in for the build service (outside code, see README): a build space and its requests, builds and archives.
package com.sap.tc.cbs.client.memory;

import com.sap.lcr.landscape.Landscape;
import com.sap.tc.cbs.client.ActivationCheckMode;
import com.sap.tc.cbs.client.BuildRequestStatus;
import com.sap.tc.cbs.client.IActivitySet;
import com.sap.tc.cbs.client.IArchiveResult;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildServer;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IDCAStreamListener;
import com.sap.tc.cbs.client.IDCRef;
import com.sap.tc.cbs.client.IDCVariantState;
import com.sap.tc.cbs.client.InputMode;
import com.sap.tc.cbs.client.error.ActivationCheckFailedException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.DCInconsistentException;
import com.sap.tc.cbs.client.error.InputDisabledException;
import com.sap.tc.cbs.client.error.OutputLockedException;
import com.sap.tc.cbs.client.error.UnknownBuildSpaceException;
import com.sap.tc.cbs.client.error.UnknownDCException;
import com.sap.tc.complib.ComponentFactory;
import com.sap.tc.complib.Dependency;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.provider.AbstractDCInputProvider;
import com.sap.tc.complib.provider.PPInputProvider;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A build space: the development configuration of the landscape whose build space and build server these are. It
 * builds the DCs of its source compartments from the active workspace, and activates activities by building the DCs
 * they change and, if that succeeds, integrating them into the active workspace. A DC breaks when the component model
 * cannot read its definition ("_comp/.dcdef") or a DC it uses at build time is missing or broken (see broken).
 * Requests are processed in order as soon as build processing is enabled; while the output is locked their results
 * are queued (or, without output queueing, the requests wait) and published when it is unlocked. Archives: a DC
 * archive packs all files of the DC, a public part archive the public part's definition and the DC's other files,
 * the DC definition archive the definition files.
 */
final class BuildSpace implements IBuildSpace {
    private final BuildServer server;
    private final String name;
    private InputMode inputMode = InputMode.OPEN;
    private boolean processing = true;
    private boolean outputLocked;
    private boolean queueing = true;
    private final Map<Long, Request> requests = new LinkedHashMap<>();
    /** Compartment, then DC key, then build variant: the published build. */
    private final Map<String, Map<String, Map<String, Request.VariantBuild>>> outputs = new TreeMap<>();
    private long builds;

    BuildSpace(BuildServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IBuildServer getBuildServer() {
        return server;
    }

    /** The development configuration of this build space on this server. */
    private Element configuration() throws UnknownBuildSpaceException {
        for (Element conf : Landscape.children(Landscape.get().getRoot(), "configuration")) {
            if (conf.getAttribute("buildspace").equals(name) && Landscape.sameURL(conf.getAttribute("build-server"), server.getURL())) {
                return conf;
            }
        }
        throw new UnknownBuildSpaceException("No build space " + name + " on " + server.getURL());
    }

    private Element compartment(String compartment) throws CBSServerException {
        Element c = Landscape.child(configuration(), "compartment", "name", compartment);
        if (c == null) {
            throw new CBSServerException("No compartment " + compartment + " in build space " + name);
        }
        return c;
    }

    private static String[] variants(Element compartment) {
        return Landscape.children(compartment, "build-variant").stream().map(v -> v.getAttribute("name")).toArray(String[]::new);
    }

    public synchronized void ping() throws UnknownBuildSpaceException {
        configuration();
    }

    public synchronized boolean isBuildProcessingEnabled() throws CBSServerException {
        configuration();
        return processing;
    }

    public synchronized boolean isOutputLocked() throws CBSServerException {
        configuration();
        return outputLocked;
    }

    public synchronized boolean isOutputQueueingEnabled() throws CBSServerException {
        configuration();
        return queueing;
    }

    public synchronized InputMode getInputMode() throws CBSServerException {
        configuration();
        return inputMode;
    }

    public synchronized void setInputMode(InputMode mode) throws CBSServerException {
        configuration();
        inputMode = mode;
    }

    public synchronized void setBuildProcessingEnabled(boolean enabled) throws CBSServerException {
        configuration();
        processing = enabled;
        process();
    }

    /** Unlocking publishes the queued results in request order. */
    public synchronized void setOutputLockState(boolean locked) throws CBSServerException {
        configuration();
        outputLocked = locked;
        if (!locked) {
            for (Request r : requests.values()) {
                if (r.status == BuildRequestStatus.QUEUED) {
                    publish(r);
                }
            }
            process();
        }
    }

    public synchronized void setOutputQueueingEnabled(boolean enabled) throws CBSServerException {
        configuration();
        queueing = enabled;
        process();
    }

    public synchronized IBuildRequest getBuildRequest(long requestID) {
        return requests.get(requestID);
    }

    public synchronized long getRequestNumber(long buildNumber) {
        Request.VariantBuild build = byNumber(buildNumber);
        return build == null ? -1 : build.request;
    }

    public synchronized IBuildRequest getRequestByBuildNumber(long buildNumber) {
        Request.VariantBuild build = byNumber(buildNumber);
        return build == null ? null : requests.get(build.request);
    }

    private Request.VariantBuild byNumber(long buildNumber) {
        for (Request r : requests.values()) {
            for (Request.DCBuild dc : r.results) {
                for (Request.VariantBuild b : dc.variants) {
                    if (b.number == buildNumber) {
                        return b;
                    }
                }
            }
        }
        return null;
    }

    public long getLatestBuildNumber(String compartment, String vendor, String dcName) throws CBSServerException {
        return getLatestBuildNumber(compartment, vendor, dcName, null);
    }

    /** The number of the DC's latest build (in the variant, or in any); a broken DC has none that is consistent. */
    public synchronized long getLatestBuildNumber(String compartment, String vendor, String dcName, String buildVariant)
            throws CBSServerException {
        long latest = -1;
        for (Request.VariantBuild b : dc(compartment, vendor, dcName).values()) {
            if (buildVariant == null || b.variant.equals(buildVariant)) {
                latest = b.broken ? latest : Math.max(latest, b.number);
            }
        }
        if (latest < 0) {
            throw new DCInconsistentException("No consistent build of " + vendor + "/" + dcName + " in " + compartment);
        }
        return latest;
    }

    private Map<String, Request.VariantBuild> dc(String compartment, String vendor, String dcName) throws CBSServerException {
        Map<String, Request.VariantBuild> dc = outputs(compartment).get(vendor + "/" + dcName);
        if (dc == null) {
            throw new UnknownDCException("No DC " + vendor + "/" + dcName + " in compartment " + compartment + " of " + name);
        }
        return dc;
    }

    /**
     * The published builds of a compartment, DC key, then build variant. An archive compartment holds, as if the track
     * connection had imported them, the consistent published builds of the source compartment of its name in the other
     * build spaces of this build server.
     */
    private Map<String, Map<String, Request.VariantBuild>> outputs(String compartment) throws UnknownBuildSpaceException {
        Element c = Landscape.child(configuration(), "compartment", "name", compartment);
        return c == null ? outputs.getOrDefault(compartment, Map.of()) : outputs(c);
    }

    /** The same for a compartment element of the configuration. */
    private Map<String, Map<String, Request.VariantBuild>> outputs(Element c) {
        String compartment = c.getAttribute("name");
        if (!Boolean.parseBoolean(c.getAttribute("archive-state"))) {
            return outputs.getOrDefault(compartment, Map.of());
        }
        Map<String, Map<String, Request.VariantBuild>> imported = new TreeMap<>();
        for (BuildSpace space : server.spaces()) {
            if (space != this) {
                synchronized (space) {
                    space.outputs.getOrDefault(compartment, Map.of()).forEach((dc, builds) -> builds.values().stream()
                            .filter(b -> !b.broken).forEach(b -> imported.computeIfAbsent(dc, k -> new TreeMap<>()).put(b.variant, b)));
                }
            }
        }
        return imported;
    }

    public synchronized long[] listOpenRequests() throws CBSServerException {
        configuration();
        return requests.values().stream().filter(Request::open).mapToLong(r -> r.id).toArray();
    }

    public synchronized long[] listQueuedResults() throws CBSServerException {
        configuration();
        return requests.values().stream().filter(r -> r.status == BuildRequestStatus.QUEUED).mapToLong(r -> r.id).toArray();
    }

    /** The activities handed in for activation in the compartment that are not activated yet, of the user (or all). */
    public synchronized String[] listPendingActivities(String compartment, String user) throws CBSServerException {
        configuration();
        List<String> pending = new ArrayList<>();
        try {
            for (Request r : requests.values()) {
                for (Request.Part part : r.parts) {
                    if (part.activities != null && part.compartment.equals(compartment)) {
                        for (IActivity a : part.activities) {
                            String uid = a.getProperty("XCM:oid").getValue();
                            if ((user == null || user.equals(a.getAuthor())) && !pending.contains(uid)
                                    && !part.sources.activated(a)) {
                                pending.add(uid);
                            }
                        }
                    }
                }
            }
        } catch (VcmFailure e) {
            throw new CBSServerException(e.getMessage(), e);
        }
        return pending.toArray(new String[0]);
    }

    public synchronized String getCompartment(String vendor, String dcName) throws CBSServerException {
        for (Element c : Landscape.children(configuration(), "compartment")) {
            if (outputs(c).containsKey(vendor + "/" + dcName)) {
                return c.getAttribute("name");
            }
        }
        throw new UnknownDCException("No DC " + vendor + "/" + dcName + " in build space " + name);
    }

    /** Every DC of the compartment counts as top level: child DCs are not told apart. */
    public synchronized IDCRef[] listToplevelDCs(String compartment) throws CBSServerException {
        return outputs(compartment(compartment)).keySet().stream().map(k -> new Ref(k, true)).toArray(IDCRef[]::new);
    }

    public synchronized IDCRef[] listBrokenDCs(String compartment, String buildVariant) throws CBSServerException {
        List<IDCRef> broken = new ArrayList<>();
        for (Map.Entry<String, Map<String, Request.VariantBuild>> dc : outputs(compartment(compartment)).entrySet()) {
            Request.VariantBuild b = dc.getValue().get(buildVariant);
            if (b != null && b.broken) {
                broken.add(new Ref(dc.getKey(), false));
            }
        }
        return broken.toArray(new IDCRef[0]);
    }

    /** The state of each DC in the variant; null for one the build space does not know. */
    public synchronized IDCVariantState[] listDCVariantStates(String compartment, String buildVariant, IDCRef[] dcs)
            throws CBSServerException {
        Map<String, Map<String, Request.VariantBuild>> published = outputs(compartment(compartment));
        IDCVariantState[] states = new IDCVariantState[dcs.length];
        for (int i = 0; i < dcs.length; i++) {
            String key = dcs[i].getVendor() + "/" + dcs[i].getName();
            Map<String, Request.VariantBuild> dc = published.get(key);
            if (dc != null) {
                Request.VariantBuild b = dc.get(buildVariant);
                states[i] = new Ref(key, b != null && !b.broken);
            }
        }
        return states;
    }

    // ------------------------------------------------------------------ requests

    private void accepting() throws CBSServerException {
        configuration();
        if (inputMode == InputMode.CLOSED) {
            throw new InputDisabledException("Build space " + name + " takes no requests");
        }
    }

    public synchronized IBuildRequest buildAll(String compartment, String[] buildVariants) throws CBSServerException {
        return build(compartment, null, buildVariants);
    }

    public synchronized IBuildRequest buildDC(String compartment, String vendor, String dcName, String[] buildVariants)
            throws CBSServerException {
        return build(compartment, vendor + "/" + dcName, buildVariants);
    }

    private IBuildRequest build(String compartment, String dc, String[] buildVariants) throws CBSServerException {
        accepting();
        Element c = compartment(compartment);
        List<String> known = List.of(variants(c));
        for (String v : buildVariants) {
            if (!known.contains(v)) {
                throw new CBSServerException("No build variant " + v + " in compartment " + compartment);
            }
        }
        Sources sources = new Sources(c);
        try {
            if (dc != null && !sources.activeDCs().containsKey(dc) && !outputs.getOrDefault(compartment, Map.of()).containsKey(dc)) {
                throw new UnknownDCException("No DC " + dc + " in compartment " + compartment);
            }
        } catch (VcmFailure e) {
            throw new CBSServerException(e.getMessage(), e);
        }
        Request r = new Request(this, requests.size() + 1, false, false, false);
        r.parts.add(new Request.Part(compartment, sources, buildVariants, dc, null));
        return submit(r);
    }

    /**
     * Checks the activities of each set (known, checked in, not yet activated) and the activities that created their
     * predecessors: with REJECT an activity whose predecessor is not activated is refused, with FORCE the
     * predecessor's activity is activated before it.
     */
    public synchronized IBuildRequest activate(IActivitySet[] activitySets, boolean ignoreComponentIntersection,
            boolean forceIntegrateOnCollision, boolean ignoreBrokenDC, ActivationCheckMode checkMode)
            throws CBSServerException {
        accepting();
        Request r = new Request(this, requests.size() + 1, true, forceIntegrateOnCollision, ignoreBrokenDC);
        try {
            for (IActivitySet s : activitySets) {
                ActivitySet set = (ActivitySet) s;
                Element c = compartment(set.compartment);
                if (!Boolean.parseBoolean(c.getAttribute("activation-allowed"))) {
                    throw new ActivationCheckFailedException("Compartment " + set.compartment + " takes no activations");
                }
                Sources sources = new Sources(c);
                List<IActivity> given = new ArrayList<>();
                for (String uid : set.uids) {
                    IActivity a = sources.activity(uid);
                    if (a == null || !a.isClosed() || sources.activated(a)) {
                        throw new ActivationCheckFailedException("Activity " + uid + (a == null ? " is unknown"
                                : a.isClosed() ? " is activated already" : " is not checked in"));
                    }
                    given.add(a);
                }
                List<IActivity> ordered = new ArrayList<>();
                for (IActivity a : given) {
                    order(a, given, ordered, sources, checkMode);
                }
                r.parts.add(new Request.Part(set.compartment, sources, variants(c), null, ordered));
            }
        } catch (VcmFailure e) {
            throw new CBSServerException(e.getMessage(), e);
        }
        return submit(r);
    }

    private static void order(IActivity a, List<IActivity> given, List<IActivity> ordered, Sources sources,
            ActivationCheckMode checkMode) throws VcmFailure, ActivationCheckFailedException {
        if (contains(ordered, a)) {
            return;
        }
        for (IActivity p : sources.predecessors(a)) {
            if (!contains(given, p) && checkMode != ActivationCheckMode.FORCE) {
                throw new ActivationCheckFailedException("Activity " + a.getPath() + " needs " + p.getPath()
                        + ", which is not activated");
            }
            order(p, given, ordered, sources, checkMode);
        }
        ordered.add(a);
    }

    private static boolean contains(List<IActivity> list, IActivity a) {
        return list.stream().anyMatch(x -> x.getPath().equals(a.getPath()));
    }

    private IBuildRequest submit(Request r) {
        requests.put(r.id, r);
        process();
        return r;
    }

    /** Processes the waiting requests in order, unless processing is off or the locked output queues nothing. */
    void process() {
        if (!processing || (outputLocked && !queueing)) {
            return;
        }
        for (Request r : new ArrayList<>(requests.values())) {
            if (r.status == BuildRequestStatus.WAITING) {
                run(r);
            }
        }
    }

    private void run(Request r) {
        r.status = BuildRequestStatus.PROCESSING;
        Map<String, Request.DCBuild> built = new LinkedHashMap<>();
        Map<String, String[]> variants = new TreeMap<>();
        List<String> broken;
        try {
            for (Request.Part part : r.parts) {
                Map<String, Map<String, byte[]>> dcs = part.sources.activeDCs();
                List<String> targets = new ArrayList<>();
                if (part.activities != null) {
                    for (IActivity a : part.activities) {
                        part.sources.overlay(a, dcs, targets);
                    }
                } else {
                    targets.addAll(part.dc == null ? dcs.keySet() : List.of(part.dc));
                }
                for (String key : targets) {
                    built.put(key, new Request.DCBuild(part.compartment, key, dcs.getOrDefault(key, Map.of())));
                    variants.put(key, part.variants);
                }
            }
            broken = broken(built);
        } catch (VcmFailure | UnknownBuildSpaceException e) {
            r.status = BuildRequestStatus.ABORTED;
            return;
        }
        for (Request.DCBuild dc : built.values()) {
            for (String variant : dc.isDeleted() ? new String[0] : variants.get(dc.key)) {
                dc.variants.add(new Request.VariantBuild(dc, variant, ++builds, r.id, broken.contains(dc.key),
                        logURL(r.id) + "/" + dc.key + "/" + variant));
            }
            r.results.add(dc);
        }
        r.outcome = !broken.isEmpty() && !(r.activation && r.ignoreBroken) ? BuildRequestStatus.FAILED
                : BuildRequestStatus.SUCCEEDED;
        if (r.activation && r.outcome == BuildRequestStatus.FAILED) {
            r.status = BuildRequestStatus.FAILED;
        } else if (outputLocked) {
            r.status = BuildRequestStatus.QUEUED;
        } else {
            publish(r);
        }
    }

    /**
     * The DCs of a build that break: those whose definition the component model cannot read, and those with a
     * build-time dependency on a DC that is neither built with them nor published here, that breaks or is broken, or
     * that lacks the used public part.
     */
    private List<String> broken(Map<String, Request.DCBuild> built) throws UnknownBuildSpaceException {
        Map<String, List<Dependency>> uses = new TreeMap<>();
        List<String> broken = new ArrayList<>();
        for (Request.DCBuild dc : built.values()) {
            try {
                byte[] definition = dc.files.get(".dcdef");
                DevelopmentComponent component = ComponentFactory.initialize(new AbstractDCInputProvider() {
                    public InputStream getStreamForDC() {
                        return definition == null ? null : new ByteArrayInputStream(definition);
                    }

                    public String[] getPublicParts() {
                        return new String[0];
                    }

                    public PPInputProvider getPPInputProvider(String publicPart) {
                        return null;
                    }
                });
                uses.put(dc.key, component.getDependencies() == null ? List.of() : component.getDependencies());
            } catch (Exception e) {
                broken.add(dc.key);
            }
        }
        for (boolean changed = true; changed; ) {
            changed = false;
            for (Map.Entry<String, List<Dependency>> dc : uses.entrySet()) {
                for (Dependency d : broken.contains(dc.getKey()) ? List.<Dependency>of() : dc.getValue()) {
                    String used = d.getComponent().getVendor() + "/" + d.getComponent().getName();
                    Map<String, byte[]> files = built.containsKey(used) ? built.get(used).files : published(used);
                    if (d.isAtBuildTime() && (files == null || files.isEmpty() || broken.contains(used)
                            || (d.getPublicPart() != null && !files.containsKey("def/" + d.getPublicPart() + ".pp")))) {
                        broken.add(dc.getKey());
                        changed = true;
                        break;
                    }
                }
            }
        }
        return broken;
    }

    /** The files of the DC's consistent published build, in whichever compartment; null if it has none. */
    private Map<String, byte[]> published(String key) throws UnknownBuildSpaceException {
        for (Element c : Landscape.children(configuration(), "compartment")) {
            for (Request.VariantBuild b : outputs(c).getOrDefault(key, Map.of()).values()) {
                if (!b.broken) {
                    return b.dc.files;
                }
            }
        }
        return null;
    }

    /** Integrates an activation's activities, then makes the request's builds the build space's current ones. */
    private void publish(Request r) {
        try {
            for (Request.Part part : r.activation ? r.parts : List.<Request.Part>of()) {
                for (IActivity a : part.activities) {
                    if (!part.sources.integrate(a, r.forceIntegrate)) {
                        r.status = BuildRequestStatus.FAILED;
                        return;
                    }
                }
            }
        } catch (VcmFailure e) {
            r.status = BuildRequestStatus.ABORTED;
            return;
        }
        for (Request.DCBuild dc : r.results) {
            Map<String, Map<String, Request.VariantBuild>> c = outputs.computeIfAbsent(dc.compartment, k -> new TreeMap<>());
            if (dc.isDeleted()) {
                c.remove(dc.key);
            } else if (!dc.variants.isEmpty()) {
                Map<String, Request.VariantBuild> state = c.computeIfAbsent(dc.key, k -> new TreeMap<>());
                dc.variants.forEach(b -> state.put(b.variant, b));
            }
        }
        r.status = r.outcome;
    }

    String logURL(long request) {
        return server.getURL().replaceAll("/$", "") + "/logs/" + name + "/" + request;
    }

    private static boolean metadata(String file) {
        return file.equals(".dcdef") || (file.startsWith("def/") && file.endsWith(".pp"));
    }

    // ------------------------------------------------------------------ archives

    /** The DC's published build in the variant, or the build of that request; refused while the output is locked. */
    private Request.VariantBuild archiveOf(String compartment, String vendor, String dcName, String variant, long request)
            throws CBSServerException {
        if (outputLocked) {
            throw new OutputLockedException("The output of build space " + name + " is locked");
        }
        Request.VariantBuild b = null;
        if (request < 0) {
            b = dc(compartment, vendor, dcName).get(variant);
        } else if (requests.containsKey(request)) {
            for (Request.DCBuild dc : requests.get(request).results) {
                for (Request.VariantBuild v : dc.variants) {
                    b = dc.compartment.equals(compartment) && dc.key.equals(vendor + "/" + dcName)
                            && v.variant.equals(variant) ? v : b;
                }
            }
        }
        if (b == null || b.broken) {
            throw new DCInconsistentException("No consistent build of " + vendor + "/" + dcName + " in variant " + variant);
        }
        return b;
    }

    public synchronized IArchiveResult getDCArchive(String compartment, String vendor, String dcName, String buildVariant,
            OutputStream out) throws CommunicationException, CBSServerException {
        Request.VariantBuild b = archiveOf(compartment, vendor, dcName, buildVariant, -1);
        return write(zip(b.dc.files, f -> true), b.number, out);
    }

    public IArchiveResult getDCArchive(String compartment, String vendor, String dcName, String buildVariant,
            IDCAStreamListener listener) throws CommunicationException, CBSServerException {
        return getDCArchive(compartment, vendor, dcName, buildVariant, -1, listener);
    }

    /** Hands the DC archive ("vendor~name.sda") to the listener as one stream. */
    public synchronized IArchiveResult getDCArchive(String compartment, String vendor, String dcName, String buildVariant,
            long requestID, IDCAStreamListener listener) throws CommunicationException, CBSServerException {
        Request.VariantBuild b = archiveOf(compartment, vendor, dcName, buildVariant, requestID);
        String archive = vendor + "~" + dcName.replace('/', '~') + ".sda";
        byte[] bytes = zip(b.dc.files, f -> true);
        try {
            OutputStream out = listener.notifyDCATransferBegin(archive);
            out.write(bytes);
            listener.notifyDCATransferEnd(out, archive);
        } catch (IOException e) {
            listener.notifyException(archive, e);
            throw new CommunicationException("Transfer of " + archive + " failed: " + e.getMessage(), e);
        }
        return new Result(bytes.length, b.number);
    }

    /** The definition files of the DC as last built in the variant (broken or not). */
    public synchronized IArchiveResult getDCDescriptionArchive(String compartment, String vendor, String dcName,
            String buildVariant, OutputStream out) throws CommunicationException, CBSServerException {
        if (outputLocked) {
            throw new OutputLockedException("The output of build space " + name + " is locked");
        }
        Map<String, Request.VariantBuild> dc = dc(compartment, vendor, dcName);
        Request.VariantBuild b = dc.containsKey(buildVariant) ? dc.get(buildVariant) : dc.values().iterator().next();
        return write(zip(b.dc.files, BuildSpace::metadata), b.number, out);
    }

    public synchronized IArchiveResult getPublicPartArchive(String compartment, String vendor, String dcName,
            String publicPart, String buildVariant, OutputStream out) throws CommunicationException, CBSServerException {
        Request.VariantBuild b = archiveOf(compartment, vendor, dcName, buildVariant, -1);
        String definition = "def/" + publicPart + ".pp";
        if (!b.dc.files.containsKey(definition)) {
            throw new CBSServerException("DC " + vendor + "/" + dcName + " has no public part " + publicPart);
        }
        return write(zip(b.dc.files, f -> f.equals(definition) || !metadata(f)), b.number, out);
    }

    private static IArchiveResult write(byte[] bytes, long number, OutputStream out) throws CommunicationException {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new CommunicationException("Transfer failed: " + e.getMessage(), e);
        }
        return new Result(bytes.length, number);
    }

    private static byte[] zip(Map<String, byte[]> files, java.util.function.Predicate<String> which) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                if (which.test(f.getKey())) {
                    ZipEntry entry = new ZipEntry(f.getKey());
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    zip.write(f.getValue());
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static final class Result implements IArchiveResult {
        private final int length;
        private final long number;

        Result(int length, long number) {
            this.length = length;
            this.number = number;
        }

        public int getLength() {
            return length;
        }

        public long getBuildNumber() {
            return number;
        }
    }

    /** A DC known by its key "vendor/name", with whether it is deployable in a variant. */
    private static final class Ref implements IDCRef, IDCVariantState {
        private final String key;
        private final boolean deployable;

        Ref(String key, boolean deployable) {
            this.key = key;
            this.deployable = deployable;
        }

        public String getName() {
            return key.substring(key.indexOf('/') + 1);
        }

        public String getVendor() {
            return key.substring(0, key.indexOf('/'));
        }

        public IDCRef getDCRef() {
            return this;
        }

        public boolean isDeployable() {
            return deployable;
        }
    }
}
