/*
 * Carries the settings of an optimization run as a REST representation: the primary objective and
 * its measure, ROI inputs, sampling, sensitivity analysis, a secondary objective with tolerance
 * and range analysis, and flags for agent constraints, scoring and contact history. The fields are
 * plain state moved by getters and setters, and nothing here checks one value against another.
 * Beyond that, the class reports fixed media types and, in addCustomLinks, adds one link from the
 * request path back to the parent scenario.
 */
package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.rest.common.LinkHelper;
import com.ralnoro.analytics.mo.rest.common.RequestConst;
import com.ralnoro.analytics.mo.rest.mapper.DOMap;
import com.ralnoro.commons.rest.links.ApplicationBaseUrl;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponents;

/**
 * This class represents the optimization parameters for the specified scenario. The details about the scenario are
 * obtained from the ScenarioId, embedded in the URI.
 *
 */
@DOMap(className = "com.ralnoro.analytics.mo.model.scenario.OptimizationParameters", converter = "com.ralnoro.analytics.mo.rest.converter.OptimizationParameterConverter")
public class OptimizationParametersRep extends RepBaseImpl {
	// Maintain a serial version number for this class.
	private final int version = 1;
	/**
	 * JsonIgnore sits on a static field here, and Jackson does not serialize static fields anyway;
	 * serialVersionUID is separate from the API version that getVersion returns.
	 */
	@JsonIgnore
	private static final long serialVersionUID = 1;

	/**
	 * Built from the parameters media type with "+json" appended; getJsonType returns this value
	 * while getMediaType returns the bare type.
	 */
	public static final String SCENARIO_OPTIMIZATION_PARAMETERS_MEDIA_TYPE_JSON = SCENARIO_OPTIMIZATION_PARAMETERS_MEDIA_TYPE + JSON_EXT;

	/**
	 * Holds the primary objective and, on the next field, the name of the measure it applies to;
	 * the two values are stored independently.
	 */
	private MediaConst.OptimizationObjectiveREST objective;
	private String objectiveMeasure;

	/**
	 * Boxed Boolean fields such as this one are null when not set, whereas primitive boolean
	 * fields like useSampling default to false, so code that unboxes the result of isComputeROI
	 * must handle null first.
	 */
	private Boolean computeROI; // Boolean
	private String roiNumerator;
	private String roiDenominator;

	private boolean useSampling;
	/**
	 * The sampling ratio and seed are nullable Integers and are kept as set even when useSampling
	 * is false.
	 */
	private Integer sampleRatio;
	private Integer sampleSeed;

	private Boolean performSensitivityAnalysis; // Boolean
	private Integer sensitivityRange;

	/**
	 * The secondary objective operator reuses the enum type of the primary objective, and its
	 * tolerance is a nullable Double.
	 */
	private Boolean useSecondaryObjective; // Boolean
	private MediaConst.OptimizationObjectiveREST secondaryObjectiveOperator;
	private String secondaryObjectiveMeasure;
	private Double secondaryObjectiveTolerance;
	private Boolean performSecondaryObjectiveRangeAnalysis; // Boolean
	private Integer secondaryObjectiveRangeAnalysis;

	private boolean applyAgentConstraints;

	private Boolean generateScoring;

	private boolean includeContactHistory;

	/**
	 * Returns the version field declared in this class, which is fixed at 1.
	 */
	@Override
	public int getVersion() {
		return version;
	}

	/**
	 * Parameters have no resource id of their own, so null is returned, and JsonIgnore keeps it
	 * out of the JSON body; getName below behaves the same way.
	 */
	@Override
	@JsonIgnore
	public String getId() {
		return null;
	}

	@Override
	@JsonIgnore
	public String getName() {
		return null;
	}

	// Getters and Setters
	public MediaConst.OptimizationObjectiveREST getObjective() {
		return objective;
	}

	public void setObjective(MediaConst.OptimizationObjectiveREST objective) {
		this.objective = objective;
	}

	public String getObjectiveMeasure() {
		return objectiveMeasure;
	}

	public void setObjectiveMeasure(String objectiveMeasure) {
		this.objectiveMeasure = objectiveMeasure;
	}

	public Boolean isComputeROI() {
		return computeROI;
	}

	public void setComputeROI(Boolean computeROI) {
		this.computeROI = computeROI;
	}

	public String getRoiNumerator() {
		return roiNumerator;
	}

	public void setRoiNumerator(String roiNumerator) {
		this.roiNumerator = roiNumerator;
	}

	public String getRoiDenominator() {
		return roiDenominator;
	}

	public void setRoiDenominator(String roiDenominator) {
		this.roiDenominator = roiDenominator;
	}

	public boolean isUseSampling() {
		return useSampling;
	}

	public void setUseSampling(boolean useSampling) {
		this.useSampling = useSampling;
	}

	public Integer getSampleRatio() {
		return sampleRatio;
	}

	public void setSampleRatio(Integer sampleRatio) {
		this.sampleRatio = sampleRatio;
	}

	public Integer getSampleSeed() {
		return sampleSeed;
	}

	public void setSampleSeed(Integer sampleSeed) {
		this.sampleSeed = sampleSeed;
	}

	public Boolean isPerformSensitivityAnalysis() {
		return performSensitivityAnalysis;
	}

	public void setPerformSensitivityAnalysis(Boolean performSensitivityAnalysis) {
		this.performSensitivityAnalysis = performSensitivityAnalysis;
	}

	public Integer getSensitivityRange() {
		return sensitivityRange;
	}

	public void setSensitivityRange(Integer sensitivityRange) {
		this.sensitivityRange = sensitivityRange;
	}

	public Boolean isUseSecondaryObjective() {
		return useSecondaryObjective;
	}

	public void setUseSecondaryObjective(Boolean useSecondaryObjective) {
		this.useSecondaryObjective = useSecondaryObjective;
	}

	public MediaConst.OptimizationObjectiveREST getSecondaryObjectiveOperator() {
		return secondaryObjectiveOperator;
	}

	public void setSecondaryObjectiveOperator(MediaConst.OptimizationObjectiveREST secondaryObjectiveOperator) {
		this.secondaryObjectiveOperator = secondaryObjectiveOperator;
	}

	public String getSecondaryObjectiveMeasure() {
		return secondaryObjectiveMeasure;
	}

	public void setSecondaryObjectiveMeasure(String secondaryObjectiveMeasure) {
		this.secondaryObjectiveMeasure = secondaryObjectiveMeasure;
	}

	public Double getSecondaryObjectiveTolerance() {
		return secondaryObjectiveTolerance;
	}

	public void setSecondaryObjectiveTolerance(Double secondaryObjectiveTolerance) {
		this.secondaryObjectiveTolerance = secondaryObjectiveTolerance;
	}

	public Boolean isPerformSecondaryObjectiveRangeAnalysis() {
		return performSecondaryObjectiveRangeAnalysis;
	}

	public void setPerformSecondaryObjectiveRangeAnalysis(Boolean performSecondaryObjectiveRangeAnalysis) {
		this.performSecondaryObjectiveRangeAnalysis = performSecondaryObjectiveRangeAnalysis;
	}

	public Integer getSecondaryObjectiveRangeAnalysis() {
		return secondaryObjectiveRangeAnalysis;
	}

	public void setSecondaryObjectiveRangeAnalysis(Integer secondaryObjectiveRangeAnalysis) {
		this.secondaryObjectiveRangeAnalysis = secondaryObjectiveRangeAnalysis;
	}

	public boolean isApplyAgentConstraints() {
		return applyAgentConstraints;
	}

	public void setApplyAgentConstraints(boolean applyAgentConstraints) {
		this.applyAgentConstraints = applyAgentConstraints;
	}

	public Boolean isGenerateScoring() {
		return generateScoring;
	}

	public void setGenerateScoring(Boolean generateScoring) {
		this.generateScoring = generateScoring;
	}

	public boolean isIncludeContactHistory() {
		return includeContactHistory;
	}

	public void setIncludeContactHistory(boolean includeContactHistory) {
		this.includeContactHistory = includeContactHistory;
	}

	/**
	 * Parameters neither are a summary nor have one, so both summary flags return false.
	 */
	@Override
	@JsonIgnore
	public boolean isSummary() {
		return false;
	}

	@Override
	@JsonIgnore
	public boolean hasSummary() {
		return false;
	}

	@Override
	@JsonIgnore
	public String getJsonType() {
		return SCENARIO_OPTIMIZATION_PARAMETERS_MEDIA_TYPE_JSON;
	}

	@Override
	public void addCustomLinks(HttpServletRequest request) {
		// add parent link.
		UriComponents uric = ServletUriComponentsBuilder.fromRequest(request).build();
		// Scheme, host and port for the link come from the incoming request, while this base URL
		// is only passed to LinkHelper.getURI.
		String baseURLPath = ApplicationBaseUrl.getUrl();
		// example:
		// /scenarios/{scenarioId}/optimizationParameters

		// shave off /optimizationParameters from the path
		UriComponents parentUric = ServletUriComponentsBuilder.newInstance().scheme(uric.getScheme()).host(uric.getHost()).port(uric.getPort()).path(LinkHelper.getParentPath(uric.getPathSegments())).build();
		// The parent is rebuilt from the request's scheme, host and port around the parent path,
		// so for a request to /scenarios/7/optimizationParameters the href ends in /scenarios/7;
		// when the request has no explicit port, getPort returns -1 and the builder leaves the
		// port out.
		String parentHref = parentUric.toUriString();
		String parentUri = LinkHelper.getURI(baseURLPath, parentHref);

		// The link has rel "scenario", method GET and the scenario media type, which is the same
		// value getParentMediaType returns; links is the collection inherited from the base class.
		links.add(LinkHelper.newLink("scenario", RequestConst.GET, SCENARIO_MEDIA_TYPE, parentUri, parentHref));
	}

	@Override
	@JsonIgnore
	public String getMediaType() {
		return SCENARIO_OPTIMIZATION_PARAMETERS_MEDIA_TYPE;
	}

	@Override
	protected String getParentMediaType() {
		return SCENARIO_MEDIA_TYPE;
	}

}
