/*
 * Fired after elements move between activities, recording the source activity path and the target
 * activity. A caller may give the source activity itself or only its path. getSrcActivity resolves
 * the path to an activity on first use and caches the result. Every constructor passes an empty
 * fire-on-side array to the superclass.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.ActivityAccessor;

public class AfterMoveActivityElements extends AfterOperationEvent {
    private DiActivity srcActivity = null;
    private DiActivity tgtActivity = null;
    private String srcActivityPath;
    
	public AfterMoveActivityElements(DiObject object, boolean isSuccessful) {
		super(object, new String[0], isSuccessful);
	}
	
	
    public AfterMoveActivityElements(DiObject obj, String srcActivityPath, DiActivity target, boolean isSuccess)
    {
        super(obj, new String[]{}, isSuccess);
        this.srcActivityPath = srcActivityPath;
        tgtActivity = target;
    }

	public AfterMoveActivityElements(DiObject object, boolean isSuccessful,
			DiActivity srcActivity, 
			DiActivity tgtActivity) {
		super(object, new String[]{}, isSuccessful);
		this.srcActivity = srcActivity;
		// srcActivity must be non-null here, since its path is read at once.
		this.srcActivityPath = srcActivity.getAbsoluteRemotePath();
		this.tgtActivity = tgtActivity;
	}

	public String getSourceActivityPath() {
		return srcActivityPath;
	}


	public DiActivity getTgtActivity() {
		return tgtActivity;
	}


	public DiActivity getSrcActivity() throws DiException {
		if (this.srcActivity == null) {

			// The lookup uses the ActivityAccessor registered for DiActivity, in the workspace of
			// the primary object, so that object must be a DiVersionedResource. Later calls return
			// the cached field without another lookup.
			ActivityAccessor acc = (ActivityAccessor)DiInternalManager.getInstance().getAccessor(DiActivity.class);

			this.srcActivity = acc.getActivityByPath(((DiVersionedResource)_object).getWorkspace(),
													  this.srcActivityPath);
		}
		return srcActivity;
	}
}
