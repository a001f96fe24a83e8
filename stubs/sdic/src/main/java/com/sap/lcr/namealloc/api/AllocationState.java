// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

/** The reservation of a name in a name category: the key that releases it, and whether it is preliminary or final. */
public class AllocationState {
    private final String nameCategory;
    private final String name;
    private final String reservationKey;
    private final boolean reservedPreliminary;
    private final boolean reservedFinally;

    public AllocationState(String nameCategory, String name, String reservationKey, boolean reservedPreliminary,
            boolean reservedFinally) {
        this.nameCategory = nameCategory;
        this.name = name;
        this.reservationKey = reservationKey;
        this.reservedPreliminary = reservedPreliminary;
        this.reservedFinally = reservedFinally;
    }

    public String getNameCategory() {
        return nameCategory;
    }

    public String getName() {
        return name;
    }

    public String getReservationKey() {
        return reservationKey;
    }

    public boolean isReservedPreliminary() {
        return reservedPreliminary;
    }

    public boolean isReservedFinally() {
        return reservedFinally;
    }
}
