package com.sap.di.sdic.callback;

/**
 * the interface to callback informations
 * 
 * 
 */
public interface DiCallbackResultSet {
}
