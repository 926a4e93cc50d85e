/*
 * Runs a model assessment on a LASR server and turns the returned lift, ROC and regression-lift
 * tables into the many tabular results and cache entries an assessment definition can request.
 * preprocess may add a calculated event column, and runQuery then chains its steps with
 * short-circuiting &&, so the first step that returns false skips every later one: partition
 * setup, optional decision-tree scoring, event resolution, the assess action, table parsing, error
 * statistics, model-comparison merging, result building and caching. The steps share state through
 * instance fields that earlier steps fill and later steps read, such as partitionInfo, the
 * formatted partition values and their localized labels, scoreTableName, the event fields and the
 * parsed TreeMaps. hasNoData lets most steps return true early, so builders still emit their
 * column layout without rows, and runQuery reports it as a warning at the end.
 */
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
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.EnumPartitionType;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRAssessOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRAssessInfo;
import com.ralnoro.lasr.messages.LASRDecisionTreeScoringSummaryInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import java.io.IOException;
import java.text.ParseException;
import java.util.Locale;
import com.ralnoro.bidata.query.IModelRowCounts;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelection;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelectionCacheEntry;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.modelComparison.IMcAssessmentData;
import com.ralnoro.bidata.query.modelComparison.IMcAssessmentMisclassificationData;
import com.ralnoro.bidata.query.modelComparison.McAssessmentData;
import com.ralnoro.bidata.query.modelComparison.McAssessmentMisclassificationData;
import java.text.MessageFormat;
import java.util.Collection;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IMcRelativeImportanceData;
import com.ralnoro.bidata.query.modelComparison.McRelativeImportanceData;
import com.ralnoro.bidata.result.multiResult.IRelativeImportanceCacheColumnData;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.result.lasr.linear.FitModelStatData;
import com.ralnoro.bidata.util.SASMissingValueUtil;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.query.assessment.ScoreTableCacheEntry;
import com.ralnoro.bidata.util.ComparisonUtil;
import java.util.Arrays;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult
{
	/**
	 * Holds the same number as the case label in runAssessment that turns a LASRException into
	 * ErrorType.assessNoConverge instead of queryFailed.
	 */
	private static final int LASR_PERCENTILE_DID_NOT_CONVERGENCE = -2067805768;
	/**
	 * Names of the result tables requested from the assess results in openTables. openTables
	 * passes the same literals directly, so changing one of these constants alone changes nothing
	 * at run time.
	 */
	private static final String LIFT_REG_TABLE = "LIFTRegInfo";
	private static final String LIFT_TABLE = "LIFTInfo";
	private static final String ROC_TABLE = "ROCInfo";
	/**
	 * Column names of the result tables read by getPrimaryData, getLiftData, getRocData,
	 * fillRowsUsed, findCutoffRow and findKsRow; those methods use matching literals rather than
	 * these constants, so both places must change together.
	 */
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
	
	/**
	 * Assessment settings resolved once in the constructor; nearly every step reads its variables,
	 * outputs and result definitions from here, and nothing in this class replaces it afterwards.
	 */
	private AssessmentDefinition definition;
	/**
	 * Output of the assess action, wrapped in ServerActionResults by runAssessment. It stays null
	 * when runAssessment returns early because of hasNoData, and openTables then also returns
	 * early on the same flag.
	 */
	private ServerActionResults assessResults;
	
	/**
	 * Grouped result tables opened by openTables. liftRegTable serves a non-categorical dependent,
	 * liftTable and rocTable a categorical one; a null table turns the matching parsing step and
	 * most result builders into no-ops.
	 */
	private ServerTable liftRegTable = null;
	private ServerTable liftTable = null;
	private ServerTable rocTable =null;
	/**
	 * Status consulted by openTables; the only assignment in this class switches it to
	 * assessEventNotInTrainedModel when a score table with rows yields empty assessment tables.
	 */
	private EnumCasStatus casStatus = EnumCasStatus.ok;
	
	/**
	 * Set through the IEventLevel callbacks during runDistinctValues. isUnary drops the
	 * true-negative and false-positive rows in outputMisclassificationData, and isBinary is copied
	 * into the lift comparison data.
	 */
	private boolean isUnary = false;
	private boolean isBinary = false;
	/**
	 * Display text for the level that is not the event. When it stays null,
	 * outputMisclassificationData and fillLiftModelComparison build the text from a localized
	 * not-event pattern filled with eventString.
	 */
	private String notEvent = null;
	/**
	 * Event level in use. runDistinctValues reads it from the definition and the setEvent callback
	 * may rewrite it, for example to the integer text of a bin; getAssessOptions derives the
	 * server-side event from a local copy.
	 */
	private String event = null;
	/**
	 * Event text shown in results, filled by the event-level callbacks; for numeric class trees it
	 * is the bound text of the chosen bin.
	 */
	private String eventString = null;
	/**
	 * Bird name of the calculated event column created in preprocess. When set, it takes the place
	 * of the dependent variable in getAssessOptions and setupFilter, and getAssessOptions then
	 * uses "0" as the event.
	 */
	private String eventCalcBirdName = null;
	/**
	 * Set in preprocess when the event is blank, or is "." for a numeric dependent, which selects
	 * an is-missing test for the calculated column instead of an equality test.
	 */
	private boolean eventIsMissing = false;
	/**
	 * Null when the definition has no usable partition variable; nearly every per-partition branch
	 * tests this field before touching the train, validate and test values.
	 */
	private PartitionInfo partitionInfo = null;
	/**
	 * Name of the result-table column that holds the formatted partition value, built in
	 * fillPartitionValues from the server column name plus "_f".
	 */
	private String partitionColumnName = null;
	/**
	 * Formatted partition values as they appear in the result tables, compared after trimming.
	 * testValue stays null when the partition defines no test level.
	 */
	private String trainValue = null;
	private String validateValue = null;
	private String testValue = null;
	/**
	 * Localized partition labels used as keys in the parsed data, errorStatsMap and the results.
	 * They stay empty strings without a partition, and testOutput stays "" without a test level,
	 * which is why builders check testOutput.equals("").
	 */
	private String trainOutput = "";
	private String validateOutput = "";
	private String testOutput = "";
	/**
	 * Two-way lookups between formatted partition values and labels, filled by
	 * fillPartitionValues. Unpartitioned runs hold one "" to "" entry in each, so loops over them
	 * run exactly once with the empty key.
	 */
	private Map<String, String> partitionValueToOutputMap = new TreeMap<String, String>();
	private Map<String, String> outputValueToPartitionMap = new TreeMap<String, String>();
	/**
	 * Cached model found through the definition's reference model; null when there is none. It
	 * supplies predicted column names, model type, row counts, statistics and extra computed
	 * columns.
	 */
	private IModelData modelData = null;
	/**
	 * Comparison data for the train (or unpartitioned), validate and test partitions, built up by
	 * mergeModelComparisonData and stored together by createComparisonDataCacheEntry.
	 */
	private ModelComparisonData comparisonData;
	private ModelComparisonData validateComparisonData;
	private ModelComparisonData testComparisonData;
	/**
	 * Temporary table produced by decision-tree scoring in runBuildModel. Once set,
	 * getAssessTableName and getLasrTableName read from it instead of the base table.
	 */
	private String scoreTableName = null;
	/**
	 * Takes precedence over scoreTableName wherever both are consulted: getAssessTableName,
	 * getScoreTableName, openTables and the event-level callback.
	 */
	private String copiedScoreTableName = null;
	/**
	 * When non-null, getErrorStats uses it as the predicted column in its error calculation before
	 * trying the relative-importance dependent column.
	 */
	private String riTargetName = null;
	/**
	 * Maps lower-cased column names to replacement names. setupModelName substitutes a matching
	 * column and, in that case, does not add the variable as a model input.
	 */
	private Map<String, String> scoreRenameMap = new LinkedHashMap<String, String>();
	/**
	 * Row counts built by getRowCounts from the model's counts, with rows used replaced by the
	 * NObs sums of the assessment tables.
	 */
	private ModelRowCounts modelRowCounts;
	/**
	 * TreeMaps keyed by percentile (primary and lift) or cutoff (ROC), so every builder iterates
	 * in ascending order. Each value gathers one PartitionData per partition label for that key.
	 */
	private Map<Double, AssessmentPrimaryData> primaryData = new TreeMap<Double, AssessmentPrimaryData>();
	private Map<Double, AssessmentLiftData> liftData = new TreeMap<Double, AssessmentLiftData>();
	private Map<Double, AssessmentRocData> rocData = new TreeMap<Double, AssessmentRocData>();
	/**
	 * Copied from the cached model in preprocess; null without a model. isDependentCategorical
	 * treats numericClassTree as categorical whatever the dependent's type.
	 */
	private EnumModelType modelType = null;
	/**
	 * Chosen from the model type in preprocess; when that yields null, setupFilter falls back to
	 * the definition's filter model and keeps that value for later calls.
	 */
	private EnumFilterModel filterModel = null;
	/**
	 * Stays -1 until preprocess reads the model's responseBinCount property. runDistinctValues
	 * rejects bin numbers at or above it, and runNumericClassEventLevel classifies the response as
	 * unary, binary or nominal from it.
	 */
	private int responseBinCount = -1;
	/**
	 * Last callback handed to runNumericClassEventLevel; getFormattedEvent reads the bin bound
	 * text from it for numeric class trees.
	 */
	private IEventLevel currentEventLevel = null;
	/**
	 * Marks a run without usable data. Steps that see it return true without work, result builders
	 * return header-only results, and runQuery adds a noData warning at the end.
	 */
	private boolean hasNoData = false;
	/**
	 * Formatted partition values, not labels, seen in the regression-lift and lift tables;
	 * hasTrainingData, hasValidationData and hasTestingData test membership here, which decides
	 * which labels getPartitions returns.
	 */
	private Set<String> foundPartitions = new TreeSet<String>();
	/**
	 * Read by getRelativeImportanceResult and fillRelativeImportanceModelComparison, which add
	 * rows only when the list is non-empty.
	 */
	private List<VariableImportance> relativeImportanceValues = new ArrayList<VariableImportance>();
	/**
	 * ErrorStats per partition label in insertion order, filled by getErrorStats for
	 * non-categorical dependents and read by the fit-statistics builders and comparison.
	 */
	private Map<String, ErrorStats> errorStatsMap = new LinkedHashMap<String, ErrorStats>();
	
	/**
	 * Only resolves the assessment definition from the query properties; no server work happens
	 * until preprocess and runQuery.
	 */
	public LasrAssessmentQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        this.definition = ProceduralQueryFactory.getAssessmentDefinition(_queryProperties);
    }
    
    /**
     * Overrides the base setting with an unconditional true; what the flag changes is decided by
     * the base class.
     */
    @Override
    public boolean forceCalculationForFilter()
    {
        return true;
    }
    /**
     * Extends base preprocessing. It loads the cached model when the predicted-response variable
     * has no column, recording model type, filter model, response bin count and the skip-binary
     * flag for later steps. It then adds a calculated event column only when an event is set, no
     * predicted-response column is known and the model does not ask to skip binary calculation.
     */
    @Override
    public Filter preprocess()
    {
        Filter retval = super.preprocess();        
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        // If needed add calculated column
        String event = this.definition.getEvent();
        String cacheId = this.definition.getReferenceModel();
        String pRespBirdName = this.definition.getPredictedResponseVariable();
        // A null column name means the predicted response is not a visible column, and only then
        // is the cached model consulted below.
        String pRespColName = getColNameForBirdName(pRespBirdName);
        boolean skipBinaryCalculation = false;
        if (pRespColName == null && cacheId != null)
        {
            // no predicted response column, check for a cached model
            GeneratedTableCache cache = getGeneratedTableCache();
            this.modelData = (IModelData) cache.get(cacheId, _queryProperties.getExecutionListener());
            if (this.modelData != null)
            {
                // The model's own predicted-response column counts as available, so a model that
                // names one also prevents the event column from being added.
                pRespColName = this.modelData.getPredictedResponseColumnName();
                this.modelType = this.modelData.getModelType();
                // Must follow the modelType assignment because getFilterModelFromModelData
                // switches on that field.
                this.filterModel = this.getFilterModelFromModelData();

                Map<AssessmentExtraModelDataPropertyKeys, Object> propMap = this.modelData.getExtraPropertyMap();
                if (propMap!= null && propMap.containsKey(AssessmentExtraModelDataPropertyKeys.responseBinCount)) 
                {
                    // The property is stored as an Object and unboxed here, so it must hold an
                    // Integer.
                    this.responseBinCount = (Integer)propMap.get(AssessmentExtraModelDataPropertyKeys.responseBinCount);
                }
                // A model that asks to skip binary calculation keeps the calculated event column
                // from being added below.
                skipBinaryCalculation = this.modelData.skipBinaryCalculation();
            }
        }
        // Example: event "Yes", no predicted-response column and no model flag adds the column; a
        // visible predicted-response column, or a model that provides one, suppresses it.
        if (event != null && pRespColName == null && !skipBinaryCalculation)
        {
            Object eventObj = event;
            String dependentVariableBirdName   = this.definition.getDependentVariable();
            String dependentVariableLabel = getLabelForBirdName(dependentVariableBirdName);
            this.eventIsMissing = false;
            // A blank event and, for numeric dependents, the SAS missing dot both mean "missing",
            // so the column tests for a missing dependent instead of equality.
            if (event.trim().isEmpty())
            {
                this.eventIsMissing = true;
            }
            else if (isNumericForBirdName(dependentVariableBirdName))
            {
                if (".".equals(event))
                {
                    this.eventIsMissing = true;
                }
                else
                {
                    // Numeric dependents compare against a Double, so "3" becomes 3.0 and equality
                    // is numeric; text that does not parse throws NumberFormatException.
                    eventObj = Double.parseDouble(event);
                }    
            }
            // The cond operation takes the event test followed by the constants 0 and 1 as
            // operands, in that order.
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
            // The unique id becomes the calculated column's bird name and is kept in
            // eventCalcBirdName so later option and filter setup use it in place of the dependent
            // variable.
            this.eventCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
            // The display name is derived from the dependent variable's label and made unique
            // within the query.
            String newColName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery(dependentVariableLabel);
            // Registered as a double category column with format BEST.; wrapping it in a Hierarchy
            // and adding that to the query properties makes it part of the query's columns.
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
	
    /**
     * Each step returns false to stop the chain, and && short-circuits, so for example a failed
     * runAssessment skips table parsing and all builders. The order matters: fillPartitionValues
     * precedes every reader of partition fields, runBuildModel sets scoreTableName before
     * runAssessment picks its table, openTables precedes the parsers, parsing precedes
     * validatePartitionsFound, and getErrorStats precedes the fit-statistics comparison and
     * results.
     */
    @Override
	public void runQuery()
	{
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
	    // Checked after the chain wherever it stopped, so an empty run ends with a noData warning
	    // rather than only the results of the steps that ran.
	    if (this.hasNoData)
	    {
	        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	        String msg = "No observations in the data set.";
	        DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noData, new Exception(msg));
	        dataErrorHandler.addError(dataError);
	    }
	}
    /**
     * Resolves the event level and records the event text, not-event text and unary or binary
     * flags through an IEventLevel callback that writes into this runner. Numeric class trees take
     * the bin-number path; other categorical dependents delegate to the base runDistinctValues
     * with the partition info. Non-categorical dependents do nothing and succeed.
     */
    private boolean runDistinctValues()
    {
        boolean success = true;
        // Nothing to resolve on an empty run; returning true keeps the runQuery chain going so
        // empty results still get built.
        if (this.hasNoData) return true;
        // The event field is first assigned here, so preprocess and runBuildModel work with a null
        // event field.
        this.event = this.definition.getEvent();
        if (EnumModelType.numericClassTree == this.modelType)
        {
            int eventNum = -1;
            if (event == null)
            {
                success = false;
            }
            else // event is set
            {
                // The event names a bin index: " 2" and "2.0" both give 2. The bin must be below
                // responseBinCount, so with 3 bins only 0, 1 and 2 pass; non-numeric text throws
                // NumberFormatException.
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
                    public boolean allowSetEvent() {return false;}
                    public void setEvent(String event) {LasrAssessmentQueryRunner.this.event = event;}
                });
            }
            return success;
        }
        else if (this.isDependentCategorical())
        {
            // A categorical dependent needs an explicit event; without one the step logs
            // eventLevelNotFound as severe and stops the chain.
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
                    // Prefers the copied score table over the score table, the same choice
                    // getScoreTableName makes.
                    public String getModelTableName() {return (LasrAssessmentQueryRunner.this.copiedScoreTableName == null) ? LasrAssessmentQueryRunner.this.scoreTableName : LasrAssessmentQueryRunner.this.copiedScoreTableName;}
                    public String getDependentVariableBirdName() {return LasrAssessmentQueryRunner.this.definition.getDependentVariable();}
                    public boolean allowSetEvent(){return false;}
                    // Only decision-tree models report a response name, taken from the target
                    // variable of the tree's training score options; all other models return null.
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
     * Turns a bin index into display text by passing that bin's lower and upper bounds, taken from
     * the model's responseLowerBounds and responseUpperBounds lists, to
     * bestLocalizedTargetLowerUpperBound. Missing model data or a missing list logs a severe
     * invalidInternalState error and the result stays "". Example: event "1" reads element 1 of
     * both lists, so the index must lie within them.
     */
    private String getNumericClassEventString(String event)
    {
        String binBound = "";
        boolean success = true;
        List<Double> responseLowerBd = null;
        List<Double> responseUpperBd = null;
        if (this.modelData != null)
        {
            // Unchecked casts: the extra-property map must store these bounds as lists of Double.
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
        // The error is only logged; the method still returns, with empty text when bounds are
        // missing.
        if (!success)
        {
            // log error
            String msg = "Could not find lower or upper bounds for event : " + event;
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
        }
        // Fractional text truncates toward zero, so "1.0" selects bin 1.
        int binId = new Double(event).intValue();
        if (responseLowerBd != null && responseUpperBd != null)
        {
            binBound = bestLocalizedTargetLowerUpperBound
            (
                responseLowerBd.get(binId).doubleValue(),
                responseUpperBd.get(binId).doubleValue(),
                this.definition.getDependentVariable(),
                this._queryProperties
            );
        }
        return binBound;
    }
    /**
     * Fills the callback with the bin text and the normalized event, then classifies by
     * responseBinCount: 1 bin is unary, 2 is binary with the other bin's text as notEvent, more is
     * nominal. It always returns true because problems are only logged, and it keeps the callback
     * in currentEventLevel for getFormattedEvent.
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
            // Normalizes the event to integer text, e.g. "1.0" becomes "1"; getAssessOptions later
            // embeds that text in the bin-id where clause.
            eventLevel.setEvent(new Double(event).intValue()+"");
        }
        // With allowSetEvent false, a null event skips classification and leaves the unary and
        // binary flags at false.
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
                // In the binary case the other bin supplies the not-event text: event "0" uses bin
                // 1's bounds, and event "1" uses bin 0's.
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
     * Returns the score options of the tree step that was last used: the step cache is searched
     * with the entry's last-used unique query string, and the entry itself is used when the cache
     * is empty or has no such step. Non-tree models return null.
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

		/**
		 * For a cached decision-tree model, scores the LASR table with the tree's score options
		 * and keeps the first temp table returned as scoreTableName, which getAssessTableName and
		 * getLasrTableName then prefer. A tree with no score options and no observations read
		 * stops the chain with a noData warning. Scoring exceptions are logged as severe without
		 * returning false, and when no score table results, a model that reports no data sets
		 * hasNoData so later steps return early.
		 */
		private boolean runBuildModel()
		{
			boolean success = true;
			String cacheId = definition.getReferenceModel();
			if (cacheId != null)
			{
				// find the model and check if it needs to be scored
				GeneratedTableCache cache = this.getGeneratedTableCache();
				GeneratedTableCacheEntry cacheEntry = cache.get(cacheId, _queryProperties.getExecutionListener());
				if (cacheEntry instanceof IModelData)
				{
					modelData = (IModelData)
					cache.get(cacheId, _queryProperties.getExecutionListener());
			
					if (modelData != null)
					{
						String possibleScoreTableName = null;
						if (modelData instanceof DecisionTreeCacheEntry)
						{
							LASRDecisionTreeOptions scoreOption = getDtreeTrainScoreOption();
							LasrActionRunner lasrClient = getLasrClient();
							LASRDecisionTreeScoringSummaryInfo treeResult = null;
							try
							{
								if (scoreOption != null)
								{
									// scoreTableName is still unset at this point, so
									// getLasrTableName returns the base table and scoring reads
									// the original data.
									treeResult = lasrClient.getDecisionTreeScoring(_queryProperties,
											getLasrTableName(), scoreOption);
								}
								else if (scoreOption == null && ((DecisionTreeCacheEntry) modelData).getObsRead() == 0)
								{
									DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
									DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noData,
											new Exception("there is no data in the model."));
									dataErrorHandler.addError(dataError);
									// Returning false ends runQuery's chain before the assess
									// action runs.
									return false;
								}
							}
							catch (LASRException | IOException e)
							{
								DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
								DataError dataError = LasrUtil.createSevereErrorFromException(e,
										ErrorType.queryFailed);
								
								dataErrorHandler.addError(dataError);
							}
							// A stop request from the framework discards the scoring result, so no
							// score table is recorded.
							if (treeResult != null && !QueryHelper.shouldQueryStopExecution(_queryProperties))
							{
								// Only the first temp table name from the scoring call is used.
								possibleScoreTableName = treeResult.getTempTableNames()[0];
							}
						}
						if (possibleScoreTableName != null)
						{
	          ServerActionResults scoreResult = null;
	
	          // we are good to go
	          scoreTableName = possibleScoreTableName;
	
	          // check to see if there is an entry for EventlessMisc and record that
	          if (EnumModelType.numericClassTree == modelType) // check only for numClassTree
	          {
	            try
	            {
	              // only record it when there is no more than one partition
	              Map<EnumPartitionType, Object> partitions = (partitionInfo == null ? null
	                  : partitionInfo.getPartitionTypes(this.isNumericForBirdName( definition.getPartitionVariable() )));
	              if (partitions == null || partitions.size() == 1)
	              {
	                ServerTable scoreInfo = getTableFromResult(scoreResult, "ScoreInfo");
	                if (scoreInfo != null)
	                {
	                  Double errorLess = scoreInfo.getDoubleAt(2, "Value");
	                  String eventLessValue = FormatUtil.getFormattedValue(errorLess, "COMMA20.4", _queryProperties.getClientLocale());
	                  modelData.getStatsMap().put(
	                      EnumFitModelStatistic.misclassificationEventless, eventLessValue);
	                }
	              }
	            }
	            catch (IOException | ParseException e)
	            {
	              DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	              DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
	              dataErrorHandler.addError(dataError);
	            }
	          }
							
	          // A stop request after scoring fails this step and ends the chain.
	          if (QueryHelper.shouldQueryStopExecution(_queryProperties))
	          {
	            success = false;
	          }
	      
	          // The temp score table is scheduled for deletion unless a scored-table id is set, in
	          // which case createScoreTableCacheEntry caches it instead.
	          if (this.definition.getScoredTableId() == null)
	            _queryProperties.addTempTableToDelete(scoreTableName);
	        }
						else if(this.assessmentRequiresScoreAction() || modelData.isHasNoData())
						  hasNoData= true;
					}
	      }
	    }
	    
	    return success;
	  }
		
	  /**
	   * this method is a place-holder method for now. For assessment scenarios which need assessment
	   * queries to be run against a score table containing the score columns/result columns, this method
	   * would return true for those scenarios. Currently this does not happen for any scenario.
	   * 
	   * @return boolean. True if scoring needs to be done, false otherwise.
	   */
  private boolean assessmentRequiresScoreAction()
  {
    boolean retval = false; 
    return retval;
  }
	
	/**
	 * Runs the LASR assess action on the table chosen by getAssessTableName with options from
	 * getAssessOptions and wraps the returned infos in ServerActionResults for openTables.
	 * Failures become severe data errors and stop the chain; one LASR error code is reported as
	 * assessNoConverge, all others as queryFailed.
	 */
	private boolean runAssessment ()
	{
	  boolean success = true;
	  // On an empty run assessResults stays null, and openTables then returns early on the same
	  // flag.
	  if(hasNoData)
	    return true;
	  LASRAssessOptions assessOptions = getAssessOptions();
		if (assessOptions != null)
		{
		  try
		  {
	      LasrActionRunner lasrClient = getLasrClient();
	      String tableName = getAssessTableName();
	      // Reads the copied score table, the score table, a cached scored table or the base LASR
	      // table, in that order of preference.
	      LASRAssessInfo[] lasrAssessInfos = lasrClient.assess(_queryProperties, tableName, assessOptions);
	      assessResults = new ServerActionResults(lasrAssessInfos);
		  }
		  catch (LASRException | IOException e)
		  {
        ErrorType errorType = ErrorType.queryFailed;
        if(e instanceof LASRException)
        {
          // The error code picks the error type; an IOException keeps queryFailed.
          int lasrCode = ((LASRException)e).getErrorCode();
           switch(lasrCode)
          {
            case -2067805768:
              errorType = ErrorType.assessNoConverge;
              break;
            default:
              break;
          }
        }
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        DataError dataError = LasrUtil.createSevereErrorFromException(e, errorType);
        dataErrorHandler.addError(dataError);
        success = false;
		  }
		}
		return success;
	}
	
	/**
	 * in order to make sure the r^2 calculation happens we need to run a summary of an Assess in order to get a new
	 * column back with the appended calculation.
	 * 
	 * Provided that this is requested for a Binned Regression Tree Model only.
	 *   
	 */
	private boolean runSummaryForBinnedRegressionTree()
	{
	  boolean success = true;
	  if (hasNoData)
	    return true;
	  if (modelData != null && (modelData == null || EnumModelType.binnedRegressionTree == modelData.getModelType()))
	  {
	    LASRSummaryOptions options = new LASRSummaryOptions();
	    options.setVarNames(new String[] { "__RSQUARED_" });
	    
	    String exp = modelData.getAdditionalCompPmg();
	    
	    // new calculation being run is the r^2; to avoid any conflict with the _DT_ prefixed columns
	    // this calculated column gets a prefix of two underscores
	    exp += "__RSQUARED_ = (_DT_PredMean_ - Invoice)**2;\n";
	    
	    GeneratedModel generatedModel = new GeneratedModel();
	    
	    // need to do a little bit of work to set up the script
	    String dependentVariableBirdName = this.definition.getDependentVariable();
	    if (eventCalcBirdName != null)
	    {
	      dependentVariableBirdName = eventCalcBirdName;
	    }
	    CacheColumn dependentCacheColumn = this.getCacheColumnForBirdName(dependentVariableBirdName);
	    generatedModel.createVariable(this, dependentCacheColumn,
	        EnumModelVariableRole.input);
	
	    String predictedVariableColName = modelData.getPredictedColumnName();
	    List<ModelVariable> filterVariables = setupFilter(predictedVariableColName);
	    if (filterVariables != null)
	    {
	      for (ModelVariable filterVariable : filterVariables)
	      {
	        generatedModel.addInput(filterVariable);
	      }
	    }
	    
	    // if we need to score, run the assess options with the replacement filter for the score
	    boolean ignoreCalculation = this.assessmentRequiresScoreAction();
	    if (ignoreCalculation ) 
	    {
	      commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, 
	          this._filter);
	    }
	    else
	    {
	      commonOptionsSetup(options, generatedModel);
	    }
	          
	    // we need to also keep the existing Pmg calc if it exists
      String existingExp = options.getTempComputedColumnExpression();
      if (existingExp != null && !(existingExp.trim().isEmpty()))
      {
        existingExp = existingExp + exp;
      }
      else
      {
        existingExp = exp;
      }
	    options.setTempComputedColumnExpression(existingExp);
	
	    // and we should set the temp columns that need to be returned
      List<String> varList = options.getTempComputedColumnNamesAsList();
      if (varList != null && !(varList.isEmpty()))
      {
        varList.add("_DT_PredMean_");
        varList.add("__RSQUARED_");
        options.setTempComputedColumnNames( varList );
      }
      else
      {
        options.setTempComputedColumnNames(new String[] {"_DT_PredMean_", "__RSQUARED_" });
      }
	    
	    
	    // since we are just using this to get a temp calculation we don't actually need to process it right here and now
	    LASRVarInfo[] summaryBinnedRegResult = null;
	    try
	    {
	      LasrActionRunner lasrClient = getLasrClient();
	      summaryBinnedRegResult = lasrClient.getSummary(_queryProperties, scoreTableName, options);
	    }
	    catch (IOException | LASRException e)
	    {
	      DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
	      dataErrorHandler.addError(dataError);
	      success = false;
	    }
	    return success;
	  }
	  return true;
	}
	
	
	/**
	 * this method returns an assessOptions based on the definition of this query runner.
	 */
	private LASRAssessOptions getAssessOptions()
  {
    // Builds the options in stages: bins and tolerance, the y variable and its format, the
    // predicted and predicted-response columns, the event, the partition group-by, the filter and
    // a model-specific where clause, and finally the model's extra computed columns.
    // createVariable and setupModelName register referenced columns as a side effect, which is why
    // the referenced-column list is saved first and restored before returning.
    LASRAssessOptions options = null;
    options = new LASRAssessOptions();

    GeneratedModel generatedModel = new GeneratedModel();
    // Snapshot restored at the end, undoing the referenced columns that variable creation and
    // setupFilter add while the options are built.
    List<NamedColumnInterface> saveReferencedColumnList = new ArrayList<NamedColumnInterface>(_referencedColumnList);

    int binCount = this.definition.getBinCount();
    options.setNumBins(binCount);
    double tolerance = this.definition.getThreshold();
    options.setTolerance(tolerance);

    String dependentVariableBirdName = this.definition.getDependentVariable();
    // The calculated event column from preprocess stands in for the dependent variable wherever it
    // exists.
    if (eventCalcBirdName != null)
    {
      dependentVariableBirdName = eventCalcBirdName;
    }
    CacheColumn dependentCacheColumn = this.getCacheColumnForBirdName(dependentVariableBirdName);
    ModelVariable dependentVariable = generatedModel.createVariable(this, dependentCacheColumn, EnumModelVariableRole.input);
    String dependentVariableColName = dependentVariable.getColumnName();
    String dependentVariableFormat = dependentVariable.getFormat();
    
    if (this.modelData instanceof DecisionTreeCacheEntry && dependentVariable.isNumeric())
    {
      // Numeric dependents of decision-tree models get the BEST32. format for the y variable.
      dependentVariableFormat = "BEST32.";
    }
    
    // A model may name its own dependent column and format; these bypass the score rename map and
    // are not added as model inputs.
    if (modelData != null && modelData.getOverrideDependentVariableName() != null)
    {
      dependentVariableColName = modelData.getOverrideDependentVariableName();
      dependentVariableFormat = modelData.getOverrideDependentVariableFormatName();
    }
    else
    {
      dependentVariableColName = setupModelName( generatedModel, dependentVariable );
    }
    
    options.setYvar(dependentVariableColName);
    options.setyFormat(dependentVariableFormat);
    

    String predictedVariableBirdName = this.definition.getPredictedVariable();
    CacheColumn predictedCacheColumn = this.getCacheColumnForBirdName(predictedVariableBirdName);
    ModelVariable predictedVariable = generatedModel.createVariable(this, predictedCacheColumn, EnumModelVariableRole.input);
    // a missing predicted variable is null, in which case the model's predicted column is used
    String predictedVariableColName = null;
    // With no predicted variable in the definition, the model's predicted column is used, passed
    // only through the rename map.
    if (predictedVariable != null)
    {
      predictedVariableColName = setupModelName(generatedModel, predictedVariable);
    }
    else if (modelData != null)
    {
      predictedVariableColName = modelData.getPredictedColumnName();
      predictedVariableColName = setupModelName( predictedVariableColName );
    }

    String predecitedRepsonseVariableBirdName = this.definition.getPredictedResponseVariable();  
    CacheColumn predictedResponseCacheColumn = this.getCacheColumnForBirdName(predecitedRepsonseVariableBirdName);
    ModelVariable predictedResponseVariable = generatedModel.createVariable(this, predictedResponseCacheColumn, EnumModelVariableRole.input);
    // a missing predicted response variable is null, in which case the model's predicted response column is used
    String predictedResponseColName = null;
    // Same fallback for the predicted response: the definition's variable first, else the model's
    // predicted-response column.
    if (predictedResponseVariable != null)
    {
      predictedResponseColName = setupModelName(generatedModel, predictedResponseVariable);
    }
    else if (modelData != null)
    {
      predictedResponseColName = modelData.getPredictedResponseColumnName();
      predictedResponseColName = setupModelName( predictedResponseColName );
    }
  
	  // resolve the event level for the assessment
	  String optionsEvent = this.event;

	  String varListColumnName;
	  if (isDependentCategorical())
	  {
	    // for the binary class the dependent variable references a temp level, so the event is "0"
	    boolean binaryClassTree = eventCalcBirdName != null;

	    if (binaryClassTree)
	    {
	      optionsEvent = "0";
	    }
	    else if (optionsEvent.trim().isEmpty())
	    {
	      // use the missing value of the dependent variable's type
	      if (isNumericForBirdName(this.definition.getDependentVariable()))
	      {
	        // A blank event means missing: "." for numeric dependents and a single space for
	        // character ones.
	        optionsEvent = ".";
	      }
	      else
	      {
	        optionsEvent = " ";
	      }
	    }
	    else if (!(optionsEvent.trim().equals(".")) && isNumericForBirdName(this.definition.getDependentVariable()))
	    {
	      // Numeric events other than "." are reformatted: decision trees get BEST text in the
	      // data source locale padded at the front to width 32, unless the numeric-class case
	      // forces "0"; other models get BEST text for the parsed double.
	      if (modelData instanceof DecisionTreeCacheEntry)
	      {
	        if (isLasrDtreeNumClassScoreDefectCase())
	        {
	          optionsEvent = "0";
	        }
	        else
	        {
	          Locale dsLocale = this.getDataSource().getDataSourceLocale();
	          String eventStringWithLocale = getLasrFormattedString(optionsEvent.trim(), this.definition.getDependentVariable(), "BEST", dsLocale, dsLocale);
	          optionsEvent = StringUtil.padFrontToWidth(eventStringWithLocale, 32);
	        }
	      }
	      else
	      {
	        optionsEvent = StringUtil.getFormattedStringForDouble("BEST", new Double(optionsEvent.trim()),
	            this._queryProperties.getDataSourceLocale());
	      }
	    }

	    // Both dependent types use a cut step of 0.01; findCutoffRow later looks for the
	    // definition's cutoff among the returned ROC rows.
	    options.setCutStep(.01);
	    options.setEvents(new String[] { optionsEvent });

	    varListColumnName = predictedVariableColName;
	    if (predictedResponseColName != null)
	    {
	      options.setVarNames(new String[] { predictedResponseColName });
	    }
	  }
	  else
	  {
	    options.setCutStep(.01);
		    varListColumnName = predictedVariableColName;
		}
	
	  // The variable analysed by the assess action is the predicted variable column.
	  options.setVarNames(new String[] { varListColumnName });
	  
	  // With a partition, results are grouped by the partition column and its format, so each
	  // result table carries per-partition rows that the parsers separate through
	  // partitionColumnName.
	  if (this.partitionInfo != null)
	  {
	    String partitionBirdName = this.partitionInfo.getBirdId();
	    CacheColumn partitionCacheColumn = this.getCacheColumnForBirdName(partitionBirdName);
	    ModelVariable partitionVariable = generatedModel.createVariable(this, partitionCacheColumn, EnumModelVariableRole.partition);
	
	    if (partitionVariable != null)
	    {
	      String columnName = setupModelName(generatedModel, partitionVariable);
	      String format = partitionVariable.getFormat();
	
	      options.setGroupByVarNames(new String[] { columnName });
	      options.setGroupByFormatNames(new String[] { format });
	    }
	  }
	    
    options.addFlags(128);

	  // setupFilter adds clauses to _filter and returns the model inputs it resolved; they join
	  // this model so the option setup below sees them.
	  List<ModelVariable> filterVariables = setupFilter(predictedVariableColName);
	        
    if (filterVariables != null)
    {
      for (ModelVariable filterVariable : filterVariables)
        generatedModel.addInput(filterVariable);
    }

    // if we need to score, run the assess with the replacement filter for the score
    boolean ignoreCalculation = this.assessmentRequiresScoreAction();
    if (ignoreCalculation )
    {
      commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, this._filter);
    }
    else
    {
      // Builds the where clause and related options from _filter as extended by setupFilter;
      // model-specific clauses are appended afterwards.
      commonOptionsSetupReplaceFilter(options, generatedModel, this._filter);
    }


	  // for some model types the where clause is restricted to the records of the event level
	  if (modelData != null)
	  {
	    EnumModelType modelType = modelData.getModelType();
	    if (EnumModelType.classDecisionTree == modelType)
	    {
	      // Class decision trees keep only rows of the event level, using the stripped _DT_Level_
	      // column with the event's quotes escaped. An existing clause "x > 0" becomes "(x > 0)
	      // AND (strip('_DT_Level_'n) = 'Yes')" for event "Yes".
	      String fltString = "(strip('_DT_Level_'n) = '" + StringUtil.escapeSingleQuoteString(optionsEvent.trim()) + "')";
	      String whereClause = options.getWhereClause();
	      if (whereClause == null || whereClause.trim().isEmpty())
	      {
	        whereClause = fltString;
	      }
	      else
	      {
	        whereClause = "(" + whereClause + ") AND " + fltString;
	      }
	      options.setWhereClause(whereClause);

	    }
	    else if (EnumModelType.numericClassTree == modelType)
	    {
	      // binID --- and we need to add to the where option
	      options.setEvents(new String[] { optionsEvent.trim() });
	      // Numeric class trees pass the trimmed bin number as the event and keep only rows of
	      // that bin; event "2" adds ('_DT_BinID_'n = 2), ANDed with any existing clause in the
	      // same way.
	      String fltString = "('_DT_BinID_'n = " + optionsEvent.trim() + ")";
	      String whereClause = options.getWhereClause();
	      if (whereClause == null || whereClause.trim().isEmpty())
	      {
	        whereClause = fltString;
	      }
	      else
	      {
	        whereClause = "(" + whereClause + ") AND " + fltString;
	      }
	      options.setWhereClause(whereClause);
	    }
	  }

	  // Model-specific computed columns go in last so their program is placed before any
	  // expression the earlier setup produced.
	  insertAdditionalCalcation( options );
	 
	  // reset the list of columns to be referenced by the VDMQuery framework
	  _referencedColumnList = saveReferencedColumnList;
	  
	  return options;
  }
	
	/**
   * checks, for a binned regression or a numeric class tree, whether the lower and upper target bounds
   * of the tree are the same.
   * 
   * @return true if the first lower and upper target bounds are equal
   */
  private boolean isLasrDtreeNumClassScoreDefectCase()
  {
    // A null or other model type short-circuits to false; when the type matches, the cast and
    // get(0) require a decision-tree entry with non-empty bound lists.
    boolean retval = 
        (EnumModelType.numericClassTree == modelType ||
          EnumModelType.binnedRegressionTree == modelType) && 
        ((DecisionTreeCacheEntry) modelData).getTargetLowerBounds().get(0).doubleValue()
            == ((DecisionTreeCacheEntry) modelData).getTargetUpperBounds().get(0).doubleValue();
    
    return retval;
  }
  
	/**
	 * simple method to abstract calling setupModelName with the fetching of the VariableColumn
	 * 
	 * @param generatedModel the generate model from which the variable is related
	 * @param birdName bird name pointer to the cache column
	 * @return String the cache column name.
	 */
	private String setupModelName(GeneratedModel generatedModel, String birdName)
	{
	  // A renamed column returns its new name without becoming a model input, as the two-argument
	  // overload below decides.
	  CacheColumn cacheColumn = this.getCacheColumnForBirdName(birdName);
	  ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
	  String retval = setupModelName( generatedModel, variable );
	  return retval;
	}
	
	/**
	 * find the correct column name for a variable. This is for the current lasr naming resolution which is done on this query.
	 * 
	 * @param generatedModel the generate model from which the variable is related
	 * @param variable the model variable
	 * @return String the column name.
	 */
	private String setupModelName(GeneratedModel generatedModel, ModelVariable variable)
	{
	  // Keys are matched in lower case, so the map must store them lower-cased. Example: an entry
	  // "price" to "P_price" turns column "Price" into "P_price" and adds no input; an unmapped
	  // column keeps its name and is added as an input.
	  String retval = variable.getColumnName();
	  String newName = scoreRenameMap.get( retval.toLowerCase() );
	  if (newName != null)
	  {
	    retval = newName;
	  }
		else
		{
		  generatedModel.addInput(variable);
		}
	  return retval;
	}
	 
	/**
	 * Rename-only variant for bare column names: null passes through and no model input is
	 * registered.
	 */
	private String setupModelName(String columnName)
  {
  	String retval = columnName;
  	if (retval != null)
  	{
  		String newName = scoreRenameMap.get(retval.toLowerCase());
  		if (newName != null)
  		{
      	retval = newName;
  		}
  	}
  	return retval;
  }

   // ----------------------------------------------------------

   /**
    * setupFilter() sets up the filter for one assessment; it returns the
    * input ModelVariable objects of the generated model
    * 
    * @return List<ModelVariable>
    */
   private List<ModelVariable> setupFilter(String predictedVariableColName) {
      // this generatedModel will only be used to create modelvariables
      GeneratedModel generatedModel = new GeneratedModel();
      // Filter order follows the calls below: the framework filter column, exclude-missing on the
      // dependent, the filter-model clause, the predicted column, weight, frequency, offset and
      // comparison-selection groups.
      String columnName;
      ModelVariable variable;

      // The framework's filter column becomes a filter-role input of the throwaway model whose
      // inputs this method returns.
      if (_filterColumn != null) {
         variable = generatedModel.createVariable(this, _filterColumn, EnumModelVariableRole.filter);
         generatedModel.addInput(variable);
      }

      String dependentVariableBirdName = definition.getDependentVariable();
      if (eventCalcBirdName != null) {
         dependentVariableBirdName = eventCalcBirdName;
      }
      
      // Exclude-missing drops rows whose dependent, or calculated event, column is missing,
      // checked as a numeric expression.
      if (definition.isExcludeMissing()) {
         columnName = setupModelName(generatedModel, dependentVariableBirdName);
         addNotMissingFilterForExternalColumn(columnName, ExpressionOutputType.numeric);
      }

      // Falls back to the definition's filter model only when the model supplied none; the field
      // keeps the value for later calls such as the one in getErrorStats.
      if (filterModel == null) {
         filterModel = definition.getFilterModel();
      }
      
      switch (filterModel) { 
      // fitModel keeps rows whose fit-role column is not 0.
      case fitModel:
        GenericFilterOperand zeroReference = new GenericFilterOperand(GenericOperand.getDoubleInstance(Double.valueOf(0), _dataErrorHandler));
        addNeExactFilterForExternalColumn(EnumFitModelScoredTableColumn.fitrole.getLasrColumnName(), ExpressionOutputType.numeric,
                                          zeroReference);
        break;
            
      // Binned regression trees keep bin 0 only and, unless exclude-missing already added the
      // test, also drop rows with a missing dependent.
      case binnedRegressionTree: 
        GenericFilterOperand zero = new GenericFilterOperand(GenericOperand.getDoubleInstance(Double.valueOf(0), _dataErrorHandler));
        addEqualExactFilterForExternalColumn("_DT_BinID_", ExpressionOutputType.numeric, zero);
        
        if (!definition.isExcludeMissing()) {
           addNotMissingFilter(dependentVariableBirdName);
        }
        break;
      
      // filterColumn keeps rows whose _va_FILTER_ value is not 0; the none case adds nothing.
      case filterColumn: 
        GenericFilterOperand zeroOperand = new GenericFilterOperand(GenericOperand.getDoubleInstance(Double.valueOf(0), _dataErrorHandler));
        addNeExactFilterForExternalColumn("_va_FILTER_", ExpressionOutputType.numeric, zeroOperand);
        break;
      }
      
      // With a model, rows missing the predicted value named by the caller are dropped.
      if (modelData != null) {
         // the predicted column name is given by the caller
         addNotMissingFilterForExternalColumn(predictedVariableColName, ExpressionOutputType.numeric);
      }
      else {
         // here the model doesn't exist; we need to add 
         // predicted name, weight, offset, freq to the where statement
         String predictedVariableBirdName;
         // Without a model the definition's predicted variable, if any, supplies the column for
         // the not-missing test.
         predictedVariableBirdName = definition.getPredictedVariable();
         if (predictedVariableBirdName != null) {
            predictedVariableColName = setupModelName(generatedModel, predictedVariableBirdName);
            addNotMissingFilterForExternalColumn(predictedVariableColName, ExpressionOutputType.numeric);
         }
      }

      // Weight and frequency must be greater than 0 and offset non-missing, so a row with weight 0
      // or frequency -1 is left out of the assessment.
      String weightVariableBirdName = definition.getWeightVariable();
      if (weightVariableBirdName != null) {
         columnName = setupModelName(generatedModel, weightVariableBirdName);
         addGtFilterForExternalColumn(columnName, 0.0, ExpressionOutputType.numeric);
      }

      String frequencyVariableBirdName = definition.getFrequencyVariable();
      if (frequencyVariableBirdName != null) {
         columnName = setupModelName(generatedModel, frequencyVariableBirdName);
         addGtFilterForExternalColumn(columnName, 0.0, ExpressionOutputType.numeric);
      }

      String offsetVariableBirdName = definition.getOffsetVariable();
      if (offsetVariableBirdName != null) {
         columnName = setupModelName(generatedModel, offsetVariableBirdName);
         addNotMissingFilterForExternalColumn(columnName, ExpressionOutputType.numeric);
      }

      // A comparison selection narrows the data to one group: each grouping label is mapped to its
      // column and an equality filter is added to _filter, using the formatted value for
      // user-defined formats, numeric equality for Double values and text equality otherwise.
      String cacheId = definition.getReferenceComparisonSelection();
      if (cacheId != null) {
         GeneratedTableCache cache = getGeneratedTableCache();
         ComparisonSelectionCacheEntry entry = (ComparisonSelectionCacheEntry)cache.get(cacheId, _queryProperties.getExecutionListener());
         if (entry != null) {
            ComparisonSelection comparisonSelection = entry.getComparisonSelection();
            int groupingSize = comparisonSelection.getGroupingSize();
            for (int i = 0; i < groupingSize; i++) {
               String label = comparisonSelection.getGroupingLabel(i);
               Object value = comparisonSelection.getGroupingValue(i);
               
               String birdName = getBirdNameForLabel(label);
               boolean isUdf = isUserDefinedFormatForBirdName(birdName);
               columnName = setupModelName(generatedModel, birdName);
               if (isUdf) {
                  addEqFilter(_filter, birdName,  value.toString());
               }
               else if (value instanceof Double) {
                  addEqualFilterForExternalColumn(_filter, columnName, ((Double)value).doubleValue());
               }
               else {
                  addEqualFilterForExternalColumn(_filter, columnName, value.toString());
               }
            }
         }
      }

      // Only variables added as inputs come back; renamed columns and the columns used by the
      // not-missing and range clauses above are not among them.
      return generatedModel.getInputs();
   }

   // ----------------------------------------------------------------------------------------------
   // - additional computations
   // - rowsUsed
   // - primary data
   // ----------------------------------------------------------------------------------------------

   private void insertAdditionalCalcation(LASRActionOptions options) {
      // Merges the model's extra computed columns into the options. The model's names follow the
      // existing ones and its program text precedes the existing expression: existing names [a]
      // with model names [b, c] give [a, b, c], and model program "P" with existing "E" gives
      // "PE". Nothing changes when the model has no extra program.
      if (modelData != null) {
         if (modelData.getAdditionalCompPmg() != null) {
            String compPgm = options.getTempComputedColumnExpression();
            String[] cmpVars = options.getTempComputedColumnNames();
            if (cmpVars == null) {
               cmpVars = new String[0];
            }
            List<String> addVars = modelData.getAdditionalCompVars();
            String addPmg = modelData.getAdditionalCompPmg();
            int i;
            String[] newCmpVars;
            // With an empty model name list the existing names are kept unchanged.
            if (cmpVars != null && addVars.size() > 0) {
               newCmpVars = new String[cmpVars.length + addVars.size()];
               for (i = 0; i < cmpVars.length; i++) {
                  newCmpVars[i] = cmpVars[i];
               }
               for (int j = 0; j < addVars.size(); j++) {
                  newCmpVars[i] = addVars.get(j);
                  i++;
               }
            }
            else {
               newCmpVars = cmpVars;
            }
            // When no expression exists yet, the model program is used on its own.
            if (compPgm != null) {
               addPmg = addPmg + compPgm;
            }
            options.setTempComputedColumnNames(newCmpVars);
            options.setTempComputedColumnExpression(addPmg);
         }
      }
   }

   /**
    * Picks the table that the assess and summary actions read: the copied score table, then the
    * score table from runBuildModel, then the first generated table of the cached scored-table
    * entry, then the LASR table. The scored-table branch expects the cache to hold an entry for
    * that id.
    */
   private String getAssessTableName() {
      String retval;
      // if the scored data is copied, use this name
      if (copiedScoreTableName != null) {
         retval = copiedScoreTableName;
      }
      // otherwise, use the scoreTableName
      else
      if (scoreTableName != null) {
         retval = scoreTableName;
      }
      // otherwise the scored table is specified and use this
      else
      if (definition.getScoredTableId() != null) {
         String scoredTable = definition.getScoredTableId();
         GeneratedTableCache cache = getGeneratedTableCache();
         GeneratedTableCacheEntry scoredTableCacheEntry = cache.get(scoredTable, _queryProperties.getExecutionListener());
         retval = scoredTableCacheEntry.getGeneratedTables().get(0).getName();
      }
      // otherwise, use the LASR table
      else {
         retval = getLasrTableName();
      }
      return retval;
   }

   // ----------------------------------------------------------------------------------------------
   // - relative importance
   // ----------------------------------------------------------------------------------------------
   private boolean createRelativeImportanceResult() {
      // Builds the result first, then checks for a stop request; a stop ends runQuery's chain
      // without adding anything, and a null result, meaning the definition does not request this
      // output, is skipped while still succeeding.
      boolean success = true;
      SimpleInternalResult result = getRelativeImportanceResult();
      if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
         success = false;
      }
      else
      if (result != null) {
         add(_queryProperties, result);
      }
      return success;
   }

   /**
    * Produces label, importance and standard deviation columns with one row per
    * VariableImportance. Returns null when the definition has no relative-importance output and a
    * header-only result when there are no values.
    */
   private SimpleInternalResult getRelativeImportanceResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getRelativeImportanceResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);

         addSyntheticColumn(retval, definition.getOutputRelativeImportanceLabel());
         addSyntheticColumn(retval, definition.getOutputRelativeImportanceImportance());
         addSyntheticColumn(retval, definition.getOutputRelativeImportanceStandardDeviation());

         if (relativeImportanceValues != null && !relativeImportanceValues.isEmpty()) {
            for (VariableImportance value : relativeImportanceValues) {
               String label = value.getLabel();
               retval.addData(definition.getOutputRelativeImportanceLabel(), label);

               double importance = value.getVarImportance();
               retval.addData(definition.getOutputRelativeImportanceImportance(), Double.valueOf(importance));

               double std = value.getStd();
               retval.addData(definition.getOutputRelativeImportanceStandardDeviation(), Double.valueOf(std));
            }
         }

      }
      return retval;
   }

   // ----------------------------------------------------------------------------------------------
   // - parsing the result table to store primary information
   // - result stored in an intermediate datastructure
   // - model row counts
   // ----------------------------------------------------------------------------------------------

   private boolean openTables() {
      // Fetches the regression-lift, lift and ROC tables and checks that those needed for the
      // dependent's type exist. A partitioned run whose ByGroupInfo table has no rows counts as
      // empty. If a score table has rows but the needed tables are empty, the event is taken as
      // absent from the trained model: a warning is logged, hasNoData is set and the step still
      // succeeds so empty results are built.
      boolean success = true;

      if (assessResults != null && partitionInfo != null) {
         ServerTable byGroupTable = getTableFromResult(assessResults, "ByGroupInfo");
         // Partitioned runs expect the ByGroupInfo table to be present in the results.
         long rowCount = byGroupTable.getActualRowCount();
         if (rowCount == 0) {
            // do not need to get the row counts. 
            hasNoData = true;
         }
      }

      if (hasNoData) {
         return true;
      }

      liftRegTable = getGroupedTableFromResult(assessResults, "LIFTRegInfo");
      liftTable = getGroupedTableFromResult(assessResults, "LIFTInfo");
      rocTable = getGroupedTableFromResult(assessResults, "ROCInfo");

      boolean isCategorical = isDependentCategorical();
      // Categorical dependents need both the lift and ROC tables; numeric ones need the
      // regression-lift table.
      success = (isCategorical && liftTable != null && rocTable != null) || (!isCategorical && liftRegTable != null) || (casStatus == EnumCasStatus.assessPoorModel);
      
      // empty assessment tables for a scored table with rows mean that the
      // event is not one of the dependent values in the training data
      String curScoreTableName= copiedScoreTableName == null? scoreTableName : copiedScoreTableName;
      // The score table is checked only when one exists; runs on the base table skip the
      // empty-table test.
      if (success && curScoreTableName != null && casStatus != EnumCasStatus.assessPoorModel) {
         long scoreTableRows = getNumRows(curScoreTableName);
         boolean emptyAssessmentTable = false;
         if (isCategorical) {
            emptyAssessmentTable = liftTable.getRowCount() == 0 && rocTable.getRowCount() == 0;              
         }
         else { // Prediction
            emptyAssessmentTable = liftRegTable.getRowCount() == 0;
         }
            
         // If assessmentTables do not store data, we report a warning. 
         if (scoreTableRows != 0 && emptyAssessmentTable) {
            // Example: a score table of 500 rows with empty lift and ROC tables triggers this
            // warning; a score table of 0 rows does not.
            casStatus = EnumCasStatus.assessEventNotInTrainedModel;
            hasNoData = true;
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            if (dataErrorHandler != null) {
               String msg = "The assessment event doesn't exist in the training data. Please retrain your model with the new event or choose a different event for the assessment.";
               DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.assessEventNotInTrainedModel, new Exception(msg));
               dataErrorHandler.addError(dataError);
            }
         }                                   
      }
      // A missing table is reported as an internal-state error and stops the chain.
      if (!success) { 
         String msg = "One of the assessment tables could not be retreived";
         DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
         DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
         dataErrorHandler.addError(dataError);
      }
      else
      if (casStatus == EnumCasStatus.assessPoorModel) {
         DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
         if (dataErrorHandler != null) {
            String msg = "The calculation of model assessments failed. You might want to adjust the number of bins, the" +
                  " tolerance, or the maximum number of iterations. It could also be caused by poor models.";
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.assessPoorModel, new Exception(msg));
            dataErrorHandler.addError(dataError);
            success = false;
         }
      }
      return success;
   }

   private boolean getRowCounts() {
      // Starts from the model's counts, or an empty ModelRowCounts without a model, and then
      // replaces rows used with the NObs sums from the regression-lift table when present, else
      // the lift table. A read failure stops the chain.
      boolean success = true;

      // get the model row counts from the model if available
      if (modelData != null) {
         IModelRowCounts iModelRowCounts = modelData.getModelRowCounts();
         modelRowCounts = new ModelRowCounts(iModelRowCounts);
      }
      else {
         // with no model, have an empty model row counts object
         modelRowCounts = new ModelRowCounts(null);
      }

      // get the actual rows used from the result tables
      try {
         // Only one table is summed, so a categorical run counts rows from the lift table.
         if (liftRegTable != null) {
            fillRowsUsed(liftRegTable, "NObs");
         }
         else if (liftTable != null) {
            fillRowsUsed(liftTable, "NObs");
         }
      }
      catch (IOException e) {
         DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
         DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
         dataErrorHandler.addError(dataError);
         success = false;
      }
      return success;
   }

   /**
    * Sums NObs per partition by comparing each trimmed formatted partition value with trainValue,
    * validateValue and testValue; unpartitioned rows all count as train. Only partitions that were
    * seen are stored: rows with NObs 10 and 20 in train and 5 in validate give setRowsUsed(30, 5).
    * Rows with other partition values are ignored.
    */
   private void fillRowsUsed(ServerTable table, String nobsColumn) throws IOException {
      Double trainRowsUsed = null;
      Double validateRowsUsed = null;
      Double testRowsUsed = null;

      int numRows = table.getRowCount();

      for (int row = 0; row < numRows; row++) {
         // get the value of the nobs column
         double nobs = table.getDoubleAt(row, nobsColumn);

         // if the partition is used, use it
         if (partitionInfo != null) {
            // A null partition cell is skipped and contributes to no partition.
            String partitionValue = table.getStringAt(row, partitionColumnName);
            if (partitionValue != null) {
               partitionValue = partitionValue.trim();
               if (partitionValue.equals(trainValue)) {
                  if (trainRowsUsed == null) {
                     trainRowsUsed = 0.0;
                  }
                  trainRowsUsed += nobs;
               }
               else if (partitionValue.equals(validateValue)) {
                  if (validateRowsUsed == null) {
                     validateRowsUsed = 0.0;
                  }
                  validateRowsUsed += nobs;
               }
               else if (testValue != null && partitionValue.equals(testValue)) {
                  if (testRowsUsed == null) {
                     testRowsUsed = 0.0;
                  }
                  testRowsUsed += nobs;
               }
            }
         }
         else {
            // otherwise, it is all train
            if (trainRowsUsed == null) {
               trainRowsUsed = 0.0;
            }
            trainRowsUsed += nobs;
         }
      }

      // without test data, set only train and validate rows used
      if (testRowsUsed == null) {
         // if no validate data, set train to rows used
         if (validateRowsUsed == null) {
            if (trainRowsUsed == null) {
               modelRowCounts.setRowsUsed(0.0);
            }
            else {
               // in this case each scoring row is counted once per target level
               if (isLasrDtreeNumClassScoreDefectCase()) {
                  // Example: a sum of 300 with three target lower bounds is stored as 100 rows
                  // used.
                  trainRowsUsed = trainRowsUsed/((DecisionTreeCacheEntry)modelData).getTargetLowerBounds().size();
               }
               modelRowCounts.setRowsUsed(trainRowsUsed.doubleValue());
            }
         }
         else {
            // A partition with no rows is stored as 0 when another partition has counts, e.g. only
            // validate rows of 40 give setRowsUsed(0, 40).
            modelRowCounts.setRowsUsed( (trainRowsUsed == null)? 0.0 : trainRowsUsed.doubleValue(), 
                                        validateRowsUsed.doubleValue());
         }
      }
      else {
         modelRowCounts.setRowsUsed( (trainRowsUsed == null)? 0.0 : trainRowsUsed.doubleValue(),
                                     (validateRowsUsed == null)? 0.0 : validateRowsUsed.doubleValue(),
                                     testRowsUsed.doubleValue());
      }
   }

   /**
    * Reads each regression-lift row into primaryData keyed by Depth; rows at the same depth from
    * different partitions are merged into one AssessmentPrimaryData through addPartition. Rows
    * whose partition value matches none of train, validate or test get a null label and are
    * skipped. A read failure stops the chain.
    */
   private boolean getPrimaryData() {
      boolean success = true;

      if (liftRegTable != null) {
         try {
            int numRows = liftRegTable.getRowCount();
            for (int row = 0; row < numRows; row++) {
               // get the variable, the percentile, the value and the nobs
               String variable = liftRegTable.getStringAt(row, "Column");
               double percentile = liftRegTable.getDoubleAt(row, "Depth");
               double value = liftRegTable.getDoubleAt(row, "Value");
               double count = liftRegTable.getDoubleAt(row, "NObs");
               double meanP = liftRegTable.getDoubleAt(row, "meanP");
               double meanT = liftRegTable.getDoubleAt(row, "meanT");

               String partition = getPartionOutput(liftRegTable, row);
               if (partition != null) {
                  // The partition output value is translated through outputValueToPartitionMap
                  // before being recorded as found. An unmapped value is not recorded.
                  String foundPartition = outputValueToPartitionMap.get(partition);
                  if (foundPartition != null) {
                     foundPartitions.add(foundPartition);
                  }
               }

               if (partition != null) {
                  // if an existing primary data object exists, update it
                  AssessmentPrimaryData foundData = primaryData.get(percentile);
                  // The first row seen at a depth fixes the variable name stored for that depth.
                  if (foundData == null) {
                     // add primary data
                     AssessmentPrimaryData data = new AssessmentPrimaryData(variable, percentile, partition, value, count, meanP, meanT);
                     primaryData.put(percentile, data);
                  }
                  else {
                     foundData.addPartition(partition, value, count, meanP, meanT);
                  }
               }
            }

         }
         catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
            success = false;
         }
      }
      return success;
   }
	

	/**
	 * Collects the categorical lift table into liftData keyed by Depth, merging partitions the
	 * same way as getPrimaryData and recording found partitions. Rows with a non-positive
	 * observation count keep their counts but have their four lift measures replaced by NaN, and a
	 * single warning follows the loop while the step still succeeds.
	 */
	private boolean getLiftData() {
		boolean success = true;

		if (liftTable != null) {
			try {
				boolean hasInvalidObs = false;
				int numRows = liftTable.getRowCount();
				for(int row = 0; row < numRows; row++) {
					double percentile = liftTable.getDoubleAt(row, "Depth");
					double observationCount = liftTable.getDoubleAt(row, "NObs");
					double eventCount = liftTable.getDoubleAt(row, "NEvents");
					double lift = liftTable.getDoubleAt(row, "Lift");
					double liftBest = liftTable.getDoubleAt(row, "LiftBest");
					double cumulativeLift = liftTable.getDoubleAt(row, "CumLift");
					double cumulativeLiftBest = liftTable.getDoubleAt(row, "CumLiftBest");
					double cumulativePercentResponse = liftTable.getDoubleAt(row, "CumPctResp");
					double cumulativeResponse = liftTable.getDoubleAt(row, "CumResp");					
					double gain = liftTable.getDoubleAt(row, "Gain");

					String partition = getPartionOutput(liftTable, row);
					if(partition != null) {
						// foundPartitions stores the mapped partition value, not the raw output
						// value, so hasValidationData and hasTestingData compare against
						// trainValue, validateValue and testValue rather than the output strings.
						// An unmapped value is not recorded.
						String foundPartition = outputValueToPartitionMap.get(partition);
						if (foundPartition != null) {
							foundPartitions.add(foundPartition);
						}
					}
					
					if(partition != null) {
						// Example: a depth row with NObs 0 and Lift 1.8 is stored with lift NaN
						// while its event count and cumulative response values are kept.
						if(observationCount <= 0) {
							hasInvalidObs = true;
							lift = Double.NaN;
							liftBest = Double.NaN;
							cumulativeLift = Double.NaN;
							cumulativeLiftBest = Double.NaN;						
						}
						
						AssessmentLiftData foundData = liftData.get(percentile);
						if(foundData == null) {
							AssessmentLiftData data = new AssessmentLiftData(percentile, 
									partition, 
									observationCount,
									eventCount,
									lift,
									liftBest,
									cumulativeLift,
									cumulativeLiftBest,
									cumulativePercentResponse,
									cumulativeResponse,
									gain);
							liftData.put(percentile, data);
						} else {
							foundData.addPartition(partition,
							          observationCount,
							          eventCount,
							          lift,
							          liftBest,
									  cumulativeLift,
								      cumulativeLiftBest,
							          cumulativePercentResponse,
							          cumulativeResponse,
							          gain);
						}
					}
				}
				
				// One warning covers all such rows, however many there were.
				if(hasInvalidObs) {
					ErrorLevel errorLevel= (numRows == 0)? ErrorLevel.Severe : ErrorLevel.Warn;
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					String msg = "Some invalid observation counts were found during assessment.";
					DataError dataError = new DataError(errorLevel, ErrorType.assessInvalidObservationCount, new Exception(msg));
					dataErrorHandler.addError(dataError);
					success = (errorLevel.equals(ErrorLevel.Warn)? true : false);
				}	
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		
		return success;
	}

	/**
	 * Collects ROC rows into rocData keyed by CutOff, one PartitionData per partition label.
	 * Unlike the lift parsers it does not record found partitions, so getPartitions depends on the
	 * lift tables only.
	 */
	private boolean getRocData() {
		boolean success = true;

		if(rocTable != null) {
			try {
				int numRows = rocTable.getRowCount();
				for(int row = 0; row < numRows; row++) {
				    double cutOff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					// Stored as 1 - specificity, ready for an ROC x axis: a specificity of 0.8 is
					// kept as 0.2.
					double oneMinusSpecificity = 1.0 - specificity;
					double cStatistic = rocTable.getDoubleAt(row, "C");
					double ksStatistic = rocTable.getDoubleAt(row, "KS");
					double fpr = rocTable.getDoubleAt(row, "FPR");	
					double fdr = rocTable.getDoubleAt(row, "FDR");	
					double f1Score = rocTable.getDoubleAt(row, "F1");	
					double gini = rocTable.getDoubleAt(row, "Gini");	
					double gamma = rocTable.getDoubleAt(row, "Gamma");	
					double tau = rocTable.getDoubleAt(row, "Tau");
					double tp = rocTable.getDoubleAt(row, "TP");
					double fp = rocTable.getDoubleAt(row, "FP");
					double tn = rocTable.getDoubleAt(row, "TN");
					double fn = rocTable.getDoubleAt(row, "FN");
					// Rows with an unrecognized partition value return null and are skipped.
					String partition = getPartionOutput(rocTable, row);
					if(partition != null) {
						AssessmentRocData foundData = rocData.get(cutOff);
						if(foundData == null) {
							AssessmentRocData data = new AssessmentRocData(cutOff,
									partition,
									sensitivity,
									oneMinusSpecificity,
									cStatistic,
									ksStatistic,
									fpr,
									fdr,
									f1Score,
									gini,
									gamma,
									tau,
									tp,
									fp,
									tn,
									fn);
							rocData.put(cutOff, data);
						} else {
							foundData.addPartition(partition,
										sensitivity,
										oneMinusSpecificity,
										cStatistic,
										ksStatistic,
										fpr,
										fdr,
										f1Score,
										gini,
										gamma,
										tau,
										tp,
										fp,
										tn,
										fn);
						}
					}
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	
	/**
	 * Warns, without failing, when a partitioned run found no validation rows, and when a test
	 * level exists but no test rows were found. Each message is a localized pattern filled with
	 * the localized partition name and marked to show the exception text.
	 */
	private boolean validatePartitionsFound() {
		boolean success = true;
		
		if(partitionInfo != null) {
			if(!hasValidationData()) {
				String partition = LocalizeHelper.getLocalizedToken("generic.partition.validate.lowercase.txt", 
			                                                        _queryProperties.getClientLocale());
				String message = LocalizeHelper.getLocalizedToken("warn.assess.insufficient.partition.observations.fmt.txt", 
                                                                  _queryProperties.getClientLocale());
				message = MessageFormat.format(message, partition);

				
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.assessInSufficientPartitionObservations, new Exception(message));
				dataError.setUseExceptionMessage(true);
				dataErrorHandler.addError(dataError);
			}
		}
		
		if(partitionInfo != null && testValue != null) {
			if(!hasTestingData()) {
				String partition = LocalizeHelper.getLocalizedToken("generic.partition.test.lowercase.txt", 
			                                                         _queryProperties.getClientLocale());
				String message = LocalizeHelper.getLocalizedToken("warn.assess.insufficient.partition.observations.fmt.txt", 
                                                                   _queryProperties.getClientLocale());
				message = MessageFormat.format(message, partition);
				
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.assessInSufficientPartitionObservations, new Exception(message));
				dataError.setUseExceptionMessage(true);
				dataErrorHandler.addError(dataError);
			}
		}		
		
		return success;
	}
	
	/**
	 * Unpartitioned runs always count as having training data; partitioned runs need the train
	 * value among the found partition values.
	 */
	private boolean hasTrainingData() {
		return (partitionInfo == null) || ((trainValue != null) && foundPartitions.contains(trainValue));
	}

	/**
	 * Needs the validate value among the values seen while parsing the lift tables.
	 */
	private boolean hasValidationData() {
		return (validateValue != null) && foundPartitions.contains(validateValue);
	}

	/**
	 * False whenever the partition defines no test level.
	 */
	private boolean hasTestingData() {
		return (testValue != null) && foundPartitions.contains(testValue);
	}
	
	/**
	 * For numeric dependents with a comparison-data id, builds one comparison object per available
	 * partition holding percentile, count and predicted and observed means, plus the formatted
	 * event. mergeModelComparisonData routes each to train, validate or test; the train merge also
	 * attaches the warnings logged so far.
	 */
	private boolean fillPrimaryModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
		boolean isCategorical = isDependentCategorical();
		if(cacheId != null && !isCategorical) {
			Collection<String> partitions = getPartitions();
			for(String partition: partitions) {
	            ModelComparisonData modelComparisonData = new ModelComparisonData();
	            List<IMcAssessmentData> assessmentDataList = new ArrayList<IMcAssessmentData>();
	            modelComparisonData.setAssessmentData(assessmentDataList);
                modelComparisonData.setEvent(getFormattedEvent());    
				
				for(Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet()) {
					AssessmentPrimaryData data = entry.getValue();
					AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition);
					if(partitionData != null) {
						double percentile = data.getPercentile();
						double count = partitionData.getCount();
						double meanP = partitionData.getMeanP();
						double meanT = partitionData.getMeanT();
						
						McAssessmentData assessmentData = new McAssessmentData();
						assessmentData.setPercentile(percentile);
						assessmentData.setCount(count);
						assessmentData.setPredictedAverage(meanP);
						assessmentData.setObservedAverage(meanT);						
						assessmentDataList.add(assessmentData);
					}
				}

				mergeModelComparisonData(partition, modelComparisonData, true);
			}
		}
		return success;
	}

	/**
	 * Categorical counterpart: copies the lift measures per percentile, plus the event, not-event
	 * text and binary flag, into each partition's comparison data.
	 */
	private boolean fillLiftModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
		boolean isCategorical = isDependentCategorical();
		if(cacheId != null && isCategorical) {
			Collection<String> partitions = getPartitions();
			for(String partition: partitions) {
				ModelComparisonData modelComparisonData = new ModelComparisonData();	            
	            List<IMcAssessmentData> assessmentDataList = new ArrayList<IMcAssessmentData>();
	            modelComparisonData.setAssessmentData(assessmentDataList);
	            
				for(Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();	
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);					
					if(partitionData != null) {
						double percentile = data.getPercentile();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();
						double cumulativePercentResponse = partitionData.getCumulativePercentResponse();
						double cumulativeResponse = partitionData.getCumulativeResponse();
						double gain = partitionData.getGain();

						McAssessmentData assessmentData = new McAssessmentData();
						assessmentData.setPercentile(percentile);
						assessmentData.setEvents(eventCount);
						assessmentData.setLift(lift);	
						assessmentData.setCumulativeLift(cumulativeLift);
						assessmentData.setLiftBest(liftBest);
						assessmentData.setCumulativeLiftBest(cumulativeLiftBest);
						assessmentData.setCumulativePercentResponse(cumulativePercentResponse);
						assessmentData.setCumulativeResponse(cumulativeResponse);
						assessmentData.setGain(gain);						
						assessmentDataList.add(assessmentData);
					}
				}
	                
                // Without a resolved notEvent, the localized not-event pattern is filled with
                // eventString.
                String notEventStr;
                if(notEvent != null) {
                    notEventStr = notEvent;
                } else {
                    String notEventNeedsSubstitution
                            = LocalizeHelper.getLocalizedToken("assessment.misclassification.not.event.fmt.txt",
                                                               _queryProperties.getClientLocale());
                    notEventStr = StringUtil.replaceTextParameter(notEventNeedsSubstitution, eventString, _queryProperties.getClientLocale());
                }
                modelComparisonData.setEvent(eventString);
				modelComparisonData.setNotEvent(notEventStr);
				modelComparisonData.setEventBinary(isBinary);
	            mergeModelComparisonData(partition, modelComparisonData, true);
            }
		}
		return success;
	}

	/**
	 * Copies every ROC measure per cutoff, including the confusion counts, into each partition's
	 * comparison; no warnings are attached here.
	 */
	private boolean fillRocModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
		boolean isCategorical = isDependentCategorical();
		if(cacheId != null && isCategorical) {
			Collection<String> partitions = getPartitions();
			for(String partition: partitions) {
				ModelComparisonData modelComparisonData = new ModelComparisonData();
				List<IMcAssessmentMisclassificationData> rocDataList = new ArrayList<IMcAssessmentMisclassificationData>();
				modelComparisonData.setAssessmentMisclassificationData(rocDataList);

				for(Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
					AssessmentRocData data = entry.getValue();
					AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
					if(partitionData != null) {
						double cutOff = data.getCutOff();
						double sensitivity = partitionData.getSensitivity();
						double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
						double cStatistic = partitionData.getcStatistic();
						double ksStatistic = partitionData.getKsStatistic();
						double fpr = partitionData.getFpr();
						double fdr = partitionData.getFdr();
						double f1Score = partitionData.getF1Score();
						double gini = partitionData.getGini();
						double gamma = partitionData.getGamma();
						double tau = partitionData.getTau();
						double tp = partitionData.getTp();
						double fp = partitionData.getFp();
						double tn = partitionData.getTn();
						double fn = partitionData.getFn();
											
						McAssessmentMisclassificationData rocData = new McAssessmentMisclassificationData();
						rocData.setCutOff(cutOff);
						rocData.setRocSensitivity(sensitivity);
						rocData.setRocOneMinusSpecificity(oneMinusSpecificity);
						rocData.setC(cStatistic);
						rocData.setKs(ksStatistic);
						rocData.setFpr(fpr);
						rocData.setFdr(fdr);
						rocData.setF1Score(f1Score);
						rocData.setGini(gini);
						rocData.setGamma(gamma);
						rocData.setTau(tau);
						rocData.setMisclassificationTruePositive(tp);
						rocData.setMisclassificationFalsePositive(fp);
						rocData.setMisclassificationTrueNegative(tn);
						rocData.setMisclassificationFalseNegative(fn);
						rocDataList.add(rocData);
					}
				}
		
				mergeModelComparisonData(partition, modelComparisonData, false);
			}
		}
        return success;
	}
	
	/**
	 * Runs two passes over the partitions: first ASE and SSE from errorStatsMap, present only for
	 * numeric dependents, then each partition's observation count from modelRowCounts. Categorical
	 * runs with a ROC table also get a NaN eventless misclassification.
	 */
	private boolean fillFitStatsModelComparison() {
		boolean success = true;
        String cacheId = definition.getComparisonData();
        if(cacheId != null) {
            Collection<String> partitions = getPartitions();
            for(String partition: partitions) {
                ModelComparisonData modelComparisonData = new ModelComparisonData();
                ErrorStats errorStats = errorStatsMap.get(partition);
                if(errorStats != null) {
	                modelComparisonData.setModelStatisticsAse(errorStats.getAse());
	                modelComparisonData.setModelStatisticsSse(errorStats.getSse());
	                modelComparisonData.setModelStatisticsAseWeighted(errorStats.getWeightedAse());
	                modelComparisonData.setModelStatisticsSseWeighted(errorStats.getWeightedSse());
	                mergeModelComparisonData(partition, modelComparisonData, false);
                }
            }

            for(String partition: partitions) {
                ModelComparisonData modelComparisonData = new ModelComparisonData();
                double observationCount =  Double.NaN;
                // The empty label means unpartitioned, so the total rows used applies; an unknown
                // label keeps NaN.
                if(partition.isEmpty()) {
                    observationCount = modelRowCounts.getTotalRowsUsed();            
                } else {
                    if(partition.equals(trainOutput)) {
                        observationCount = modelRowCounts.getTrainRowsUsed();            
                    } else if(partition.equals(validateOutput)) {
                        observationCount = modelRowCounts.getValidateRowsUsed();            
                    } else if((testOutput != null) && partition.equals(testOutput)) {
                        observationCount = modelRowCounts.getTestRowsUsed();            
                    }
                }
                modelComparisonData.setModelStatisticsObservationCount(observationCount);

                if(isDependentCategorical() && (rocTable != null)) {
                    modelComparisonData.setModelStatisticsMisclassificationEventless(Double.NaN);
                }
                mergeModelComparisonData(partition, modelComparisonData, false);
            }

        }		
        
		return success;
	}

    /**
     * Computes the frequency-weighted and frequency-and-weight ASE and SSE in one server summary
     * pass, and stores them under each partition's label. It does nothing, and returns
     * true, when the dependent is categorical or there is no data. It returns false only when the
     * summary call throws IOException or LASRException; that error is recorded with the query's
     * error handler rather than rethrown.
     */
    private boolean getErrorStats() {
        // The block runs only for numeric dependents with data; categorical runs take their
        // statistics from the ROC table instead.
        boolean success = true;
        if (!isDependentCategorical() && !hasNoData) {
            try {
                IRelativeImportanceCacheColumnData riColumnData = (modelData == null) ?
                        null : modelData.getRelativeImportanceCacheColumnData();
                CacheColumn frequencyColumn = (riColumnData == null)
                        ? null
                        : riColumnData.getFrequencyColumn();
                CacheColumn weightColumn = (riColumnData == null)
                        ? null
                        : riColumnData.getWeightColumn();

                GeneratedModel generatedModel = new GeneratedModel();

                String predictedColumnName;
                // The prediction column is chosen in this order: the definition's predicted
                // variable for factorization machines, the model's predicted column for binned
                // regression trees, riTargetName, the relative-importance dependent column, and
                // finally the definition's predicted variable.
                if (EnumModelType.factorizationMachine == modelType) {
                    String predictedVariableBirdName = definition.getPredictedVariable();
                    String predictedVariableColName = getColNameForBirdName(predictedVariableBirdName);
                    predictedColumnName = predictedVariableColName;
                } else if (EnumModelType.binnedRegressionTree == modelType) {
                    String predictedVariableColName = modelData.getPredictedColumnName();
                    predictedColumnName = predictedVariableColName;
                } else if (riTargetName != null) {
                    predictedColumnName = riTargetName;
                } else if (riColumnData != null) {
                    CacheColumn targetColumn = riColumnData.getDependentColumn();
                    ModelVariable targetVariable = generatedModel.createVariable(this,
                            targetColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(targetVariable);
                    predictedColumnName = targetColumn.getColumnName();
                } else {
                    String predictedBirdName = definition.getPredictedVariable();
                    predictedColumnName = getColNameForBirdName(predictedBirdName);
                }
                String dependentBirdId = definition.getDependentVariable();
                CacheColumn dependentColumn = getCacheColumnForBirdName(dependentBirdId);
                ModelVariable dependentVariable = generatedModel.createVariable(this,
                    dependentColumn,
                    EnumModelVariableRole.input);
                generatedModel.addInput(dependentVariable);
                String dependentColumnName = dependentColumn.getColumnName();

                String frequencyColumnName = null;
                if (frequencyColumn != null) {
                    ModelVariable frequencyVariable = generatedModel.createVariable(this,
                            frequencyColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(frequencyVariable);
                    frequencyColumnName = frequencyColumn.getColumnName();
                }

                String weightColumnName = null;
                if (weightColumn != null) {
                    ModelVariable weightVariable = generatedModel.createVariable(this,
                            weightColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(weightVariable);
                    weightColumnName = weightColumn.getColumnName();
                }

                // Add partition variable
                if (partitionInfo != null && partitionInfo != PartitionInfo.allTrainPartition) {
                    String partitionBirdName = partitionInfo.getBirdId();
                    CacheColumn partitionColumn = getCacheColumnForBirdName(partitionBirdName);
                    ModelVariable partitionVariable = generatedModel.createVariable(this,
                            partitionColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(partitionVariable);
                }

                // Column names pass through escapeSasLiteral before being embedded in the computed
                // program text.
                String y = StringUtil.escapeSasLiteral(dependentColumnName);
                String yHat = StringUtil.escapeSasLiteral(predictedColumnName);
                // A missing frequency or weight becomes the constant 1, so without both columns f
                // and fw are 1 per row and their sums count rows.
                String freq = frequencyColumnName == null ?
                        "1" :
                        StringUtil.escapeSasLiteral(frequencyColumnName);
                String wt = weightColumnName == null ?
                        "1" :
                        StringUtil.escapeSasLiteral(weightColumnName);

                UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();

                // Six fresh identifiers name the temporary columns so they do not clash with other
                // columns in the same query.
                String e = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String eSq = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String f = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String fw = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String sseF = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String sseFw = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

                // Worked row: y 10, yHat 7, freq 2 and wt 0.5 give e 3, eSq 9, f 2, fw 1, sseF 18
                // and sseFw 9.
                StringBuilder calcs = new StringBuilder();
                calcs.append(e).append("=").append(y).append("-").append(yHat).append(";\n");  // err=y-yhat
                calcs.append(eSq).append("=").append(e).append("*").append(e).append(";\n");  // err_sq=err*err
                calcs.append(f).append("=").append(freq).append(";\n");  // f=freq
                calcs.append(fw).append("=").append(f).append("*").append(wt).append(";\n");  // fw=f*wt
                calcs.append(sseF).append("=").append(eSq).append("*").append(f).append(";\n");  // sse_f=err_sq*f
                calcs.append(sseFw).append("=").append(eSq).append("*").append(fw).append(";\n");  // sse_fw=err_sq*fw

                LASRSummaryOptions options = new LASRSummaryOptions();
                String summaryTableName = getAssessTableName();
                // Only the four sums are summarised; e and eSq exist only to build them.
                String[] varList = {f, fw, sseF, sseFw};
                options.setVarNames(varList);

                // The partition column name is looked up again here; a null result leaves the
                // summary ungrouped even for a partitioned run.
                String partitionVariable = definition.getPartitionVariable();
                String partitionColumnName = getColNameForBirdName(partitionVariable);
                // When the data is partitioned and the partition variable has a column, the summary
                // is grouped by it, and each group's rows give that partition's sums below.
                if (partitionInfo != null && partitionColumnName != null) {
                    String[] byGroups = {partitionColumnName};
                    options.setGroupByVarNames(byGroups);

                    // Group by the formatted partition values
                    String format = getFormatForVisibleOrHiddenBirdName(partitionVariable);
                    String[] formats = {format};
                    options.setGroupByFormatNames(formats);
                }

                // Save the filter and use the one without calculations for the summary
                Filter saveFilter = _filter.makeCopy();
                // The calculation-free filter stands in while setupFilter adds this summary's
                // clauses, and the saved filter is restored before the call, so these clauses stay
                // out of the main filter.
                _filter = _filterNoCalcs == null ? new Filter() : _filterNoCalcs.makeCopy();
                List<ModelVariable> filterVariables = setupFilter(predictedColumnName);
                if (filterVariables != null) {
                    for (ModelVariable filterVariable : filterVariables) {
                        generatedModel.addInput(filterVariable);
                    }
                }

                // Uses the variant that replaces the filter with existing computed columns, with
                // the filter prepared just above.
                commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, _filter);

                insertAdditionalCalcation(options);

                String[] summaries = new String[]{f, fw, sseF, sseFw};
                addAdditionalCalcations(options, summaries, calcs);

                // Restore our filter
                _filter = saveFilter;

                LasrActionRunner lasrClient = getLasrClient();
                // Reads the assess table, so a scored table supplies both y and the prediction.
                LASRVarInfo[] lasrVarInfos = lasrClient.getSummary(_queryProperties, summaryTableName, options);

                // Each partition's sums come from the summary rows of its group, matched by the
                // formatted partition value. Ungrouped rows carry no group value and match "".
                for (Map.Entry<String, String> partitionEntry : partitionValueToOutputMap.entrySet()) {
                    double fSum = Double.NaN;
                    double fwSum = Double.NaN;
                    double sseFSum = Double.NaN;
                    double sseFwSum = Double.NaN;

                    int numRows = lasrVarInfos.length;
                    for (int row = 0; row < numRows; row++) {
                        LASRVarInfo lasrVarInfo = lasrVarInfos[row];
                        String[] groupByNames = lasrVarInfo.getGroupByNames();
                        // Ungrouped summaries yield "", matching the single "" key of an
                        // unpartitioned run.
                        String groupValue = (groupByNames == null || groupByNames.length == 0) ? "" : groupByNames[0];
                        if (groupValue == null || !groupValue.trim().equals(partitionEntry.getKey())) {
                            continue;
                        }

                        String name = lasrVarInfo.getName();
                        if (name.equals(f)) {
                            fSum = lasrVarInfo.getSum();
                        } else if (name.equals(fw)) {
                            fwSum = lasrVarInfo.getSum();
                        } else if (name.equals(sseF)) {
                            sseFSum = lasrVarInfo.getSum();
                        } else if (name.equals(sseFw)) {
                            sseFwSum = lasrVarInfo.getSum();
                        }
                    }

                    // A partition without summary rows keeps NaN sums and so NaN statistics.
                    // Example: sseF 18 over f 2 gives ASE 9, and sseFw 9 over fw 1 gives weighted
                    // ASE 9.
                    double aseWeight = sseFwSum / fwSum;
                    double aseFreq = sseFSum / fSum;

                    // Stats are stored under the partition's label, the key that the model
                    // comparison looks them up by; "" when the data is not partitioned.
                    String partition = partitionEntry.getValue();
                    ErrorStats errorStats = new ErrorStats(aseFreq, aseWeight, sseFSum, sseFwSum, partition);
                    errorStatsMap.put(partition, errorStats);
                }
            } catch (IOException | LASRException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }
        return success;
    }

    /**
     * Misclassification rate at the definition's cutoff for one partition label: (FP + FN) divided
     * by all four counts. Throws IOException when no ROC row matches the cutoff.
     */
    private double getMisclassification(String partition) throws IOException {
        String partitionValue = outputValueToPartitionMap.get(partition);
        int cutoffRow = findCutoffRow(partitionValue);

        double tp = rocTable.getDoubleAt(cutoffRow, "TP");
        double fp = rocTable.getDoubleAt(cutoffRow, "FP");
        double tn = rocTable.getDoubleAt(cutoffRow, "TN");
        double fn = rocTable.getDoubleAt(cutoffRow, "FN");

        // Example: TP 40, TN 45, FP 10 and FN 5 give 15 / 100 = 0.15.
        double mcr = (fp + fn) / (tp + tn + fp + fn);

        return mcr;
    }

    /**
     * Relative importance is merged only into the train comparison, keyed by trainOutput; for an
     * unpartitioned run that label is "", and mergeModelComparisonData still routes it to the main
     * comparison.
     */
    private boolean fillRelativeImportanceModelComparison() {
        boolean success = true;

        String cacheId = definition.getComparisonData();
        if (cacheId != null) {
            if (relativeImportanceValues != null && !relativeImportanceValues.isEmpty()) {
                ModelComparisonData modelComparisonData = new ModelComparisonData();
                List<IMcRelativeImportanceData> riDataList = new ArrayList<>();
                modelComparisonData.setRelativeImportanceData(riDataList);

                for (VariableImportance value : relativeImportanceValues) {

                    McRelativeImportanceData riData = new McRelativeImportanceData();
                    riData.setVariable(value.getLabel());
                    riData.setImportance(value.getVarImportance());
                    riData.setStandardDeviation(value.getStd());

                    riDataList.add(riData);
                }
                mergeModelComparisonData(trainOutput, modelComparisonData, false);
            }
        }

        return success;
    }

    /**
     * Routes data by partition label: unpartitioned or train goes to comparisonData, validate and
     * test to their own objects. The first piece for a slot becomes that slot, later pieces are
     * merged into it. With addWarnings the piece gets a deep copy of the errors logged so far, so
     * it reflects only the steps already run.
     */
    private void mergeModelComparisonData(String partition, ModelComparisonData modelComparisonData, boolean addWarnings) {
        if (partitionInfo == null || partition.equals(trainOutput)) {
            if (addWarnings) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                List<DataError> errors = dataErrorHandler.getErrors();
                modelComparisonData.setAssessmentWarnings(ICopyable.deepCopyList(errors));
            }
            if (comparisonData == null) {
                comparisonData = modelComparisonData;
            }
            else {
                comparisonData.mergeComparisonData(modelComparisonData);
            }
        }
        else if (partitionInfo != null && partition.equals(validateOutput)) {
            if (validateComparisonData == null) {
                validateComparisonData = modelComparisonData;
            }
            else {
                validateComparisonData.mergeComparisonData(modelComparisonData);
            }
        } else if (partitionInfo != null && testOutput != null && partition.equals(testOutput)) {
            if (testComparisonData == null) {
                testComparisonData = modelComparisonData;
            } else {
                testComparisonData.mergeComparisonData(modelComparisonData);
            }
        }
    }

    /**
     * Adds the primary regression-lift result. Like every create step here, it builds the result
     * first and then checks for a stop request, so a cancelled query ends the chain without adding
     * a partial result.
     */
    private boolean createPrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getPrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the with-test primary result, which may include test rows; a stop request after
     * building returns false.
     */
    private boolean createPrimaryWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getPrimaryWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the validate-only primary result when the definition asks for it.
     */
    private boolean createValidatePrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getValidatePrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the test-only primary result when the definition asks for it.
     */
    private boolean createTestPrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getTestPrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the wide primary result with train, validate and test columns side by side.
     */
    private boolean createWidePrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getWidePrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the categorical lift result, which leaves out the test partition.
     */
    private boolean createLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the with-test lift result, where test rows are allowed.
     */
    private boolean createLiftWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getLiftWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the validate-only lift result.
     */
    private boolean createValidateLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the test-only lift result.
     */
    private boolean createTestLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getTestLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the wide lift result with per-partition column groups.
     */
    private boolean createWideLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getWideLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the misclassification result; rows are written only when a ROC table exists.
     */
    private boolean createMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the with-test misclassification result, which may include test rows.
     */
    private boolean createMisclassificationWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getMisclassificationWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the validate-only misclassification result.
     */
    private boolean createValidateMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the test-only misclassification result.
     */
    private boolean createTestMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getTestMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the wide misclassification result, which is null when there is no ROC table and is then
     * skipped.
     */
    private boolean createWideMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getWideMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the ROC curve result for train or unpartitioned data, or every non-test partition when
     * a partition column exists.
     */
    private boolean createRocResult() {
        boolean success = true;

        SimpleInternalResult result = getRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the with-test ROC result.
     */
    private boolean createRocWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getRocWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the validate-only ROC result.
     */
    private boolean createValidateRocResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the test-only ROC result.
     */
    private boolean createTestRocResult() {
        boolean success = true;

        SimpleInternalResult result = getTestRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the wide ROC result with KS markers.
     */
    private boolean createWideRocResult() {
        boolean success = true;

        SimpleInternalResult result = getWideRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the KS result built from the ROC row whose KS flag is 1.
     */
    private boolean createKsResult() {
        boolean success = true;

        SimpleInternalResult result = getKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the with-test KS result.
     */
    private boolean createKsWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getKsWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the validate-only KS result, which is null without a ROC table.
     */
    private boolean createValidateKsResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the test-only KS result, which is null without a ROC table.
     */
    private boolean createTestKsResult() {
        boolean success = true;

        SimpleInternalResult result = getTestKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the wide KS result, which is null without a ROC table.
     */
    private boolean createWideKsResult() {
        boolean success = true;

        SimpleInternalResult result = getWideKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the fit statistics result, whose columns depend on whether the dependent is
     * categorical.
     */
    private boolean createFitStatsResult() {
        boolean success = true;

        SimpleInternalResult result = getFitStatsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Adds the tall fit statistics result with one row per partition.
     */
    private boolean createFitStatsTallResult() {
        boolean success = true;

        SimpleInternalResult result = getFitStatsTallResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    /**
     * Builds the main regression-lift table: variable, percentile, value, count and the predicted
     * and target means, plus a partition column when the definition has one. Both means take the
     * dependent's format. Without a partition column, only train or unpartitioned rows pass
     * okToOutput and the mean columns are relabelled as train statistics; test rows are never
     * written here.
     */
    private SimpleInternalResult getPrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getPrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getOutputPredictedMean(), dependentFormat);
            setFormat(definition.getOutputTargetMean(), dependentFormat);
            
            GenericSyntheticColumn partitionSynthetic = definition.getOutputPartition();
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getOutputVariable());
            addSyntheticColumn(retval, definition.getOutputPercentile());
            addSyntheticColumn(retval, definition.getOutputValue());
            addSyntheticColumn(retval, definition.getOutputObservationCount());
            addSyntheticColumn(retval, definition.getOutputPredictedMean());
            addSyntheticColumn(retval, definition.getOutputTargetMean());
            addSyntheticColumn(retval, partitionSynthetic);
            
            if (hasNoData)
            {
            	return retval;
        	}
            
            if (partitionInfo != null && partitionSynthetic == null)
            {
                GenericSyntheticColumn outputPredictedMean = definition.getOutputPredictedMean();
                if (outputPredictedMean != null)
                {
                    String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.p.txt", _queryProperties.getClientLocale());
                    outputPredictedMean.setLabel(label);
                }
                
                GenericSyntheticColumn outputTargetMean = definition.getOutputTargetMean();
                if (outputTargetMean != null)
                {
                    String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.t.txt", _queryProperties.getClientLocale());
                    outputTargetMean.setLabel(label);
                }
            }
            
            // The test partition is left out of the primary result.
            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	// testOutput is "" when there is no test level, in which case no partition is
            	// excluded.
            	if (testOutput.equals("") || !partition.equals(testOutput))
                {
	            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
	            	{
	            		AssessmentPrimaryData data = entry.getValue();
	            		
	            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition);
	            		if (partitionData != null)
	            		{
		            		String variable = data.getVariable();
		            		double percentile = data.getPercentile();
		            		
		            		double value = partitionData.getValue();
		            		double count = partitionData.getCount();
		            		double meanP = partitionData.getMeanP();
		            		double meanT = partitionData.getMeanT();
		            		
		            		// okToOutput decides from the label and whether a partition column
		            		// exists.
		            		if (okToOutput(partition, partitionSynthetic))
		            		{
			            		retval.addData(definition.getOutputVariable(), variable);
			            		retval.addData(definition.getOutputPercentile(), percentile);
			            		retval.addData(definition.getOutputValue(), value);
			            		retval.addData(definition.getOutputObservationCount(), count);
			            		retval.addData(definition.getOutputPredictedMean(), meanP);
			            		retval.addData(definition.getOutputTargetMean(), meanT);
			            		
			            		retval.addData(partitionSynthetic, partition);
		            		}
	            		}
	            	}
                }
            }
        }
        
        return retval;
    }
     
    /**
     * Same table as getPrimaryResult, but every partition, including test, is eligible, limited
     * only by okToOutput.
     */
    private SimpleInternalResult getPrimaryWithTestResult()
    {
        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getWithTestPrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getWithTestOutputPredictedMean(), dependentFormat);
            setFormat(definition.getWithTestOutputTargetMean(), dependentFormat);
            
            GenericSyntheticColumn partitionSynthetic = definition.getWithTestOutputPartition();

            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getWithTestOutputVariable());
            addSyntheticColumn(retval, definition.getWithTestOutputPercentile());
            addSyntheticColumn(retval, definition.getWithTestOutputValue());
            addSyntheticColumn(retval, definition.getWithTestOutputObservationCount());
            addSyntheticColumn(retval, definition.getWithTestOutputPredictedMean());
            addSyntheticColumn(retval, definition.getWithTestOutputTargetMean());
            addSyntheticColumn(retval, partitionSynthetic);

            if (hasNoData)
            {
            	return retval;
            }
            
            if (partitionInfo != null && partitionSynthetic == null)
            {
            	GenericSyntheticColumn outputPredictedMean = definition.getWithTestOutputPredictedMean();
            	if (outputPredictedMean != null)
            	{
	            	String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.p.txt", _queryProperties.getClientLocale());
	            	outputPredictedMean.setLabel(label);
            	}
            	
            	GenericSyntheticColumn outputTargetMean = definition.getWithTestOutputTargetMean();
            	if (outputTargetMean != null)
            	{
	            	String label = LocalizeHelper.getLocalizedToken("assessment.train.mean.t.txt", _queryProperties.getClientLocale());
	            	outputTargetMean.setLabel(label);
            	}
            }

            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
            	{
            		AssessmentPrimaryData data = entry.getValue();
            		
            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition); 
            		if (partitionData != null)
            		{
	            		String variable = data.getVariable();
	            		double percentile = data.getPercentile();
	            		
	            		double value = partitionData.getValue();
	            		double count = partitionData.getCount();
	            		double meanP = partitionData.getMeanP();
	            		double meanT = partitionData.getMeanT();
	            		
	            		if (okToOutput(partition, partitionSynthetic))
	            		{
		            		retval.addData(definition.getWithTestOutputVariable(), variable);
		            		retval.addData(definition.getWithTestOutputPercentile(), percentile);
		            		retval.addData(definition.getWithTestOutputValue(), value);
		            		retval.addData(definition.getWithTestOutputObservationCount(), count);
		            		retval.addData(definition.getWithTestOutputPredictedMean(), meanP);
		            		retval.addData(definition.getWithTestOutputTargetMean(), meanT);
		            		
		            		retval.addData(partitionSynthetic, partition);
	            		}
            		}
            	}
            }
        }
    
        return retval;
    }

    /**
     * Writes only rows whose label equals validateOutput, with no partition column; the means take
     * the dependent's format.
     */
    private SimpleInternalResult getValidatePrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getValidatePrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getValidateOutputPredictedMean(), dependentFormat);
            setFormat(definition.getValidateOutputTargetMean(), dependentFormat);
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getValidateOutputVariable());
            addSyntheticColumn(retval, definition.getValidateOutputPercentile());
            addSyntheticColumn(retval, definition.getValidateOutputValue());
            addSyntheticColumn(retval, definition.getValidateOutputObservationCount());
            addSyntheticColumn(retval, definition.getValidateOutputPredictedMean());
            addSyntheticColumn(retval, definition.getValidateOutputTargetMean());

            if (hasNoData)
            {
            	return retval;
            }

            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
            	{
            		AssessmentPrimaryData data = entry.getValue();
            		
            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition); 
            		if (partitionData != null)
            		{
	            		String variable = data.getVariable();
	            		double percentile = data.getPercentile();
	            		
	            		double value = partitionData.getValue();
	            		double count = partitionData.getCount();
	            		double meanP = partitionData.getMeanP();
	            		double meanT = partitionData.getMeanT();
	            		
	            		if ((partition != null) && partition.equals(validateOutput))
	            		{
	            			retval.addData(definition.getValidateOutputVariable(), variable );
	            			retval.addData(definition.getValidateOutputPercentile(), percentile );
	            			retval.addData(definition.getValidateOutputValue(), value );
	            			retval.addData(definition.getValidateOutputObservationCount(), count );
	            			retval.addData(definition.getValidateOutputPredictedMean(), meanP );
	            			retval.addData(definition.getValidateOutputTargetMean(), meanT );
	            		}
	            		
            		}
            	}
            }
        }
        
        return retval;
    }
    
    /**
     * Writes only rows whose label equals testOutput, with no partition column.
     */
    private SimpleInternalResult getTestPrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getTestPrimaryResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getTestOutputPredictedMean(), dependentFormat);
            setFormat(definition.getTestOutputTargetMean(), dependentFormat);
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getTestOutputVariable());
            addSyntheticColumn(retval, definition.getTestOutputPercentile());
            addSyntheticColumn(retval, definition.getTestOutputValue());
            addSyntheticColumn(retval, definition.getTestOutputObservationCount());
            addSyntheticColumn(retval, definition.getTestOutputPredictedMean());
            addSyntheticColumn(retval, definition.getTestOutputTargetMean());

            if (hasNoData)
            {
            	return retval;
            }

            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
            	{
            		AssessmentPrimaryData data = entry.getValue();
            		
            		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition); 
            		if (partitionData != null)
            		{
	            		String variable = data.getVariable();
	            		double percentile = data.getPercentile();
	            		
	            		double value = partitionData.getValue();
	            		double count = partitionData.getCount();
	            		double meanP = partitionData.getMeanP();
	            		double meanT = partitionData.getMeanT();
	            		
	            		if ((partition != null) && partition.equals(testOutput))
	            		{
	            			
	            			retval.addData(definition.getTestOutputVariable(), variable);
	            			retval.addData(definition.getTestOutputPercentile(), percentile);
	            			retval.addData(definition.getTestOutputValue(), value);
	            			retval.addData(definition.getTestOutputObservationCount(), count);
	            			retval.addData(definition.getTestOutputPredictedMean(), meanP);
	            			retval.addData(definition.getTestOutputTargetMean(), meanT);
	            		
	            		}
            		}
            	}
            }
        }
        
        return retval;
    }

    
    /**
     * Lays the train, validate and test regression-lift statistics side by side in one table's
     * columns. The train or unpartitioned pass writes the variable, percentile and train columns
     * for every percentile and, when unpartitioned, fills the validate and test columns with NaN;
     * the validate and test passes then write their own columns.
     */
    private SimpleInternalResult getWidePrimaryResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getWidePrimaryResultDefinition();
        
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            String dependentBirdName = definition.getDependentVariable();
            String dependentFormat = getFormatForVisibleOrHiddenBirdName(dependentBirdName);
            
            setFormat(definition.getWideOutputPredictedMean(), dependentFormat);
            setFormat(definition.getWideOutputTargetMean(), dependentFormat);
            setFormat(definition.getWideOutputValidatePredictedMean(), dependentFormat);
            setFormat(definition.getWideOutputValidateTargetMean(), dependentFormat);
            setFormat(definition.getWideOutputTestPredictedMean(), dependentFormat);
            setFormat(definition.getWideOutputTestTargetMean(), dependentFormat);
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getWideOutputVariable());
            addSyntheticColumn(retval, definition.getWideOutputPercentile());
            addSyntheticColumn(retval, definition.getWideOutputValue());
            addSyntheticColumn(retval, definition.getWideOutputObservationCount());
            addSyntheticColumn(retval, definition.getWideOutputPredictedMean());
            addSyntheticColumn(retval, definition.getWideOutputTargetMean());
            addSyntheticColumn(retval, definition.getWideOutputValidateValue());
            addSyntheticColumn(retval, definition.getWideOutputValidateObservationCount());
            addSyntheticColumn(retval, definition.getWideOutputValidatePredictedMean());
            addSyntheticColumn(retval, definition.getWideOutputValidateTargetMean());
            addSyntheticColumn(retval, definition.getWideOutputTestValue());
            addSyntheticColumn(retval, definition.getWideOutputTestObservationCount());
            addSyntheticColumn(retval, definition.getWideOutputTestPredictedMean());
            addSyntheticColumn(retval, definition.getWideOutputTestTargetMean());
            
            if (hasNoData)
            {
            	return retval;
            }
            
            // Wide output holds the train, validate and test statistics side by side.
            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
	            for (Map.Entry<Double, AssessmentPrimaryData> entry : primaryData.entrySet())
	            {
	            	AssessmentPrimaryData data = entry.getValue();
            		String variable = data.getVariable();
            		double percentile = data.getPercentile();
            		
            		double value = Double.NaN;
            		double count = Double.NaN;
            		double meanP = Double.NaN;
            		double meanT = Double.NaN;
            		
	        		AssessmentPrimaryData.PartitionData partitionData = data.getPartition(partition);
	        		if (partitionData != null)
	        		{
	        			value = partitionData.getValue();
	        			count = partitionData.getCount();
	        			meanP = partitionData.getMeanP();
	        			meanT = partitionData.getMeanT();
	        		}
	        		
        			// Percentiles a partition lacks keep the NaN defaults, so every written column
        			// still gets one value per percentile.
        			if ((partition != null) && (partition.isEmpty() || partition.equals(trainOutput)))
					{
						retval.addData(definition.getWideOutputVariable(), variable );
						retval.addData(definition.getWideOutputPercentile(), percentile );
						retval.addData(definition.getWideOutputValue(), value );
						retval.addData(definition.getWideOutputObservationCount(), count );
						retval.addData(definition.getWideOutputPredictedMean(), meanP );
						retval.addData(definition.getWideOutputTargetMean(), meanT );
						if (partition.isEmpty())
						{
							retval.addData(definition.getWideOutputValidateValue(), Double.NaN );
							retval.addData(definition.getWideOutputValidateObservationCount(), Double.NaN );
							retval.addData(definition.getWideOutputValidatePredictedMean(), Double.NaN );
							retval.addData(definition.getWideOutputValidateTargetMean(), Double.NaN );
							retval.addData(definition.getWideOutputTestValue(), Double.NaN );
							retval.addData(definition.getWideOutputTestObservationCount(), Double.NaN );
							retval.addData(definition.getWideOutputTestPredictedMean(), Double.NaN );
							retval.addData(definition.getWideOutputTestTargetMean(), Double.NaN );
						}
					}
        			
	        		// Validate and test passes write only their own column group.
	        		if ((partition != null) && partition.equals(validateOutput))
					{
						retval.addData(definition.getWideOutputValidateValue(), value );
						retval.addData(definition.getWideOutputValidateObservationCount(), count );
						retval.addData(definition.getWideOutputValidatePredictedMean(), meanP );
						retval.addData(definition.getWideOutputValidateTargetMean(), meanT );
					}
	        		else if ((partition != null) && partition.equals(testOutput))
					{
						retval.addData(definition.getWideOutputTestValue(), value );
						retval.addData(definition.getWideOutputTestObservationCount(), count );
						retval.addData(definition.getWideOutputTestPredictedMean(), meanP );
						retval.addData(definition.getWideOutputTestTargetMean(), meanT );
					}
	            }
            }
        }
        
        return retval;
    }
    
    /**
     * Builds the categorical lift table per percentile for train or unpartitioned data, or every
     * non-test partition with a partition column. Without a partition column, the lift and
     * cumulative columns are relabelled as train model or best values, and the cumulative columns
     * also change the label key of their first presentation.
     */
    private SimpleInternalResult getLiftResult()
    {
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getLiftResultDefinition();
        if (resultDefinition != null)
        {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            GenericSyntheticColumn partitionSynthetic = definition.getLiftPartition();
            
            // Add the names of the (datatable) columns we are going to use
            addSyntheticColumn(retval, definition.getLiftPercentile());
            addSyntheticColumn(retval, definition.getLiftObservationCount());
            addSyntheticColumn(retval, definition.getLiftEventCount());
            addSyntheticColumn(retval, definition.getLiftLift());
            addSyntheticColumn(retval, definition.getLiftLiftBest());
            addSyntheticColumn(retval, definition.getLiftCumulativeLift());
            addSyntheticColumn(retval, definition.getLiftCumulativeLiftBest());
            addSyntheticColumn(retval, partitionSynthetic);

            if (hasNoData)
            {
            	return retval;
            }
            
            if (partitionInfo != null && partitionSynthetic == null)
            {
            	GenericSyntheticColumn liftLift = definition.getLiftLift();
            	if (liftLift != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
            		liftLift.setLabel(label);
            	}
            	
            	GenericSyntheticColumn liftLiftBest = definition.getLiftLiftBest();
            	if (liftLiftBest != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
            		liftLiftBest.setLabel(label);
            	}
            	
            	GenericSyntheticColumn liftCumulativeLift = definition.getLiftCumulativeLift();
            	if (liftCumulativeLift != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
            		liftCumulativeLift.setLabel(label);
            		
            		// Requires the cumulative column to carry at least one presentation.
            		List<Presentation> presentationList = liftCumulativeLift.getPresentationList();
            		Presentation presentation = presentationList.get(0);
            		presentation.setLabelToLocalize("assessment.lift.train.cumulative.model.txt");
            	}
            	
            	GenericSyntheticColumn liftCumulativeLiftBest = definition.getLiftCumulativeLiftBest();
            	if (liftCumulativeLiftBest != null)
            	{
            		String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
            		liftCumulativeLiftBest.setLabel(label);
            		
            		List<Presentation> presentationList = liftCumulativeLiftBest.getPresentationList();
            		Presentation presentation = presentationList.get(0);
            		presentation.setLabelToLocalize("assessment.lift.train.cumulative.best.txt");
            	}
            }
            
            // The test partition is left out of the lift result.
            Collection<String> partitions = getPartitions();
            for (String partition : partitions)
            {
            	// testOutput is "" when there is no test level, so nothing is excluded then.
            	if (testOutput.equals("") || !partition.equals(testOutput))
                {
	            	for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet())
	            	{
	            		AssessmentLiftData data = entry.getValue();
	            		
	            		AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);
	            		if (partitionData != null)
	            		{
		            		double percentile = data.getPercentile();
		        
		            		double observationCount = partitionData.getObservationCount();
		            		double eventCount = partitionData.getEventCount();
		            		double lift = partitionData.getLift();
		            		double liftBest = partitionData.getLiftBest();
		            		double cumulativeLift = partitionData.getCumulativeLift();
		            		double cumulativeLiftBest = partitionData.getCumulativeLiftBest();
		                    
		            		if (okToOutput(partition, partitionSynthetic))
		            		{
			            		retval.addData(definition.getLiftPercentile(), percentile);
			            		retval.addData(definition.getLiftObservationCount(), observationCount);
			            		retval.addData(definition.getLiftEventCount(), eventCount);
			            		retval.addData(definition.getLiftLift(), lift);
			            		retval.addData(definition.getLiftLiftBest(), liftBest);
			            		retval.addData(definition.getLiftCumulativeLift(), cumulativeLift);
			            		retval.addData(definition.getLiftCumulativeLiftBest(), cumulativeLiftBest);
			            		
			            		retval.addData(partitionSynthetic, partition);
		            		}
	            		}
	            	}
                }
            }
        }
        
        return retval;
    }

	/**
	 * Same lift table as getLiftResult but test rows are allowed, limited only by okToOutput.
	 */
	private SimpleInternalResult getLiftWithTestResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWithTestLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getWithTestLiftPartition();
			
			addSyntheticColumn(retval, definition.getWithTestLiftPercentile());
			addSyntheticColumn(retval, definition.getWithTestLiftObservationCount());
			addSyntheticColumn(retval, definition.getWithTestLiftEventCount());
			addSyntheticColumn(retval, definition.getWithTestLiftLift());
			addSyntheticColumn(retval, definition.getWithTestLiftLiftBest());
			addSyntheticColumn(retval, definition.getWithTestLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getWithTestLiftCumulativeLiftBest());			
			addSyntheticColumn(retval, partitionSynthetic);
			
			if (hasNoData) return retval;
			
			if (partitionInfo != null && partitionSynthetic == null) {
				// With partition information but no partition column, the columns are labelled
				// as 'Train' statistics.

				GenericSyntheticColumn liftLift = definition.getWithTestLiftLift();
				if (liftLift != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
					liftLift.setLabel(label);
				}
				
				GenericSyntheticColumn liftLiftBest = definition.getWithTestLiftLiftBest();
				if (liftLiftBest != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
					liftLiftBest.setLabel(label);
				}
				
				GenericSyntheticColumn liftCumulativeLift = definition.getWithTestLiftCumulativeLift();
				if (liftCumulativeLift != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.model.txt", _queryProperties.getClientLocale());
					liftCumulativeLift.setLabel(label);
					List<Presentation> presentationList = liftCumulativeLift.getPresentationList();
					Presentation presentation = presentationList.get(0);
					presentation.setLabelToLocalize("assessment.lift.train.cumulative.model.txt");
				}

				GenericSyntheticColumn liftCumulativeLiftBest = definition.getWithTestLiftCumulativeLiftBest();
				if (liftCumulativeLiftBest != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.lift.train.best.txt", _queryProperties.getClientLocale());
					liftCumulativeLiftBest.setLabel(label);
					List<Presentation> presentationList = liftCumulativeLiftBest.getPresentationList();
					Presentation presentation = presentationList.get(0);
					presentation.setLabelToLocalize("assessment.lift.train.cumulative.best.txt");
				}
			}

			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						double percentile = data.getPercentile();
						double observationCount = partitionData.getObservationCount();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();

						if (okToOutput(partition, partitionSynthetic)) {
							retval.addData(definition.getWithTestLiftPercentile(), percentile);
							retval.addData(definition.getWithTestLiftObservationCount(), observationCount);
							retval.addData(definition.getWithTestLiftEventCount(), eventCount);
							retval.addData(definition.getWithTestLiftLift(), lift);
							retval.addData(definition.getWithTestLiftLiftBest(), liftBest);
							retval.addData(definition.getWithTestLiftCumulativeLift(), cumulativeLift);
							retval.addData(definition.getWithTestLiftCumulativeLiftBest(), cumulativeLiftBest);
							retval.addData(partitionSynthetic, partition);
						}
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Writes only validate rows of the lift table, with no partition column.
	 */
	private SimpleInternalResult getValidateLiftResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getValidateLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			addSyntheticColumn(retval, definition.getValidateLiftPercentile());
			addSyntheticColumn(retval, definition.getValidateLiftObservationCount());
			addSyntheticColumn(retval, definition.getValidateLiftEventCount());
			addSyntheticColumn(retval, definition.getValidateLiftLift());
			addSyntheticColumn(retval, definition.getValidateLiftLiftBest());
			addSyntheticColumn(retval, definition.getValidateLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getValidateLiftCumulativeLiftBest());			
			
			if (hasNoData) return retval;
			
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						double percentile = data.getPercentile();
						double observationCount = partitionData.getObservationCount();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();

						if (partition != null && partition.equals(validateOutput)) {
							retval.addData(definition.getValidateLiftPercentile(), percentile);
							retval.addData(definition.getValidateLiftObservationCount(), observationCount);
							retval.addData(definition.getValidateLiftEventCount(), eventCount);
							retval.addData(definition.getValidateLiftLift(), lift);
							retval.addData(definition.getValidateLiftLiftBest(), liftBest);
							retval.addData(definition.getValidateLiftCumulativeLift(), cumulativeLift);
							retval.addData(definition.getValidateLiftCumulativeLiftBest(), cumulativeLiftBest);
						}
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Writes only test rows of the lift table, with no partition column.
	 */
	private SimpleInternalResult getTestLiftResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getTestLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			addSyntheticColumn(retval, definition.getTestLiftPercentile());
			addSyntheticColumn(retval, definition.getTestLiftObservationCount());
			addSyntheticColumn(retval, definition.getTestLiftEventCount());
			addSyntheticColumn(retval, definition.getTestLiftLift());
			addSyntheticColumn(retval, definition.getTestLiftLiftBest());
			addSyntheticColumn(retval, definition.getTestLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getTestLiftCumulativeLiftBest());			

			if (hasNoData) return retval;
			
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();
					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						double percentile = data.getPercentile();
						double observationCount = partitionData.getObservationCount();
						double eventCount = partitionData.getEventCount();
						double lift = partitionData.getLift();
						double liftBest = partitionData.getLiftBest();
						double cumulativeLift = partitionData.getCumulativeLift();
						double cumulativeLiftBest = partitionData.getCumulativeLiftBest();

						if (partition != null && partition.equals(testOutput)) {
							retval.addData(definition.getTestLiftPercentile(), percentile);
							retval.addData(definition.getTestLiftObservationCount(), observationCount);
							retval.addData(definition.getTestLiftEventCount(), eventCount);
							retval.addData(definition.getTestLiftLift(), lift);
							retval.addData(definition.getTestLiftLiftBest(), liftBest);
							retval.addData(definition.getTestLiftCumulativeLift(), cumulativeLift);
							retval.addData(definition.getTestLiftCumulativeLiftBest(), cumulativeLiftBest);
						}
					}
				}
			}
		}
		return retval;
	}
	
	/**
	 * Lays the lift measures of train, validate and test side by side. The train or unpartitioned
	 * pass writes the percentile and train columns and, when unpartitioned, NaN for the validate
	 * and test groups; the other passes write their own groups.
	 */
	private SimpleInternalResult getWideLiftResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWideLiftResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			
			addSyntheticColumn(retval, definition.getWideLiftPercentile());
			
			addSyntheticColumn(retval, definition.getWideLiftObservationCount());
			addSyntheticColumn(retval, definition.getWideLiftEventCount());
			addSyntheticColumn(retval, definition.getWideLiftLift());
			addSyntheticColumn(retval, definition.getWideLiftLiftBest());
			addSyntheticColumn(retval, definition.getWideLiftCumulativeLift());
			addSyntheticColumn(retval, definition.getWideLiftCumulativeLiftBest());			
			
			addSyntheticColumn(retval, definition.getWideLiftValidateObservationCount());
			addSyntheticColumn(retval, definition.getWideLiftValidateEventCount());
			addSyntheticColumn(retval, definition.getWideLiftValidateLift());
			addSyntheticColumn(retval, definition.getWideLiftValidateLiftBest());
			addSyntheticColumn(retval, definition.getWideLiftValidateCumulativeLift());
			addSyntheticColumn(retval, definition.getWideLiftValidateCumulativeLiftBest());			

			addSyntheticColumn(retval, definition.getWideLiftTestObservationCount());
			addSyntheticColumn(retval, definition.getWideLiftTestEventCount());
			addSyntheticColumn(retval, definition.getWideLiftTestLift());
			addSyntheticColumn(retval, definition.getWideLiftTestLiftBest());
			addSyntheticColumn(retval, definition.getWideLiftTestCumulativeLift());
			addSyntheticColumn(retval, definition.getWideLiftTestCumulativeLiftBest());			
			
			if (hasNoData) return retval;
			
			Collection<String> partitions = getPartitions();
			for (String partition : partitions) {
				for (Map.Entry<Double, AssessmentLiftData> entry : liftData.entrySet()) {
					AssessmentLiftData data = entry.getValue();

					double percentile = data.getPercentile();
					double observationCount = Double.NaN;
					double eventCount = Double.NaN;
					double lift = Double.NaN;
					double liftBest = Double.NaN;
					double cumulativeLift = Double.NaN;
					double cumulativeLiftBest = Double.NaN;

					AssessmentLiftData.PartitionData partitionData = data.getPartition(partition);

					if (partitionData != null) {
						observationCount = partitionData.getObservationCount();
						eventCount = partitionData.getEventCount();
						lift = partitionData.getLift();
						liftBest = partitionData.getLiftBest();
						cumulativeLift = partitionData.getCumulativeLift();
						cumulativeLiftBest = partitionData.getCumulativeLiftBest();
					}

					if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))) {
						retval.addData(definition.getWideLiftPercentile(), percentile);

						retval.addData(definition.getWideLiftObservationCount(), observationCount);
						retval.addData(definition.getWideLiftEventCount(), eventCount);
						retval.addData(definition.getWideLiftLift(), lift);
						retval.addData(definition.getWideLiftLiftBest(), liftBest);
						retval.addData(definition.getWideLiftCumulativeLift(), cumulativeLift);
						retval.addData(definition.getWideLiftCumulativeLiftBest(), cumulativeLiftBest);
						
						if (partition.isEmpty()) {
							retval.addData(definition.getWideLiftValidateObservationCount(), Double.NaN);
							retval.addData(definition.getWideLiftValidateEventCount(), Double.NaN);
							retval.addData(definition.getWideLiftValidateLift(), Double.NaN);
							retval.addData(definition.getWideLiftValidateLiftBest(), Double.NaN);
							retval.addData(definition.getWideLiftValidateCumulativeLift(), Double.NaN);
							retval.addData(definition.getWideLiftValidateCumulativeLiftBest(), Double.NaN);

							retval.addData(definition.getWideLiftTestObservationCount(), Double.NaN);
							retval.addData(definition.getWideLiftTestEventCount(), Double.NaN);
							retval.addData(definition.getWideLiftTestLift(), Double.NaN);
							retval.addData(definition.getWideLiftTestLiftBest(), Double.NaN);
							retval.addData(definition.getWideLiftTestCumulativeLift(), Double.NaN);
							retval.addData(definition.getWideLiftTestCumulativeLiftBest(), Double.NaN);

						}
					}

					if (partition != null && partition.equals(validateOutput)) {
						retval.addData(definition.getWideLiftValidateObservationCount(), observationCount);
						retval.addData(definition.getWideLiftValidateEventCount(), eventCount);
						retval.addData(definition.getWideLiftValidateLift(), lift);
						retval.addData(definition.getWideLiftValidateLiftBest(), liftBest);
						retval.addData(definition.getWideLiftValidateCumulativeLift(), cumulativeLift);
						retval.addData(definition.getWideLiftValidateCumulativeLiftBest(), cumulativeLiftBest);
					} else if (partition != null && partition.equals(testOutput)) {
						retval.addData(definition.getWideLiftTestObservationCount(), observationCount);
						retval.addData(definition.getWideLiftTestEventCount(), eventCount);
						retval.addData(definition.getWideLiftTestLift(), lift);
						retval.addData(definition.getWideLiftTestLiftBest(), liftBest);
						retval.addData(definition.getWideLiftTestCumulativeLift(), cumulativeLift);
						retval.addData(definition.getWideLiftTestCumulativeLiftBest(), cumulativeLiftBest);
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Writes the confusion counts at the configured cutoff, read from the ROC table for each
	 * partition other than test, as four rows, or two when unary, through
	 * outputMisclassificationData. A missing cutoff row throws inside the loop and is logged as
	 * severe, leaving any rows already added.
	 */
	private SimpleInternalResult getMisclassificationResult() {
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition = definition.getMisclassificationResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getMisclassificationPartition();
			
			addSyntheticColumn(retval, definition.getMisclassificationResponse());
			addSyntheticColumn(retval, definition.getMisclassificationEvent());
			addSyntheticColumn(retval, definition.getMisclassificationValue());
			addSyntheticColumn(retval, definition.getMisclassificationFrequency());
			addSyntheticColumn(retval, partitionSynthetic);

			if (hasNoData) return retval;

			// Without a partition column, the frequency column is relabelled as a train statistic.
			if (partitionInfo != null && partitionSynthetic == null) {
				// With partition information but no partition column, the frequency column is
				// labelled as a 'Train' statistic.

				GenericSyntheticColumn misclassificationFrequency = definition.getMisclassificationFrequency();
				if (misclassificationFrequency != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.misclassification.train.frequency.txt", _queryProperties.getClientLocale());
					misclassificationFrequency.setLabel(label);
				}
			}

			if (rocTable != null) {
				try {
					Collection<String> partitions = getPartitions();
					for (String partition : partitions) {
						if (testOutput.equals("") == false && partition.equals(testOutput)) {
							// No misclassification data is added for the 'Test' output.
							continue;
						}
						// The label is mapped back to its formatted partition value so
						// findCutoffRow can match the table's partition column; the unpartitioned
						// "" value matches any row.
						String partitionValue = outputValueToPartitionMap.get(partition);

						int row = findCutoffRow(partitionValue);
						double tp = rocTable.getDoubleAt(row, "TP");
						double fn = rocTable.getDoubleAt(row, "FN");
						double tn = rocTable.getDoubleAt(row, "TN");
						double fp = rocTable.getDoubleAt(row, "FP");

						if (okToOutput(partition, partitionSynthetic)) {
							outputMisclassificationData(retval, tp, fn, tn, fp, definition.getMisclassificationResponse(), definition.getMisclassificationEvent(), definition.getMisclassificationValue(), definition.getMisclassificationFrequency(), partitionSynthetic, partition);
						}
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}

		return retval;
	}
   

   /** 
    * Build the misclassification result table for the with test misclassification.
    * @return the misclassification result table for the with test misclassification.
    */
   private SimpleInternalResult getMisclassificationWithTestResult() {
      // Same as getMisclassificationResult but test rows are allowed, limited only by okToOutput.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getWithTestMisclassificationResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         GenericSyntheticColumn partitionSynthetic = definition.getWithTestMisclassificationPartition();
         addSyntheticColumn(retval, definition.getWithTestMisclassificationResponse());
         addSyntheticColumn(retval, definition.getWithTestMisclassificationEvent());
         addSyntheticColumn(retval, definition.getWithTestMisclassificationValue());
         addSyntheticColumn(retval, definition.getWithTestMisclassificationFrequency());
         addSyntheticColumn(retval, partitionSynthetic);
         if (hasNoData) {
            return retval;
         }
         if (partitionInfo != null) {
            if (partitionSynthetic == null) {
               GenericSyntheticColumn misclassificationFrequency = definition.getWithTestMisclassificationFrequency();
               if (misclassificationFrequency != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.misclassification.train.frequency.txt", 
                          _queryProperties.getClientLocale());
                  misclassificationFrequency.setLabel(label);
               }
            }
         }
         if (rocTable != null) {
            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  if (okToOutput(partition, partitionSynthetic)) {
                     outputMisclassificationData(retval, tp, fn, tn, fp, 
                        definition.getWithTestMisclassificationResponse(),
                        definition.getWithTestMisclassificationEvent(),
                        definition.getWithTestMisclassificationValue(),
                        definition.getWithTestMisclassificationFrequency(),
                        partitionSynthetic, partition);
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Build the misclassification result table for the validate misclassification.
    * @return the misclassification result table for the validate misclassification.
    */
   private SimpleInternalResult getValidateMisclassificationResult() {
      // Writes the four confusion rows only for the validate partition of a partitioned run;
      // unpartitioned runs write nothing.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getValidateMisclassificationResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         addSyntheticColumn(retval, definition.getValidateMisclassificationResponse());
         addSyntheticColumn(retval, definition.getValidateMisclassificationEvent());
         addSyntheticColumn(retval, definition.getValidateMisclassificationValue());
         addSyntheticColumn(retval, definition.getValidateMisclassificationFrequency());
         if (hasNoData) {
            return retval;
         }
         if (rocTable != null) {

            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  // The row is looked up before this test, so a missing cutoff row for any
                  // partition still ends the loop.
                  if (partitionInfo != null) {
                     if (partition.equals(validateOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           definition.getValidateMisclassificationResponse(),
                           definition.getValidateMisclassificationEvent(),
                           definition.getValidateMisclassificationValue(),
                           definition.getValidateMisclassificationFrequency(), null, partition);
                     }
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Build the misclassification result table for the test misclassification.
    * @return the misclassification result table for the test misclassification.
    */
   private SimpleInternalResult getTestMisclassificationResult() {
      // Writes the four confusion rows only for the test partition of a partitioned run.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getTestMisclassificationResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         addSyntheticColumn(retval, definition.getTestMisclassificationResponse());
         addSyntheticColumn(retval, definition.getTestMisclassificationEvent());
         addSyntheticColumn(retval, definition.getTestMisclassificationValue());
         addSyntheticColumn(retval, definition.getTestMisclassificationFrequency());
         if (hasNoData) {
            return retval;
         }
         if (rocTable != null) {

            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  if (partitionInfo != null) {
                     if (partition.equals(testOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           definition.getTestMisclassificationResponse(),
                           definition.getTestMisclassificationEvent(),
                           definition.getTestMisclassificationValue(),
                           definition.getTestMisclassificationFrequency(), null, partition);
                     }
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Build the wide misclassification result table.
    * @return the misclassification result table.
    */
   private SimpleInternalResult getWideMisclassificationResult() {
      // Lays train, validate and test frequencies side by side; without a ROC table no result
      // object is created.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getWideMisclassificationResultDefinition();
      if (resultDefinition != null) {
         if (rocTable != null) {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            addSyntheticColumn(retval, definition.getWideMisclassificationResponse());
            addSyntheticColumn(retval, definition.getWideMisclassificationEvent());
            addSyntheticColumn(retval, definition.getWideMisclassificationValue());
            addSyntheticColumn(retval, definition.getWideMisclassificationFrequency());
            addSyntheticColumn(retval, definition.getWideMisclassificationValidateFrequency());
            addSyntheticColumn(retval, definition.getWideMisclassificationTestFrequency());
            if (hasNoData) {
               return retval;
            }

            try {
               Collection<String> partitions = getPartitions();
               for (String partition : partitions) {
                  String partitionValue = outputValueToPartitionMap.get(partition);
                  int row = findCutoffRow(partitionValue);
                  double tp = rocTable.getDoubleAt(row, "TP");
                  double fn = rocTable.getDoubleAt(row, "FN");
                  double tn = rocTable.getDoubleAt(row, "TN");
                  double fp = rocTable.getDoubleAt(row, "FP");
                  if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))) {
                     outputMisclassificationData(retval, tp, fn, tn, fp, 
                        definition.getWideMisclassificationResponse(),
                        definition.getWideMisclassificationEvent(),
                        definition.getWideMisclassificationValue(),
                        definition.getWideMisclassificationFrequency(), null, partition);
                     // For an unpartitioned run the validate and test frequency columns receive
                     // NaN counts in the same row shape.
                     if (partition.isEmpty()) {
                        outputMisclassificationData(retval, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 
                           null, null, null,
                           definition.getWideMisclassificationValidateFrequency(), null, partition);
                        outputMisclassificationData(retval, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 
                           null, null, null,
                          definition.getWideMisclassificationTestFrequency(),null, partition);
                     }
                  }
                  // Validate and test passes write only their own frequency column.
                  if (partitionInfo != null) {
                     if (partition.equals(validateOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           null, null, null,
                           definition.getWideMisclassificationValidateFrequency(), null, partition);
                     } else if (partition.equals(testOutput)) {
                        outputMisclassificationData(retval, tp, fn, tn, fp, 
                           null, null, null,
                           definition.getWideMisclassificationTestFrequency(), null, partition);
                     }
                  }
               }
            } catch (IOException e) {
               DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
               dataErrorHandler.addError(dataError);
            }
         }
      }
      return retval;
   }

   /** 
    * Add the rows of misclassification data to the result
    * @param result result to add data rows to
    * @param tp value of TP column
    * @param fn value of FN column
    * @param tn value of TN column
    * @param fp value of FP column
    * @param responseCol response synthetic column
    * @param eventCol event synthetic column
    * @param valueCol value synthetic column
    * @param frequencyCol frequency synthetic column
    * @param partitionCol partition synthetic column
    * @param partition which partition to add data to
    */
   private void outputMisclassificationData(SimpleInternalResult result,
          double tp, double fn, double tn, double fp, 
          GenericSyntheticColumn responseCol,
          GenericSyntheticColumn eventCol,
          GenericSyntheticColumn valueCol,
          GenericSyntheticColumn frequencyCol,
          GenericSyntheticColumn partitionCol,
          String partition) {

      // Example: TP 40, FN 5, TN 45 and FP 10 write frequencies 40, 5, 45 and 10 in that order; a
      // unary response stops after 40 and 5.
      String notEventStr;
      if (this.notEvent != null) {
         notEventStr = this.notEvent;
      } else {
         // no notEvent available, build 'not(event)' from the localized format
         String notEventNeedsSubstitution =
                 LocalizeHelper.getLocalizedToken("assessment.misclassification.not.event.fmt.txt", 
                 this._queryProperties.getClientLocale());
         notEventStr = StringUtil.replaceTextParameter(notEventNeedsSubstitution, 
                 this.eventString, this._queryProperties.getClientLocale());
      }

      // Response and value texts are localized once per call and reused for every row.
      String correctStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.correct.txt", 
              this._queryProperties.getClientLocale());
      String incorrectStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.incorrect.txt", 
              this._queryProperties.getClientLocale());
      String truePositiveStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.true.positive.txt", 
              this._queryProperties.getClientLocale());
      String FalseNegativeStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.false.negative.txt", 
              this._queryProperties.getClientLocale());
      String trueNegativeStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.true.negative.txt", 
              this._queryProperties.getClientLocale());
      String falsePositiveStr = LocalizeHelper.getLocalizedToken(
              "assessment.misclassification.false.positive.txt", 
              this._queryProperties.getClientLocale());

      //correct event = TP
      result.addData(responseCol, correctStr);
      result.addData(eventCol, StringUtil.compressSpaces(this.eventString));
      result.addData(valueCol, truePositiveStr);
      result.addData(frequencyCol, tp);
      result.addData(partitionCol, partition);
      //incorrect event = FN
      result.addData(responseCol, incorrectStr);
      result.addData(eventCol, StringUtil.compressSpaces(this.eventString));
      result.addData(valueCol, FalseNegativeStr);
      result.addData(frequencyCol, fn);
      result.addData(partitionCol, partition);
      // only write these stats if there are 2 possible response values
      if (!isUnary) {
         //correct not(event) = TN
         result.addData(responseCol, correctStr);
         result.addData(eventCol, StringUtil.compressSpaces(notEventStr));
         result.addData(valueCol, trueNegativeStr);
         result.addData(frequencyCol, tn);
         result.addData(partitionCol, partition);
         //incorrect not(event) = FP
         result.addData(responseCol,
                 incorrectStr);
         result.addData(eventCol, StringUtil.compressSpaces(notEventStr));
         result.addData(valueCol, falsePositiveStr);
         result.addData(frequencyCol, fp);
         result.addData(partitionCol, partition);
      }
   }

   /** 
    * Build the ROC table.
    * @return the ROC result table.
    */
   private SimpleInternalResult getRocResult() {
      // Writes cutoff, sensitivity and 1 - specificity per cutoff for train or unpartitioned data,
      // or every non-test partition with a partition column.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getRocResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         GenericSyntheticColumn partitionSynthetic = definition.getRocPartition();
         addSyntheticColumn(retval, definition.getRocCutOff());
         addSyntheticColumn(retval, definition.getRocSensitivity());
         addSyntheticColumn(retval, definition.getRocOneMinusSpecificity());
         addSyntheticColumn(retval, partitionSynthetic);
         // Without a partition column the columns are relabelled as train statistics; here this
         // happens before the no-data check, unlike the lift builders.
         if (partitionInfo != null) {
            if (partitionSynthetic == null) {
               GenericSyntheticColumn rocCutOff = definition.getRocCutOff();
               if (rocCutOff != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.cut.off.txt", 
                          _queryProperties.getClientLocale());
                  rocCutOff.setLabel(label);
               }
               GenericSyntheticColumn rocSensitivity = definition.getRocSensitivity();
               if (rocSensitivity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.sensitivity.txt", 
                          _queryProperties.getClientLocale());
                  rocSensitivity.setLabel(label);
               }
               GenericSyntheticColumn rocOneMinusSpecificity = definition.getRocOneMinusSpecificity();
               if (rocOneMinusSpecificity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.one.minus.specificity.txt",
                          _queryProperties.getClientLocale());
                  rocOneMinusSpecificity.setLabel(label);
               }
            }
         }
         if (hasNoData) {
            return retval;
         }
         Collection<String> partitions = getPartitions();
         for (String partition : partitions) {
            // Test rows are excluded; with no test level testOutput is "" and nothing is excluded.
            if (testOutput.equals("") || !partition.equals(testOutput)) {
               for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
                  AssessmentRocData data = entry.getValue();
                  AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
                  if (partitionData != null) {
                     double cutOff = data.getCutOff();
                     double sensitivity = partitionData.getSensitivity();
                     double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
                     if (okToOutput(partition, partitionSynthetic)) {
                        retval.addData(definition.getRocCutOff(), cutOff);
                        retval.addData(definition.getRocSensitivity(), sensitivity);
                        retval.addData(definition.getRocOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(partitionSynthetic, partition);
                     }
                  }
               }
            }
         }
      }
      return retval;
   }    

   /** 
    * Build the ROC table for the WithTest Analysis.
    * @return the ROC result table for the WithTest analysis.
    */
   private SimpleInternalResult getRocWithTestResult() {
      // Same ROC table but every partition passing okToOutput is written, including test.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getWithTestRocResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         GenericSyntheticColumn partitionSynthetic = definition.getWithTestRocPartition();
         addSyntheticColumn(retval, definition.getWithTestRocCutOff());
         addSyntheticColumn(retval, definition.getWithTestRocSensitivity());
         addSyntheticColumn(retval, definition.getWithTestRocOneMinusSpecificity());
         addSyntheticColumn(retval, partitionSynthetic);
         if (partitionInfo != null) {
            if (partitionSynthetic == null) {
               GenericSyntheticColumn rocCutOff = definition.getWithTestRocCutOff();
               if (rocCutOff != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.cut.off.txt", 
                          _queryProperties.getClientLocale());
                  rocCutOff.setLabel(label);
               }
               GenericSyntheticColumn rocSensitivity = definition.getWithTestRocSensitivity();
               if (rocSensitivity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.sensitivity.txt", 
                          _queryProperties.getClientLocale());
                  rocSensitivity.setLabel(label);
               }
               GenericSyntheticColumn rocOneMinusSpecificity = definition.getWithTestRocOneMinusSpecificity();
               if (rocOneMinusSpecificity != null) {
                  String label = LocalizeHelper.getLocalizedToken(
                          "assessment.roc.train.one.minus.specificity.txt", 
                          _queryProperties.getClientLocale());
                  rocOneMinusSpecificity.setLabel(label);
               }
            }
         }
         if (hasNoData) {
            return retval;
         }
         Collection<String> partitions = getPartitions();
         for (String partition : partitions) {
            for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
               AssessmentRocData data = entry.getValue();
               AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
               if (partitionData != null) {
                  double cutOff = data.getCutOff();
                  double sensitivity = partitionData.getSensitivity();
                  double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
                  if (okToOutput(partition, partitionSynthetic)) {
                     retval.addData(definition.getWithTestRocCutOff(), cutOff);
                     retval.addData(definition.getWithTestRocSensitivity(), sensitivity);
                     retval.addData(definition.getWithTestRocOneMinusSpecificity(), oneMinusSpecificity);
                     retval.addData(partitionSynthetic, partition);
                  }
               }
            }
         }
      }
      return retval;
   }    

   /** 
    * Build the ROC table for the Validate Analysis.
    * @return the ROC result table for the validate analysis.
    */
   private SimpleInternalResult getValidateRocResult() {
      // Writes ROC points only for rows labelled validateOutput.
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getValidateRocResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);
         addSyntheticColumn(retval, definition.getValidateRocCutOff());
         addSyntheticColumn(retval, definition.getValidateRocSensitivity());
         addSyntheticColumn(retval, definition.getValidateRocOneMinusSpecificity());
         if (hasNoData) {
            return retval;
         }
         Collection<String> partitions = getPartitions();
         for (String partition : partitions) {
            for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()) {
               AssessmentRocData data = entry.getValue();
               AssessmentRocData.PartitionData partitionData = data.getPartition(partition);
               if (partitionData != null) {
                  double cutOff = data.getCutOff();
                  double sensitivity = partitionData.getSensitivity();
                  double oneMinusSpecificity = partitionData.getOneMinusSpecificity();
                  if (partition != null && partition.equals(validateOutput)) {
                     retval.addData(definition.getValidateRocCutOff(), cutOff);
                     retval.addData(definition.getValidateRocSensitivity(), sensitivity);
                     retval.addData(definition.getValidateRocOneMinusSpecificity(), oneMinusSpecificity);
                  }                     
               }
            }
         }
      }
      return retval;
   }

    /**
     * Writes ROC points only for rows labelled testOutput.
     */
    private SimpleInternalResult getTestRocResult(){

        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getTestRocResultDefinition();

        if (resultDefinition != null){

            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            addSyntheticColumn(retval, definition.getTestRocCutOff());
            addSyntheticColumn(retval, definition.getTestRocSensitivity());
            addSyntheticColumn(retval, definition.getTestRocOneMinusSpecificity());

            if (hasNoData){

                return retval;

            }

            Collection<String> partitions = getPartitions();

            for (String partition : partitions){

                for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()){

                    AssessmentRocData data = entry.getValue();

                    AssessmentRocData.PartitionData partitionData = data.getPartition(partition);

                    if (partitionData != null){

                        double cutOff = data.getCutOff();

                        double sensitivity = partitionData.getSensitivity();
                        double oneMinusSpecificity = partitionData.getOneMinusSpecificity();

                        if (partition != null && partition.equals(testOutput)){
                            retval.addData(definition.getTestRocCutOff(), cutOff);
                            retval.addData(definition.getTestRocSensitivity(), sensitivity);
                            retval.addData(definition.getTestRocOneMinusSpecificity(), oneMinusSpecificity);
                        }

                    }

                }

            }

        }

        return retval;

    }

    /**
     * Lays ROC points for train, validate and test side by side per cutoff, with a KS column per
     * group holding the localized "yes" text where the row's KS flag equals 1 and a single space
     * otherwise.
     */
    private SimpleInternalResult getWideRocResult(){

        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getWideRocResultDefinition();

        if (resultDefinition != null){

            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            addSyntheticColumn(retval, definition.getWideRocCutOff());
            addSyntheticColumn(retval, definition.getWideRocSensitivity());
            addSyntheticColumn(retval, definition.getWideRocOneMinusSpecificity());
            addSyntheticColumn(retval, definition.getWideRocKs());

            addSyntheticColumn(retval, definition.getWideRocValidateSensitivity());
            addSyntheticColumn(retval, definition.getWideRocValidateOneMinusSpecificity());
            addSyntheticColumn(retval, definition.getWideRocValidateKs());

            addSyntheticColumn(retval, definition.getWideRocTestSensitivity());
            addSyntheticColumn(retval, definition.getWideRocTestOneMinusSpecificity());
            addSyntheticColumn(retval, definition.getWideRocTestKs());

            if (hasNoData){

                return retval;

            }

            Collection<String> partitions = getPartitions();

            for (String partition : partitions){

                for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()){

                    AssessmentRocData data = entry.getValue();

                    double cutOff = data.getCutOff();

                    double sensitivity = Double.NaN;
                    double oneMinusSpecificity = Double.NaN;

                    // A partition without data at this cutoff keeps NaN values and a blank KS
                    // marker.
                    String ksValue = " ";

                    AssessmentRocData.PartitionData partitionData = data.getPartition(partition);

                    if (partitionData != null){

                        sensitivity = partitionData.getSensitivity();
                        oneMinusSpecificity = partitionData.getOneMinusSpecificity();

                        double ks = partitionData.getKsStatistic();

                        // The same KS == 1 test that findKsRow uses to pick the KS row.
                        if (ks == 1.0){

                            ksValue = LocalizeHelper.getLocalizedToken("assessment.ks.value.yes.txt", _queryProperties.getClientLocale());

                        }

                    }

                    // The train or unpartitioned pass writes the cutoff; unpartitioned runs fill
                    // the validate and test groups with NaN and blanks.
                    if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){

                        retval.addData(definition.getWideRocCutOff(), cutOff);

                        retval.addData(definition.getWideRocSensitivity(), sensitivity);
                        retval.addData(definition.getWideRocOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(definition.getWideRocKs(), ksValue);

                        if (partition.isEmpty()){
                            retval.addData(definition.getWideRocValidateSensitivity(), Double.NaN);
                            retval.addData(definition.getWideRocValidateOneMinusSpecificity(), Double.NaN);
                            retval.addData(definition.getWideRocValidateKs(), " ");
                            retval.addData(definition.getWideRocTestSensitivity(), Double.NaN);
                            retval.addData(definition.getWideRocTestOneMinusSpecificity(), Double.NaN);
                            retval.addData(definition.getWideRocTestKs(), " ");
                        }

                    }

                    if (partition != null && partition.equals(validateOutput)){
                        retval.addData(definition.getWideRocValidateSensitivity(), sensitivity);
                        retval.addData(definition.getWideRocValidateOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(definition.getWideRocValidateKs(), ksValue);
                    }
                    else if (partition != null && partition.equals(testOutput)){
                        retval.addData(definition.getWideRocTestSensitivity(), sensitivity);
                        retval.addData(definition.getWideRocTestOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(definition.getWideRocTestKs(), ksValue);
                    }

                }
            }

        }

        return retval;

    }

    /**
     * Builds the fit statistics table. Numeric dependents get ASE, weighted ASE and MSE columns;
     * categorical ones get misclassification, eventless misclassification, rate and KS. Model
     * statistics and count columns are always added. Categorical values come from the ROC table at
     * the configured cutoff and at the KS row, numeric values from errorStatsMap, and train or
     * unpartitioned rows also receive the model's statistics through addCommonFitStatistics.
     */
    private SimpleInternalResult getFitStatsResult(){

        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getFitStatsResultDefinition();

        if (resultDefinition != null){

            retval = new SimpleInternalResult(_queryProperties, resultDefinition);

            boolean isCategorical = isDependentCategorical();

            if ( !isCategorical){

                addSyntheticColumn(retval, definition.getAse());
                addSyntheticColumn(retval, definition.getValidateAse());
                addSyntheticColumn(retval, definition.getTestAse());

                addSyntheticColumn(retval, definition.getAseLabel());
                addSyntheticColumn(retval, definition.getValidateAseLabel());
                addSyntheticColumn(retval, definition.getTestAseLabel());

                addSyntheticColumn(retval, definition.getAseWeighted());
                addSyntheticColumn(retval, definition.getValidateAseWeighted());
                addSyntheticColumn(retval, definition.getTestAseWeighted());

                addSyntheticColumn(retval, definition.getAseWeightedLabel());
                addSyntheticColumn(retval, definition.getValidateAseWeightedLabel());
                addSyntheticColumn(retval, definition.getTestAseWeightedLabel());

                addSyntheticColumn(retval, definition.getMeanSquaredError());
                addSyntheticColumn(retval, definition.getMeanSquaredErrorValidate());
                addSyntheticColumn(retval, definition.getMeanSquaredErrorTest());

            }
            else {

                addSyntheticColumn(retval, definition.getMisclassification());
                addSyntheticColumn(retval, definition.getMisclassificationEventless());
                addSyntheticColumn(retval, definition.getValidateMisclassification());
                addSyntheticColumn(retval, definition.getValidateMisclassificationEventless());
                addSyntheticColumn(retval, definition.getTestMisclassification());
                addSyntheticColumn(retval, definition.getTestMisclassificationEventless());

                addSyntheticColumn(retval, definition.getMisclassificationLabel());
                addSyntheticColumn(retval, definition.getMisclassificationEventlessLabel());
                addSyntheticColumn(retval, definition.getValidateMisclassificationLabel());
                addSyntheticColumn(retval, definition.getValidateMisclassificationEventlessLabel());
                addSyntheticColumn(retval, definition.getTestMisclassificationLabel());
                addSyntheticColumn(retval, definition.getTestMisclassificationEventlessLabel());

                addSyntheticColumn(retval, definition.getMisclassificationRate());
                addSyntheticColumn(retval, definition.getMisclassificationRateValidate());
                addSyntheticColumn(retval, definition.getMisclassificationRateTest());

                addSyntheticColumn(retval, definition.getKs());
                addSyntheticColumn(retval, definition.getValidateKs());
                addSyntheticColumn(retval, definition.getTestKs());

                addSyntheticColumn(retval, definition.getKsLabel());
                addSyntheticColumn(retval, definition.getValidateKsLabel());
                addSyntheticColumn(retval, definition.getTestKsLabel());

            }

            // Shared columns for the dependent label, event and counts, followed by label and
            // value pairs for each model statistic.
            addSyntheticColumn(retval, definition.getDependentVariableLabel());
            addSyntheticColumn(retval, definition.getEventLabel());
            addSyntheticColumn(retval, definition.getEventString());
            addSyntheticColumn(retval, definition.getCountUsedLabel());
            addSyntheticColumn(retval, definition.getCountUsed());
            addSyntheticColumn(retval, definition.getCountUnusedLabel());
            addSyntheticColumn(retval, definition.getCountUnused());
            addSyntheticColumn(retval, definition.getCountUsedTrain());
            addSyntheticColumn(retval, definition.getCountUnusedTrain());
            addSyntheticColumn(retval, definition.getCountUsedValidate());
            addSyntheticColumn(retval, definition.getCountUnusedValidate());
            addSyntheticColumn(retval, definition.getCountUsedTest());
            addSyntheticColumn(retval, definition.getCountUnusedTest());

            addSyntheticColumn(retval, definition.getMse());
            addSyntheticColumn(retval, definition.getMseLabel());
            addSyntheticColumn(retval, definition.getRootMse());
            addSyntheticColumn(retval, definition.getRootMseLabel());
            addSyntheticColumn(retval, definition.getFValue());
            addSyntheticColumn(retval, definition.getFValueLabel());
            addSyntheticColumn(retval, definition.getProbF());
            addSyntheticColumn(retval, definition.getProbFLabel());
            addSyntheticColumn(retval, definition.getRSquare());
            addSyntheticColumn(retval, definition.getRSquareLabel());
            addSyntheticColumn(retval, definition.getAdjustedRSquare());
            addSyntheticColumn(retval, definition.getAdjustedRSquareLabel());
            addSyntheticColumn(retval, definition.getAic());
            addSyntheticColumn(retval, definition.getAicLabel());
            addSyntheticColumn(retval, definition.getAicc());
            addSyntheticColumn(retval, definition.getAiccLabel());
            addSyntheticColumn(retval, definition.getSbc());
            addSyntheticColumn(retval, definition.getSbcLabel());
            addSyntheticColumn(retval, definition.getSse());
            addSyntheticColumn(retval, definition.getSseLabel());
            addSyntheticColumn(retval, definition.getNeg2LogLikelihood());
            addSyntheticColumn(retval, definition.getNeg2LogLikelihoodLabel());
            addSyntheticColumn(retval, definition.getBic());
            addSyntheticColumn(retval, definition.getBicLabel());
            addSyntheticColumn(retval, definition.getMaxRescaledRSquare());
            addSyntheticColumn(retval, definition.getMaxRescaledRSquareLabel());
            addSyntheticColumn(retval, definition.getGcv());
            addSyntheticColumn(retval, definition.getGcvLabel());
            addSyntheticColumn(retval, definition.getGacv());
            addSyntheticColumn(retval, definition.getGacvLabel());
            addSyntheticColumn(retval, definition.getUbre());
            addSyntheticColumn(retval, definition.getUbreLabel());

            // An empty run returns the column layout only.
            if (hasNoData){

                return retval;

            }

            try {

                boolean dependentCategorical = isDependentCategorical();

                if (dependentCategorical){

                    if (rocTable != null){

                        Collection<String> partitions = getPartitions();

                        for (String partition : partitions){

                            String partitionValue = outputValueToPartitionMap.get(partition);

                            // findKsRow and getMisclassification throw IOException when no row
                            // matches, which ends the loop with a severe error.
                            int ksRow = findKsRow(partitionValue);

                            double mcr = getMisclassification(partition);

                            // Misclassification falls to the default COMMA20.4 format in
                            // getFormattedValue.
                            String mcrFormatted = getFormattedValue(EnumFitModelStatistic.misclassification, mcr);

                            double sensitivity = rocTable.getDoubleAt(ksRow, "Sensitivity");
                            double specificity = rocTable.getDoubleAt(ksRow, "Specificity");
                            double oneMinusSpecificity = 1.0 - specificity;

                            // KS is recomputed from the KS row: sensitivity 0.85 and specificity
                            // 0.7 give 0.85 - 0.3 = 0.55.
                            double ks = sensitivity - oneMinusSpecificity;

                            String ksFormatted = getFormattedValue(EnumFitModelStatistic.ks, ks);

                            if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){

                                retval.addData(definition.getMisclassification(), mcrFormatted);
                                addLabelData(retval, definition.getMisclassificationLabel());
                                retval.addData(definition.getMisclassificationRate(), mcrFormatted);
                                retval.addData(definition.getKs(), ksFormatted);
                                addLabelData(retval, definition.getKsLabel());
                                // Eventless misclassification for this row, and its label, are
                                // written in the block below.

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(validateOutput)){

                                retval.addData(definition.getValidateMisclassification(), mcrFormatted);
                                addLabelData(retval, definition.getValidateMisclassificationLabel());
                                retval.addData(definition.getMisclassificationRateValidate(), mcrFormatted);
                                retval.addData(definition.getValidateKs(), ksFormatted);
                                addLabelData(retval, definition.getValidateKsLabel());
                                // Validate and test rows write the text "." as their eventless
                                // misclassification.
                                String eventLessMC = ".";
                                retval.addData(definition.getValidateMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getValidateMisclassificationEventlessLabel());

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(testOutput)){

                                retval.addData(definition.getTestMisclassification(), mcrFormatted);
                                addLabelData(retval, definition.getTestMisclassificationLabel());
                                retval.addData(definition.getMisclassificationRateTest(), mcrFormatted);
                                retval.addData(definition.getTestKs(), ksFormatted);
                                addLabelData(retval, definition.getTestKsLabel());
                                String eventLessMC = ".";
                                retval.addData(definition.getTestMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getTestMisclassificationEventlessLabel());

                                addCommonFitStatistics(retval, partition);

                            }

                        }

                    }

                    // Take the misclassification-eventless value from the model's fit statistics
                    // when the model is a numeric class tree; otherwise use a missing value.

                    double misclassificationEventless = Double.NaN;
                    // The formatted NaN stands in wherever the model has no eventless value.
                    String misclassificationEventlessFormatted = getFormattedValue(EnumFitModelStatistic.misclassificationEventless, misclassificationEventless);

                    {

                        String partition = "";

                        if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){

                            String eventLessMC = null;

                            // The stats map may hold a FitModelStatData or an already formatted
                            // String for this key.
                            if (modelData != null && modelData.getStatsMap() != null){
                                Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.misclassificationEventless);
                                if (statData != null){
                                    if (statData instanceof FitModelStatData){
                                        eventLessMC = ((FitModelStatData)statData).getFormattedValue();
                                    }
                                    else if (statData instanceof String){
                                        eventLessMC = (String)statData;
                                    }
                                }
                            }

                            if (EnumModelType.numericClassTree == modelType && eventLessMC != null){
                                retval.addData(definition.getMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getMisclassificationEventlessLabel());
                            }
                            else {
                                retval.addData(definition.getMisclassificationEventless(), misclassificationEventlessFormatted);
                                addLabelData(retval, definition.getMisclassificationEventlessLabel());
                            }

                        }
                        else if (partition != null && partition.equals(validateOutput)){

                            String eventLessMCValidate = null;

                            if (modelData.getStatsMap() != null){
                                Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.validateMisclassificationEventless);
                                if (statData != null){
                                    if (statData instanceof FitModelStatData){
                                        eventLessMCValidate = ((FitModelStatData)statData).getFormattedValue();
                                    }
                                    else if (statData instanceof String){
                                        eventLessMCValidate = (String)statData;
                                    }
                                }
                            }

                            if (EnumModelType.numericClassTree == modelType && eventLessMCValidate != null){
                                retval.addData(definition.getValidateMisclassificationEventless(), eventLessMCValidate);
                                addLabelData(retval, definition.getValidateMisclassificationEventlessLabel());
                            }
                            else {
                                retval.addData(definition.getValidateMisclassificationEventless(), misclassificationEventlessFormatted);
                                addLabelData(retval, definition.getValidateMisclassificationEventlessLabel());
                            }

                        }
                        else if (partition != null && partition.equals(testOutput)){

                            String eventLessMCTest = null;

                            if (modelData.getStatsMap() != null){
                                Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.testMisclassificationEventless);
                                if (statData != null){
                                    if (statData instanceof FitModelStatData){
                                        eventLessMCTest = ((FitModelStatData)statData).getFormattedValue();
                                    }
                                    else if (statData instanceof String){
                                        eventLessMCTest = (String)statData;
                                    }
                                }
                            }

                            if (EnumModelType.numericClassTree == modelType && eventLessMCTest != null){
                                retval.addData(definition.getTestMisclassificationEventless(), eventLessMCTest);
                                addLabelData(retval, definition.getTestMisclassificationEventlessLabel());
                            }
                            else {
                                retval.addData(definition.getTestMisclassificationEventless(), misclassificationEventlessFormatted);
                                addLabelData(retval, definition.getTestMisclassificationEventlessLabel());
                            }

                        }

                    }

                }
                else {

                    Collection<String> partitions = getPartitions();

                    // A partition label missing from errorStatsMap writes nothing for that
                    // partition.
                    for (String partition : partitions){

                        ErrorStats errorStats = errorStatsMap.get(partition);

                        if (errorStats != null){

                            String aseFormatted = getFormattedValue(EnumFitModelStatistic.ase, errorStats.getAse());

                            String aseWeightedFormatted = getFormattedValue(EnumFitModelStatistic.aseWeighted, errorStats.getWeightedAse());

                            if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){
                                retval.addData(definition.getAse(), aseFormatted);
                                addLabelData(retval, definition.getAseLabel());
                                retval.addData(definition.getAseWeighted(), aseWeightedFormatted);
                                addLabelData(retval, definition.getAseWeightedLabel());
                                // MSE reuses the frequency-weighted ASE text.
                                retval.addData(definition.getMeanSquaredError(), aseFormatted);

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(validateOutput)){
                                retval.addData(definition.getValidateAse(), aseFormatted);
                                addLabelData(retval, definition.getValidateAseLabel());
                                retval.addData(definition.getValidateAseWeighted(), aseWeightedFormatted);
                                addLabelData(retval, definition.getValidateAseWeightedLabel());
                                retval.addData(definition.getMeanSquaredErrorValidate(), aseFormatted);

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(testOutput)){
                                retval.addData(definition.getTestAse(), aseFormatted);
                                addLabelData(retval, definition.getTestAseLabel());
                                retval.addData(definition.getTestAseWeighted(), aseWeightedFormatted);
                                addLabelData(retval, definition.getTestAseWeightedLabel());
                                retval.addData(definition.getMeanSquaredErrorTest(), aseFormatted);

                                addCommonFitStatistics(retval, partition);

                            }

                        }

                    }

                }

            } catch (IOException e){

                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);

            }

        }

        return retval;

    }
	
	
	/**
	 * Tall variant with one row per partition and unformatted numeric values. Categorical runs
	 * write misclassification, rate, KS and eventless misclassification per partition; numeric
	 * runs write ASE, weighted ASE and MSE. addCommonTallFitStatistics then adds model statistics
	 * for train or unpartitioned rows, special missing values for other rows, and the row counts.
	 */
	private SimpleInternalResult getFitStatsTallResult()
	{
        SimpleInternalResult retval = null;
        ResultDefinition resultDefinition = this.definition.getFitStatsTallResultDefinition();
        if (resultDefinition != null)
        {
        	retval = new SimpleInternalResult(_queryProperties, resultDefinition);
        	this.addSyntheticColumn(retval, this.definition.getTallPartition());
        	// The partition column comes first, then the type-specific measures, the counts and
        	// the model statistics.
        	boolean isCategorical = this.isDependentCategorical();
        	if(!isCategorical){
        		this.addSyntheticColumn(retval, this.definition.getTallAse());
        		this.addSyntheticColumn(retval, this.definition.getTallAseWeighted());
        		this.addSyntheticColumn(retval, this.definition.getTallMeanSquaredError());
        	} else {
        		this.addSyntheticColumn(retval, this.definition.getTallMisclassification());
	        	this.addSyntheticColumn(retval, this.definition.getTallMisclassificationEventless());
	        	this.addSyntheticColumn(retval, this.definition.getTallMisclassificationRate());
	        	this.addSyntheticColumn(retval, this.definition.getTallKs());
        	}
        	
        	this.addSyntheticColumn(retval, this.definition.getTallCountUsed());
        	this.addSyntheticColumn(retval, this.definition.getTallCountUnused());
        	        	
        	this.addSyntheticColumn(retval, this.definition.getTallMse());
        	this.addSyntheticColumn(retval, this.definition.getTallRootMse());
        	this.addSyntheticColumn(retval, this.definition.getTallFValue());
        	this.addSyntheticColumn(retval, this.definition.getTallProbF());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallRSquare());
        	this.addSyntheticColumn(retval, this.definition.getTallAdjustedRSquare());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallAic());
        	this.addSyntheticColumn(retval, this.definition.getTallAicc());
        	this.addSyntheticColumn(retval, this.definition.getTallSbc());
        	this.addSyntheticColumn(retval, this.definition.getTallSse());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallNeg2LogLikelihood());
        	
        	this.addSyntheticColumn(retval, this.definition.getTallBic());
        	this.addSyntheticColumn(retval, this.definition.getTallMaxRescaledRSquare());
        	this.addSyntheticColumn(retval, this.definition.getTallGcv());
        	this.addSyntheticColumn(retval, this.definition.getTallGacv());
        	this.addSyntheticColumn(retval, this.definition.getTallUbre());        	
        	
        	if(hasNoData){
        		return retval;
        	}

        	try
        	{
        		boolean dependentCategorical = isDependentCategorical();
        		if(dependentCategorical){
        			//Misclassification(Eventless): a numeric class tree writes the value from the model statistics
        			//when there is one, otherwise the formatted missing value is written.
        			double misclassificationEventless = Double.NaN;
        			String eventLessMCFormatted = this.getFormattedValue(EnumFitModelStatistic.misclassificationEventless, misclassificationEventless);
        			Double eventLessMC = null;
        			// Here the stats map value must be a FitModelStatData or a Double; a String
        			// form is ignored.
        			if(modelData != null && modelData.getStatsMap() != null){
        				Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.misclassificationEventless);
        				if(statData != null){
        					if(statData instanceof FitModelStatData){
        						eventLessMC = ((FitModelStatData)statData).getValue();
        					} else if(statData instanceof Double){
        						eventLessMC = (Double)statData;
        					}
        				}
        			}
        			if (rocTable != null)
		        	{
        				Collection<String> partitions = getPartitions();        				
            			for (String partition : partitions) {
            				String partitionValue = outputValueToPartitionMap.get(partition);
		        			// The partition label is written before the lookups, so a failed
		        			// lookup leaves that partition's row started.
		        			retval.addData(this.definition.getTallPartition(), partition);

		        			int ksRow = findKsRow(partitionValue);
		        			double mcr = getMisclassification(partition);
		        			double sensitivity = rocTable.getDoubleAt(ksRow, "Sensitivity");
		        			double specificity = rocTable.getDoubleAt(ksRow, "Specificity");
		        			double oneMinusSpecificity = 1.0 - specificity;
		        			double ks = sensitivity - oneMinusSpecificity;

		        			//Misclassification and Misclassification Rate carry the same value.
		        			retval.addData(this.definition.getTallMisclassification(), Double.valueOf(mcr));
		        			retval.addData(this.definition.getTallMisclassificationRate(), Double.valueOf(mcr));
		        			retval.addData(this.definition.getTallKs(), Double.valueOf(ks));
		        			// The train or unpartitioned row carries the model-level eventless
		        			// misclassification; the other partition rows leave it as NaN.
		        			if (!(partition.isEmpty() || partition.equals(trainOutput))) {
		        				retval.addData(this.definition.getTallMisclassificationEventless(), Double.valueOf(Double.NaN));
		        			} else if(EnumModelType.numericClassTree == modelType && eventLessMC != null){
		        				retval.addData(this.definition.getTallMisclassificationEventless(), eventLessMC);
		        			} else {
		        				retval.addData(this.definition.getTallMisclassificationEventless(), eventLessMCFormatted);
		        			}

		        			this.addCommonTallFitStatistics(retval, partition);
            			}
		        	}
        			// Without a ROC table there are no partition rows, so the model-level value is
        			// added on its own. Only a numeric class tree with a stored value writes the
        			// number. Every other case writes the formatted NaN as text.
        			if (rocTable == null) {
        				if(EnumModelType.numericClassTree == modelType && eventLessMC != null){
        					retval.addData(this.definition.getTallMisclassificationEventless(), eventLessMC);
        				} else {
        					retval.addData(this.definition.getTallMisclassificationEventless(), eventLessMCFormatted);
        				}
        			}
        		} else {
        			Collection<String> partitions = getPartitions();
        			for (String partition : partitions) {		        			
	        			retval.addData(this.definition.getTallPartition(), partition);
	        			// The partition label is written even when no ErrorStats exist for it.
	        			ErrorStats errorStats = errorStatsMap.get(partition);
	        			if (errorStats != null)
					    {
	        				retval.addData(this.definition.getTallAse(), Double.valueOf(errorStats.getAse()));
	        				retval.addData(this.definition.getTallAseWeighted(), Double.valueOf(errorStats.getWeightedAse()));
	        				retval.addData(this.definition.getTallMeanSquaredError(), Double.valueOf(errorStats.getAse()));
	        				this.addCommonTallFitStatistics(retval, partition);
	        			}
        			}
        		}        			
        	}
        	catch (IOException e)
        	{
        		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        		DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
        		dataErrorHandler.addError(dataError);
        	}
        }

        return retval;
	}
	
	
	/**
	 * Returns the event as users see it when the definition has an event label column. Numeric
	 * class trees use the bin text from currentEventLevel; numeric dependents show "." as the
	 * localized missing text and otherwise apply the dependent's format; blank character events
	 * also show the missing text. Otherwise the raw event is returned.
	 */
	private String getFormattedEvent(){
		String selectedEventLevel = event;
		String formattedEvent = selectedEventLevel;
		GenericSyntheticColumn eventLabelCol = this.definition.getEventLabel();
		if(eventLabelCol != null && selectedEventLevel != null){
			// Requires runNumericClassEventLevel to have stored currentEventLevel.
			if(EnumModelType.numericClassTree == modelType) {
				formattedEvent = currentEventLevel.getEventString();
			} else if(isDependentNumeric()){
				if (".".equals(selectedEventLevel)) {
					formattedEvent = getStringResourceForLanguageLocale("missing.txt");
				} else {
					//Apply the format of the numeric dependent variable to the event value.
					String format=getFormatForVisibleOrHiddenBirdName(definition.getDependentVariable());
					// Parsing here needs numeric event text, which holds for a numeric dependent.
					double value = Double.parseDouble(selectedEventLevel);
					formattedEvent = getFormattedString(	format, 
															value); 
				}
			} else { //not a numeric class tree and the dependent is not numeric.
					if(selectedEventLevel.trim().isEmpty()){
						formattedEvent = getStringResourceForLanguageLocale("missing.txt");
					}
				}
			}
		return formattedEvent;
	}
	
	/**
	 * Train or unpartitioned rows get the dependent label, the event label with the formatted
	 * event substituted, the raw event, every model statistic with its label, and the overall
	 * counts; the train row also gets train counts. Validate and test rows get only their own used
	 * and unused counts.
	 */
	private void addCommonFitStatistics(SimpleInternalResult result, String partition)
	{
		boolean outputLabels = partition.isEmpty() || partition.equals(trainOutput);
		if(outputLabels){
			String dependentVariableBirdName = this.definition.getDependentVariable();
			String dependentVariableLabel = this.getLabelForBirdName(dependentVariableBirdName);
			result.addData(this.definition.getDependentVariableLabel(), dependentVariableLabel);
	
			String eventLabel="";
			String selectedEventLevel = event;
			GenericSyntheticColumn eventLabelCol = this.definition.getEventLabel();
			// Without an event label column or event, the label stays "".
			if(eventLabelCol != null && selectedEventLevel != null){
				String formattedEvent = getFormattedEvent(); 
				String eventLabelNeedsSubstitution = eventLabelCol.getLabel();
				eventLabel = StringUtil.replaceTextParameter(eventLabelNeedsSubstitution, formattedEvent, 
						this._queryProperties.getClientLocale());
			}
			result.addData(eventLabelCol, eventLabel);

			// The raw event, not the formatted one, is written to the event string column.
			String eventString = selectedEventLevel == null ? "" : selectedEventLevel;
			result.addData(this.definition.getEventString(), eventString);
	
			this.addStatistic(result, this.definition.getMse(), this.definition.getMseLabel(), EnumFitModelStatistic.mse);
			this.addStatistic(result, this.definition.getRootMse(), this.definition.getRootMseLabel(), EnumFitModelStatistic.rootMse);
			this.addStatistic(result, this.definition.getFValue(), this.definition.getFValueLabel(), EnumFitModelStatistic.fValue);
			this.addStatistic(result, this.definition.getProbF(), this.definition.getProbFLabel(), EnumFitModelStatistic.probF);
	
			this.addStatistic(result, this.definition.getRSquare(), this.definition.getRSquareLabel(), EnumFitModelStatistic.rSquare);
			this.addStatistic(result, this.definition.getAdjustedRSquare(), this.definition.getAdjustedRSquareLabel(), EnumFitModelStatistic.adjustedRSquare);
	
			this.addStatistic(result, this.definition.getAic(), this.definition.getAicLabel(), EnumFitModelStatistic.aic);
			this.addStatistic(result, this.definition.getAicc(), this.definition.getAiccLabel(), EnumFitModelStatistic.aicc);
			this.addStatistic(result, this.definition.getSbc(), this.definition.getSbcLabel(), EnumFitModelStatistic.sbc);
			this.addStatistic(result, this.definition.getSse(), this.definition.getSseLabel(), EnumFitModelStatistic.sse);
	
			this.addStatistic(result, this.definition.getNeg2LogLikelihood(), this.definition.getNeg2LogLikelihoodLabel(), EnumFitModelStatistic.neg2LogLikelihood);
	
			this.addStatistic(result, this.definition.getBic(), this.definition.getBicLabel(), EnumFitModelStatistic.bic);
	
			this.addStatistic(result, this.definition.getMaxRescaledRSquare(), this.definition.getMaxRescaledRSquareLabel(), EnumFitModelStatistic.maxRescaledRSquare);
	
			this.addStatistic(result, this.definition.getGcv(), this.definition.getGcvLabel(), EnumFitModelStatistic.gcv);
			this.addStatistic(result, this.definition.getGacv(), this.definition.getGacvLabel(), EnumFitModelStatistic.gacv);
			this.addStatistic(result, this.definition.getUbre(), this.definition.getUbreLabel(), EnumFitModelStatistic.ubre);
	
			// The empty label makes getCountUsedValue and getCountReadValue fall back to totals.
			this.addCountValues(result, "", this.definition.getCountUsed(), this.definition.getCountUnused(), outputLabels);
			// An unpartitioned run has trainOutput "", so it also writes train counts with the
			// empty label.
			if (partition.equals(this.trainOutput))
			{
				this.addCountValues(result, partition, this.definition.getCountUsedTrain(), this.definition.getCountUnusedTrain(), false);
			}
		} else {
			if (partition.equals(this.validateOutput))
			{
				this.addCountValues(result, partition, this.definition.getCountUsedValidate(), this.definition.getCountUnusedValidate(), outputLabels);
			} else if (partition.equals(this.testOutput)){
				this.addCountValues(result, partition, this.definition.getCountUsedTest(), this.definition.getCountUnusedTest(), outputLabels);
			}
		}
	}
	private void addCommonTallFitStatistics(SimpleInternalResult result, String partition)
	{
		// Train or unpartitioned rows get each model statistic as a number; other rows get the SAS
		// special missing value for "_" in every statistic column.
		boolean outputLabels = partition.isEmpty() || partition.equals(trainOutput);
		if(outputLabels){
			this.addTallStatistic(result, this.definition.getTallAse(), EnumFitModelStatistic.ase);
	
			this.addTallStatistic(result, this.definition.getTallMse(), EnumFitModelStatistic.mse);
			this.addTallStatistic(result, this.definition.getTallRootMse(), EnumFitModelStatistic.rootMse);
			this.addTallStatistic(result, this.definition.getTallFValue(), EnumFitModelStatistic.fValue);
			this.addTallStatistic(result, this.definition.getTallProbF(), EnumFitModelStatistic.probF);
			
			this.addTallStatistic(result, this.definition.getTallRSquare(), EnumFitModelStatistic.rSquare);
			this.addTallStatistic(result, this.definition.getTallAdjustedRSquare(), EnumFitModelStatistic.adjustedRSquare);
	
			this.addTallStatistic(result, this.definition.getTallAic(), EnumFitModelStatistic.aic);
			this.addTallStatistic(result, this.definition.getTallAicc(), EnumFitModelStatistic.aicc);
			this.addTallStatistic(result, this.definition.getTallSbc(), EnumFitModelStatistic.sbc);
			this.addTallStatistic(result, this.definition.getTallSse(), EnumFitModelStatistic.sse);
	
			this.addTallStatistic(result, this.definition.getTallNeg2LogLikelihood(), EnumFitModelStatistic.neg2LogLikelihood);
	
			this.addTallStatistic(result, this.definition.getTallBic(), EnumFitModelStatistic.bic);
			this.addTallStatistic(result, this.definition.getTallMaxRescaledRSquare(), EnumFitModelStatistic.maxRescaledRSquare);
	
			this.addTallStatistic(result, this.definition.getTallGcv(), EnumFitModelStatistic.gcv);
			this.addTallStatistic(result, this.definition.getTallGacv(), EnumFitModelStatistic.gacv);
			this.addTallStatistic(result, this.definition.getTallUbre(), EnumFitModelStatistic.ubre);
		} else {
			result.addData(this.definition.getTallAse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallMse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallRootMse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallFValue(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallProbF(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallRSquare(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallAdjustedRSquare(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallAic(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallAicc(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallSbc(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallSse(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallNeg2LogLikelihood(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallBic(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallMaxRescaledRSquare(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			
			result.addData(this.definition.getTallGcv(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallGacv(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
			result.addData(this.definition.getTallUbre(), Double.valueOf(SASMissingValueUtil.getMissingValue("_")));
		}
		// Counts are written for every row whatever its partition.
		this.addTallCountValues(result, partition, this.definition.getTallCountUsed(), this.definition.getTallCountUnused());
	}

	/**
	 * Looks up one statistic in the model's stats map, accepting a preformatted String or a
	 * FitModelStatData; any other value, or no model or map, yields "". The label column is
	 * written alongside.
	 */
	private void addStatistic(SimpleInternalResult result, GenericSyntheticColumn synthetic, GenericSyntheticColumn labelSynthetic, EnumFitModelStatistic stat)
	{
		String value = null;
		if (this.modelData != null)
		{
			Map<EnumFitModelStatistic, Object> statsMap = this.modelData.getStatsMap();
			if (statsMap != null)
			{
				Object statsMapObj = statsMap.get(stat);
				if (statsMapObj instanceof String)
				{
					value = (String)statsMapObj;
				}
				else if (statsMapObj instanceof FitModelStatData)
				{
					value = ((FitModelStatData)statsMapObj).getFormattedValue();
				}
				if (value == null)
				{
					value = "";
				}
			}
			else
			{
				value = "";
			}
		}
		else
		{
			value = "";
		}
		this.addLabelData(result, labelSynthetic);
		result.addData(synthetic, value);
	}

	/**
	 * Numeric counterpart of addStatistic: accepts a Double or a FitModelStatData and otherwise
	 * writes the special missing value for "_".
	 */
	private void addTallStatistic(SimpleInternalResult result, GenericSyntheticColumn synthetic, EnumFitModelStatistic stat)
	{
		Double value = null;
		if (this.modelData != null)
		{
			Map<EnumFitModelStatistic, Object> statsMap = this.modelData.getStatsMap();
			if (statsMap != null)
			{
				Object statsMapObj = statsMap.get(stat);
				if (statsMapObj instanceof Double)
				{
					value = (Double)statsMapObj;
				}
				else if (statsMapObj instanceof FitModelStatData)
				{
					value = ((FitModelStatData)statsMapObj).getValue();
				}
				if (value == null)
				{
					value = SASMissingValueUtil.getMissingValue("_");
				}
			}
			else
			{
				value = SASMissingValueUtil.getMissingValue("_");
			}
		}
		else
		{
			value = SASMissingValueUtil.getMissingValue("_");
		}
		result.addData(synthetic, value);
	}

	/**
	 * Chooses the SAS format per statistic: NLPVALUE14.5 for the F probability, COMMA20.2 for aic,
	 * aicc, fValue, sbc and bic, BEST8. for adjusted R-square, and COMMA20.4 for every other
	 * statistic and for a null one.
	 */
	private String getFormattedValue(EnumFitModelStatistic stat, double value)
	{
		final String format;
		if (stat != null)
		{
			switch (stat)
			{
				case probF:
				{
					format = "NLPVALUE14.5";
				}
				break;
				
				case aic:
				case aicc:
				case fValue:
				case sbc:
				case bic:
				{
					format = "COMMA20.2";
				}
				break;

				case adjustedRSquare:
				{
					format = "BEST8.";
				}
				break;
				
				default:
				{
					format = "COMMA20.4";
				}
			}
		}
		else
		{
			format = "COMMA20.4";
		}
		// The value is formatted through getFormattedString with the chosen format.
		String retval = getFormattedString(format, value);
		return retval;
	}

	/**
	 * Writes the used and unused counts for one partition label, with labels only when asked.
	 */
	private void addCountValues(SimpleInternalResult result, String partition, GenericSyntheticColumn countUsedSynthetic, GenericSyntheticColumn countUnusedSynthetic, boolean outputLabels)
	{
		double countUsed = this.getCountUsedValue(partition);
		if(outputLabels){
			this.addLabelData(result, this.definition.getCountUsedLabel());
		}
		result.addData(countUsedSynthetic, this.getCountString(countUsed));

		double countRead = this.getCountReadValue(partition);
		// Unused is read minus used: read 1000 and used 950 give 50. An unknown read count stays
		// NaN and shows the localized unknown text.
		double countUnused = Double.isNaN(countRead) ? countRead : countRead - countUsed;
		// An unused count of exactly 0 is written as empty text, and its label column is emptied
		// too.
		if (countUnused == 0)
		{
			if(outputLabels){
				result.addData(this.definition.getCountUnusedLabel(), "");
			}
			result.addData(countUnusedSynthetic, "");
		}
		else
		{
			if(outputLabels){
				this.addLabelData(result, this.definition.getCountUnusedLabel());
			}
			result.addData(countUnusedSynthetic, this.getCountString(countUnused));
		}
	}	
	
	
	/**
	 * Numeric counterpart of addCountValues: both counts are written as numbers, with NaN passed
	 * through for unknown values.
	 */
	private void addTallCountValues(SimpleInternalResult result, String partition, GenericSyntheticColumn countUsedSynthetic, GenericSyntheticColumn countUnusedSynthetic)
	{
		double countUsed = this.getCountUsedValue(partition);
		result.addData(countUsedSynthetic, Double.valueOf(countUsed));
		
		double countRead = this.getCountReadValue(partition);
		double countUnused = Double.isNaN(countRead) ? countRead : countRead - countUsed;
		result.addData(countUnusedSynthetic, Double.valueOf(countUnused));
	}

	/**
	 * Builds the KS table from the ROC row whose KS flag is 1 for each non-test partition: cutoff,
	 * sensitivity, 1 - specificity and their difference as the maximum separation. Example:
	 * sensitivity 0.9 and specificity 0.75 give 1 - specificity 0.25 and a separation of 0.65.
	 */
	private SimpleInternalResult getKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getKsResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getKsPartition();
			addSyntheticColumn(retval,definition.getKsSensitivity());
			addSyntheticColumn(retval,definition.getKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getKsMaxSeparation());
			addSyntheticColumn(retval,definition.getKsCutOff());
			addSyntheticColumn(retval,partitionSynthetic);
			if (hasNoData) {
				return retval;
			}
			// Without a partition column the separation column is relabelled as a train statistic.
			if (partitionInfo != null && partitionSynthetic == null ) {
				GenericSyntheticColumn ksMaxSeparation = definition.getKsMaxSeparation();
				if (ksMaxSeparation != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.ks.train.max.separation.txt", _queryProperties.getClientLocale());
					ksMaxSeparation.setLabel(label);
				}
			}
			if (rocTable != null) {
				try {
					Collection<String> partitions = getPartitions();
					for (String partition : partitions) {
						// Skips test rows only when a test level exists.
						if (!testOutput.equals("") && partition.equals(testOutput)) {
							continue;
						}
						String partitionValue = outputValueToPartitionMap.get(partition);
						int row = findKsRow(partitionValue);
						double cutoff = rocTable.getDoubleAt(row, "CutOff");
						double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
						double specificity = rocTable.getDoubleAt(row, "Specificity");
						double oneMinusSpecificity =  1 - specificity;
						double maxSeparation = sensitivity - oneMinusSpecificity;
						if (okToOutput(partition, partitionSynthetic) ) {
							retval.addData(definition.getKsSensitivity(), sensitivity);
							retval.addData(definition.getKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
							retval.addData(definition.getKsSensitivity(), oneMinusSpecificity); 
							retval.addData(definition.getKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
						}
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			} 
		}
		return retval;
	}

	/**
	 * Same KS table as getKsResult but test rows are allowed, limited only by okToOutput.
	 */
	private SimpleInternalResult getKsWithTestResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWithTestKsResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			GenericSyntheticColumn partitionSynthetic = definition.getWithTestKsPartition();
			addSyntheticColumn(retval,definition.getWithTestKsSensitivity());
			addSyntheticColumn(retval,definition.getWithTestKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWithTestKsMaxSeparation());
			addSyntheticColumn(retval,definition.getWithTestKsCutOff());
			addSyntheticColumn(retval,partitionSynthetic);
			if (hasNoData) {
				return retval;
			}
			if (partitionInfo != null && partitionSynthetic == null ) {
				GenericSyntheticColumn ksMaxSeparation = definition.getWithTestKsMaxSeparation();
				if (ksMaxSeparation != null) {
					String label = LocalizeHelper.getLocalizedToken("assessment.ks.train.max.separation.txt", _queryProperties.getClientLocale());
					ksMaxSeparation.setLabel(label);
				}
			}
			if (rocTable != null) {
				try {
					Collection<String> partitions = getPartitions();
					for (String partition : partitions) {
						String partitionValue = outputValueToPartitionMap.get(partition);
						int row = findKsRow(partitionValue);
						double cutoff = rocTable.getDoubleAt(row, "CutOff");
						double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
						double specificity = rocTable.getDoubleAt(row, "Specificity");
						double oneMinusSpecificity =  1 - specificity;
						double maxSeparation = sensitivity - oneMinusSpecificity;
						if (okToOutput(partition, partitionSynthetic) ) {
							retval.addData(definition.getWithTestKsSensitivity(), sensitivity);
							retval.addData(definition.getWithTestKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getWithTestKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getWithTestKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
							retval.addData(definition.getWithTestKsSensitivity(), oneMinusSpecificity); 
							retval.addData(definition.getWithTestKsOneMinusSpecificity(), oneMinusSpecificity);
							retval.addData(definition.getWithTestKsMaxSeparation(), maxSeparation);
							retval.addData(definition.getWithTestKsCutOff(), cutoff);
							retval.addData(partitionSynthetic, partition);
						}						
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			} 
		}
		return retval;
	}

	/**
	 * Decides whether a partition's rows go into a result that may have a partition column: null
	 * labels never, the unpartitioned "" always, train only when there is no partition column, and
	 * train, validate or test when there is one. Example: with no partition column, the validate
	 * label returns false.
	 */
	private boolean okToOutput(String partition, GenericSyntheticColumn partitionSynthetic) {
		if (partition == null) {
			return false;
		}
		boolean cond1 = partition.isEmpty();
		if (cond1) {
			return true;
		}
		boolean cond2 = (partitionSynthetic == null && partition.equals(trainOutput));
		if (cond2) {
			return true;
		}
		boolean cond3 = (partitionSynthetic != null && ( partition.equals(trainOutput)|| partition.equals(validateOutput) || partition.equals(testOutput)));
		if (cond3) {
			return true;
		}
		return false;
	}


	/**
	 * Needs both the result definition and a ROC table to create a result; rows are written only
	 * for the validate partition of a partitioned run.
	 */
	private SimpleInternalResult getValidateKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getValidateKsResultDefinition();
		if (resultDefinition != null && rocTable != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval,definition.getValidateKsSensitivity());
			addSyntheticColumn(retval,definition.getValidateKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getValidateKsMaxSeparation());
			addSyntheticColumn(retval,definition.getValidateKsCutOff());
			if (hasNoData) {
				return retval;
			}
			try {
				Collection<String> partitions = getPartitions();
				for (String partition : partitions) {
					String partitionValue = outputValueToPartitionMap.get(partition);
					int row = findKsRow(partitionValue);
					double cutoff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					double oneMinusSpecificity =  1 - specificity;
					double maxSeparation = sensitivity - oneMinusSpecificity;
					if (partitionInfo != null && partition.equals(validateOutput) ) {
						retval.addData(definition.getValidateKsSensitivity(), sensitivity);
						retval.addData(definition.getValidateKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getValidateKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getValidateKsCutOff(), cutoff);
						retval.addData(definition.getValidateKsSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getValidateKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getValidateKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getValidateKsCutOff(), cutoff);
					} 
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	/**
	 * Needs both the result definition and a ROC table; rows are written only for the test
	 * partition of a partitioned run.
	 */
	private SimpleInternalResult getTestKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getTestKsResultDefinition();
		if (resultDefinition != null && rocTable != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval,definition.getTestKsSensitivity());
			addSyntheticColumn(retval,definition.getTestKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getTestKsMaxSeparation());
			addSyntheticColumn(retval,definition.getTestKsCutOff());
			if (hasNoData) {
				return retval;
			}

			try {
				Collection<String> partitions = getPartitions();
				for (String partition : partitions) {
					String partitionValue = outputValueToPartitionMap.get(partition);
					int row = findKsRow(partitionValue);
					double cutoff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					double oneMinusSpecificity =  1 - specificity;
					double maxSeparation = sensitivity - oneMinusSpecificity;
					if (partitionInfo != null && partition.equals(testOutput) ) {
						retval.addData(definition.getTestKsSensitivity(), sensitivity);
						retval.addData(definition.getTestKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getTestKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getTestKsCutOff(), cutoff);
						retval.addData(definition.getTestKsSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getTestKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getTestKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getTestKsCutOff(), cutoff);
					} 
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	/**
	 * Lays KS values for train, validate and test side by side; the unpartitioned row fills the
	 * validate and test groups with NaN. Without a ROC table no result is created.
	 */
	private SimpleInternalResult getWideKsResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition.getWideKsResultDefinition();
		if (resultDefinition != null && rocTable != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);
			addSyntheticColumn(retval,definition.getWideKsSensitivity());
			addSyntheticColumn(retval,definition.getWideKsOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWideKsMaxSeparation());
			addSyntheticColumn(retval,definition.getWideKsCutOff());
			addSyntheticColumn(retval,definition.getWideKsValidateSensitivity());
			addSyntheticColumn(retval,definition.getWideKsValidateOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWideKsValidateMaxSeparation());
			addSyntheticColumn(retval,definition.getWideKsValidateCutOff());
			addSyntheticColumn(retval,definition.getWideKsTestSensitivity());
			addSyntheticColumn(retval,definition.getWideKsTestOneMinusSpecificity());
			addSyntheticColumn(retval,definition.getWideKsTestMaxSeparation());
			addSyntheticColumn(retval,definition.getWideKsTestCutOff());

			if (hasNoData) {
				return retval;
			}

			try {
				Collection<String> partitions = getPartitions();
				for (String partition : partitions) {
					String partitionValue = outputValueToPartitionMap.get(partition);
					int row = findKsRow(partitionValue);
					double cutoff = rocTable.getDoubleAt(row, "CutOff");
					double sensitivity = rocTable.getDoubleAt(row, "Sensitivity");
					double specificity = rocTable.getDoubleAt(row, "Specificity");
					double oneMinusSpecificity =  1 - specificity;
					double maxSeparation = sensitivity - oneMinusSpecificity;
					if ((partition != null) && (partition.isEmpty()  || partition.equals(trainOutput)) ) {
						retval.addData(definition.getWideKsSensitivity(), sensitivity);
						retval.addData(definition.getWideKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsCutOff(), cutoff);
						retval.addData(definition.getWideKsSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getWideKsOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsCutOff(), cutoff);
						if (partition.isEmpty() ) {
							retval.addData(definition.getWideKsValidateSensitivity(), Double.NaN);
							retval.addData(definition.getWideKsValidateOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsValidateMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsValidateCutOff(), Double.NaN);
							retval.addData(definition.getWideKsValidateSensitivity(), Double.NaN); 
							retval.addData(definition.getWideKsValidateOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsValidateMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsValidateCutOff(), Double.NaN);
							retval.addData(definition.getWideKsTestSensitivity(), Double.NaN);
							retval.addData(definition.getWideKsTestOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsTestMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsTestCutOff(), Double.NaN);
							retval.addData(definition.getWideKsTestSensitivity(), Double.NaN); 
							retval.addData(definition.getWideKsTestOneMinusSpecificity(), Double.NaN);
							retval.addData(definition.getWideKsTestMaxSeparation(), Double.NaN);
							retval.addData(definition.getWideKsTestCutOff(), Double.NaN);
						}
					}
					if (partitionInfo != null && partition.equals(validateOutput) ) {
						retval.addData(definition.getWideKsValidateSensitivity(), sensitivity);
						retval.addData(definition.getWideKsValidateOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsValidateMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsValidateCutOff(), cutoff);
						retval.addData(definition.getWideKsValidateSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getWideKsValidateOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsValidateMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsValidateCutOff(), cutoff);
					} else if (partitionInfo != null && partition.equals(testOutput) ) {
						retval.addData(definition.getWideKsTestSensitivity(), sensitivity);
						retval.addData(definition.getWideKsTestOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsTestMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsTestCutOff(), cutoff);
						retval.addData(definition.getWideKsTestSensitivity(), oneMinusSpecificity); 
						retval.addData(definition.getWideKsTestOneMinusSpecificity(), oneMinusSpecificity);
						retval.addData(definition.getWideKsTestMaxSeparation(), maxSeparation);
						retval.addData(definition.getWideKsTestCutOff(), cutoff);
					}
				}
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	// Stores the train, validate and test comparison data in the generated table cache under the definition's id.
	private boolean createComparisonDataCacheEntry() {
		// Does nothing without a comparison-data id; the step always returns true.
		String cacheId = definition.getComparisonData();
		if (cacheId != null) {
			GeneratedTableCache cache = getGeneratedTableCache();
			// clearCacheIfNeeded runs for the id before the new entry is added.
			clearCacheIfNeeded(cacheId);
			ModelComparisonCacheEntry cacheEntry = new ModelComparisonCacheEntry(cacheId, getLastModifiedTime(),
					comparisonData, validateComparisonData, testComparisonData, _queryProperties.getExecutionListener(),
					getRootDataIdentifiers());
			// The entry holds the comparison objects built up by mergeModelComparisonData, any of
			// which may still be null.
			cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
		}
		return true;
	}		
	
	private boolean createScoreTableCacheEntry() {		
		// The score table was kept from deletion in runBuildModel exactly when this id is set.
		if (definition.getScoredTableId() == null) {
			// No scored table id, so there is nothing to cache
			return true;
		}
		
		String cacheId = definition.getScoredTableId();
		if (cacheId != null) {
			GeneratedTableCache cache = getGeneratedTableCache();
			// An entry already cached under the id is left in place and no new one is made.
			if (cache.get(cacheId, _queryProperties.getExecutionListener()) != null) {
				return true;
			}
						
			GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();
			// The data source wraps the copied or scored table named by getScoreTableName.
			LasrTempTableDataSource scoreTable = createGeneratedLasrDataSource(getScoreTableName(), generatedExtendedColumnInfo);			
			ScoreTableCacheEntry cacheEntry = new ScoreTableCacheEntry(cacheId, getLastModifiedTime(), scoreTable, _queryProperties.getExecutionListener(), getRootDataIdentifiers());
			cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
		}
		return true;
	}
	
	/**
	 * Prefers the copied score table; getLasrTableName also relies on this accessor.
	 */
	public String getScoreTableName() {
		return copiedScoreTableName == null ? scoreTableName : copiedScoreTableName;
	}
	
	/**
	 * Does nothing when the column or the format is missing.
	 */
	private void setFormat(GenericSyntheticColumn syntheticColumn, String dependentFormat) {
		if (syntheticColumn != null && dependentFormat != null) {
			syntheticColumn.setFormat(dependentFormat);
		}
	}
	
	/**
	 * Returns the first ROC row whose CutOff equals the definition's cutoff within the query's
	 * comparison epsilon and whose trimmed partition value matches. A null or empty partitionValue
	 * matches any partition. Example: rows (0.49, T), (0.50, T) and (0.50, V) with cutoff 0.50 and
	 * value V return the third row; no match throws IOException.
	 */
	private int findCutoffRow(String partitionValue) throws IOException {
		int retval = -1;
		
		double definitionCutoff = definition.getCutOff();
		double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();		
		int numRows = rocTable.getRowCount();
		for (int row = 0; row < numRows; row++) {
			double cutoff = rocTable.getDoubleAt(row, "CutOff");
			if (ComparisonUtil.eq(cutoff, definitionCutoff, epsilon)) {
				String tablePartitionValue = null;
				if (partitionColumnName != null) {
					tablePartitionValue = rocTable.getStringAt(row, partitionColumnName);
					if (tablePartitionValue != null) {
						tablePartitionValue = tablePartitionValue.trim();
					}
				}
				
				// A row whose partition cell is null matches only the empty or null partition
				// value.
				if (partitionValue == null || partitionValue.isEmpty() || partitionValue.equals(tablePartitionValue)) {
					retval = row;
					break;
				}
			}
		}
				
		if (retval == -1) {
			throw new IOException("Could not find cutoff row of value: " + definitionCutoff);
		}
		
		return retval;
	}
	
	/**
	 * Same search as findCutoffRow, keyed on a KS flag equal to 1 instead of the cutoff; no
	 * matching row throws IOException.
	 */
	private int findKsRow(String partitionValue) throws IOException {
		int retval = -1;
		
		int numRows = rocTable.getRowCount();
		for (int row = 0; row < numRows; row++) {
			double ks = rocTable.getDoubleAt(row, "KS");
			if (ks == 1) {
				String tablePartitionValue = null;
				if (partitionColumnName != null) {
					tablePartitionValue = rocTable.getStringAt(row, partitionColumnName);
					if (tablePartitionValue != null) {
						tablePartitionValue = tablePartitionValue.trim();
					}
				}
				
				if (partitionValue == null || partitionValue.isEmpty() || partitionValue.equals(tablePartitionValue)) {
					retval = row;
					break;
				}
			}
		}
				
		if (retval == -1) {
			throw new IOException("Could not find ks row.");
		}
		
		return retval;
	}
	
	/**
	 * Resolves the partition variable into its formatted train, validate and test values and
	 * localized labels and fills both lookup maps. Unpartitioned runs get one "" entry each way,
	 * which lets "" serve as the partition key throughout. A ParseException while formatting stops
	 * the chain.
	 */
	private boolean fillPartitionValues() {
		boolean success = true;
		
		partitionInfo = getPartitionInfo(definition.getPartitionVariable());
		if (partitionInfo != null) {
			try {
				String partitionBirdId = partitionInfo.getBirdId();
				String columnName = getServerColumnNameForBirdName(partitionBirdId);
				boolean isNumeric = isNumericForBirdName(partitionBirdId);
				
				// Example: server column "Role" gives the result-table column "Role_f".
				partitionColumnName = columnName + "_f";
				trainValue = partitionInfo.getTrainValueFormatted(isNumeric, _queryProperties.getClientLocale());
				validateValue = partitionInfo.getValidateValueFormatted(isNumeric, _queryProperties.getClientLocale());
				testValue = partitionInfo.getTestValueFormatted(isNumeric, _queryProperties.getClientLocale());
				
				trainOutput = LocalizeHelper.getLocalizedToken("generic.partition.train.txt", _queryProperties.getClientLocale());
				validateOutput = LocalizeHelper.getLocalizedToken("generic.partition.validate.txt", _queryProperties.getClientLocale());
				// Without a test level testOutput stays "" and testValue null, which the builders
				// check.
				if (testValue != null) {
					testOutput = LocalizeHelper.getLocalizedToken("generic.partition.test.txt", _queryProperties.getClientLocale());
				}
				
				// If two formatted values coincide, the later put replaces the earlier label in
				// the map.
				partitionValueToOutputMap.put(trainValue, trainOutput);
				partitionValueToOutputMap.put(validateValue, validateOutput);
				outputValueToPartitionMap.put(trainOutput, trainValue);
				outputValueToPartitionMap.put(validateOutput, validateValue);
				if (testValue != null) {
					partitionValueToOutputMap.put(testValue, testOutput);
					outputValueToPartitionMap.put(testOutput, testValue);
				}
			} catch(ParseException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		} else {
			// The single empty entry keeps map lookups and the errorStats loop working without
			// partitions.
			partitionValueToOutputMap.put("", "");
			outputValueToPartitionMap.put("", "");
		}
		
		return success;
	}
	
	private String getPartionOutput(ServerTable table, int row) throws IOException {
		String retval = null;
		// Unpartitioned runs and null partition cells give "", a known value gives its label, and
		// any other value gives null, which callers skip.
		if (partitionInfo != null) {
			String partitionValue = table.getStringAt(row, partitionColumnName);
			if (partitionValue != null) {
				partitionValue = partitionValue.trim();
				if (partitionValue.equals(trainValue)) {
					retval = trainOutput;
				} else if (partitionValue.equals(validateValue)) {
					retval = validateOutput;
				} else if (testValue != null && partitionValue.equals(testValue)) {
					retval = testOutput;
				}
			} else {
				retval = "";
			}
		} else {
			retval = "";
		}
		return retval;
	}
	
	/**
	 * Type test of the dependent variable by bird name.
	 */
	private boolean isDependentNumeric() {
		String dependentVariableBirdId = definition.getDependentVariable();
		boolean retval = isNumericForBirdName(dependentVariableBirdId);
		return retval;
	}
	
	/**
	 * Rows used for a label: the total for "" or an unmatched label, the partition's own count
	 * otherwise, and NaN when the count is absent.
	 */
	private double getCountUsedValue(String partitionLabel) {
		Double retval = modelRowCounts.getTotalRowsUsed();
		if (partitionInfo != null) {
			if (partitionLabel.equals(trainOutput)) {
				retval = modelRowCounts.getTrainRowsUsed();
			} else if (partitionLabel.equals(validateOutput)) {
				retval = modelRowCounts.getValidateRowsUsed();
			} else if (testValue != null && partitionLabel.equals(testOutput)) {
				retval = modelRowCounts.getTestRowsUsed();
			}
		}
		
		if (retval == null) {
			retval = Double.NaN;
		}
		
		return retval;
	}
	
	/**
	 * Same lookup as getCountUsedValue for rows read.
	 */
	private double getCountReadValue(String partitionLabel) {
		Double retval = modelRowCounts.getTotalRowsRead();
		if (partitionInfo != null) {
			if (partitionLabel.equals(trainOutput)) {
				retval = modelRowCounts.getTrainRowsRead();
			} else if (partitionLabel.equals(validateOutput)) {
				retval = modelRowCounts.getValidateRowsRead();				
			} else if (testValue != null && partitionLabel.equals(testOutput)) {
				retval = modelRowCounts.getTestRowsRead();
			}
		}
		
		if (retval == null) {
			retval = Double.NaN;
		}
		
		return retval;
	}
	
	/**
	 * NaN shows the localized unknown text; other counts use COMMA12.0.
	 */
	private String getCountString(double count)	 {
		String retval;
		
		if (Double.isNaN(count)) {
			retval = LocalizeHelper.getLocalizedToken("assessment.fit.statistics.unknown.txt", _queryProperties.getClientLocale());
		} else {
			retval = getFormattedString("COMMA12.0", count);							
		}
		
		return retval;
	}
	
	/**
	 * Numeric class trees count as categorical even with a numeric dependent, which sends them
	 * down the lift and ROC path.
	 */
	private boolean isDependentCategorical() {		
		String dependentVariableBirdName = definition.getDependentVariable();	
		boolean retval = isCategoricalForBirdName(dependentVariableBirdName) || EnumModelType.numericClassTree == modelType;
		return retval;
	}
		
	/**
	 * Returns labels in train, validate, test order, keeping only partitions whose values were
	 * found while parsing; unpartitioned runs return the single label "". Callers rely on this
	 * order, e.g. the wide builders write train columns first.
	 */
	private Collection<String> getPartitions() {
		Collection<String> partitions = new ArrayList<String>();
		if (partitionInfo != null) {
			if (hasTrainingData()) {
				partitions.add(trainOutput);
			}
			if (hasValidationData()) {
				partitions.add(validateOutput);
			}
			if (hasTestingData()) {
				partitions.add(testOutput);
			}
		} else {
			partitions = new ArrayList<String>();
			partitions.add("");
		}
		return partitions;
	}
	
	/**
	 * Maps the model type to a filter model: binned regression trees filter by bin;
	 * classDecisionTree, forest, gradientBoostingTree, numericClassTree and regressionTree need
	 * none; gam and nplr use the fit-role column; bayesianNetwork uses _va_FILTER_. Other types
	 * give null, so setupFilter falls back to the definition.
	 */
	private EnumFilterModel getFilterModelFromModelData() {
		EnumFilterModel retval = null;
		if (EnumModelType.binnedRegressionTree == modelType) {
			retval = EnumFilterModel.binnedRegressionTree;			
		} else if (Arrays.asList(EnumModelType.classDecisionTree,
				EnumModelType.forest,
				EnumModelType.gradientBoostingTree,
				EnumModelType.numericClassTree,
				EnumModelType.regressionTree).contains(modelType)) {
			retval = EnumFilterModel.none;			
		} else if (Arrays.asList(EnumModelType.gam,
				EnumModelType.nplr).contains(modelType)) {
			retval = EnumFilterModel.fitModel;
		} else if (EnumModelType.bayesianNetwork == modelType) {
			retval = EnumFilterModel.filterColumn;
		}
		
		return retval;
	}
	
	/**
	 * Once runBuildModel has produced a score table, it replaces the base LASR table for every
	 * caller of this method.
	 */
	@Override
	protected String getLasrTableName() {
		if (getScoreTableName() != null) {
			return getScoreTableName();
		}
		return super.getLasrTableName();
	}
	
	/**
	 * Immutable holder for one partition's frequency-weighted and frequency-and-weight-weighted
	 * ASE and SSE. As an inner class it keeps a reference to its runner, and equals and hashCode
	 * include that runner, so stats from different runners never compare equal.
	 */
	private class ErrorStats {
		private final double ase;
		private final double weightedAse;
		private final double sse;
		private final double weightedSse;
		private final String partition;
		
		/**
		 * Values are stored as given, including NaN for partitions without summary rows.
		 */
		public ErrorStats(double ase, double weightedAse, double sse, double weightedSse, String partition) {
			this.ase = ase;
			this.weightedAse = weightedAse;
			this.sse = sse;
			this.weightedSse = weightedSse;
			this.partition = partition;
		}

		public double getAse() {
			return ase;
		}

		public double getWeightedAse() {
			return weightedAse;
		}

		public double getSse() {
			return sse;
		}

		public double getWeightedSse() {
			return weightedSse;
		}

		/**
		 * A null partition hashes as 0; doubles are folded from their long bits as Double.hashCode
		 * does.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			long temp;
			temp = Double.doubleToLongBits(ase);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			result = prime * result + ((partition == null) ? 0 : partition.hashCode());
			temp = Double.doubleToLongBits(sse);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(weightedAse);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(weightedSse);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			return result;
		}

		/**
		 * Doubles are compared by their long bits, so two NaN values compare equal here.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ErrorStats other = (ErrorStats) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (Double.doubleToLongBits(ase) != Double.doubleToLongBits(other.ase))
				return false;
			if (partition == null) {
				if (other.partition != null)
					return false;
			} else if (!partition.equals(other.partition))
				return false;
			if (Double.doubleToLongBits(sse) != Double.doubleToLongBits(other.sse))
				return false;
			if (Double.doubleToLongBits(weightedAse) != Double.doubleToLongBits(other.weightedAse))
				return false;
			if (Double.doubleToLongBits(weightedSse) != Double.doubleToLongBits(other.weightedSse))
				return false;
			return true;
		}

		/**
		 * The output ends with the holder's own Object.toString through super.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ErrorStats [ase=");
			builder.append(ase);
			builder.append(", weightedAse=");
			builder.append(weightedAse);
			builder.append(", sse=");
			builder.append(sse);
			builder.append(", weightedSse=");
			builder.append(weightedSse);
			builder.append(", partition=");
			builder.append(partition);
			builder.append(", ");
			builder.append(super.toString());
			builder.append("]");
			return builder.toString();
		}

		/**
		 * Gives equals and hashCode access to the enclosing runner.
		 */
		private LasrAssessmentQueryRunner getOuterType() {
			return LasrAssessmentQueryRunner.this;
		}
	}
}
