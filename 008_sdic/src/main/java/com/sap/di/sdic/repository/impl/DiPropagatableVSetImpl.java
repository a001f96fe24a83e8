package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.repository.DiPropagatableVSet;

/**
 * Implementation class for <code>DiPropagatableVSet</code>.
 *
 * @see DiPropagatableVSet
 */
public class DiPropagatableVSetImpl extends DiVersionSetImpl implements DiPropagatableVSet {

	/**
	 * Constructor.
	 * @param mgr the manager creating this instance
	 */
	public DiPropagatableVSetImpl( DiManager mgr ) {
		// Adds no behaviour; all version-set handling is inherited from DiVersionSetImpl.
		super( mgr );
	}
}
