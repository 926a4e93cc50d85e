/*
 * Enumerates the kind of task currently running as three int codes, each with one shared instance.
 * getType maps a code back to its instance, the is-methods test the code, and toString returns the
 * constant's name.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * The type of task in progress, including <code>REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS</code>
 * to support tracking of refreshing optimization groups.
 */
public class MOMATaskType implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// These are constants used to represent the type of task being run.
	public static final int NO_TASK_IN_PROGRESS_CODE = 0;
	public static final int OPTIMIZE_NOW_IN_PROGRESS_CODE = 1;
	public static final int REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS_CODE = 2;
	
    /**
     * Instances are only created here, through the private constructor. A deserialized copy is a
     * separate object, so compare with the is-methods or getCode rather than ==.
     */
    public static final MOMATaskType NO_TASK_IN_PROGRESS = new MOMATaskType(NO_TASK_IN_PROGRESS_CODE);
    public static final MOMATaskType OPTIMIZE_NOW_IN_PROGRESS = new MOMATaskType(OPTIMIZE_NOW_IN_PROGRESS_CODE);
    public static final MOMATaskType REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS= new MOMATaskType(REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS_CODE);;

    private int code;

    private MOMATaskType(int code) {
        this.code = code;
    }

    /**
     * The switch has no default, so any code other than 0, 1 or 2 gives null; for example,
     * getType(2) returns REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS and getType(5) returns null.
     */
    public static MOMATaskType getType(int code) {

        MOMATaskType type = null;
        switch(code) {
            case NO_TASK_IN_PROGRESS_CODE:
            	type = NO_TASK_IN_PROGRESS;
            	break;
            case OPTIMIZE_NOW_IN_PROGRESS_CODE:
            	type = OPTIMIZE_NOW_IN_PROGRESS;
            	break;
            case REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS_CODE:
            	type = REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS;
            	break;
        }
        return type;
    }

	public int getCode() {
		return code;
	}
	
    public boolean isNoTaskInProgress() {
        return code == NO_TASK_IN_PROGRESS_CODE;
    }
    public boolean isOptimizeNowInProgress() {
        return code == OPTIMIZE_NOW_IN_PROGRESS_CODE;
    }

    public boolean isRefreshOptimizationGroupInProgress() {
        return code == REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS_CODE;
    }

    @Override
    public String toString()  {
        // The code can only be one of the three constants, so one case always matches; the empty
        // start value only keeps the result non-null.
        String value = "";
        switch(code) {
            case NO_TASK_IN_PROGRESS_CODE:
            	value = "NO_TASK_IN_PROGRESS";
            	break;
            case OPTIMIZE_NOW_IN_PROGRESS_CODE:
            	value = "OPTIMIZE_NOW_IN_PROGRESS";
            	break;
            case REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS_CODE:
            	value = "REFRESH_OPTIMIZATION_GROUP_IN_PROGRESS";
            	break;
        }
        return value;
    }
}
