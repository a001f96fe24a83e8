// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

/** The name is reserved by someone else; carries that reservation. */
public class NotOwnerException extends Exception {
    private final AllocationState allocationState;

    public NotOwnerException(String message, AllocationState allocationState) {
        super(message);
        this.allocationState = allocationState;
    }

    public AllocationState getAllocationState() {
        return allocationState;
    }
}
