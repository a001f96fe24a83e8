/*
 * Adds local resources to version control inside a macro. perform locks each resource for the
 * macro, binds it to this operation and asks the versioned-resource accessor to add it under the
 * activity. While responses arrive, SdicCommandHandler fills the inherited edited and created
 * lists. performCleanUp must run after that, because it turns those lists into one
 * AfterAddToVersionControl event and then releases the locks.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.event.AfterAddToVersionControl;
import com.sap.di.sdic.repository.impl.DiLocalResourceImpl;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.Iterator;

public class SdicAddOperation extends SdicOperation {

  private DiLocalResource[] m_localResources;
  
  
  public SdicAddOperation(DiLocalResource[] localResources,
      DiActivity activity) {
    
    // No versioned resources are passed, so getFolderItems returns an empty list for this
    // operation and force stays false.
    super(null, activity, OperationType.ADD_OPERATION);

    m_localResources = localResources;
  }

  public void perform() throws DiException {
    
    // An empty array adds nothing.
    for (int i = 0; i < m_localResources.length; i++) {
      DiLocalResource localResource = m_localResources[i];
      ((DiLocalResourceImpl)localResource).setMacroLock(true);
      ((DiLocalResourceImpl)localResource).setOperation(this);
      
      // construct Accessor and perform the operation
      VersionedResourceAccessor accessor = 
        (VersionedResourceAccessor)DiInternalManager.getInstance().getAccessor(DiVersionedResource.class);

      // The lock and operation are set before this call so the command handler can find the
      // operation and clear the lock when the response comes back.
      accessor.addToVersionControlWithMacro(localResource, m_activity);
    }
    
  }

  public void performCleanUp() throws DiException {

     // construct Accessor and perform the operation
      VersionedResourceAccessor accessor = 
        (VersionedResourceAccessor)DiInternalManager.getInstance().getAccessor(DiVersionedResource.class);
      // AfterAddToVersionControl event collecting the edited and created resources
      AfterAddToVersionControl event = new AfterAddToVersionControl(m_activity, true);
   
      // All checked-out working resources go to the event in one array, while created resources
      // are added one by one below.
      accessor.addCheckedoutResourceToEvent(_editedResources.toArray(new IResource[_editedResources.size()]),
          m_activity,
          event);

      Iterator<IResource> createdResIterator = _newlyCreatedResources.iterator();
      while (createdResIterator.hasNext()) {
        IResource createdRes = (IResource) createdResIterator.next();
         accessor.addNewResourceToEvent(createdRes, m_activity, event);
      }
      
      // Listeners are told only after both edited and created resources have been put into the
      // event.
      event.informListeners();
    
      // Each local resource is unlocked here even if its command handler already cleared the lock.
      for (int i = 0; i< m_localResources.length; i++) {
        ((DiObjectImpl)m_localResources[i]).setMacroLock( false );
      }
  }
}
