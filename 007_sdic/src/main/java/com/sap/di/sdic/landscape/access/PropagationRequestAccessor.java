package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiWorkspace;

import java.util.List;

/**
 * The <i>propagation accessor</i> provides access to the
 * <i>propagation object</i>.
 *
 */
public interface PropagationRequestAccessor extends Accessor {
  /**
   * Adds a propagatable vSet to the propagation request and lists all objects
   * in the propagatable vSet as release candidates.
   *
   * @param request the DiPropagationRequest object
   * @param propagatable the DiPropagatableVSet object
   * @throws DiException DiException
   */
  void addPropagatableVSet(DiPropagationRequest request,
                                 DiPropagatableVSet propagatable)
         throws DiException;

  /**
   * Attempts to release the propagation request.
   *
   * @param request the DiPropagationRequest object
   * @throws DiException DiException
   */
  public void release(DiPropagationRequest request) throws DiException
;

  /**
   * Returns the state of the propagation request.
   *
   * @param request the DiPropagationRequest object
   * @return the DiPropagationRequestStateEnum representation of the current
   * state
   */
  DiPropagationRequestStateEnum getState(DiPropagationRequest request);

  /**
   * Creates a propagation request for solving a logical inconsistency.
   *
   * @param system the DiSystem object
   * @return a DiPropagationRequest object
   * @throws DiException DiException
   */
  DiPropagationRequest createPropagationRequest(DiSystem system)
         throws DiException;

  /**
   * Creates a propagation request with a name by which it can be identified
   * later.
   *
   * @param system the DiSystem object
   * @param name the name for the propagation request
   * @return a DiPropagationRequest object
   * @throws DiException DiException
   */
  DiPropagationRequest createPropagationRequest(DiSystem system, String name)
         throws DiException;

  /**
   * Returns the name of a DiPropagationRequest object.
   *
   * @param request the DiPropagationRequest object
   * @return a name
   */
  String getName(DiPropagationRequest request);

  /**
   * Returns the list of all propagation requests available in the given system.<br>
   * Note that this method does not strictly only search the OutPort and InPort
   * of the given system but also all propagation requests still in the system Inbox
   * of a preceding system in the same track. This is so because, unlike activities
   * or admin requests, propagation requests made for a system remain part of the Inbox
   * longer then they are part of the InPort (and even all the way to the OutPort as
   * long as error correction requests still have to be made).
   *
   * @param system The given system
   * @param criteriaState Filter creteria that allows to search only
   *                      for propagation requests in one specific state
   * @return Array of propagation request objects.
   * @throws DiException DiException
   */
  DiPropagationRequest[] getAllPropagationRequests(DiSystem system,
      DiPropagationRequestStateEnum criteriaState) throws DiException;

  /**
   * Filters out all activities to be made for a system that became part of
   * an open propagation request (not yet finished) on the target system and must not
   * hence be started.
   *
   * @param ws The current system's development workspace containing these activities to filter
   * @param activities The current list of visible activities to be made
   * @return The list of activities after the filtering.
   * @throws DiException DiException               In case that the filtering cannot be performed
   */
  DiActivity[] filterUnfinishedPropRequests(DiWorkspace ws,
      DiActivity[] activities) throws DiException;
  
  /**
   * Filters out only activities being part of a propagation request in state exported.
   *
   * @param ws workspace
   * @param systemID system ID
   * @return List of unimported activities.
   * @throws DiException DiException               
   */
  public List<DiActivity> getReleasedActivities (DiWorkspace ws, String systemID)
         throws DiException
;
}
