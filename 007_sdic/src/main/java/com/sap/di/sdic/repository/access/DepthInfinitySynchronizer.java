/*
 * Runs DeltaV collection synchronizations and hands a caller-supplied ISynchronizeResourceCallback
 * to each synchronizer call. The constructors fix the base collection and an optional start point,
 * either a timestamp or an ISN. The first two sync methods pick since-timestamp, since-ISN or
 * sync-all from that state, while the contents-free sync always goes by ISN. Every method builds a
 * fresh synchronizer with ensure-finished off. The array-based sync instead resolves explicit
 * workspace paths into resources and syncs only those.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.DeltavException;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.properties.Converter;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollectionSynchronizerFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollectionSynchronizerOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollectionSynchronizer;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback;
import com.tssap.dtr.client.lib.deltavlib.xcm.SelectResourcesOption;
import com.tssap.dtr.client.lib.deltavlib.xcm.SyncableResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

public class DepthInfinitySynchronizer {
	private static final Location TRACE = Location.getLocation(DepthInfinitySynchronizer.class);
	/**
	 * Collection that every sync except the array-based one starts from; syncWithoutContents also
	 * reads its properties. It stays null with the callback-only constructor.
	 */
	private ICollection _baseResourceToSync;
	/**
	 * Optional start points: when both are null, the full-collection sync runs. Each constructor
	 * sets at most one of them.
	 */
	private Date _sinceTimestamp;
   private Integer _sinceISN;
	ISynchronizeResourceCallback _folderSync;

    public DepthInfinitySynchronizer(ISynchronizeResourceCallback folderSync, ICollection baseResource) {
        super();
        _baseResourceToSync = baseResource;
        _folderSync = folderSync;
    }
    
    /**
     * Leaves the base collection null, which fits only the array-based sync, because that sync
     * resolves its own resources and never reads the base collection.
     */
    public DepthInfinitySynchronizer(ISynchronizeResourceCallback folderSync) {
        super();
        _folderSync = folderSync;
    }
    
    public DepthInfinitySynchronizer(ISynchronizeResourceCallback folderSync, ICollection baseResource, Date sinceTimestamp) {
       this(folderSync, baseResource);
       _sinceTimestamp = sinceTimestamp;
    }
    
    /**
     * The int is boxed into _sinceISN, so an ISN of 0 still counts as set and selects the
     * since-ISN path.
     */
    public DepthInfinitySynchronizer(ISynchronizeResourceCallback folderSync, ICollection baseResource, int sinceISN) {
       this(folderSync, baseResource);
       _sinceISN = sinceISN;
    }
    
    public void sync() throws DiException {
        try {
            CollectionSynchronizerOptions options = new CollectionSynchronizerOptions();
            options.setEnsureFinished(false);
            ICollectionSynchronizer synchronizer = CollectionSynchronizerFactory.createSynchronizer(options);

            // The timestamp is checked first; with neither start point set, syncAll processes the
            // whole collection.
            if (_sinceTimestamp != null)
              synchronizer.syncSinceTimestamp(_baseResourceToSync, _sinceTimestamp, _folderSync);
            else {
               if (_sinceISN != null)
                 synchronizer.syncSinceISN(_baseResourceToSync, _sinceISN, _folderSync, new SelectResourcesOption());
               else
                 synchronizer.syncAll(_baseResourceToSync, _folderSync);
            }
        } catch (DeltavException ex) {
            // DeltaV exceptions become DiException, while VcmFailure becomes
            // DiRemoteServerException.
            throw new DiException(TRACE, ex);
        } catch (VcmFailure ex) {
            throw new DiRemoteServerException(TRACE, ex);
        }
    }
    
    /**
     * Uses the same start-point choice as sync(), but narrows the sync by path and name patterns
     * and requested properties at a fixed depth, and returns the synchronizer's result as an
     * untyped Object.
     */
    public Object sync(String pathPattern, String namePattern, String[] requiredProperties) throws DiException {
        try {
            CollectionSynchronizerOptions options = new CollectionSynchronizerOptions();
            options.setEnsureFinished(false);
            ICollectionSynchronizer synchronizer = CollectionSynchronizerFactory.createSynchronizer(options);
            SelectResourcesOption resOptions = new SelectResourcesOption();
            resOptions.setPattern(pathPattern, namePattern);
            resOptions.setDepth(2);
            resOptions.setProperties(requiredProperties);
            if (_sinceTimestamp != null)
                return synchronizer.syncSinceTimestamp(_baseResourceToSync, _sinceTimestamp, _folderSync, resOptions);
            if (_sinceISN != null)
              return synchronizer.syncSinceISN(_baseResourceToSync, _sinceISN, _folderSync, resOptions);
            return synchronizer.syncAll(_baseResourceToSync, _folderSync, resOptions);
        } catch (DeltavException ex) {
            throw new DiException(TRACE, ex);
        } catch (VcmFailure ex) {
            throw new DiRemoteServerException(TRACE, ex);
        }
    }
    /**
     *          
     * @return Container for the last ISN and last modified properties
     * @throws DiException
     */
    public Properties syncWithoutContents() throws DiException {
       // The two properties are read before the contents-free sync runs, so the returned values
       // describe the collection as it was when the call started; a non-numeric ISN value throws
       // NumberFormatException.
       try { 
         // Keys are the DiSDICPropertyName enum constants, not strings, so callers must read them
         // with get(constant) rather than getProperty. The values are an Integer and a Date.
         Properties prop = new Properties();
         // the property may be missing, hence the null checks
         IProperty lastISNProp = _baseResourceToSync.getProperty(DiPropertyNameList.DiSDICPropertyName.LAST_ISN.getQualifiedName());
         if (lastISNProp != null){
              int lastISN = Integer.parseInt(lastISNProp.getValue());
              prop.put(DiPropertyNameList.DiSDICPropertyName.LAST_ISN, lastISN);
         }
         IProperty lastModiProp = _baseResourceToSync.getProperty(DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIED.getQualifiedName());
         if (lastModiProp != null){
             String strDate = lastModiProp.getValue();
             // The raw date format is tried first; only when it yields null is the value parsed as
             // an HTTP date.
             Date date = DiObjectImpl.parseRawDate(strDate);
             if (date == null) {
                 date = Converter.parseHTTPDate(strDate);
             }
            prop.put(DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIED, date);
         }
         // Any DiException from this call passes through unchanged; only a VcmFailure from the
         // reads above is wrapped here.
         syncWithoutContentsWithoutReturnValue();

          return prop;
       } catch (VcmFailure ex) {
           throw new DiRemoteServerException(TRACE, ex);
       }
    }
    
    public void syncWithoutContentsWithoutReturnValue() throws DiException {
        try {
            CollectionSynchronizerOptions options = new CollectionSynchronizerOptions();
            options.setEnsureFinished(false);
            ICollectionSynchronizer synchronizer = CollectionSynchronizerFactory.createSynchronizer(options);
            SelectResourcesOption resOptions = new SelectResourcesOption();
            // Lists properties only, including deleted resources and folders, at a fixed depth.
            resOptions.setShowDeleted(true);
            resOptions.setHideFolders(false);
            resOptions.setPropertiesOnly(true);
            resOptions.setDepth(2);
            // There is no timestamp path here: without an ISN, the sync starts from ISN 0.
            if (_sinceISN != null)
              synchronizer.syncSinceISN(_baseResourceToSync, _sinceISN, _folderSync, resOptions);
            else
              synchronizer.syncSinceISN(_baseResourceToSync, 0, _folderSync, resOptions);
        } catch (DeltavException ex) {
            throw new DiException(TRACE, ex);
        } catch (VcmFailure ex) {
            throw new DiRemoteServerException(TRACE, ex);
        }
     }
    
    public void sync(final DiSyncableResource[] resource, final DiWorkspace involvedWS) throws DiException{
    	// An empty array returns before the DTR host is looked up.
    	if (resource.length == 0)
    		return;
        ArrayList<SyncableResource> selected = new ArrayList<SyncableResource>();
        DTRHost dtr = DiInternalManager.getInstance().getDTRHost(involvedWS);
        IResourceFactory factory = dtr.getDeltaVLocatorFactory();
        IConnectionIdentifier conn = dtr.getConnectionID();
        for (int i=0; i < resource.length; i++) {
	        try {
	        	// Joins the workspace's remote root with the resource path and collapses double
	        	// slashes: "/ws/" + "/src/a.txt" gives "/ws//src/a.txt", then "/ws/src/a.txt".
	        	String str = (involvedWS.getAbsoluteRemotePath() + resource[i].getPath()).replaceAll("//", "/");
	            IResource iRes = factory.createResource(conn, str);
	            // Only the ISN is passed with each resource; the other two SyncableResource
	            // arguments stay null.
	            selected.add(new SyncableResource(iRes, resource[i].getIsn(), null, null));
	        } 
	        catch (VcmFailure e) {
	            // A path that cannot be resolved is skipped with a debug trace, so the rest of the
	            // array is still synced.
	            if (TRACE.beDebug()) {
	                SDICLogUtil.traceDebug(TRACE, "Unable to get {0}", new Object[] {resource[i].getPath()});
	            }
	        }
        }
        CollectionSynchronizerOptions options = new CollectionSynchronizerOptions();
        options.setEnsureFinished(false);
        ICollectionSynchronizer synchronizer = CollectionSynchronizerFactory.createSynchronizer(options);
        try {
        	// If no path resolved, the method returns without calling the synchronizer.
        	if (selected.size() == 0)
        		return;
			synchronizer.syncSelected(selected.toArray(new SyncableResource[selected.size()]), _folderSync);
		} catch (VcmFailure e) {
			// Unlike the other sync methods, this one turns a VcmFailure into a plain DiException.
			throw new DiException(TRACE, e);
		}
    }  
}
