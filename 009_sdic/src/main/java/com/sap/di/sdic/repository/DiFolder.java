package com.sap.di.sdic.repository;

/**
 * folder that is not versioned
 *
 * @see com.sap.di.sdic.repository.DiVersionedFolder
 */
public interface DiFolder extends DiLocalResource
{
}
