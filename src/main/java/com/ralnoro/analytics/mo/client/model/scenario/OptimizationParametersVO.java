/*
 * Holds the settings for one optimization run as public fields that Jackson fills from JSON,
 * ignoring unknown properties. Any field missing from the payload keeps the default set here. A
 * solution table, agent constraints and contact history are on by default. Sampling, ROI,
 * sensitivity analysis, range analysis, realtime score codes and a secondary objective are off.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class OptimizationParametersVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public boolean dirty;
	public int objectiveOperatorCode = 2;
	public String derivedObjectiveOperatorCodeDisplayString = "";
	public String objectiveAttribute = "";
	public boolean monetaryObjective = false;
	public boolean computeRoi = false;
	public String roiNumeratorAttributeName = "";
	public String roiDenominatorAttributeName = "";
	public boolean useSampling = false;
	/**
	 * Boxed like the other Integer and Double fields, so an unset value reads as null rather than
	 * the zero an int field would give.
	 */
	public Integer sampleRatio;
	public Integer sampleSeed;
	public boolean createSensitivityAnalysis = false;
	public Integer sensitivityAnalysisSize;
	public boolean createMinimalSolutionTable = false;
	public boolean createSolutionTable = true;
	public boolean useSecondaryObjective = false;
	public int secondaryObjectiveOperatorCode = 2;
	public String secondaryObjectiveAttribute = "";
	public Double secondaryObjectiveTolerance;
	public boolean performRangeAnalysis = false;
	public Integer secondaryObjectiveRange;
	public boolean applyAgentConstraints = true;
	public boolean includeContactHistoryInOptimization = true;
	public boolean useRealtimeScoreCodes = false;
}
