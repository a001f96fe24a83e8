package com.sap.di.sdic.build;

import com.sap.di.sdic.DiEnum;

/**
 * This class represents the request queue input mode of a build space.
 */
public class DiRequestQueueModeEnum extends DiEnum {

	/**
     * Protected constructor for initializing the pre-generated static instances of this enum.
     * 
     * @param name Name of the enum to construct.
     * @param ord Ordinal value of the enum to construct.
     */
	protected DiRequestQueueModeEnum(String name, int ord) {
		// Name and ordinal are handed unchanged to DiEnum; the static constants below supply them.
		super(name, ord);
	}

	/** Open mode, accepting requests. */
	public static final DiRequestQueueModeEnum OPEN = new DiRequestQueueModeEnum("OPEN", 0);

	/** Privileged mode. */
	public static final DiRequestQueueModeEnum PRIVILEGED = new DiRequestQueueModeEnum("PRIVILEGED", 1);

	/** Closed mode, new requests are not accepted. */
	public static final DiRequestQueueModeEnum CLOSED = new DiRequestQueueModeEnum("CLOSED", 2);
}
