/*
 * Implements propagation-request handling on top of the CMS ReleaseAPI, storing each request's
 * name, state, CMS workspace and activity list as properties on the object through the inherited
 * property helpers. createPropagationRequest builds a request in state CREATED with an empty
 * activity list, addPropagatableVSet fills that list while pinning the request to one CMS
 * workspace, and release turns the list into CMS change lists and closes the request. The query
 * methods go the other way: they fetch finished or unfinished CMS change requests per workspace
 * and map them back to propagation requests or activities. Public methods that take a monitor pair
 * startRequest with endRequest in a finally block.
 */
package com.sap.di.sdic.landscape.access.impl;

import static com.sap.di.sdic.landscape.DiPropagationRequestStateEnum.CLOSED;
import static com.sap.di.sdic.landscape.DiPropagationRequestStateEnum.CREATED;
import static com.sap.di.sdic.landscape.DiPropagationRequestStateEnum.NEW;
import static com.sap.di.sdic.repository.DiActivityStateEnum.RELEASED;

import com.sap.cms.client.release.ReleaseAPI;
import com.sap.cms.client.types.CMSChangeList;
import com.sap.cms.client.types.CMSChangeRequest;
import com.sap.cms.client.types.RequestID;
import com.sap.cms.util.exception.CMSApplicationException;
import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientChangeRequestNotFoundException;
import com.sap.cms.util.exception.client.CMSClientVersionConflictException;
import com.sap.cms.util.exception.misc.CMSPermissionDeniedException;
import com.sap.di.sdic.DiPropertyNameList.DiRelation;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.access.PropagationRequestAccessor;
import com.sap.di.sdic.landscape.access.event.AfterRelease;
import com.sap.di.sdic.landscape.access.event.BeforeRelease;
import com.sap.di.sdic.landscape.access.event.CancelledRelease;
import com.sap.di.sdic.landscape.impl.DiPropagationRequestImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

public class PropagationRequestAccessorImpl extends AccessorImpl implements
		PropagationRequestAccessor {
	
	/**
	 * Trace location passed to every DiException raised here and to the timeout log entry.
	 */
	private static Location TRACE = Location.getLocation(PropagationRequestAccessorImpl.class);
	
	public PropagationRequestAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
	
	/**
	 * The first version set added fixes the request's CMS workspace name; every later one must
	 * come from a workspace with the same name. The activity list it appends to is the one
	 * createPropagationRequest stores; fillAttributes sets no such list.
	 */
	@SuppressWarnings("unchecked")
	public void addPropagatableVSet(DiPropagationRequest obj, DiPropagatableVSet versionSet) throws DiException {
		
		ResourceAccessor accToUse = (ResourceAccessor) getAccessor(DiResource.class);
		IResource resource = accToUse.getResource(versionSet);
		
		IProperty[] wsproperties = null;
		
		try {
			// Reads only the CMS workspace name property of the DTR workspace that holds the
			// version set.
			wsproperties = 
				resource.getWorkspace().getPropertySet(new String[] {DiSDICPropertyName.CMS_WORKSPACE_NAME.getQualifiedName()});	
		}	catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		}
		
		// A workspace without that property is rejected, so a request never holds a version set it
		// cannot be released against.
		if (wsproperties != null && wsproperties.length > 0) {
				
			String workspaceName = wsproperties[0].getValue();
			
			String diChangeRequestWorkspace = getStringProperty(obj, DiSDICPropertyName.CMS_WORKSPACE_NAME);
			if (diChangeRequestWorkspace == null) {
				// Empty request: adopt this version set's workspace name as the request's own.
				setProperty(obj, DiSDICPropertyName.CMS_WORKSPACE_NAME, wsproperties[0].getValue());
			} else {			
				String changeRequestWorkspaceName = getStringProperty(obj, DiSDICPropertyName.CMS_WORKSPACE_NAME);
				
				// Example: the request is pinned to workspace W1 and this version set lives in W2,
				// so INCONSISTENT_WORKSPACE is thrown and the list is left unchanged.
				if (!workspaceName.equals(changeRequestWorkspaceName)) {
					throw new DiValidationException(TRACE, DiReasonCode.INCONSISTENT_WORKSPACE);
				}
			}		
		} else {
			throw new DiValidationException(TRACE, DiReasonCode.MISSING_CMSWORKSPACE_NAME);
		}

		List<DiPropagatableVSet> activities = (List) getProperty(obj, DiRelation.ACTIVITIES);
		activities.add(versionSet);
	}

	/**
	 * Only a request in state CREATED with at least one activity can be released; on success its
	 * state becomes CLOSED, so a second call fails with CHANGEREQUEST_RELEASED_ALREADY.
	 */
	public void release(DiPropagationRequest obj) throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "PropagationRequestAccessor::release");
		try {
			//Wrong State?
			if (!obj.getRequestState().equals(CREATED)) {
				throw new DiInvalidStateException(TRACE, DiReasonCode.CHANGEREQUEST_RELEASED_ALREADY);
			}
			
			List<DiPropagatableVSet> activities = (List) getProperty(obj, DiRelation.ACTIVITIES);
			
			//Empty Request?
			if (activities.size()==0) {
				throw new DiValidationException(TRACE, DiReasonCode.EMPTY_CHANGEREQUEST);
			}
			
			// prepare the array of change lists
			CMSChangeList[] cmsChangeLists = new CMSChangeList[activities.size()];
			// The loop runs backwards but writes to the same index, so the array keeps the list's
			// order.
			for (int i=activities.size()-1; i>=0; i--) {
				DiPropagatableVSet vset = activities.get(i);
				cmsChangeLists[i] = new CMSChangeList(vset.getObjectID(), vset.getName(),
						vset.getAbsoluteRemotePath(), vset.getCreatorName());
			}
			
			ReleaseAPI releaseAPI = getCMSHost(obj).getReleaseAPI();
			
			// Any failure in this block leaves the state at CREATED, because CLOSED is only set
			// after releaseNewChangeRequest returns.
			try {
			
				String diChangeRequestWorkspace = getStringProperty(obj, DiSDICPropertyName.CMS_WORKSPACE_NAME);
								
				// BeforeRelease listeners run before anything is sent to CMS.
				BeforeRelease beforeEvent = new BeforeRelease(obj);
				beforeEvent.informListeners();
				// The request name becomes the CMS change request caption; fillAttributes later
				// reads the caption back as the name.
				releaseAPI.releaseNewChangeRequest(obj.getName(), diChangeRequestWorkspace, null, cmsChangeLists);
			
				
				setProperty(obj, DiSDICPropertyName.CHANGEREQUEST_STATE, CLOSED);
				AfterRelease afterEvent = new AfterRelease(obj, true);
				afterEvent.informListeners();
				
			} catch (CMSPermissionDeniedException e) {
				throw new DiException(TRACE, e);
			} catch (CMSClientVersionConflictException e) {
				throw new DiException(TRACE, e);
			} catch (CMSApplicationException e) {
				Throwable cause = e.getCause();
				// A timeout, seen as an InterruptedIOException cause, is logged and then thrown as
				// a DiException. The state stays CREATED, and no AfterRelease or CancelledRelease
				// event is sent.
				if (cause instanceof InterruptedIOException) {
					SDICLogUtil.log(300, TRACE, "DI.sdic.010005",
							"Timeout occured during releas of change request {0}",
							new String[] {obj.getName()});
					throw new DiException(TRACE, e);
				} else {
					throw new DiException(TRACE, e);
				}
			} catch (CMSUnexpectedException e) {
				throw new DiException(TRACE, e);
			} catch (DiCallbackCancelledException e) {
				CancelledRelease event = new CancelledRelease(obj, e.getSIDEID());
				event.informListeners();
				
				throw e;
			} catch (DiCallbackFailedException e) {
				CancelledRelease event = new CancelledRelease(obj, e.getSIDEID());
				event.informListeners();
				
				throw e;
			}
		} finally {
			mon.endRequest();
		}	
	}

	public DiPropagationRequestStateEnum getState(DiPropagationRequest obj) {
		return (DiPropagationRequestStateEnum) getProperty(obj, DiSDICPropertyName.CHANGEREQUEST_STATE);
	}

	public DiPropagationRequest createPropagationRequest(DiSystem participant) throws DiException {
		// Uses a generated name, so two requests created in the same millisecond get equal names.
		return createPropagationRequest(participant, getPropagationRequestName());
	}
	
	private String getPropagationRequestName() {
		return  "SDICChangeRequest:" + System.currentTimeMillis();
	}

	/**
	 * The new request is not sent to CMS here; it stays local until release is called.
	 */
	public DiPropagationRequest createPropagationRequest(DiSystem participant, String name) throws DiException {
		
		DiPropagationRequestImpl diChangeRequest = new DiPropagationRequestImpl(participant.getManager());
		diChangeRequest.setURLKey(getURLKey(participant));
		
		setProperty(diChangeRequest, DiSDICPropertyName.NAME, name);
		// A fresh mutable list is required because addPropagatableVSet appends to it in place.
		setProperty(diChangeRequest, DiRelation.ACTIVITIES, new ArrayList<DiPropagatableVSet>());
		
		setProperty(diChangeRequest, DiSDICPropertyName.CHANGEREQUEST_STATE, CREATED);
		
		return diChangeRequest;
	}

	
	/**
	 * Copies the CMS caption into NAME and maps the CMS state number onto a request state.
	 */
	public void fillAttributes(DiPropagationRequest diCR, CMSChangeRequest cmsReq) {
		setProperty(diCR, DiSDICPropertyName.NAME, cmsReq.getCaption());
		setProperty(diCR, DiSDICPropertyName.CHANGEREQUEST_STATE, getPropagationRequestState(cmsReq));
	}
	
	private DiPropagationRequestStateEnum getPropagationRequestState(CMSChangeRequest cmsReq) {
		// CMS state 2 maps to CLOSED and 0 to NEW; any other value yields null, so getState then
		// returns null.
		if (cmsReq.getState() == 2) {
			return CLOSED;
		} else if (cmsReq.getState() == 0) {
			return NEW;
		}
		
		return null;
	}
	
	public String getName(DiPropagationRequest obj) {
		return getStringProperty(obj, DiSDICPropertyName.NAME);
	}

	/**
	 * Collects requests from the inactive workspace of every source-state compartment, walking
	 * compartments and requests from last to first, so the result is in reverse of the CMS order.
	 * Only CLOSED and NEW select a query; any other state makes each compartment contribute
	 * nothing, giving an empty array.
	 */
	public DiPropagationRequest[] getAllPropagationRequests(DiSystem obj, DiPropagationRequestStateEnum state) throws DiException {
		
		DiMonitor mon = obj.getManager().getMonitor();
		try { 
			mon.startRequest(TRACE, "PropagationRequestAccessor::getAllPropagationRequests");

			
		DiManagerImpl diManager = (DiManagerImpl) obj.getManager(); 

		ReleaseAPI releaseAPI = getCMSHost(obj).getReleaseAPI();
		String userName = diManager.getUserName();
	
		DiCompartment[] compartments = obj.getManager().getDevConfig().getCompartments();
				
		String workspaceID = null;
		
		// Use this list to hold all the propagation requests in all compartments
		ArrayList<DiPropagationRequest> diPropReqs = new ArrayList<DiPropagationRequest>();
		
		for (int i=compartments.length-1; i>=0; i--) {
			
			if (compartments[i].getHasSourceState()) {
				// Compartments whose inactive workspace has no CMS workspace name are skipped.
				workspaceID = getStringProperty(((DiSourceCompartment) compartments[i]).getInactiveWorkspace(), 
						DiSDICPropertyName.CMS_WORKSPACE_NAME);
			
				if (workspaceID!=null)	{
					
					CMSChangeRequest[] requests = null;
					RequestID requestID = releaseAPI.getRequestIDForWorkspace(workspaceID);
														
					//Get the propagation requests with state CLOSED
					if (state.equals(CLOSED)) {					
						// Finished requests are filtered by the current manager's user name;
						// unfinished ones below also pass that user.
						requests = releaseAPI.getFinishedChangeRequests(
								requestID, userName, 0);
					
					//Get the propagation requests with state NEW
					} else if (state.equals(NEW)) {
						requests = releaseAPI.getUnfinishedChangeRequests(requestID, userName);
					}

					if (requests != null) {
						for (int j=requests.length-1; j>=0; j--) {						
							// Each CMS request becomes a new object bound to this system's URL
							// key, holding only name and state, with no activities.
							DiPropagationRequestImpl diPropReq = new DiPropagationRequestImpl(diManager);
							diPropReq.setURLKey(getURLKey(obj));
							fillAttributes(diPropReq, requests[j]);
							diPropReqs.add(diPropReq);
						}
					}
				} 
			}
					
				
			
		}
	
		
		return diPropReqs.toArray(new DiPropagationRequest[diPropReqs.size()]);
		} finally {
			mon.endRequest();
		}
		
	}
	
	/**
	 * Returns the given activities without those that belong to an unfinished change request
	 * in the given workspace.
	 */
	public DiActivity[] filterUnfinishedPropRequests(DiWorkspace wspc, DiActivity[] acts) throws DiException {
		
		DiMonitor mon = wspc.getManager().getMonitor();
		try { 
			mon.startRequest(TRACE, "PropagationRequestAccessor::filterUnfinishedPropRequests");
		
		
		List<DiActivity> actList = new ArrayList<DiActivity>();
		
		if (acts != null && acts.length > 0) {
			List<CMSChangeList> clList = new ArrayList<CMSChangeList>();
			for (int i=0; i<acts.length; i++) {
				actList.add(acts[i]);
			}
			
			ReleaseAPI releaseAPI = getCMSHost(wspc.getManager().getDevConfig()).getReleaseAPI();
			
			String cmsWorkspaceName = getStringProperty(wspc, DiSDICPropertyName.CMS_WORKSPACE_NAME);
			RequestID reqID = releaseAPI.getRequestIDForWorkspace(cmsWorkspaceName);
			// A null user selects unfinished requests of all users in this workspace.
			CMSChangeRequest[] unfinishedChangeReqs = releaseAPI.getUnfinishedChangeRequests(reqID, null);

			if (unfinishedChangeReqs != null) {
				for (int i=0; i<unfinishedChangeReqs.length; i++) {
					CMSChangeRequest tempReq = unfinishedChangeReqs[i];
					if (tempReq.getState() == 0){		
						try {
							CMSChangeList[] cl = releaseAPI.getChangeListsOfChangeRequest(
									tempReq.getComponent(), tempReq.getVersion());
							for (int j=0; j<cl.length; j++) {
								clList.add(cl[j]);
							}
						} catch (CMSClientChangeRequestNotFoundException e) {
							// Each of the three lookup failures is wrapped as a
							// DiRemoteServerException, aborting the whole filter.
							throw new DiRemoteServerException(TRACE, e);
						} catch (CMSPermissionDeniedException e) {
							throw new DiRemoteServerException(TRACE, e);
						} catch (CMSClientVersionConflictException e) {
							throw new DiRemoteServerException(TRACE, e);
						}
					}
				}
			}
			
			//Delete all objects from the actList, that are related to active change requests			
			for (int i=0; i<clList.size(); i++) {
				for (int j=0; j<actList.size(); j++) {
					if ((clList.get(i)).getName().equals(actList.get(j).getObjectID())) {
						actList.remove(j);
					}
				}
			}
		}	
				
		return actList.toArray(new DiActivity[actList.size()]);
		} finally { 
			mon.endRequest();
		}
	}
	
	/**
	 * Returns activities of every finished change request of the given user in this workspace's
	 * CMS workspace, each looked up by change list name and marked RELEASED. Unlike the methods
	 * above it starts no monitor request.
	 */
	public List<DiActivity> getReleasedActivities(DiWorkspace obj, String user) throws DiException {

		ActivityAccessor acc = (ActivityAccessor) getAccessor(DiActivity.class);

		ReleaseAPI releaseAPI = getCMSHost(obj.getManager().getDevConfig()).getReleaseAPI();
		
		String cmsWorkspaceName = getStringProperty(obj, DiSDICPropertyName.CMS_WORKSPACE_NAME);
		RequestID reqID = releaseAPI.getRequestIDForWorkspace(cmsWorkspaceName);
		CMSChangeRequest[] finishedChangeReqs = releaseAPI.getFinishedChangeRequests(
				reqID, user, 0);
		
		List<DiActivity> activityList = new ArrayList<DiActivity>();
		
		if (finishedChangeReqs != null) {
			for (int i=0; i<finishedChangeReqs.length; i++) {
				CMSChangeRequest tempReq = finishedChangeReqs[i];		
				
				CMSChangeList[] cl = null;
				try {
					cl = releaseAPI.getChangeListsOfChangeRequest(
							tempReq.getComponent(), tempReq.getVersion());
				} catch (CMSClientChangeRequestNotFoundException e) {
					throw new DiRemoteServerException(TRACE, e);
				} catch (CMSPermissionDeniedException e) {
					throw new DiRemoteServerException(TRACE, e);
				} catch (CMSClientVersionConflictException e) {
					throw new DiRemoteServerException(TRACE, e);
				}
				
				// Activities are added in CMS order, one per change list, so an activity in two
				// finished requests appears twice.
				for (int j=0; j<cl.length; j++) {
					DiActivity diAct = acc.getActivityByID(obj, cl[j].getName());
					activityList.add(diAct);
					((DiObjectImpl) diAct).setSDICProperty(DiSDICPropertyName.VERSION_SET_STATE, RELEASED);
				}
			}
		}
		
		return activityList;
	}
	

}
