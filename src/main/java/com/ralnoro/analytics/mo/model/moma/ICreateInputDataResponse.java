package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * This is the response to a request to 
 * MOMA to register input data for optimization.
 * 
 */
public interface ICreateInputDataResponse extends Serializable {
	
	/**
	 * Return the identifier found on the request 
	 * containing the ICreateInputDataRequest.getOptimizationGroupId()
	 */
	String getOptimizationGroupId();
	
	/**
	 * Return the status that describes whether the input data was valid
	 * or not.
	 */
	CreateInputDataStatus getCreateInputDataStatus();
	
	/**
	 * Return a list of validation messages describing
	 * any problems with validating the configuration of the
	 * MOMAInputData object passed on the request.
	 * @return the list of validation messages or empty list
	 */
	List getValidationMessages();
	
	/**
	 * Return an error message text in the 
	 * case that the create input data process failed.
	 * @return the error message or empty string
	 */
	String getProcessFailedErrorMessage();
}
