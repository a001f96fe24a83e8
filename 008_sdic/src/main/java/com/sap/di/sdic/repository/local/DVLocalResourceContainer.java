package com.sap.di.sdic.repository.local;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiTransientResource;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.access.DepthInfinitySynchronizer;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollectionSynchronizerFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollectionSynchronizerOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollectionSynchronizer;
import com.tssap.dtr.client.lib.deltavlib.xcm.ILocalFile;
import com.tssap.dtr.client.lib.deltavlib.xcm.ILocalResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IResourceResultSet;
import com.tssap.dtr.client.lib.deltavlib.xcm.SelectResourcesOption;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class is used to keep track of the contents of an activity. It provides methods to add resources for checkIn,
 * checkOut and create. It requires a DeltaVActivity that contains part of the resources to do additions.
 */
public class DVLocalResourceContainer {
    private static final Location TRACE = Location.getLocation(DVLocalResourceContainer.class);

    /**
     * Resources allready in DVActivity. Key = Path Value = resource
     */
    private HashMap<String, IResource> _resourceAllreadyInActivity = new HashMap<String, IResource>();
    /**
     * Sorted by String order, so a path always comes before every path that starts with it.
     * iterator() therefore yields parent collections before their children.
     */
    private TreeMap<String, Object> _localResources = new TreeMap<String, Object>();

    /**
     * Key = absolute path; Value = wrPath
     */
    private TreeMap<String, String> _pathToWRPathMap = new TreeMap<String, String>(new Comparator<String>() {
        public int compare(String o1, String o2) {
            // Reverse order, so a longer path comes before the shorter paths it starts with.
            return o2.compareTo(o1);
        }
    });
    private DTRHost _dtrHost;
    private IActivity _dvAct;
    /**
     * Constant used when the user intends to upload a file, the file doesn't exist on the remote
     */
    public static final int FILE_FOR_CREATE = 1;
    /**
     * Constant used when the user intends to create a collection to which a child resource will be uploaded. The
     * collection doesn't exist on the remote.
     */
    public static final int COLLECTION_FOR_CREATE = 2;
    /**
     * Constant used when the user intends to edit a file
     */
    public static final int FILE_FOR_EDIT = 3;
    /**
     * Constant used when the user intends to edit a collection or a child resource of that collection
     */
    public static final int COLLECTION_FOR_EDIT = 4;

    /**
     * Create a DVResourceContainer that knows the resources already checked out or created in the given activity.
     *
     * @param dtrHost
     *          DTRHost
     * @param dvAct
     *          the activity for root folder
     * @throws DiException
     */
    public DVLocalResourceContainer(DTRHost dtrHost, IActivity dvAct) throws DiException {
        _dtrHost = dtrHost;
        _dvAct = dvAct;
        try {
            IActivityContent content = _dvAct.getContent();
            int checkedOutCount = content.checkedOutCount();
            int createdCount = content.createdCount();
            for (int i = 0; i < checkedOutCount; i++) {
                IResource dvRes = content.nextCheckOutResource();
                String canPath = dvRes.getCanonicalPath();
                // Entries are keyed by canonical path with getPath as the WR path. A path reported
                // both as checked out and as created keeps the values from the created loop, which
                // runs second.
                _resourceAllreadyInActivity.put(canPath, dvRes);
                _pathToWRPathMap.put(canPath, dvRes.getPath());
            }
            for (int i = 0; i < createdCount; i++) {
                IResource dvRes = content.nextCreatedResource();
                String canPath = dvRes.getCanonicalPath();
                _resourceAllreadyInActivity.put(canPath, dvRes);
                _pathToWRPathMap.put(dvRes.getCanonicalPath(), dvRes.getPath());
            }
        } catch (VcmFailure e) {
            // Any failure while reading the activity content aborts construction, so no partly
            // filled container is returned.
            throw new DiException(TRACE, e);
        }
    }

    /**
     * Create a DVResourceContainer without an activity. Operations that check the activity throw a DiException.
     *
     * @param dtrHost
     *          the DTRHost.
     */
    public DVLocalResourceContainer(DTRHost dtrHost) {
        // This leaves _dvAct null. Only size, iterator, getDVResFromActivityContent and
        // addHierarchyForEdit work without reaching the activity check in existInActivity.
        _dtrHost = dtrHost;
    }

    /**
     * Returns the count of items in the DVResourceContainer that is added by methods like addResourceForCreate(),
     * addFileForCreate().
     *
     * @return size
     */
    public int size() {
        return _localResources.size();
    }

    /**
     * Try to find in ActivityContent.
     *
     * @param cannonicalPath
     * @return resource in in Activity or null if not there
     */
    public IResource getDVResFromActivityContent(String cannonicalPath) {
        return _resourceAllreadyInActivity.get(cannonicalPath);
    }

    /**
     * Adds a local resource object for the given path and mode, unless the path is already known in the activity.
     */
    private void add(String absoluteRemotePath, int typeAndMode) throws DiException {
        String vcrPath = null;
        String wrPath = null;
        try {
            absoluteRemotePath = _dtrHost.ensureBaseServerPath(absoluteRemotePath);
            // force trailing slash and remember path before some conversion to WR path
            if (typeAndMode == COLLECTION_FOR_CREATE || typeAndMode == COLLECTION_FOR_EDIT) {
                // Collections are stored with a trailing slash. This matches the form the create
                // methods use in existInActivity lookups and when removing server paths from their
                // sets.
                absoluteRemotePath = PathUtilities.ensureTrailingSlash(absoluteRemotePath);
            }
            vcrPath = absoluteRemotePath;

            // check if already added --> continue
            if (existInActivity(vcrPath)) {
                return;
            }

            // [HCP] add the collection with WR path for checkOut/create.
            if (typeAndMode == FILE_FOR_EDIT || typeAndMode == COLLECTION_FOR_EDIT) {
                wrPath = absoluteRemotePath;
            } else {
                wrPath = convertToWRPath(absoluteRemotePath);
            }
            switch (typeAndMode) {
            case FILE_FOR_CREATE:
                // [HCP] use WR path for upload the file
                ILocalFile dvLocalFile = _dtrHost.getDeltaVExternalResourceFactory().createLocalFile(wrPath, null,
                        0, "application/xml");
                _localResources.put(wrPath, dvLocalFile);
                break;
            case COLLECTION_FOR_CREATE:
                // [HCP] use WR path for create the folder
                ILocalResource dvLocalResource = _dtrHost.getDeltaVExternalResourceFactory().createLocalCollection(
                        wrPath);
                _localResources.put(wrPath, dvLocalResource);
                break;
            case FILE_FOR_EDIT:
                // [HCP] use WR path for checkOut file
                IFile dvFile = _dtrHost.getDeltaVProxyLocatorFactory().createFile(_dtrHost.getConnectionID(), wrPath);
                _localResources.put(wrPath, dvFile);
                break;
            case COLLECTION_FOR_EDIT:
                // [HCP] use WR path for checkOut collection
                ICollection dvColl = _dtrHost.getDeltaVProxyLocatorFactory().createCollection(_dtrHost.getConnectionID(),
                        wrPath);
                _localResources.put(wrPath, dvColl);
                break;
            default:
                // An unknown mode throws before anything is stored or mapped.
                throw new DiConditionalException(TRACE, TextConstants.INVALID_ARGUMENT.msg("typeAndMode"));
            }
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        // after creation of the local resource object
        _pathToWRPathMap.put(vcrPath, wrPath); // [HCP] put original VCR path with corresponding WR path
    }

    /**
     * This method adds a resource that is allready in the DVActivity in _localResources foreither checkin or checkout.
     *
     */
    private void addForEditWithoutCheck(IResource dvRes) {
        String canonicalPath = dvRes.getPath(); // [HCP] use VCR path as WR path, they are the same here.
        // There is no activity check and no duplicate check. This works on a container without an
        // activity and overwrites any entry with the same path in both maps.
        _localResources.put(canonicalPath, dvRes);
        _pathToWRPathMap.put(canonicalPath, canonicalPath);// [HCP] put original VCR path with corresponding WR path

    }

    /**
     *
     * @param absoluteRemotePath
     * @return true if the absolute path exists in the _pathToWRPathMap, false otherwise.
     * @throws DiException
     *           if the container has no activity
     */

    private boolean existInActivity(String absoluteRemotePath) throws DiException {
        boolean exist = true;
        // This is checked before the lookup, so every method that reaches here fails on a
        // container built without an activity, even for paths it would not find.
        if (_dvAct == null) {
            throw new DiException(TRACE, TextConstants.WRONG_USAGE.msg());
        }
        String wrPath = _pathToWRPathMap.get(absoluteRemotePath);
        if (wrPath == null) {
            exist = false;
        }
        return exist;
    }

    /**
     * @param absoluteRemotePath
     * @return true if some of the paths in pathToWRPathMap contain the specified string as a substring,
     * false otherwise.
     */

    private boolean isPartOfPathInActivity(String absoluteRemotePath) {
        Iterator<String> iter = _pathToWRPathMap.keySet().iterator();
        while (iter.hasNext()) {
            // Matches the argument anywhere inside a mapped path, not only as a prefix. For
            // example, "/ws/a/" counts as part of the activity when "/ws/a/b/" is mapped.
            if ((iter.next().indexOf(absoluteRemotePath)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param absoluteRemotePath
     * @return WR path corresponding to the given path
     */
    private String convertToWRPath(String absoluteRemotePath) {
        // An exact mapping wins. Otherwise the first mapped path contained in the argument is
        // replaced by its WR path, and with no match the path is returned unchanged.
        String wrPath = _pathToWRPathMap.get(absoluteRemotePath);
        if (wrPath != null) {
            return wrPath; // if resource existed
        }
        Iterator<String> iter = _pathToWRPathMap.keySet().iterator();
        while (iter.hasNext()) {
            String path = iter.next();
            if ((absoluteRemotePath.indexOf(path)) >= 0) { // resource to be created
                // String.replace substitutes every occurrence of the mapped path, not only the
                // leading one. Example: with "/v/ws/a/" mapped to "/w/ws/a/", "/v/ws/a/b.xml"
                // becomes "/w/ws/a/b.xml".
                absoluteRemotePath = absoluteRemotePath.replace(path, _pathToWRPathMap.get(path));
                return absoluteRemotePath;
            }
        }
        // no mapping found, the path is used unchanged
        return absoluteRemotePath;
    }

    /**
     * Adds the newly created folder to the activity and also adds the various children and the underlying file contents
     * of this newly created folder to the activity.
     *
     * @param diVersionedFolder
     *          the newly created DiVersionedFolder
     * @param childResource
     *          the hierarchy of resources that we need to add
     * @throws DiException
     */
    public void addHeirarchyForCreate(DiVersionedFolder diVersionedFolder, DiTransientResource childResource)
            throws DiException {
        String wsPath = (String) ((DiObjectImpl) diVersionedFolder)
                .getPropertyValue(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
        String absolutePath = PathUtilities.joinPath(new String[] { wsPath, diVersionedFolder.getPath() });
        // The existing folder itself is checked out; only its descendants are added for creation.
        add(absolutePath, COLLECTION_FOR_EDIT);
        addChildRes(absolutePath, childResource);
    }

    /**
     *
     * @param parentPath
     * @param childResource
     * @throws DiException
     *           Adds the child resources(files and folders) recursively
     */
    private void addChildRes(String parentPath, DiTransientResource childResource) throws DiException {
        String childPath = PathUtilities.joinPath(new String[] { parentPath, childResource.getName() });
        // Recurses depth first and adds each collection before its children, so the parent's
        // mapping exists when a child's path is converted. A folder whose listResources is empty
        // is added as an empty collection.
        if (childResource.isFile()) {
            addFileForCreate(childPath, childResource.getContentType(), childResource.getContentLength(), childResource
                    .getContent());
        } else {
            add(childPath, COLLECTION_FOR_CREATE);
            DiTransientResource[] childs = childResource.listResources();
            for (int i = 0; i < childs.length; i++) {
                addChildRes(childPath, childs[i]);
            }
        }
    }

    /**
     * Add a file for the creation process. A file that is already known in the activity is skipped.
     *
     * @param absoluteRemotePath
     *          the absolute remote path of the file to be created
     * @param contentType
     *          the mime type of the new file.
     * @param contentLength
     *          the length of the file.
     * @param content
     *          an InputStream containing the content of the new File.
     */
    public void addFileForCreate(String absoluteRemotePath, String contentType, long contentLength, InputStream content)
            throws DiException {
        try {
            absoluteRemotePath = _dtrHost.ensureBaseServerPath(absoluteRemotePath);
            // Files keep no trailing slash. A path that is already mapped returns before the
            // content stream is used, and a container without an activity throws here.
            if (existInActivity(absoluteRemotePath)) {
                return;
            }
            String wrPath = convertToWRPath(absoluteRemotePath);
            // [HCP] use WR path for CreateLocalFile
            _localResources.put(wrPath, _dtrHost.getDeltaVExternalResourceFactory().createLocalFile(wrPath, content,
                    contentLength, contentType));
            _pathToWRPathMap.put(absoluteRemotePath, wrPath);// [HCP] put original VCR path with corresponding WR path

        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * Gives an Interator over all added resources, ordered by their path.
     */
    public Iterator<Object> iterator() {
        return new ResourceIterator();
    }

    private class ResourceIterator implements Iterator<Object> {
        /**
         * This iterates a live view of the _localResources keys. remove() deletes the entry from
         * the container, and changing the container during iteration makes the iterator fail with
         * ConcurrentModificationException.
         */
        private Iterator<String> inerIter = _localResources.keySet().iterator();

        public boolean hasNext() {
            return inerIter.hasNext();
        }

        public Object next() {
            return _localResources.get(inerIter.next());
        }

        public void remove() {
            inerIter.remove();
        }

    }

    /**
     * For the root folder this method adds the underlying contents of the folder to the activity
     *
     * @param diVersionedFolder
     *          the DiVersionedFolder whose contents we want added to the activity.
     * @throws DiException
     *
     */
    public void addHierarchyForEdit(DiVersionedFolder diVersionedFolder) throws DiException {
        String wsPath = (String) ((DiObjectImpl) diVersionedFolder)
                .getPropertyValue(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
        String resPath = PathUtilities.joinPath(new String[] { wsPath, diVersionedFolder.getPath() });
        resPath = _dtrHost.ensureBaseServerPath(resPath);
        try {
            ICollection dvColl = _dtrHost.getDeltaVProxyLocatorFactory().createCollection(_dtrHost.getConnectionID(),
                    resPath);
            // The root is added without the activity check; the synchronizer then adds every file
            // and collection below it.
            addForEditWithoutCheck(dvColl);
            ChildResourceSynchronizer synchronizer = new ChildResourceSynchronizer(diVersionedFolder);
            DepthInfinitySynchronizer depInfinitySynchronizer = new DepthInfinitySynchronizer(synchronizer, dvColl);
            depInfinitySynchronizer.syncWithoutContentsWithoutReturnValue();
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * Use the DepthInfinitySynchronizer to recursively get all child collections and files.
     */
    private class ChildResourceSynchronizer extends DummyFolderSyncCallback {

        /**
         * @param object
         *          the DiObject passed to the callback
         */
        public ChildResourceSynchronizer(DiObject object) {
            super(object);
        }

        /**
         * Add the reveived file to the resource container.
         *
         * @param file
         *          received file
         * @return true to interrupt the synchronizer, false to continue.
         * @throws IOException
         */
        public boolean receivedFile(IResource file, IResponseStream content) throws IOException {
            // The content stream is not used; only the resource is recorded. Returning false keeps
            // the walk going.
            addForEditWithoutCheck(file);
            return false;
        }

        /**
         * Add the received collection to the resource container.
         *
         * @param collection
         *          received collection
         * @return true to interrupt the synchronizer, false to continue.
         */
        public boolean receivedCollection(IResource collection) {
            // Returning false keeps the walk going into further collections.
            addForEditWithoutCheck(collection);
            return false;
        }
    }

    /**
     * Add the resource to the activity and also lists the child resources that will be created so that they can be
     * added later to the Activity after it is created,before create call.
     *
     * @param the
     *          DiLocalResource to be added to the activity.
     */
    public void addResourceForCreate(DiLocalResource diLocRes) throws DiException {
        String absoluteRemotePath = _dtrHost.ensureBaseServerPath(diLocRes.getAbsoluteRemotePath());
        String parentPath = PathUtilities.getParentPath(absoluteRemotePath);
        // When the parent is already mapped, no ancestor handling is needed and only the resource
        // itself is added.
        if (!existInActivity(parentPath)) {
            String wsPath = (String) ((DiObjectImpl) diLocRes)
                    .getPropertyValue(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
            String[] parentsPaths = PathUtilities.getPathsAfterPartialPath(parentPath, wsPath); // parent path
            TreeSet<String> resourcesToBeCreated = new TreeSet<String>();
            for (int i = 0; i < parentsPaths.length; i++) {
                // If the resource is present in _pathToWRPathMap or one of the previously added paths
                // has the resource as part of the path then it is not added to the resources to be created.
                parentsPaths[i] = PathUtilities.ensureTrailingSlash(parentsPaths[i]);
                // Paths that are mapped, or that lie inside a mapped path, are treated as existing
                // and are left out.
                if (!existInActivity(parentsPaths[i]) && !isPartOfPathInActivity(parentsPaths[i])) {
                    resourcesToBeCreated.add(parentsPaths[i]);
                }
            }
            IResource[] resourcesExistingOnRep = new IResource[0];
            // A single candidate is looked up directly. Otherwise all candidates go to one batched
            // findResources call, which returns an empty array without a server request when there
            // are none.
            if (resourcesToBeCreated.size() == 1) {
                ResourceAccessor resAcc = (ResourceAccessor) DiInternalManager.getInstance().getAccessor(
                        DiResource.class);
                IResource res = resAcc.getResourceByPath(diLocRes, resourcesToBeCreated.first());
                if (res != null) {
                    resourcesExistingOnRep = new IResource[] { res };
                }
            } else {
                /*
                 * Check which of the resources mentioned in the "resourcesToBeCreated" exist on the server
                 */
                resourcesExistingOnRep = findResources(resourcesToBeCreated.toArray(new String[resourcesToBeCreated
                        .size()]), diLocRes);
            }

            // Remove the existing resources from the resourcesToBeCreated
            for (int i = 0; i < resourcesExistingOnRep.length; i++) {
                resourcesToBeCreated.remove(PathUtilities.ensureTrailingSlash(resourcesExistingOnRep[i].getPath()));
            }
            String parentResToBeCheckedOut = null, topLevelChild = null;

            // Gets the name of the resource that has be checked out before creation of the resource
            if (resourcesToBeCreated.size() != 0) {
                // If there are new resources to be created then put the diLocalResource under the topChild
                topLevelChild = resourcesToBeCreated.first();
                parentResToBeCheckedOut = PathUtilities.getParentPath(topLevelChild);
            } else {
                // This case arises when all the resources have been created but the diLocalResource to be created
                // does not exist on the server. The parent has to be checked out in this case
                parentResToBeCheckedOut = parentPath;
                topLevelChild = diLocRes.getAbsoluteRemotePath();
            }
            // The workspace itself is never checked out. Instead the missing top collection is
            // created on the server at once and then checked out like an existing collection.
            if (!parentResToBeCheckedOut.equals(wsPath)) {
                // resource can be checked out only if it is not the workspace. Hence check
                add(parentResToBeCheckedOut, COLLECTION_FOR_EDIT);
                // The parent is edited, not created, so it must not also be added for creation.
                resourcesToBeCreated.remove(parentResToBeCheckedOut);

            } else {// resource is the top of the hierarchy thats needs to be created
                try {
                    ICollection dvWSColl = _dtrHost.getDeltaVProxyLocatorFactory().createCollection(
                            _dtrHost.getConnectionID(), wsPath);
                    String topLevelChildName = PathUtilities.splitPath(PathUtilities.removeTrailingSlash(topLevelChild))[1];
                    dvWSColl.createSubCollection(topLevelChildName);// Create top most level child that is missing
                    add(topLevelChild, COLLECTION_FOR_EDIT);
                    resourcesToBeCreated.remove(topLevelChild);
                } catch (VcmFailure e) {
                    throw new DiRemoteServerException(TRACE, e);
                }

            }

            Iterator<String> iterToBeAdded = resourcesToBeCreated.iterator();
            while (iterToBeAdded.hasNext()) {
                // The remaining collections are added in sorted order, parents first, so each
                // one's WR path is derived from its already mapped parent.
                add(iterToBeAdded.next(), COLLECTION_FOR_CREATE);
            }
        }
        // The resource itself is added last, after its ancestors are mapped.
        if (diLocRes.isFile()) {
            add(absoluteRemotePath, FILE_FOR_CREATE);
        } else {
            add(absoluteRemotePath, COLLECTION_FOR_CREATE);
        }
    }

    /**
     * Add the resources to the activity and also lists the child resources that will be created so that they can be
     * added later to the Activity after it is created, before create call.
     *
     * @param the
     *          array of DiLocalResources to be added to the activity.
     */
    public void addResourcesForCreate(DiLocalResource[] diLocResources) throws DiException {
        // All resources are taken to share the workspace of the first one, whose manager also
        // supplies the monitor for the server lookup.
        if (diLocResources.length == 0)// Nothing to be done as that no object is described
            return;
        String parentPath = null;// the parent path of the resource to be added
        String resToBeAddedPath = null, parent = null;
        String wsPath = (String) ((DiObjectImpl) diLocResources[0])
                .getPropertyValue(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE);
        String[] parentPaths;// Paths of the resources that have to be checked out before adding the resources.
        TreeSet<String> collectionsToBeCreated = new TreeSet<String>();
        HashSet<String> collectionsToBeCheckedOut = new HashSet<String>();
        HashSet<String> collectionsRightUnderWS = new HashSet<String>();
        // Find all the collection resources to be check out because of
        // the child resources
        // to be created.
        for (int i = 0; i < diLocResources.length; i++) {
            resToBeAddedPath = (String) ((DiObjectImpl) diLocResources[i])
                    .getPropertyValue(DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
            parentPath = PathUtilities.getParentPath(resToBeAddedPath);
            if (!existInActivity(parentPath)) {
                parentPaths = PathUtilities.getPathsAfterPartialPath(parentPath, wsPath);
                for (int j = 0; j < parentPaths.length; j++) {
                    parentPaths[j] = PathUtilities.ensureTrailingSlash(parentPaths[j]);
                    if (!existInActivity(parentPaths[j]) && !isPartOfPathInActivity(parentPaths[j])) {
                        collectionsToBeCreated.add(parentPaths[j]);
                    }
                }
            }
        }

        /*
         * Check which of the resources mentioned in the "collectionsToBeCreated" exist on the server
         */

        IResource[] dvResourcesThatExists = findResources(collectionsToBeCreated.toArray(new String[collectionsToBeCreated
                .size()]), diLocResources[0]);
        int numberOfResFound = dvResourcesThatExists.length;
        // Remove the existing resources from the collectionsToBeCreated
        for (int i = 0; i < numberOfResFound; i++) {
            collectionsToBeCreated.remove(PathUtilities.ensureTrailingSlash(dvResourcesThatExists[i].getPath()));
        }

        /*
         * Now a DFS to search and add the resources so that entire hierarchy is checked out in the appropriate order.
         */

        // Get the resources that has to be checked out
        // Order of resources in TreeSet that has to be created is
        // ordered so that a DFS is made easy with the parentResPath containing all the previous
        // collections that have to be checked out.
        Iterator<String> resToBeCreated = collectionsToBeCreated.iterator();
        String resPath = null;
        String parentPath_ = null;
        // Walk in sorted order to find the head of each chain of missing collections; a new chain
        // starts when the current parent does not contain the previous one. A head directly under
        // the workspace is created on the server, and for any other head its existing parent is
        // checked out. Later members of a chain need no checkout because their parent is created
        // in this same call.
        while (resToBeCreated.hasNext()) {
            resPath = resToBeCreated.next();
            parent = PathUtilities.getParentPath(resPath);
            // if parentPath isNull, it means resource is added the first time or
            // the parent of the res Path won't be contained in the parentPath.
            if (parentPath_ == null || parent.indexOf(parentPath_) < 0) {
                // if parent is workspace
                if (parent.equals(wsPath)) {
                    collectionsRightUnderWS.add(resPath);
                } else {
                    collectionsToBeCheckedOut.add(parent);
                }
            }
            parentPath_ = parent;
        }
        Iterator<String> resourceToBeCreatedUnderWS = collectionsRightUnderWS.iterator();

        ICollection dvWSColl = null;
        try {
            dvWSColl = _dtrHost.getDeltaVProxyLocatorFactory().createCollection(_dtrHost.getConnectionID(), wsPath);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        // Each top-level collection is created on the server immediately rather than through the
        // activity. If one fails, those created before it stay on the server.
        while (resourceToBeCreatedUnderWS.hasNext()) {
            resPath = resourceToBeCreatedUnderWS.next();
            String topLevelChildName = PathUtilities.splitPath(PathUtilities.removeTrailingSlash(resPath))[1];
            try {
                dvWSColl.createSubCollection(topLevelChildName);// Create top most level child that is missing
            } catch (VcmFailure e) {
                throw new DiRemoteServerException(TRACE, e);
            }
            // Now that it exists on the server, it moves from the create set to the checkout set.
            collectionsToBeCheckedOut.add(resPath);
            collectionsToBeCreated.remove(resPath);

        }

        // HashSet order is arbitrary, so checkouts run in no particular order. They all run before
        // any create below, so the create conversions find the checked-out paths already mapped.
        Iterator<String> resourceToBeCheckedOut = collectionsToBeCheckedOut.iterator();
        while (resourceToBeCheckedOut.hasNext()) {
            resPath = resourceToBeCheckedOut.next();
            add(resPath, COLLECTION_FOR_EDIT);

        }
        Iterator<String> resourceToBeCreated = collectionsToBeCreated.iterator();
        while (resourceToBeCreated.hasNext()) {
            resPath = resourceToBeCreated.next();
            // Sorted order again adds parents before their children.
            add(resPath, COLLECTION_FOR_CREATE);
        }
        // Add all the diLocalResources to be added to the resourceContainer.
        for (int i = 0; i < diLocResources.length; i++) {
            resToBeAddedPath = diLocResources[i].getAbsoluteRemotePath();
            parent = PathUtilities.getParentPath(resToBeAddedPath);
            // This covers parents that already existed on the server and so were not handled
            // above.
            if (!existInActivity(parent)) {
                add(parent, COLLECTION_FOR_EDIT);
            }
            if (diLocResources[i].isFile()) {
                add(resToBeAddedPath, FILE_FOR_CREATE);
            } else {
                add(resToBeAddedPath, COLLECTION_FOR_CREATE);
            }
        }
    }

    /**
     * This method gives out the resources that exists on the server among the abs paths given to this method by the
     * Caller
     *
     * @param absPaths
     *          the paths whose existence on the server has to be made sure
     * @param diObject
     *          the DiObject to get the monitor
     * @return the resources that exists on the server
     * @throws DiException
     */
    private IResource[] findResources(String[] absPaths, DiObject diObject) throws DiException {
        // With no candidates there is no server request and no monitor request.
        if (absPaths.length == 0)
            return new IResource[0];
        DiMonitor mon = diObject.getManager().getMonitor();
        mon.startRequest(TRACE, "DVLocalResourceContainer#findResources");
        final SelectResourcesOption selResOptions = new SelectResourcesOption();
        CollectionSynchronizerOptions syncOptions = new CollectionSynchronizerOptions();
        syncOptions.setEnsureFinished(false);
        final ICollectionSynchronizer synchronizer = CollectionSynchronizerFactory.createSynchronizer(syncOptions);
        try {
            IResourceResultSet resSet = synchronizer.findSelectedResources(_dtrHost.getConnectionID(), absPaths,
                    selResOptions);
            // Files come first, then collections, so the order does not follow absPaths. Callers
            // only use the result to remove paths.
            ArrayList<IResource> dvResources = new ArrayList<IResource>(Arrays.asList(resSet.getVcrFiles()));
            dvResources.addAll(Arrays.asList(resSet.getVcrCollections()));
            return dvResources.toArray(new IResource[dvResources.size()]);
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            // The request is ended in finally, so the monitor request is closed on failure too.
            mon.endRequest();
        }

    }

}
