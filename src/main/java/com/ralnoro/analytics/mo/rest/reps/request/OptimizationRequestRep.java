/*
 * Request body for an optimization job. The no-argument constructor gives RequestBase the
 * optimization media type and job type, so every instance carries both without setters. getVersion
 * always reports 1.
 */
package com.ralnoro.analytics.mo.rest.reps.request;

import com.ralnoro.analytics.mo.rest.reps.MediaConst;

import org.codehaus.jackson.annotate.JsonIgnore;

public class OptimizationRequestRep extends RequestBase{

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/** 
	 * A string representing the payload media type
	 */
	public static final String OPTIMIZATION_JOB_REQUEST_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.job.request.optimization+json";

	/** 
	 *Version Number
	 */
	private final int version = 1;

	public OptimizationRequestRep(){
		super(OPTIMIZATION_JOB_REQUEST_MEDIA_TYPE_JSON, MediaConst.JobType.optimization);

	}

	public int getVersion(){
		return version;
	}

}
