package com.ralnoro.analytics.mo.model.scheduler;

import java.io.Serializable;

/**
 * ScheduledJobType defines the scheduling job types (optimization, refresh).
 */
public class ScheduledJobType implements Serializable {
	/**
	 * Type-safe int enumeration; the private constructor limits instances to the two constants.
	 */
	private static final long serialVersionUID = 1L;

	/** xml code used to represent an optimization job */
	public static final int OPTIMIZATION_JOB_CODE = 0;

	/** xml code used to represent a refresh job */
	public static final int REFRESH_JOB_CODE = 1;
	
	/** java-type for an optimization job */
	public static final ScheduledJobType OPTIMIZATION_JOB = new ScheduledJobType(OPTIMIZATION_JOB_CODE);

	/** java-type for a refresh job */
	public static final ScheduledJobType REFRESH_JOB = new ScheduledJobType(REFRESH_JOB_CODE);

	// PRIVATE:
	/** the type code (i.e. optimization, refresh ...) */
	private int code;

	private ScheduledJobType(int code) {
		this.code = code;
	}

	/**
	 * @return boolean. true if the job type is an optimization job.
	 */
	public boolean isOptimizationJob() {
		// Compared by code rather than identity, so deserialized copies still report correctly.
		return code == OPTIMIZATION_JOB_CODE;
	}

	/**
	 * @return boolean. true if the job type is a refresh job.
	 */
	public boolean isRefreshJob() {
		return code == REFRESH_JOB_CODE;
	}

}
