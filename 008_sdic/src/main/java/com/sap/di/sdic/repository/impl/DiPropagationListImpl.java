package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.repository.DiPropagationList;

/**
 * Implementation class for <code>DiPropagationList</code>.
 *
 * @see DiPropagationList
 */
public class DiPropagationListImpl extends DiPropagatableVSetImpl implements DiPropagationList {

	/**
	 * Constructor.
	 * @param mgr the manager creating this instance
	 */
	public DiPropagationListImpl( DiManager mgr ) {
		// Adds no behaviour beyond DiPropagatableVSetImpl; it exists to implement
		// DiPropagationList.
		super( mgr );
	}
}
