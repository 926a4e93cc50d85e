package com.ralnoro.analytics.mo.rest.interceptor;

import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.common.JobStore;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Checks capabilities and authorization for HTTP requests to the MO REST service
 * related to job entities and their input data or scenarios.
 */
public class JobsInterceptor extends HandlerInterceptorAdapter {

	private static final Logger LOG = Logger.getLogger(JobsInterceptor.class);
	
	@Autowired
	private JobStore jobstore;

	@Autowired
	protected RestMessage restMessage;

	@Autowired
	protected InterceptorHelper interceptorHelper;

	@Autowired
	private IdMapper idMapper;

	@Override
	public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response, final Object handler) 
	throws Exception {
		MediaConst.JobType jobType;
		Integer datastoreId = null;
		// If a jobId path variable is present, the job must exist, or a 404 is thrown before any
		// other check runs.
		JobDO job = this.getJob(request);
		if(job != null) { // path with {jobId}
			datastoreId = this.getDatastoreId(job);
		} else {
			jobType = this.getJobType(request);
			// A creation request with no jobId only has its capabilities checked; no per-entity
			// authorization happens because there is no datastore id. An unrecognised Content-Type
			// skips every check.
			if(jobType != null) { // job creation request
				switch (jobType) {
				case upload:
					checkInputdataCapabilities();
					break;
				case optimization:
				case export:
					// There is no default case, and a null type never reaches this switch, so
					// other JobType values pass without a capability check.
					checkScenarioCapabilities();
				}
			}
		}
		// datastoreId is set only when a job was found, so the job's own type is always the one
		// used here.
		if(datastoreId != null) {
			jobType = job != null ? job.getJobType() : getJobType(request);
			checkAuthorization(InterceptorHelper.getAuthLevel(request), datastoreId, jobType);
		}

		return super.preHandle(request, response, handler);
	}

	/**
	 * Checks the inputdata capabilities required for this request.
	 * 
	 * @throws MORestException
	 *             if the request does not have the required capabilities for this request.
	 */
	private void checkInputdataCapabilities() throws MORestException {
		interceptorHelper.checkCapabilities(InputDataUserInterceptor.getNotAuthMessageKey(), MOError.FORBIDDEN_INPUTDATA_CAPABILITIES, InputDataUserInterceptor.getCapabilities());
	}

	/**
	 * Checks the scenario capabilities required for this request.
	 *
	 * @throws MORestException
	 *             if the request does not have the required capabilities for this request.
	 */
	private void checkScenarioCapabilities() throws MORestException {
		interceptorHelper.checkCapabilities(ScenarioUserInterceptor.getNotAuthMessageKey(), MOError.FORBIDDEN_SCENARIO_CAPABILITIES, ScenarioUserInterceptor.getCapabilities());
	}

	/**
	 * Checks that the scenario or InputData is authorized for this request.
	 * 
	 * @param authLevel
	 *            the AuthLevel required to perform the specified request.
	 * @param datastoreId
	 *            the id of the scenario or InputData
	 * @param jobType
	 *            the type of the job
	 * @throws MORestException
	 *             if the scenario or InputData is not authorized for this request.
	 */
	private void checkAuthorization(AuthorizationHelper.AuthLevel authLevel, Integer datastoreId, MediaConst.JobType jobType) throws MORestException {
		// jobType must not be null, or the switch throws a NullPointerException. Capabilities are
		// checked before entity access, so a missing capability gives 403 before any 404 or 401.
		switch (jobType) {
		case upload:
			checkInputdataCapabilities();
			this.interceptorHelper.checkInputDataAuthorization(authLevel, datastoreId);
			break;
		case optimization:
		case export:
			checkScenarioCapabilities();
			this.interceptorHelper.checkScenarioAuthorization(authLevel, datastoreId);
			break;
		}
	}

	/**
	 * Gets the Datastore (integer) ID.
	 * 
	 * @param job
	 *            the job
	 * @return the datastore ID, if present on the job dataId
	 */
	private Integer getDatastoreId(JobDO job) throws MORestException {
				
		try {
			
			if (job == null) {
				return null;
			}
			
			String dataId = job.getDataId();

			if (dataId == null) {
				return null;
			}

			// dataId must be a decimal integer. Text that does not parse becomes a 500 via the
			// catch below.
			return Integer.valueOf(dataId);

		} catch(Exception e) {
			LOG.error(e.getMessage(), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR, this.restMessage.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
	}

	/**
	 * Gets the job based on the jobId path variable. Returns {@code null} if there is no jobId;
	 * 
	 * @param request
	 *            the HttpServletRequest
	 * @return the job for this request, or {@code null} if there is no jobId
	 * @throws MORestException
	 *             if no job is found for the jobId
	 */
	private JobDO getJob(HttpServletRequest request) throws MORestException {
		// Spring exposes the URI template variables as a request attribute
		Map<?, ?> pathVariables = (Map<?, ?>) request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
		// Without a matching handler mapping the attribute is absent, so the request is treated as
		// having no jobId.
		Object jobId = (pathVariables != null) ? pathVariables.get("jobId") : null;
		if(jobId != null) {
			JobDO job = this.jobstore.get(jobId.toString());
			if(job == null) {
				Object args[] = { jobId };
				throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_JOB, this.restMessage.getMessage(MOError.NOT_FOUND_JOB.getMessageKey(), args));
			}
			return job;
		}
		return null;
	}

	/**
	 * Gets the JobType from the HttpServletRequest.
	 * 
	 * @param request
	 *            the HttpServletRequest
	 * @return the JobType from the HttpServletRequest Content-Type header, or {@code null} if unknown
	 */
	private MediaConst.JobType getJobType(HttpServletRequest request) {
		// Parameters such as "; charset=UTF-8" and letter case are ignored when matching the
		// media type.
		String contentType = request.getContentType();
		if(contentType != null) {
			contentType = contentType.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
		}
		if(contentType == null) {
			return null;
		} else 
		if(contentType.equals("application/vnd.sas.marketing.optimization.job.request.upload+json")) {
			return MediaConst.JobType.upload;
		} else 
		if(contentType.equals("application/vnd.sas.marketing.optimization.job.request.optimization+json")) {
			return MediaConst.JobType.optimization;
		} else 
		if(contentType.equals("application/vnd.sas.marketing.optimization.job.request.export+json")) {
			return MediaConst.JobType.export;
		} else {
			return null;
		}
	}

}
