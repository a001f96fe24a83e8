package com.sap.di.sdic.repository.macro;

/**
 * Interface modelling the operation manager superclass.
 * Clients can start creating specialized operation managers from
 * this interface.
 *
 */
public interface IOperationsManager {

}
