/*
 * Runs one scripted session against the library in three phases in a fixed order: repository, then
 * components, then build. Each phase sets the area field before printing through say. All phases
 * share the source compartment and inactive workspace resolved in the constructor, and the
 * activity returned by components is carried into build so that activation and release include
 * those DCs. File content is written and read through DiRepositoryFile. Client is enlisted as
 * repository and build callback before any phase, and it records in its lists what syncs download
 * into its folder.
 */
package com.sap.di.examples.sdic;

import com.sap.di.sdic.DiFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiManagerFactory;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropagationManager;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.build.DiActivationFlag;
import com.sap.di.sdic.build.DiActivationOptions;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.callback.DiRepositoryCallbackFilter;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiNameAlreadyReservedException;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityIntegrationModeEnum;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegrationModeEnum;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The library's work as its caller does it, in the development configuration DEMO_WEB_D of landscape.xml: repository
 * work on the sources of DC shop/cart, DCs with a public part and a dependency, a package name reservation, then
 * activation, a build, archives, a propagation request and an administrative sync. Every line printed is read back
 * from the library. The client's side ({@link Client}) keeps synced files and archives in a temporary folder.
 */
final class SdicWork {
    /**
     * VENDOR serves as both the software component vendor and the DC vendor in every location call
     * below, and SC is the software component name those calls use.
     */
    private static final String VENDOR = "example.org";
    private static final String SC = "SHOP";

    private final DiManagerFactory factory;
    private final Hashtable<String, Object> env;
    private final DiManager manager;
    private final DiSourceCompartment compartment;
    private final DiWorkspace inactive;
    private final Client client;
    /**
     * The only mutable field: it is set at the start of each phase and read by say to tag every
     * printed line.
     */
    private String area;

    SdicWork(DiManagerFactory factory, Hashtable<String, Object> env, DiManager manager)
            throws DiException, IOException {
        this.factory = factory;
        this.env = env;
        this.manager = manager;
        // The cast requires a compartment that holds sources, so an archive compartment throws
        // ClassCastException here. A lookup that returns null fails on the next line.
        this.compartment = (DiSourceCompartment) manager.getDevConfig().getCompartmentByName("example.org_SHOP_1");
        this.inactive = compartment.getInactiveWorkspace();
        // The side ID is the side component code put into the environment by the caller. The cast
        // fails if that value is not a String.
        this.client = new Client((String) env.get("sdic.control.side.component.code"),
                Files.createTempDirectory("sdic-example"));
    }

    void run() throws DiException {
        // Both callbacks are enlisted before any phase runs, so every later sync and archive
        // download reaches the client.
        factory.getDiCallbackManager().enlistRepositoryCallback(client);
        factory.getDiCallbackManager().enlistBuildServerCallback(client);
        System.out.println("Client folder " + client.root);
        // The order matters: components returns its activity, and build activates and releases it
        // together with its own change.
        repository();
        DiActivity components = components();
        build(components);
    }

    /**
     * Repository work: an activity with files and folders checked in, an edit checked in, an integration collision
     * resolved, a sync to the client, content, properties and history read back, a DC exported and imported.
     */
    private void repository() throws DiException {
        area = "repository";
        // cart-create collects the DC, its source folder and two files, so a single check-in
        // publishes all of them.
        DiActivity create = inactive.createActivity("cart-create");
        compartment.getInactiveSoftwareComponent().createDevelopmentComponent("shop/cart", VENDOR, DiDCTypeEnum.JAVA,
                "Shopping cart", null).addToVersionControl(create);
        manager.location().createFolder(SC, VENDOR, "shop/cart", VENDOR, "src/java/org/example/shop/cart")
                .addToVersionControl(create);
        add(create, "shop/cart", "src/java/org/example/shop/cart/Cart.java", "class Cart {}\n");
        // The custom property is set on the resource returned by add, and it is read back by name,
        // owner, after the sync.
        add(create, "shop/cart", "notes.txt", "Keeps the chosen items.\n").setCustomProperties(new DiProperty[] {
                DiFactoryProvider.getPropertyFactory().createCustomProperty("EXAMPLE", "owner", "shop team")});
        say("activity " + create.getName() + " holds " + create.getActivityResources().length
                + " new resources, files " + names(create));
        // checkIn returns the collisions, and only their count is printed. The state is read after
        // the check-in, so it shows the activity's state afterwards.
        say("checked in " + create.getName() + ": " + create.checkIn().length + " collisions, now "
                + create.getState());

        DiWorkspace active = compartment.getActiveWorkspace();
        // The same integration mode is used for every integration in this method. integrate also
        // returns the collisions it found.
        DiActivityIntegrationModeEnum keep = DiActivityIntegrationModeEnum.KEEP_WORKSPACE_VERSION;
        say("integrated " + create.getName() + " into the active workspace: " + create.integrate(active, keep).length
                + " collisions");
        DiActivity edit = inactive.createActivity("cart-edit");
        // checkoutForEdit puts the file into the edit activity, which is why
        // getActivityResources()[0] below is that file. This relies on the activity holding this
        // one resource only.
        find(inactive, "shop/cart", "notes.txt").checkoutForEdit(edit, false);
        write(edit.getActivityResources()[0], read(find(inactive, "shop/cart", "notes.txt")) + "Counts them.\n");
        edit.checkIn();
        say("edited notes.txt in " + edit.getName() + ", checked in: sequence number "
                + find(inactive, "shop/cart", "notes.txt").getSequenceNumber());
        // A competing change to the same file is checked in directly in the active workspace
        // before edit is integrated there.
        DiActivity hotfix = active.createActivity("cart-hotfix");
        find(active, "shop/cart", "notes.txt").checkoutForEdit(hotfix, false);
        write(hotfix.getActivityResources()[0],
                read(find(active, "shop/cart", "notes.txt")) + "Empties on checkout.\n");
        hotfix.checkIn();
        // The index assumes at least one collision is returned; an empty result throws
        // ArrayIndexOutOfBoundsException.
        DiIntegrateCollision collision = edit.integrate(active, keep)[0];
        say("integrating " + edit.getName() + " after " + hotfix.getName() + ": "
                + collision.getCollisionType() + " collision, " + collision.getCollisionState());
        // Merges by line union: LinkedHashSet keeps the first version's lines in order and then
        // appends the other version's lines that are not already present. For example, if the
        // versions are Keeps the chosen items, Empties on checkout and Keeps the chosen items,
        // Counts them, the merge holds Keeps the chosen items, Empties on checkout, Counts them.
        Set<String> lines = new LinkedHashSet<>(read(collision.getActiveVersion()).lines().toList());
        lines.addAll(read(collision.getCollidingVersion()).lines().toList());
        DiActivity merge = active.createActivity("cart-merge");
        // The merge version lives in its own activity, cart-merge. It is written and marked
        // resolved before that activity is checked in.
        DiVersionedFile merged = collision.createMergeVersion(merge, active);
        write(merged, String.join("\n", lines) + "\n");
        collision.markAsResolved(merged);
        merge.checkIn();
        say("merged and resolved by " + collision.getResolvedBy() + ": " + collision.getCollisionState()
                + ", active notes.txt reads " + oneLine(read(find(active, "shop/cart", "notes.txt"))));

        // client.files is not cleared before this sync, so the printed list holds every file the
        // download callback has received so far.
        inactive.sync();
        say("synced the inactive workspace to the client: " + client.files);
        DiVersionedResource notes = find(inactive, "shop/cart", "notes.txt");
        // orElseThrow raises NoSuchElementException if the owner property set when the file was
        // created is not returned.
        DiProperty owner = Arrays.stream(notes.getCustomProperties()).filter(p -> p.getName().equals("owner"))
                .findFirst().orElseThrow();
        // The content length comes from the DiRepositoryFile view and counts UTF-8 bytes, not
        // characters.
        say("read notes.txt: " + oneLine(read(notes)) + " (" + ((DiRepositoryFile) notes).getContentLength()
                + " bytes, owner " + owner.getValue() + ")");
        List<String> history = new ArrayList<>();
        for (DiRevision revision : notes.getVersionHistory().getRevisions()) {
            history.add(revision.getRevisionSequenceNumber() + " by " + revision.getCreatingActivity().getName());
        }
        say("version history of notes.txt: " + history);

        // A copy of the table, so the release value and the later switch of configuration stay out
        // of env, which every other manager request still uses.
        Hashtable<String, Object> propagationEnv = new Hashtable<>(env);
        propagationEnv.put("sdic.control.side.component.release", "2.1");
        DiPropagationManager propagation = factory.getDiPropagationManager(propagationEnv);
        InputStream exported = propagation.exportDC(new DiDevelopmentComponent[] {
                compartment.getInactiveSoftwareComponent().getTopLevelDevelopmentComponent("shop/cart", VENDOR)});
        // The configuration is switched after the propagation manager was obtained, and only the
        // consolidation manager below is requested with DEMO_WEB_C.
        propagationEnv.put("sdic.control.devconfig", "DEMO_WEB_C");
        DiManager consolidation = factory.getDiManager(propagationEnv);
        DiSourceCompartment target =
                (DiSourceCompartment) consolidation.getDevConfig().getCompartmentByName("example.org_SHOP_1");
        int collisions;
        // try (exported) closes the export stream after the import. An IOException from closing is
        // rethrown unchecked, while a DiException from importDC passes through.
        try (exported) {
            collisions = propagation.importDC(exported, target, DiIntegrationModeEnum.KEEP_WORKSPACE_VERSION).length;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        DiDevelopmentComponent imported =
                target.getInactiveSoftwareComponent().getTopLevelDevelopmentComponent("shop/cart", VENDOR);
        // Builds the path the same way find does, but against the consolidation manager and the
        // target workspace, because find always uses this.manager.
        DiVersionedResource importedNotes = consolidation.location().getVersionedResource(
                target.getInactiveWorkspace().getAbsoluteRemotePath(), "DCs/example.org/shop/cart/_comp/notes.txt");
        say("exported shop/cart, imported into DEMO_WEB_C (" + collisions + " collisions): \"" + imported.getCaption()
                + "\", notes.txt reads " + oneLine(read(importedNotes)));
    }

    /** Components: a DC with a public part and an entity, another DC using it, read back; a package name reserved. */
    private DiActivity components() throws DiException {
        area = "components";
        // This activity is returned to run and is later activated and released by build.
        DiActivity activity = inactive.createActivity("catalog-create");
        DiSWComponent sc = compartment.getInactiveSoftwareComponent();
        DiDevelopmentComponent catalog = sc.createDevelopmentComponent("shop/catalog", VENDOR, DiDCTypeEnum.JAVA,
                "Product catalog", null);
        catalog.addToVersionControl(activity);
        DiPublicPart api = catalog.createPublicPart("api", DiPublicPartPurposeEnum.COMPILATION, "Catalog API", null);
        api.createEntity("org.example.shop.catalog", DiEntityTypeEnum.JAVA_PACKAGE, null, "Catalog classes", null);
        api.addToVersionControl(activity);
        DiDevelopmentComponent web =
                sc.createDevelopmentComponent("shop/web", VENDOR, DiDCTypeEnum.JAVA, "Web front end", null);
        web.addToVersionControl(activity);
        // The dependency points at the public part api rather than at the DC, and the read-back
        // below prints its target and public part name.
        web.addDependency(api);
        say("created shop/catalog with public part api and shop/web using it, checked in "
                + activity.getName() + ": " + activity.checkIn().length + " collisions");

        // A new manager obtained from the same env, so the read-back goes through a fresh
        // connection instead of the objects created above.
        DiSWComponent read = ((DiSourceCompartment) factory.getDiManager(env).getDevConfig()
                .getCompartmentByName("example.org_SHOP_1")).getInactiveSoftwareComponent();
        for (DiDevelopmentComponent dc : read.getTopLevelDevelopmentComponents(new String[] {"shop/*"})) {
            List<String> parts = new ArrayList<>();
            for (DiPublicPart part : dc.getPublicParts()) {
                for (DiEntity entity : part.getEntities()) {
                    parts.add(part.getName() + " (" + part.getPurpose() + ") exports " + entity.getType() + " "
                            + entity.getName());
                }
            }
            List<String> uses = new ArrayList<>();
            for (DiDependency dependency : dc.getDependencies()) {
                uses.add(dependency.getDependencyTargetName() + ":" + dependency.getPublicPartName()
                        + (dependency.isBuildTimeDependency() ? " at build time" : ""));
            }
            say("after a fresh connect: " + dc.getName() + " \"" + dc.getCaption() + "\" " + dc.getType()
                    + ", public parts " + parts + ", uses " + uses);
        }

        String name = "org.example.shop.catalog.impl";
        DiActivity reserve = inactive.createActivity("catalog-impl");
        // The reservation is tied to catalog and held in the reserve activity, so reverting that
        // activity below undoes it.
        boolean reserved =
                manager.getDevConfig().getNameService().reserveDesignTimePackageNamePreliminary(name, catalog, reserve);
        say("reserved " + name + ": " + reserved + ", in " + reserve.getName() + " " + names(reserve));
        say("colleague asks for it: " + colleagueReserves(name, "colleague-first"));
        // uncheckout reverts the activity that holds the preliminary reservation, so the
        // colleague's second request shows the state after the revert.
        reserve.uncheckout();
        say("reverted " + reserve.getName() + "; colleague asks again: " + colleagueReserves(name, "colleague-again"));
        return activity;
    }

    /** The colleague's own reservation of the name in an activity of theirs, reverted again; or why it is refused. */
    private String colleagueReserves(String name, String activityName) throws DiException {
        // The copy differs from env only in the principal, and the credentials are carried over
        // unchanged.
        Hashtable<String, Object> colleagueEnv = new Hashtable<>(env);
        colleagueEnv.put("sdic.security.principal", "colleague");
        DiManager colleague = factory.getDiManager(colleagueEnv);
        DiNameService names = colleague.getDevConfig().getNameService();
        DiSourceCompartment shop =
                (DiSourceCompartment) colleague.getDevConfig().getCompartmentByName("example.org_SHOP_1");
        // A fresh activity is created for each request and reverted in finally, whether the
        // reservation succeeds or is refused, so the colleague keeps nothing.
        DiActivity activity = shop.getInactiveWorkspace().createActivity(activityName);
        try {
            return "reserved " + names.reserveDesignTimePackageNamePreliminary(name,
                    colleague.getDevConfig().getDevelopmentComponent("shop/catalog", VENDOR), activity);
        } catch (DiNameAlreadyReservedException e) {
            // A refusal is reported with the reservation state that the exception carries, instead
            // of propagating.
            return "refused, " + e.getReservationState();
        } finally {
            activity.uncheckout();
        }
    }

    /** Build: a change checked in, activated and built; archives downloaded; released; an administrative sync. */
    private void build(DiActivity components) throws DiException {
        area = "build";
        DiActivity change = inactive.createActivity("catalog-change");
        add(change, "shop/catalog", "src/packages/org/example/shop/catalog/Catalog.java", "class Catalog {}\n");
        say("checked in " + change.getName() + ": " + change.checkIn().length + " collisions");
        // A single activation request carries both the components activity and the new change, and
        // it is activated with no options.
        DiActivationRequest activation = manager.getDevConfig().getBuildSpace().createActivationRequest();
        activation.addPropagatableVSet(components);
        activation.addPropagatableVSet(change);
        activation.activate(new DiActivationOptions(DiActivationFlag.NO_OPTIONS));
        say("activation request " + activation.getRequestID() + ": " + activation.getStatus()
                + ", built " + built(activation.getResult().getDcResults()));
        // The build request for shop/web uses every build variant of the compartment.
        DiDCBuildRequest build = manager.getDevConfig().getDevelopmentComponent("shop/web", VENDOR)
                .createBuildRequest(compartment.getBuildVariants());
        build.build();
        say("build request " + build.getRequestID() + " of shop/web: " + build.getStatus() + ", built "
                + built(build.getResult().getDcResults()));
        // The list is cleared first, so the printed list holds only archives downloaded by this
        // sync.
        client.archives.clear();
        compartment.syncDCArchives(compartment.getBuildVariants());
        say("downloaded the DC archives: " + client.archives);
        // The activities in state ACTIVATED are queried before the release, and the same query
        // with RELEASED after it shows which activities were released.
        say("activated, not yet released: " + names(inactive.getActivities(DiActivityStateEnum.ACTIVATED)));

        // Domain DEMO, track Web shop and system D must all exist in the landscape for this chain
        // of lookups to reach a system.
        DiPropagationRequest request = manager.getDomain("DEMO").getTrack("Web shop").getSystem("D")
                .createPropagationRequest("catalog-release");
        request.addPropagatableVSet(components);
        request.addPropagatableVSet(change);
        request.release();
        say("released propagation request " + request.getName() + ": " + request.getRequestState()
                + "; released activities " + names(inactive.getActivities(DiActivityStateEnum.RELEASED)));

        // Both lists are cleared, so the output shows only what the administrative sync delivers.
        // The files are printed by file name only.
        client.files.clear();
        client.archives.clear();
        manager.getAdminSynchronizer().syncAll(manager.getDevConfig());
        say("administrative sync: files " + client.files.stream().map(f -> Path.of(f).getFileName().toString()).toList()
                + ", archives " + client.archives);
    }

    /** Prints a line of the current area of work. */
    private void say(String line) {
        System.out.println("[" + area + "] " + line);
    }

    private DiVersionedResource add(DiActivity activity, String dc, String path, String content) throws DiException {
        // Creates the file in the DC, adds it to the activity, then writes its content. The
        // resource is returned so that callers can set properties on it.
        DiVersionedResource file =
                manager.location().createFile(SC, VENDOR, dc, VENDOR, path).addToVersionControl(activity);
        write(file, content);
        return file;
    }

    private DiVersionedResource find(DiWorkspace workspace, String dc, String path) throws DiException {
        // For example, DC shop/cart and path notes.txt give DCs/, then VENDOR, then
        // /shop/cart/_comp/notes.txt, resolved below the workspace's absolute remote path.
        return manager.location().getVersionedResource(workspace.getAbsoluteRemotePath(),
                "DCs/" + VENDOR + "/" + dc + "/_comp/" + path);
    }

    private static void write(DiVersionedResource file, String content) throws DiException {
        // The length passed is the UTF-8 byte count. For example, class Cart {} followed by a
        // newline is 14 bytes.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        ((DiRepositoryFile) file).setContent(new ByteArrayInputStream(bytes), "text/plain", bytes.length);
    }

    private static String read(DiVersionedResource file) throws DiException {
        try {
            // The stream is closed even if reading fails, and an IOException is rethrown
            // unchecked.
            try (InputStream content = ((DiRepositoryFile) file).getContent()) {
                return new String(content.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String oneLine(String text) {
        // strip runs first, so the trailing newline disappears instead of becoming a separator.
        // For example, a line a and a line b give a / b in quotes.
        return "\"" + text.strip().replace("\n", " / ") + "\"";
    }

    private static List<String> names(DiActivity activity) throws DiException {
        List<String> names = new ArrayList<>();
        for (DiVersionedResource resource : activity.getActivityResources()) {
            if (resource instanceof DiVersionedFile) {
                // Only files are listed, so the DC and folder resources are skipped. The greedy
                // pattern cuts everything up to the last /_comp/, which leaves notes.txt for that
                // file's full path.
                names.add(resource.getPath().replaceFirst(".*/_comp/", ""));
            }
        }
        return names;
    }

    private static List<String> names(DiActivity[] activities) {
        // Sorting makes the order independent of the order in which the library returns the
        // activities.
        return Arrays.stream(activities).map(DiActivity::getName).sorted().toList();
    }

    private static List<String> built(DiBuildDCResult[] results) {
        return Arrays.stream(results).map(DiBuildDCResult::getName).sorted().toList();
    }

    /** The client's side: files synced from the repository and archives from the build service, below a folder. */
    static final class Client implements DiRepositoryCallback, DiBuildCallback {
        /**
         * sideID is what getSIDEID reports to the library; root is the folder below which every
         * download is stored.
         */
        final String sideID;
        final Path root;
        /**
         * Entries are paths relative to root. Nothing here removes duplicates, and only
         * SdicWork.build clears the lists.
         */
        final List<String> files = new ArrayList<>();
        final List<String> archives = new ArrayList<>();

        Client(String sideID, Path root) {
            this.sideID = sideID;
            this.root = root;
        }

        public String getSIDEID() {
            return sideID;
        }

        public boolean downloadVersionedFile(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiVersionedFile file, boolean force) throws DiException {
            // file.getPath() is appended to sources as it is, so it must start with a slash. For
            // example, /x/notes.txt lands at root/sources/x/notes.txt.
            Path local = root.resolve("sources" + file.getPath());
            try {
                Files.createDirectories(local.getParent());
                try (InputStream content = ((DiRepositoryFile) file).getContent()) {
                    // REPLACE_EXISTING lets a later sync overwrite an earlier copy. Each call
                    // still adds an entry, so a file synced twice appears twice in files.
                    Files.copy(content, local, StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            files.add(root.relativize(local).toString());
            return true;
        }

        /** The example edits in the repository (setContent), so the client holds nothing newer to upload. */
        public boolean uploadVersionedFile(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiVersionedFile file, boolean force) {
            return true;
        }

        public boolean downloadArchive(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiDCAssembly archive) throws DiException {
            // Archives are stored flat under archives/ by assembly name, so two assemblies with
            // the same name overwrite each other on disk.
            Path local = root.resolve("archives/" + archive.getAssemblyName());
            try {
                Files.createDirectories(local.getParent());
                try (OutputStream out = Files.newOutputStream(local)) {
                    // The archive is written completely and the stream closed before ZipFile opens
                    // the file on disk. Content that is not a zip raises ZipException, which is
                    // rethrown unchecked.
                    archive.download(out);
                }
                try (ZipFile zip = new ZipFile(local.toFile())) {
                    archives.add(archive.getAssemblyName() + " " + zip.stream().map(ZipEntry::getName).toList());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return true;
        }

        /**
         * The begin, end and cancel notifications, for repository and build alike, are accepted
         * and ignored. Only the download methods change the client's state.
         */
        public void beginRepositoryOperation(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject target, DiVersionedResource[] resources) {
        }

        public void endRepositoryOperation(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject target, DiVersionedResource[] resources, boolean successful) {
        }

        public void cancelledRepositoryOperation(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject target, DiVersionedResource[] resources, String message) {
        }

        public DiRepositoryCallbackFilter getRepositoryCallbackFilter() {
            return null;
        }

        public void beginBuildOperation(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject buildable, DiObject[] resources) {
        }

        public void endBuildOperation(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject buildable, DiObject[] resources, boolean successful) {
        }

        public void cancelledBuildOperation(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject buildable, DiObject[] resources, String message) {
        }
    }
}
