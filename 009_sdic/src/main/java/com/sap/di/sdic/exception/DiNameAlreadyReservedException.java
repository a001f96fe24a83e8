/*
 * Signals that a name is already reserved, wrapping the underlying cause and keeping the
 * reservation state so callers can read it back through getReservationState.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.landscape.DiNameReservationStateEnum;
import com.sap.tc.logging.Location;

public class DiNameAlreadyReservedException extends DiException {

    private static final long serialVersionUID = 1985937374597615247L;

    /**
     * Transient, so it is not serialized and reads back as null after deserialization.
     */
    private transient DiNameReservationStateEnum reservationState = null;

    public DiNameAlreadyReservedException(Location loc, Throwable cause, DiNameReservationStateEnum reservationState) {
        super(loc, cause);
        this.reservationState = reservationState;
    }

    public DiNameReservationStateEnum getReservationState() {
        return reservationState;
    }
}
