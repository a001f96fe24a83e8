package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

/**
 * Enum defines the state of resources.
 */
@SuppressWarnings("deprecation")
public final class DiVersionedResourceStateEnum extends DiEnum {

    /**
     * Constants below use values 1 to 6, and value 4 belongs to the deprecated undelete state. A
     * new state needs a value not used here so states stay distinguishable by value. LOCAL_ONLY's
     * name is "local resource", with a space, unlike the hyphenated names.
     */
    protected DiVersionedResourceStateEnum(String name, int value) {
        super(name, value);
    }

    /**
     * Resource that is the local version of a replicated resource. In other words, resource data that is loaded from a
     * national repository, but modifications are allowed - does not fit any other resource state.
     */
    public static final DiVersionedResourceStateEnum CLOSED_VERSION = new DiVersionedResourceStateEnum(
            "closed-version", 1);

    /**
     * Resource checked-out for create in an activity which is currently ACTIVE.
     */
    public static final DiVersionedResourceStateEnum CHECKED_OUT_FOR_CREATE = new DiVersionedResourceStateEnum(
            "checked-out-for-create", 2);

    /**
     * Resource checked-out for delete in an activity which is currently ACTIVE.
     */
    public static final DiVersionedResourceStateEnum CHECKED_OUT_FOR_DELETE = new DiVersionedResourceStateEnum(
            "checked-out-for-delete", 3);

    /**
     * Resource checked-out for undelete/edit in an activity which is currently ACTIVE.
     * 
     * @deprecated no way to get into this state, since undelete is not used any more.
     */
    @Deprecated
    public static final DiVersionedResourceStateEnum CHECKED_OUT_FOR_UNDELETE = new DiVersionedResourceStateEnum(
            "checked-out-for-undelete", 4);

    /**
     * Resource checked-out for edit in an activity which is currently ACTIVE.
     */
    public static final DiVersionedResourceStateEnum CHECKED_OUT_FOR_EDIT = new DiVersionedResourceStateEnum(
            "checked-out-for-edit", 5);

    /**
     * Resource data locally at a client. The resource has no entry in the national repository and is not under version
     * control
     */
    public static final DiVersionedResourceStateEnum LOCAL_ONLY = new DiVersionedResourceStateEnum("local resource", 6);
}
