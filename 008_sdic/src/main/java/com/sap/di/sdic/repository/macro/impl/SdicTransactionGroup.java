/*
 * Builds the add, edit, delete and set-property operations of one transaction group and remembers
 * every folder item already handed to one of them. Edit, delete and set-property first drop items
 * already in that list, so across those calls an item goes into at most one operation; add keeps
 * all its local resources but still records them. Each new operation is linked to this group and
 * appended to the inherited operation list in creation order.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.macro.ISdicTransactionGroup;

import java.util.ArrayList;
import java.util.List;

public class SdicTransactionGroup extends TransactionGroup implements ISdicTransactionGroup {

    /**
     * Items already given to an operation in this group; lookups use List.contains, so equality is
     * by equals and each check is a linear scan.
     */
    List<DiObject> m_VersionedResourceOperationList = new ArrayList<DiObject>();
        
    /**
     * @param operationsGroup
     * @param isTransactional
     */
    public SdicTransactionGroup(SdicOperationsGroup operationsGroup, 
                    boolean isTransactional) {
        super(operationsGroup, isTransactional);
    }
        
    public void createAddOperation(DiLocalResource[] localResources, DiActivity _activity) {
        
        // No filtering here: every local resource goes into the operation, and an empty array
        // still creates and registers an operation.
        SdicAddOperation operation = new SdicAddOperation(localResources, _activity);
        List<DiLocalResource> validFolderItems = new ArrayList<DiLocalResource>();
        for (int i = 0; i < localResources.length; i++) {
            validFolderItems.add(localResources[i]);
        }
        maintainOperationsAndFolderItems(operation, validFolderItems);
        
    }
    
    public void createEditOperation(com.sap.di.sdic.repository.DiVersionedResource[] folderItems, 
            DiActivity activity, 
            boolean isDoLocalUpdate) {
        
        // If every item was already claimed, the list is empty and an edit operation with an empty
        // array is still created and added.
        List<DiVersionedResource> validFolderItems = this.getValidFolderItems(folderItems);
        DiVersionedResource []folderarry =  validFolderItems.toArray(new 
                   com.sap.di.sdic.repository.DiVersionedResource[validFolderItems.size()]);
        SdicEditOperation operation = new SdicEditOperation( folderarry, activity, isDoLocalUpdate);
        
        
        maintainOperationsAndFolderItems(operation, validFolderItems);
    }
    
    public void createDeleteOperation(DiVersionedResource[] folderItems, 
                    int depth,
                    DiActivity activity,
                    boolean isDoLocalUpdate) {
        List<DiVersionedResource> validFolderItems = this.getValidFolderItems(folderItems);
    
        SdicDeleteOperation operation = new SdicDeleteOperation(validFolderItems.toArray(new 
                    DiVersionedResource[validFolderItems.size()]), depth, activity);
        
        maintainOperationsAndFolderItems(operation, validFolderItems);

    }

    private List<DiVersionedResource> getValidFolderItems(DiVersionedResource[] folderItems) {
        List<DiVersionedResource> validFolderItems = new ArrayList<DiVersionedResource>();
        // Checks only against earlier operations, not within this call: createEditOperation with
        // [A, B] followed by createDeleteOperation with [B, C] gives the delete [C], but [D, D] in
        // one call passes both copies.
        for (int i = 0; i < folderItems.length; i++) {
            DiVersionedResource folderItem = folderItems[i];
            if (!this.m_VersionedResourceOperationList.contains(folderItem))
                validFolderItems.add(folderItem);
        }
        return validFolderItems;
    }
    
    private <T extends DiObject> void maintainOperationsAndFolderItems(SdicOperation operation, List<T> validFolderItems) {
        // Generic so local and versioned resource lists share the same bookkeeping into the
        // DiObject list.
        operation.setTransactionGroup(this);
        m_operations.add(operation);
        for (int i = 0; i < validFolderItems.size(); i++) {
            m_VersionedResourceOperationList.add(validFolderItems.get(i));
        }
    }
    
    /**
     * 
     * Sets properties for the specified folder items.
     *
     * @param folderItems  {@inheritDoc}
     * @param properties  {@inheritDoc}
     * @param hRefProp  {@inheritDoc}
     */
    public void createSetPropertyOperation(DiVersionedResource[] folderItems,
                    DiProperty[] properties, boolean hRefProp) {
        
        List<DiVersionedResource> validFolderItems = getValidFolderItems(folderItems);
        // The operation receives only the filtered items, and only those are added to the
        // claimed list.
        SdicSetPropertyOperation operation = new SdicSetPropertyOperation(validFolderItems.toArray(new 
                    DiVersionedResource[validFolderItems.size()]), properties,hRefProp);
        
        maintainOperationsAndFolderItems(operation, validFolderItems);
        
    }
    
}
