/*
 * Represents a propagation request through the PropagationRequestAccessorImpl registered for
 * DiPropagationRequest: it adds propagatable version sets, releases the request, and reads its
 * state and name. The two changing operations each open a transaction and call the accessor. They
 * then end the transaction in a finally block, with a flag that is true only if the accessor
 * returned normally. Whether the request belongs to a CM Services configuration is decided once in
 * the constructor, and that decision can block release.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.access.impl.PropagationRequestAccessorImpl;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiPropagationRequestImpl extends DiObjectImpl implements DiPropagationRequest
{
	/**
	 * Set once at construction and never updated, so a later change of the manager's configuration
	 * does not reach release.
	 */
	private boolean isCMServices = false;

    public DiPropagationRequestImpl(DiManager mgr)
	{
		super(mgr);
		isCMServices = this.isDefinedByCmService();
	}
    
    private PropagationRequestAccessorImpl getAccessor()
    {
        return (PropagationRequestAccessorImpl) _internalManager.getAccessor(DiPropagationRequest.class);
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.landscape.DiPropagationRequest#addPropagatableVSet(com.sap.di.sdic.repository.DiPropagatableVSet)
     */
    public void addPropagatableVSet(DiPropagatableVSet versionSet) throws DiException
    {
        TransactionManager manager = this.getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        // Stays false if the accessor throws, so handleTransactionEnd is told not to commit; the
        // exception then propagates after the finally block.
        boolean commitTransaction = false;
        try {
            getAccessor().addPropagatableVSet(this, versionSet);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.landscape.DiPropagationRequest#release()
     */
    public void release() throws DiException
    {
    	// The check runs before a transaction is started, so a CM Services request leaves no open
    	// transaction behind.
    	if (isCMServices)
    		throw new UnsupportedOperationException("release operation not defined for CM Services.");    	
        TransactionManager manager = this.getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;
        try {
            getAccessor().release(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /* (non-Javadoc)
     * @see com.sap.di.sdic.landscape.DiPropagationRequest#getRequestState()
     */
    public DiPropagationRequestStateEnum getRequestState()
	{
		return getAccessor().getState(this);
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.landscape.DiPropagationRequest#getName()
     */
    public String getName()
	{
		return getAccessor().getName(this);
	}
    
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.landscape.DiPropagationRequest#isDefinedByCmService()
     */
    public boolean isDefinedByCmService()
    {
    	// Resolves through the manager's current dev config. A DiException while fetching the
    	// header, or a header of any type other than DiDevConfigHeaderImpl (null included), yields
    	// false.
    	DiDevConfigHeader dconfHeader = null;   	
    	try
		{
    		
    		dconfHeader = this.getManager().getDevConfig().getAssociatedDevConfigHeader();
			
		} catch (DiException e)
		{
			return false;
		}
		
    	if (dconfHeader instanceof DiDevConfigHeaderImpl)
    	{
    		DiDevConfigHeaderImpl dconfHeaderImpl = (DiDevConfigHeaderImpl)dconfHeader;
    		return dconfHeaderImpl.isDefinedByCmService();
    	}
    	else
    	{
    		return false;
    	}
    }


}
