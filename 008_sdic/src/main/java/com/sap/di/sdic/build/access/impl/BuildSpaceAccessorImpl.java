/*
 * Links SDIC build-space objects to a build space on a CBS build server. Each setter first pushes
 * the change to the server's IBuildSpace, then mirrors the value into the local property store and
 * fires AfterBuildSpacePropertyChange; the matching getters read only the cached properties.
 * Lookups fire BeforeFetchBuildSpace so a listener can supply a PropertyValueExtractor from a
 * state store; otherwise the attributes are loaded from the server through one of the two
 * fillAttributes overloads. CBS client exceptions are translated into Di exceptions. Request,
 * archive and activation lookups are handed to sibling accessors obtained through getAccessor.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.DiRequestQueueModeEnum;
import com.sap.di.sdic.build.access.ActivationRequestAccessor;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.BuildSpaceAccessor;
import com.sap.di.sdic.build.access.DCArchiveAccessor;
import com.sap.di.sdic.build.access.DCDefinitionArchiveAccessor;
import com.sap.di.sdic.build.access.PublicPartArchiveAccessor;
import com.sap.di.sdic.build.access.event.AfterBuildSpacePropertyChange;
import com.sap.di.sdic.build.access.event.BeforeFetchBuildSpace;
import com.sap.di.sdic.build.access.event.UpdateArchives;
import com.sap.di.sdic.build.impl.DiBuildSpaceImpl;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.state.store.client.DiClient;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PatternMatcher;
import com.sap.tc.cbs.client.IBuildServer;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IDCRef;
import com.sap.tc.cbs.client.InputMode;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.cbs.client.error.UnknownBuildSpaceException;
import com.sap.tc.cbs.client.error.UnknownDCException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * @invisible
   Implementation class for the build space accessor.

 */
public class BuildSpaceAccessorImpl extends AccessorImpl implements BuildSpaceAccessor {

	/**
	 * Location handed to every translated exception and to the monitor requests, so traces and
	 * errors from this accessor are attributed to this class.
	 */
	private static Location TRACE = com.sap.tc.logging.Location.getLocation(BuildSpaceAccessorImpl.class);


	public BuildSpaceAccessorImpl(DiInternalManager mgr) {
        super(mgr);

    }

    /**
     * Reads the cached NAME property only, so the value is whatever fillAttributes stored when the
     * object was built.
     */
    public String getName(DiBuildSpace obj) {
		return getStringProperty(
				obj, DiPropertyNameList.DiSDICPropertyName.NAME);
	}

	/**
	 * The dev config comes from the build space's manager, not from a property of the build space
	 * itself.
	 */
	public DiDevConfig getDevelopmentConfiguration(DiBuildSpace obj)
			throws DiException {
		return obj.getManager().getDevConfig();
	}

	/**
	 * Pings the remote build space looked up by the cached NAME. An UnknownBuildSpaceException
	 * becomes a DiValidationException with UNKNOWN_BUILDSPACE, which lets callers tell a missing
	 * build space apart from server, authorization or communication failures.
	 */
	public void ping(DiBuildSpace obj) throws DiException{
    	DiMonitor mon = obj.getManager().getMonitor();
    	mon.startRequest(TRACE, "BuildSpaceAccessor::ping");
    	try {
	    	// The host and build-space lookup sits inside the try so that endRequest in the
	    	// finally block still pairs with startRequest when the lookup throws.
	    	IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().
	    						getBuildSpace(getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME));
			try {
				cbsBS.ping();
			}catch(UnknownBuildSpaceException e) {
				throw new DiValidationException(TRACE, e, DiReasonCode.UNKNOWN_BUILDSPACE);
			}catch(InternalServerException ie) {
				throw new DiRemoteServerException(TRACE, ie);
			}catch(AuthorizationException ae) {
				throw new DiAuthorizationException(TRACE, ae);
			}catch(CommunicationException e) {
				throw new DiCommunicationException(TRACE, e);
			}
    	}
    	finally {
    		mon.endRequest();
    	}
	}

	/**
	 * Returns the cached mode with no server call; fillAttributes leaves this property unset when
	 * the server's mode has no Di equivalent.
	 */
	public DiRequestQueueModeEnum getInputMode(DiBuildSpace obj) {
		return (DiRequestQueueModeEnum)getProperty(obj, DiPropertyNameList.DiSDICPropertyName.INPUT_MODE);
	}

	/**
	 * Order matters: the server call comes first, so if it throws, the local property and
	 * listeners are left untouched and the cache does not claim a mode the server rejected.
	 */
	public void setInputMode(DiBuildSpace obj, DiRequestQueueModeEnum mode)
			throws DiException {

		IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().
			getBuildSpace(obj.getName());
    	try {
    		// getHostInputModeEnum returns null for a mode other than OPEN, CLOSED or PRIVILEGED,
    		// and that null is passed to the server as is.
    		cbsBS.setInputMode(getHostInputModeEnum(mode));
    	}catch(InternalServerException ie) {
			throw new DiRemoteServerException(TRACE, ie);
		}catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		}catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		}catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}

		// The cache is updated only after the server accepted the change; listeners notified next
		// therefore already see the new mode.
		setProperty(obj, DiPropertyNameList.DiSDICPropertyName.INPUT_MODE, mode);


		AfterBuildSpacePropertyChange event = new AfterBuildSpacePropertyChange(obj);
		event.informListeners();
	}

	public boolean isBuildProcessingEnabled(DiBuildSpace obj) {
		return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_BLD_PROCESSING_ENABLED);
	}

	/**
	 * Same server-first, cache-second, event-last order as setInputMode, so a failed remote call
	 * leaves the cached flag unchanged.
	 */
	public void setBuildProcessingEnabled(DiBuildSpace obj, boolean enabled) throws DiException {

		IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().
			getBuildSpace(obj.getName());
    	try {
    		cbsBS.setBuildProcessingEnabled(enabled);
    	}catch(InternalServerException ie) {
			throw new DiRemoteServerException(TRACE, ie);
		}catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		}catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		}catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}

		// The boolean is autoboxed when stored; isBuildProcessingEnabled reads it back through
		// getBooleanProperty.
		setProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_BLD_PROCESSING_ENABLED, enabled);

		AfterBuildSpacePropertyChange event = new AfterBuildSpacePropertyChange(obj);
		event.informListeners();

	}

	/**
	 * Locks or unlocks the build space's output on the server, then caches OUTPUT_LOCKED and
	 * notifies listeners, in the same order as the other setters.
	 */
	public void setOutputLockState(DiBuildSpace obj, boolean locked) throws DiException {

		IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().
			getBuildSpace(obj.getName());
    	try {
    		cbsBS.setOutputLockState(locked);
    	}catch(InternalServerException ie) {
			throw new DiRemoteServerException(TRACE, ie);
		}catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		}catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		}catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}

		setProperty(obj, DiPropertyNameList.DiSDICPropertyName.OUTPUT_LOCKED, locked);

		AfterBuildSpacePropertyChange event = new AfterBuildSpacePropertyChange(obj);
		event.informListeners();
	}

	public boolean isOutputLocked(DiBuildSpace obj) {
		return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.OUTPUT_LOCKED);
	}

	/**
	 * Turns output queueing on or off on the server, then caches OUTPUT_QUEUE_ENABLED and fires
	 * the change event; a remote failure skips both later steps.
	 */
	public void setOutputQueueingEnabled(DiBuildSpace obj, boolean enabled) throws DiException {
		IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().
			getBuildSpace(obj.getName());

    	try {
    		cbsBS.setOutputQueueingEnabled(enabled);
    	}catch(InternalServerException ie) {
			throw new DiRemoteServerException(TRACE, ie);
		}catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		}catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		}catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}

		setProperty(obj, DiPropertyNameList.DiSDICPropertyName.OUTPUT_QUEUE_ENABLED, enabled);

		AfterBuildSpacePropertyChange event = new AfterBuildSpacePropertyChange(obj);
		event.informListeners();

	}

	public boolean isOutputQueueingEnabled(DiBuildSpace obj) {
		return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.OUTPUT_QUEUE_ENABLED);
	}

	/**
	 * Open requests are not tracked here; the build-server request accessor registered for
	 * DiBuildServerReq answers for this build space.
	 */
	public DiBuildServerReq[] getOpenRequests(DiBuildSpace obj)
			throws DiException {

		BuildServerReqAccessor accessor = (BuildServerReqAccessor)getAccessor(DiBuildServerReq.class);

		return(accessor.getOpenRequests(obj));
	}

	/**
	 * Queued results also come from the build-server request accessor, passing this build space
	 * through unchanged.
	 */
	public DiBuildServerReq[] getQueuedResults(DiBuildSpace obj)
			throws DiException {

		BuildServerReqAccessor accessor = (BuildServerReqAccessor)getAccessor(DiBuildServerReq.class);

		return(accessor.getQueuedResults(obj));
	}

	/**
	 * Asks the server for the broken DCs of one compartment and build variant, then resolves each
	 * returned reference (name and vendor) to a development component of this build space's dev
	 * config through the DevConfigAccessor.
	 */
	public DiDevelopmentComponent[] getProblemDCs(DiBuildSpace obj, DiCompartment comp, DiBuildVariant bv)
	throws DiException {

		DiMonitor monitor = obj.getManager().getMonitor();
		monitor.startRequest(TRACE, "BuildSpaceAccessor#getProblemDCs");
		try {
			try {
				IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(obj.getName());
			    // comp and bv are dereferenced here, so both must be non-null.
			    IDCRef[] dcRef = cbsBS.listBrokenDCs(comp.getCompartmentName(), bv.getName());
			    // A null reply from the server is turned into an empty array, so callers never
			    // receive null.
			    if(dcRef == null) {
			    	return new DiDevelopmentComponent[0];
			    }
			    
			    int count = dcRef.length;
                DiDevelopmentComponent[] developmentComponents = new DiDevelopmentComponent[count];
				
				DevConfigAccessor accessor = (DevConfigAccessor)getAccessor(DiDevConfig.class);
				
				// The loop runs from last to first but writes slot i from dcRef[i], so the order
				// matches the server's: three refs fill slots 2, 1, 0 and the result is [DC of ref
				// 0, DC of ref 1, DC of ref 2].
				for (int i = dcRef.length - 1; i >= 0; i--) {
					developmentComponents[i] = accessor.getDevelopmentComponent(
							obj.getDevelopmentConfiguration(), dcRef[i].getName(), dcRef[i].getVendor());
				}
				return developmentComponents;
			}catch(InternalServerException ie) {
				throw new DiRemoteServerException(TRACE, ie);
			}catch(AuthorizationException ae) {
				throw new DiAuthorizationException(TRACE, ae);
			}catch(CommunicationException e) {
				throw new DiCommunicationException(TRACE, e);
			}catch(CBSServerException  e) {
				throw new DiRemoteServerException(TRACE, e);
			}
		}
		finally {
			monitor.endRequest();
		}
	}

	/**
	 * Activation requests are resolved by the activation-request accessor using this build space
	 * and the given id.
	 */
	public DiActivationRequest getActivationRequest(DiBuildSpace obj,
			long ReqID) throws DiException {

		ActivationRequestAccessor accessor = (ActivationRequestAccessor)getAccessor(DiActivationRequest.class);

		return(accessor.getActivationRequest(obj, ReqID));
	}

	public DiBuildServerReq getBuildRequest(DiBuildSpace obj, long ReqID)
			throws DiException {

		BuildServerReqAccessor accessor = (BuildServerReqAccessor)getAccessor(DiBuildServerReq.class);

		return(accessor.getBuildRequest(obj, ReqID));
	}

	/**
	 * Archive lookups for a DC, its definition or a public part are each handed to the accessor
	 * registered for that archive type.
	 */
	public DiDCArchive getDCArchive(DiBuildSpace obj,
			DiDevelopmentComponent dc, DiBuildVariant bv) throws DiException {
		return ((DCArchiveAccessor)getAccessor(DiDCArchive.class)).getDCArchive(obj, dc, bv);
	}

	public DiDCDefinitionArchive getDCDefinitionArchive(DiBuildSpace obj,
			DiDevelopmentComponent dc) throws DiException {
		return ((DCDefinitionArchiveAccessor)getAccessor(DiDCDefinitionArchive.class)).getDCDefinitionArchive(obj, dc);
	}

	public DiPublicPartArchive getPublicPartArchive(DiBuildSpace obj,
			DiPublicPart pp, DiBuildVariant bv) throws DiException {
		return ((PublicPartArchiveAccessor)getAccessor(DiPublicPartArchive.class)).getPublicPartArchive(obj, pp, bv);
	}

	/**
	 * Builds a build space named after the dev config. A listener on BeforeFetchBuildSpace may
	 * provide a state-store extractor; with a row available the object is filled from it and
	 * flagged as coming from the state store, otherwise it is loaded from the CBS server at the
	 * dev config's CBS URL and flagged as not coming from it.
	 */
	public DiBuildSpace getBuildSpace(DiDevConfig obj) throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
    	mon.startRequest(TRACE, "BuildSpaceAccessor::getBuildSpace(DiDevConfig)");
    	DiBuildSpace sdicBS = null;
    	try {
    		BeforeFetchBuildSpace beforeEvent = new BeforeFetchBuildSpace(obj, obj.getName());
    		beforeEvent.informListeners();
    		PropertyValueExtractor extractor = beforeEvent.getPropertyValueExtractor();
    		
    		// next() moves to the first stored row and must succeed before fillAttributes reads
    		// values; an extractor with no row falls back to the server just like a missing
    		// extractor.
    		if ((extractor != null) && extractor.next()) {
    			sdicBS = (DiBuildSpace)new DiBuildSpaceImpl(obj.getManager());
    			((DiObjectImpl)sdicBS).setObjectFromStateStore(true);
    			fillAttributes(sdicBS, extractor);
    		} else {
	    	    IBuildSpace cbsBS = getCBSHost(obj.getManager(), obj.getCBSURL()).getBuildServer().
	    	    							getBuildSpace(obj.getName());
	    	    sdicBS = (DiBuildSpace)new DiBuildSpaceImpl(obj.getManager());
	    	    ((DiObjectImpl)sdicBS).setObjectFromStateStore(false);
	    	    fillAttributes(sdicBS, cbsBS);
    		}
    	}catch(DiException e) {
    		throw e;
    	}
    	finally {
    		mon.endRequest();
    	}

    	return sdicBS;
	}

	/**
	 * Here the build-space name comes from the request's BUILD_SPACE property. The server is used
	 * only when no extractor was supplied; if an extractor is supplied but yields no row, sdicBS
	 * stays null and null is returned.
	 */
	public DiBuildSpace getBuildSpace(DiBuildServerReq obj)
			throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
    	mon.startRequest(TRACE, "BuildSpaceAccessor::getBuildSpace(DiBuildServerReq)");
    	DiBuildSpace sdicBS = null;
    	try {
    		BeforeFetchBuildSpace beforeEvent = new BeforeFetchBuildSpace(obj, 
    					getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
    	    beforeEvent.informListeners();
    	    PropertyValueExtractor extractor = beforeEvent.getPropertyValueExtractor();
    	    
    	    if (extractor == null) {
	    		IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().
					getBuildSpace(getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
       	        sdicBS = (DiBuildSpace)new DiBuildSpaceImpl(obj.getManager());
       	        ((DiObjectImpl)sdicBS).setObjectFromStateStore(false);
				fillAttributes(sdicBS, cbsBS);
    	    } else if (extractor.next()) {
    	    	sdicBS = (DiBuildSpace)new DiBuildSpaceImpl(obj.getManager());
    	    	((DiObjectImpl)sdicBS).setObjectFromStateStore(true);
    	    	fillAttributes(sdicBS, extractor);
    	    }
    	    
    	}
    	finally {
    		mon.endRequest();
    	}

		return sdicBS;
	}
	
	/**
	 * Returns the raw CBS handle of the build space named after the dev config, without building
	 * an SDIC object.
	 */
	public IBuildSpace getIBuildSpace(DiDevConfig devConfig) throws DiException {
		return getIBuildServer(devConfig).getBuildSpace(devConfig.getName());
		
	}
	
	/**
	 * Asks the build server whether it supports the DC metadata sync feature; only authorization
	 * and communication failures are translated here.
	 */
	public boolean isDeltaSyncMetadataSupported(DiDevConfig diDevConfig) throws DiException{
		IBuildServer ibuildServer = getIBuildServer(diDevConfig);
		try {
			return ibuildServer.supports(IBuildServer.CBSFeature.SUPPORTS_DC_METADATA_SYNC_IN_MULTIPATRS);
		}catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		}catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		}
	}
	
	private IBuildServer getIBuildServer(DiDevConfig diDevConfig) throws DiException{
		return getCBSHost(diDevConfig).getBuildServer();
	}
	
	/**
	 * Copies the server's state into the local properties. The getters on IBuildSpace can throw
	 * the CBS client exceptions, which are mapped to the same Di exceptions as in the setters; a
	 * failure part-way leaves the properties set before it in place.
	 */
	public void fillAttributes(DiBuildSpace sdicBS, IBuildSpace bs) throws DiException {
		
        try {
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.IS_BLD_PROCESSING_ENABLED,
					    bs.isBuildProcessingEnabled());
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.OUTPUT_LOCKED,bs.isOutputLocked());
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.OUTPUT_QUEUE_ENABLED,bs.isOutputQueueingEnabled());
			final String buildSpaceName = bs.getName();
	        // The server's name is stored under both NAME and BUILD_SPACE, so getName and lookups
	        // keyed on BUILD_SPACE agree.
	        setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.NAME, buildSpaceName);
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE, buildSpaceName);
			final DiRequestQueueModeEnum modEnum = getDiInputModeEnum(bs.getInputMode());
			// A server mode that getDiInputModeEnum cannot map yields null, and the INPUT_MODE
			// property is then left unset rather than set to null.
			if (modEnum != null) {
			    setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.INPUT_MODE, modEnum);
			}
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.BUILDSERVER_URL, bs.getBuildServer().getURL());
			// The build-space id is derived from the name through createGUID and wrapped in an
			// IDProperty.
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.BUILDSPACE_ID, new IDProperty(createGUID(buildSpaceName)));
			// An object loaded from the server always starts with a last-invalidation value of 0
			// (stored as a long).
			setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.LAST_INVALIDATION, 0L);
		} catch(InternalServerException ie) {
			throw new DiRemoteServerException(TRACE, ie);
		} catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		} catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		} catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		
	}
	
	/**
	 * Reads the same set of properties from the extractor's current row, so the caller must have
	 * already advanced it with next(). Extractor errors are not wrapped here and propagate as they
	 * are thrown.
	 */
	public void fillAttributes(DiBuildSpace sdicBS, PropertyValueExtractor extractor) throws DiException {
		
        setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.IS_BLD_PROCESSING_ENABLED,
			        extractor.getBooleanPropertyValue(DiPropertyNameList.DiSDICPropertyName.IS_BLD_PROCESSING_ENABLED));
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.OUTPUT_LOCKED,
    		extractor.getBooleanPropertyValue(DiPropertyNameList.DiSDICPropertyName.OUTPUT_LOCKED));
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.OUTPUT_QUEUE_ENABLED,
    		extractor.getBooleanPropertyValue(DiPropertyNameList.DiSDICPropertyName.OUTPUT_QUEUE_ENABLED));
		String bsName = null;
        // NAME is filled from the stored BUILD_SPACE value, and the assignment inside the call
        // keeps that string in bsName so the next line stores the identical value.
        setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.NAME, bsName =
        	extractor.getStringPropertyValue(DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE, bsName);
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.INPUT_MODE,
	    		extractor.getDiEnumPropertyValue(DiPropertyNameList.DiSDICPropertyName.INPUT_MODE));
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.BUILDSERVER_URL,
	    		extractor.getStringPropertyValue(DiPropertyNameList.DiSDICPropertyName.BUILDSERVER_URL));
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.BUILDSPACE_ID,
	    		extractor.getIDPropertyValue(DiPropertyNameList.DiSDICPropertyName.BUILDSPACE_ID));
		setProperty(sdicBS, DiPropertyNameList.DiSDICPropertyName.LAST_INVALIDATION,
	    		extractor.getLongPropertyValue(DiPropertyNameList.DiSDICPropertyName.LAST_INVALIDATION));
	    
		}
	
	
	/**
	 * Always loads from the server at the given URL: no BeforeFetchBuildSpace event, no monitor
	 * request, and no state-store flag is set on the new object.
	 */
	public DiBuildSpace getBuildSpace(DiManager manager, String bsName, String cbsURL) throws DiException {
	    IBuildSpace cbsBS = getCBSHost(manager, cbsURL).getBuildServer().
							getBuildSpace(bsName);

	    DiBuildSpace sdicBS = new DiBuildSpaceImpl(manager);
		fillAttributes(sdicBS, cbsBS);

	    return (sdicBS);

	}

	/**
	 * Maps by comparing toString() values; for example a server mode printing as CLOSED returns
	 * DiRequestQueueModeEnum.CLOSED, while any mode outside the three known ones returns null.
	 * mode must be non-null.
	 */
	private DiRequestQueueModeEnum getDiInputModeEnum(InputMode mode) {

		if(mode.toString().equals(InputMode.OPEN.toString())) {
			return DiRequestQueueModeEnum.OPEN;
		} else if(mode.toString().equals(InputMode.CLOSED.toString())) {
			return DiRequestQueueModeEnum.CLOSED;
		} else if(mode.toString().equals(InputMode.PRIVILEGED.toString()))  {
			return DiRequestQueueModeEnum.PRIVILEGED;
		}

		return null;
	}

	/**
	 * Reverse mapping by equals; an unmatched or unknown Di mode returns null, and mode must be
	 * non-null.
	 */
	private InputMode getHostInputModeEnum(DiRequestQueueModeEnum mode) {
		if (mode.equals(DiRequestQueueModeEnum.OPEN)) {
			return InputMode.OPEN;
		}
		else if (mode.equals(DiRequestQueueModeEnum.CLOSED)) {
			return InputMode.CLOSED;
		}
		else if (mode.equals(DiRequestQueueModeEnum.PRIVILEGED)) {
			return InputMode.PRIVILEGED;
		}

		return null;
	}

	public DiDCDefinitionArchive getDCDefinitionArchive(DiBuildSpace diBS,
			DiSWComponent sc, String dcName, String dcVendorName)
			throws DiException {
		// Looks a DC definition archive up by software component, DC name and vendor instead of by
		// a DC object, passing false as the accessor's last argument.
		return ((DCDefinitionArchiveAccessor)getAccessor(DiDCDefinitionArchive.class)).getDCDefinitionArchive(diBS, sc, dcName, dcVendorName,false);
	}

	/**
	 * Asks the server which compartment holds the DC; note that the arguments are vendor first,
	 * then name. An UnknownDCException becomes a DiValidationException with UNKNOWN_DC.
	 */
	public String getCompartmentName(DiBuildSpace obj, String dcVendor,
			String dcName) throws DiException {
		
		IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(obj.getName());

		try {
			return cbsBS.getCompartment(dcVendor, dcName);
		} catch (UnknownDCException e) {
			throw new DiValidationException(TRACE, e, DiReasonCode.UNKNOWN_DC);
		} catch (AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		} catch (CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
        }catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Lists the top-level DCs of the software component's compartment in the build space named
	 * after the manager's dev config, keeps those whose names match any of the normalized
	 * patterns, and turns each kept reference into a top-level DC proxy through the
	 * SWComponentAccessor.
	 */
	public DiDevelopmentComponent[] getTopLevelDevelopmentComponents(
			DiSWComponent diSWComponent, String[] dcNamePatterns) throws DiException {
		
    	DiMonitor mon = diSWComponent.getManager().getMonitor();
    	mon.startRequest(TRACE, "BuildSpaceAccessor::getTopLevelDevelopmentComponents");
    	try {
    		List<DiDevelopmentComponent> list = new ArrayList<DiDevelopmentComponent>();
	    	IBuildSpace cbsBS = getCBSHost(diSWComponent).getBuildServer().
								getBuildSpace(diSWComponent.getManager().getDevConfig().getName());
				try {
					SWComponentAccessor acc = (SWComponentAccessor)
					getAccessor(DiSWComponent.class);
					IDCRef[] refs =  cbsBS.listToplevelDCs(diSWComponent.getCompartment().getCompartmentName());
					
					// refs is dereferenced without a null check, unlike the broken-DC list in
					// getProblemDCs; an empty list returns at once, and the finally block still
					// ends the monitor request.
					if (refs.length == 0) {
						return new DiDevelopmentComponent[0];
					}
					PatternMatcher.RegExPattern[] regExDCNamePatterns = PatternMatcher.normalizeDCNamePatterns(dcNamePatterns);
			        
			        for (int index = 0; index < refs.length; index++){
			        	
			        	// An empty pattern list disables filtering: with no patterns and three
			        	// refs, all three proxies are returned.
			        	if (regExDCNamePatterns.length == 0 || PatternMatcher.matchPattern(regExDCNamePatterns, refs[index].getName())){
			        		list.add(acc.getTopLevelDCProxy(diSWComponent, refs[index].getName(), refs[index].getVendor()));
			        	}
			        }
					
				}catch(InternalServerException ie) {
					throw new DiRemoteServerException(TRACE, ie);
				}catch(AuthorizationException ae) {
					throw new DiAuthorizationException(TRACE, ae);
				}catch(CommunicationException e) {
					throw new DiCommunicationException(TRACE, e);
				}catch(CBSServerException  e) {
					throw new DiRemoteServerException(TRACE, e);
				}
				// Copying the list into an array keeps the server's order of the matching DCs.
				DiDevelopmentComponent[] array = new DiDevelopmentComponent[list.size()];
				list.toArray(array);

				return array;
    	}
    	finally {
    		mon.endRequest();
    	}
	}
	/**
	 * Lists the activities of the given user that are pending activation
	 * in the default compartment of the workspace's software component.
	 * 
	 * @throws DiException
	 * 
	 * @return an array with the activities.
	 * If no activities are found then an empty array is returned.
	 */
	public String[] getActivationPendingActivities (DiWorkspace obj, String user) throws DiException {

		DiMonitor monitor = obj.getManager().getMonitor();
		monitor.startRequest(TRACE, "BuildSpaceAccessor#getActivationPendingActivities");

		try {
			// The compartment is the dev config's default compartment for the software component
			// that the workspace accessor associates with this workspace.
			DiDevConfig devConfig = obj.getManager().getDevConfig();
			
			WorkspaceAccessor wsAcc =  (WorkspaceAccessor)getAccessor(DiWorkspace.class);
			
			DiCompartment compartment = devConfig.getDefaultCompartmentForSC(wsAcc.getAssociatedSCName(obj)
					, wsAcc.getAssociatedSCVendor(obj));

			// The build space is looked up by the dev config's name, not by any property of the
			// workspace.
			IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(devConfig.getName());
			String[] activities = cbsBS.listPendingActivities(compartment.getCompartmentName(), user);
			// A null reply from the server is replaced by an empty array, matching the documented
			// contract.
			return activities == null ? new String[]{} : activities;
		}catch(InternalServerException ie) {
			throw new DiRemoteServerException(TRACE, ie);
		}catch(AuthorizationException ae) {
			throw new DiAuthorizationException(TRACE, ae);
		}catch(CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		}catch(CBSServerException  e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		finally {
			monitor.endRequest();
		}
		
	}
	
	public DiActivationRequest createActivationRequest(DiBuildSpace obj)
			throws DiException {
		// Creating the request is left entirely to the activation-request accessor for this build
		// space.
		return ((ActivationRequestAccessor)getAccessor(DiActivationRequest.class)).createActivationRequest(obj);
	}

	public void updateArchives(DiBuildSpace buildspace,
			DiDCAssembly[] diDCAssembly, DiClient targetClient)
			throws DiException {
		
		// The archive update is carried out by whichever listeners handle the UpdateArchives
		// event; the three callback exceptions are rethrown unchanged, so the caller sees exactly
		// what the listener raised.
		UpdateArchives updateArchiveEvent = new UpdateArchives(buildspace, diDCAssembly, targetClient);
		try {
			updateArchiveEvent.informListeners();
		} catch ( DiCallbackNotRegisteredException e ) {
			throw e;
		} catch ( DiCallbackCancelledException e ) {
			throw e;
		} catch ( DiCallbackFailedException e ) {
			throw e;
		}		
		
	}
}
