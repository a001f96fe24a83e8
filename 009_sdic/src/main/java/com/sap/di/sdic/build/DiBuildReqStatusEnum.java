package com.sap.di.sdic.build;

import com.sap.di.sdic.DiEnum;

/**
 * This enum class represents the status of a build server request.
 */
public final class DiBuildReqStatusEnum extends DiEnum {

    /**
     * Protected constructor for initializing the pre-generated static instances
     * of this enum.
     * 
     * @param name
     *            Name of the enum to construct.
     * @param ord
     *            Ordinal value of the enum to construct.
     */
    protected DiBuildReqStatusEnum(String name, int ord) {
        // Name and ordinal are passed unchanged to DiEnum. The ordinals run from 1 to 12 and are
        // unique within this class. They are not in lifecycle order: CREATED describes a request
        // not yet sent to the build server, yet has the highest ordinal, 12, while NEW, the state
        // once the server has created an object for the request, has 1. ABORTED, a request that
        // never reached a queue, sits at 5, between WAITING and QUEUED. A new status needs the
        // next free ordinal and its own name rather than a reused one.
        super(name, ord);
    }

    /**
     * A request is in the state <code>New</code> as soon as the build server
     * understands the request and creates some object.
     */
    public static final DiBuildReqStatusEnum NEW = new DiBuildReqStatusEnum("New", 1);

    /**
     * A request is in the state <code>Pending</code> as soon as it has been
     * successfully added to a queue.
     */
    public static final DiBuildReqStatusEnum PENDING = new DiBuildReqStatusEnum("Pending", 2);

    /**
     * A request is in the state <code>Suspend</code> if the associated job that
     * processes all requests of its kind is suspended.
     */
    public static final DiBuildReqStatusEnum SUSPEND = new DiBuildReqStatusEnum("Suspend", 3);

    /**
     * A request is in the state <code>Waiting</code> if there is an equivalent
     * request in the queue, but the job that processes requests of its kind has
     * not started processing this request, yet.
     */
    public static final DiBuildReqStatusEnum WAITING = new DiBuildReqStatusEnum("Waiting", 4);

    /**
     * A request is in the state <code>Aborted</code> if an error occurred while the
     * request was handed over for later processing. The request was not
     * successfully added to any queue.
     */
    public static final DiBuildReqStatusEnum ABORTED = new DiBuildReqStatusEnum("Aborted", 5);

    /**
     * A request is in the state <code>Queued</code> if it has been added to a
     * processing queue at the build server, but which has not started, yet.
     */
    public static final DiBuildReqStatusEnum QUEUED = new DiBuildReqStatusEnum("Queued", 6);

    /**
     * A request is in the state <code>Processing</code> if it is currently
     * processed by the build server.
     */
    public static final DiBuildReqStatusEnum PROCESSING = new DiBuildReqStatusEnum("Processing", 7);

    /**
     * A request is in the state <code>Succeeded</code> if it has been processed
     * successfully and the result has been created properly. The result may be
     * obtained via {@link DiBuildServerReq#getResult}.
     */
    public static final DiBuildReqStatusEnum SUCCEEDED = new DiBuildReqStatusEnum("Succeeded", 8);

    /**
     * A request is in the state <code>Failed</code> if it has been processed by the
     * build server, but problems occurred.
     */
    public static final DiBuildReqStatusEnum FAILED = new DiBuildReqStatusEnum("Failed", 9);

    /**
     * A request is in the state <code>Cancelled</code> if it has been cancelled.
     */
    public static final DiBuildReqStatusEnum CANCELLED = new DiBuildReqStatusEnum("Cancelled", 10);

    /**
     * A request is invalid if at the time when it should be executed its
     * precondition has changed.
     */
    public static final DiBuildReqStatusEnum INVALID = new DiBuildReqStatusEnum("Invalid", 11);

    /**
     * A request is in the state <code>Created</code> if it has been created, but
     * not yet sent to the build server.
     */
    public static final DiBuildReqStatusEnum CREATED = new DiBuildReqStatusEnum("Created", 12);
}
