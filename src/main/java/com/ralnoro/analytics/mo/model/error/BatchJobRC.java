package com.ralnoro.analytics.mo.model.error;

/**
 * The return codes for batch jobs.
 * 
 */
public class BatchJobRC {

    // No instantiation
    private BatchJobRC() {

    }

    /**
     * The enum batch job return codes.
     */
    public enum RC {
        /** The Success. */
        SUCCESS,

        /** The Generalfailure. */
        GENERAL_FAILURE,

        /** The Uploadfailure. */
        UPLOAD_FAILURE,

        /** The Optimizefailure. */
        OPTIMIZE_FAILURE,

        /** The Optimizepromotefailure. */
        OPTIMIZE_PROMOTE_FAILURE,

        /** The Uploadoptimizepromotefailure. */
        UPLOAD_OPTIMIZE_PROMOTE_FAILURE,

        /** The Wip Authentication Failure. */
        WIP_AUTHENTICATION_FAILURE
    }

    /** The Constant SUCCESS. */
    public static final RC SUCCESS = RC.SUCCESS;

    /** The Constant GENERALFAILURE. */
    public static final RC GENERAL_FAILURE = RC.GENERAL_FAILURE;

    /** The Constant UPLOADFAILURE. */
    public static final RC UPLOAD_FAILURE = RC.UPLOAD_FAILURE;

    /** The Constant OPTIMIZEFAILURE. */
    public static final RC OPTIMIZE_FAILURE = RC.OPTIMIZE_FAILURE;

    /** The Constant OPTIMIZEPROMOTEFAILURE. */
    public static final RC OPTIMIZE_PROMOTE_FAILURE = RC.OPTIMIZE_PROMOTE_FAILURE;

    /** The Constant UPLOADOPTIMIZEPROMOTEFAILURE. */
    public static final RC UPLOAD_OPTIMIZE_PROMOTE_FAILURE = RC.UPLOAD_OPTIMIZE_PROMOTE_FAILURE;

    /**
     * Like the other constants, this is the same instance as the enum value, so == and equals both
     * match it.
     */
    public static final RC WIP_AUTHENTICATION_FAILURE = RC.WIP_AUTHENTICATION_FAILURE;

}
