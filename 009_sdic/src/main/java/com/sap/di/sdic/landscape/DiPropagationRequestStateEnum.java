package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiEnum;

/**
 *
 * Possible states that are supported where a DiPRopagationRequest (supposed to be 'open').<br>
 *
 * @deprecated
 * See class comment of {@link DiPropagationRequest} regarding deprecation
 */
@Deprecated
public class DiPropagationRequestStateEnum extends DiEnum {

    /**
     * Protected, so states can be added only inside this class or a subclass. The other DiEnum
     * types here have public constructors.
     */
    protected DiPropagationRequestStateEnum(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * propagation request is newly created.
     */
    public static final DiPropagationRequestStateEnum CREATED
        = new DiPropagationRequestStateEnum("CREATED", 1);

    public static final DiPropagationRequestStateEnum NEW
    = new DiPropagationRequestStateEnum("New", 1);

    /**
     * Propagation request compelted
     */
    public static final DiPropagationRequestStateEnum CLOSED
    = new DiPropagationRequestStateEnum("Propagation Request compelted", 2);

}
