/*
 * Base for repository operations run as macro commands. It holds the target versioned resources,
 * the activity and two lists that command handlers fill with resources edited or created during
 * the macro. Subclasses override perform to issue the commands and performCleanUp to act on the
 * collected lists once responses are in.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.ArrayList;
import java.util.List;

/**
 * SdicOperation
 */
public class SdicOperation extends Operation {

  /**
   * May be null, as SdicAddOperation passes null; getFolderItems handles that case.
   */
  protected DiVersionedResource[] m_versionedResources;
  protected DiActivity m_activity;
  /**
   * Package-private so SdicAddOperation reads it directly; filled through addCreatedResources from
   * successful add-file and add-collection responses.
   */
  List<IResource> _newlyCreatedResources;
  /**
   * Filled through addEditedResources when an EDIT command succeeds under an ADD operation.
   */
  List<IResource> _editedResources;

  /**
   * Constructor
   * @param folderItems
   * @param activity
   * @param opnType
   * @param forceOperation
   */
  public SdicOperation(
      DiVersionedResource[] folderItems,
      DiActivity activity,
      OperationType opnType,
      boolean forceOperation) {
    
    super(forceOperation, opnType);

    m_versionedResources = folderItems;
    m_activity = activity;
    m_forceOperation = forceOperation;
    _newlyCreatedResources = new ArrayList<IResource>();
    _editedResources = new ArrayList<IResource>();
  }

  /**
   * @return All the folder items for this operation
   */
  public List<DiVersionedResource> getFolderItems(){
    // Builds a new list on every call, so callers may change it without touching this operation.
    List<DiVersionedResource> folderItemList = new ArrayList<DiVersionedResource>();
   if (m_versionedResources != null) {
    for(int i=0; i< m_versionedResources.length; i++) {
      folderItemList.add(m_versionedResources[i]);   
    }
   }
    return folderItemList;
  }

  /**
   * Constructor
   * @param folderItems
   * @param activity
   * @param opnType
   */
  public SdicOperation(
      DiVersionedResource[] folderItems,
      DiActivity activity,
      OperationType opnType) {
    
    // Same as the four-argument form with force set to false.
    super(false,opnType);
    m_versionedResources = folderItems;
    m_activity = activity;
    m_forceOperation = false;
    _editedResources = new ArrayList<IResource>();
    _newlyCreatedResources = new ArrayList<IResource>();
  }
  
  public void perform() throws DiException {
  }
    
  /**
   * @return Returns the m_activity.
   */
  public DiActivity getActivity() {
    return m_activity;
  }

  /**
   * @param activity The m_activity to set.
   */
  public void setActivity(DiActivity activity) {
    m_activity = activity;
  }
  
  /**
   * Returns a fresh array each time; with nothing recorded it has length 0.
   */
  public IResource[] getEditedResources() {
    return (IResource[]) _editedResources.toArray(
        new IResource[_editedResources.size()]);
  }

  public void addEditedResources(IResource resource) {
    _editedResources.add(resource);
  }
  
  public IResource[] getCreatedResources() {
    return (IResource[]) _newlyCreatedResources.toArray(
      new IResource[_newlyCreatedResources.size()]);
  }
  
  /**
   * ArrayList keeps duplicates and nulls, so a resource reported twice is recorded twice.
   */
  public void addCreatedResources(IResource createdResource) {
    _newlyCreatedResources.add(createdResource);
  }

  public void performCleanUp() throws DiException {
  }
}
