/*
 * Drives versioned-resource work end to end through the public API. It covers workspaces, sync,
 * content and properties, activities and their states, check-out, upload and download, mass add,
 * check-in, integration, collision resolution, version history, and component export and import.
 * Tests build their data with RepositoryFixture helpers under fresh names, because the repository
 * persists for the JVM. They check results by reading resources back, with find for the inactive
 * workspace and inActive for any workspace by remote path. Tests that need files on disk enlist a
 * ClientFolder before they start and delist it at the end, since the library hands downloads and
 * uploads to registered callbacks. integratedBase seeds both workspaces with the same content so
 * that later edits on each side collide.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropagationManager;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.impl.DiPropertyFactoryImpl;
import com.sap.di.sdic.test.TestLandscape;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import static com.sap.di.sdic.repository.RepositoryFixture.addFile;
import static com.sap.di.sdic.repository.RepositoryFixture.find;
import static com.sap.di.sdic.repository.RepositoryFixture.inactive;
import static com.sap.di.sdic.repository.RepositoryFixture.only;
import static com.sap.di.sdic.repository.RepositoryFixture.read;
import static com.sap.di.sdic.repository.RepositoryFixture.unique;
import static com.sap.di.sdic.repository.RepositoryFixture.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The repository jobs of the library through its public API, on the in-memory repository server. */
class RepositoryJobsTest {

    /** The inactive and active workspaces of a source compartment, the same on the server for every manager. */
    @Test
    void workspacesOfASourceCompartment() throws Exception {
        DiSourceCompartment compartment = RepositoryFixture.compartment(TestLandscape.connect());
        DiWorkspace inactive = compartment.getInactiveWorkspace();
        DiWorkspace active = compartment.getActiveWorkspace();

        // The remote path encodes the domain, the compartment and whether the workspace is
        // inactive or active.
        assertEquals("/dtr/ws/EXD/APP/dev/inactive/", inactive.getAbsoluteRemotePath());
        assertEquals("/dtr/ws/EXD/APP/dev/active/", active.getAbsoluteRemotePath());
        assertNotEquals(inactive.getObjectID(), active.getObjectID());
        // A manager connected as another user resolves the same inactive workspace id, so
        // workspaces are server objects and not per connection.
        assertEquals(inactive.getObjectID(), inactive(RepositoryFixture.connect("other")).getObjectID());
    }

    /** Sync of a workspace, a folder and a file hands each file to the client's repository callback. */
    @Test
    void syncHandsTheFilesToTheClient(@TempDir Path client) throws Exception {
        DiManager manager = TestLandscape.connect();
        RepositoryFixture.ClientFolder folder = new RepositoryFixture.ClientFolder(client);
        // The folder callback must be enlisted before the sync, because the downloads below are
        // written by it.
        TestLandscape.factory().getDiCallbackManager().enlistRepositoryCallback(folder);
        String dc = unique("sync");
        DiActivity activity = inactive(manager).createActivity(unique("sync"));
        addFile(manager, activity, dc, "src/a.txt", "alpha");
        addFile(manager, activity, dc, "res/b.txt", "beta");
        // Check-in comes first so that both files exist in the workspace when it is synced.
        activity.checkIn();
        // Files lie below the DCs folder, then vendor, component and _comp; ClientFolder mirrors
        // that same layout under the temporary folder.
        String comp = "DCs/example.org/" + dc + "/_comp/";

        // Only this component's two files are checked, since the shared workspace may hold others.
        inactive(manager).sync();
        assertEquals("alpha", Files.readString(client.resolve(comp + "src/a.txt")));
        assertEquals("beta", Files.readString(client.resolve(comp + "res/b.txt")));

        // The list is cleared before each step so that each assertion sees only that step's
        // downloads.
        folder.downloaded.clear();
        ((DiVersionedFolder) find(manager, dc, "res")).forceSync();
        assertEquals(List.of("/" + comp + "res/b.txt"), folder.downloaded);
        // held is fetched now and reused after the edit below. Syncing it while it is current
        // downloads nothing.
        DiRepositoryFile held = (DiRepositoryFile) find(manager, dc, "src/a.txt");
        folder.downloaded.clear();
        held.sync();
        assertEquals(List.of(), folder.downloaded);
        DiActivity edit = inactive(manager).createActivity(unique("sync"));
        // The edit goes through a checkout, with the new content placed in the client folder. The
        // later read of "alpha 2" shows that check-in took the content from there through
        // uploadVersionedFile.
        find(manager, dc, "src/a.txt").checkoutForEdit(edit, false);
        Files.writeString(client.resolve(comp + "src/a.txt"), "alpha 2");
        edit.checkIn();
        // The same held object now downloads the newer version, so an earlier handle follows the
        // repository and is not a snapshot.
        held.sync();
        assertEquals(List.of("/" + comp + "src/a.txt"), folder.downloaded);
        assertEquals("alpha 2", read(find(manager, dc, "src/a.txt")));
        TestLandscape.factory().getDiCallbackManager().delistRepositoryCallback(folder);
    }

    /** Resources, content, properties, property find and sequence numbers read back. */
    @Test
    void readResourcesContentAndProperties() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("read");
        DiActivity activity = inactive(manager).createActivity(unique("read"));
        DiVersionedResource file = addFile(manager, activity, dc, "src/r.txt", "read me");
        // A custom property set before check-in is kept with the checked-in version.
        file.setCustomProperties(new DiProperty[] {custom("colour", "blue")});
        activity.checkIn();

        DiVersionedResource read = find(manager, dc, "src/r.txt");
        assertEquals("read me", read(read));
        // The length is in bytes: "read me" is 7 ASCII bytes.
        assertEquals(7, ((DiRepositoryFile) read).getContentLength());
        // The first checked-in version has sequence number 1; the edit test's value of 2 after a
        // second check-in shows the number rising.
        assertEquals(1, read.getSequenceNumber());
        assertEquals("blue", Arrays.stream(read.getCustomProperties()).filter(p -> p.getName().equals("colour"))
                .findFirst().orElseThrow().getValue());
        // The library's own properties include a path in the XCM namespace, which holds the full
        // repository path with its leading slash.
        assertTrue(Arrays.stream(read.getSDICProperties()).anyMatch(p -> p.getNamespace().equals("XCM")
                && p.getName().equals("path") && p.getValue().equals("/DCs/example.org/" + dc + "/_comp/src/r.txt")));
        DiVersionedFolder src = (DiVersionedFolder) find(manager, dc, "src");
        assertEquals(List.of("r.txt"), Arrays.stream(src.getVersionedFolderItems()).map(DiResource::getName).toList());
        assertNull(find(manager, dc, "src/none.txt"));
        DiPropertyFinder finder = DiPropertyFinder.Factory.get();
        finder.addProperty(DiPropertyNameList.DiSDICPropertyName.CONTENT_MD5);
        // DEPTH_1 asks for the folder and its direct children. Results are keyed by each
        // resource's absolute remote path and map to the properties found for it.
        finder.setDepth(DiPropfindDepthEnum.DEPTH_1);
        Map<String, List<DiProperty>> found = finder.propFind(src);
        // The expected value is the file's content MD5 property as a 32-digit hexadecimal string.
        assertEquals("ef7b5181c1f63f8ca8eebaab0829ee38", found.get(read.getAbsoluteRemotePath()).get(0).getValue());
        // The identifier uses the same five parts as addFile. The provider answers with a map from
        // identifier to sequence number, here 1 again.
        DiVersionedResourceIdentifier id = new DiVersionedResourceIdentifier(RepositoryFixture.SC,
                RepositoryFixture.VENDOR, dc, RepositoryFixture.VENDOR, "src/r.txt");
        assertEquals(Map.of(id, 1),
                manager.location().getDiVersionedResourceInfoProvider().getSequenceNumbers(List.of(id)));
    }

    /** A file held while another activity deletes it has no properties left to read. */
    @Test
    void propertiesOfADeletedFile() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("gone");
        DiActivity setup = inactive(manager).createActivity(unique("gone"));
        addFile(manager, setup, dc, "g.txt", "g");
        setup.checkIn();
        // held is fetched before the deletion, and another activity then deletes the file through
        // a fresh lookup.
        DiVersionedResource held = find(manager, dc, "g.txt");
        DiActivity delete = inactive(manager).createActivity(unique("gone"));
        find(manager, dc, "g.txt").checkOutForDelete(delete);
        delete.checkIn();
        // The stale handle gives two kinds of empty answer: an empty array for custom properties,
        // but null for the library's own properties.
        assertEquals(0, held.getCustomProperties().length);
        assertNull(held.getSDICProperties(new DiPropertyName[] {DiPropertyNameList.DiSDICPropertyName.PATH}));
    }

    /** Activities created, found by name and state, and inspected. */
    @Test
    void activitiesAreCreatedQueriedAndInspected() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiWorkspace workspace = inactive(manager);
        String name = unique("act");
        DiActivity activity = workspace.createActivity(name);
        activity.setDescription("what it is for");
        // A new activity is open and empty, and it is listed among the OPEN empty activities.
        assertTrue(activity.isOpen());
        assertTrue(activity.isEmpty());
        assertTrue(Arrays.stream(workspace.getEmptyActivities(DiActivityStateEnum.OPEN))
                .anyMatch(a -> hasName(a, name)));

        // Adding a file in a new component makes the activity non-empty, and a lookup by name
        // finds that change.
        addFile(manager, activity, unique("act"), "a.txt", "a");
        DiActivity found = workspace.getActivityByName(name);
        assertEquals(name, found.getName());
        assertFalse(found.isEmpty());
        assertTrue(Arrays.stream(found.getActivityResources()).anyMatch(r -> r.getName().equals("a.txt")));
        assertTrue(Arrays.stream(workspace.getActivities(DiActivityStateEnum.OPEN)).anyMatch(a -> hasName(a, name)));
        // Workspaces are compared by object id, since the lookup returns a different object for
        // the same workspace.
        assertEquals(workspace.getObjectID(), found.getCreationWorkspace().getObjectID());

        // Check-in moves the activity from OPEN to CLOSED, and it is then listed under CLOSED.
        activity.checkIn();
        assertEquals(DiActivityStateEnum.CLOSED, workspace.getActivityByName(name).getState());
        assertTrue(Arrays.stream(workspace.getActivities(DiActivityStateEnum.CLOSED)).anyMatch(a -> hasName(a, name)));
    }
    /** Check out for edit and for delete, custom properties, move to another activity, uncheck out. */
    @Test
    void editCheckOutMoveAndUncheckOut() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiWorkspace workspace = inactive(manager);
        String dc = unique("edit");
        DiActivity setup = workspace.createActivity(unique("edit"));
        addFile(manager, setup, dc, "e.txt", "e");
        addFile(manager, setup, dc, "d.txt", "d");
        setup.checkIn();

        DiActivity work = workspace.createActivity(unique("edit"));
        DiActivity other = workspace.createActivity(unique("edit"));
        // true asks for an exclusive checkout, which isExclusivelyCheckedOut confirms; the other
        // tests pass false.
        find(manager, dc, "e.txt").checkoutForEdit(work, true);
        find(manager, dc, "d.txt").checkOutForDelete(work);
        assertTrue(find(manager, dc, "e.txt").isExclusivelyCheckedOut());
        // named reads the state through the activity's resources, so it reflects what this
        // activity holds.
        assertEquals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_EDIT, named(work, "e.txt").getVersionState());
        assertEquals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_DELETE, named(work, "d.txt").getVersionState());

        DiVersionedResource edited = named(work, "e.txt");
        edited.setCustomProperties(new DiProperty[] {custom("status", "edited")});
        // Moving the edited file hands it, together with its new custom property, to the other
        // activity, so work no longer lists it.
        edited.move(other);
        assertNull(named(work, "e.txt"));
        // uncheckOut drops the pending delete, which leaves d.txt in place with its content.
        named(work, "d.txt").uncheckOut();
        assertNull(named(work, "d.txt"));
        // checkIn returns the collisions it met, and an empty array means the check-in went
        // through.
        assertEquals(0, other.checkIn().length);

        DiVersionedResource e = find(manager, dc, "e.txt");
        // Sequence 2 is made of version 1 from setup and version 2 from the check-in of other.
        assertEquals(2, e.getSequenceNumber());
        assertEquals("edited", Arrays.stream(e.getCustomProperties()).filter(p -> p.getName().equals("status"))
                .findFirst().orElseThrow().getValue());
        // d.txt still reads "d", so the undone delete changed nothing.
        assertEquals("d", read(find(manager, dc, "d.txt")));
    }

    /** The unchanged elements of an activity that also holds a created file. */
    @Test
    void unchangedElementsBesideACreatedFile() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("unchanged");
        DiActivity setup = inactive(manager).createActivity(unique("unchanged"));
        addFile(manager, setup, dc, "u.txt", "u");
        setup.checkIn();
        DiActivity work = inactive(manager).createActivity(unique("unchanged"));
        // u.txt is checked out but never written, so it counts as unchanged. The newly added n.txt
        // is not listed.
        find(manager, dc, "u.txt").checkoutForEdit(work, false);
        addFile(manager, work, dc, "n.txt", "n");
        assertEquals(List.of("u.txt"), Arrays.stream(work.getUnchangedElements()).map(DiResource::getName).toList());
    }

    /** Content goes up from the client folder on upload, comes down on download, and is set directly. */
    @Test
    void contentTravelsBetweenClientAndRepository(@TempDir Path client) throws Exception {
        DiManager manager = TestLandscape.connect();
        RepositoryFixture.ClientFolder folder = new RepositoryFixture.ClientFolder(client);
        TestLandscape.factory().getDiCallbackManager().enlistRepositoryCallback(folder);
        String dc = unique("transfer");
        DiActivity activity = inactive(manager).createActivity(unique("transfer"));
        // addFile sets the content directly through setContent, without the client folder.
        DiVersionedFile file = (DiVersionedFile) addFile(manager, activity, dc, "t.txt", "set directly");
        assertEquals("set directly", read(file));

        // The local path must match the layout ClientFolder.file maps to, or upload would find no
        // local copy and leave the content as it is.
        Path local = client.resolve("DCs/example.org/" + dc + "/_comp/t.txt");
        Files.createDirectories(local.getParent());
        Files.writeString(local, "from the client");
        file.upload();
        // The file is read through the activity's resources, since the activity has not been
        // checked in.
        assertEquals("from the client", read(named(activity, "t.txt")));

        // Deleting the local copy before download shows that the file is written back from the
        // repository by the callback.
        Files.delete(local);
        activity.download(true);
        assertEquals("from the client", Files.readString(local));
        TestLandscape.factory().getDiCallbackManager().delistRepositoryCallback(folder);
    }

    /**
     * Files and folders made at a location come under version control, also as a whole hierarchy; folders
     * are not taken into the non-versioned archive.
     */
    @Test
    void newFilesAndFoldersComeUnderVersionControl() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("add");
        DiActivity activity = inactive(manager).createActivity(unique("add"));
        DiVersionedResource folder = manager.location().createFolder(RepositoryFixture.SC, RepositoryFixture.VENDOR, dc,
                RepositoryFixture.VENDOR, "lib").addToVersionControl(activity);
        // A folder newly put under version control is checked out for create until its activity is
        // checked in.
        assertEquals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE, folder.getVersionState());
        addFile(manager, activity, dc, "lib/one.txt", "one");
        // Putting a folder into the non-versioned archive with addToRepository throws
        // SAPUnsupportedOperationException.
        assertThrows(SAPUnsupportedOperationException.class, () -> manager.location().createFolder(RepositoryFixture.SC,
                RepositoryFixture.VENDOR, dc, RepositoryFixture.VENDOR, "archive").addToRepository());
        activity.checkIn();

        // The Transient tree adds a folder named more, holding two.txt and three.txt, below lib in
        // one call.
        DiActivity mass = inactive(manager).createActivity(unique("add"));
        ((DiVersionedFolder) find(manager, dc, "lib")).massAddToVersionControl(
                new Transient("more", new Transient("two.txt", "two"), new Transient("three.txt", "three")), mass);
        assertEquals(0, mass.checkIn().length);

        assertEquals("one", read(find(manager, dc, "lib/one.txt")));
        assertEquals("three", read(find(manager, dc, "lib/more/three.txt")));
        // Sorted because item order is not asserted. two.txt sits inside more, so lib lists only
        // more and one.txt.
        assertEquals(List.of("more", "one.txt"), Arrays.stream(((DiVersionedFolder) find(manager, dc, "lib"))
                .getVersionedFolderItems()).map(DiResource::getName).sorted().toList());
    }

    /** Check-in, revert, delete of an activity, moving its elements, and integration into another workspace. */
    @Test
    void closeWorkCheckInRevertDeleteMoveAndIntegrate() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiSourceCompartment compartment = RepositoryFixture.compartment(manager);
        DiWorkspace workspace = compartment.getInactiveWorkspace();
        String dc = unique("close");
        DiActivity reverted = workspace.createActivity(unique("close"));
        addFile(manager, reverted, dc, "gone.txt", "gone");
        // Undoing the checkout of a never checked-in file empties the activity and leaves nothing
        // at the path.
        reverted.uncheckout();
        assertTrue(reverted.isEmpty());
        assertNull(find(manager, dc, "gone.txt"));
        DiActivity deleted = workspace.createActivity(unique("close"));
        // A deleted activity reports itself as no longer valid.
        deleted.delete();
        assertFalse(deleted.isValid());

        DiActivity first = workspace.createActivity(unique("close"));
        DiActivity second = workspace.createActivity(unique("close"));
        addFile(manager, first, dc, "kept.txt", "kept");
        // Passing all of the elements moves everything, so first is left empty and second carries
        // kept.txt into the check-in.
        first.moveElements(first.getElements(), second);
        assertTrue(first.isEmpty());
        assertEquals(0, second.checkIn().length);
        assertEquals(DiActivityStateEnum.CLOSED, second.getState());
        assertEquals("kept", read(find(manager, dc, "kept.txt")));

        DiWorkspace active = compartment.getActiveWorkspace();
        // The active workspace has no version of kept.txt yet, so integrating meets no collision.
        assertEquals(0, second.integrate(active, DiActivityIntegrationModeEnum.KEEP_WORKSPACE_VERSION).length);
        // Reading through the active workspace's remote path shows that integration copied the
        // file there.
        assertEquals("kept", read(manager.location().getVersionedResource(active.getAbsoluteRemotePath(),
                "DCs/example.org/" + dc + "/_comp/kept.txt")));
    }

    /**
     * Collisions resolved. Integration collisions by keeping the active version, taking the colliding one, or
     * a merge marked as resolved; a check-in collision by taking the colliding version.
     */
    @Test
    void collisionsAreResolved() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiSourceCompartment compartment = RepositoryFixture.compartment(manager);
        DiWorkspace inactive = compartment.getInactiveWorkspace();
        DiWorkspace active = compartment.getActiveWorkspace();
        String dc = unique("collide");
        // Every file starts as "base" in both workspaces, so that edits on each side share a
        // predecessor.
        integratedBase(manager, compartment, dc, "keep.txt", "take.txt", "merge.txt");
        // One activity in the active workspace collects all three resolutions and is checked in
        // once at the end.
        DiActivity resolve = active.createActivity(unique("collide"));
        // For each file, an inactive change and a competing local edit in the active workspace
        // both descend from "base", so integrating the change gives one PRED_SUCC collision.
        for (String name : List.of("keep", "take", "merge")) {
            DiActivity change = inactive.createActivity(unique("collide"));
            find(manager, dc, name + ".txt").checkoutForEdit(change, false);
            write(only(change), "change");
            change.checkIn();
            DiActivity local = active.createActivity(unique("collide"));
            inActive(manager, active, dc, name + ".txt").checkoutForEdit(local, false);
            write(only(local), "local");
            local.checkIn();
            // Integration returns the collisions it meets, open, instead of throwing.
            DiIntegrateCollision[] collisions =
                    change.integrate(active, DiActivityIntegrationModeEnum.KEEP_WORKSPACE_VERSION);
            assertEquals(1, collisions.length);
            DiIntegrateCollision collision = collisions[0];
            assertEquals(DiCollisionTypeEnum.PRED_SUCC, collision.getCollisionType());
            assertEquals(DiCollisionStateEnum.OPEN, collision.getCollisionState());
            assertEquals(change.getName(), collision.getIntegratedActivity().getName());
            // keep keeps the local active version, take adopts the change, and the default case
            // merges into a new version with its own content.
            switch (name) {
                case "keep" -> collision.acceptActiveVersion(resolve, active);
                case "take" -> collision.acceptCollidingVersion(resolve, active);
                default -> {
                    DiVersionedFile merge = collision.createMergeVersion(resolve, active);
                    write(merge, "merged");
                    // markAsResolved with the written merge version is what closes this collision.
                    collision.markAsResolved(merge);
                }
            }
            assertEquals(DiCollisionStateEnum.CLOSED, collision.getCollisionState());
            // The resolver recorded is the landscape's default user, whose manager did the
            // resolving.
            assertEquals(TestLandscape.USER, collision.getResolvedBy());
        }
        assertEquals(0, resolve.checkIn().length);
        assertEquals("local", read(inActive(manager, active, dc, "keep.txt")));
        assertEquals("change", read(inActive(manager, active, dc, "take.txt")));
        assertEquals("merged", read(inActive(manager, active, dc, "merge.txt")));

        DiActivity mine = inactive.createActivity(unique("collide"));
        // theirs belongs to a manager connected as other, so two users edit keep.txt from the same
        // version.
        DiActivity theirs = inactive(RepositoryFixture.connect("other")).createActivity(unique("collide"));
        find(manager, dc, "keep.txt").checkoutForEdit(mine, false);
        find(RepositoryFixture.connect("other"), dc, "keep.txt").checkoutForEdit(theirs, false);
        write(only(theirs), "theirs");
        // theirs checks in first, so mine now holds an outdated predecessor.
        assertEquals(0, theirs.checkIn().length);
        // Checking in mine meets the newer version, returns one collision and leaves mine open.
        DiCheckInCollision[] checkInCollisions = mine.checkIn();
        assertEquals(1, checkInCollisions.length);
        assertTrue(mine.isOpen());
        // After the colliding version is accepted and mine is written again, the second check-in
        // succeeds and the final content is "mine".
        checkInCollisions[0].acceptCollidingVersion();
        write(only(mine), "mine");
        assertEquals(0, mine.checkIn().length);
        assertEquals("mine", read(find(manager, dc, "keep.txt")));
    }

    /** An activity integrated with collisions on two files: each collision is resolved on its own file. */
    @Test
    void collisionsOfOneActivityOnTwoFiles() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiSourceCompartment compartment = RepositoryFixture.compartment(manager);
        DiWorkspace inactive = compartment.getInactiveWorkspace();
        DiWorkspace active = compartment.getActiveWorkspace();
        String dc = unique("collide");
        integratedBase(manager, compartment, dc, "one.txt", "two.txt");
        DiActivity change = inactive.createActivity(unique("collide"));
        DiActivity local = active.createActivity(unique("collide"));
        // Both files are checked out in the same change and local activities, so one integration
        // meets two collisions.
        for (String name : List.of("one.txt", "two.txt")) {
            find(manager, dc, name).checkoutForEdit(change, false);
            write(named(change, name), "change");
            inActive(manager, active, dc, name).checkoutForEdit(local, false);
            write(named(local, name), "local");
        }
        change.checkIn();
        local.checkIn();
        DiIntegrateCollision[] collisions = change.integrate(active, DiActivityIntegrationModeEnum.KEEP_WORKSPACE_VERSION);
        assertEquals(2, collisions.length);
        DiActivity resolve = active.createActivity(unique("collide"));
        // Each collision is resolved on its own file, into one shared resolve activity.
        for (DiIntegrateCollision collision : collisions) {
            collision.acceptCollidingVersion(resolve, active);
            assertEquals(DiCollisionStateEnum.CLOSED, collision.getCollisionState());
        }
        assertEquals(0, resolve.checkIn().length);
        assertEquals("change", read(inActive(manager, active, dc, "one.txt")));
        assertEquals("change", read(inActive(manager, active, dc, "two.txt")));
    }

    /** Version history and graph, revisions with their relations, creating and used activities. */
    @Test
    void versionHistoryGraphAndActivities() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiWorkspace workspace = inactive(manager);
        String dc = unique("history");
        DiActivity first = workspace.createActivity(unique("history"));
        addFile(manager, first, dc, "h.txt", "one");
        first.checkIn();
        DiActivity second = workspace.createActivity(unique("history"));
        find(manager, dc, "h.txt").checkoutForEdit(second, false);
        write(only(second), "two");
        second.checkIn();
        // The third checkout stays open and never checked in, so it adds no revision but is
        // counted as a used activity.
        DiActivity open = workspace.createActivity(unique("history"));
        find(manager, dc, "h.txt").checkoutForEdit(open, false);

        DiVersionedResource file = find(manager, dc, "h.txt");
        DiVersionHistory history = file.getVersionHistory();
        // The two revisions come from the two check-ins, and their sequence numbers are strings.
        assertEquals(2, history.getRevisions().length);
        assertEquals("1", history.getRootRevision().getRevisionSequenceNumber());
        assertEquals("2", history.getActiveRevision().getRevisionSequenceNumber());
        DiRevisionRelation[] relations = history.getRevisionRelations();
        assertEquals(1, relations.length);
        // One relation links revision 1 as predecessor to revision 2.
        assertEquals(DiRevisionRelationTypeEnum.PRED_SUCC, relations[0].getRelationType());
        assertEquals(first.getName(), history.getRootRevision().getCreatingActivity().getName());
        DiVersionGraph graph = file.getVersionGraph();
        assertEquals(2, graph.getContainedRevisions().length);
        // The graph's active revision in this workspace is the one that second created.
        assertEquals(second.getName(), graph.getActiveRevision(workspace).getCreatingActivity().getName());

        // The resource held by open is its checked-out version, whose creating activity is open
        // itself.
        assertEquals(open.getName(), only(open).getCreatingActivity().getName());
        // Only the open activity is listed as used; the two closed activities that created
        // revisions are not.
        assertEquals(List.of(open.getName()),
                Arrays.stream(file.getUsedActivities()).map(DiActivity::getName).toList());
    }

    /**
     * A checked-in development component exported as a stream and imported into another development
     * configuration's source compartment lands there with its definition and its sources.
     */
    @Test
    void exportAndImportADevelopmentComponent() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("app/export");
        DiActivity activity = inactive(manager).createActivity(unique("export"));
        RepositoryFixture.compartment(manager).getInactiveSoftwareComponent().createDevelopmentComponent(dc,
                RepositoryFixture.VENDOR, DiDCTypeEnum.JAVA, "Exported", null).addToVersionControl(activity);
        addFile(manager, activity, dc, "src/java/E.java", "class E {}");
        activity.checkIn();
        Hashtable<String, Object> env = TestLandscape.environment();
        // The release is put into the environment before the propagation manager is created from
        // it.
        env.put("sdic.control.side.component.release", "1.0");
        DiPropagationManager propagation = TestLandscape.factory().getDiPropagationManager(env);

        // The export stream is built from the component as it is checked in to the inactive
        // software component.
        InputStream stream = propagation.exportDC(new DiDevelopmentComponent[] {RepositoryFixture.compartment(manager)
                .getInactiveSoftwareComponent().getTopLevelDevelopmentComponent(dc, RepositoryFixture.VENDOR)});
        // The same environment map, with a different development configuration, gives a manager
        // for the tools configuration; the propagation manager was already created before this
        // change.
        env.put("sdic.control.devconfig", "EXD_TOOLS_D");
        DiManager tools = TestLandscape.factory().getDiManager(env);
        DiSourceCompartment target =
                (DiSourceCompartment) tools.getDevConfig().getCompartmentByName("example.org_TOOLS_1");
        DiWorkspace workspace = target.getInactiveWorkspace();
        // The target holds no definition for the component before the import.
        assertNull(inActive(tools, workspace, dc, ".dcdef"));
        // The import returns no collisions, and it brings in both the sources and the definition
        // file.
        assertEquals(0, propagation.importDC(stream, target, DiIntegrationModeEnum.KEEP_WORKSPACE_VERSION).length);

        assertEquals("class E {}", read(inActive(tools, workspace, dc, "src/java/E.java")));
        assertEquals(read(find(manager, dc, ".dcdef")), read(inActive(tools, workspace, dc, ".dcdef")));
        // The caption set at creation is carried over with the definition.
        assertEquals("Exported", target.getInactiveSoftwareComponent()
                .getTopLevelDevelopmentComponent(dc, RepositoryFixture.VENDOR).getCaption());
    }

    /** Files with the content "base", checked in and integrated into the compartment's active workspace. */
    private static void integratedBase(DiManager manager, DiSourceCompartment compartment, String dc, String... paths)
            throws Exception {
        // The activity is named with "collide" whatever the caller is.
        DiActivity base = compartment.getInactiveWorkspace().createActivity(unique("collide"));
        for (String path : paths) {
            addFile(manager, base, dc, path, "base");
        }
        base.checkIn();
        // The collisions returned by this integration are not looked at.
        base.integrate(compartment.getActiveWorkspace(), DiActivityIntegrationModeEnum.KEEP_WORKSPACE_VERSION);
    }

    /** The resource at the path below the development component's folder in the given workspace. */
    private static DiVersionedResource inActive(DiManager manager, DiWorkspace workspace, String dc, String path)
            throws Exception {
        // Works like find, but for any workspace, by its remote path plus the component folder
        // layout; it returns null when nothing is there.
        return manager.location().getVersionedResource(workspace.getAbsoluteRemotePath(),
                "DCs/example.org/" + dc + "/_comp/" + path);
    }

    private static DiProperty custom(String name, String value) throws Exception {
        // Every custom property made here is in the TEST namespace.
        return DiPropertyFactoryImpl.getInstance().createCustomProperty("TEST", name, value);
    }

    private static boolean hasName(DiActivity activity, String name) {
        return activity.getName().equals(name);
    }

    /** The resource of the given name among an activity's resources, or null. */
    private static DiVersionedResource named(DiActivity activity, String name) throws Exception {
        // Returns the first resource with that name, or null when the activity holds none.
        return Arrays.stream(activity.getActivityResources()).filter(r -> r.getName().equals(name)).findFirst()
                .orElse(null);
    }

    /** A file with its content, or a folder with its children, to add as a whole. */
    private static final class Transient implements DiTransientResource {
        private final String name;
        /**
         * null for a folder; the file constructor sets it.
         */
        private final String content;
        /**
         * null for a file; the folder constructor sets it, as an empty array when no children are
         * given.
         */
        private final DiTransientResource[] children;

        Transient(String name, String content) {
            this.name = name;
            this.content = content;
            this.children = null;
        }

        /**
         * A call with only a name, such as new Transient("x"), picks this constructor with an
         * empty array and so builds an empty folder.
         */
        Transient(String name, DiTransientResource... children) {
            this.name = name;
            this.content = null;
            this.children = children;
        }

        public String getName() {
            return name;
        }

        public String getAbsolutePath() {
            return null;
        }

        public boolean isFile() {
            // Whether this is a file depends only on the children array being null, and not on
            // whether any content was given.
            return children == null;
        }

        public DiTransientResource[] listResources() {
            return children;
        }

        public long getContentLength() {
            // Counts characters, which equals the byte count of getContent for the ASCII contents
            // used in this test.
            return content.length();
        }

        public String getContentType() {
            return "text/plain";
        }

        public java.io.InputStream getContent() {
            // getBytes uses the platform default charset, unlike the UTF-8 helpers of
            // RepositoryFixture.
            return new java.io.ByteArrayInputStream(content.getBytes());
        }
    }
}
