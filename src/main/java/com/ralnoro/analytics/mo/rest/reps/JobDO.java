package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.reps.MediaConst.JobState;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.JobType;
import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * A job of the REST service (an upload, optimization or export), as it is kept in the shared job
 * store: what it works on, its state, its error, the file it wrote, and when it was created and
 * last accessed.
 */
public class JobDO implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id (UUID) of the job. */
	private String id;

	/** The kind of job. */
	private JobType jobType;

	/** The data store id of the input data or scenario that the job works on. */
	private String dataId;

	/** The occurrence of the upload or optimization that the job started. */
	private String occurrence;

	/** The state of the job. */
	private JobState state = JobState.pending;

	/** The error of a failed job, or null. */
	private ErrorDO error;

	/** The file that an export job wrote, or null. */
	private String location;

	/** When the job was created. */
	private DateTime creationTimeStamp = new DateTime();

	/** When the job was last read. */
	private DateTime lastAccess = new DateTime();

	/**
	 * A new job is pending, with creation time and last access both set to the moment of
	 * construction; id, type and data id stay null.
	 */
	public JobDO() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public JobType getJobType() {
		return this.jobType;
	}

	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}

	public String getDataId() {
		return this.dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getOccurrence() {
		return this.occurrence;
	}

	public void setOccurrence(String occurrence) {
		this.occurrence = occurrence;
	}

	public JobState getState() {
		return this.state;
	}

	public void setState(JobState state) {
		this.state = state;
	}

	public ErrorDO getError() {
		return this.error;
	}

	public void setError(ErrorDO error) {
		this.error = error;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public DateTime getCreationTimeStamp() {
		return this.creationTimeStamp;
	}

	/**
	 * Replaces the time set at construction; a null is stored as given.
	 */
	public void setCreationTimeStamp(DateTime creationTimeStamp) {
		this.creationTimeStamp = creationTimeStamp;
	}

	public DateTime getLastAccess() {
		return this.lastAccess;
	}

	/**
	 * A null is stored as given and stays until touch is called.
	 */
	public void setLastAccess(DateTime lastAccess) {
		this.lastAccess = lastAccess;
	}

	/**
	 * Records that the job was read now; expired export jobs are found from this time.
	 */
	public void touch() {
		// Uses the current time of the server that calls it.
		this.lastAccess = new DateTime();
	}

}
