// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.release;

import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.client.types.CMSChangeList;
import com.sap.cms.client.types.CMSChangeRequest;
import com.sap.cms.client.types.RequestID;
import com.sap.cms.util.exception.CMSApplicationException;
import com.sap.cms.util.exception.client.CMSClientChangeRequestNotFoundException;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;
import com.sap.lcr.landscape.Landscape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clients of the change requests of a change management server of the landscape, kept in memory per server. A change
 * request is released from a change management workspace (see {@link CmsWorkspaces}) with the activities of its
 * change lists, which join its released version-set group in the repository; it is finished (state 2) once all of
 * them are activated, and unfinished (state 0) until then.
 */
public class ReleaseAPIFactory {
    private static final ReleaseAPIFactory INSTANCE = new ReleaseAPIFactory();
    private static final Map<String, List<Request>> SERVERS = new HashMap<>();

    /** A released change request; its component is the change management workspace, its version its number there. */
    private static final class Request {
        final String caption;
        final String workspace;
        final String version;
        final String user;
        final CMSChangeList[] changeLists;

        Request(String caption, String workspace, String version, String user, CMSChangeList[] changeLists) {
            this.caption = caption;
            this.workspace = workspace;
            this.version = version;
            this.user = user;
            this.changeLists = changeLists;
        }

        CMSChangeRequest read() {
            boolean finished = true;
            try {
                for (CMSChangeList list : changeLists) {
                    finished &= CmsWorkspaces.activated(workspace, list.getName());
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the activities of " + caption + ": " + e.getMessage(), e);
            }
            return new CMSChangeRequest(caption, finished ? 2 : 0, workspace, version);
        }
    }

    public static ReleaseAPIFactory getInstance() {
        return INSTANCE;
    }

    public ReleaseAPI createReleaseAPI(ICMSConnectionIdentifier connection) throws CMSClientCreateAPIException {
        if (Landscape.get().cms(connection.getURL()) == null) {
            throw new CMSClientCreateAPIException("No change management server at " + connection.getURL());
        }
        String releasing = connection.getPrincipal() == null ? null : connection.getPrincipal().getUser();
        List<Request> requests;
        synchronized (SERVERS) {
            requests = SERVERS.computeIfAbsent(Landscape.get().cms(connection.getURL()).getAttribute("url"),
                    k -> new ArrayList<>());
        }
        return new ReleaseAPI() {
            public RequestID getRequestIDForWorkspace(String workspace) {
                return new RequestID(workspace);
            }

            /** The finished requests of the workspace (of the user, or all), the latest maxCount if it is positive. */
            public CMSChangeRequest[] getFinishedChangeRequests(RequestID requestID, String user, int maxCount) {
                List<CMSChangeRequest> found = select(requestID, user, 2);
                return found.subList(maxCount > 0 ? Math.max(0, found.size() - maxCount) : 0, found.size())
                        .toArray(new CMSChangeRequest[0]);
            }

            public CMSChangeRequest[] getUnfinishedChangeRequests(RequestID requestID, String user) {
                return select(requestID, user, 0).toArray(new CMSChangeRequest[0]);
            }

            private List<CMSChangeRequest> select(RequestID requestID, String user, int state) {
                List<CMSChangeRequest> found = new ArrayList<>();
                synchronized (requests) {
                    for (Request r : requests) {
                        CMSChangeRequest read = r.read();
                        if (r.workspace.equals(requestID.toString()) && (user == null || user.equals(r.user))
                                && read.getState() == state) {
                            found.add(read);
                        }
                    }
                }
                return found;
            }

            public CMSChangeList[] getChangeListsOfChangeRequest(String component, String version)
                    throws CMSClientChangeRequestNotFoundException {
                synchronized (requests) {
                    for (Request r : requests) {
                        if (r.workspace.equals(component) && r.version.equals(version)) {
                            return r.changeLists.clone();
                        }
                    }
                }
                throw new CMSClientChangeRequestNotFoundException("No change request " + version + " of " + component);
            }

            public void releaseNewChangeRequest(String name, String workspace, Object options,
                    CMSChangeList[] changeLists) throws CMSApplicationException {
                if (CmsWorkspaces.sourceState(workspace) == null) {
                    throw new CMSApplicationException("No change management workspace " + workspace);
                }
                try {
                    for (CMSChangeList list : changeLists) {
                        CmsWorkspaces.released(workspace, list.getName());
                    }
                } catch (Exception e) {
                    throw new CMSApplicationException("Cannot register change request " + name + ": " + e.getMessage(), e);
                }
                synchronized (requests) {
                    long number = requests.stream().filter(r -> r.workspace.equals(workspace)).count() + 1;
                    requests.add(new Request(name, workspace, Long.toString(number), releasing, changeLists.clone()));
                }
            }
        };
    }
}
