package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * Information about the promoted scenario solution
 * 
 */
public class PromotedSolutionResult implements Serializable {
	/**
	 * Serialized form is tied to this value.
	 */
	private static final long serialVersionUID = 1L;

	private boolean promoteSuccessful;
	private String promotedSolutionDataSetName = "";
	private String promotedSolutionLibraryName = "";
	private String inputDataLibraryName = "";
	/**
	 * Defaults to 0, which cannot be told apart from a promotion that produced no communications.
	 */
	private int numberCommunications; 
	private boolean inputDataCreatedByMA;
	/**
	 * Empty string when unset, never null unless a caller sets null.
	 */
	private String optimizationGroupId = "";
	// An identifier (can be blank) for the business context that should be associated with the promoted solution
	private String businessContext = "";
	
	// A scenario associated with the promoted solution.  This will be filled
	// when a scenario is promoted.  It is not used with optimize results but 
	// made to have a generic "getter" that will work for the export's scenario run result and for the optimize result
	private Scenario scenario;
	
	/**
	 * Returns true if a promotion was attempted and the solution was successfully promoted, false otherwise.
	 * 
	 * @return true if a promotion was attempted and the solution was successfully promoted, false otherwise.
	 */
	public boolean isPromoteSuccessful() {
		return promoteSuccessful;
	}
	
	/**
	 * Defaults to false, so isPromoteSuccessful() is false when no promotion was attempted as well
	 * as when one failed.
	 */
	public void setPromoteSuccessful(boolean successful) {
		this.promoteSuccessful = successful;
	}

	public String getInputDataLibraryName() {
		return inputDataLibraryName;
	}
	
	public int getNumberCommunications() {
		return numberCommunications;
	}
	
	public String getPromotedSolutionDataSetName() {
		return promotedSolutionDataSetName;
	}
	
	public String getPromotedSolutionLibraryName() {
		return promotedSolutionLibraryName;
	}
	
	public void setInputDataLibraryName(String inputDataLibraryName) {
		this.inputDataLibraryName = inputDataLibraryName;
	}
	
	public void setNumberCommunications(int numberCommunications) {
		this.numberCommunications = numberCommunications;
	}
	
	public void setPromotedSolutionDataSetName(String promotedSolutionDataSetName) {
		this.promotedSolutionDataSetName = promotedSolutionDataSetName;
	}
	
	public void setPromotedSolutionLibraryName(String promotedSolutionLibraryName) {
		this.promotedSolutionLibraryName = promotedSolutionLibraryName;
	}

	public boolean isInputDataCreatedByMA() {
		return inputDataCreatedByMA;
	}

	/**
	 * Set if the input data used by the model was created in Marketing Automation or not.
	 * 
	 * @param inputDataCreatedByMA true if the input data was created in Marketing Automation, false otherwise.  
	 */
	public void setInputDataCreatedByMA(boolean inputDataCreatedByMA) {
		this.inputDataCreatedByMA = inputDataCreatedByMA;
	}

	public String getOptimizationGroupId() {
		return optimizationGroupId;
	}

	public void setOptimizationGroupId(String optimizationGroupId) {
		this.optimizationGroupId = optimizationGroupId;
	}
	
	/**
	 * Return the business context identifier that should be associated with the promoted solution.
	 * Usually this is a guid but could also be blank, depending on user settings.
	 * 
	 * @return A unique identifier (GUID) or "" meaning the business context that should be associated with the promoted solution.
	 */
	public String getBusinessContext() {
		return businessContext;
	}
	
	/**
	 * Set the business context identifier that should be associated with the promoted solution.
	 * Usually this is a guid but could also be blank, depending on user settings.
	 * 
	 * @param businessContext a unique identifier (GUID) or "" meaning the business context that should be associated with the promoted solution.
	 */
	public void setBusinessContext(String businessContext) {
		this.businessContext = businessContext;
	}
	
	/**
	 * Returns a scenario associated with the promoted solution. This will be filled
	 * when a scenario is promoted. It is not used with optimize results but made
	 * to have a generic "getter" that will work for the export's scenario run
	 * result and for the optimize result. The scenario might not be defined and then return null.
	 * 
	 * @return A scenario associated with the promoted solution.
	 */
	public Scenario getScenario() {
		return scenario;
	}
	
	/**
	 * Sets the scenario associated with the promoted solution.
	 * 
	 * @param scenario A scenario associated with the promoted solution.
	 */
	public void setScenario(Scenario scenario) {
		this.scenario=scenario;
	}
}
