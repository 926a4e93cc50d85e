package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * The type of promoted status of the given promoted solution.
 *
 */
public class PromoteStatus implements Serializable {
    /**
     * Serialized form is tied to this value. Deserialization creates new instances, so compare
     * statuses by code or with the is* methods, not with ==.
     */
    private static final long serialVersionUID = 1L;

    // The not-promoted status code
    public static final int NOT_PROMOTED_CODE=0;
    // The has been promoted status code
    public static final int PROMOTED_CODE=1;
    // The promote-failed status code
    public static final int PROMOTE_FAILED_CODE=2;
    
    /**
     * Shared constants. The constructor is private, so these are the only instances besides
     * deserialized ones.
     */
    public static final PromoteStatus NOT_PROMOTED=new PromoteStatus(NOT_PROMOTED_CODE);
    public static final PromoteStatus PROMOTED=new PromoteStatus(PROMOTED_CODE);
    public static final PromoteStatus PROMOTE_FAILED=new PromoteStatus(PROMOTE_FAILED_CODE);
    
    private int code;
    
    private PromoteStatus(int code) {
        this.code=code;
    }

    public int getCode() {
        return code;
    }
    
    /**
     * Get the promote status based on the given status code.
     * @param code the status code
     * @return the promote status or null if not found
     */
    static public PromoteStatus getStatus(int code) {
        // Any code other than 0, 1 or 2 falls through and returns null, so callers must handle
        // null.
        PromoteStatus status=null;

        switch(code) {
            case NOT_PROMOTED_CODE:
                status=NOT_PROMOTED;
                break;
            case PROMOTED_CODE:
                status=PROMOTED;
                break;
            case PROMOTE_FAILED_CODE:
                status=PROMOTE_FAILED;
                break;
            default:
                break;
        }
        return status;
    }
    
    public boolean isNotPromoted() {
        return code==NOT_PROMOTED_CODE;
    }
    
    public boolean isPromoted() {
        return code==PROMOTED_CODE;
    }
    
    public boolean isPromoteFailed() {
        return code==PROMOTE_FAILED_CODE;
    }
}
