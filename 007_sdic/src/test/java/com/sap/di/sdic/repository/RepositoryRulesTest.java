/*
 * Drives the repository through the library's public manager, connected to the in-memory landscape
 * of TestLandscape, and checks how it treats conflicts, collisions, reverts, refused downloads, a
 * held workspace lock and a missing SIDE id. Each test names its development component and
 * activities through unique(...), and creates, finds and reads files through RepositoryFixture
 * helpers. The sync test enlists a callback with the shared factory and delists it in a finally
 * block, so later tests never receive its calls.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.test.TestLandscape;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.sap.di.sdic.repository.RepositoryFixture.addFile;
import static com.sap.di.sdic.repository.RepositoryFixture.find;
import static com.sap.di.sdic.repository.RepositoryFixture.inactive;
import static com.sap.di.sdic.repository.RepositoryFixture.read;
import static com.sap.di.sdic.repository.RepositoryFixture.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules the repository jobs rest on: conflicts, collisions, reverts, aborted syncs and the server's errors. */
class RepositoryRulesTest {

    /** Conflicts the server answers with 409 reach the caller as the library's exceptions with their reason. */
    @Test
    void conflictsBecomeTheLibrarysExceptions() throws Exception {
        DiManager manager = TestLandscape.connect();
        // A second caller connected through the fixture as "other", so that two users can compete
        // for the same files.
        DiManager other = RepositoryFixture.connect("other");
        String dc = unique("conflict");
        DiActivity setup = inactive(manager).createActivity(unique("conflict"));
        addFile(manager, setup, dc, "x.txt", "x");
        setup.checkIn();

        // The true flag asks for an exclusive checkout, as the reason asserted below shows, so the
        // other user's plain checkout of x.txt is refused.
        find(manager, dc, "x.txt").checkoutForEdit(inactive(manager).createActivity(unique("conflict")), true);
        DiActivity theirs = inactive(other).createActivity(unique("conflict"));
        DiActionForbiddenException locked = assertThrows(DiActionForbiddenException.class,
                () -> find(other, dc, "x.txt").checkoutForEdit(theirs, false));
        assertEquals(DiReasonCode.RESOURCE_CHECKEDOUT_EXCLUSIVELY, locked.getReason());

        // y.txt exists only on the client until addToVersionControl. The other user checks in a
        // y.txt first, so adding this one fails with RESOURCE_ALREADY_EXISTS. That exception
        // exposes its reason through getReasonCode, not getReason.
        DiFile late = manager.location().createFile(RepositoryFixture.SC, RepositoryFixture.VENDOR, dc,
                RepositoryFixture.VENDOR, "y.txt");
        DiActivity first = inactive(other).createActivity(unique("conflict"));
        addFile(other, first, dc, "y.txt", "first");
        first.checkIn();
        DiRemoteServerException exists = assertThrows(DiRemoteServerException.class,
                () -> late.addToVersionControl(inactive(manager).createActivity(unique("conflict"))));
        assertEquals(DiReasonCode.RESOURCE_ALREADY_EXISTS, exists.getReasonCode());
    }

    /** A file created in two activities collides by name at the second check-in; keeping the active one drops it. */
    @Test
    void aNameCollisionAtCheckInKeepsTheActiveFile() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("name");
        DiActivity first = inactive(manager).createActivity(unique("name"));
        DiActivity second = inactive(manager).createActivity(unique("name"));
        addFile(manager, first, dc, "n.txt", "first");
        addFile(manager, second, dc, "n.txt", "second");
        // An empty collision array means the check-in went through cleanly.
        assertEquals(0, first.checkIn().length);

        DiCheckInCollision[] collisions = second.checkIn();
        assertEquals(1, collisions.length);
        assertEquals(DiCollisionTypeEnum.NAME, collisions[0].getCollisionType());
        // A collision leaves the activity open, so it can be resolved and checked in again.
        assertTrue(second.isOpen());
        // Resolving in favour of the active version lets the retry succeed with no collisions and
        // keeps "first" as the file's content.
        collisions[0].acceptActiveVersion();
        assertEquals(0, second.checkIn().length);
        assertEquals("first", read(find(manager, dc, "n.txt")));
    }

    /** Reverting an activity drops the files and folders it created; their names are free again. */
    @Test
    void revertDropsNewFilesAndFolders() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("revert");
        DiActivity reverted = inactive(manager).createActivity(unique("revert"));
        addFile(manager, reverted, dc, "deep/r.txt", "reverted");
        // Reverting also removes the folder "deep" that was created for the nested path, so find
        // returns null for it.
        reverted.uncheckout();
        assertTrue(reverted.isEmpty());
        assertNull(find(manager, dc, "deep"));

        // Adding the same path again in a new activity proves the reverted names are free.
        DiActivity again = inactive(manager).createActivity(unique("revert"));
        addFile(manager, again, dc, "deep/r.txt", "again");
        assertEquals(0, again.checkIn().length);
        assertEquals("again", read(find(manager, dc, "deep/r.txt")));
    }

    /** A client that cancels a download stops the sync: files after it are not handed over. */
    @Test
    void aCancellingClientStopsTheSync(@TempDir Path client) throws Exception {
        DiManager manager = TestLandscape.connect();
        RepositoryFixture.ClientFolder folder = new RepositoryFixture.ClientFolder(client);
        String dc = unique("abort");
        DiActivity activity = inactive(manager).createActivity(unique("abort"));
        for (String name : List.of("a.txt", "b.txt", "c.txt")) {
            addFile(manager, activity, dc, name, name);
        }
        activity.checkIn();
        // The client refuses b.txt, so the sync stops there: only a.txt is recorded as downloaded,
        // and c.txt is never written.
        folder.refused.add("b.txt");
        TestLandscape.factory().getDiCallbackManager().enlistRepositoryCallback(folder);
        // The finally block delists the callback even if forceSync throws, so it cannot leak into
        // other tests through the shared factory.
        try {
            ((DiVersionedFolder) find(manager, dc, "")).forceSync();
        } finally {
            TestLandscape.factory().getDiCallbackManager().delistRepositoryCallback(folder);
        }
        // The path of the files under the component. substring(1) drops its leading slash so it
        // resolves inside the client directory.
        String comp = "/DCs/example.org/" + dc + "/_comp/";
        assertEquals(List.of(comp + "a.txt"), folder.downloaded);
        assertFalse(Files.exists(client.resolve(comp.substring(1) + "c.txt")));
    }

    /**
     * A check-in meeting another one's hold on the shared workspace lock is tried again as often as configured, then
     * fails with the activity still open; once the lock is free it goes through.
     */
    @Test
    void aCheckInIsRetriedWhileTheWorkspaceLockIsHeld() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiWorkspace workspace = inactive(manager);
        DiActivity activity = workspace.createActivity(unique("lock"));
        String dc = unique("lock");
        addFile(manager, activity, dc, "l.txt", "l");
        // Reaches the in-memory server workspace through the host's connection id and the
        // workspace's remote path, so another thread can hold its lock.
        Repository.Workspace server = Repository.of(DiInternalManager.getInstance().getDTRHost(workspace)
                .getConnectionID()).workspace(workspace.getAbsoluteRemotePath());
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The thread holds the lock until release is counted down. The held latch keeps the first
        // check-in from starting until the lock is taken.
        Thread other = new Thread(() -> {
            try {
                server.lock();
                held.countDown();
                release.await();
                server.unlock();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        other.start();
        held.await();
        // The server's lock error arrives as the cause's message, wrapped in the library's remote
        // server exception.
        DiRemoteServerException refused = assertThrows(DiRemoteServerException.class, activity::checkIn);
        assertTrue(refused.getCause().getMessage().contains("x:could-not-obtain-shared-workspace-lock"));
        assertTrue(activity.isOpen());
        // Releasing, then joining, makes sure the lock is free before the second check-in is
        // attempted.
        release.countDown();
        other.join();
        assertEquals(0, activity.checkIn().length);
        assertEquals("l", read(find(manager, dc, "l.txt")));
    }

    /** A propagation manager needs the SIDE id of its caller. */
    @Test
    void aPropagationManagerWithoutSideIdIsRefused() throws Exception {
        Hashtable<String, Object> env = TestLandscape.environment();
        // The component release is set but the SIDE component code is removed, so the factory
        // refuses the propagation manager with a DiConditionalException.
        env.put("sdic.control.side.component.release", "1.0");
        env.remove("sdic.control.side.component.code");
        assertThrows(DiConditionalException.class, () -> TestLandscape.factory().getDiPropagationManager(env));
    }
}
