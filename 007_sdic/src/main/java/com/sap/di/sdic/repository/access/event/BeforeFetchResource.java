/*
 * Signals a resource fetch and names its path, its workspace path and one of three fetch modes. A
 * user name can be attached through setUserName.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiResource;

public class BeforeFetchResource extends BeforeOperationEvent {

    /**
     * _userName is null until setUserName is called, because no constructor takes it.
     */
    private String   _resourcePath,_workspacePath, _userName;
    private BeforeFetchResourceMode accessMode;
    
    /**
     * The three shared mode instances; each is built with a distinct name and ordinal of 1, 2 or
     * 3.
     */
    public static final BeforeFetchResourceMode FETCH_FROM_OPEN 				= new BeforeFetchResourceMode("FETCH_FROM_OPEN", 1);
    public static final BeforeFetchResourceMode FETCH_FROM_CLOSED 				= new BeforeFetchResourceMode("FETCH_FROM_CLOSED", 2);
    public static final BeforeFetchResourceMode FETCH_ACCESS_CONTEXT_RESOURCE 	= new BeforeFetchResourceMode("FETCH_ACCESS_CONTEXT_RESOURCE", 3);

	/**
	 * Calls the one-argument base constructor, unlike several sibling events that pass an extra
	 * array or type.
	 */
	public BeforeFetchResource(DiResource object, String resourcePath, String workspacePath, BeforeFetchResourceMode mode) {
		super(object);
        accessMode = mode;
		_resourcePath = resourcePath;
		_workspacePath = workspacePath;
	}

	public String getResourcePath() {
        return _resourcePath;
    }

	public String getWorkspacePath() {
		return _workspacePath;
	}
	
	public String getUserName() {
        return _userName;
    }
    
    public void setUserName( String userName ) {
        _userName = userName;
    }

    public BeforeFetchResourceMode getFetchMode() {
    	return accessMode;
    }

    /**
     * Its constructor is protected, so new modes can only be made within this package or by
     * subclasses.
     */
    public static class BeforeFetchResourceMode extends DiEnum {
        protected BeforeFetchResourceMode( String name, int ordinal ) {
            super( name, ordinal );
        }
    }
}
