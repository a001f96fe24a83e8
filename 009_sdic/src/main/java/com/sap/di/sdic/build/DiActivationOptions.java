package com.sap.di.sdic.build;

/**
 * Container for activation options.
 * 
 * The supported flags are described in
 * {@link com.sap.di.sdic.build.DiActivationFlag}.
 */
public class DiActivationOptions {
    /**
     * Zero, the NO_OPTIONS value, until a flag is set.
     */
    int _option = DiActivationFlag.NO_OPTIONS;

    /**
     * Default constructor with no options set.
     */
    public DiActivationOptions() {
        super();
    }

    /**
     * Create a new activation options object.
     * 
     * @param flag
     *            option flags, combined using bitwise or
     */
    public DiActivationOptions(short flag) {
        // Flags are stored as given; isSet later ignores bits outside OPTIONS_MASK.
        _option = flag;
    }

    /**
     * Set an option.
     * 
     * @param o
     *            the option to be set
     */
    public void setOption(short o) {
        // Options only accumulate; nothing here clears a flag once set.
        _option |= o;
    }

    /**
     * Check if an option is set.
     * 
     * @param o
     *            the option to be checked
     */
    public boolean isSet(short o) {
        return DiActivationFlag.isSet(_option, o);
    }

    /**
     * Check if an option is set.
     * 
     * @param opt
     *            the activation options object
     * @param o
     *            the option to be checked
     */
    public static boolean isSet(DiActivationOptions opt, short o) {
        // A null opt throws NullPointerException.
        return DiActivationFlag.isSet(opt.getOption(), o);
    }

    /**
     * Retrieve internal set of options as single integer value.
     */
    public int getOption() {
        return _option;
    }
}
