/*
 * Implements the repository-folder accessor on top of a versioning repository client. Folder
 * queries resolve the folder to its server resource through the resource accessor and inspect that
 * resource's members. Attribute filling first gathers property names from this class and from the
 * resource accessor, then reads those properties from the server resource, and finally marks the
 * object as a collection. Synchronization is handed to the versioned folder accessor. Server
 * failures (VcmFailure) are rethrown as DiRemoteServerException, and the two counting methods open
 * a monitor request that is always closed in finally.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiRepositoryFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.access.RepositoryFolderAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.impl.DiRepositoryFolderImpl;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of repository folders
 * 
 */
public class RepositoryFolderAccessorImpl extends AccessorImpl implements RepositoryFolderAccessor {

    private static final Location TRACE = Location.getLocation(RepositoryFolderAccessorImpl.class);

    /**
     * Empty, so folders add no property names of their own and fillOtherPropertySet passes on only
     * the names the resource accessor adds.
     */
    private static final String[] requiredFolderPropertyNames = {};

    public RepositoryFolderAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    public DiResource[] getRepositoryFolderItems(DiRepositoryFolder obj) throws DiException {
        // Always throws, so folder contents cannot be listed through this accessor.
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "getRepositoryFolderItems()" });
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.RepositoryFolderAccessor#getNoOfFolders(com.sap.di.sdic.repository.DiRepositoryFolder)
     */
    public long getNoOfFolders(DiRepositoryFolder obj) throws DiException {
        DiMonitor monitor = obj.getManager().getMonitor();
        // The request opened here is ended in the finally block, so it is closed even when the
        // resource lookup or member listing throws.
        monitor.startRequest(TRACE, "RepositoryFolderAccessor#getNoOfFolders");
        
        try{
        	ResourceAccessor acc = (ResourceAccessor) getAccessor(DiResource.class);

        	// Resolves the folder's server resource through the resource accessor and views it as
        	// a collection before its members are listed.
        	ICollection dvFolder = acc.getResource(obj).getAsCollection();
            IResource[] dvResColl = dvFolder.listMembers();

            int count = 0;

            for (int i = 0; i < dvResColl.length; i++) {
                IResource dvRes = dvResColl[i];
                // Only members flagged as collections are counted. For example, a folder listing
                // two subfolders and three files returns 2.
                if (dvRes.isCollection()) {
                    count++;
                }
            }

            // The int counter is widened to the long return type.
            return count;
        } catch (VcmFailure e) {
            // Server-side failures are wrapped so callers only deal with DiException subtypes.
            throw new DiRemoteServerException(TRACE, e);
        } finally {
        	monitor.endRequest();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.RepositoryFolderAccessor#getNoOfFiles(com.sap.di.sdic.repository.DiRepositoryFolder)
     */
    public long getNoOfFiles(DiRepositoryFolder obj) throws DiException {
    	DiMonitor monitor = obj.getManager().getMonitor();
        monitor.startRequest(TRACE, "RepositoryFolderAccessor#getNoOfFiles");
        
        try{
        	ResourceAccessor acc = (ResourceAccessor) getAccessor(DiResource.class);
        	
        	ICollection dvFolder = acc.getResource(obj).getAsCollection();
            IResource[] dvResColl = dvFolder.listMembers();

            int count = 0;

            for (int i = 0; i < dvResColl.length; i++) {
                IResource dvRes = dvResColl[i];
                // Counts members flagged as files, so the same folder with two subfolders and
                // three files returns 3. A member flagged as neither file nor collection is
                // counted by neither method.
                if (dvRes.isFile()) {
                    count++;
                }
            }
            return count;
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
        	monitor.endRequest();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.RepositoryFolderAccessor#addToRepository(com.sap.di.sdic.repository.DiLocalResource)
     */
    public DiRepositoryFolder addToRepository(DiLocalResource obj) throws DiException {
        // Always throws, so local resources cannot be added through this accessor.
        throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
                new Object[] { "addToRepository()" });
    }

    public DiRepositoryFolder createRepositoryFolder(DiObject obj) {
        
        // Builds an in-memory folder bound to obj's manager and keyed by obj's URL key, without
        // contacting the server.
        DiRepositoryFolderImpl repFolder = new DiRepositoryFolderImpl(obj.getManager());
        repFolder.setURLKey(getURLKey(obj));

        return repFolder;
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.repository.access.RepositoryFolderAccessor#sync(com.sap.di.sdic.repository.DiResource, java.lang.String, java.lang.String, boolean)
     */
    public long sync(DiResource resource, String pathPattern, String namePattern, boolean forceSync)
            throws DiException {
        // delegates to the versioned folder accessor
        VersionedFolderAccessor verFolderAcc = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
        // Returns whatever count the versioned folder accessor reports for the same resource and
        // patterns.
        return verFolderAcc.sync(resource, pathPattern, namePattern, forceSync);
    }

    public void fillAttributes(DiObject sdicObj, IResource dvResource) throws DiException {

        // A fresh list is built on each call, so names from earlier calls never accumulate.
        List<String> requiredPropertyNames = new ArrayList<String>();
        
        // The names must be collected first, because they define which properties the single
        // server request below fetches.
        fillOtherPropertySet(requiredPropertyNames);
        
        String[] propNames = requiredPropertyNames.toArray(new String[requiredPropertyNames.size()]);
        
        try {
            IProperty[] properties = dvResource.getPropertySet(propNames);
            // sdicObj must be a DiObjectImpl, or this cast fails with ClassCastException.
            fillOtherProperties(properties, (DiObjectImpl) sdicObj);
        } catch (VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        
        // Runs after the server properties are applied, so the flags set in
        // fillPrefetchedProperties take effect last.
        fillPrefetchedProperties(sdicObj, dvResource);
    }
    
    public void fillOtherPropertySet(List<String> requiredPropertyNames) { 
        // add properties
        for (int i = 0; i < requiredFolderPropertyNames.length; i++) {
            requiredPropertyNames.add(requiredFolderPropertyNames[i]);
        }
        
        // add resource properties
        ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
        // Appends the resource-level property names after the folder-specific ones.
        resAcc.fillOtherPropertySet(requiredPropertyNames);
    }

    public void fillPrefetchedProperties(DiObject sdicObj, IResource dvResource)
            throws DiException {
        
        // fills the attributes from the resource
        ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
        // Lets the resource accessor copy the general resource attributes first.
        resAcc.fillPrefetchedProperties(sdicObj, dvResource);
        
        // sets the isFile and isCollection flags
        DiObjectImpl diObjImpl = (DiObjectImpl) sdicObj;
        // Folders are always marked as non-file collections whatever the server resource reports.
        // Because this runs after the resource accessor, these values replace any flags it set.
        diObjImpl.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.IS_FILE, Boolean.FALSE);
        diObjImpl.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.IS_COLLECTION, Boolean.TRUE);
    }

    /**
     * Ignores both arguments, so no folder attribute is taken from the extractor.
     */
    public void fillPrefetchedPropFromExtractor(DiVersionedFolder folder, PropertyValueExtractor extractor)
            throws DiException {
        // nothing to fill for repository folders
    }
    

}
