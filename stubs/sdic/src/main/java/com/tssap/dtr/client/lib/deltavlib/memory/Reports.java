// Stand-in for the repository server's client library (outside code, see README): reports, queries and collisions.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IActivityCollection;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.IRepositoryFunctionality;
import com.tssap.dtr.client.lib.deltavlib.IRepositoryOptions;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Activity;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Checkout;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Collision;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Vcr;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Version;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.ActivityCompositeDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionState;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionType;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityQuery;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IClosedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionQuery;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreatedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IGroupRestriction;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMultiExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPersistentCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IXcmReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionSetGroupState;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionSetGroupType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Activity contents and reports, collision reports and the server's options. */
public final class Reports {
    private Reports() {
    }

    /** What an activity holds: its check-outs and creations while open, its versions once checked in. */
    static final class Content implements IActivityContent {
        private final List<ICheckedOutResource> checkedOut = new ArrayList<>();
        private final List<ICreatedResource> created = new ArrayList<>();
        private final List<IClosedResource> closed = new ArrayList<>();
        private int nextCheckedOut;
        private int nextCreated;
        private int nextClosed;

        Content(Res handle, Activity a) {
            synchronized (handle.r) {
                for (Checkout co : a.checkouts) {
                    Res member = handle.of(co);
                    member.contentMember = true;
                    if (co.created()) {
                        created.add(member);
                    } else {
                        checkedOut.add(member);
                    }
                }
                for (Version v : a.versions) {
                    closed.add((IClosedResource) handle.of(v));
                }
            }
        }

        public int checkedOutCount() {
            return checkedOut.size();
        }

        public int createdCount() {
            return created.size();
        }

        public int closedCount() {
            return closed.size();
        }

        public ICheckedOutResource nextCheckOutResource() {
            return checkedOut.get(nextCheckedOut++);
        }

        public ICreatedResource nextCreatedResource() {
            return created.get(nextCreated++);
        }

        public IClosedResource nextClosedResource() {
            return closed.get(nextClosed++);
        }

        public void reset() {
            nextCheckedOut = 0;
            nextCreated = 0;
            nextClosed = 0;
        }

        boolean isEmpty() {
            return checkedOut.isEmpty() && created.isEmpty() && closed.isEmpty();
        }
    }

    static final class Composite implements IActivityComposite {
        private final Res activity;
        private final Content content;

        Composite(Res handle, Activity a) {
            this.activity = handle.of(a);
            this.content = new Content(handle, a);
        }

        public IActivity getActivity() {
            return activity;
        }

        public IActivityContent getActivityContentComponent() {
            return content;
        }
    }

    static final class CheckinCollisionView implements ICheckinCollision {
        private final Res handle;
        private final Repository.CheckinCollision collision;

        CheckinCollisionView(Res handle, Repository.CheckinCollision collision) {
            this.handle = handle;
            this.collision = collision;
        }

        public ICheckedOutResource getCollidingVersion() {
            return (ICheckedOutResource) handle.of(collision.checkout);
        }

        public CollisionType getCollisionType() {
            return collision.type;
        }

        public IVersion getOriginalVersion() {
            return (IVersion) handle.of(collision.checkout.base);
        }

        /** The workspace's version as its workspace resource, so that it can be checked out and merged. */
        public IVersion getWorkspaceVersion() {
            Checkout co = collision.checkout;
            return (IVersion) handle.of(new Vcr(co.ws, co.rel, null));
        }
    }

    static final class CollisionView implements IPersistentCollision {
        private final Res handle;
        private final Collision collision;

        CollisionView(Res handle, Collision collision) {
            this.handle = handle;
            this.collision = collision;
        }

        public IVersion getCollidingVersion() {
            return (IVersion) handle.of(collision.colliding);
        }

        public ICollisionResource getCollisionResource() {
            return (ICollisionResource) handle.of(collision);
        }

        public CollisionType getCollisionType() {
            return collision.type;
        }

        public IVersion getOriginalVersion() {
            return (IVersion) handle.of(collision.original);
        }

        /** While open, the workspace's version as its workspace resource, so that it can be checked out and merged. */
        public IVersion getWorkspaceVersion() {
            synchronized (handle.r) {
                boolean current = collision.open() && collision.ws.active.get(collision.rel) == collision.workspaceVersion;
                return (IVersion) handle.of(current ? new Vcr(collision.ws, collision.rel, null) : collision.workspaceVersion);
            }
        }
    }

    static final class ActivityQuery implements IActivityQuery {
        final Set<String> workspaces = new HashSet<>();
        final Map<String, String> equals = new LinkedHashMap<>();
        String user;
        boolean closedOnly;
        boolean openedOnly;
        Date from;
        Date to;
        String folderPath;
        Boolean empty;
        boolean withoutPropagationRequest;
        final Set<String> memberOf = new HashSet<>();
        final Set<String> notMemberOf = new HashSet<>();

        public void setWorkspace(String workspacePath) {
            workspaces.clear();
            workspaces.add(Repository.norm(workspacePath));
        }

        public void addWorkspace(String workspacePath) {
            workspaces.add(Repository.norm(workspacePath));
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setClosedOnly(boolean closedOnly) {
            this.closedOnly = closedOnly;
        }

        public void setOpenedOnly(boolean openedOnly) {
            this.openedOnly = openedOnly;
        }

        public void setCreationDate(Date from, Date to) {
            this.from = from;
            this.to = to;
        }

        public void setFolderPath(String folderPath) {
            this.folderPath = Repository.norm(folderPath);
        }

        public void setSelectEmptyActivitiesOnly() {
            empty = Boolean.TRUE;
        }

        public void setSelectNonEmptyActivitiesOnly() {
            empty = Boolean.FALSE;
        }

        public void addPropertyEqualsConstraint(IProperty property) {
            equals.put(property.getQualifiedName(), property.getValue());
        }

        public void applyToActivitiesWithoutPropagationRequestId(boolean apply) {
            withoutPropagationRequest = apply;
        }

        /** Version-set groups are registered by change management: an activity names its one in XCM:version-set-group. */
        public void applyToMemberOfGroup(IGroupRestriction[] groups) {
            memberOf.addAll(List.of(groups).stream().map(Object::toString).toList());
        }

        public void applyToNotMemberOfGroup(IGroupRestriction[] groups) {
            notMemberOf.addAll(List.of(groups).stream().map(Object::toString).toList());
        }

        boolean matches(Activity a, Content content) {
            // An activity is in the workspace it was made in and in those it was integrated into (checked in, activated)
            String group = a.props.get("XCM:version-set-group");
            if ((!memberOf.isEmpty() && !memberOf.contains(group)) || notMemberOf.contains(group)
                    || (closedOnly && !a.closed) || (openedOnly && a.closed) || (user != null && !user.equals(a.user))
                    || (!workspaces.isEmpty() && (a.ws == null || !workspaces.contains(a.ws.path))
                        && a.integrated.stream().noneMatch(i -> workspaces.contains(i.ws.path)))
                    || (from != null && a.created.before(from)) || (to != null && a.created.after(to))
                    || (empty != null && empty != content.isEmpty())
                    || (withoutPropagationRequest && a.props.get("XCM:propagation-request-id") != null)) {
                return false;
            }
            for (Map.Entry<String, String> e : equals.entrySet()) {
                if (e.getValue() != null && !e.getValue().equals(a.props.get(e.getKey()))) {
                    return false;
                }
            }
            if (folderPath != null) {
                for (Checkout co : a.checkouts) {
                    if (inFolder(co.ws.path + co.rel) || inFolder(co.rel)) {
                        return true;
                    }
                }
                for (Version v : a.versions) {
                    if (inFolder(v.rel) || (v.creatorWs != null && inFolder(v.creatorWs.path + v.rel))) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        private boolean inFolder(String path) {
            return path.equals(folderPath) || path.startsWith(folderPath + "/");
        }
    }

    static final class ActivityReport implements IActivityReport {
        private final Repository r;
        private final IConnectionIdentifier conn;

        ActivityReport(IConnectionIdentifier conn) {
            this.r = Repository.of(conn);
            this.conn = conn;
        }

        public IActivity[] select(IActivityQuery query) throws VcmFailure {
            List<IActivity> list = new ArrayList<>();
            for (IActivityComposite c : select(query, null)) {
                list.add(c.getActivity());
            }
            return list.toArray(new IActivity[0]);
        }

        public IActivityComposite[] select(IActivityQuery query, ActivityCompositeDef definition) {
            synchronized (r) {
                List<IActivityComposite> list = new ArrayList<>();
                for (Activity a : r.activities.values()) {
                    Composite c = new Composite(Res.of(r, conn, a), a);
                    if (((ActivityQuery) query).matches(a, (Content) c.getActivityContentComponent())) {
                        list.add(c);
                    }
                }
                return list.toArray(new IActivityComposite[0]);
            }
        }
    }

    /** Asks the server to send properties along with resources; the stand-in answers every property read directly. */
    static final class ExpandPropertyReport implements IExpandPropertyReport, IMultiExpandPropertyReport {
        public IExpandPropertyReport add(String qualifiedName) {
            return this;
        }

        public IExpandPropertyReport add(String[] qualifiedNames) {
            return this;
        }

        public IExpandPropertyReport expand(String qualifiedName) {
            return this;
        }

        public IExpandPropertyReport close() {
            return this;
        }

        public void execute(IResource resource) {
        }

        public void add(IExpandPropertyReport report, IResource resource) {
        }

        public void execute() {
        }
    }

    static final class GroupRestriction implements IGroupRestriction {
        VersionSetGroupState state;
        Integer externalState;
        VersionSetGroupType type;

        public void setState(VersionSetGroupState state) {
            this.state = state;
        }

        public void setExternalState(Integer externalState) {
            this.externalState = externalState;
        }

        public void setType(VersionSetGroupType type) {
            this.type = type;
        }

        /** The group as its activities name it: type/state/external state. */
        public String toString() {
            return type + "/" + state + "/" + externalState;
        }
    }

    public static final class XcmReportFactory implements IXcmReportFactory {
        public IActivityQuery createActivityQuery() {
            return new ActivityQuery();
        }

        public IActivityReport createActivityReport(IConnectionIdentifier conn, String basePath) {
            return new ActivityReport(conn);
        }

        public IExpandPropertyReport createExpandPropertyReport() {
            return new ExpandPropertyReport();
        }

        public IMultiExpandPropertyReport createMultiExpandPropertyReport() {
            return new ExpandPropertyReport();
        }

        public IGroupRestriction createGroupRestriction() {
            return new GroupRestriction();
        }
    }

    static final class CollisionQuery implements ICollisionQuery {
        String workspace;
        String activity;
        CollisionState state;
        CollisionType type;

        public void setWorkspace(String workspacePath) {
            workspace = Repository.norm(workspacePath);
        }

        public void setIntegratedActivity(String activityPath) {
            activity = activityPath == null ? null : Repository.norm(activityPath);
        }

        public void setCollisionState(CollisionState state) {
            this.state = state;
        }

        public void setCollisionType(CollisionType type) {
            this.type = type;
        }
    }

    public static final class CollisionReportFactory implements ICollisionReportFactory {
        public ICollisionQuery createQuery() {
            return new CollisionQuery();
        }

        public ICollisionReport createReport(IConnectionIdentifier conn, String basePath) {
            Repository r = Repository.of(conn);
            return query -> {
                CollisionQuery q = (CollisionQuery) query;
                synchronized (r) {
                    List<IPersistentCollision> list = new ArrayList<>();
                    for (Collision c : r.collisions) {
                        if ((q.workspace == null || q.workspace.equals(c.ws.path))
                                && (q.activity == null || q.activity.equals(c.integrated.path))
                                && (q.state == null || (q.state == CollisionState.OPEN) == c.open())
                                && (q.type == null || q.type == c.type)) {
                            list.add(new CollisionView(Res.of(r, conn, c), c));
                        }
                    }
                    return list.toArray(new IPersistentCollision[0]);
                }
            };
        }
    }

    /** The server's activity collection (under "act/") and the functionalities it offers. */
    public static final class RepositoryOptions implements IRepositoryOptions {
        public IActivityCollection[] getActivityCollectionSet(IConnectionIdentifier conn, String basePath) {
            // Gives one activity collection built from this repository's base path and ignores the
            // basePath argument; the DeltaV library instead asks the server for its activity
            // collection set.
            String path = Repository.of(conn).activityBase();
            return new IActivityCollection[] {() -> path};
        }

        public IRepositoryFunctionality[] getFunctionalitySet(IConnectionIdentifier conn, IRepositoryFunctionality[] required) {
            Repository.of(conn);
            // Reports every required functionality as supported, without asking the server and
            // whatever the server is.
            return required.clone();
        }
    }
}
