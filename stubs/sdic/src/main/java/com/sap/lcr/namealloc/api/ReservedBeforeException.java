// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

/** The name was reserved by the same user before; carries that reservation. */
public class ReservedBeforeException extends Exception {
    private final AllocationState allocationState;

    public ReservedBeforeException(String message, AllocationState allocationState) {
        super(message);
        this.allocationState = allocationState;
    }

    public AllocationState getAllocationState() {
        return allocationState;
    }
}
