package com.ralnoro.bidata.result.lasr.assessment;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.AssessmentExtraModelDataPropertyKeys;
import com.ralnoro.bidata.query.assessment.EnumFilterModel;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.IEventLevel;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult
{
	/**
	 * Negative status code that the percentile step can return when it fails to converge.
	 */
	private static final int LASR_PERCENTILE_DID_NOT_CONVERGENCE = -2067805768;
	private static final String LIFT_REG_TABLE = "LIFTRegInfo";
	private static final String LIFT_TABLE = "LIFTInfo";
	private static final String ROC_TABLE = "ROCInfo";
	private static final String LIFT_REG_VARIABLE_COL = "Column";
	private static final String LIFT_REG_DEPTH_COL = "Depth";
	private static final String LIFT_REG_VALUE_COL = "Value";
	private static final String LIFT_REG_COUNT_COL = "NObs";
	private static final String LIFT_REG_MEAN_P_COL = "meanP";
	private static final String LIFT_REG_MEAN_T_COL = "meanT";
	private static final String LIFT_DEPTH_COL = "Depth";
	private static final String LIFT_NOBS_COL = "NObs";
	private static final String LIFT_N_EVENTS_COL = "NEvents";
	private static final String LIFT_LIFT_COL = "Lift";
	private static final String LIFT_LIFT_BEST_COL = "LiftBest";
	private static final String LIFT_CUM_RESP_COL = "CumResp";
	private static final String LIFT_CUM_LIFT_COL = "CumLift";
	private static final String LIFT_CUM_LIFT_BEST_COL = "CumLiftBest";
	private static final String LIFT_CUM_PCT_RESP_COL = "CumPctResp";
	private static final String LIFT_GAIN_COL = "Gain";
	private static final String ROC_CUT_OFF_COL = "CutOff";
	private static final String ROC_TP_COL = "TP";
	private static final String ROC_FP_COL = "FP";
	private static final String ROC_FN_COL = "FN";
	private static final String ROC_TN_COL = "TN";
	private static final String ROC_SENSITIVITY_COL = "Sensitivity";
	private static final String ROC_SPECIFICITY_COL = "Specificity";
	private static final String ROC_KS_COL = "KS";
	private static final String ROC_FPR_COL = "FPR";
	private static final String ROC_FDR_COL = "FDR";
	private static final String ROC_F1_COL = "F1";
	private static final String ROC_C_COL = "C";
	private static final String ROC_GINI_COL = "Gini";
	private static final String ROC_GAMMA_COL = "Gamma";
	private static final String ROC_TAU_COL = "Tau";
	
	private AssessmentDefinition definition;
	private ServerActionResults assessResults;
	
	private ServerTable liftRegTable = null;
	private ServerTable liftTable = null;
	private ServerTable rocTable =null;
	private EnumCasStatus casStatus = EnumCasStatus.ok;
	
	private boolean isUnary = false;
	private boolean isBinary = false;
	private String notEvent = null;
	private String event = null;
	private String eventString = null;
	private String eventCalcBirdName = null;
	private boolean eventIsMissing = false;
	private PartitionInfo partitionInfo = null;
	private String partitionColumnName = null;
	private String trainValue = null;
	private String validateValue = null;
	private String testValue = null;
	private String trainOutput = "";
	private String validateOutput = "";
	private String testOutput = "";
	private Map<String, String> partitionValueToOutputMap = new TreeMap<String, String>();
	private Map<String, String> outputValueToPartitionMap = new TreeMap<String, String>();
	private IModelData modelData = null;
	private ModelComparisonData comparisonData;
	private ModelComparisonData validateComparisonData;
	private ModelComparisonData testComparisonData;
	private String scoreTableName = null;
	private String copiedScoreTableName = null;
	private String riTargetName = null;
	private Map<String, String> scoreRenameMap = new LinkedHashMap<String, String>();
	private ModelRowCounts modelRowCounts;
	/**
	 * TreeMap keyed by Double, so primary, lift and ROC rows are kept in ascending key order
	 * whatever order they are read in.
	 */
	private Map<Double, AssessmentPrimaryData> primaryData = new TreeMap<Double, AssessmentPrimaryData>();
	private Map<Double, AssessmentLiftData> liftData = new TreeMap<Double, AssessmentLiftData>();
	private Map<Double, AssessmentRocData> rocData = new TreeMap<Double, AssessmentRocData>();
	private EnumModelType modelType = null;
	private EnumFilterModel filterModel = null;
	private int responseBinCount = -1;
	private IEventLevel currentEventLevel = null;
	private boolean hasNoData = false;
	private Set<String> foundPartitions = new TreeSet<String>();
	private List<VariableImportance> relativeImportanceValues = new ArrayList<VariableImportance>();
	private Map<String, ErrorStats> errorStatsMap = new LinkedHashMap<String, ErrorStats>();
	
	public LasrAssessmentQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        this.definition = ProceduralQueryFactory.getAssessmentDefinition(_queryProperties);
    }
    
    @Override
    public boolean forceCalculationForFilter()
    {
        return true;
    }
    @Override
    public Filter preprocess()
    {
        Filter retval = super.preprocess();        
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        // If needed add calculated column
        String event = this.definition.getEvent();
        String cacheId = this.definition.getReferenceModel();
        String pRespBirdName = this.definition.getPredictedResponseVariable();
        String pRespColName = getColNameForBirdName(pRespBirdName);
        boolean skipBinaryCalculation = false;
        // A cached model is looked up only when the predicted response variable has no column of
        // its own; if the cache returns nothing, modelData stays null and the event column below
        // may be built instead.
        if (pRespColName == null && cacheId != null)
        {
            // no predicted response column, check for a cached model
            GeneratedTableCache cache = getGeneratedTableCache();
            this.modelData = (IModelData) cache.get(cacheId, _queryProperties.getExecutionListener());
            if (this.modelData != null)
            {
                pRespColName = this.modelData.getPredictedResponseColumnName();
                this.modelType = this.modelData.getModelType();
                this.filterModel = this.getFilterModelFromModelData();

                Map<AssessmentExtraModelDataPropertyKeys, Object> propMap = this.modelData.getExtraPropertyMap();
                if (propMap!= null && propMap.containsKey(AssessmentExtraModelDataPropertyKeys.responseBinCount)) 
                {
                    // The cached value is cast straight to Integer; responseBinCount stays -1 when
                    // the model gives no bin count.
                    this.responseBinCount = (Integer)propMap.get(AssessmentExtraModelDataPropertyKeys.responseBinCount);
                }
                skipBinaryCalculation = this.modelData.skipBinaryCalculation();
            }
        }
        // A 0/1 event indicator column is added only when an event is set, there is still no
        // predicted response column, and the cached model does not ask to skip the binary
        // calculation.
        if (event != null && pRespColName == null && !skipBinaryCalculation)
        {
            Object eventObj = event;
            String dependentVariableBirdName   = this.definition.getDependentVariable();
            String dependentVariableLabel = getLabelForBirdName(dependentVariableBirdName);
            this.eventIsMissing = false;
            // A blank event stands for the missing level, so the indicator tests for missing
            // instead of equality.
            if (event.trim().isEmpty())
            {
                this.eventIsMissing = true;
            }
            else if (isNumericForBirdName(dependentVariableBirdName))
            {
                // For a numeric dependent variable "." also stands for missing; any other text
                // must parse as a double, or parseDouble throws.
                if (".".equals(event))
                {
                    this.eventIsMissing = true;
                }
                else
                {
                    eventObj = Double.parseDouble(event);
                }    
            }
            // The cond operation takes its operands in the order test, then first value, then
            // second value; the order of the three addOperand calls below fixes which of 0 and 1 a
            // matching row gets.
            CalculationOperation eventCalc = new CalculationOperation(CalculationOperators.cond);
            CalculationOperation boolOperation;
            if (this.eventIsMissing)
            {
                boolOperation = CalculationOperation.getInstanceForIsMissing(dependentVariableBirdName, dataErrorHandler);
            }
            else
            {
                boolOperation = CalculationOperation.getInstanceForEqExact(dependentVariableBirdName, eventObj, dataErrorHandler);
            }
            GenericOperand zero = GenericCalculationOperand.getDoubleInstance(0D, dataErrorHandler);
            GenericOperand one = GenericCalculationOperand.getDoubleInstance(1D, dataErrorHandler);
            eventCalc.addOperand(boolOperation);
            eventCalc.addOperand(zero);
            eventCalc.addOperand(one);
            UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
            // Both names come from the query's identifier provider, so the new column cannot clash
            // with another column in the same query; eventCalcBirdName is kept so later steps can
            // refer to the column.
            this.eventCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
            String newColName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery(dependentVariableLabel);
            CategoryColumn categoryColumn = _queryProperties.createCalculatedCategoryColumn
            (
                this.eventCalcBirdName,
                eventCalc.getExpressionAsString(),
                newColName,
                "BEST.",
                "column",
                "double",
                null,
                null,
                null,                
                _queryProperties.getCalculationSupportInfo()
            );
            Hierarchy hierarchy = new Hierarchy(categoryColumn, "column");
            _queryProperties.addHierarchy(hierarchy);
        }
        return retval;
    }
	
    @Override
	public void runQuery()
	{
	    // Each step runs only if every step before it returned true, so the order matters:
	    // partitions and the model come before distinct values, tables must be opened before data
	    // is read, and all data and comparisons are filled before any result is created. The first
	    // false ends the chain.
	    if (validatePartitionInfo() 
            && fillPartitionValues()
            && this.runBuildModel()
            && this.runDistinctValues()
            && this.runAssessment()
            && this.openTables()
		    && this.getRowCounts()
		    && this.getPrimaryData()
		    && this.getLiftData()
		    && this.getRocData()
		    && this.validatePartitionsFound()
		    && this.getErrorStats()
		    && this.fillPrimaryModelComparison()
		    && this.fillLiftModelComparison()
		    && this.fillRocModelComparison()
		    && this.fillFitStatsModelComparison()
		    && this.fillRelativeImportanceModelComparison()
		    && this.createPrimaryResult()
		    && this.createPrimaryWithTestResult()
		    && this.createValidatePrimaryResult()
		    && this.createTestPrimaryResult()
		    && this.createWidePrimaryResult()
		    && this.createLiftResult()
		    && this.createLiftWithTestResult()
		    && this.createValidateLiftResult()
		    && this.createTestLiftResult()
		    && this.createWideLiftResult()
		    && this.createMisclassificationResult()
		    && this.createMisclassificationWithTestResult()
		    && this.createValidateMisclassificationResult()
		    && this.createTestMisclassificationResult()
		    && this.createWideMisclassificationResult()
		    && this.createRocResult()
        && this.createRocWithTestResult()
		    && this.createValidateRocResult()
		    && this.createTestRocResult()
		    && this.createWideRocResult()
		    && this.createKsResult()
        && this.createKsWithTestResult()
		    && this.createValidateKsResult()
		    && this.createTestKsResult()
		    && this.createWideKsResult()
		    && this.createFitStatsResult()
		    && this.createFitStatsTallResult()
		    && this.createRelativeImportanceResult()
		    && this.createComparisonDataCacheEntry()
		    && this.createScoreTableCacheEntry()
         );
	    // Steps that find no data set hasNoData, and some of them return true at once, so the
	    // chain can finish with empty results; the warning is added after the chain in either
	    // case.
	    if (this.hasNoData)
	    {
	        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	        String msg = "No observations in the data set.";
	        DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noData, new Exception(msg));
	        dataErrorHandler.addError(dataError);
	    }
	}
    private boolean runDistinctValues()
    {
        boolean success = true;
        // With no data there is nothing to count, so this returns true to let the later steps go
        // on.
        if (this.hasNoData) return true;
        this.event = this.definition.getEvent();
        // A numeric class tree works from the model's response bins rather than from distinct data
        // values, so the event level comes from the bin bounds.
        if (EnumModelType.numericClassTree == this.modelType)
        {
            int eventNum = -1;
            if (event == null)
            {
                success = false;
            }
            else // event is set
            {
                // The event must parse as a number; its integer part is the bin index, so "2.7"
                // selects bin 2, and any bin at or past responseBinCount is rejected.
                eventNum = new Double(event.trim()).intValue();
                if (eventNum >= this.responseBinCount)
                {
                    success = false;
                }
            }
            if (!success)
            {
                // log error and return
                String msg = "Could not find event level: " + eventNum;
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventLevelNotFound, new Exception(msg));
                dataErrorHandler.addError(dataError);
            }
            else
            {
                // save string for event level
                success = this.runNumericClassEventLevel(new IEventLevel()
                {
                    public void setEventString(String eventString) {LasrAssessmentQueryRunner.this.eventString = eventString;}
                    public String getEventString() {return LasrAssessmentQueryRunner.this.eventString;}
                    public void setNotEvent(String notEvent) {LasrAssessmentQueryRunner.this.notEvent = notEvent;}
                    public void setIsUnary(boolean isUnary) {LasrAssessmentQueryRunner.this.isUnary = isUnary;}
                    public void setIsBinary(boolean isBinary) {LasrAssessmentQueryRunner.this.isBinary = isBinary;}
                    public boolean needsNotMissingFilter() {return LasrAssessmentQueryRunner.this.definition.isExcludeMissing();}
                    public String getEvent() {return LasrAssessmentQueryRunner.this.event;}
                    public String getDependentVariableBirdName() {return LasrAssessmentQueryRunner.this.definition.getDependentVariable();}
                    // Both event level handlers refuse to pick an event themselves; the event
                    // always comes from the definition.
                    public boolean allowSetEvent() {return false;}
                    public void setEvent(String event) {LasrAssessmentQueryRunner.this.event = event;}
                });
            }
            return success;
        }
        else if (this.isDependentCategorical())
        {
            if (this.event == null)
            {
                // log error and return
                String msg = "Could not find event level: " + this.event;
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventLevelNotFound, new Exception(msg));
                dataErrorHandler.addError(dataError);
                success = false;
            }
            else
            {
                boolean ignoreCalculation = false;
                // When the assessment needs a score action, the distinct value count skips the
                // calculation.
                if (this.assessmentRequiresScoreAction()) ignoreCalculation = true;
                // determine number of unique values for dep var
                // save string for event level
                success = this.runDistinctValues(new IEventLevel()
                {
                    public void setEventString(String eventString) {LasrAssessmentQueryRunner.this.eventString = eventString;}
                    public void setNotEvent(String notEvent) {LasrAssessmentQueryRunner.this.notEvent = notEvent;}
                    public void setIsUnary(boolean isUnary) {LasrAssessmentQueryRunner.this.isUnary = isUnary;}
                    public void setIsBinary(boolean isBinary) {LasrAssessmentQueryRunner.this.isBinary = isBinary;}
                    public boolean needsNotMissingFilter() {return LasrAssessmentQueryRunner.this.definition.isExcludeMissing();}
                    public void setEvent(String event) {LasrAssessmentQueryRunner.this.event = event;}
                    public String getEvent() {return LasrAssessmentQueryRunner.this.event;}
                    // A copied score table takes precedence over the original score table when one
                    // exists.
                    public String getModelTableName() {return (LasrAssessmentQueryRunner.this.copiedScoreTableName == null) ? LasrAssessmentQueryRunner.this.scoreTableName : LasrAssessmentQueryRunner.this.copiedScoreTableName;}
                    public String getDependentVariableBirdName() {return LasrAssessmentQueryRunner.this.definition.getDependentVariable();}
                    public boolean allowSetEvent(){return false;}
                    public String getModelResponseName()
                    {
                        String retval = null;
                        if (LasrAssessmentQueryRunner.this.modelData instanceof DecisionTreeCacheEntry)
                        {
                            LASRDecisionTreeOptions scoreOption = getDtreeTrainScoreOption();
                            if (scoreOption != null) {retval = scoreOption.getTargetVarName();}
                        }
                        return retval;
                    }
                }, this.partitionInfo, ignoreCalculation);
            }
           
        }
        return success;
    }
    /**
     * Returns the localized text for the bin's lower and upper bound, or an empty string if the
     * bounds are missing. A missing bound list is logged as a severe error but does not stop the
     * method.
     */
    private String getNumericClassEventString(String event)
    {
        String binBound = "";
        boolean success = true;
        List<Double> responseLowerBd = null;
        List<Double> responseUpperBd = null;
        if (this.modelData != null)
        {
            // The bound lists come from the cached model's extra properties; this assumes
            // getExtraPropertyMap returns a map whenever modelData is set.
            responseLowerBd = (List<Double>)this.modelData.getExtraPropertyMap().get(AssessmentExtraModelDataPropertyKeys.responseLowerBounds);
            responseUpperBd = (List<Double>)this.modelData.getExtraPropertyMap().get(AssessmentExtraModelDataPropertyKeys.responseUpperBounds);
        }
        else
        {
            success = false;
        }
        if (responseLowerBd == null || responseUpperBd == null)
        {
            success = false;
        }
        if (!success)
        {
            // log error
            String msg = "Could not find lower or upper bounds for event : " + event;
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
        }
        // The bin index is the integer part of the event, so "1.0" and "1" both select bin 1; the
        // same index is used for both the lower and the upper bound lists.
        int binId = new Double(event).intValue();
        if (responseLowerBd != null && responseUpperBd != null)
        {
            binBound = bestLocalizedTargetLowerUpperBound
            (
                ((Double) responseLowerBd.get(binId)).doubleValue(),
                ((Double) responseUpperBd.get(binId)).doubleValue(),
                this.definition.getDependentVariable(),
                this._queryProperties
            );
        }
        return binBound;
    }
    /**
     * Sets the event string and the unary or binary state from responseBinCount: one bin makes the
     * level unary, two make it binary with the other bin as the not-event, and more are treated as
     * nominal. This always returns true; bound lookup failures are only logged.
     */
    protected boolean runNumericClassEventLevel(IEventLevel eventLevel)
    {
        boolean success = true;
        String event = eventLevel.getEvent();
        String binBound = "";
        if (event != null)
        {
            binBound = this.getNumericClassEventString(event);
        }
        eventLevel.setEventString(binBound);
        boolean allowSetEvent = eventLevel.allowSetEvent();
        if (event != null)
        {
            // The event is rewritten to its integer form, so "1.0" becomes "1"; the binary branch
            // below compares against "0", which relies on this form.
            eventLevel.setEvent(new Double(event).intValue()+"");
        }
        // If event is null while allowSetEvent is true, the binary branch calls event.equals on a
        // null event.
        if (event != null || allowSetEvent)
        {
            int rowCount = this.responseBinCount;
            if (rowCount == 1)
            {
                // unary
                eventLevel.setIsUnary(true);
            }
            else if (rowCount == 2)
            {
                // binary
                // set event name
                eventLevel.setIsBinary(true);
                eventLevel.setEventString(binBound);
                // With exactly two bins the not-event is the other bin: event "0" pairs with bin
                // "1", and any other event pairs with bin "0".
                if (event.equals("0"))
                {
                    String notEvent = "1";
                    String notEventBinBound = this.getNumericClassEventString(notEvent);
                    eventLevel.setNotEvent(notEventBinBound);
                }
                else
                {
                    String notEvent = "0";
                    String notEventBinBound = this.getNumericClassEventString(notEvent);
                    eventLevel.setNotEvent(notEventBinBound);
                }
            }
            else
            {
                // nominal
                eventLevel.setEventString(binBound);
            }
        }
        this.currentEventLevel = eventLevel;
        return success;
    }
    /**
     * Returns the score options of the step entry last used by the tree, falling back to the top
     * entry when the step cache has no entry under that key; returns null for any model that is
     * not a decision tree.
     */
    private LASRDecisionTreeOptions getDtreeTrainScoreOption()
    {
        LASRDecisionTreeOptions retval = null;
        IModelData curModelData = this.modelData;
        if (this.modelData instanceof DecisionTreeCacheEntry)
        {
            String lastUsedUniqueString = ((DecisionTreeCacheEntry)this.modelData).getLastUsedUniqueQueryString();
            LinkedHashMap<String, DecisionTreeCacheEntry> stepCache = 
                (LinkedHashMap<String, DecisionTreeCacheEntry>) ((DecisionTreeCacheEntry)this.modelData).getStepCacheEntries();
            if (stepCache != null && stepCache.size() > 0)
            {
                if (stepCache.get(lastUsedUniqueString) != null)
                {
                    curModelData = stepCache.get(lastUsedUniqueString);
                }
            }
            retval = ((DecisionTreeCacheEntry) curModelData).getScoreOptions();
        }
        return retval;
    }
}
