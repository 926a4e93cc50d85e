/*
 * Integer result codes for a lock-for-upload request. 0 means every item was locked and 1 means
 * one or more items failed. The other codes name the cause and whether it concerns the input data
 * or one or more scenarios. Each value is a compile-time constant, so Java copies it into the
 * classes that use it, and those classes must be recompiled if a value changes.
 */
package com.ralnoro.analytics.mo.client.model.locking;

import java.io.Serializable;

/**
 * Class to contain the result codes of a lock for upload request.
 */
public class LockForUploadResultProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	public static final int ALL_ITEMS_SUCCESSFULLY_LOCKED_CODE = 0; 	
    public static final int ONE_OR_MORE_ITEMS_FAILED_TO_LOCK_CODE = 1;  
    public static final int INPUT_DATA_USER_NOT_AUTHORIZED_CODE = 2;
    public static final int INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION_CODE = 3;
    public static final int INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE = 4;
    public static final int ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED_CODE = 5;
    public static final int ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION_CODE = 6;
    public static final int SESSION_FAILED_TO_LOCK_CODE = 7;
    public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION_CODE = 8;
    public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD_CODE = 9;
    public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT_CODE = 10;
    public static final int INPUT_DATA_LOCKED_IN_USER_SESSION_CODE = 11;
    public static final int ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_CODE = 12;
    //the item does not exist or we do not have read access on the item
    public static final int INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE = 13;
    /**
     * Scenario counterpart of code 13, in the same way that 5, 6, 9 and 12 pair with input data
     * codes 2, 3, 4 and 11.
     */
    public static final int ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE_CODE = 14;
}
