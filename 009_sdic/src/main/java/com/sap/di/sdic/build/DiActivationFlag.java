package com.sap.di.sdic.build;

import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Location;

/**
 * A set of supported activation options.
 */
public class DiActivationFlag {

    private static final Location TRACE = Location.getLocation(DiActivationFlag.class);

    /** Mask for all supported option flags */
    public static final short OPTIONS_MASK = 0x00007F;

    /** No options have been set */
    public static final short NO_OPTIONS = 0x0;

    /**
     * Ignore component intersection
     * 
     * Force the activation even if another open activation request does
     * reference a development component that is also part of this activation
     * request
     * 
     */
    public static final short IGNORE_COMPONENT_INTERSECTION = 0x01;

    /** Force integration of activation request in case of a collision */
    public static final short FORCE_INTEGRATE_ON_COLLISION = 0x04;

    /** Force activation of predecessors before the activation request. */
    public static final short FORCE_ACTIVATE_PREDECESSORS = 0x08;

    /**
     * Force activation of dependent development components even if one or more
     * of the changed components are broken.
     */
    public static final short IGNORE_BROKEN_DC = 0x10;

    /**
     * Check if an option is set.
     * 
     * @param option
     *            an integer value representing a set of options
     * 
     * @param flag
     *            the option to be checked
     */
    public static boolean isSet(int option, short flag) {
        // An empty option set matches only NO_OPTIONS, which is itself zero.
        if (option == 0) return flag == DiActivationFlag.NO_OPTIONS;

        // A zero flag is never reported as set in a non-empty option set.
        if (flag == 0) return false;

        // Only the low seven bits count, e.g. option 0x8C is checked as 0x0C.
        short o = (short) ((short) option & OPTIONS_MASK);
        // Every bit of flag must be present: 0x0C matches 0x08 but not 0x05.
        return (short) (o & flag) == flag;
    }

    /**
     * Describe a single flag option as a String.
     */
    public static String describe(short f) {
        switch (f) {
        case NO_OPTIONS:
            return "NO OPTIONS";
        case IGNORE_COMPONENT_INTERSECTION:
            return "IGNORE COMPONENT INTERSECTION";
        case FORCE_INTEGRATE_ON_COLLISION:
            return "FORCE INTEGRATED";
        case FORCE_ACTIVATE_PREDECESSORS:
            return "FORCE ACTIVATE PREDECESSORS";
        case IGNORE_BROKEN_DC:
            return "IGNORE BROKEN DC";
        default:
            // Combined flags and bits without a named constant end here with an exception rather
            // than a description.
            throw new SAPIllegalArgumentException(TRACE, "com.sap.exception.standard_0008", new Object[] { new Short(f) });
        }
    }

    /**
     * Append the description of a single option flag if it is set.
     */
    private static void describe(StringBuffer buf, short f, short o) {
        if (isSet(f, o)) {
            if (buf.length() > 0) buf.append(", ");
            buf.append(describe(o));
        }
    }

    /**
     * Get all activation options as a string.
     */
    public static String toString(short f) {
        // Bits 0x02, 0x20 and 0x40 pass the mask but have no named flag, so they are not listed.
        f &= OPTIONS_MASK;
        StringBuffer buf = new StringBuffer(80);

        // Zero yields "NO OPTIONS"; 0x09 yields "FORCE ACTIVATE PREDECESSORS, IGNORE COMPONENT
        // INTERSECTION".
        if (isSet(f, NO_OPTIONS)) {
            describe(buf, f, NO_OPTIONS);
        }
        else {
            // in reverse order with respect to bit order
            describe(buf, f, IGNORE_BROKEN_DC);
            describe(buf, f, FORCE_ACTIVATE_PREDECESSORS);
            describe(buf, f, FORCE_INTEGRATE_ON_COLLISION);
            describe(buf, f, IGNORE_COMPONENT_INTERSECTION);
        }
        return buf.toString();
    }
}
