package com.sap.di.sdic.eventmgmt;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiException;

/**
 * Basic interface for SDIC events.
 */
public interface Event {

	/**
	 * get repository object to which event belongs
	 * @return DiObject object
	 */
	public DiObject getObject();
	
	/**
	 * get event context
	 * @return event context
	 */
	public DiOperationTypeEnum getOperationContext();
	
	/**
	 * get sides to raise
	 * @return sides to raise
	 */
	public String[] getAllSIDEtoRaise();
	

	/**
	 * Inform all Listeners about an event.
	 * 
	 * @throws DiCallbackCancelledException
	 * @throws DiCallbackFailedException
	 * @throws DiCallbackNotRegisteredException
	 * 
	 * @throws DiException
	 */
	public void informListeners() throws DiCallbackCancelledException, DiCallbackFailedException, DiCallbackNotRegisteredException, DiException;
	

	/**
	 * Get DiManager.
	 * 
	 * @return DiManager manager
	 */
	public DiManager getManager();	
}
