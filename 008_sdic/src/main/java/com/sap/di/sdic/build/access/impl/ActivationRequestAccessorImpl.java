/*
 * Manages activation requests for a build space. A request is created in CREATED state with an
 * empty list of propagatable version sets, and version sets are appended to it. activate groups
 * them by the default compartment of their software component and sends one activity set per
 * compartment to the CBS build space. It then stores the returned request ID and clears the
 * status. BUILD_STATUS doubles as the lifecycle flag: CREATED before activation and null
 * afterwards, and the request-level operations inherited from the build server request accessor
 * are allowed only in the null state. Listeners get before, after or cancelled events around the
 * server call.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiPropertyNameList.DiRelation;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.build.DiActivationOptions;
import com.sap.di.sdic.build.DiActivationRequest;
import com.sap.di.sdic.build.DiBuildReqStatusEnum;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.access.ActivationRequestAccessor;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.event.AfterActivation;
import com.sap.di.sdic.build.access.event.BeforeActivation;
import com.sap.di.sdic.build.access.event.CancelledActivation;
import com.sap.di.sdic.build.impl.DiActivationRequestImpl;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.access.PropagatableVSetAccessor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.cbs.client.ActivationCheckMode;
import com.sap.tc.cbs.client.CBSFactory;
import com.sap.tc.cbs.client.IActivitySet;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.error.ActivationCheckFailedException;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InputDisabledException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivationRequestAccessorImpl
    extends BuildServerReqAccessorImpl
    implements ActivationRequestAccessor
{
    private static final Location TRACE = Location.getLocation(ActivationRequestAccessorImpl.class);

    public ActivationRequestAccessorImpl(DiInternalManager mgr)
    {
        super(mgr);
    }
    
	/**
	 * A request ID exists only once activate has stored it, so a request still in CREATED state is
	 * rejected with DiInvalidStateException instead of reading a property that
	 * createActivationRequest never set.
	 */
	public long getRequestID(DiActivationRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			return getLongProperty(obj, DiSDICPropertyName.REQUEST_ID);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	/**
	 * Same post-activation guard as getRequestID; once it passes, the inherited build server
	 * request logic produces the result.
	 */
	public DiBuildResult getResult(DiActivationRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			return super.getResult(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	/**
	 * Delegates to the inherited discard only for an activated request; a CREATED request is
	 * rejected with the same reason code.
	 */
	public void discardResult(DiActivationRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			super.discardResult(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	/**
	 * Cancel, resume and suspend share this guard, because a CREATED object has no stored request
	 * ID to act on yet.
	 */
	public void cancel(DiActivationRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			super.cancel(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}
	
	public void resume(DiActivationRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			super.resume(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	public void suspend(DiActivationRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			super.suspend(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	/**
	 * Follow-up requests and DC archives are likewise read through the base accessor only after
	 * activation.
	 */
	public DiBuildServerReq[] getFollowUpRequests(DiActivationRequest obj) throws DiException {
        DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			return super.getFollowUpRequests(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	public DiDCArchive[] getDCArchives(DiActivationRequest obj) throws DiException {
        DiBuildReqStatusEnum status = (DiBuildReqStatusEnum)getProperty(obj, DiSDICPropertyName.BUILD_STATUS);
		if(status == null)
			return super.getDCArchives(obj);
		else
			throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_ACTIVATE);
	}

	/**
	 * Not guarded by status. Returns a new array copy of the ACTIVITIES list in the order the
	 * version sets were added, duplicates included.
	 */
	public DiPropagatableVSet[] getAssociatedVersionSets(DiActivationRequest obj) throws DiException {
		List<DiPropagatableVSet> activities = (List<DiPropagatableVSet>) getProperty(obj, DiRelation.ACTIVITIES);
		return activities.toArray(new DiPropagatableVSet[activities.size()]);
	}

	/**
	 * Looks the ID up in the named CBS build space of the build space's host. An unknown ID, which
	 * comes back from the server as null, becomes REQUESTID_INVALID instead of an empty wrapper.
	 */
	public DiActivationRequest getActivationRequest (DiBuildSpace buildSpace, long reqID) throws DiException {
        IBuildSpace cbsBS = getCBSHost(buildSpace).getBuildServer().getBuildSpace(buildSpace.getName());
        IBuildRequest req = cbsBS.getBuildRequest(reqID);
        if(req == null)
            throw new DiValidationException(TRACE, DiReasonCode.REQUESTID_INVALID);

        return getActivationRequest(buildSpace,req);
	}

	/**
	 * Wraps an existing server request. The null status marks it as already activated, so the
	 * guarded getters work and activate rejects it. The remaining properties are copied by the
	 * accessor registered for DiBuildServerReq, using the build space name.
	 */
	public DiActivationRequest getActivationRequest (DiBuildSpace buildSpace, IBuildRequest req) throws DiException {

        DiActivationRequest diReq = new DiActivationRequestImpl(buildSpace.getManager());

        setProperty(diReq,DiSDICPropertyName.BUILD_STATUS,null);
        ((BuildServerReqAccessor) getAccessor(DiBuildServerReq.class)).fillAttributes(diReq, req, buildSpace.getName()) ;
        return diReq;
	}
    
	/**
	 * Starts the lifecycle: the CREATED status lets activate run once, and the empty mutable
	 * ACTIVITIES list is what addPropagatableVSet appends to.
	 */
	public DiActivationRequest createActivationRequest(DiBuildSpace obj) throws DiException {
        DiActivationRequest diActivationRequest = new DiActivationRequestImpl(obj.getManager()); 
        setProperty(diActivationRequest,DiSDICPropertyName.BUILD_STATUS,DiBuildReqStatusEnum.CREATED);
        setProperty(diActivationRequest,DiSDICPropertyName.BUILD_SPACE,obj.getName());
        setProperty(diActivationRequest, DiRelation.ACTIVITIES, new ArrayList<DiPropagatableVSet>());
		return diActivationRequest;
	}

	/**
	 * Neither duplicates nor status are checked. A version set added twice is sent twice in its
	 * compartment's ID list, and sets added after activation are kept but never sent.
	 */
	public void addPropagatableVSet(DiActivationRequest obj, DiPropagatableVSet versionSet) throws DiException {
	    List<DiPropagatableVSet> activities = (List<DiPropagatableVSet>) getProperty(obj, DiRelation.ACTIVITIES);
        activities.add(versionSet);
	}

	public void activate(DiActivationRequest obj, DiActivationOptions options) throws DiException
	{
		DiMonitor monitor = obj.getManager().getMonitor();
		// startRequest sits before the try and endRequest in the finally, so the monitor is closed
		// on every exit, including the early REQUEST_ACTIVATED_ALREADY rejection.
		monitor.startRequest(TRACE,"ActivationRequestAccessorImpl#activate");
		try {
            DiBuildReqStatusEnum diBStatus = (DiBuildReqStatusEnum)getProperty(
                obj, DiSDICPropertyName.BUILD_STATUS
            );
            // a null build status marks a request that has already been activated
            if (diBStatus == null) {
                throw new DiValidationException(TRACE, DiReasonCode.REQUEST_ACTIVATED_ALREADY);
            }
			List<DiPropagatableVSet> activities = (List<DiPropagatableVSet>) getProperty(
				obj, DiRelation.ACTIVITIES
			);
			int count = activities.size();
			// Groups version set object IDs by compartment name. For example, sets V1 and V2 whose
			// components default to compartment A, plus V3 defaulting to B, give {A: [V1, V2], B:
			// [V3]}, which later becomes two activity sets.
			Map<String, List<String>> diVSetMap = new HashMap<String, List<String>>();
			for (int i = 0; i < count; i++) {
				DiPropagatableVSet diVSet = activities.get(i);
				String scName =
					((PropagatableVSetAccessor) getAccessor(DiPropagatableVSet.class))
						.getAssociatedSCName(diVSet);
				String scVendor =
					((PropagatableVSetAccessor) getAccessor(DiPropagatableVSet.class))
						.getAssociatedSCVendor(diVSet);
				// The compartment is the default one for the version set's software component,
				// identified by vendor and name, and is looked up separately for each version set.
				String compartment = ((CompartmentAccessor) getAccessor(DiCompartment.class))
                    .getDefaultCompartmentForSC(obj.getManager(),scVendor,scName).getCompartmentName();
				List<String> idList = null;
				if (diVSetMap.containsKey(compartment)) {
					idList = diVSetMap.get(compartment);
				} else {
					idList = new ArrayList<String>();
					diVSetMap.put(compartment, idList);
				}
				idList.add(diVSet.getObjectID());
			}
			// The array is sized to the number of compartments and filled in HashMap key order,
			// which is unspecified, so the order of activity sets sent to the server can vary
			// between runs. With no version sets added, a zero-length array is passed on.
			IActivitySet[] activitySets = new IActivitySet[diVSetMap.size()];
			Iterator<String> it = diVSetMap.keySet().iterator();
			for (int i = 0; it.hasNext(); i++) {
				activitySets[i] = CBSFactory.createEmptyActivitySet();
				String compName = it.next().toString();
				activitySets[i].setCompartmentName(compName);
				List<String> values = diVSetMap.get(compName);
				String[] ids = new String[values.size()];
				ids = values.toArray(ids);
				activitySets[i].setActivityUIDs(ids);
			}

			// Option bit 8 selects the check mode, while bits 1, 4 and 16 are passed positionally
			// as booleans to the server activate call.
			ActivationCheckMode checkMode = getActivationCheckMode(options);
			IBuildRequest request = null;
			IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(
			    getStringProperty(obj, DiSDICPropertyName.BUILD_SPACE)
			);

			try {
				// Before-listeners run inside the inner try ahead of the server call. An exception
				// from them stops the request before activation is attempted, and the callback
				// catches below apply to it.
				BeforeActivation beforeEvent = new BeforeActivation(obj);
				beforeEvent.informListeners();
				request = cbsBS.activate(
				    activitySets,
				    options.isSet((short) 1),
				    options.isSet((short) 4),
				    options.isSet((short) 16),
				    checkMode);

                setProperty(obj,DiSDICPropertyName.REQUEST_ID,request.getRequestID());
                // The status is cleared only after the request ID is stored. If the server call
                // throws, the status stays CREATED and activate can be called again.
                setProperty(obj,DiSDICPropertyName.BUILD_STATUS,null);
				// The after-event fires only when the server call returned without an exception,
				// once the request holds its ID.
				AfterActivation afterEvent = new AfterActivation(obj, true);
				afterEvent.informListeners();
			} catch (CommunicationException e) {
				throw new DiCommunicationException(TRACE, e);
			} catch (AuthorizationException e) {
				throw new DiAuthorizationException(TRACE, e);
			} catch (InputDisabledException e) {
				throw new DiValidationException(TRACE, e, DiReasonCode.INPUT_DISABLED);
			} catch (ActivationCheckFailedException e) {
				throw new DiValidationException(TRACE, e, DiReasonCode.ACTIVATION_FAILED);
			} catch (CBSServerException e) {
				throw new DiRemoteServerException(TRACE, e);
			} catch (DiCallbackCancelledException e) {

				CancelledActivation event = new CancelledActivation(obj, e.getSIDEID());
				event.informListeners();
				throw e;
			} catch (DiCallbackFailedException e) {

				CancelledActivation event = new CancelledActivation(obj, e.getSIDEID());
				event.informListeners();
				throw e;
			}
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Bit 8 set means FORCE and anything else REJECT, so options without that bit activate in
	 * REJECT mode.
	 */
	private ActivationCheckMode getActivationCheckMode(DiActivationOptions options)
	{
        if(options.isSet((short) 8)){
            return ActivationCheckMode.FORCE;
        }
        else{
            return ActivationCheckMode.REJECT;
        }
	}
}
