/*
 * Spring MVC controller for the /jobs REST resource: it reads a job or just its state, deletes a
 * job, lists jobs with query options, cancels a job through PUT, and creates upload, optimization
 * and solution export jobs. Every handler delegates to the injected JobsResource, which returns a
 * wrapper holding a service result and a representation. The handler turns each non-OK result into
 * a MORestException with an HTTP status and an MOError code, and wraps any unexpected exception as
 * a 500 carrying a generic localized message from restMessages. Before calling create, the create
 * handlers map the public id to an internal datastore id and check WRITE authorization, and they
 * answer 202 Accepted. Responses are built with helpers inherited from the base class, such as
 * getResponse, getCollectionResponse and getHeaders.
 */
package com.ralnoro.analytics.mo.rest.controller;

import com.ralnoro.analytics.mo.rest.common.MOQueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.interceptor.InterceptorHelper;
import com.ralnoro.analytics.mo.rest.reps.JobRep;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.reps.request.OptimizationRequestRep;
import com.ralnoro.analytics.mo.rest.reps.request.SolutionExportRequestRep;
import com.ralnoro.analytics.mo.rest.reps.request.UploadRequestRep;
import com.ralnoro.analytics.mo.rest.resource.CollectionResponseWrapper;
import com.ralnoro.analytics.mo.rest.resource.JobsResource;
import com.ralnoro.analytics.mo.rest.resource.ResponseWrapper;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;
import com.ralnoro.commons.rest.util.ResourceCollection;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/jobs")
public class JobsController extends ControllerBase {
	
	/**
	 * Item media types that the collection endpoint accepts in its Accept-Item header; it holds
	 * one entry, which is also that header's default value, and validateAcceptItem checks against
	 * it.
	 */
	private final static List<String>	acceptableTypes	= Arrays.asList("application/vnd.sas.marketing.optimization.job+json");
	
	/**
	 * Data layer behind every handler; its wrappers carry the service result that drives the
	 * status mapping below.
	 */
	@Autowired
	private JobsResource				jobsResource;
	
	/**
	 * Used only by the three create handlers, to check WRITE authorization on the input data or
	 * scenario after its internal id is resolved.
	 */
	@Autowired
	private InterceptorHelper			interceptorHelper;
	
	/*
	 * Retrieve the Job information for jobId.
	 * Spring:
	 *   -  @RequestMapping(method = {RequestMethod.GET, RequestMethod.HEAD}
	 *   
	 */
	@RequestMapping(method = {
			RequestMethod.GET, RequestMethod.HEAD
	},
	value = {
		"/{jobId}"
	},
	produces = {
			"application/vnd.sas.marketing.optimization.job+json", "application/json"
	})
	public @ResponseBody
	ResponseEntity<?> getJob(final HttpServletRequest request, @PathVariable final String jobId) throws MORestException {
		// Initialised to null but always assigned before use, because the catch below always
		// throws.
		ResponseWrapper<JobRep> resultWrapper = null;
		
		try {
			// Any failure in the lookup is logged with the request URL and only the generic 500
			// message goes to the client, so exception text is never returned.
			resultWrapper = jobsResource.getResource(JobRep.class, jobId);
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage());
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
		
		// Not-found is checked before the representation is read, so a missing job gives 404
		// NOT_FOUND_JOB with the jobId formatted into the message.
		if (resultWrapper.isNotFound()) {
			throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_JOB,
					restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", jobId));
		}
		
		JobRep rep = resultWrapper.getResponseRep();
		
		// Builds a 200 response from the wrapper and representation; the GET mapping also answers
		// HEAD with the same status.
		final ResponseEntity<JobRep> response = getResponse(resultWrapper, rep, HttpStatus.OK, request);
		return response;
	}
	
	/*
	 * Retrieve the Job state for jobId.
	 * Spring:
	 *   -  @RequestMapping(method = {RequestMethod.GET, RequestMethod.HEAD}
	 *   
	 */
	@RequestMapping(method = {
			RequestMethod.GET, RequestMethod.HEAD
	},
	value = {
		"/{jobId}/state"
	},
	produces = {
		MediaType.TEXT_PLAIN_VALUE
	})
	public @ResponseBody
	ResponseEntity<String> getJobState(final HttpServletRequest request,
			@PathVariable final String jobId) throws MORestException {
		// Does the same lookup and 404 handling as getJob, but returns only the state as plain
		// text.
		ResponseWrapper<JobRep> resultWrapper = null;
		
		try {
			resultWrapper = jobsResource.getResource(JobRep.class, jobId);
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage());
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
		
		if (resultWrapper.isNotFound()) {
			throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_JOB,
					restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", jobId));
		}
		
		JobRep rep = resultWrapper.getResponseRep();
		// Headers are built for text/plain here, because the body is a bare string rather than a
		// representation.
		HttpHeaders headers = getHeaders(request, MediaType.TEXT_PLAIN_VALUE);
		
		// The body is the enum constant name, so a job whose state is canceled returns exactly the
		// text canceled.
		final ResponseEntity<String> response =  new ResponseEntity<>(rep.getState().name(), headers, HttpStatus.OK);
		
		return response;
	}

	/*
	 * Delete the Job for jobId.
	 * Spring:
	 *   -  @RequestMapping(method = RequestMethod.DELETE
	 *   
	 */
	@RequestMapping(method = RequestMethod.DELETE,
					value = {
							"/{jobId}"
					},
					produces = {
							"application/vnd.sas.marketing.optimization.job+json", "application/json"
					})
	public @ResponseBody ResponseEntity<?> deleteJob(final HttpServletRequest request,
			@PathVariable final String jobId)throws MORestException {
		ResponseWrapper<JobRep> resultWrapper = null;
		try {
			// delete reports its outcome through the wrapper's service result rather than through
			// exceptions; only unexpected exceptions reach the catch.
			resultWrapper = jobsResource.delete(JobRep.class, jobId);
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage());
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
		
		// Non-OK results map as follows: FORBIDDEN gives 403, CONFLICT gives 409 (both pass
		// through the service's own message), NOT_FOUND gives 404 with the localized message, and
		// anything else is logged and becomes a 500.
		if (!resultWrapper.isOK()) {
			switch (resultWrapper.getServiceResult()) {
				case FORBIDDEN:
					throw new MORestException(HttpStatus.FORBIDDEN, MOError.FORBIDDEN_JOB_DELETE,
							resultWrapper.getErrorMessage());
				case CONFLICT:
					throw new MORestException(HttpStatus.CONFLICT, MOError.CONFLICT_JOB_DELETE,
							resultWrapper.getErrorMessage());
				case NOT_FOUND:
					throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_JOB,
							restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", jobId));
				default:
					LOG.error(request.getRequestURL() + 
						" :  Unexpected Service result from DELETE operation: " + resultWrapper.getServiceResult());
					throw new MORestException(
							HttpStatus.INTERNAL_SERVER_ERROR,
							restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
			}
		}
		
		// A successful delete answers 204 with no body, even though the mapping declares job media
		// types in produces.
		final ResponseEntity<?> response =  new ResponseEntity<>(HttpStatus.NO_CONTENT);
		
		return response;
	}

	/*
	 * Retrieve a list of jobs, optionally filtered and sorted.
	 * 
	 * See REST API for parameters description
	 */
	@RequestMapping(method = {
							  RequestMethod.GET, RequestMethod.HEAD
						 },
						 produces = {
							"application/vnd.sas.collection+json", "application/json"
						 }
			)
	public @ResponseBody
	<T extends RepBase> ResponseEntity<ResourceCollection<T>>
	getJobCollection(final HttpServletRequest request,
		@RequestHeader(value = "Accept-Item",
			 required = false, defaultValue = "application/vnd.sas.marketing.optimization.job+json") final String acceptItemType)
					 throws MORestException {
		// An unacceptable Accept-Item value is rejected before any query runs; when the header is
		// absent, Spring supplies the one value listed in acceptableTypes.
		validateAcceptItem(acceptItemType, acceptableTypes);
		
		// The list of media types a client may request for collection items; it is attached to the
		// response body at the end.
		String supportedCollectionMediaTypes = ResourceCollection.accepts(
			new String[] {
				"application/vnd.sas.marketing.optimization.job+json", "application/json"
			});
		
		// Builds the typed query options from the request, with the job media type as the item
		// type to use.
		MOQueryOptions<T> queryOptions =
				validateQueryOptions(request, acceptItemType, "application/vnd.sas.marketing.optimization.job+json");
		
		CollectionResponseWrapper<T> resultWrapper = null;
		try {
			resultWrapper = jobsResource.getResourceCollection(queryOptions);
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage());
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
		
		// The items are passed straight to getCollectionResponse, which also takes paging and link
		// data from the wrapper.
		List<T> collection = resultWrapper.getItems();
		final ResponseEntity<ResourceCollection<T>> response =
						getCollectionResponse(resultWrapper, collection, HttpStatus.OK, request,
								"application/json");
		
		// This relies on getCollectionResponse returning a body, since getBody() is dereferenced
		// without a check.
		response.getBody().setAccept(supportedCollectionMediaTypes);
	
		return response;
	}

	/*
	 * Update the Job for jobId.
	 * Spring:
	 *   -  @RequestMapping(method = RequestMethod.PUT
	 *   
	 */
	@RequestMapping(method = RequestMethod.PUT,
					value = {
							"/{jobId}"
					},
					produces = {
							"application/vnd.sas.marketing.optimization.job+json",
							"application/json"
					})
	public @ResponseBody
	ResponseEntity<JobRep> cancelJob(final HttpServletRequest request,
		@PathVariable final String jobId, @RequestParam final String state)
				throws MORestException {
		// The whole job lookup sits inside the outer try, so a 404 thrown here passes through the
		// MORestException clause unchanged.
		JobRep rep = null;
		
		try {
			ResponseWrapper<JobRep> resultWrapper = jobsResource.getResource(JobRep.class, jobId);
			if (resultWrapper.isNotFound()) {
				throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_JOB,
						restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", jobId));
			}
			rep = resultWrapper.getResponseRep();
			
			// The exception flow here runs two levels deep. A MORestException thrown from an inner
			// block is caught by the outer MORestException clause and rethrown unchanged. Every
			// other exception, such as one from a failing update, becomes a generic 500
			// response.
			switch (rep.getJobType()) {
				// Only optimization and export jobs can be updated; every other job type falls to
				// the default branch and gets 400 BAD_REQUEST_JOB_UPDATE_NOT_SUPPORTED.
				case optimization:
				case export:
					//-- state change
					MediaConst.JobState newState;
					try {
						// valueOf needs an exact, case-sensitive constant name. For example,
						// canceled passes, Canceled throws IllegalArgumentException and gives a
						// 400, and any other valid constant is rejected as a 400 just below.
						newState = MediaConst.JobState.valueOf(state);
						if (newState != MediaConst.JobState.canceled) {
							throw new MORestException(HttpStatus.BAD_REQUEST,
									MOError.BAD_REQUEST_JOB_UPDATE_INVALID_STATE,
									restMessages.getMessage(
											"marketing.optimization.jobs.update.invalid.state.fmt.txt", state));
						}
					} catch (final IllegalArgumentException e) {
						// Produces the same error code as the explicit check above, but the
						// message key is taken from the MOError constant itself.
						throw new MORestException(HttpStatus.BAD_REQUEST,
								MOError.BAD_REQUEST_JOB_UPDATE_INVALID_STATE,
								restMessages.getMessage(MOError.BAD_REQUEST_JOB_UPDATE_INVALID_STATE
										.getMessageKey(),
										state));
					} catch (final MORestException e) {
						throw e;
					} catch (final Exception e) {
						LOG.error(request.getRequestURL() + " : " + e.getMessage(), e);
						throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
								restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
					}
					
					// The original state is captured only for the debug log; this controller does
					// not check whether the transition from it is allowed.
					MediaConst.JobState origState = rep.getState();
					LOG.debug("Requesting state change of " + jobId
							+ " state change from " + origState
							+ " --> " + newState);
					
					//-- Set the new state and update the resource
					rep.setState(newState);
					resultWrapper = jobsResource.update(JobRep.class, rep);
					// rep is replaced by the update's representation before the result is checked,
					// so the response reflects what the update returned.
					rep = resultWrapper.getResponseRep();
					
					// FORBIDDEN and CONFLICT both come back as 403 FORBIDDEN_JOB_CANCEL. NOT_FOUND
					// gives 404, and any other non-OK result is logged and reported as a 500.
					if (!resultWrapper.isOK()) {
						switch (resultWrapper.getServiceResult()) {
							case FORBIDDEN:
							case CONFLICT:
								throw new MORestException(HttpStatus.FORBIDDEN,
										MOError.FORBIDDEN_JOB_CANCEL, resultWrapper.getErrorMessage());
							case NOT_FOUND:
								throw new MORestException(HttpStatus.NOT_FOUND, MOError.NOT_FOUND_JOB,
										restMessages.getMessage("marketing.optimization.jobs.NOT_FOUND.fmt.txt", jobId));
							default:
								LOG.error(request.getRequestURL() + " : " + resultWrapper.getErrorMessage());
								throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
										restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
						}
					}

					// A successful cancel returns 200 with the updated job, not 202 as the create
					// handlers do.
					final ResponseEntity<JobRep> response =
							getResponse(resultWrapper, rep, HttpStatus.OK, request);
					
					return response;
				// Reached for any job type outside the two cases above; the type is formatted into
				// the error message.
				default:
					throw new MORestException(HttpStatus.BAD_REQUEST,
							MOError.BAD_REQUEST_JOB_UPDATE_NOT_SUPPORTED, restMessages.getMessage(
							"marketing.optimization.jobs.update.not.supported.fmt.txt",
							rep.getJobType()));
			}
		} catch (final MORestException e) {
			throw e;
		} catch (final Exception e) {
			// Catches anything else, such as a NullPointerException when getJobType returns null
			// and the switch dereferences it, and reports it as a 500.
			LOG.error(request.getRequestURL() + " : " + e.getMessage(), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}
	}

	/*
	 * Create a job to upload input data
	 * 
	 * Spring:
	 *   -  @RequestMapping(method = RequestMethod.POST
	 *   
	 */
	@RequestMapping(method = RequestMethod.POST,
					consumes = {
							"application/vnd.sas.marketing.optimization.job.request.upload+json" },
					produces = {
						"application/vnd.sas.marketing.optimization.job+json"
					})
	public @ResponseBody ResponseEntity<JobRep> createUploadJob(
			final HttpServletRequest request, @RequestBody final UploadRequestRep jobRequest)
			throws MORestException {

		// Translates the client's public id to the internal datastore id, giving the error code to
		// use when no input data matches it. The id is stored on the request before create is
		// called.
		Integer datastoreId = mapToInternalId(jobRequest.getId(), MOError.NOT_FOUND_INPUT_DATA);
		jobRequest.setDatastoreId(datastoreId);
		// Authorization must follow the mapping, because it checks against the internal id; a
		// refused check stops the request before any job is created.
		interceptorHelper.checkInputDataAuthorization(AuthorizationHelper.AuthLevel.WRITE, datastoreId);

		//-- Now set up the job request.
		ResponseWrapper<JobRep> resultWrapper = null;
		try {
			LOG.debug("Upload job request for " + jobRequest.getId() + " --> " + datastoreId);
			// An exception here is logged with its stack trace and becomes a generic 500; a
			// service-level refusal arrives instead as a non-OK wrapper.
			resultWrapper = jobsResource.create(JobRep.class, jobRequest);
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage(), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}

		// The representation is read before the OK check, because its error details are attached
		// to the exceptions below.
		JobRep rep = resultWrapper.getResponseRep();

		//-- Check that the create was ok
		if (!resultWrapper.isOK()) {
			// The error may be absent, in which case details is null and the exceptions carry
			// none.
			com.ralnoro.commons.rest.util.Error error = rep.getError();
			List<String> details = (error != null) ? error.getDetails() : null;
			switch (resultWrapper.getServiceResult()) {
				case FORBIDDEN:
					throw new MORestException(HttpStatus.FORBIDDEN, MOError.FORBIDDEN_JOB_UPLOAD_CREATE,
							resultWrapper.getErrorMessage(), details);
				case CONFLICT:
					throw new MORestException(HttpStatus.CONFLICT, MOError.CONFLICT_JOB_UPLOAD_CREATE,
							resultWrapper.getErrorMessage(), details);
				// NOT_FOUND is reported with NO_CODE and the service's own message, not the
				// localized job-not-found text.
				case NOT_FOUND:
					throw new MORestException(HttpStatus.NOT_FOUND, MOError.NO_CODE,
							resultWrapper.getErrorMessage(), details);
				// Any other non-OK result is logged and reported as a 500.
				default:
					LOG.error(request.getRequestURL() + " : " + resultWrapper.getErrorMessage());
					throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
							restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
			}
		}
		
		//-- return the response
		final ResponseEntity<JobRep> response =
							getResponse(resultWrapper, rep, HttpStatus.ACCEPTED, request);
		return response;
	}

	/*
	 * Kick off scenario optimization job.
	 *   
	 */
	@RequestMapping(method = RequestMethod.POST,
					consumes = {
							"application/vnd.sas.marketing.optimization.job.request.optimization+json"
					},
					produces = {
							"application/vnd.sas.marketing.optimization.job+json"
					})
	public @ResponseBody
	ResponseEntity<JobRep> createOptimizationJob(
			final HttpServletRequest request,
			@RequestBody final OptimizationRequestRep jobRequest)
				throws MORestException {

		// The optimization request id refers to a scenario, so a failed mapping uses
		// NOT_FOUND_SCENARIO and authorization is checked on the scenario.
		Integer datastoreId = mapToInternalId(jobRequest.getId(), MOError.NOT_FOUND_SCENARIO);
		jobRequest.setDatastoreId(datastoreId);
		interceptorHelper.checkScenarioAuthorization(AuthorizationHelper.AuthLevel.WRITE, datastoreId);

		//-- Now set up the job request.
		final ResponseWrapper<JobRep> resultWrapper;
		try {
			LOG.debug("Optimization job request for " + jobRequest.getId() + " --> " + datastoreId);
			resultWrapper = jobsResource.create(JobRep.class, jobRequest);
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage(), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}

		JobRep rep = resultWrapper.getResponseRep();
		// Only FORBIDDEN and CONFLICT get specific codes here; NOT_FOUND has no case of its own
		// and goes to the default branch.
		if (!resultWrapper.isOK()) {
			switch (resultWrapper.getServiceResult()) {
				case FORBIDDEN:
					throw new MORestException(HttpStatus.FORBIDDEN, MOError.FORBIDDEN_JOB_OPTIMIZATION_CREATE,
						resultWrapper.getErrorMessage());
				case CONFLICT:
					throw new MORestException(HttpStatus.CONFLICT, MOError.CONFLICT_JOB_OPTIMIZATION_CREATE,
						resultWrapper.getErrorMessage());
				// Unlike the export handler, an unlisted non-OK result here is logged
				// and turned into a 500.
				default:
					LOG.error(request.getRequestURL() + " : " + resultWrapper.getErrorMessage());
					throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
							restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
			}
		}
		// Answers 202 with the created job, which the client can then follow through the job and
		// state endpoints.
		final ResponseEntity<JobRep> response =
							getResponse(resultWrapper, rep, HttpStatus.ACCEPTED, request);
		return response;
	}

	/**
	 * Spring:
	 *   -  @RequestMapping(method = RequestMethod.POST
	 *   
	 */
	@RequestMapping(method = RequestMethod.POST,
					consumes = {
							"application/vnd.sas.marketing.optimization.job.request.export+json"
					},
					produces = {
							"application/vnd.sas.marketing.optimization.job+json"
					})
	public @ResponseBody
	ResponseEntity<JobRep> createSolutionExportJob(
			final HttpServletRequest request,
			@RequestBody final SolutionExportRequestRep jobRequest)
				throws MORestException {
		
		// The wrapper is declared ahead of the id mapping and authorization, but it is only
		// assigned inside the try.
		ResponseWrapper<JobRep> resultWrapper = null;
		
		Integer datastoreId = mapToInternalId(jobRequest.getId(), MOError.NOT_FOUND_SCENARIO);
		jobRequest.setDatastoreId(datastoreId);
		// Exports read from a scenario, so WRITE authorization is checked on the scenario's
		// internal id, just as for optimization.
		interceptorHelper.checkScenarioAuthorization(AuthorizationHelper.AuthLevel.WRITE, datastoreId);

		//-- Now set up the job request.
		try {
			LOG.debug("Export solution table job request for " + jobRequest.getId()
					+" --> " + datastoreId + "  table: " +jobRequest.getTableId());
			
			// The table id is passed to create both inside the request and as a separate argument.
			resultWrapper = jobsResource.create(JobRep.class, jobRequest, jobRequest.getTableId());
			
		} catch (final Exception e) {
			LOG.error(request.getRequestURL() + " : " + e.getMessage(), e);
			throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		}

		JobRep rep = resultWrapper.getResponseRep();
		// SERVER_ERROR gives a 500 carrying the service's own message and no MOError code.
		if (!resultWrapper.isOK()) {
			switch (resultWrapper.getServiceResult()) {
				case FORBIDDEN:
					throw new MORestException(HttpStatus.FORBIDDEN,
							MOError.FORBIDDEN_JOB_EXPORT_SOLUTION, resultWrapper.getErrorMessage());
				case CONFLICT:
					throw new MORestException(HttpStatus.CONFLICT,
							MOError.CONFLICT_JOB_EXPORT_SOLUTION, resultWrapper.getErrorMessage());
				case NOT_FOUND: 
					throw new MORestException(HttpStatus.NOT_FOUND, 
							MOError.NO_CODE, resultWrapper.getErrorMessage());
				case SERVER_ERROR: 
					throw new MORestException(HttpStatus.INTERNAL_SERVER_ERROR,
							resultWrapper.getErrorMessage());
				// Any other non-OK result leaves the switch and continues to the 202 response
				// below.
				default:
					break;
			}
		}
		
		final ResponseEntity<JobRep> response =
							getResponse(resultWrapper, rep, HttpStatus.ACCEPTED, request);
		return response;
	}
	
	/**
	 * Reports the job media type as this controller's supported type for the base class.
	 */
	@Override
	protected String  getSupportedMediaTypes() {
		return "application/vnd.sas.marketing.optimization.job+json";
	}
	
	@Override
	protected String getControllerURI() {
		return "/jobs";
	}
}
