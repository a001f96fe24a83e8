/*
 * A folder resource whose whole behaviour comes from the local-resource base, built with the given
 * manager.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.repository.DiFolder;

public class DiFolderImpl extends DiLocalResourceImpl implements DiFolder
{

    public DiFolderImpl(DiManager mgr) {
        super(mgr);
    }
}
