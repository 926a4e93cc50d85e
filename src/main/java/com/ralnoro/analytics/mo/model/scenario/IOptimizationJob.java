package com.ralnoro.analytics.mo.model.scenario;

/**
 * The <code>IOptimizationJob</code> interface describes an optimization run
 * and the input data and scenario it was run for.
 */
public interface IOptimizationJob {

	/**
	 * Gets the owner of the run.
	 * @return the owner id
	 */
	public String getOwner();

	/**
	 * Gets the input data Id.
	 * @return the inputDataId
	 */
	public int getInputDataId();

	/**
	 * Get the input data name.
	 * @return the name of the input data
	 */
	public String getInputDataName();

	/**
	 * Gets the scenario Id associated with the scenario.
	 * @return the scenarioId associated with the scenario
	 */
	public int getScenarioId();

	/**
	 * Get the associated scenario name.
	 * @return the associated scenario name
	 */
	public String getScenarioName();

}
