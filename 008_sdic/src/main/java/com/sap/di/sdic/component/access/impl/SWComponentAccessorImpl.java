/*
 * Reads and builds software component objects and lists the development components (DCs) they
 * contain. Simple getters read stored SDIC properties, and DC creation and proxy lookup go to the
 * accessor registered for DiDevelopmentComponent. Listing top-level DCs tries three sources in
 * turn: the infrastructure state store, raised as a GetDcRefsFromInfraStore event; then a
 * repository sync of "*.dcref" files handled by TopLevelDCNameSyncCallback; or, for compartments
 * without a source state, the build space accessor. getDCInfoFromDTR sends one list-collection
 * report to the repository and parses each DC definition file it returns with DcListener.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.access.BuildSpaceAccessor;
import com.sap.di.sdic.component.DCInfo;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.component.impl.DiSWComponentImpl;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.configuration.access.SourceCompartmentAccessor;
import com.sap.di.sdic.configuration.impl.DiCompartmentImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.GetDcRefsFromInfraStore;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.PatternMatcher;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.impl.XML;
import com.sap.dtr.client.lib.protocol.HTTPException;
import com.sap.dtr.client.lib.protocol.IResponse;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.sap.dtr.client.lib.protocol.XCM;
import com.sap.dtr.client.lib.protocol.entities.ResourceElement;
import com.sap.dtr.client.lib.protocol.requests.IResourceListener;
import com.sap.dtr.client.lib.protocol.requests.dav.Depth;
import com.sap.dtr.client.lib.protocol.requests.xcm.ListCollectionReport;
import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.util.DeltavCommandUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond what AccessorImpl holds, so every result is built from the
 * manager's other accessors on each call.
 */
public class SWComponentAccessorImpl extends AccessorImpl implements SWComponentAccessor {

	private static final Location TRACE = Location.getLocation(SWComponentAccessorImpl.class);
	/**
	 * Default relative path pattern for getDCInfoFromDTR, used when the caller passes null; it is
	 * matched below the workspace's absolute remote path.
	 */
	private static final String RELATIVE_WS_PATH_PATTERN = "DCs/*";
	/**
	 * Paired with the path pattern on the report item so that only DC definition files are
	 * selected.
	 */
	private static final String DCDEF_PATTERN = ".dcdef";

	public SWComponentAccessorImpl(final DiInternalManager mgr) {
		super(mgr);
	}

	public String getName(final DiSWComponent obj) {
		return getStringProperty(obj,DiPropertyNameList.DiSDICPropertyName.NAME);
	}

	public String getVendorName(final DiSWComponent obj) {
		return getStringProperty(obj,DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);
	}

	public String getCaption(final DiSWComponent obj) {
		return getStringProperty(obj,DiPropertyNameList.DiSDICPropertyName.CAPTION);
	}

	public String getDescription(final DiSWComponent obj) {
		return getStringProperty(obj,DiPropertyNameList.DiSDICPropertyName.DESCRIPTION);
	}

	/**
	 * getProperty returns an untyped value; fillAttributes and getDummySwComponent store a
	 * DiSCStateEnum here, so the cast holds for objects built by this class.
	 */
	public DiSCStateEnum getState(final DiSWComponent obj) {
		return (DiSCStateEnum)getProperty(obj,DiPropertyNameList.DiSDICPropertyName.SC_STATE);
	}

	/**
	 * Walks the extractor's rows, turns each dcref resource name into a vendor and DC name, and
	 * creates one proxy per name that passes the pattern filter. An empty normalized pattern array
	 * accepts every row.
	 */
	private ArrayList<DiDevelopmentComponent> getTopLevelDCsFromExtractor(final DiSWComponent diSWComponent
			     ,final String[] dcNamePatterns,final PropertyValueExtractor propertyValueExtractor) throws DiException{
		ArrayList<DiDevelopmentComponent> topLevelDCList = new ArrayList<DiDevelopmentComponent>();
		PatternMatcher.RegExPattern[] regExPatterns = PatternMatcher.normalizeDCNamePatterns (dcNamePatterns);
		while (propertyValueExtractor.next()){
			String name = propertyValueExtractor
				.getStringPropertyValue(DiPropertyNameList.DiSDICPropertyName.NAME);
			// Strips the six-character ".dcref" suffix; for example, a 20-character name keeps its
			// first 14 characters. A name shorter than the suffix would make substring throw.
			name = name.substring(0,name.length()-".dcref".length());
			// As used below, index 0 holds the DC vendor and index 1 the DC name, and patterns are
			// matched only against the name.
			String[] dcInfo = PathUtilities.getDCInfoFromDCRefName(name);
			if(regExPatterns.length != 0){
				if(!PatternMatcher.matchPattern(regExPatterns, dcInfo[1]))	{
					continue;
				}
			}
			DiDevelopmentComponent diDC = getTopLevelDCProxy(diSWComponent, dcInfo[1], dcInfo[0]);
			((DiObjectImpl)diDC).setObjectFromStateStore(true);
			topLevelDCList.add(diDC);
		}
		return topLevelDCList;
	}
	/**
	 * Sync callback that fills a list owned by the caller. getTopLevelDevelopmentComponents passes
	 * in its own list and reads it after sync returns, so results arrive only as a side effect.
	 */
	private class TopLevelDCNameSyncCallback extends DummyFolderSyncCallback {
		private DiSWComponent _swcomponent;
		private List <DiDevelopmentComponent> _topLevelDCs;
		private PatternMatcher.RegExPattern[] _regExDCNamePatterns;
		public TopLevelDCNameSyncCallback(DiSWComponent diSWComponent, String[] dcNamePatterns
									,List<DiDevelopmentComponent> topLevelDCsListToPopulate) {
			super(diSWComponent);
			_swcomponent = diSWComponent;
			_topLevelDCs = topLevelDCsListToPopulate;
			_regExDCNamePatterns = PatternMatcher.normalizeDCNamePatterns (dcNamePatterns);
		}
		/**
		 * Uses only the resource name and never reads the stream contents. It returns false for
		 * every file.
		 */
		public boolean receivedFile(IResource folder, IResponseStream streamContents)
		   throws IOException {
			String name = folder.getName();
			name = name.substring(0,name.length()-".dcref".length());
			String[] dcInfo = PathUtilities.getDCInfoFromDCRefName(name);
			SDICLogUtil.traceDebug(TRACE, "Found top level development components. DC Name - {0}; DC Vendor - {1}.", new Object[]{dcInfo[1],dcInfo[0]});
			try {
				if(_regExDCNamePatterns.length == 0 || PatternMatcher.matchPattern(_regExDCNamePatterns, dcInfo[1])) {
					this._topLevelDCs.add(getTopLevelDCProxy(this._swcomponent,dcInfo[1],dcInfo[0]));
				}
			} catch (DiException e) {
				SDICLogUtil.traceDebug(TRACE, "Creation of top level dc proxy failed. Exception stack trace - {0}", new Object[]{e});
				// receivedFile may throw only IOException, so a proxy creation failure is wrapped
				// to leave the sync and reach the caller.
				throw new SAPIOException(TRACE, e);
			}
			return false;
		}
	}

    // creates Proxy objects
    public DiDevelopmentComponent getTopLevelDCProxy(final DiSWComponent obj, final String dcName, final String dcVendorName) throws DiException {
		// Builds a proxy through the development component accessor; no lookup in this class
		// checks that the DC exists.
		return ((DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class)).getTopLevelDCProxy(obj,dcName,dcVendorName);
    }
    public DiDevelopmentComponent getTopLevelDevelopmentComponent(final DiSWComponent obj, final String dcName, final String dcVendorName,final boolean isAccessContext) throws DiException {
		// Passes isAccessContext through unchanged to the development component accessor.
		return ((DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class)).getDevelopmentComponent(obj,dcName,dcVendorName,isAccessContext);
    }
	public DiCompartment getCompartment(final DiSWComponent obj) throws DiException {
		// Finds the default compartment from the component's vendor and name, not from any stored
		// compartment reference.
		return ((CompartmentAccessor)getAccessor(DiCompartment.class)).getDefaultCompartmentForSC(obj.getManager(),obj.getVendorName(),obj.getName());
	}
	public DiDevelopmentComponent createDevelopmentComponent(final DiSWComponent obj, final String name, final String vendorName, final DiDCTypeEnum type, final String caption, final String description) throws DiException {
		return ((DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class)).
			createDevelopmentComponent(obj,name,vendorName,type,caption,description);
	}

	 public DiDevelopmentComponent createDevelopmentComponent(final DiSWComponent diSWComponent
			 		                              ,final String name
			 		                              ,final String vendorName
			 		                              ,final String supportComponentName
			 		                              ,final String supportComponentVendorName
			 		                              ,final DiDCTypeEnum type
			 		                              ,final String caption
			 		                              ,final String description) throws DiException{
		return ((DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class)).
		          createDevelopmentComponent(diSWComponent, name, vendorName, supportComponentName,  supportComponentVendorName,  type, caption,description);
	}

	/**
	 * Creates a new component bound to the compartment's manager and fills it from the compartment
	 * in the requested state.
	 */
	public DiSWComponent loadSWComponentFromCompartment(final DiCompartment compartment, final boolean activeState) throws DiException {
		DiSWComponentImpl impl = new DiSWComponentImpl(compartment.getManager());
		fillAttributes(impl, compartment, activeState);
		return impl;
	}

	/**
	 * Name and vendor always come from the compartment. An archive-state compartment gets
	 * HAS_SOURCE_STATE false and stays ACTIVE whatever activeState says. Any other compartment
	 * uses the active or inactive workspace location and gets its workspace properties set.
	 */
	private void fillAttributes(final DiSWComponentImpl impl, final DiCompartment compartment, final boolean activeState) throws DiException {
		// set all attributes of the software component object
		impl.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.NAME, compartment.getSCName());
		impl.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, compartment.getSCVendor());
		DiSCStateEnum swcompState = DiSCStateEnum.ACTIVE;
		if (compartment.getHasArchiveState()) {
		    // archive state: no source state, so only HAS_SOURCE_STATE is set to false
			impl.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.HAS_SOURCE_STATE, Boolean.FALSE);
		}
		else {
		    WorkspaceAccessor wsAcc =(WorkspaceAccessor)getAccessor(DiWorkspace.class);
		    // The cast assumes every compartment without an archive state is a
		    // DiSourceCompartment; any other type throws ClassCastException here.
		    String workspacePath = ((DiSourceCompartment)compartment).getActiveLocation();
		    if(!activeState) {
		        swcompState = DiSCStateEnum.INACTIVE;
		        workspacePath = ((DiSourceCompartment)compartment).getInactiveLocation();
		    }
			setProperty(impl, DiPropertyNameList.DiSDICPropertyName.HAS_SOURCE_STATE, Boolean.TRUE);
			setProperty(impl, DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, workspacePath);
			setURLKey(compartment,impl);
			   DiWorkspace diWS = wsAcc.getWorkspace(workspacePath,compartment);
            // The component's WORKSPACE_ID is copied from the RESOURCEID of the workspace resolved
            // for the chosen path.
            setProperty(impl, DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, getProperty(diWS,DiPropertyNameList.DiSDICPropertyName.RESOURCEID));
		}
		// Written last, so it reflects the INACTIVE switch, which only source compartments with
		// activeState false can reach.
		setProperty(impl, DiPropertyNameList.DiSDICPropertyName.SC_STATE, swcompState);
	}
	  /**
	   * Returns the subset of dcNames that the build space maps to this component's compartment,
	   * in input order. If none match, the result is an empty array.
	   */
	  public  String[] existsDevelopmentComponent (final DiSWComponent diSC,final String[] dcNames,final String vendorName)
	  throws DiException {
          String compartmentName = null;
          DiDevConfig obj = diSC.getManager().getDevConfig();
      DiBuildSpace buildSpace = obj.getBuildSpace();
      List<String> preExistingDCs = new ArrayList<String>();
      for(int i=0;i<dcNames.length;i++){
          try {
      	 // Any DiValidationException skips this name, whatever its reason; other DiExceptions
      	 // propagate and stop the whole loop.
      	 compartmentName = ((BuildSpaceAccessor)getAccessor(DiBuildSpace.class)).getCompartmentName(buildSpace, vendorName, dcNames[i]);
           }
        catch(DiValidationException e){
        		  // Only the UNKNOWN_DC reason is traced; the continue applies to every validation
        		  // failure.
        		  if(e.getReason().equals(DiReasonCode.UNKNOWN_DC))
        			  SDICLogUtil.traceInfo(TRACE, "DC not found for request DC Name:"+dcNames[i]+",DC Vandor:"+vendorName+"on buildspace:"+obj.getBuildSpace().getName());
                       continue;
        		    }
        	  // The stale compartmentName from an earlier iteration is never compared, because a
        	  // failed lookup always reaches continue first.
        	  if(compartmentName.equals(diSC.getCompartment().getCompartmentName()))
     	          preExistingDCs.add(dcNames [i]);
          }
        return preExistingDCs.toArray(new String[0]);
      }

      /**
       * Single-name form: true only when the build space places vendorName/dcName in the same
       * compartment as diSC.
       */
      public boolean existsDevelopmentComponent (final DiSWComponent diSC,final String dcName,final String vendorName) throws DiException
      {
          String compartmentName = null;
          DiDevConfig obj = diSC.getManager().getDevConfig();

          try {
              compartmentName = ((BuildSpaceAccessor)getAccessor(DiBuildSpace.class)).getCompartmentName(obj.getBuildSpace(), vendorName, dcName);
           }
        catch(DiValidationException ex) {
        	if(ex.getReason().equals(DiReasonCode.UNKNOWN_DC))
        		SDICLogUtil.log(300, TRACE, "DI.sdic.010000", "DC {0}/{1}not found in buildspace {2}.", new String[] {vendorName,dcName,obj.getBuildSpace().getName()});
      	 // Any validation failure counts as not existing; only UNKNOWN_DC is logged.
      	 return false;
           }

          if(compartmentName.equals(diSC.getCompartment().getCompartmentName()))
          return true;
          else
              return false;

      }

	/**
	 * Opens a monitor request and closes it in the finally block. This also covers the early empty
	 * return and every exception path.
	 */
	public DiDevelopmentComponent[] getTopLevelDevelopmentComponents(final DiSWComponent diSWcomponent,final String[] dcNamePatterns) throws DiException {
        DiMonitor mon = diSWcomponent.getManager().getMonitor();
	    mon.startRequest(TRACE,"SWComponentAccessor::getTopLevelDevelopmentComponents");
	    try {
        	DiCompartment compartment = getCompartment(diSWcomponent);
        	CompartmentAccessor compartmentAcc =(CompartmentAccessor)getAccessor(DiCompartment.class);
        	SourceCompartmentAccessor sourceCompAcc =(SourceCompartmentAccessor)getAccessor(DiSourceCompartment.class);
            // With a source state, DCs come from the workspace; otherwise they come from the build
            // space.
            if(compartmentAcc.getHasSourceState(compartment)){
               ArrayList<DiDevelopmentComponent> topLevelDCList = new ArrayList<DiDevelopmentComponent>();
               DiWorkspace workspace = sourceCompAcc.getWorkspace(diSWcomponent, (DiSourceCompartment)compartment);
               GetDcRefsFromInfraStore dcGetFromStateStoreEvent= new GetDcRefsFromInfraStore(workspace,diSWcomponent);
               // Listeners may attach a property value extractor to the event; a null extractor
               // afterwards means none did.
               dcGetFromStateStoreEvent.informListeners();
               PropertyValueExtractor dcRefExtractor = dcGetFromStateStoreEvent.getPropertyValueExtractor();
               if (dcRefExtractor == null){
	           		SDICLogUtil.traceDebug(TRACE, "Fetching all development components from DTR. Location - {0} ; SC Name - {1}.", new Object[]{workspace.getAbsoluteRemotePath(), diSWcomponent.getName()});
          	        VersionedFolderAccessor versionedFolderAccessor =(VersionedFolderAccessor)getAccessor(DiVersionedFolder.class);
                 	try {
			    // Syncs only "*.dcref" files under the top-level DC location; the callback adds
			    // matching proxies to topLevelDCList as they arrive.
			    versionedFolderAccessor.sync(diSWcomponent,
			                                 PathUtilities.getTopLevelDCsLocation(workspace,diSWcomponent),
			                                 "*.dcref",
			                                 new TopLevelDCNameSyncCallback(diSWcomponent,dcNamePatterns,topLevelDCList));
                    }
                 	catch(DiException e) {
							// A failure whose message contains "Not Found" yields an empty result
							// instead of an error; every other failure is rethrown.
							if(e.getMessage().indexOf("Not Found") >= 0){
								return new DiDevelopmentComponent[0];
							}
							throw e;
                 	}
              }
              else{
	            	// Replaces the empty list with one built from the state store rows.
	            	topLevelDCList = getTopLevelDCsFromExtractor(diSWcomponent,dcNamePatterns,dcRefExtractor);
            }
            return topLevelDCList.toArray(new DiDevelopmentComponent[topLevelDCList.size()]);
          }
          else{
		    SDICLogUtil.traceDebug(TRACE, "Fetching all development components from CBS. SC Name - {0}.", new Object[]{diSWcomponent.getName()});
			   BuildSpaceAccessor accessor =(BuildSpaceAccessor)getAccessor(DiBuildSpace.class);
			   // Pattern filtering is left to the build space accessor in this branch.
			   return accessor.getTopLevelDevelopmentComponents(diSWcomponent,dcNamePatterns);
            }
	} finally {
	    mon.endRequest();
	}
	}
	/**
	 * Repository resource listener that reads each returned file as UTF8 text and parses it with
	 * six XML paths. The position of each path gives the index of its value in parseSingle's
	 * result. Parsed entries collect in dcList.
	 */
	private class DcListener implements IResourceListener {
		public DcListener() {
			parser = new XML();
			parser.config(new String[] {
				"development-component/component-type/type",
				"development-component/component-type/sub-type",
				"development-component/parent-dc/dc-ref/name",
				"development-component/parent-dc/dc-ref/vendor",
				"development-component/name",
				"development-component/vendor"
			});
		}
		XML parser = null;
		public boolean notifyResource(ResourceElement resource, IResponseStream content) throws HTTPException, IOException {
			// Resources delivered without content are skipped and add nothing to dcList.
			if (content == null) return false;
			StringBuffer cb = new StringBuffer();
			while (-1 != content.read(cb,"UTF8"));
			DCInfo info = this.parseDC(cb,resource);
			if (info!=null)
				dcList.add(info);
			return false;
		}
		/**
		 * Returns null when parsing yields nothing or the component type is missing. Subtype, name
		 * and vendor may be null.
		 */
		private DCInfo parseDC(StringBuffer cb,ResourceElement resource) {
			String[] parsed = parser.parseSingle(cb);
			if (parsed != null) {
				DCInfo info = new DCInfo();
				info.fullPath = resource.getPath();
				// the component type is required
				if (parsed[0] == null) return null;
				info.type = parsed[0];
				info.subtype = parsed[1];
				info.parentDC = null;
				String parentVendor = parsed[3];
				String parentName = parsed[2];
				if (parentVendor != null && parentName != null)
					info.parentDC = parentVendor + "/" + parentName;
				info.name = parsed[4];
				info.vendor = parsed[5];
				return info;
			}
			return null;
		}
		public void notifyResponse(IResponse response) {
		}
		/**
		 * Filled in the order notifyResource is called during request execution, and read by
		 * getDCInfoFromDTR after execute returns.
		 */
		public List<DCInfo> dcList = new ArrayList<DCInfo>();
	};
	/**
	 * Retrieve DCs from DTR. Returns an empty array if the lookup fails.
	 * If no pattern is given, the default pattern is used.
	 * @param diSWcomponent
	 * @param pathPattern
	 * @return Dc list from DTR.
	 * @throws com.sap.di.sdic.exception.DiException
	 */
	public DCInfo[] getDCInfoFromDTR(final DiSWComponent diSWcomponent,String pathPattern) throws DiException {
		IResponse response = null;
		try {
			if(pathPattern == null) {
				pathPattern = RELATIVE_WS_PATH_PATTERN;
			}
			// A new listener per call, so dcList holds only this request's results.
			DcListener listener = new DcListener();
			DiCompartment compartment = getCompartment(diSWcomponent);
			SourceCompartmentAccessor sourceCompAcc = (SourceCompartmentAccessor)getAccessor(DiSourceCompartment.class);
			DiWorkspace workspace = sourceCompAcc.getWorkspace(diSWcomponent, (DiSourceCompartment)compartment);
			String absWsPath = workspace.getAbsoluteRemotePath();
			ListCollectionReport request  =new ListCollectionReport(absWsPath, listener);
			request.addNamespace("XCM:",XCM.NAMESPACE);
			request.ensureFinished();
			// Folders are hidden from the report, so only files reach the listener.
			request.hideFolders();
			// Infinite depth lets the pattern reach files at any level below the workspace path.
			request.setDepth(Depth.DEPTH_INFINITY);
			ListCollectionReport.Item item = new ListCollectionReport.Item(absWsPath);
			item.addPattern(pathPattern,DCDEF_PATTERN);
			request.addResource(item);
			DiInternalManager internalManager =  DiInternalManager.getInstance();
			// The connection is taken from the repository host registered for this workspace on
			// the singleton manager.
			DTRHost host = internalManager.getDTRHost(workspace);
			IConnectionIdentifier connIdentifier = host.getConnectionID();
			response = DeltavCommandUtil.execute(connIdentifier, request);
			// Each file is added only if DcListener could parse it and it had a type; others are
			// left out of the array.
			return listener.dcList.toArray(new DCInfo[0]);
		} catch (VcmFailure e) {
		    SDICLogUtil.traceDebug(TRACE, "Getting DC List from DTR failed. Exception stack trace - {0}", new Object[] {e});
			// Only VcmFailure is turned into an empty array; other exceptions from the lookup or
			// execution propagate.
			return new DCInfo[0];
		}
	}
	@Override
	public DiSWComponent getDummySwComponent(DiObject diObject, String scName, String scVendor, DiSCStateEnum scState) throws DiException {
		// Builds a component without looking up a compartment or workspace. Only the URL key,
		// name, vendor and state are set.
		DiSWComponent diSWcomp = new DiSWComponentImpl(diObject.getManager());
		setURLKey(diObject,diSWcomp);
		((DiObjectImpl) diSWcomp).setSDICProperty(DiPropertyNameList.DiSDICPropertyName.NAME, scName);
		((DiObjectImpl) diSWcomp).setSDICProperty(DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME,scVendor);
		((DiObjectImpl) diSWcomp).setSDICProperty(DiPropertyNameList.DiSDICPropertyName.SC_STATE, scState);
		return diSWcomp;
	}

	@Override
	public String getVersion(DiSWComponent diSWComponent) throws DiException {
		// The cast requires the component's compartment to be a DiCompartmentImpl; the version is
		// read straight from it.
		DiCompartmentImpl compImpl = (DiCompartmentImpl)diSWComponent.getCompartment();
		return compImpl.getSCVersion();
	};

}
