package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ICopyable;
import com.ralnoro.analytics.mo.model.IDirtyState;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;

/**
 * This POJO stores parameters that can be set when a user runs an optimization
 * 
 */
public class OptimizationParameters implements Serializable, ICopyable, IDirtyState {
	/**
	 * Serialized form is tied to this value, so changing or removing fields can break reading of
	 * previously stored parameter objects.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Not included in copy(), so a copy always starts with dirty set to false.
	 */
	private boolean dirty;

	// The objective operator either maximize (MAX) or minimize (MIN) objective expression
	private ObjectiveOperator objectiveOperator = ObjectiveOperator.MAX;
	// The name of the attribute/variable to use for the objective expression
	private String objectiveAttribute = "";
	// Is the objective expression monetary or count of communications
	private boolean monetaryObjective;
	/**
	 * Governs ROI computation; isRoiFormulaDefined() reads only the two attribute names below, not
	 * this flag.
	 */
	private boolean computeRoi;
	private String roiNumeratorAttributeName = "";
	private String roiDenominatorAttributeName = "";
	/**
	 * Sampling switch; sampleRatio and sampleSeed keep their values even when this is false.
	 */
	private boolean useSampling;
	// sample ratio value or null if not set
	private Integer sampleRatio;
	// sample seed value or null if not set
	private Integer sampleSeed;
	private boolean createSensitivityAnalysis;
	/**
	 * Null when unset; the accessors describe it as a count of at least 1, but no setter enforces
	 * that.
	 */
	private Integer sensitivityAnalysisSize;
	private boolean createMinimalSolutionTable;
	/**
	 * The only solution-table flag that defaults to true, so a fresh object produces the full
	 * table unless told otherwise.
	 */
	private boolean createSolutionTable = true;
	// use a secondary objective expression in the optimization
	private boolean useSecondaryObjective;
	// identifies whether the secondary objective expression should be maximized (MAX) or minimized (MIN)
	private ObjectiveOperator secondaryObjectiveOperator = ObjectiveOperator.MAX;
	// identifies the name of the secondary objective expression attribute/variable 
	private String secondaryObjectiveAttribute = "";
	// if the secondary objective expression need not be optimal, requires the objective expression to be bigger (if optimizing for max) than x% of the optimal solution 
	private Double secondaryObjectiveTolerance;
	// if using secondary objective expression, perform a range analysis on the objective expression value meaning generate a range of alternate solutions based on default secondaryObjectiveRange analysis setting
	private boolean performRangeAnalysis;
	// a positive integer value used for range analysis
	private Integer secondaryObjectiveRange;
	// constraint a solution to abide by agent related constraints in the input table.  Agent related constraints are controlled and passed into to the SAS Optimization procedure.
	private boolean applyAgentConstraints = true;
	// identifies if the input data set contains contact history information (columns starting with "CMLib")
	private boolean inputDataContainsContactHistory = false;
	// positive integer value 
	private Integer contactHistoryInDays;
	// data related to customers contacted (or not contacted) in the period contactHistoryInDays will be considered when generating higher repsonse rates
	private boolean includeContactHistoryInOptimization = true;
	// when not using real-time scoring, column names will be chosen from the output data of the input project.  
	// when set to true, the code applied will expect SCORECODE and PROFITCODE values from the input data
	private boolean useRealtimeScoreCodes = false;
	// Used for Database Input Data to indicate to Optimization the source of the priorities.
	// When true, reads the priorities from the database
	// Otherwise, reads the priorities from MA
	private boolean priorityOptimization;
	  
	/**
	 * All defaults come from the field initializers: MAX operators, empty attribute names, agent
	 * constraints on, contact history included, and null numeric values.
	 */
	public OptimizationParameters()
	{
		
	}
	
	@Override
	public ICopyable copy()
	{
		// Strings and enum values are shared with the source object; the boxed numbers are unboxed
		// and reboxed, so null stays null.
		OptimizationParameters copy=new OptimizationParameters();
		copy.objectiveOperator=objectiveOperator;
		copy.objectiveAttribute=objectiveAttribute;
		copy.monetaryObjective=monetaryObjective;
		copy.computeRoi=computeRoi;
		copy.roiNumeratorAttributeName=roiNumeratorAttributeName;
		copy.roiDenominatorAttributeName=roiDenominatorAttributeName;
		copy.useSampling=useSampling; 
		// The null check is needed because unboxing a null Integer would throw
		// NullPointerException.
		copy.sampleRatio =  (sampleRatio!=null)? sampleRatio.intValue():null;
		copy.sampleSeed =  (sampleSeed!=null)? sampleSeed.intValue():null;
		copy.createSensitivityAnalysis=createSensitivityAnalysis; 
		copy.sensitivityAnalysisSize = (sensitivityAnalysisSize!=null)? sensitivityAnalysisSize.intValue():null;
		copy.createMinimalSolutionTable=createMinimalSolutionTable; 
		copy.createSolutionTable= createSolutionTable;
		copy.useSecondaryObjective=useSecondaryObjective;
		copy.secondaryObjectiveOperator=secondaryObjectiveOperator;
		copy.secondaryObjectiveAttribute=secondaryObjectiveAttribute;
		// Same null guard as the Integer fields; a tolerance of null stays null in the copy.
		copy.secondaryObjectiveTolerance = (secondaryObjectiveTolerance!=null)? secondaryObjectiveTolerance.doubleValue():null;
		copy.performRangeAnalysis=performRangeAnalysis; 
		copy.secondaryObjectiveRange = (secondaryObjectiveRange!=null)? secondaryObjectiveRange.intValue():null;
		copy.applyAgentConstraints =	applyAgentConstraints;
		copy.inputDataContainsContactHistory=inputDataContainsContactHistory;
		copy.contactHistoryInDays=(contactHistoryInDays!=null)? contactHistoryInDays.intValue():null;
		copy.includeContactHistoryInOptimization= includeContactHistoryInOptimization;
		copy.useRealtimeScoreCodes=useRealtimeScoreCodes;
		copy.priorityOptimization=priorityOptimization;
		
		return copy;
	}
	
	/**
	 * Reset the optimization parameter values to their defaults
	 */
	public void resetToDefaultValues(OptimizationParameterDefaultValues defaultValues)
	{
	    // The numeric defaults and table flags come from the supplied defaults object, and
	    // defaultValues must not be null.
	    setCreateMinimalSolutionTable(defaultValues.isCreateMinimalSolutionTable());
	    setCreateSolutionTable(defaultValues.isCreateSolutionTable());
	    setSampleRatio(defaultValues.getDefaultSampleRatio());
	    setSampleSeed(defaultValues.getDefaultSampleSeed());
	    setSecondaryObjectiveRange(defaultValues.getDefaultSecondaryObjectiveRange());
	    setSecondaryObjectiveTolerance(defaultValues.getDefaultSecondaryObjectiveTolerance());
	    setSensitivityAnalysisSize(defaultValues.getDefaultSensitivitySize());
        
        // Cleared before the remaining setters run; those setters do not touch the flag, so it
        // ends false.
        setDirty(false);
        setObjectiveOperator(ObjectiveOperator.MAX);
        setObjectiveAttribute("");
        setComputeRoi(false);
        setRoiNumeratorAttributeName("");
        setRoiDenominatorAttributeName("");
        setUseSampling(false);
		setCreateSensitivityAnalysis(false);
		setUseSecondaryObjective(false);
	    setSecondaryObjectiveOperator(ObjectiveOperator.MAX);
	    setSecondaryObjectiveAttribute("");
	    setPerformRangeAnalysis(false);
	    setApplyAgentConstraints(true);
	    setInputDataContainsContactHistory(false);
	    // Reset to null rather than to a configured default, unlike the other numeric fields
	    // above.
	    setContactHistoryInDays(null);
	    setIncludeContactHistoryInOptimization(true);
	    setUseRealtimeScoreCodes(false);
	}

	@Override
	public boolean isDirty() {
		// Nothing in this class sets the flag on mutation; callers must mark the object dirty
		// themselves.
		return dirty;
	}

	@Override
	public void setDirty(boolean b) {
		dirty=b;
	}
	
	/**
	 * @return the objective attribute used in the current objective function
	 */
	public String getObjectiveAttribute() {
		return objectiveAttribute;
	}
	
	/**
	 * Set the objective attribute for the new objective function
	 * @param objectiveAttributeName the objective attribute name
	 */
	public void setObjectiveAttribute(String objectiveAttributeName) {
		objectiveAttribute=objectiveAttributeName;	
	}
	
	/**
	 * Returns true if this is a monetary objective function, returns false otherwise.
	 * @return true if this is a monetary objective function, returns false otherwise.
	 */
	public boolean isMonetaryObjective() {
		return monetaryObjective;
	}
	
	/**
	 * Set whether the objective is monetary or count of communications
	 * @param monetaryObjective true if the objective is monetary, false if it is count of communications 
	 */
	public void setMonetaryObjective(boolean monetaryObjective) {
		this.monetaryObjective=monetaryObjective;
	}
	
	/**
	 * @return the objective operator (e.g. MAX for maximize) used in the current objective function
	 */
	public ObjectiveOperator getObjectiveOperator() {
		return objectiveOperator;
	}
	
	/**
	 * Set the objective operator (i.e. maximize or minimize) for the objective function
	 * @param operator the objective operator, maximize or minimize
	 */
	public void setObjectiveOperator(ObjectiveOperator operator) {
		objectiveOperator=operator;
	}
	
	/**
	 * Returns true if applyAgentConstraints is turned on.  If turned on, this flag 
	 * will cause agent related constraints in the input data to be applied during 
	 * the optimization phase. 
	 * @return true if turned on, false otherwise.  
	 */
	public boolean isApplyAgentConstraints() {
		return applyAgentConstraints;
	}
	
	/**
	 * Turn on/off agent-related constraints.
	 * @param useAgentConstraints true if turned on, false otherwise.
	 */
	public void setApplyAgentConstraints(boolean useAgentConstraints) {
		this.applyAgentConstraints = useAgentConstraints;
	}
	
	/**
	 * Get if the minimal solutions table will be produced when running optimization 
	 * @return true if producing a minimal solution table, false otherwise
	 */
	public boolean isCreateMinimalSolutionTable() {
		return createMinimalSolutionTable;
	}
	
	/**
	 * Set if the minimal solution table should be produced when running optimization.
	 * A minimal solution table is a subset of the full default solution table and is useful 
	 * when your input data contains many columns and you already have a full solution table or
	 * don't need all the results in the table.
	 * @param createBasicSolutionDataSet
	 */
	public void setCreateMinimalSolutionTable(boolean createBasicSolutionDataSet) {
		this.createMinimalSolutionTable=createBasicSolutionDataSet;
	}
	
	/**
	 * Get if the full solution table will be produced when running optimization 
	 * @return true if producing a solution table, false otherwise
	 */
	public boolean isCreateSolutionTable() {
		return createSolutionTable;
	}
	
	/**
	 * Set if the full solution table should be produced when running optimization.
	 * @param createSolutionDataSet
	 */
	public void setCreateSolutionTable(boolean createSolutionDataSet) {
		this.createSolutionTable=createSolutionDataSet;
	}
	
	/**
	 * Get if the optimization will produce a sensitivity analysis when running optimization. 
	 * @return true if producing a sensitivity analysis, false otherwise
	 */
	public boolean isCreateSensitivityAnalysis()
	{
		return createSensitivityAnalysis;
	}
	
	/**
	 * Set if the full sensitivity analysis should be produced when running optimization.
	 * @param createSensitivityAnalysis
	 */
	public void setCreateSensitivityAnalysis(boolean createSensitivityAnalysis)
	{
		this.createSensitivityAnalysis=createSensitivityAnalysis;
	
	}
	
	/**
	 * Get the variable name used for the return on investment denominator in the optimization objective function 
	 * @return the variable name used for the return on investment denominator in the optimization objective function
	 */
	public String getRoiDenominatorAttributeName() {
		return roiDenominatorAttributeName;
	}
	
	/**
	 * Set the variable name used for the return on investment denominator in the optimization objective function
	 * @param roiDenominatorAttributeName the variable name used for the return on investment denominator in the optimization objective function
	 */
	public void setRoiDenominatorAttributeName(String roiDenominatorAttributeName) {
		this.roiDenominatorAttributeName=roiDenominatorAttributeName;
	}
	
	/**
	 * Get the variable name used for the return on investment numerator in the optimization objective function 
	 * @return the variable name used for the return on investment numerator in the optimization objective function
	 */
	public String getRoiNumeratorAttributeName() {
		return roiNumeratorAttributeName;
	}
	
	/**
	 * Set the variable name used for the return on investment numerator in the optimization objective function
	 * @param roiNumeratorAttributeName the variable name used for the return on investment numerator in the optimization objective function
	 */
	public void setRoiNumeratorAttributeName(String roiNumeratorAttributeName) {
		this.roiNumeratorAttributeName=roiNumeratorAttributeName;
	}
	
	/**
	 * Get the percentage of records to sample before optimizing (i.e. 10, means sample 10% of records)
	 * @return the percentage of records to sample before optimizing, returns null if no sampling should be performed
	 */
	public Integer getSampleRatio() {
		return sampleRatio;
	}

	/**
	 * Set the percentage of records to sample before optimizing (i.e. 10 means sample 10% of records)
	 * @param percentageSample the percentage of records to sample before optimization
	 */
	public void setSampleRatio(Integer percentageSample) {
		this.sampleRatio = percentageSample;
	}

	/**
	 * The sample seed value for use in randomly sampling the data for generating a reduced problem.
	 * @return the sample seed value for use in randomly sampling the data for generating a reduced problem, returns null if not set
	 */
	public Integer getSampleSeed() {
		return sampleSeed;
	}

	/**
	 * Set the sample seed value for use in randomly sampling the data for generating a reduced problem.
	 * @param sampleSeed the sample seed value for use in randomly sampling the data for generating a reduced problem
	 */
	public void setSampleSeed(Integer sampleSeed) {
		this.sampleSeed = sampleSeed;
	}

	/**
	 * Get this is a positive integer indicating the number (>= 1) of ranges on the variable to get the optimal shadow prices.
	 * @return a positive integer indicating the number (>= 1) of ranges on the variable to get the optimal shadow prices
	 */
	public Integer getSensitivityAnalysisSize() {
		return sensitivityAnalysisSize;
	}

	/**
	 * Set a positive integer indicating the number (>= 1) of ranges on the variable to get the optimal shadow prices.
	 * @param sensitivityAnalysisRange a positive integer indicating the number (>= 1) of ranges on the variable to get the optimal shadow prices
	 */
	public void setSensitivityAnalysisSize(Integer sensitivityAnalysisRange) {
		this.sensitivityAnalysisSize = sensitivityAnalysisRange;
	}

	/**
	 * Returns true if sampling will be performed, false otherwise.  
	 * @return true if sampling will be performed, false otherwise
	 */
	public boolean isUseSampling() {
		return useSampling;
	}

	/**
	 * Set if sampling should be performed before optimizing.
	 * @param useSampling true if sampling will be performed, false otherwise.
	 */
	public void setUseSampling(boolean useSampling) {
		this.useSampling = useSampling;
	}
	
	/**
	 * Returns true if a return on investment objective formula has been specified, false otherwise 
	 * @return true if a return on investment objective formula has been specified, false otherwise 
	 */
	public boolean isRoiFormulaDefined()
	{
		// Both names must be non-empty, as judged by StringUtil.isEmpty, which the empty-string
		// defaults make false until both are set.
		return !StringUtil.isEmpty(roiNumeratorAttributeName) && !StringUtil.isEmpty(roiDenominatorAttributeName);
	}
	
	/**
	 * Returns true if performing a range analysis of if using a secondary objective
	 * function.  For instance, range analysis will produce a range of values for the scenario
	 * as the secondary objective expression is varied, say 10 different values.  
	 * @return true if performing a range analysis, false otherwise
	 */
	public boolean isPerformRangeAnalysis() {
		return performRangeAnalysis;
	}
	
	/**
	 * Set if perform range analysis when optimizing or not, required when using a secondary objective expression.
	 * @param performRangeAnalysis true if the range analysis should be performed, false otherwise.
	 */
	public void setPerformRangeAnalysis(boolean performRangeAnalysis) {
		this.performRangeAnalysis = performRangeAnalysis;
	}
	
	/**
	 * Get secondary objective range if performing range analysis.
	 * @return secondary objective range.
	 */
	public Integer getSecondaryObjectiveRange() {
		return secondaryObjectiveRange;
	}
	
	/**
	 * Set the secondary objective range.
	 * @param range the secondary objective range
	 */
	public void setSecondaryObjectiveRange(Integer range) {
		this.secondaryObjectiveRange = range;
	}
	
	/**
	 * Return the secondary objective tolerance used if using a secondary objective
	 * expression.
	 * @return the secondary objective tolerance used if using a secondary objective
	 * expression, returns null if not set.
	 */
	public Double getSecondaryObjectiveTolerance() {
		return secondaryObjectiveTolerance;
	}
	
	/**
	 * Set the secondary objective tolerance to require the objective 
	 * expression to be bigger (if optimizing for max) than x% of the optimal solution
	 * 
	 * @param tolerance percentage (0 - 1) the secondary objective function should be near the optimial solution
	 */
	public void setSecondaryObjectiveTolerance(Double tolerance) {
		// Stored as given with no range check, so values outside 0 to 1 pass through unchanged.
		this.secondaryObjectiveTolerance = tolerance;
	}
	
	/**
	 * @return the secondary objective attribute name (i.e. variable name) used in 
	 * the current secondary objective function
	 */
	public String getSecondaryObjectiveAttribute() {
		return secondaryObjectiveAttribute;
	}
	
	/**
	 * Set the secondary objective attribute (i.e. variable) for the new secondary objective function
	 * @param secondaryObjectiveAttribute the secondary objective attribute name (i.e. variable name)
	 */
	public void setSecondaryObjectiveAttribute(
			String secondaryObjectiveAttribute) {
		this.secondaryObjectiveAttribute = secondaryObjectiveAttribute;
	}
	
	/**
	 * @return the secondary objective operator (e.g. MAX for maximize) used in the 
	 * current secondary objective function
	 */
	public ObjectiveOperator getSecondaryObjectiveOperator() {
		return secondaryObjectiveOperator;
	}
	
	/**
	 * Set the secondary objective operator (i.e. maximize or minimize) for the secondary objective function
	 * @param secondaryObjectiveOperator the objective operator, maximize or minimize
	 */
	public void setSecondaryObjectiveOperator(
			ObjectiveOperator secondaryObjectiveOperator) {
		this.secondaryObjectiveOperator = secondaryObjectiveOperator;
	}
	
	/**
	 * Returns true if using a secondary objective, analyzes the impact of multiple 
	 * objective functions combinations and trade-offs.  The analysis is used to produce
	 * a set of feasible alternative solutions where each is optimal for the objective operator
	 * and attribute and also comes close to optimality with respect to the 
	 * secondary objective expression.  
	 * @return true if using a secondary objective, false otherwise.
	 */
	public boolean isUseSecondaryObjective() {
		return useSecondaryObjective;
	}
	
	/**
	 * Turn on if using a secondary objective,which allows the analysis of 
	 * multiple objective functions combinations and trade-offs.  The analysis is used to produce
	 * a set of feasible alternative solutions where each is optimal for the objective and also comes close to optimality with respect to the 
	 * secondary objective.  
	 * 
	 * @param useSecondaryObjective true if using a secondary objective, false otherwise.
	 */
	public void setUseSecondaryObjective(boolean useSecondaryObjective) {
		this.useSecondaryObjective = useSecondaryObjective;
	}
	
	/**
	 * Returns true if ROI (return on investment), false otherwise
	 * @return true if ROI (return on investment), false otherwise
	 */
	public boolean isComputeRoi() {
		return computeRoi;
	}

	/**
	 * Turns on/off the computation of ROI.  
	 * @param computeRoi true if you want to compute the return on investment (ROI) for Selected, false otherwise.
	 */
	public void setComputeRoi(boolean computeRoi) {
		this.computeRoi = computeRoi;
	}

	/**
	 * Returns true if the input data contains contact history data, false otherwise
	 * @return true if the input data contains contact history data, false otherwise
	 */
	public boolean isInputDataContainsContactHistory() {
		return inputDataContainsContactHistory;
	}

	/**
	 * Set if the input data contains contact history data or not.  
	 * Column names are expected to start with CMlib.  For instance, 
	 * CMlib14D might contain whether a customer was contacted 14 days ago   
	 * @param inputDataContainsContactHistory true if the data contains contact history, false otherwise.
	 */
	public void setInputDataContainsContactHistory(
			boolean inputDataContainsContactHistory) {
		this.inputDataContainsContactHistory = inputDataContainsContactHistory;
	}

	/**
	 * Returns the number of days to look back over for contact history or null if not set
	 * @return the number of days to look back over for contact history or null if not set
	 */
	public Integer getContactHistoryInDays() {
		return contactHistoryInDays;
	}

	/**
	 * Set the number of days (a positive integer) to look back over for contact history
	 * @param contactHistoryInDays the number of days (a positive integer) to look back over for contact history
	 */
	public void setContactHistoryInDays(Integer contactHistoryInDays) {
		this.contactHistoryInDays = contactHistoryInDays;
	}

	/**
	 * Returns true if producing a solution should take
	 * into account what customers were previously contacted or not contacted for in the
	 * previous x days (controlled by the contactHistoryInDays parameter).  For instance,
	 * if a customer was contacted in the last 14 days, and a previous model indicates they are higher repsonse to an offer, this
	 * feature would reduce the response of this customer for that offer as they were recently contacted.  When true, historical
	 * contact data will be incorporated into the solution generation. 
	 * 
	 * @return true if producing the solution should take into account if a customer was previously contacted in the
	 * previous x days
	 */
	public boolean isIncludeContactHistoryInOptimization() {
		return includeContactHistoryInOptimization;
	}

	/**
	 * Include if the solution should take into account historical contact data when generating a solution.  For instance,
	 * a customer's response in a category might be positive, but if this customer has recently been contacted within a certain number of days
	 * the goal might be to reducing the probability due to the offser fatigue.  Response information over this period
	 * is controlled by the parameter contactHistoryInDays.
	 * 
	 * @param includeContactHistoryInOptimization true if producing the solution should take into account historical contact data, false otherwise
	 */
	public void setIncludeContactHistoryInOptimization(
			boolean includeContactHistoryInOptimization) {
		this.includeContactHistoryInOptimization = includeContactHistoryInOptimization;
	}
	
	/**
	 * Returns true if using real-time scoring at optimization time having SCORECODE and
	 * PROFITCODE as part of the input data, false otherwise.
	 * @return true if using real-time scoring at optimization time having SCORECODE and
	 * PROFITCODE as part of the input data, false otherwise
	 */
	public boolean isUseRealtimeScoreCodes() {
		return useRealtimeScoreCodes;
	}

	/**
	 * Set if real-time scoring is available to the optimization contributing to 
	 * SCORECODE and PROFITCODE.
	 * @param useRealtimeScoreCodes true if using real-time scoring, false otherwise
	 */
	public void setUseRealtimeScoreCodes(boolean useRealtimeScoreCodes) {
		this.useRealtimeScoreCodes = useRealtimeScoreCodes;
	}

	/**
	 * Set if using priority treatments for the optimization.
	 * @param priorityOptimization true if priorities are included
	 */
	public void setPriorityOptimization(boolean priorityOptimization) {
		// Not reset by resetToDefaultValues.
		this.priorityOptimization = priorityOptimization;
	}

	/**
	 * Returns true if using priorities for the optimization.
	 * @return true if using priorities for the optimization
	 */
	public boolean isPriorityOptimization() {
		return priorityOptimization;
	}
	
}
