/*
 * Lists the two reservation states, final with ordinal 1 and preliminary with ordinal 2, as DiEnum
 * constants; DiNameAlreadyReservedException carries one of them to report how an existing
 * reservation stands.
 */
package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiEnum;

/**
 * Possible states for a design time package name reservation.
 * 
 */
public class DiNameReservationStateEnum extends DiEnum {

    public DiNameReservationStateEnum(String name, int ordinal) {
        super(name, ordinal);
    }

    public static final DiNameReservationStateEnum RESERVED_FINAL = new DiNameReservationStateEnum("reserved-final", 1);

    public static final DiNameReservationStateEnum RESERVED_PRELIMINARY = new DiNameReservationStateEnum("reserved-preliminary", 2);
}
