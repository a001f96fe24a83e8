package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * Raised before resources are added to version control.
 */
public class BeforeAddToVersionControl extends BeforeOperationEvent {
	DiActivity activity = null;
	
	public BeforeAddToVersionControl(DiObject object, DiActivity activity) {
		super(object);
		this.activity = activity;
	}
	
    /**
     * 
     * @param object Primary object of the versionedresource
     * @param resources Resources associated with this event
     */
    public BeforeAddToVersionControl(DiObject object, DiVersionedResource[] resources)
    {
        super(object,resources);
    }

    /**
     * 
     * @param object Primary object of the versionedresource
     * @param fireOnSide Fire Event on this side
     */
    public BeforeAddToVersionControl(DiObject object, String[] fireOnSide)
    {
        super(object,fireOnSide);
    }

    public BeforeAddToVersionControl(DiObject object, DiOperationTypeEnum diOperationEnum) {
        super(object, diOperationEnum);
	}

	/**
	 * Returns null unless the constructor taking a DiActivity was used, since no other constructor
	 * sets it.
	 */
	public DiActivity getActivity() {
		return activity;
	}
}
