package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.codegen.VelocityUtil;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelection;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.lasr.LASRFitModelOptions;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;

/**
 * Base runner for fit-model queries. runQuery drives a fixed pipeline of steps, and subclasses
 * supply the action options, the result readers and the model-type details through the abstract
 * hooks.
 */
public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult
{
	 // output result names
    protected final static String FIT_OUT_F_VALUE = "linear.regression.f.value.txt";
    protected final static String FIT_OUT_PROB_F = "linear.regression.prob.f.txt";
    protected final static String FIT_OUT_R_SQUARE = "linear.regression.r.square.txt";
    protected final static String FIT_OUT_ADJ_R_SQUARE = "linear.regression.adj.r.square.txt";
    protected final static String FIT_OUT_AIC = "linear.regression.aic.txt";
    protected final static String FIT_OUT_AICC = "linear.regression.aicc.txt";
    protected final static String FIT_OUT_SBC = "linear.regression.sbc.txt";
    protected final static String FIT_OUT_ASE = "linear.regression.ase.txt";
    protected final static String FIT_OUT_ASE_TRAIN = "linear.regression.ase.train.txt";
    protected final static String FIT_OUT_ASE_VALIDATE = "linear.regression.ase.validate.txt";
    protected final static String FIT_OUT_ASE_TEST = "linear.regression.ase.test.txt";
    protected final static String FIT_OUT_MINUS_2_LOG_LIKELIHOOD = "linear.regression.minus.2.log.likelihood.txt";
    protected final static String FIT_OUT_BIC = "linear.regression.bic.txt";
    protected final static String FIT_OUT_MAX_RESCALED_R_SQUARE = "linear.regression.max.rescaled.r.square.txt";
    protected final static String FIT_OUT_PENALIZED_LOG_LIKELIHOOD = "linear.regression.penalized.log.likelihood.txt";
    protected final static String FIT_OUT_ROUGHNESS_PENALTY = "linear.regression.roughness.penalty.txt";
    protected final static String FIT_OUT_EFFECTIVE_DF = "linear.regression.effective.df.txt";
    protected final static String FIT_OUT_EFFECTIVE_ERROR_DF = "linear.regression.effective.error.df.txt";
    protected final static String FIT_OUT_GCV = "linear.regression.gcv.txt";
    protected final static String FIT_OUT_GACV = "linear.regression.gacv.txt";
    protected final static String FIT_OUT_UBRE = "linear.regression.ubre.txt";
    protected final static String PARAM_OUT_INTERCEPT = "linear.regression.intercept.txt";

    protected final static String PARAM_OUT_DISPERSION = "glm.regression.dispersion.txt";
    protected final static String PARAM_OUT_POWER = "glm.regression.power.txt";

    private AbstractFitModelDefinition baseDefinition;
    protected AbstractFitModelDefinition originalDefinition;
    protected String scoreTableName;
    protected boolean usedCache = false;
    protected boolean usedDisplayCache = false;
    protected boolean runJustLastStep = false;

    protected ModelRowCounts modelRowCounts;

    /**
     * Keyed by statistic so later result builders can look up a value without re-reading the fit
     * table.
     */
    protected Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();

    /**
     * -1 marks that no row count has been recorded yet, since a real count is never negative.
     */
    protected double firstQueryRowsUsed = -1;

    protected String event = null;
    protected String eventString = null;
    protected String eventProbabilityName = null;

    protected Filter mainQueryFilter = null;
    

    /**
     * Stays NaN until an error df is read, so arithmetic done before that yields NaN rather than a
     * plausible wrong number.
     */
    protected double overallErrorDf = Double.NaN;

    protected List<DataSourceInterface> generatedDataSources = new ArrayList<DataSourceInterface>();

    protected ServerActionResults mainActionResults;

    protected List<String> mainTableColumnNames = new ArrayList<String>();

    protected GeneratedModel generatedModel = new GeneratedModel();

    protected boolean hasData = false;
    protected EnumCasStatus casStatus = EnumCasStatus.ok;

    protected ServerTable byGroupInfoTable = null;
    protected ServerTable dimTable = null;
    protected ServerTable anovaTable = null;
    protected ServerTable modelAnovaTable = null;
    protected ServerTable fitTable = null;
    protected ServerTable paramTable = null;
    protected ServerTable codeTable = null;
    protected ServerTable classTable = null;
    protected ServerTable modelInfoTable = null;
    protected ServerTable selectionInfoTable = null;
    protected ServerTable selectionSummaryTable = null;
    protected ServerTable stopReasonTable = null;
    protected ServerTable selectionReasonTable = null;
    protected ServerTable selectedEffectsTable = null;
    protected ServerTable iterHistoryTable = null;
    protected ServerTable responseProfileTable = null;
    protected ServerTable convergenceTable = null;
    protected ServerTable predProbTable = null;
    protected ServerTable smoothingEstimatesTable = null;
    protected ServerTable smoothingTestsTable = null;
    protected ServerTable smoothingHistoryTable = null;
    protected ServerTable tests3Table = null;

    protected List<PValueData> pValueDataList = new ArrayList<PValueData>();
    protected List<PValueData> sortedPValueDataList = new ArrayList<PValueData>();
    protected List<GroupStatisticsData> groupStatisticsDataList = new ArrayList<GroupStatisticsData>();
    protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();

    protected boolean isLasso = false;

    // delimiters placed around effect names
    protected String effectDelimiterStart = "{";
    protected String effectDelimiterEnd = "}";

    private static VelocityUtil velocityUtil;
    private static final Template emptyScoreTemplate;

    private IModelComparisonData comparisonData;
    private IModelComparisonData validateComparisonData;
    private IModelComparisonData testComparisonData;
    private ComparisonSelection comparisonSelection;


 // parameter estimate maps
    private Map<String, Double> effectParameterValueMap = new LinkedHashMap<String, Double>();

    private LASRFitModelOptions trainOptions;

    static {
        try {
        	velocityUtil = VelocityUtil.instance();
            emptyScoreTemplate = velocityUtil.getTemplate("com/ralnoro/bidata/codegen/sas/empty_score.sas.vm");
        } catch (Exception e) {
            throw new RuntimeException("Error initializing document count scoring code generation templates", e);
        }
    }

    public AbstractLasrFitModelQueryRunner(QueryProperties properties, AbstractFitModelDefinition definition)
    {
        super(properties);
        this.originalDefinition = definition;
        // Work on a copy so that adjustments made to baseDefinition while running never leak into
        // the caller's definition, which stays reachable through originalDefinition.
        this.baseDefinition = definition.copy();
    }

    public AbstractFitModelDefinition getDefinition()
    {
        return baseDefinition;
    }

    /**
     * Always recalculate when a filter applies instead of reusing a filtered result.
     */
    @Override
    public boolean forceCalculationForFilter() {
        return true;
    }

    @Override
    public Filter preprocess()
    {
        Filter preFilter = super.preprocess();
        return preFilter;
    }

    protected abstract boolean runBeforeMainActions();
    protected abstract boolean runAfterMainActions();
    protected abstract LASRFitModelOptions getActionOptions(AbstractFitModelDefinition definition);

    protected abstract SimpleInternalResult getFitResult();

    protected abstract SimpleInternalResult getTests3Result();

    protected abstract SimpleInternalResult getParameterEstimatesResult();

    protected abstract GroupStatisticsData readGroupData(int tableRow, List<SortValue> byValues, List<PValueData> pValueDataList, List<EstimateData> estimateDataList) throws IOException, ParseException;

    protected abstract boolean createExtraResults();

    protected abstract String getResultEffect(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultPValue(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultDf(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultSs(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultMs(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultFValue(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract Double getRankCrossValue() throws IOException, ParseException;

    protected abstract Double getNumColsInXValue() throws IOException, ParseException;

    protected abstract boolean hasResidualScoreCode();

    protected abstract boolean fillModelComparisonData(ModelComparisonData trainData, ModelComparisonData validateData, ModelComparisonData testData);

    protected abstract EnumFitModelStatistic getDefaultStatistic();

    protected abstract Double getDefaultStatValue(GroupStatisticsData groupStatisticsData);

    protected abstract String getDefaultStatFormat();

    protected abstract void fillModelInformationResults(SimpleInternalResult retResult) throws IOException;

    protected abstract String getPredPurposeString();

    protected abstract EnumMcVisualizationType getVisualizationType();

    protected abstract String getDependentPredictedScoreColumnName();

    protected abstract String getDependentProbabilityScoreColumnName();

    protected abstract String getDisplayCacheString();

    protected abstract EnumModelType getModelType();

    protected abstract boolean isBinary();

    @Override
    public void runQuery()
    {
        GeneratedTableCache cache = getGeneratedTableCache();
        // Holding the cache serializer makes the cache lookups, the server actions and the cache
        // writes act as one unit. Two runners sharing the cache cannot interleave, which would
        // otherwise let one read an entry another is half way through writing.
        synchronized (cache.getSerializer()) {

            // pre-main
            boolean success = getModelCacheEntry() &&
                    getCacheEntry() &&
                    validatePartitionInfo() &&
                    getPartitionRowCounts() &&
                    runBeforeMainActions() &&
                    buildGeneratedModelPreQuery() &&
                    // mainaction
            runMainActionAndSteps() &&
            // post-main
            removeCalculatedColumns() &&
            runAfterMainActions() &&
            getRowCounts() &&
            createGroupStatisticsData() &&
            createPValueData() &&
            createStatsMap() &&
            getProbabilityColumnNames() &&
            buildGeneratedModelPostQuery() &&
            buildRelativeImportanceColumnData(generatedModel,getDependentPredictedScoreColumnName()) &&
            createComparisonData() &&
            // post- post-main
            createGroupStatisticsResult() &&
            createGroupPValuesResult() &&
            createPrimaryResult() &&
            createPValueEffectResult() &&
            createPValueCountResult() &&
            createOverallAnovaResult() &&
            createDimensionsResult() &&
            createModelInformationResult() &&
            createFitResult() &&
            createModelAnovaResult() &&
            createTests3Result() &&
            createParameterEstimatesResult() &&
            createScoreCodeResult() &&
            createScoreCodeNewColumnsResult() &&
            createScoreCodeXRefsResult() &&
           	createGeneratedXrefsResult() &&
            createExtraResults() &&
            createSelectionInfoResult() &&
            createSelectionSummaryResult() &&
            createEstimateEffectResult() &&
            createEstimateCountResult() &&
            createGroupEstimatesResult() &&
            createEstimateValueRangeResult() &&
            // cache entries
            createCacheEntry() &&
            createComparisonDataCacheEntry() &&
            createComparisonSelectionCacheEntry() &&
            createModelCacheEntry();

                // Only on failure are generated tables queued for deletion. On success they stay,
                // because the cache entries written at the end of the chain refer to them.
                if (! success)
                {
                    // on failure, mark the generated temp tables for deletion
                    for (DataSourceInterface unusedDs : generatedDataSources)
                    {
                        String tableName = unusedDs.getName();
                        _queryProperties.addTempTableToDelete(tableName);
                    }
                }
            }

    }

    /**
    * openTables - Opens the result tables from the regression action. Determines hasData based on the results of
    * these tables.
    *
    */
   protected boolean openTables()
   {
       boolean success = true;
       Double rowsRead = null;

       // With no usable rows the action produces no model tables, so none are opened. An empty
       // score table is created instead, and the return value reflects only whether that table
       // could be made.
       if ((casStatus == EnumCasStatus.noData)||(casStatus == EnumCasStatus.tooFewPoints)) {
           handleNoDataWarnings();
           success = createEmptyScoreTable();
       } else {
           // A non-null by-group info table means the action ran per group. In that case the
           // per-group tables are named through groupedTableName rather than by their plain names.
           byGroupInfoTable = getByGroupInfoTable(mainActionResults);
           if (byGroupInfoTable != null) {
               // A partial by-group failure is reported as a warning, not an error, so the groups
               // that did fit are still shown.
               if (casStatus == EnumCasStatus.fitModelByGroupPartialErrorsOrSVMtooFewEventLevels) {
                   // we have group errors to deal with--need to add warning
                   DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                   if (dataErrorHandler != null) {
                       String msg = "One or more of the model by groups has errors.";
                       DataError dataError = new DataError(ErrorLevel.Warn,
                               ErrorType.fitModelByGroupPartialErrors,
                               new Exception(msg));
                       dataErrorHandler.addError(dataError);

                   }
               }
               int groupingIndex = getGroupingIndex();
               // A positive grouping index selects one group whose tables back the detailed
               // results. Otherwise only group 1's response profile is read, which is enough for
               // event level handling.
               if (groupingIndex > 0) {
                    getGroupingCasStatus(groupingIndex);

                    dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex ));
                    // The isLasso flag is passed only for OverallAnova, FitStatistics and
                    // ParameterEstimates. These match the tables that areRequiredTablesOpen treats
                    // differently for lasso fits.
                    anovaTable = getTableFromResult(mainActionResults, groupedTableName("OverallAnova", groupingIndex ),isLasso);
                    modelAnovaTable = getTableFromResult(mainActionResults, groupedTableName("ModelAnova", groupingIndex ));
                    fitTable = getTableFromResult(mainActionResults, groupedTableName("FitStatistics", groupingIndex ),isLasso);
                    paramTable = getTableFromResult(mainActionResults, groupedTableName("ParameterEstimates", groupingIndex ),isLasso);
                    selectionInfoTable = getTableFromResult(mainActionResults, groupedTableName("SelectionInfo", groupingIndex ));
                    selectionSummaryTable = getTableFromResult(mainActionResults, groupedTableName("SelectionSummary", groupingIndex ));
                    stopReasonTable = getTableFromResult(mainActionResults, groupedTableName("StopReason", groupingIndex ));
                    selectionReasonTable = getTableFromResult(mainActionResults, groupedTableName("SelectionReason", groupingIndex ));
                    selectedEffectsTable = getTableFromResult(mainActionResults, groupedTableName("SelectedEffects", groupingIndex ));
                    iterHistoryTable = getTableFromResult(mainActionResults, groupedTableName("IterHistory", groupingIndex ));
                    responseProfileTable = getTableFromResult(mainActionResults, groupedTableName("ResponseProfile", groupingIndex ));
                    convergenceTable = getTableFromResult(mainActionResults, groupedTableName("ConvergenceStatus", groupingIndex ));
                    modelInfoTable = getTableFromResult(mainActionResults, groupedTableName("ModelInfo", groupingIndex ));
                    smoothingEstimatesTable = getTableFromResult(mainActionResults, groupedTableName("SmoothingEstimates", groupingIndex ));
                    smoothingTestsTable = getTableFromResult(mainActionResults, groupedTableName("SmoothingTests", groupingIndex ));
                    smoothingHistoryTable = getTableFromResult(mainActionResults, groupedTableName("SmoothingHist", groupingIndex ));
                    tests3Table = getTableFromResult(mainActionResults, groupedTableName("Tests3", groupingIndex ));
               } else {
                   responseProfileTable = getTableFromResult(mainActionResults, groupedTableName("ResponseProfile", 1 ));
               }

           } else {
               dimTable = getTableFromResult(mainActionResults, "Dimensions");
               anovaTable = getTableFromResult(mainActionResults, "OverallAnova",isLasso);
               modelAnovaTable = getTableFromResult(mainActionResults, "ModelAnova");
               fitTable = getTableFromResult(mainActionResults, "FitStatistics",isLasso);
               paramTable = getTableFromResult(mainActionResults, "ParameterEstimates",isLasso);
               selectionInfoTable = getTableFromResult(mainActionResults, "SelectionInfo");
               selectionSummaryTable = getTableFromResult(mainActionResults, "SelectionSummary");
               stopReasonTable = getTableFromResult(mainActionResults, "StopReason");
               selectionReasonTable = getTableFromResult(mainActionResults, "SelectionReason");
               selectedEffectsTable = getTableFromResult(mainActionResults, "SelectedEffects");
               iterHistoryTable = getTableFromResult(mainActionResults, "IterHistory");
               responseProfileTable = getTableFromResult(mainActionResults, "ResponseProfile");
               convergenceTable = getTableFromResult(mainActionResults, "ConvergenceStatus");
               modelInfoTable = getTableFromResult(mainActionResults, "ModelInfo");
               smoothingEstimatesTable = getTableFromResult(mainActionResults, "SmoothingEstimates");
               smoothingTestsTable = getTableFromResult(mainActionResults, "SmoothingTests");
               smoothingHistoryTable = getTableFromResult(mainActionResults, "SmoothingHist");
               tests3Table = getTableFromResult(mainActionResults, "Tests3");
           }

           // CodeGen, PredProbName and ClassLevels are looked up by plain name whether or not the
           // action ran by group.
           codeTable = getTableFromResult(mainActionResults, "CodeGen");
           predProbTable = getTableFromResult(mainActionResults, "PredProbName");
           classTable = getTableFromResult(mainActionResults, "ClassLevels");

           if (!success)
           {
               String msg = "One of the fit model tables could not be retreived";
               DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
               DataError dataError = new DataError(ErrorLevel.Severe,
                       ErrorType.invalidInternalState,
                       new Exception(msg));
               dataErrorHandler.addError(dataError);
           } else if (dimTable != null) {
           	Double rowsUsed = null;
           	try {
				// In the Dimensions table, the row with RowId 5 holds rows used and RowId 4 holds
				// rows read. Data counts as present only when rows used is greater than 0.
				rowsUsed  = getValueFromTable(dimTable, "RowId", "Value", 5);
				rowsRead  = getValueFromTable(dimTable, "RowId", "Value", 4);
			} catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
			hasData = rowsUsed != null && rowsUsed > 0;
           } else if (byGroupInfoTable != null) {
               // For by-group fits with no single selected group, the counts are summed over every
               // group's Dimensions table. Groups 1..count are numbered from 1. A group with no
               // Dimensions table adds nothing, so if groups A and B used 10 and 0 rows, rowsUsed
               // is 10 and hasData is true.
               Double rowsUsed = 0d;
               rowsRead   = 0d;
               long count = byGroupInfoTable.getActualRowCount();
               for (int ix = 0; ix < count; ix++) {
                   int groupingIndex = ix+1;
                   ServerTable dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex ));
                   if (dimTable != null) {
					try {
						Double used = getValueFromTable(dimTable, "RowId", "Value", 5);
						Double read = getValueFromTable(dimTable, "RowId", "Value", 4);
						rowsUsed = rowsUsed + used;
						rowsRead  = rowsRead + read;
					} catch (IOException | ParseException e) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Severe,
								ErrorType.invalidInternalState, e);
						dataErrorHandler.addError(dataError);
						// A read error marks the run failed but still lets the remaining groups be
						// summed.
						success = false;
					}
				}
			   }
               hasData = rowsUsed != null && rowsUsed > 0;
           }
       }

       // Rows read but none used, for example when every row is dropped for missing values, is
       // reported as tooFewPoints instead of noData. If both counts are 0 or unknown, the status
       // is noData.
       if (! hasData) {
           casStatus = EnumCasStatus.noData;
           if (rowsRead != null && rowsRead > 0) {
               casStatus = EnumCasStatus.tooFewPoints;
           }
           handleNoDataWarnings();
       }
       return success;
   }

    /**
     * Checks that the tables later result builders read are actually present. For grouped fits,
     * only the by-group info table is required. For ungrouped fits, Dimensions, FitStatistics and
     * ParameterEstimates are required, and ModelAnova is required unless the fit is lasso. The
     * CodeGen table is required only when a score code result was requested.
     */
    protected boolean areRequiredTablesOpen()
    {
        boolean generateCode = baseDefinition.getScoreCodeResultDefinition() != null;
        boolean hasGrouping = hasGrouping();
        boolean success = ((hasGrouping && (byGroupInfoTable != null))||
                (!hasGrouping && (dimTable != null) &&
                        ((modelAnovaTable != null)||isLasso) &&
                        (fitTable != null) &&
                        (paramTable != null))) &&
                (((generateCode && (codeTable != null)) || (!generateCode)));
        return success;
    }



}
