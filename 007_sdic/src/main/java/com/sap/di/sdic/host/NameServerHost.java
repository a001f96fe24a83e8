package com.sap.di.sdic.host;

import com.sap.lcr.namealloc.api.INameAllocation;

/**
 * Name server host; the connection comes from getNameAllocator.
 */
public interface NameServerHost extends DiServer {

	/**
	 * Returns an INameAllocation which represent a connection to the name server
	 * @return the INameAllocation
	 */
	INameAllocation getNameAllocator();
	

}
