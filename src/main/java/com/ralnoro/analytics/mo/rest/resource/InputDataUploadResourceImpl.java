/*
 * Serves the validation records of an input data set over REST, and runs input data uploads as
 * background jobs. Single-record and collection queries read validations through a pooled
 * workspace connection, keyed by the input data id in path index 0 and, for a single record, the
 * validation id in path index 1. A delete first confirms the record exists, sets the business
 * context and takes an edit lock on the input data. It then deletes through the stored process,
 * and releases the lock and context in a finally block. An upload job builds an upload request,
 * runs it through an execution thread, and reports the outcome by updating the job through the
 * jobs resource.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.db.InputDataValidationMessagesDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.SessionLockException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.requests.UploadMessageRequest;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.converter.ConversionUtil;
import com.ralnoro.analytics.mo.rest.converter.RestConverter;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.mapper.DOMapper;
import com.ralnoro.analytics.mo.rest.reps.ErrorDO;
import com.ralnoro.analytics.mo.rest.reps.InputDataUploadRep;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.ExecuteUploadThread;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class InputDataUploadResourceImpl extends ResourceBaseImpl implements InputDataUploadResource {

	private static final Logger LOG = Logger.getLogger(InputDataUploadResourceImpl.class);

    @Autowired
    private InputDataValidationMessagesDB inputDataValidationMessagesDB;

    @Autowired
    private InputDataStoredProcess inputDataStoredProcess;

    
    /**
     * Single-record and summary queries return the same full validation record; the path indices
     * must be exactly [inputDataId, validationId].
     */
    @Override
    protected InputDataValidation queryDTO(Object... pathIndices) throws MOException {
        return queryValidation(pathIndices);
    }
    
    @Override
	protected InputDataValidation querySummaryDTO(Object... pathIndices)
			throws MOException {
        return queryValidation(pathIndices);
	}
    

    /**
     * Collection queries ignore queryOptions, so no paging or filtering is applied; only path
     * index 0, the input data id, is used.
     */
    @Override
    protected List<InputDataValidation> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException {
        return queryValidations(pathIndices);
    }
    
    @Override
    protected List<InputDataValidation> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException {
        return queryValidations(pathIndices);
    }

    /**
     * Synchronized on this instance, so two deletes through the same bean cannot interleave their
     * lock, delete and unlock steps.
     */
    @Override
	public synchronized ResponseBase delete(Object... pathIndices) throws MOException {
    	
    	LockingRequest uploadLockingRequest = null;

    	try {
            // Any MOException from the existence check, including a wrong path index count, is
            // reported as NOT_FOUND rather than thrown.
            queryValidation(pathIndices);
        } catch (MOException ex) {
            return new ResponseWrapperBase(ServiceResult.NOT_FOUND);
        }
        
        try {
        	// Assumes path index 0 is an Integer; any other type raises ClassCastException, which
        	// the generic catch below wraps in an MOException.
        	int inputDataId = (Integer)pathIndices[0];
        	setBusinessContextFromInputDataId(inputDataId);
        	
            // Input data is locked and unlocked as an atomic operation
            uploadLockingRequest = getInputDataEditLockRequest(inputDataId);
            LockingResult result = lockingService.lock(uploadLockingRequest);
            
            // On lock failure the response is FORBIDDEN, with a message built from the lock status
            // of this input data id's item; the finally block still calls unlock because the
            // request was already built.
            if (!result.isSuccess()) {
            	LockResultItem item = result.getResults().get(inputDataId);
            	String errorMessage = ConversionUtil.getRestLockStateMessage(item.getLock().getLockStatus());
            	return new ResponseWrapperBase(ServiceResult.FORBIDDEN, errorMessage);
            }
                
	    	// Index 1 is parsed through toString, so either an Integer or a numeric String works;
	    	// messagesOnly is false for this delete.
	    	List<Integer> validationIds = Arrays.asList(Integer.valueOf(pathIndices[1].toString()));
	    	deleteInputDataValidations(inputDataId, false, validationIds);
	    	
		} catch (MOException e) {
			// MOExceptions pass through unchanged; any other exception is logged and wrapped.
			throw e;
        } catch (Exception e) {
        	LOG.error(e.getMessage(), e);
            throw new MOException(e);
		} finally {
			// unlock
			if (uploadLockingRequest != null){
				lockingService.unlock(uploadLockingRequest);
			}
			clearBusinessContext();
		}
        
        return new ResponseWrapperBase(ServiceResult.OK);
	}

    /**
     * Deletes with the input-data workspace connection rather than the pooled one used by the
     * queries; the connection is closed in finally even when the delete fails.
     */
    private void deleteInputDataValidations(int inputDataId, boolean messagesOnly, List<Integer> validationIds) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            LOG.debug(contextService.getCurrentUserName() + " delete validation messages for input data with id = " + inputDataId);
            inputDataStoredProcess.deleteInputDataValidations(workspaceConnection, inputDataId, messagesOnly, validationIds);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    private InputDataValidation queryValidation(Object... pathIndices) throws MOException {
    	
        // Rejects any call without exactly two path indices before a connection is opened.
        checkQueryParameters(pathIndices);

        WorkspaceConnection workspaceConnection = null;
        try {
        	int inputDataId = (Integer) pathIndices[0];
        	// The validation id stays boxed, so a null index 1 reaches the lookup as null instead
        	// of failing on unboxing.
        	Integer validationId = (Integer) pathIndices[1];
        	
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection connection = workspaceConnection.getSQLConnection();
            InputDataValidation validation = inputDataValidationMessagesDB.getValidation(connection, inputDataId, validationId);
            
            return validation;
        }  catch (MOException e) {
			throw e;
        } catch (Exception e) {
        	// Non-MO exceptions, such as a ClassCastException from a non-Integer index, are
        	// wrapped so callers see only MOException.
        	throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }
    
    /**
     * Has no index count check; an empty array gives an ArrayIndexOutOfBoundsException, which is
     * wrapped as an MOException.
     */
    private List<InputDataValidation> queryValidations(Object... pathIndices) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        try {
        	int inputDataId = (Integer) pathIndices[0];
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection connection = workspaceConnection.getSQLConnection();
            List<InputDataValidation> validations = inputDataValidationMessagesDB.getValidations(connection, inputDataId);

            return validations;
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
        	throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    /**
     * For example, a call with three indices fails with "expected 2 found 3".
     */
    private void checkQueryParameters(Object... pathIndices) throws MOException {

    	if(pathIndices.length != 2) {
    		throw new MOException("Bad index count in service query...expected 2  found " + pathIndices.length);
    	}
    }

    /**
     * Creates a runnable that uploads input data in a job thread.
     */
	@Override
	public Runnable getJob(JobDO job, JobsResource jobsResource) {
		return new UploadJob(job, jobsResource);
	}
	
	/**
	 * Inner class, so it uses the outer resource's connection factory, services and helpers, and
	 * the job object it is given is updated in place.
	 */
	private class UploadJob implements Runnable {

		private JobDO job;
		private JobsResource jobsResource;
		
        public UploadJob(JobDO job, JobsResource jobsResource) {
			this.job = job;
			this.jobsResource = jobsResource;
		}
		
        @Override
		public void run() {
	        WorkspaceConnection workspaceConnection = null;
        	
			try {

				// The job's data id is a String; a non-numeric value throws NumberFormatException,
				// which the generic catch turns into a failed job with an internal server error.
				Integer inputDataId = Integer.valueOf(job.getDataId());
				setBusinessContextFromInputDataId(inputDataId);

				workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
				Connection sqlConnection = workspaceConnection.getSQLConnection();
				// The status read before the upload is passed in the request as the original
				// status.
				InputDataStatus originalStatus = inputDataDB.getInputDataStatus(sqlConnection, inputDataId);
	 
				LOG.debug("Original inputdata status == " + originalStatus);
				UploadMessageRequest uploadRequest = getUploadMessageRequest(inputDataId, job.getId(), originalStatus);

				ExecuteUploadThread<ValidateInputDataResult> uploadThread = executionFactory.newExecution(ExecuteUploadThread.class);
				ValidateInputDataResult validateResult = uploadThread.execute(uploadRequest);
				
				// The placeholder id may be null, in which case the job occurrence is set to null;
				// it is set here so every later branch keeps it.
				String validationId = (validateResult.getHistoryPlaceholderId() != null)
						? Integer.toString(validateResult.getHistoryPlaceholderId()) : null;
						
				LOG.debug("setting returned validation ID == " + validationId);
				job.setOccurrence(validationId);
			
				// check if locks were obtained
				if (validateResult.getLockForUploadResult() != LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED) {
	
					// Starts as an immutable empty list and is replaced by a new list only when a
					// problem report exists.
					List<String> details = Collections.emptyList();
	
					String errorMessage = restMessages.getMessage("marketing.optimization.inputdata.upload.locking.failed.txt"); 
					if (validateResult.hasProblemReport()) {
						
						details = new ArrayList<String>(validateResult.getProblemReport().getProblemList().size());
						
						for (Problem problem : validateResult.getProblemReport().getProblemList()) {
							details.add(problem.getMessage());
						}
					}
					
					ErrorDO error = new ErrorDO(
							HttpStatus.CONFLICT.value(),
							MOError.NO_CODE,
							errorMessage);
	
					error.setMessage(errorMessage);
					error.setDetails(details);
					
					job.setState(MediaConst.JobState.failed);
					job.setError(error);
					
					jobsResource.update(job);
				} else {
					// Only the submitted and uploading statuses count as a started upload; any
					// other status fails the job with a 500 error.
					switch (validateResult.getStatus().getCode()) {
						case InputDataStatus.DATA_UPLOAD_SUBMITTED_CODE:
						case InputDataStatus.DATA_UPLOADING_CODE: {

								// Re-reads the validation record created for the upload, passing
								// exactly two indices so the count check in queryValidation
								// passes.
								InputDataValidation validation = queryValidation(uploadRequest.getInputDataId(), validateResult.getHistoryPlaceholderId());
								
								@SuppressWarnings("unchecked")
								RestConverter<InputDataUploadRep, InputDataValidation> converter = (RestConverter<InputDataUploadRep, InputDataValidation>)
										DOMapper.getInstance(InputDataUploadRep.class).getConverter();
								
								InputDataUploadRep rep = converter.convertToRep(validation);
								
								LOG.debug("Upload started. new ValidationId " + validation.getValidationId() + " created");
								
								// The job state is derived from the stored validation's status,
								// not from the status in the upload result.
								MediaConst.JobState state = ConversionUtil.getJobState(validation.getStatus());
								job.setState(state);
								job.setOccurrence(Integer.toString(validateResult.getHistoryPlaceholderId()));
								
								jobsResource.update(job);
							}
							break;
						default: {
							
							LOG.error("Unexpected inputData status returned from UPLOAD request: " + validateResult.getStatus());
							List<String> errorMessages = Collections.emptyList();
						
							// Problem messages are attached only when a report exists and it
							// contains problems.
							if (validateResult.hasProblemReport() && (validateResult.getProblemReport().containsProblems())) {
									errorMessages = getMessages(validateResult.getProblemReport());
							}

							ErrorDO error = new ErrorDO(
									HttpStatus.INTERNAL_SERVER_ERROR.value(), 
									MOError.NO_CODE, 
									restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"),
									errorMessages,
									null);
		
							// The job is marked failed, with the error attached.
							job.setState(MediaConst.JobState.failed);
							job.setError(error);
							
							jobsResource.update(job);
						}
					}
				}
				
			} catch (SessionLockException e) {
				// The stack trace is logged only when debug logging is enabled.
				if (LOG.isDebugEnabled())
					LOG.warn(e.getMessage(), e);
				else
					LOG.warn(e.getMessage());
					
				// A session lock held elsewhere fails the job with 409 CONFLICT and a localized
				// "locked for upload" message.
				String message = restMessages.getMessage("marketing.optimization.locked.for.upload.txt");
				ErrorDO error = new ErrorDO(HttpStatus.CONFLICT.value(), MOError.NO_CODE, message);
				
				LOG.info(message);
	
				job.setState(MediaConst.JobState.failed);
				job.setError(error);
				
				jobsResource.update(job);

			} catch (Exception e) {
				// Any other failure, including one thrown while building the request or re-reading
				// the validation, marks the job failed with a 500 error.
				if (LOG.isDebugEnabled() || LOG.isTraceEnabled()) {
					LOG.error(e.getMessage(), e);
				} else {
					LOG.error(e.getMessage());
				}

				ErrorDO error = new ErrorDO(
						HttpStatus.INTERNAL_SERVER_ERROR.value(), 
						MOError.NO_CODE, 
						restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));

				job.setState(MediaConst.JobState.failed);
				job.setError(error);

				jobsResource.update(job);
			} finally {
				// Runs on every path; the connection is still null if the failure came before it
				// was obtained.
				workspaceConnectionFactory.close(workspaceConnection);
			}
		}
	}

	/**
	 * Copies each problem message in report order; because index increments with each add,
	 * add(index, ...) appends at the end.
	 */
	private List<String> getMessages(ProblemReport problemReport) {
		List<String> messages = new ArrayList<String>(problemReport.getProblemList().size());

		int index = 0;
		for (Problem problem: problemReport.getProblemList()) {
			messages.add(index++, problem.getMessage());
		}

		return messages;
	}

	/**
	 * Puts the header first and then one problem message per line, each followed by a newline; for
	 * example, header "H" with problems "a" and "b" gives "H\na\nb\n".
	 */
	private String formatProblemReport(ProblemReport problemReport) {
		String LF = "\n";
		StringBuilder sb = new StringBuilder(problemReport.getHeaderMessage()).append(LF);
		
		for (Problem problem: problemReport.getProblemList()) {
			sb.append(problem.getMessage()).append(LF);
		}
		
		return sb.toString();
	}
	
	/**
	 * Builds an asynchronous, unscheduled request that carries the caller's business context,
	 * locale and user along with the original status.
	 */
	private UploadMessageRequest getUploadMessageRequest(int inputDataId, String jobId, InputDataStatus status) throws MOException {
	    UploadMessageRequest request = new UploadMessageRequest();

	    try {
            BusinessContextInformation businessContext = contextService.getBusinessContextInformation();

            request.setInputDataId(inputDataId);
            request.setJobId(jobId);
            request.setScheduled(false);
            request.setSynchronous(false);
            request.setBcInfo(businessContext);
            request.setLocale(LocaleHolder.get());
            request.setUser(contextService.getUser());
            request.setOriginalStatus(status);
            request.setRmbAction(false);
            // The lock key joins the session id with the current thread's name, so jobs from one
            // session running on different threads get distinct keys.
            request.setMOLockKey(contextService.getSessionId() + Thread.currentThread().getName());

            return request;
        } catch (RemoteException e) {
            throw new MOException(e);
        }
    }
}
