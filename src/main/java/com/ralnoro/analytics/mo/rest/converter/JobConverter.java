/*
 * Translates jobs between the domain form JobDO and the REST form JobRep, field by field in both
 * directions. The error is the only field that gets reshaped: each direction builds a new error
 * object of the other side's type, and a null error stays null.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.reps.ErrorDO;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.JobRep;
import com.ralnoro.commons.rest.util.Error;

import org.joda.time.DateTime;

public class JobConverter extends ConverterBase<JobRep, JobDO>{

	@Override
	public JobRep convertToRep(JobDO jobDO) {
		JobRep jobRep = new JobRep();
		jobRep.setCreationTimeStamp(jobDO.getCreationTimeStamp());
		jobRep.setDataId(jobDO.getDataId());
		// getError keeps the status, code, message and details, and it always passes null for the
		// two trailing constructor arguments.
		jobRep.setError(getError(jobDO.getError()));
		jobRep.setId(jobDO.getId());
		jobRep.setJobType(jobDO.getJobType());
		jobRep.setOccurrence(jobDO.getOccurrence());
		jobRep.setState(jobDO.getState());
		return jobRep ;
	}

	@Override
	public JobDO convertToDO(JobRep jobRep) {
		JobDO jobDO = new JobDO();
		jobDO.setCreationTimeStamp(jobRep.getCreationTimeStamp());
		jobDO.setDataId(jobRep.getDataId());
		// The error code is looked up through MOError.getError on the way in, so the domain side
		// holds an MOError value rather than the raw code.
		jobDO.setError(getMOError(jobRep.getError()));
		jobDO.setId(jobRep.getId());
		jobDO.setJobType(jobRep.getJobType());
		jobDO.setOccurrence(jobRep.getOccurrence());
		jobDO.setState(jobRep.getState());
		return jobDO;
	}
	
	private Error getError(ErrorDO error) {
		return error != null ? new Error(error.getHttpStatusCode(), error.getErrorCode(), error.getMessage(),
				error.getDetails(), null, null) : null;
	}

	private ErrorDO getMOError(Error error) {
		return error != null ? new ErrorDO(error.getHttpStatusCode(), MOError.getError(error.getErrorCode()),
				error.getMessage(), error.getDetails(), null) : null;
	}
	
	/**
	 * Returns the timestamp unchanged, because JobRep and JobDO both hold creation time as a
	 * DateTime.
	 */
	public DateTime convertRepCreationTimeStamp(DateTime time) {
		return time;
	}

	@Override
	protected Class<JobRep> getRepClass() {
		return JobRep.class;
	}

}
