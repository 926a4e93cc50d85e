/*
 * Serves as the REST form of a job and maps to the stored job data through the converter named in
 * DOMap. Fields marked with RestKey are the ones that collection queries can use, and only
 * creationTimeStamp also allows sorting. Jackson builds instances through create. addCustomLinks
 * then adds links that depend on the job's state and type.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.analytics.mo.rest.mapper.RestKey;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.JobState;
import com.ralnoro.analytics.mo.rest.reps.MediaConst.JobType;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;
import com.ralnoro.commons.rest.links.Link;
import com.ralnoro.commons.rest.util.Error;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.DateTime;

/**
 * The REST representation of a job (an upload, optimization or export). Besides the common links,
 * a job that has not ended has a cancel link, and a job with results has a results link.
 */
@DOMap(
		className = "com.ralnoro.analytics.mo.rest.reps.JobDO",
		converter = "com.ralnoro.analytics.mo.rest.converter.JobConverter")
public class JobRep extends RepBaseImpl {

	// FIELDS
	public static final String JOB_MEDIA_TYPE_JSON = "application/vnd.sas.marketing.optimization.job+json";

	@JsonIgnore
	public static final long serialVersionUID = 1L;

	/**
	 * Always 1. It is returned by getVersion and cannot change per instance.
	 */
	private final int version = 1;

	@RestKey(name = "id")
	private String id;

	@RestKey(name = "jobType")
	private JobType jobType;

	@RestKey(name = "dataId")
	private String dataId;

	private String occurrence;

	@RestKey(name = "state")
	private JobState state;

	private Error error;

	/**
	 * Carries the SORT action, so clients can order job lists by creation time.
	 */
	@RestKey(name = "creationTimeStamp", actions = RestKey.ActionType.SORT)
	private DateTime creationTimeStamp;

	// CONSTRUCTORS
	public JobRep() {
	}

	@Override
	public int getVersion() {
		return this.version;
	}

	// GETTERS & SETTERS
	@Override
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

	public Error getError() {
		return this.error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	public DateTime getCreationTimeStamp() {
		return this.creationTimeStamp;
	}

	public void setCreationTimeStamp(DateTime creationTimeStamp) {
		this.creationTimeStamp = creationTimeStamp;
	}

	// DE-SERIALIZATION
	// ----------------
	@JsonCreator
	public static JobRep create(String jsonString)
			throws JsonParseException, JsonMappingException, IOException {
		// Parses the whole JSON string into a new JobRep, and a new mapper is made on each call.
		// Malformed JSON raises JsonParseException, and JSON that does not fit the fields raises
		// JsonMappingException.
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(jsonString, JobRep.class);
	}

	/**
	 * A pending or running optimization or export job can be canceled: a PUT of the job with
	 * state=canceled. A job with results links to them.
	 */
	@Override
	public void addCustomLinks(HttpServletRequest request) {
		String baseURLPath = ApplicationBaseUrl.getUrl();
		// For an id of "abc", this yields the base URL followed by "/jobs/abc".
		String jobEndpoint = baseURLPath + "/jobs/" + getId();

		// Only optimization and export jobs in the pending or running state get a cancel link.
		// Upload jobs, ended jobs, and jobs with a null state or type get none.
		if ((this.state == JobState.pending || this.state == JobState.running)
				&& (this.jobType == JobType.optimization || this.jobType == JobType.export)) {
			// For the id "abc", the href becomes ".../jobs/abc?state=canceled". A PUT to it asks
			// for cancellation.
			String href = jobEndpoint + "?state=" + JobState.canceled.name();
			String uri = LinkHelper.getURI(baseURLPath, href);
			links.add(LinkHelper.newLink(LinkHelper.REL_CANCEL, RequestConst.PUT, getMediaType(), uri, href));
		}

		// A results link needs both dataId and jobType. LinkHelper may still return null, for
		// instance when no results exist, and then no link is added.
		if (this.dataId != null && this.jobType != null) {
			Link results = LinkHelper.getResultsLink(this);
			if (results != null) {
				links.add(results);
			}
		}
	}

	@Override
	@JsonIgnore
	public String getJsonType() {
		return JOB_MEDIA_TYPE_JSON;
	}

	/**
	 * A job has no name; its id identifies it.
	 */
	@Override
	@JsonIgnore
	public String getName() {
		// Always null, because a job has only an id.
		return null;
	}

	@Override
	@JsonIgnore
	public String getMediaType() {
		return JOB_MEDIA_TYPE;
	}
}
