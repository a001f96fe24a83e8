package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;

/**
 * This interface is used by SDIC to define events that start/end or rollback
 * transaction.
 */
public interface SDICTransactionManager 
{
    
    
    /** 
     * simple startTransaction() 
     * @return the statusFlag indicating success or failure  
     */
    public int startTransaction() throws DiException;

    /** 
     * simple endTransaction()
     * @return the statusFlag indicating success or failure 
     */
    public int endTransaction() throws DiException;
    
    /** 
     * simple rollbackTransaction() 
     */
    public void rollbackTransaction() throws DiException;

   
}
