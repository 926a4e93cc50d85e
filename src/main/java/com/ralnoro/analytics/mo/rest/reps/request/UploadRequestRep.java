/*
 * Request body for an upload job. The no-argument constructor gives RequestBase the upload media
 * type and the upload job type, and getVersion returns this class's own fixed version of 1.
 */
package com.ralnoro.analytics.mo.rest.reps.request;

import com.ralnoro.analytics.mo.rest.reps.MediaConst;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UploadRequestRep extends RequestBase{

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/** 
	 * A string representing the payload media type
	 */
	public static final String UPLOAD_JOB_REQUEST_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.job.request.upload+json";

	/** 
	 *Version Number
	 */
	private final int version = 1;

	public UploadRequestRep(){
		super(UPLOAD_JOB_REQUEST_MEDIA_TYPE_JSON, MediaConst.JobType.upload);

	}

	public int getVersion(){
		return version;
	}
}
