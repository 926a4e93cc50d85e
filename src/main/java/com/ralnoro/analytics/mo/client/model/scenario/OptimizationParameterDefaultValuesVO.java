package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OptimizationParameterDefaultValuesVO extends BaseVO
{
	// This class holds the scenario default optimization parameter values for a given optimization request.
	public static final long serialVersionUID = 1L;

	public boolean createMinimalSolutionTable;

	/**
	 * The default parameter values sent with an optimization request.
	 */
	public int defaultSampleRatio;
	public int defaultSampleSeed;

	public int defaultSecondaryObjectiveRange;
	public double defaultSecondaryObjectiveTolerance;
	public int defaultSensitivitySize;
}
