/*
 * Exercises propagation requests against the test landscape. Each test checks in a development
 * component through BuildFixture and, in most cases, activates it. It then creates a request on
 * the system that development resolves, adds the activity, releases the request and reads states
 * back. The helper names lists request names per state, and it can take a system from a freshly
 * connected manager so that the state is read from the server rather than from the local request
 * object. Events is enlisted with the factory's callback manager for one test and delisted at its
 * end, so it records only what is reported while it is registered.
 */
package com.sap.di.sdic.propagation;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.BuildFixture;
import com.sap.di.sdic.build.DiActivationFlag;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiLandscapeOperationTypeEnum;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import static com.sap.di.sdic.build.BuildFixture.definition;
import static com.sap.di.sdic.build.BuildFixture.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Propagation requests of a system, released to the change management server, and the rules they rest on. */
class PropagationTest {

    /**
     * Resolves the system by walking domain, track and system names. The manager is a parameter so
     * that a newly connected manager can be passed to read what the server holds.
     */
    private static DiSystem development(DiManager manager) throws Exception {
        return manager.getDomain("EXD").getTrack("Application").getSystem("D");
    }

    /**
     * Maps every request in the given state to its name. Callers only test membership with
     * contains, so the order of the list does not matter.
     */
    private static List<String> names(DiSystem system, DiPropagationRequestStateEnum state) throws Exception {
        return Arrays.stream(system.getAllPropagationRequests(state)).map(DiPropagationRequest::getName).toList();
    }

    /** An activated change is released in a propagation request; the server lists it as finished; callbacks hear of it. */
    @Test
    void releasesAPropagationRequest() throws Exception {
        DiManager manager = TestLandscape.connect();
        Events events = new Events();
        // The callback is registered on the factory's shared callback manager rather than on this
        // manager, so the delist call at the end of the test is what removes it.
        TestLandscape.factory().getDiCallbackManager().enlistLandscapeCallback(events);
        String dc = unique("propagated");
        DiActivity activity = BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc));
        // Activation must come before release for the request to close at once; the third test
        // shows that an unactivated activity leaves the request waiting in NEW.
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, activity);
        DiSystem system = development(manager);
        String name = unique("release");

        DiPropagationRequest request = system.createPropagationRequest(name);
        // A new request starts in CREATED, and releasing it with an activated activity moves it
        // straight to CLOSED.
        assertEquals(DiPropagationRequestStateEnum.CREATED, request.getRequestState());
        request.addPropagatableVSet(activity);
        request.release();
        assertEquals(DiPropagationRequestStateEnum.CLOSED, request.getRequestState());
        // Exactly one begin and one end are expected for the release, with no cancelled entry.
        assertEquals(List.of("begin", "end"), events.operations);
        // A second connection reads the list from the server, so this checks that the request is
        // stored there as CLOSED and not only in the local request object.
        assertTrue(names(development(TestLandscape.connect()), DiPropagationRequestStateEnum.CLOSED).contains(name));
        TestLandscape.factory().getDiCallbackManager().delistLandscapeCallback(events);
    }

    /** An activated change is found among the activated activities, once released among the released ones. */
    @Test
    void activitiesAreQueriedAsActivatedThenReleased() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("queried");
        DiActivity activity = BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc));
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, activity);
        DiWorkspace workspace = BuildFixture.compartment(manager).getInactiveWorkspace();
        // queried narrows the result to this activity's name, so the list holds one name while the
        // activity is in that state and is empty otherwise, whatever other activities the
        // workspace holds.
        assertEquals(List.of(activity.getName()), queried(workspace, DiActivityStateEnum.ACTIVATED, activity));

        DiPropagationRequest request = development(manager).createPropagationRequest(unique("query"));
        request.addPropagatableVSet(activity);
        request.release();
        // Release moves the activity out of ACTIVATED and into RELEASED.
        assertEquals(List.of(), queried(workspace, DiActivityStateEnum.ACTIVATED, activity));
        assertEquals(List.of(activity.getName()), queried(workspace, DiActivityStateEnum.RELEASED, activity));
    }

    /**
     * Keeps only the workspace's activities in the state whose name equals the given activity's
     * name; a second activity with the same name would appear twice.
     */
    private static List<String> queried(DiWorkspace workspace, DiActivityStateEnum state, DiActivity activity)
            throws Exception {
        return Arrays.stream(workspace.getActivities(state)).map(DiActivity::getName)
                .filter(activity.getName()::equals).toList();
    }

    /**
     * A request whose activity is not activated stays open on the server until it is; such an open request read back
     * from the server is refused a second release, as is a released one.
     */
    @Test
    void releaseIsRefusedForAnOpenRequest() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("pending");
        // The activity is checked in but not activated, so the release below is accepted while the
        // request stays open.
        DiActivity activity = BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc));
        DiSystem system = development(manager);
        String name = unique("early");
        DiPropagationRequest request = system.createPropagationRequest(name);
        request.addPropagatableVSet(activity);
        request.release();
        // A second release on the same request object is refused with DiInvalidStateException.
        assertThrows(DiInvalidStateException.class, request::release);

        // Reading the request back from the NEW list gives a separate object whose release is
        // refused as well; orElseThrow fails the test if the request is not in NEW.
        DiPropagationRequest open = Arrays.stream(system.getAllPropagationRequests(DiPropagationRequestStateEnum.NEW))
                .filter(r -> r.getName().equals(name)).findFirst().orElseThrow();
        assertThrows(DiInvalidStateException.class, open::release);
        // Activating afterwards closes the waiting request, which then leaves NEW and shows up in
        // CLOSED.
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, activity);
        assertTrue(names(system, DiPropagationRequestStateEnum.CLOSED).contains(name));
        assertTrue(!names(system, DiPropagationRequestStateEnum.NEW).contains(name));
    }

    /** The client's landscape callback: records the operations it hears of. */
    static final class Events implements DiLandscapeCallback {
        /**
         * Holds one entry per callback in the order the calls arrive: begin, end or cancelled.
         */
        final List<String> operations = new ArrayList<>();

        /**
         * Returns the landscape's SIDE_ID, the same id that ClientFolder returns.
         */
        public String getSIDEID() {
            return TestLandscape.SIDE_ID;
        }

        /**
         * The operation type, environment, unit and clients are all ignored; only the fact of the
         * call is recorded.
         */
        public void beginLandscapeOperation(DiLandscapeOperationTypeEnum type, Hashtable<String, Object> env,
                DiObject unit, DiObject[] clients) {
            operations.add("begin");
        }

        public void endLandscapeOperation(DiLandscapeOperationTypeEnum type, Hashtable<String, Object> env,
                DiObject unit, DiObject[] clients, boolean withErrors) {
            operations.add("end");
        }

        public void cancelledLandscapeOperation(DiLandscapeOperationTypeEnum type, Hashtable<String, Object> env,
                DiObject unit, DiObject[] clients, String message) {
            operations.add("cancelled");
        }
    }
}
