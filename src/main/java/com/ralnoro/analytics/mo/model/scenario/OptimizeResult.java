package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;

import java.io.Serializable;

/**
 * The result from a Scenario optimization. 
 * 
 */
public class OptimizeResult extends ResultBase implements Serializable {
	/**
	 * Serialized form is tied to this value.
	 */
	private static final long serialVersionUID = 1L;
	// in order to be promoted (i.e. published to the database), the information used
	// in creating the solution must exist.  The status of the promoted object
	// includes information about non promoted scenario data
	private PromotedSolutionResult promotedSolutionResult = null;
	// the STP status code and message
	private StoredProcessReturnValue storedProcessReturnValue;
	// a status result object storing if a warning or errors were emitted from the process run 
	private ScenarioStatus status = null;
	
	/**
	 * All fields start null, so isSuccess() and isPromoted() return false until their result
	 * objects are set.
	 */
	public OptimizeResult() {
		
	}

	/**
	 * Returns true if the optimization ran without error, false otherwise.
	 * If optimization fails, if reports the error through StoredProcessReturnValue.
	 * @return true if the optimization ran without error, false otherwise
	 */
	public boolean isSuccess() {
		// A missing return value counts as failure, so a run that never reported back is not
		// treated as successful.
		return storedProcessReturnValue != null && storedProcessReturnValue.isSuccess();
	}

	/**
	 * Returns the promotion result which can include errors or warnings on promoting the solution if attempted.
	 * @return the promotion result
	 */
	public PromotedSolutionResult getPromotedSolutionResult() {
		return promotedSolutionResult;
	}

	/**
	 * Returns true if promoted to the database successfully, false otherwise,
	 * @return true if promoted to the database successfully, false otherwise
	 */
	public boolean isPromoted() {
		// Null means no promotion was attempted, and that is reported as not promoted.
		return promotedSolutionResult != null && promotedSolutionResult.isPromoteSuccessful();
	}

	/**
	 * Set any promotion results from promoted.
	 * @param promotedSolutionResult
	 */
	public void setPromotedSolutionResult(
			PromotedSolutionResult promotedSolutionResult) {
		this.promotedSolutionResult = promotedSolutionResult;
	}

	/**
	 * Returns the stored process object containing the STP status code and message
	 * @return the stored process object containing the status code and message
	 */
	public StoredProcessReturnValue getStoredProcessReturnValue() {
		return storedProcessReturnValue;
	}

	/**
	 * Set the STP status result object.
	 * @param storedProcessReturnValue
	 */
	public void setStoredProcessReturnValue(StoredProcessReturnValue storedProcessReturnValue) {
		this.storedProcessReturnValue = storedProcessReturnValue;
	}

	/**
	 * Returns the status messages resulting from the optimization
	 * @return the status messages resulting from the optimization
	 */
	public ScenarioStatus getStatus()
	{
		return status;
	}

	/** 
	 * Set the status messages resulting from the optimization
	 * @param status
	 */
	public void setStatus(ScenarioStatus status)
	{
		this.status=status;
	}

}
