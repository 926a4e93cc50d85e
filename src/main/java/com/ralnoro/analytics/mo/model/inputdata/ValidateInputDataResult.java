package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.locking.LockingResult;

import java.io.Serializable;
import java.util.List;

/**
 * Data class containing information about the results of validating an 
 * instance of an input data.  The class contains a list of validations that
 * should be run on each of the pieces of data associated to an input data
 * instance in order to validate its data.
 * 
 *
 */
public class ValidateInputDataResult extends ResultBase implements Serializable {

	/** Version */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The result of attempting to lock the input data prior to validation
	 */
	private LockForUploadResult lockForUploadResult = LockForUploadResult.ONE_OR_MORE_ITEMS_FAILED_TO_LOCK;
	
	/**
	 * The list of validations to be run on the pieces of data associated to 
	 * an input data instance.
	 * @see java.util.List
	 */
	private List<InputDataValidation> validations;
	
	/**
	 * The information about the locks on the items associated to the input
	 * data onto which the validation is being run.
	 */
	private LockingResult lockingResult = new LockingResult();
	
	/**
	 * The status of the input data instance.
	 * @see InputDataStatus
	 */
	private InputDataStatus status = null;
	
	/**
	 * The history place holder id
	 */
	private Integer historyPlaceholderId = null;

	
	/**
	 * The ID of the input data instance.
	 * @see Integer
	 */
	private int inputDataId;
	
	/**
	 * Constructor for the <code>ValidateInputDataResult</code> class.  By 
	 * default, the lock status is set to 
	 * <code>ONE_OR_MORE_ITEMS_FAILED_TO_LOCK</code>.  If successful, the lock result
	 * should be updated later.
	 * @see LockForUploadResult
	 */
	public ValidateInputDataResult(int inputDataId) {
		// Only the id is set here. The lock result keeps its failed default until
		// setLockForUploadResult records a success, so a result that is never updated reads as not
		// locked.
		this.inputDataId = inputDataId;
	} // end constructor
	
	/**
	 * Getter method for the list of validations to be run on the pieces of data
	 * associated to an input data instance.
	 * @return Returns the validations.
	 * @see java.util.List
	 */
	public List<InputDataValidation> getValidations() {
		// The list is null until setValidations is called.
		return validations;
	} // end getValidations
	
	/**
	 * Setter method for the list of validations to be run on the pieces of data
	 * associated to an input data instance.
	 * @param validations the validations to set.
	 * @see java.util.List
	 */
	public void setValidations(List<InputDataValidation> validations) {
		this.validations = validations;
	} // end setValidations
	
	/**
	 * Getter method for the result of attempting to lock the input data prior 
	 * to upload.
	 * @return Returns the lockForUploadResult.
	 * @see LockForUploadResult
	 */
	public LockForUploadResult getLockForUploadResult() {
		return lockForUploadResult;
	} // end getLockForUploadResult
	
	/**
	 * Setter method for the result of attempting to lock the input data prior 
	 * to upload.
	 * @param lockForUploadResult the lockForUploadResult to set
	 * @see LockForUploadResult
	 */
	public void setLockForUploadResult(LockForUploadResult lockForUploadResult) {
		// Callers should pass one of the shared LockForUploadResult constants, for example the
		// value returned by getLockStatus.
		this.lockForUploadResult = lockForUploadResult;
	} // end setLockForUploadResult
	
	/**
	 * Getter method for the information about the locks on the items associated
	 * to input data onto which the validation is being run.
	 * @return Returns the lockingResult.
	 * @see LockingResult
	 */
	public LockingResult getLockingResult() {
		// This is a fresh LockingResult from construction, so it is null only if null is passed to
		// the setter.
		return lockingResult;
	} // end getLockingResult
	
	/**
	 * Setter method for the information about the locks on the items associated
	 * to input data onto which the validation is being run.
	 * @param lockingResult the lockingResult to set
	 * @see LockingResult
	 */
	public void setLockingResult(LockingResult lockingResult) {
		this.lockingResult = lockingResult;
	} // end setLockingResult
	
	/**
	 * Getter method for the input data id.
	 * @return Returns the inputDataId.
	 */
	public int getInputDataId() {
		return inputDataId;
	}
	
	/**
	 * Setter method for the input data id.
	 * @param inputDataId the inputDataId to set
	 */
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}
	
	/**
	 * Getter method for the status of the input data instance.
	 * @return Returns the status.
	 * @see InputDataStatus
	 */
	public InputDataStatus getStatus() {
		return status;
	} // end getStatus
	
	/**
	 * Setter method for the status of the input data instance.
	 * @param status the status to set
	 * @see InputDataStatus
	 */
	public void setStatus(InputDataStatus status) {
		this.status = status;
	} // end setStatus
	
	/**
	 * Getter method for the history place holder id.
	 * @return Returns the historyPlaceholderId.
	 */
	public Integer getHistoryPlaceholderId() {
		// The id is null when no history placeholder has been recorded.
		return historyPlaceholderId;
	} // end getHistoryPlaceholderId
	
	/**
	 * Setter method for the history place holder id.
	 * @param historyPlaceholderId the historyPlaceholderId to set
	 */
	public void setHistoryPlaceholderId(Integer historyPlaceholderId) {
		this.historyPlaceholderId = historyPlaceholderId;
	} // end setHistoryPlaceholderId

} // end class ValidateInputDataResult
