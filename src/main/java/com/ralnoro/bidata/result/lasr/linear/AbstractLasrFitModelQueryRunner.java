/*
 * Runs a regression-style fit-model query on the LASR server and turns its output tables into
 * display results and cache entries. runQuery holds the generated-table cache serializer and runs
 * a chain of boolean steps joined by &&, so the first step that returns false skips the rest and
 * queues this run's generated tables for deletion. Early steps check the caches, build options
 * through subclass hooks and fitModelCommonSetup, fit once or once per step, and open the output
 * tables into fields. Later steps read those fields into p-value, estimate and by-group
 * collections, then into results and cache entries, so step order is a rule.
 */
package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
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
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.SpecificServerColumnNameGenerator;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.linear.EnumDistribution;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumLinkFunction;
import com.ralnoro.bidata.query.linear.GlmDefinition;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;
import com.ralnoro.lasr.LASRFitModelScoringCodeOptions;
import com.ralnoro.lasr.LASROptimizeOptions;
import java.util.Locale;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.query.linear.EnumFitModelVariableSelection;
import com.ralnoro.bidata.query.modelComparison.IMcVariableImportanceData;
import com.ralnoro.bidata.query.modelComparison.McGroupingData;
import com.ralnoro.bidata.query.modelComparison.McVariableImportanceData;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.linear.AbstractStep;
import com.ralnoro.bidata.query.linear.FitModelCacheEntry;
import com.ralnoro.bidata.query.linear.FitModelModelCacheEntry;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelectionCacheEntry;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.bidata.query.linear.GroupingValue;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.lasr.text.TextConstants;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import java.util.Collections;
import java.util.Set;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.util.StringUtil;
import java.util.Iterator;
import com.ralnoro.bidata.query.BidataConstants;
import java.util.Collection;
import com.ralnoro.bidata.query.model.EnumModelInteractionType;
import com.ralnoro.lasr.LASRFitModelEffect;
import java.util.stream.Collectors;
import org.apache.velocity.VelocityContext;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.model.EnumModelAlgorithm;
import com.ralnoro.bidata.query.model.GeneratedModelQueryData;
import com.ralnoro.bidata.query.model.IGeneratedModelQueryData;
import com.ralnoro.bidata.query.score.ScoreUtil;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRFitModelInfo;
import com.ralnoro.lasr.messages.ResponseMessage;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;

/**
 * Results reach the caller through the inherited add(QueryProperties, SimpleInternalResult) call,
 * so the order of the create*Result steps in runQuery is the order in which results are added; a
 * step whose result definition is absent adds nothing.
 */
public abstract class AbstractLasrFitModelQueryRunner  extends AbstractInternalMultiResult
{
	/**
	 * Logging class passed, with this instance and a method name, to each LogHelper.debug call in
	 * the cache methods below.
	 */
	private static final Class<AbstractLasrFitModelQueryRunner> MY_CLASS = AbstractLasrFitModelQueryRunner.class;//The class

	//The name of the response variable
	public static final String RESPONSE_VAR_NAME = "response";

	/**
	 * Name of the score table
	 */
	protected static final String SCORE_TABLE_NAME = "score";

	/**
	 * Ordered value in the response profile table when the response profile is event ordered
	 */
	protected static final int RESPONSE_PROFILE_EVENT_ORDERED_VALUE = 1;
	
	/**
	 * Ordered value in the response profile table when the response profile is NOT event ordered
	 */
	protected static final int RESPONSE_PROFILE_NOT_EVENT_ORDERED_VALUE = 2;
	
	/**
	 * Table names
	 */
	protected static final String NOBS_TABLE = "NObs";
	/**
	 * Base names of the server output tables. openTables and the grouped lookups pass the same
	 * names as string literals rather than these constants, so renaming a table means changing
	 * both places. For by groups each base name goes through groupedTableName with a 1-based group
	 * index.
	 */
	protected static final String DIM_TABLE = "Dimensions";
	protected static final String ANOVA_TABLE = "OverallAnova";
	protected static final String MODEL_ANOVA_TABLE = "ModelAnova";
	protected static final String FIT_TABLE = "FitStatistics";
	protected static final String PARAM_TABLE = "ParameterEstimates";
	protected static final String CODE_TABLE = "CodeGen";
	protected static final String PRED_PROB_TABLE = "PredProbName";
	protected static final String CLASS_TABLE = "ClassLevels";  
	protected static final String MODEL_INFO_TABLE = "ModelInfo";
	protected static final String SELECTION_INFO_TABLE = "SelectionInfo";
	protected static final String SELECTION_SUMMARY_TABLE = "SelectionSummary";
	protected static final String STOP_REASON_TABLE = "StopReason";
	protected static final String SELECTION_REASON_TABLE = "SelectionReason";
	protected static final String SELECTED_EFFECTS_TABLE = "SelectedEffects";
	protected static final String ITER_HISTORY_TABLE = "IterHistory";
	protected static final String SELECTED_MODEL_TYPE = "SelectedModel";
	protected static final String RESPONSE_PROFILE_TABLE = "ResponseProfile";
	protected static final String CONVERGENCE_TABLE = "ConvergenceStatus";
	protected static final String SMOOTHING_ESTIMATES_TABLE = "SmoothingEstimates";
	protected static final String SMOOTHING_TESTS_TABLE = "SmoothingTests";
	protected static final String SMOOTHING_HIST_TABLE = "SmoothingHist";
	protected static final String TESTS3_TABLE = "Tests3";
	
	/**
	 * Type of the summary output
	 */
	protected static final String SUMMARY_TYPE = "Summary";
	
	/**
	 * A BY group returns status in a table with the following naming convention:
	 * $ByGroup[Value].Status[RowNumber] with a suffix of .Status
	 */
	protected static final String BY_GROUP_STATUS_PREFIX = "$ByGroup";
	protected static final String BY_GROUP_STATUS_SUFFIX = ".Status";
	protected static final String BY_GROUP_STATUS_CODE_KEY = "StatusCode";
	
	/**
	 * Columns in the number of observations table
	 */
	
	protected static final String NOBS_ROWID_COL = "RowId";
	/**
	 * Column names of the NObs table. The row-count logic below reads rows read and used from the
	 * Dimensions table by numeric RowId, not from this table.
	 */
	protected static final String NOBS_DESCRIPTION_COL = "Description";
	protected static final String NOBS_VALUE_COL = "Value";
	protected static final String NOBS_TRAIN_COL = "Training";
	protected static final String NOBS_VALIDATE_COL = "Validation";
	protected static final String NOBS_TESTING_COL = "Testing";
	
	//Row names in the LASR table
	protected static final String NOBS_READ_ROW = "NREAD";
	/**
	 * Row ids of the NObs table, grouped by total, training, validation and test counts; the
	 * frequency rows count observations weighted by the frequency variable's values.
	 */
	protected static final String NOBS_USED_ROW = "NUSED";
	protected static final String NOBS_USED_TRAIN_ROW = "NTRAINUSED";
	protected static final String NOBS_USED_VALIDATE_ROW = "NVALUSED";
	protected static final String NOBS_USED_TEST_ROW = "NTESTUSED";
	protected static final String NOBS_FREQSUSED_ROW = "NFREQSUSED";
	protected static final String NOBS_WEIGHTUSED_ROW = "WEIGHTUSED";
	protected static final String NOBS_FREQSUSED_TRAIN_ROW = "NTRAINFREQSUSED";
	protected static final String NOBS_FREQSUSED_VALIDATE_ROW = "NVALFREQSUSED";
	protected static final String NOBS_FREQSUSED_TEST_ROW = "NTESTFREQSUSED";

	
	/**
	 * Columns and row numbers in the dimensions table
	 */
	protected static final String DIM_ROWID_COL = "RowId";
	/**
	 * Dimensions columns: getValueFromTable looks up a row by the RowId column and returns the
	 * Value column of that row.
	 */
	protected static final String DIM_DESCRIPTION_COL = "Descr";
	protected static final String DIM_VALUE_COL = "Value";
	
	/**
	 * Numeric RowId values of the Dimensions table. The code passes literals: 0 for the effect
	 * count in getDimensionsResult, 4 for rows read and 5 for rows used in openTables,
	 * getFirstQueryRowsUsed, getRowCounts and getObservations, and 6, 7 and 8, which have no
	 * constant, for the training, validation and test rows used when native partitions are
	 * supported.
	 */
	protected static final int DIM_NUM_EFFECTS_ROW = 0;
	protected static final int DIM_NUM_PARAMS_ROW = 1;
	protected static final int DIM_NUM_DESIGN_COLUMNS_ROW = 2;
	protected static final int DIM_DESIGN_RANK_ROW = 3;
	protected static final int DIM_READ_ROW = 4;
	protected static final int DIM_USED_ROW = 5;
	
	//GLM dim table specific rows
	protected static final String DIM_MAX_EFFECTS_ROW = "MAXEFCOLS";
	/**
	 * These GLM rows are identified by string ids, unlike the numeric Dimensions rows above, so a
	 * reader must use the matching form for the model type.
	 */
	protected static final String DIM_OPT_PARM_ROW = "OPTPARM";
	
	/**
	 * Columns in the model_info table.
	 */
	protected static final String MODEL_INFO_ROWID_COL = "RowId";
	protected static final String MODEL_INFO_DESCRIPTION_COL = "Description";
	protected static final String MODEL_INFO_VALUE_COL = "Value";
	
	/**
	 * Columns and row numbers in the ANOVA table
	 */
	protected static final String ANOVA_ROWID_COL = "RowId";
	/**
	 * Column names of the OverallAnova table; getOverallAnovaResult reads DF, SS, MS, FValue and
	 * ProbF by these literal names for each of the three rows below.
	 */
	protected static final String ANOVA_SOURCE_COL = "Source";
	protected static final String ANOVA_DF_COL = "DF";
	protected static final String ANOVA_SS_COL = "SS";
	protected static final String ANOVA_MS_COL = "MS";
	protected static final String ANOVA_F_VALUE_COL = "FValue";
	protected static final String ANOVA_PROB_F_COL = "ProbF";
	
	/**
	 * Row order of OverallAnova as getOverallAnovaResult walks it with {0, 1, 2}: model, error,
	 * corrected total. Only the error row's DF is kept, in overallErrorDf, and only the model row
	 * gets an R-square, read from FitStatistics row 4.
	 */
	protected static final int ANOVA_MODEL_ROW = 0;
	protected static final int ANOVA_ERROR_ROW = 1;
	protected static final int ANOVA_CORRECTED_TOTAL_ROW = 2;
	
	/**
	 * Columns in the ModelAnova table
	 */
	protected static final String MODEL_ANOVA_EFFECT_COL = "Source";
	/**
	 * ModelAnova columns. The abstract getResult* readers turn one row of this table into the
	 * effect, p-value, DF, SS, MS and F value that getPValueData stores.
	 */
	protected static final String MODEL_ANOVA_DF_COL = "DF";
	protected static final String MODEL_ANOVA_SS_COL = "SS";
	protected static final String MODEL_ANOVA_MS_COL = "MS";
	protected static final String MODEL_ANOVA_F_VALUE_COL = "FValue";
	protected static final String MODEL_ANOVA_PROB_F_COL = "ProbF";
	protected static final String MODEL_ANOVA_CHI_SQUARE_COL = "ChiSq";
	protected static final String MODEL_ANOVA_PROB_CHI_SQ_COL = "ProbChiSq";
	
	/**
	 * Columns in the Tests3 table
	 */
	protected static final String TESTS3_EFFECT_COL = "Effect";
	/**
	 * Tests3 columns; this class only opens the table into tests3Table and leaves reading it to
	 * the getTests3Result hook.
	 */
	protected static final String TESTS3_NUM_DF_COL = "NumDF";
	protected static final String TESTS3_CHI_SQUARE_COL = "ChiSq";
	protected static final String TESTS3_PROB_CHI_SQ_COL = "ProbChiSq";
	/**
	 * Suffix for a variable which is a missing indicator
	 */
	protected static final String MISS_SUFFIX = "_miss";
	
	
	/**
	 * Columns and row numbers in the FIT table
	 */
	protected static final String FIT_ROWID_COL = "RowId";
	/**
	 * Columns of the FitStatistics table; getOverallAnovaResult reads only the Value column, at
	 * row 4, for the model R-square.
	 */
	protected static final String FIT_DESCRIPTION_COL = "Description";
	protected static final String FIT_VALUE_COL = "Value";
	protected static final String FIT_TRAIN_COL = "Training";
	protected static final String FIT_VALIDATE_COL = "Validation";
	protected static final String FIT_TEST_COL = "Testing";
	
	//Linear regression fit statistics
	protected static final int FIT_MSE_ROW = 0;
	protected static final int FIT_ROOT_MSE_ROW = 1;
	
	/**
	 * Linear-regression FitStatistics rows by position. R-square at 4 is the row
	 * getOverallAnovaResult reads; the ASE rows for training, validation and test are keyed by
	 * string ids instead of positions.
	 */
	protected static final int FIT_F_VALUE_ROW = 2;
	protected static final int FIT_PROB_F_ROW = 3;
	protected static final int FIT_R_SQUARE_ROW = 4;
	protected static final int FIT_ADJ_R_SQUARE_ROW = 5;
	protected static final int FIT_AIC_ROW = 6;
	protected static final int FIT_AICC_ROW = 7;
	protected static final int FIT_SBC_ROW = 8;
	protected static final int FIT_ASE_ROW = 9;
	protected static final String FIT_ASE_TRAIN_ROW = "TRAIN_ASE";
	protected static final String FIT_ASE_VALIDATE_ROW = "VAL_ASE";
	protected static final String FIT_ASE_TEST_ROW = "TEST_ASE";
	
	//Logistic fit statistics
	protected static final int LOGISTIC_FIT_MINUS_2_LOG_LIKELIHOOD_ROW = 0;
	/**
	 * Logistic rows reuse positions 0 to 5 with different meanings than the linear rows, so a
	 * position only has meaning together with the model type whose table is open.
	 */
	protected static final int LOGISTIC_FIT_AIC_ROW = 1;
	protected static final int LOGISTIC_FIT_AICC_ROW = 2;
	protected static final int LOGISTIC_FIT_SBC_ROW = 3;
	protected static final int LOGISTIC_FIT_R_SQUARE_ROW = 4;
	protected static final int LOGISTIC_FIT_MAX_RESCALED_R_SQUARE_ROW = 5;
	
	//GLM fit statistics
	protected static final int GLM_FIT_MINUS_2_LOG_LIKELIHOOD_ROW = 0;
	/**
	 * GLM rows share positions 0 to 3 with the logistic rows, while the GLM ASE row is identified
	 * by a string id.
	 */
	protected static final int GLM_FIT_AIC_ROW = 1;
	protected static final int GLM_FIT_AICC_ROW = 2;
	protected static final int GLM_FIT_SBC_ROW = 3;
	protected static final String GLM_FIT_ASE_ROW = "ASE";
	
	//GAM fit statistics
	protected static final String GAM_FIT_PENALIZED_LOG_LIKELIHOOD_ROW = "PLIKE";
	/**
	 * GAM fit statistics rows are keyed by string RowId values, not by position.
	 */
	protected static final String GAM_FIT_AIC_ROW = "AIC";
	protected static final String GAM_FIT_ROUGHNESS_PENALTY_ROW = "PENALTY";
	protected static final String GAM_FIT_EFFECTIVE_DF_ROW = "EDF";
	protected static final String GAM_FIT_EFFECTIVE_ERROR_DF_ROW = "ERRORDF";
	protected static final String GAM_FIT_AICC_ROW = "AICC";
	protected static final String GAM_FIT_BIC_ROW = "BIC";
	protected static final String GAM_FIT_CRIT_ROW = "CRIT";
	
	//Rows in the model info table
	protected static final String MODEL_INFO_DATA_ROW = "DATA";
	/**
	 * RowId values of the ModelInfo table. fillModelInformationResults does not read this table;
	 * it builds the model information rows from the definition and the generated model.
	 */
	protected static final String MODEL_INFO_RESPONSEVAR_ROW = "RESPONSEVAR";
	protected static final String MODEL_INFO_DIST_ROW = "DIST";
	protected static final String MODEL_INFO_LINK_ROW = "LINK";
	protected static final String MODEL_INFO_TECH_ROW = "TECH";
	//GLM model specific rows
	protected static final String MODEL_INFO_FREQVAR_ROW = "FREQVAR";
	protected static final String MODEL_INFO_WEIGHTVAR_ROW = "WEIGHTVAR";
	protected static final String MODEL_INFO_OFFSETVAR_ROW = "OFFSETVAR";
	//GAM model info rows
	protected static final String MODEL_INFO_FITTINGMETHOD_ROW = "FITTINGMETHOD";
	protected static final String MODEL_INFO_FITTINGCRIT_ROW = "FITTINGCRIT";
	protected static final String MODEL_INFO_SMOOTHOPTTECH_ROW = "SMOOTHOPTTECH";
	protected static final String MODEL_INFO_SEED_ROW = "SEED";
	
	//These are specific to the modeled response column
	protected static final String MODEL_PRED_RESPONSE_ROW = "PREDRESPONSE";
	protected static final String MODEL_INTO_RESPONSE_ROW = "INTORESPONSE";
	
	
	/**
	 * Columns in the parameter estimates table.
	 */
	protected static final String PARAM_EFFECT_COL = "Effect";
	protected static final String PARAM_SOURCE_COL = "Source";  //In some cases instead of effect there is a source
	protected static final String PARAM_MISS_COL = "_miss_";
	protected static final String PARAM_PARAMETER_COL = "Parameter";
	protected static final String PARAM_PARM_NAME_COL = "ParmName";
	protected static final String PARAM_DF_COL = "DF";
	protected static final String PARAM_ESTIMATE_COL = "Estimate";
	protected static final String PARAM_STD_ERR_COL = "StdErr";
	protected static final String PARAM_T_VALUE_COL = "tValue";
	protected static final String PARAM_PROB_T_COL = "Probt";
	protected static final String PARAM_Z_VALUE_COL = "zValue";
	protected static final String PARAM_PROB_Z_COL = "Probz";
	
	/**
	 * Special ParameterEstimates rows matched by exact name. getParameterEstimatesStrings maps
	 * Intercept to its localized label and both Dispersion and Scale Parameter to the dispersion
	 * label; getEstimateEffectResult and getEstimateValueRangeResult skip Intercept, Dispersion
	 * and Power, so those rows never enter the estimate charts.
	 */
	protected static final String PARAM_INTERCEPT_ROW = "Intercept";
	protected static final String PARAM_DISPERSION_ROW = "Dispersion";
	protected static final String PARAM_SCALE_PARAMETER_ROW = "Scale Parameter";
	protected static final String PARAM_POWER_ROW = "Power";
	/**
	 * Columns in the CodeGen table
	 */
	protected static final String CODE_SAS_CODE_COL = "SASCode";
	
	/**
	 * Columns in the PredProbName table
	 */
	protected static final String PRED_PROB_LEVNAME_COL = "LevName";
	/**
	 * PredProbName columns; the table is always opened under its plain name into predProbTable,
	 * whether or not by groups exist.
	 */
	protected static final String PRED_PROB_LEVINDEX_COL = "LevIndex";
	protected static final String PRED_PROB_VARNAME_COL = "VarName";
	
	/**
	 * Columns in the ClassLevels table.
	 */
	protected static final String CLASS_CLASS_COL = "Class";
	/**
	 * ClassLevels columns; getNumClassEffectsValue only counts this table's rows, so its column
	 * layout does not affect that count.
	 */
	protected static final String CLASS_LEVELS_COL = "Levels";
	protected static final String CLASS_VALUES_COL = "Values";
	
	/**
	 * Columns in the IterHistory table
	 */
	protected static final String ITER_HISTORY_ITERATION_COL = "Iteration";
	protected static final String ITER_HISTORY_EVALUATIONS_COL = "Evaluations";
	protected static final String ITER_HISTORY_OBJECTIVE_COL = "Objective";
	protected static final String ITER_HISTORY_CHANGE_COL = "Change";
	protected static final String ITER_HISTORY_MAX_GRADIENT_COL = "MaxGrad";
	
	/**
	 * Columns in the ResponseProfile table
	 */
	protected static final String RESPONSE_PROFILE_ORDERED_VALUE_COL = "OrderedValue";
	/**
	 * ResponseProfile columns. addResponseProfileCounts reads OrderedValue and Count; an ordered
	 * value of exactly 1 is the first level and any other value the second, with event descending
	 * swapping which of the two counts as the event.
	 */
	protected static final String RESPONSE_PROFILE_OUTCOME_COL = "Outcome";
	protected static final String RESPONSE_PROFILE_FREQ_COL = "Count";
	protected static final String RESPONSE_PROFILE_TRAIN_COL = "Training";
	protected static final String RESPONSE_PROFILE_VALIDATECOL = "Validation";
	protected static final String RESPONSE_PROFILE_TEST_COL = "Test";
	protected static final String RESPONSE_PROFILE_MODELED_COL = "Modeled";
	
	/**
	 * Columns in the Convergence Status table
	 */
	protected static final String CONVERGENCE_REASON_COL = "Reason";
	/**
	 * ConvergenceStatus columns; analyzeConvergenceTable treats any non-zero Status as a failure
	 * to converge.
	 */
	protected static final String CONVERGENCE_STATUS_COL = "Status";
	
	/**
	 * Columns in the SmoothingEstimates table
	 */
	protected static final String SMOOTHING_ESTIMATES_COMPONENT_COL = "Component";
	protected static final String SMOOTHING_ESTIMATES_EDF_COL = "EDF";
	protected static final String SMOOTHING_ESTIMATES_S_PARAMETER_COL = "SParameter";
	protected static final String SMOOTHING_ESTIMATES_PENALTY_COL = "Penalty";
	protected static final String SMOOTHING_ESTIMATES_N_PARAM_COL = "NParam";
	protected static final String SMOOTHING_ESTIMATES_RANK_COL = "RANK";
	protected static final String SMOOTHING_ESTIMATES_N_KNOTS_COL = "NKnots";
	
	
	/**
	 * Columns in the SmoothingTests table
	 */
	protected static final String SMOOTHING_TESTS_COMPONENT_COL = "Component";
	protected static final String SMOOTHING_TESTS_EDF_COL = "EDF";
	protected static final String SMOOTHING_TESTS_EDF2_COL = "EDF2";
	protected static final String SMOOTHING_TESTS_F_VALUE_COL = "FValue";
	protected static final String SMOOTHING_TESTS_PROB_F_COL = "ProbF";
	protected static final String SMOOTHING_TESTS_CHI_SQ_COL = "ChiSq";
	protected static final String SMOOTHING_TESTS_PROB_CHI_SQ_COL = "ProbChiSq";
	
	/**
	 * Columns in the SmoothingHist table
	 */
	protected static final String SMOOTHING_HIST_PERF_ITERATION_COL = "PerfIteration";
	protected static final String SMOOTHING_HIST_ITERATION_COL = "Iteration";
	protected static final String SMOOTHING_HIST_EVALUATIONS_COL = "Evaluations";
	protected static final String SMOOTHING_HIST_OBJECTIVE_COL = "Objective";
	protected static final String SMOOTHING_HIST_OBJ_CHANGE_COL = "ObjChange";
	protected static final String SMOOTHING_HIST_MAX_GRADIENT_COL = "MaxGradient";
	protected static final String SMOOTHING_HIST_PARM1_COL = "Parm1";
	protected static final String SMOOTHING_HIST_GRADIENT1_COL = "Gradient1";
	protected static final String SMOOTHING_HIST_PARM2_COL = "Parm2";
	protected static final String SMOOTHING_HIST_GRADIENT2_COL = "Gradient2";
	
	/**
	 * Columns in the score table for spline terms.
	 */
	protected static final String SPLINE_PRED_COL = "Pred";
	protected static final String SPLINE_LCB_COL = "LCB";
	protected static final String SPLINE_UCB_COL = "UCB";
	
	//Selection information table
	protected static final String SELECTION_INFO_ROWID_COL = "RowId";
	/**
	 * SelectionInfo columns are lower case, and getSelectionInfoResult reads "description" and
	 * "value" with that exact case.
	 */
	protected static final String SELECTION_INFO_DESCRIPTION_COL = "description";
	protected static final String SELECTION_INFO_VALUE_COL = "value";
	
	/**
	 * SelectionInfo RowId values that getSelectionInfoResult localizes: each becomes
	 * "linear.regression.selection.info." plus the lower-cased id plus ".txt", so METHOD looks up
	 * "linear.regression.selection.info.method.txt"; any other row keeps the table's own
	 * description.
	 */
	protected static final String SELECION_INFO_METHOD_ROW = "METHOD";
	protected static final String SELECION_INFO_SELCRITERION_ROW = "SELCRITERION";
	protected static final String SELECION_INFO_CHOOSECRITERION_ROW = "CHOOSECRITERION";
	protected static final String SELECION_INFO_STOPCRITERION_ROW = "STOPCRITERION";
	protected static final String SELECION_INFO_HIERARCHY_ROW = "HIERARCHY";
	protected static final String SELECION_INFO_STOPHORIZON_ROW = "STOPHORIZON";
	
	//Selection summary table columns
	protected static final String SELECTION_SUMMARY_CONTROL = "control";
	/**
	 * Purpose names under which addSelectionSummaryData writes each selection summary value; they
	 * differ from the table column names listed next.
	 */
	protected static final String SELECTION_SUMMARY_STEP = "step";
	protected static final String SELECTION_SUMMARY_DESCRIPTION = "description";
	protected static final String SELECTION_SUMMARY_NUM_IN_MODEL = "numberinmodel";
	protected static final String SELECTION_SUMMARY_LAMBDA = "lambda";
	protected static final String SELECTION_SUMMARY_EFFECT_ENTERED = "effectEntered";
	protected static final String SELECTION_SUMMARY_EFFECT_REMOVED = "effectRemoved";
	protected static final String SELECTION_SUMMARY_NUMBER_OF_EFFECTS = "number Of Effects";
	protected static final String SELECTION_SUMMARY_SIGNIFICANCE_LEVEL = "significance Level";
	protected static final String SELECTION_SUMMARY_OPTIMAL_P_VALUE = "optimal PValue";
	protected static final String SELECTION_SUMMARY_AIC = "AIC";
	protected static final String SELECTION_SUMMARY_OPTIMAL_AIC = "optAIC";
	protected static final String SELECTION_SUMMARY_AICC = "AICC";
	protected static final String SELECTION_SUMMARY_OPTIMAL_AICC = "optAICC";
	protected static final String SELECTION_SUMMARY_SBC = "SBC";
	protected static final String SELECTION_SUMMARY_OPTIMAL_SBC = "optSBC";
	protected static final String SELECTION_SUMMARY_VALIDATE = "ValidationASE";
	protected static final String SELECTION_SUMMARY_OPTIMAL_VALIDATE = "optValidationASE";
	
	//Column names in the selection summary table
	protected static final String SELECTION_SUMMARY_COLUMN_CONTROL = "Control";
	/**
	 * Column names in the SelectionSummary table. addSelectionSummaryData checks each for
	 * presence, because the table does not always carry every column, and writes
	 * MISSING_NUMERIC_DOUBLE or a single space when a column is absent.
	 */
	protected static final String SELECTION_SUMMARY_COLUMN_DESCRIPTION = "Descr";
	protected static final String SELECTION_SUMMARY_COLUMN_NUM_IN_MODEL = "NumberInModel";
	protected static final String SELECTION_SUMMARY_COLUMN_LAMBDA = "Lambda";
	protected static final String SELECTION_SUMMARY_COLUMN_EFFECT_ENTERED = "EffectEntered";
	protected static final String SELECTION_SUMMARY_COLUMN_EFFECT_REMOVED = "EffectRemoved";
	protected static final String SELECTION_SUMMARY_COLUMN_NUM_OF_EFFECTS = "nEffectsIn";
	protected static final String SELECTION_SUMMARY_COLUMN_SIGNIFICANCE_LEVEL = "pValue";
	protected static final String SELECTION_SUMMARY_COLUMN_OPT_SIGNIFICANCE_LEVEL = "OptpValue";
	/**
	 * The plain AIC, AICC, SBC and validation ASE column names equal their purpose names, so these
	 * aliases point at the same strings.
	 */
	protected static final String SELECTION_SUMMARY_COLUMN_AIC = SELECTION_SUMMARY_AIC;
	protected static final String SELECTION_SUMMARY_COLUMN_OPT_AIC = "OptAIC";
	protected static final String SELECTION_SUMMARY_COLUMN_AICC = SELECTION_SUMMARY_AICC;
	protected static final String SELECTION_SUMMARY_COLUMN_OPT_AICC = "OptAICC";
	protected static final String SELECTION_SUMMARY_COLUMN_SBC = SELECTION_SUMMARY_SBC;
	protected static final String SELECTION_SUMMARY_COLUMN_OPT_SBC = "OptSBC";
	protected static final String SELECTION_SUMMARY_COLUMN_VALIDATE = SELECTION_SUMMARY_VALIDATE;
	protected static final String SELECTION_SUMMARY_COLUMN_OPT_VALIDATE = "OptValidationASE";
	
	//Output table names
	protected static final String ANOVA_OUT_MODEL = "linear.regression.model.txt";
	/**
	 * Localization keys, passed to getClientString, for the three OverallAnova source labels in
	 * model, error, corrected-total order.
	 */
	protected static final String ANOVA_OUT_ERROR = "linear.regression.error.txt";
	protected static final String ANOVA_OUT_CORRECTED_TOTAL = "linear.regression.corrected.total.txt";
	
	/**
	 * Localization keys for the Dimensions result descriptions, in the order getDimensionsResult
	 * writes them.
	 */
	protected static final String DIM_OUT_NUM_MODEL_EFFECTS = "linear.regression.num.model.effects.txt";
	protected static final String DIM_OUT_NUM_CLASS_EFFECTS = "linear.regression.num.class.effects.txt";
	protected static final String DIM_OUT_NUM_COLS_IN_X = "linear.regression.num.cols.in.x.txt";
	protected static final String DIM_OUT_RANK_CROSS = "linear.regression.rank.cross.txt";
	protected static final String DIM_OUT_NUM_OBS_READ = "linear.regression.num.obs.read.txt";
	protected static final String DIM_OUT_NUM_OBS_USED = "linear.regression.num.obs.used.txt";
	protected static final String DIM_OUT_NUM_OBS_USED_TRAIN = "linear.regression.num.obs.used.train.txt";
	protected static final String DIM_OUT_NUM_OBS_USED_VALIDATE = "linear.regression.num.obs.used.validate.txt";
	protected static final String DIM_OUT_NUM_OBS_USED_TEST = "linear.regression.num.obs.used.test.txt";
	
	protected static final String FIT_OUT_MSE = "linear.regression.mse.txt";
	protected static final String FIT_OUT_ROOT_MSE = "linear.regression.root.mse.txt";

	 // output result names
    protected final static String FIT_OUT_F_VALUE = "linear.regression.f.value.txt";
    /**
     * Localization keys for fit statistic labels; subclasses and the methods below pass the same
     * text as literals to getClientString.
     */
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

    /**
     * Dispersion and power labels. getGroupEstimatesResult compares estimate labels with the
     * translated forms of these keys and of the intercept key to drop those rows, because
     * getParameterEstimatesStrings has already replaced the raw names with localized labels.
     */
    protected final static String PARAM_OUT_DISPERSION = "glm.regression.dispersion.txt";
    protected final static String PARAM_OUT_POWER = "glm.regression.power.txt";

    /**
     * Working definition. Every read in the query goes through this field, and
     * runMainActionAndSteps replaces it with the step definition that last ran, so after fitting
     * it may hold step-updated values rather than the caller's.
     */
    private AbstractFitModelDefinition baseDefinition;
    /**
     * The caller's definition, which the steps never update; the score cache key is built from it,
     * and createCacheEntry writes the chosen event into it before doing so.
     */
    protected AbstractFitModelDefinition originalDefinition;
    /**
     * Name of the most recent temp table that a fit or score action produced. Each step and
     * removeCalculatedColumns replace it, first deleting or queuing the previous table.
     */
    protected String scoreTableName;
    /**
     * True when the score-table cache supplied the fit results; fitting, model building and
     * score-table rewriting are then skipped and the cached tables are reopened.
     */
    protected boolean usedCache = false;
    /**
     * True when the cache entry's display cache string equals the current one; createCacheEntry
     * then leaves the stored string alone.
     */
    protected boolean usedDisplayCache = false;
    /**
     * Set by getCacheEntry when the cache holds the model for all but the last step and the last
     * two steps have equal roles, so only the last step is fitted, on the cached score table.
     */
    protected boolean runJustLastStep = false;

    /**
     * Row counts for the model. getCacheEntry resets it to null unless an ungrouped score cache
     * hit also had model counts; getPartitionRowCounts then fills it for partitioned models, and
     * getRowCounts either updates it or replaces it.
     */
    protected ModelRowCounts modelRowCounts;

    /**
     * Fit statistics by kind, filled by createStatsMap with FitModelStatData values and stored in
     * the model cache entry.
     */
    protected Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();

    /**
     * Rows used by the first fit, read from Dimensions row 5. The -1 default stays when that read
     * never happens, as in grouped runs, which makes the excluded count in getPrimaryResult
     * negative and therefore blank.
     */
    protected double firstQueryRowsUsed = -1;

    /**
     * Event level, its display string and the probability column name. event and eventString are
     * set here only from a cache entry; eventProbabilityName is set by getProbabilityColumnNames
     * for logistic models.
     */
    protected String event = null;
    protected String eventString = null;
    protected String eventProbabilityName = null;

    /**
     * Copy of the query filter without calculations, taken on a full run or the first step only,
     * so later steps keep the original filter; getPrimaryResult shows its text as the exclusion
     * state and the cache entry stores it.
     */
    protected Filter mainQueryFilter = null;
    

    /**
     * Error DF from OverallAnova row 1; NaN until getOverallAnovaResult has run.
     */
    protected double overallErrorDf = Double.NaN;

    /**
     * Data sources created for score tables; on a failed run runQuery queues each one's table for
     * deletion, and removeCalculatedColumns clears the list before registering the rewritten
     * table.
     */
    protected List<DataSourceInterface> generatedDataSources = new ArrayList<DataSourceInterface>();

    /**
     * Wrapped fit action responses; every output table lookup by name goes through this object,
     * and the cache entry stores it.
     */
    protected ServerActionResults mainActionResults;

    /**
     * Column names of the input table, loaded once on first need; fitModelCommonSetup resolves
     * effect positions against them and keeps them as id variables in the score table.
     */
    protected List<String> mainTableColumnNames = new ArrayList<String>();

    /**
     * Model built for the current run; runMainActionAndSteps replaces it with a fresh one for each
     * step, and getEntryData replaces it from the cache.
     */
    protected GeneratedModel generatedModel = new GeneratedModel();

    /**
     * True when at least one row was used by the fit; most result builders write no data rows when
     * it is false.
     */
    protected boolean hasData = false;
    /**
     * Server outcome; noData and tooFewPoints trigger warnings in handleNoDataWarnings, and
     * openTables sets one of them when no rows were used.
     */
    protected EnumCasStatus casStatus = EnumCasStatus.ok;

    /**
     * Output tables opened by openTables. Without by groups they are the plain tables; with a
     * selected group they are that group's tables; with groups but no selection only
     * byGroupInfoTable and responseProfileTable are set. codeTable, predProbTable and classTable
     * are always the plain ones.
     */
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

    /**
     * P-values from the ModelAnova table plus reject entries, in table order; sortedPValueDataList
     * is a sorted deep copy, so sorting never reorders the list that getModelAnovaResult walks.
     */
    protected List<PValueData> pValueDataList = new ArrayList<PValueData>();
    protected List<PValueData> sortedPValueDataList = new ArrayList<PValueData>();
    /**
     * One entry per by group, sorted by createGroupStatisticsData; empty when there are no by
     * groups.
     */
    protected List<GroupStatisticsData> groupStatisticsDataList = new ArrayList<GroupStatisticsData>();
    /**
     * Event levels handed to the generated model; getProbabilityColumnNames adds one for logistic
     * models.
     */
    protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();

    /**
     * When true, OverallAnova, FitStatistics and ParameterEstimates are fetched with the lasso
     * flag, and areRequiredTablesOpen does not require ModelAnova.
     */
    protected boolean isLasso = false;

    // delimiters placed around effect names
    protected String effectDelimiterStart = "{";
    /**
     * Delimiters around effect terms, used to build regular expressions in removeDelimiters and
     * the string form of getParameterEstimatesStrings. Each is preceded by a backslash in the
     * pattern, so it must be one character that stays literal when escaped, such as a brace; a
     * letter or digit would become a regex class.
     */
    protected String effectDelimiterEnd = "}";

    /**
     * Shared template engine and empty-score template, loaded once by the static block and used by
     * getEmptyScoreTableScoreCode.
     */
    private static VelocityUtil velocityUtil;
    private static final Template emptyScoreTemplate;

    /**
     * Comparison data for training, validation and test, filled by createComparisonData and cached
     * by createComparisonDataCacheEntry; validation and test stay null without a partition.
     */
    private IModelComparisonData comparisonData;
    private IModelComparisonData validateComparisonData;
    private IModelComparisonData testComparisonData;
    /**
     * Grouping selection for model comparison; getGroupingValues reads it from the cache or
     * creates it and adds the chosen group values to it.
     */
    private ComparisonSelection comparisonSelection;


 // parameter estimate maps
    private Map<String, Double> effectParameterValueMap = new LinkedHashMap<String, Double>();

    /**
     * Options of the fit that last ran, or of the first action of a cached model.
     * removeCalculatedColumns and buildGeneratedModelPostQuery read it after fitting.
     */
    private LASRFitModelOptions trainOptions;

    static {
        // A failure to load the template is rethrown as a RuntimeException, so the class fails to
        // initialize rather than running without the empty-score template.
        try {
        	velocityUtil = VelocityUtil.instance();
            emptyScoreTemplate = velocityUtil.getTemplate("com/ralnoro/bidata/codegen/sas/empty_score.sas.vm");
        } catch (Exception e) {
            throw new RuntimeException("Error initializing document count scoring code generation templates", e);
        }
    }

    /**
     * Keeps the caller's definition and works on the object returned by copy(), so step updates
     * during the run change only the working definition.
     */
    public AbstractLasrFitModelQueryRunner(QueryProperties properties, AbstractFitModelDefinition definition)
    {
        super(properties);
        this.originalDefinition = definition;
        this.baseDefinition = definition.copy();
    }

    public AbstractFitModelDefinition getDefinition()
    {
        return baseDefinition;
    }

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

    /**
     * Subclass hooks called from the runQuery chain: runBeforeMainActions before the model is
     * built and fitted, runAfterMainActions right after calculated columns are removed; returning
     * false stops the chain. getActionOptions builds the options for one definition and is called
     * once per step.
     */
    protected abstract boolean runBeforeMainActions();
    protected abstract boolean runAfterMainActions();
    protected abstract LASRFitModelOptions getActionOptions(AbstractFitModelDefinition definition);

    /**
     * Model-specific result builders; a null return means no result is added.
     */
    protected abstract SimpleInternalResult getFitResult();

    protected abstract SimpleInternalResult getTests3Result();

    protected abstract SimpleInternalResult getParameterEstimatesResult();

    /**
     * Reads statistics for one group. createGroupStatisticsData passes a 1-based group index with
     * that group's values, p-values and estimates; createStatsMap and getPrimaryResult pass -1,
     * null group values, the sorted p-value list and null estimates to read the overall model.
     */
    protected abstract GroupStatisticsData readGroupData(int tableRow, List<SortValue> byValues, List<PValueData> pValueDataList, List<EstimateData> estimateDataList) throws IOException, ParseException;

    protected abstract boolean createExtraResults();

    /**
     * Per-row readers over a p-value table; getPValueData calls each once per row, and a DF of 0
     * drops the row.
     */
    protected abstract String getResultEffect(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultPValue(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultDf(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultSs(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultMs(ServerTable paramTable, int effectsRow) throws IOException;

    protected abstract double getResultFValue(ServerTable paramTable, int effectsRow) throws IOException;

    /**
     * A null return leaves the corresponding row out of the Dimensions result.
     */
    protected abstract Double getRankCrossValue() throws IOException, ParseException;

    protected abstract Double getNumColsInXValue() throws IOException, ParseException;

    protected abstract boolean hasResidualScoreCode();

    /**
     * Fills the three comparison objects; returning false stops runQuery before any result is
     * added.
     */
    protected abstract boolean fillModelComparisonData(ModelComparisonData trainData, ModelComparisonData validateData, ModelComparisonData testData);

    /**
     * Default statistic, value and format that getStatLabelValueFormat uses when no statistic is
     * selected or the selected one has no case there.
     */
    protected abstract EnumFitModelStatistic getDefaultStatistic();

    protected abstract Double getDefaultStatValue(GroupStatisticsData groupStatisticsData);

    protected abstract String getDefaultStatFormat();

    protected abstract void fillModelInformationResults(SimpleInternalResult retResult) throws IOException;

    protected abstract String getPredPurposeString();

    protected abstract EnumMcVisualizationType getVisualizationType();

    protected abstract String getDependentPredictedScoreColumnName();

    protected abstract String getDependentProbabilityScoreColumnName();

    /**
     * Text compared with the cache entry's display cache string to decide whether cached display
     * data can be reused.
     */
    protected abstract String getDisplayCacheString();

    protected abstract EnumModelType getModelType();

    protected abstract boolean isBinary();

    /**
     * Runs the whole query. Each step returns false only to stop, and the chain order is the
     * data-flow order, because later steps read fields that earlier ones set.
     */
    @Override
    public void runQuery()
    {
        GeneratedTableCache cache = getGeneratedTableCache();
        // Holding the serializer for the whole run keeps cache lookups, fitting and cache writes
        // from interleaving with another run that synchronizes on the same serializer.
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

                // On any failed step, including a cancelled query, every score table registered in
                // generatedDataSources is queued for deletion through the query properties.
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
       // success turns false only on a failure to create the empty score table or a read error
       // below; hasData is decided from the rows used in the Dimensions tables.
       boolean success = true;
       Double rowsRead = null;

       // When the server already reported no data or too few points, no output table is opened; an
       // empty score table with the generated columns is created instead.
       if ((casStatus == EnumCasStatus.noData)||(casStatus == EnumCasStatus.tooFewPoints)) {
           handleNoDataWarnings();
           success = createEmptyScoreTable();
       } else {
           // byGroupInfoTable is non-null only when the fit ran with by groups.
           byGroupInfoTable = getByGroupInfoTable(mainActionResults);
           if (byGroupInfoTable != null) {
               // A partial by-group failure is only a warning; the groups that did fit still have
               // their tables.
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
               // A positive index means the grouping values pick one group, whose tables are
               // opened through groupedTableName with that 1-based index; the OverallAnova,
               // FitStatistics and ParameterEstimates lookups also pass isLasso.
               int groupingIndex = getGroupingIndex();
               if (groupingIndex > 0) {
                    getGroupingCasStatus(groupingIndex);

                    dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex ));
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
                   // With groups but no selected group only group 1's response profile is opened;
                   // the other tables stay null and per-group data is read later under the grouped
                   // names.
                   responseProfileTable = getTableFromResult(mainActionResults, groupedTableName("ResponseProfile", 1 ));
               }

           } else {
               // Ungrouped fit: tables are opened under their plain names.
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

           // These three tables are looked up under their plain names in every case.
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
           	// RowId 5 holds rows used and 4 rows read. Example: 0 used and 120 read leaves hasData
           	// false, and the check below then sets casStatus to tooFewPoints.
           	Double rowsUsed = null;
           	try {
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
               // Grouped fit with no selected group: rows used and read are summed over groups,
               // whose Dimensions tables are named with index row + 1. Example: groups using 40
               // and 0 rows give 40, so hasData is true if any group used a row.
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
						success = false;
					}
				}
			   }
               hasData = rowsUsed != null && rowsUsed > 0;
           }
       }

       // noData when nothing was read, tooFewPoints when rows were read but none used; either way
       // a warning is added and hasData is forced false.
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
     * With by groups only the by-group info table is needed; without them Dimensions,
     * FitStatistics and ParameterEstimates are needed, plus ModelAnova unless the fit is lasso.
     * When a score code result is requested CodeGen must also be open. Example: an ungrouped lasso
     * fit with no ModelAnova passes if the other three exist.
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

  /**
   * This sets up a fit model query on the provided options. It should be called after setting
   * options.
   * 
   * @param definition the definition to use
   * @param options the options
   */
  protected void fitModelCommonSetup(AbstractFitModelDefinition definition, LASRFitModelOptions options) {
    // Effect positions are resolved against the score table's columns for a later step, since that
    // step fits on the previous step's score table, and otherwise against the main table's
    // columns, loaded once.
    List<String> columnNames;

    // need to subset default options to find proper column names to add to write statement.
    if (definition.isStepRunning() && !definition.isFirstStep()) {
      columnNames = getTableColumnNames(scoreTableName);
    } else {
      if (mainTableColumnNames == null || mainTableColumnNames.isEmpty()) {
        mainTableColumnNames = getTableColumnNames();
      }
      columnNames = mainTableColumnNames;
    }
    
    // On cancellation the options are left only partly filled; runMainActionAndSteps checks the
    // stop flag after getActionOptions and does not fit.
    if (QueryHelper.shouldQueryStopExecution(this._queryProperties)) {
      return;
    }

    // Sets the response, the effect list and the class variables from generatedModel, with effect
    // positions resolved against columnNames.
    fillModelInformation(definition, options, columnNames);

    // Weight, frequency and offset are passed by column name, each only when the model has that
    // role.
    ModelVariable weightVariable = generatedModel.getWeightVariable();
    if (weightVariable != null) {
      options.setWeightVar(weightVariable.getColumnName());
    }
    ModelVariable frequencyVariable = generatedModel.getFrequencyVariable();
    if (frequencyVariable != null) {
      options.setFreqVar(frequencyVariable.getColumnName());
    }
    ModelVariable offsetVariable = generatedModel.getOffsetVariable();
    if (offsetVariable != null) {
      options.setOffsetVar(offsetVariable.getColumnName());
    }

    boolean isLogistic = definition instanceof LogisticRegressionDefinition;
    boolean isGlm = definition instanceof GlmDefinition;
    LogisticRegressionDefinition logisticDefinition = isLogistic ? (LogisticRegressionDefinition)definition : null;
    GlmDefinition glmDefinition = isGlm ? (GlmDefinition)definition : null;
    // Event descending applies only to logistic definitions; other types never set its flag.
    boolean eventDescending = isLogistic && logisticDefinition.isEventDescending();

    // Fit flags combine two fixed bits with per-option bits: 8 unless logistic, 16384 with
    // variable selection, 524288 with informative missingness, 2 when the event is descending.
    // Example: a linear model with selection and no missingness gives 0x100000 | 8 | 16384 |
    // 0x40000 = 1327112. The distribution switch below may add 4.
    options.setFitModelFlags(0x100000 | (isLogistic ? 0 : 8) | (definition.isUseVariableSelection() ? 16384 : 0) | 0x40000 | (definition.isInformativeMissingness() ? 524288 : 0) |  (eventDescending ? 2 : 0));

    // Only logistic and GLM definitions carry optimization settings; nulls become NaN so they read
    // as unset.
    Double functionConvergence = null;
    Double gradientConvergence = null;
    Double maximumIterations = null;
    if (isLogistic) {
      functionConvergence = logisticDefinition.getFuntionConvergence();
      gradientConvergence = logisticDefinition.getGradientConvergence();
      maximumIterations = logisticDefinition.getMaximumIterations();
    } else if (isGlm) {
      functionConvergence = glmDefinition.getFuntionConvergence();
      gradientConvergence = glmDefinition.getGradientConvergence();
      maximumIterations = glmDefinition.getMaximumIterations();
    }
    if (functionConvergence == null) {
      functionConvergence = Double.NaN;
    }
    if (gradientConvergence == null) {
      gradientConvergence = Double.NaN;
    }
    if (maximumIterations == null) {
      maximumIterations = Double.NaN;
    }
    // An optimization block is attached only when at least one setting is present, and then it
    // carries all three, with NaN for the unset ones.
    if (!Double.isNaN(functionConvergence) || !Double.isNaN(gradientConvergence) || !Double.isNaN(maximumIterations)) {
      LASROptimizeOptions optimization = new LASROptimizeOptions();
      optimization.setFunctionTolerance(functionConvergence);
      optimization.setGradientTolerance(gradientConvergence);
      optimization.setMaximumIterations(maximumIterations);
      options.setOptimization(optimization);
    }
    
    // The selected-tables value is the same for every model type, while the score-variable flags
    // are fixed per type: GLM, logistic, or anything else.
    options.setSelectTables(16383);
    if (isGlm) {
      options.setScoreVarFlags(262275);
    } else if (isLogistic) {
      options.setScoreVarFlags(16646275);
    } else {
      options.setScoreVarFlags(258063);
    }
    
    // Score code options are attached only when the subclass allows score code; the definition's
    // score code number labels the generated code.
    if (canGenerateScoreCode()) {
      // setup the score code generation.
      LASRFitModelScoringCodeOptions scoringCodeOptions = new LASRFitModelScoringCodeOptions();
      scoringCodeOptions.setLabelID(definition.getScoreCodeNumber());
      scoringCodeOptions.setFlags(scoringCodeOptions.getFlags() | 0x02);
      scoringCodeOptions.setIndentSize(3);
      options.setScoringCodeOptions(scoringCodeOptions);
    }
    
    // handle grouping variables
    List<ModelVariable> byGroupVariables = setupOptionsGrouping(options);

    // The stay significance level is set only when variable selection is on.
    if (definition.isUseVariableSelection()) {
      options.setSlstay(definition.getSignificanceLevel());
    } // end variable selection 

    // Logistic models start from a fixed distribution and link code; the link switch below then
    // replaces the link code with the one the definition names.
    if (isLogistic) {
      options.setDistribution(4);
      options.setLinkFuntion(2);
    }

    // Only logistic and GLM definitions supply a link function; for other types the options keep
    // whatever link they already had.
    EnumLinkFunction linkFunction = isLogistic ? logisticDefinition.getLinkFunction() : isGlm ? glmDefinition.getLinkFunction() : null;

    if (linkFunction != null) {
      // Maps each link enum to the integer code the options expect; an unlisted value sends 0.
      switch (linkFunction) {
        case cLogLog:
          options.setLinkFuntion(5);
          break;
        case identity:
          options.setLinkFuntion(1);
          break;
        case log:
          options.setLinkFuntion(4);
          break;
        case logLog:
          options.setLinkFuntion(6);
          break;
        case logit:
          options.setLinkFuntion(2);
          break;
        case powMinus2:
          options.setLinkFuntion(8);
          break;
        case probit:
          options.setLinkFuntion(3);
          break;
        case recip:
          options.setLinkFuntion(7);
          break;
        default:
          options.setLinkFuntion(0);
      }
    }

    EnumDistribution distribution = isGlm ? glmDefinition.getDistribution() : null;
    // Maps each distribution to its integer code. Binary and binomial also add fit flag 4 to the
    // flags set above; an unlisted distribution throws IllegalArgumentException, which is not
    // caught here.
    if (distribution != null) {
      switch (distribution) {
        case beta:
          options.setDistribution(10);
          break;
        case binary:
          options.setDistribution(4);
          options.addFitModelFlags(4);
          break;
        case binomial:
          options.setDistribution(3);
          options.addFitModelFlags(4);
          break;
        case exponential:
          options.setDistribution(9);
          break;
        case gamma:
          options.setDistribution(5);
          break;
        case genPoisson:
          options.setDistribution(11);
          break;
        case geometric:
          options.setDistribution(8);
          break;
        case inverseGaussian:
          options.setDistribution(6);
          break;
        case multinomial:
          options.setDistribution(11);
          break;
        case negativeBinomial:
          options.setDistribution(7);
          break;
        case normal:
          options.setDistribution(1);
          break;
        case poisson:
          options.setDistribution(2);
          break;
        case weibull:
          options.setDistribution(14);
          break;
        default:
          throw new IllegalArgumentException(distribution.toString());
      }
    }
    // A limit of 0 or less means no limit; subclasses can opt out through
    // supportsClassCardinalityLimit.
    int classCardinalityLimit = this._queryProperties.getQueryLimits().getModelingClassCardinalityLimit();
    if (classCardinalityLimit > 0 && supportsClassCardinalityLimit()) {
      options.setMaxColumns(classCardinalityLimit);
    }

    // now onto group by limit
    if (byGroupVariables != null && !byGroupVariables.isEmpty()) {
      // The group-by cardinality limit applies only when by groups exist, the subclass supports it
      // and the limit is positive.
      if (supportsByGroupCardinalityLimit()) {
        int groupByCardinalityLimit = this._queryProperties.getQueryLimits().getModelingGroupByCardinalityLimit();
        if (groupByCardinalityLimit > 0) {
          setGroupByLimit(options, groupByCardinalityLimit);
        }
      }
    } 
    
    // only perform the step exclusion filter during step runs.
    if (definition.isStepRunning() && !definition.isFirstStep()) {

      // add a filter to this step run if one exists. (exclude the filtered data from prior
      // steps)
      String exclusionFilter = definition.getExclusionFilter();
      // A later step with an exclusion filter parses it into a Filter, replaces the options'
      // filter with it against the score table's columns, and swaps the model's filter input for
      // the new filter column when one was created.
      if (exclusionFilter != null && !exclusionFilter.isEmpty()) {
        List<ExpressionParameterInterface> expressionParameterList = new ArrayList<>();
        boolean swapOutParametersForResolvedValues = true;
        FilterOperation filterOperation = FilterExpressionParser
            .parse(exclusionFilter, expressionParameterList, swapOutParametersForResolvedValues, _dataErrorHandler);
        Filter filter = new Filter();
        filter.add(filterOperation);

        List<String> existingColumnNameList = getTableColumnNames(scoreTableName);
        
        // establish filter on fitrole column.
        commonOptionsSetupReplaceFilter(options, generatedModel, filter, existingColumnNameList);
        generatedModel.removeInput(EnumModelVariableRole.filter);
        if (_filterColumn != null) {
          ModelVariable filterVariable = generatedModel.createVariable(this, _filterColumn, EnumModelVariableRole.filter);
          generatedModel.addInput(filterVariable);
        } // end if
      } else {
        // A later step without an exclusion filter still replaces the filter, with an empty one,
        // so the filter is resolved against the score table rather than the main table.
        List<String> existingColumnNameList = getTableColumnNames(scoreTableName);
        commonOptionsSetupReplaceFilter(options, generatedModel, new Filter(), existingColumnNameList);
      }
    } else {
      // A full run or the first step uses the standard filter setup against the main table.
      commonOptionsSetup(options, generatedModel);
    }

    // Only a full run or the first step captures the filter, so every later step keeps the first
    // step's filter for scoring and for the exclusion state text.
    if (!definition.isStepRunning() || definition.isFirstStep()) {
      // save filter without calculations for final step scoring filter.
      // only update when it is first step run or completely new run (not a stepping run).
      mainQueryFilter = _filterNoCalcs == null ? null : _filterNoCalcs.makeCopy();
    }

    // May add the fit role calculation to the temp computed columns; the name is returned either
    // way so the keep list can include it.
    String fitRoleColumnName = createFitRoleColumn(definition, options, isLogistic);

    // The score table keeps every main-table column, and the fit role column only on a full run or
    // the last step, so intermediate step tables do not carry it.
    List<String> keepNames = new ArrayList<>(mainTableColumnNames);
    // the fit role column is kept only for a full run or the last step
    if (!definition.isStepRunning() || definition.isLastStep()) {
      keepNames.add(fitRoleColumnName);
    }
    options.setIdVarNames(keepNames);
  }

  /**
   * Adds a fit role calculation on a full run, and on a last step that is part of a full stepped
   * run; a last step run alone from cache adds nothing. That last step uses the definition's extra
   * rank filter, a full run the event selection filter. A defined filter is compiled into a
   * calculated column named after fitrole; otherwise the column is the constant 1.
   */
  private String createFitRoleColumn(AbstractFitModelDefinition definition, LASRFitModelOptions options,
      boolean isLogistic) {
    String fitRoleColumnName = EnumFitModelScoredTableColumn.fitrole.getColumnName();
    boolean isRanLastStep = definition.isLastStep() && !runJustLastStep;
    if (!definition.isStepRunning() || isRanLastStep) {
      Filter fitRoleFilter = null;
      if (isRanLastStep) {
        fitRoleFilter = definition.getExtraRankFilter(this._queryProperties);
      } else {
        fitRoleFilter = getEventSelectionFilter(definition);
      }
      String fitRoleCalcString;
      if (fitRoleFilter.isFilterDefined()) {
        CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();

        // override the unique identifier provider so that the calculation uses the fitrole column name.
        UniqueIdentifierProvider existingUniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();
        // The calculation naming is routed through a generator that wraps the current provider
        // with the fit role name, so the computed column is emitted under that name rather than a
        // generated one.
        SpecificServerColumnNameGenerator specificServerColumnNameGenerator = new SpecificServerColumnNameGenerator(existingUniqueIdentifierProvider, fitRoleColumnName);
        calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);

        // generate the fitrole calculation.
        FilterOperation filterOperation = fitRoleFilter.getFilterOperation();
        // The filter expression comes back as calculated columns, whose expression text becomes
        // the fit role assignment.
        MeasureColumn fitRoleColumn = _queryProperties.createPostAggregateOrDetailCalculatedMeasureForWhereClause(calculationSupportInfo, fitRoleColumnName, filterOperation.getExpressionAsString(), true);
        List<CalculatedColumn> calculatedColumnList = fitRoleColumn.getCalculatedColumnList();
        fitRoleCalcString = QueryRunnerHelper.getComputedColumnExpressionStringFromCalculatedColumns(calculatedColumnList);
      } else {
        // No filter means every row gets fit role 1.
        fitRoleCalcString = fitRoleColumnName + "=1;\n";
      }

      String tempComputedColumnExpression = options.getTempComputedColumnExpression();
      List<String> tempComputedColumnNames = options.getTempComputedColumnNamesAsList();
      // Existing temp calculations keep their order and the fit role assignment is appended after
      // them, with its name appended to the name list; otherwise the fit role is the only
      // calculation. Example: names [c1] with expression "c1=...;" become [c1, fit role] with the
      // fit role line after the c1 line.
      if (tempComputedColumnNames != null && !tempComputedColumnNames.isEmpty()) {
        // merge in calculation
        tempComputedColumnExpression += fitRoleCalcString;
        tempComputedColumnNames.add(fitRoleColumnName);
      } else {
        tempComputedColumnExpression = fitRoleCalcString;
        tempComputedColumnNames = new ArrayList<>();
        tempComputedColumnNames.add(fitRoleColumnName);
      }
      options.setTempComputedColumnExpression(tempComputedColumnExpression);
      options.setTempComputedColumnNames(tempComputedColumnNames);
    } // end first run or incorporate score filter on last step run
    return fitRoleColumnName;
  }

  /**
   * This performs the setting of grouping options for the ModelOptions.
   * 
   * @param options The options to be modified to include grouping.
   * @return The list of ModelVariable references for by group variables. This may be null or empty
   *         if no grouping is defined.
   */
  protected List<ModelVariable> setupOptionsGrouping(LASRFitModelOptions options) {
    // Names and formats are written into parallel arrays in by-variable order, so index i of each
    // refers to the same variable; with no by variables the options are left unchanged and the
    // null or empty list is returned as is.
    List<ModelVariable> byGroupVariables = generatedModel.getByGroupVariables();
    if (byGroupVariables != null && !byGroupVariables.isEmpty()) {
      String[] groupByNames = new String[byGroupVariables.size()];
      String[] groupByFormats = new String[byGroupVariables.size()];
      for (int i = 0; i < byGroupVariables.size(); i++) {
        ModelVariable byGroupVariable = byGroupVariables.get(i);
        String columnName = byGroupVariable.getColumnName();
        String format = byGroupVariable.getFormat();
        groupByNames[i] = columnName;
        groupByFormats[i] = format;
      }
      options.setGroupByVarNames(groupByNames);
      options.setGroupByFormatNames(groupByFormats);
    }
    return byGroupVariables;
  }

  /**
   * This method registers generated column types for the columns of type
   * EnumFitModelScoredTableColumn in the scored table and adds a data source for that table.
   * 
   * @param tableName The name of the table.
   */
  protected void addGeneratedDataSourceForScoredTable(String tableName) {
    GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();

    if (_queryProperties != null) {
    } 

    // Each generated xref column is registered under its display name with the client locale, and
    // again under its LASR name when the two differ, so lookups by either name resolve to the same
    // generated column.
    List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition.getGeneratedXrefEnums();
    for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums) {
      String columnName = xrefEnum.getColumnName();
      GeneratedColumn generatedColumn = GeneratedColumn.getGeneratedColumn(xrefEnum.name());
      Locale clientLocale = _queryProperties.getClientLocale();
      generatedExtendedColumnInfo.registerGeneratedColumn(columnName, generatedColumn, clientLocale);
      // also register the LASR column name when it differs.
      String lasrColumnName = xrefEnum.getLasrColumnName();
      if (!lasrColumnName.equals(columnName)) {
        generatedExtendedColumnInfo.registerGeneratedColumn(lasrColumnName, generatedColumn, clientLocale);
      }
    }

    // Only a created data source is recorded; recorded sources go into the cache entry and are
    // queued for deletion on failure.
    LasrTempTableDataSource dataSource = createGeneratedLasrDataSource(tableName, generatedExtendedColumnInfo);
    if (dataSource != null) {
      generatedDataSources.add(dataSource);
    }
  }

  /**
   * Adds one real column per grouping category, in the grouping's order; outputGroupColumns later
   * fills them by position, so both rely on the same order.
   */
  protected void addGroupColumns(SimpleInternalResult result) {
    GroupingInfo grouping = baseDefinition.getGrouping();
    if (grouping != null) {
      List<String> categories = grouping.getCategories();
      for (String groupBirdName : categories) {
        addRealColumn(result, baseDefinition, groupBirdName);
      }
    }
  }

  protected String getClientString(String key) {
    String retval = LocalizeHelper.getLocalizedToken(key, _queryProperties.getClientLocale());
    return retval;
  }

  /**
   * Builds a fixed-point format two characters wider than the decimals, leaving room for the
   * leading digit and the point. Example: precision 4 gives "F6.4", so 0.0123 prints as 0.0123.
   */
  protected String getPValueFormat() {
    int pValuePrecision = baseDefinition.getPValuePrecision();

    String format = "F" + (pValuePrecision + 2) + "." + pValuePrecision;
    return format;
  }

  /**
   * Counts ClassLevels rows; with no table the count is 0, never null, so getDimensionsResult
   * always writes this row.
   */
  protected Double getNumClassEffectsValue() throws IOException {
    double numClassEffectsValue = classTable == null ? 0 : classTable.getRowCount();
    return numClassEffectsValue;
  }
  
  /**
   * Reads from the ungrouped parameter table; grouped callers pass their own table to the
   * two-argument form.
   */
  protected String[] getParameterEstimatesStrings(int row) throws IOException, ParseException {
    return getParameterEstimatesStrings(row, paramTable);
  }

  /**
   * This method gets the label, data suffix, missing suffix and cross reference for a parameter
   * estimate record.
   * 
   * @param row the row of the parameter estimate record
   * @param table the parameter table
   * @return A String array holding the label, data suffix, missing suffix and cross reference.
   */
  protected String[] getParameterEstimatesStrings(int row, ServerTable table) throws IOException, ParseException {
    // Returns {label, data part with a leading space or empty, localized missing suffix or empty,
    // xref}. getEstimateData and getEstimateEffectResult join them as label + missing suffix +
    // data part.
    String[] retval = new String[4];
    String dataPart = "";// Value such as A for class variables in 0/1 coding.
    String missPart = "";// Value such as _miss for variable with missing values and informative
                         // missing.
    String xref = "";// This value uniquely identifies the variable. Used to identify the selected
                     // ParameterEstimates row. The reason do this instead of the label is that
                     // class label might be duplicated.

    String columnParmName;
    // finding Parameter name
    int index = table.getColumnIndex("ParmName");
    // ParmName is preferred when the table has it; otherwise Parameter holds the name.
    if (index >= 0) {
      columnParmName = table.getStringAt(row, "ParmName");
    } else {
      columnParmName = table.getStringAt(row, "Parameter");
    }
    String label;
    // The special rows get localized labels and no data part or xref; Scale Parameter shares the
    // dispersion label.
    if ("Intercept".equals(columnParmName)) {
      label = getClientString("linear.regression.intercept.txt");
    } else if ("Dispersion".equals(columnParmName)) {
      label = getClientString("glm.regression.dispersion.txt");
    } else if ("Scale Parameter".equals(columnParmName)) {
      label = getClientString("glm.regression.dispersion.txt");
    } else {
      // Parameter holds the full term, such as a class variable followed by its level; Source,
      // then Effect, names the effect, falling back to the parameter itself.
      String columnParameter = table.getStringAt(row, "Parameter");
      columnParameter = removeDelimiters(columnParameter);

      String columnName;
      index = table.getColumnIndex("Source");
      if (index >= 0) {
        columnName = table.getStringAt(row, "Source");
        columnName = removeDelimiters(columnName);
      } else {
        index = table.getColumnIndex("Effect");
        if (index >= 0) {
          columnName = table.getStringAt(row, "Effect");
          columnName = removeDelimiters(columnName);
        } else {
          columnName = columnParameter;
        }
      }
      // the variable is missing data based of the fact that it will have a corresponding entry in
      // the table.    
      if (baseDefinition.isInformativeMissingness() && columnName.endsWith("_miss")) {
        // With informative missingness an effect ending in _miss is the missing indicator of its
        // base column: the suffix is stripped for the lookup and the localized missing suffix is
        // returned separately.
        missPart = LocalizeHelper.getLocalizedToken("fit.model.miss.suffix.txt", _queryProperties.getClientLocale());
        columnName = columnName.substring(0, columnName.length() - "_miss".length());
      }
      // A visible data element with this server name supplies the label; its unbinned column name
      // is the xref, or the label for calculated items, which have no column of their own.
      QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithServerName(columnName, _queryDataElementList);
      if (queryDataElement != null) {
        label = queryDataElement.getLabel();
        xref = queryDataElement.getUnbinnedColumnName();
        if (queryDataElement.hasCalculatedColumn()) {
          // for calculations, use the label
          xref = label;
        }
        CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
        // For a class variable the level is whatever follows the column name in the parameter.
        // Example: column Region and parameter "Region East" give the data part "East".
        if (categoryColumn != null && !columnName.equals(columnParameter)) {
          dataPart = columnParameter.substring(columnName.length()).trim();
        }
      } else {
        // check for interactions and main effects
        boolean hasParens = false;
        // Not a data element: the cross interactions are tried, keyed by column names joined with
        // "*", first as given and then without the first and last characters, which finds a
        // parenthesised name such as "(a*b)".
        Map<String, ModelInteraction> interactionMap = getInteractionMap();
        ModelInteraction interaction = interactionMap.get(columnName);
        if (interaction == null && columnName.length() > 2) {
          interaction = interactionMap.get(columnName.substring(1, columnName.length() - 1));
          if (interaction != null) {
            hasParens = true;
          }
        }
        if (interaction != null) {
          label = interaction.getLabel();
          xref = label;
          List<ModelVariable> varList = interaction.getVarList();
          if (varList != null) {
            // Rebuilds the interaction name as it starts the parameter, with parentheses and _miss
            // when present, to know how many characters to skip. Example: variables a and b
            // without parentheses give "a*b", so parameter "a*b X Y" yields the data part "X Y".
            String interactionName = hasParens ? "(" : "";
            boolean first = true;
            for (ModelVariable variable : varList) {
              String itemColumnName = variable.getColumnName();
              interactionName += (first ? "" : "*") + itemColumnName;
              first = false;
            }
            interactionName += hasParens ? ")" : "";
            if (!missPart.isEmpty()) {
              interactionName += "_miss";
            }
            dataPart = columnParameter.substring(interactionName.length()).trim();
          }
        } else { 
          // no matching interaction; use the column name.
          label = columnName;
          // Unknown effect: its own name serves as both label and xref.
          xref = label;
        }
      }
    }

    retval[0] = label;
    retval[1] = dataPart.isEmpty() ? "" : " " + dataPart;
    retval[2] = missPart;
    retval[3] = xref;
    return retval;
  }

	/**
	 * Returns the label and level for the given effect, without the data
	 * formatting. Note that data values within the effect cannot be found with
	 * any certainty, since the values do not follow standard formats, but this
	 * method makes a best effort to find them.
	 * 
	 * @param effect The effect to parse.
	 * @return An array in which the first element is the base effect label, the
	 *         second element is a string representation of all the data values,
	 *         and the third element is the localized missing suffix when the
	 *         effect represents the missing values for the effect.
	 */
	protected String[] getParameterEstimatesStrings(String effect)
	{
		// Parses effect text that wraps each term in the effect delimiters, as in selection
		// summary rows. Returns {label, data part, localized missing suffix}; a null effect gives
		// three empty strings.
		String ppString = "";
		String dataPart = "";
		String missPart = "";
		if (effect != null)
		{
			String s = effectDelimiterStart;
			String e = effectDelimiterEnd;
			// NOTE: effect could be a class variable name (with a "_miss" at the
			// end)...
			Pattern pattern = Pattern.compile("(.*)_\\" + s + "miss\\" + e
				+ "( .*)?$");
			// A term ending in "_" plus a delimited "miss" marks the missing indicator: it is
			// removed, any text after it is kept, and the localized missing suffix is returned
			// separately. Example with braces: "{x}_{miss}" becomes "{x}".
			Matcher matcher = pattern.matcher(effect);
			if (matcher.find())
			{
				effect = matcher.group(1);
				String extraData = matcher.group(2);
				if (extraData != null)
				{
					effect += extraData;
				}
				missPart = LocalizeHelper.getLocalizedToken("fit.model.miss.suffix.txt",
					_queryProperties.getClientLocale());
			}

			// Each match is one term: a delimited name, an optional numeric level, an optional
			// other level, an optional "*" joining the next term, and optional trailing text.
			pattern = Pattern.compile("\\" + s + "([^\\" + s + "\\" + e + "]*)\\" + e
				+ "(_[\\d\\.,-]+)?(_[^\\" + s + "\\" + e + "]*)?(\\*)?( .*)?");
			// Example with braces: "{a}_A*{b}_B" matches twice; the first level "A*" loses its
			// "*", which is kept with the name, so the column name becomes "a*b" and the data part
			// " A B".
			matcher = pattern.matcher(effect);
			String columnName = "";
			while (matcher.find())
			{
				String name = matcher.group(1);
				String numericLevel = matcher.group(2);
				String level = matcher.group(3);
				String star = matcher.group(4);
				String extraData = matcher.group(5);
				// Levels go through readDataPart, which reformats numeric levels with the
				// variable's format; a numeric-looking level can belong to a character variable,
				// which readDataPart returns as text.
				if (numericLevel != null)
				{
					// drop the leading underscore
					numericLevel = numericLevel.substring(1);
				}
				if (level != null)
				{
					// drop the leading underscore
					level = level.substring(1);
					// a trailing asterisk belongs to the effect, not the level
					if (level.endsWith("*"))
					{
						level = level.substring(0, level.length() - 1);

						star = "*";
					}
				}
				columnName += name;
				if (star != null)
				{
					columnName += star;
				}
				if (numericLevel != null)
				{
					// note: numericLevel may actually correspond to a class variable
					// too
					// for example, if the data values are 1 and 2
					numericLevel = readDataPart(name, numericLevel);
					dataPart += " " + numericLevel;
				}
				if (level != null)
				{
					level = readDataPart(name, level);
					dataPart += " " + level;
				}
				if (extraData != null)
				{
					dataPart += extraData;
				}
			}
			// Intercept and Dispersion get localized labels; other names are looked up as data
			// elements, then as interactions with and without the outer characters, and as a last
			// resort the effect text, after miss stripping, is the label.
			if ("Intercept".equals(columnName))
			{
				ppString = getClientString("linear.regression.intercept.txt");
			}
			else if ("Dispersion".equals(columnName))
			{
				ppString = getClientString("glm.regression.dispersion.txt");
			}
			else
			{
				QueryDataElement queryDataElement = QueryRunnerHelper
					.getFirstVisibleQueryDataElementWithServerName(columnName,
						_queryDataElementList);
				if (queryDataElement != null)
				{
					ppString = queryDataElement.getLabel();
				}
				else
				{
					Map<String, ModelInteraction> interactionMap = getInteractionMap();
					ModelInteraction interaction = interactionMap.get(columnName);
					if (interaction == null && columnName.length() > 2)
					{
						interaction = interactionMap.get(columnName.substring(1,
							columnName.length() - 1));
					}
					if (interaction != null)
					{
						ppString = interaction.getLabel();
					}
					else
					{
						// do the best we can at this point.
						ppString = effect;
					}
				}
			}
		}
		String[] retval = new String[]
			{ ppString, dataPart.isEmpty() ? "" : dataPart, missPart };
		return retval;
	}

	/**
	 * Tries to read the data level from an effect.
	 * 
	 * @param columnName The column name of the data variable.
	 * @param level The CAS formatted level.
	 * @return The formatted SAS level for the data variable.
	 */
	private String readDataPart(String columnName, String level)
	{
		// A numeric variable without a user-defined format has its level parsed from the server's
		// text and reformatted with the variable's format, or BEST. when it has none; an
		// unparsable level becomes NaN and is formatted as such. Character and user-defined-format
		// levels are returned as given.
		String dataPart;
		// determine if the variable is a character data variable or a non UDF
		// numeric data variable.
		String birdName = getBirdNameForColName(columnName);
		boolean isUdf = isUserDefinedFormatForBirdName(birdName);
		boolean isNumeric = isNumericForBirdName(birdName);
		if (isNumeric && !isUdf)
		{

			Double value = parseCASFormattedNumber(level);
			if (value == null)
			{
				value = Double.NaN;
			}

			String format = getPortableOrSASFormatForBirdName(birdName);
			if (format == null)
			{
				format = "BEST.";
			}
			dataPart = getFormattedString(format, value).trim();
		}
		else
		{
			dataPart = level;
		}
		return dataPart;
	}

	/**
	 * Returns {@code true} if by-groups exist for the current call, and
	 * {@code false} otherwise.
	 * 
	 * @return Whether by-groups exist.
	 */
	protected boolean hasGrouping()
	{
		// By groups exist when the generated model has at least one by-group variable, so the
		// model must be built before this is asked.
		boolean retval = false;

		List<ModelVariable> byGroupVariables = generatedModel
			.getByGroupVariables();
		retval = (byGroupVariables != null && !byGroupVariables.isEmpty());

		return retval;
	}

	/**
	 * Output columns for the by group statistics table.
	 * 
	 * @param result The results to update.
	 * @param groupStatisticsData The group statistics data to add.
	 */
	protected void outputGroupColumns(SimpleInternalResult result,
		GroupStatisticsData groupStatisticsData)
	{

		// Writes one group's values into the category columns by position, so the i-th group value
		// goes to the i-th grouping category, then the group key. For the overall row only the key
		// is written, as a single space.
		if (groupStatisticsData != null)
		{

			List<String> birdNames = getGroupingCategoryBirdNames();
			List<SortValue> groupValues = groupStatisticsData.getGroupValues();
			for (int i = 0; i < groupValues.size(); ++i)
			{
				String birdName = birdNames.get(i);
				SortValue groupValue = groupValues.get(i);
				result.addData(birdName, groupValue.getValue());
			}
			result.addPurposeData("groupKey", groupStatisticsData.getGroupKey());
		}
		else
		{

			result.addPurposeData("groupKey", " ");
		}
	}

	/**
	 * Creates a group key
	 * 
	 * @param sortValues The grouping values to join.
	 * @return The group key
	 */
	protected String getGroupingValuesString(List<SortValue> sortValues)
	{
		// Joins group values with "." in order, using a localized placeholder for null, NaN or
		// blank values. Example: East and NaN give "East." followed by the placeholder. A null
		// list gives null, and so does an empty list, since nothing is appended.
		String retval = null;
		if (sortValues != null)
		{
			StringBuilder sb = new StringBuilder();
			for (SortValue sortValue : sortValues)
			{
				if (sb.length() != 0)
				{
					sb.append(".");
				}
				Object value = sortValue.getValue();
				if (value != null)
				{
					if (!(value instanceof Double) || !((Double)value).isNaN())
					{
						if (!value.toString().trim().isEmpty())
						{

							sb.append(value);
							continue;
						}
					}
				}

				// missing values get a localized placeholder
				String missingStr = LocalizeHelper.getLocalizedToken(
					"fit.model.missing.grouping.value.txt", _queryProperties);
				sb.append(missingStr);
			}
			if (sb.length() > 0)
			{
				retval = sb.toString();
			}
		}
		return retval;
	}

	/**
	 * Gets a complete list of sort values used as categories for grouping
	 * 
	 * @param table table to read values from
	 * @param groupValueListsMap map of grouping column names to their complete
	 *          set of sort values
	 * @param row table row
	 */
	protected List<SortValue> getGroupValues(ServerTable table,
		Map<String, List<SortValue>> groupValueListsMap, int row)
		throws IOException, ParseException
	{
		// Numeric by variables are read as raw values, character ones from the formatted column
		// named with "_f" appended. Each value is matched against the full ordered list for its
		// column, so the returned SortValues carry that list's ordering.
		List<SortValue> values = new ArrayList<SortValue>();
		List<ModelVariable> byGroupVariables = generatedModel
			.getByGroupVariables();
		if (byGroupVariables != null)
		{

			for (ModelVariable byGroupVariable : byGroupVariables)
			{
				String columnName = byGroupVariable.getColumnName();
				String birdName = getBirdNameForColName(columnName);
				boolean isNumeric = isNumericForBirdName(birdName);
				List<SortValue> sortValues = groupValueListsMap.get(columnName);
				Object groupValue;
				if (isNumeric)
				{
					groupValue = getDoubleAt(table, row, columnName);
				}
				else
				{
					groupValue = table.getStringAt(row, columnName + "_f");
				}

				SortValue sortValue = findSortValue(sortValues, groupValue, isNumeric);
				values.add(sortValue);
			}
		}
		return values;
	}

	/**
	 * Creates a map of group value lists mapped by column name
	 * 
	 * @return
	 * @throws IOException
	 * @throws ParseException
	 */
	protected Map<String, List<SortValue>> getGroupValueListsMap()
		throws IOException, ParseException
	{
		// Collects each by variable's distinct values from the by-group info table in first-seen
		// order, then fillSortValues turns them into the ordered SortValue list for that column.
		// byGroupInfoTable must be open when by-group variables exist.
		Map<String, List<SortValue>> retval = new LinkedHashMap<String, List<SortValue>>();
		List<ModelVariable> byGroupVariables = generatedModel
			.getByGroupVariables();
		if (byGroupVariables != null)
		{

			Map<String, List<Object>> columnNameToExistingValuesMap = new LinkedHashMap<String, List<Object>>();

			long rowCount = byGroupInfoTable.getActualRowCount();
			for (ModelVariable byGroupVariable : byGroupVariables)
			{
				String columnName = byGroupVariable.getColumnName();
				boolean isNumeric = byGroupVariable.isNumeric();
				List<Object> values = new ArrayList<Object>();
				for (int row = 0; row < rowCount; ++row)
				{
					Object groupValue;
					if (isNumeric)
					{
						groupValue = getDoubleAt(byGroupInfoTable, row, columnName);
					}
					else
					{
						groupValue = byGroupInfoTable.getStringAt(row,
							columnName + "_f");
					}
					if (!values.contains(groupValue))
					{
						values.add(groupValue);
					}
				}
				columnNameToExistingValuesMap.put(columnName, values);
			}

			for (Map.Entry<String, List<Object>> entry : columnNameToExistingValuesMap
				.entrySet())
			{
				List<Object> existingValues = entry.getValue();
				String columnName = entry.getKey();
				String birdName = getBirdNameForColName(columnName);
				List<SortValue> sortValues = new ArrayList<SortValue>();
				fillSortValues(birdName, false, -1, sortValues, existingValues);
				retval.put(columnName, sortValues);
			}
		}
		return retval;
	}

	/**
	 * Returns the list of PValueData objects to display in the results, using the
	 * data from the table.
	 * 
	 * @param table The table to process.
	 * @param sortOnPValue Whether the list should be sorted on the normal p-value
	 *          (as long as some p-values exist).
	 * @return The list of PValueData objects to display.
	 * @throws IOException
	 * @throws ParseException
	 */
	protected List<PValueData> getPValueData(ServerTable table,
		boolean sortOnPValue) throws IOException, ParseException
	{
		// One PValueData per table row with non-zero DF. The effect name is resolved to a
		// variable, then to a cross interaction, then, for names ending in _miss, to the missing
		// indicator of a variable or interaction with and without outer characters; if all fail
		// the raw effect text is the label.
		List<PValueData> retval = new ArrayList<PValueData>();

		if (table != null)
		{
			String missPart = LocalizeHelper.getLocalizedToken(
				"fit.model.miss.suffix.txt", _queryProperties.getClientLocale());
			Map<String, ModelInteraction> interactionMap = getInteractionMap();
			int numRows = table.getRowCount();
			for (int row = 0; row < numRows; row++)
			{
				boolean missValue = false;
				String effectColName = getResultEffect(table, row);
				effectColName = removeDelimiters(effectColName);
				ModelVariable variable = generatedModel.getVariable(effectColName);
				ModelInteraction interaction = null;
				String label = null;
				List<LevelValue> levelValues = null;

				if (variable == null)
				{
					interaction = interactionMap.get(effectColName);
					if (interaction != null)
					{
						variable = generatedModel.getVariable(interaction.getName());
						label = interaction.getLabel();
					}
					else
					{
						// Any effect that is neither a variable nor an interaction is flagged as a
						// missing indicator, even when it does not end in _miss.
						missValue = true;
						if (effectColName.endsWith("_miss"))
						{
							effectColName = effectColName.substring(0, effectColName.length()
								- "_miss".length());
							variable = generatedModel.getVariable(effectColName);
							if (variable == null)
							{
								interaction = interactionMap.get(effectColName);
								if (interaction != null)
								{
									variable = generatedModel.getVariable(interaction.getName());
									label = interaction.getLabel() + missPart;
								}
								else
								{
									// Strips the first and last characters, so a parenthesised
									// interaction such as "(a*b)" is found as "a*b".
									effectColName = effectColName.substring(1, effectColName.length()
										- 1);
									interaction = interactionMap.get(effectColName);
									if (interaction != null)
									{
										variable = generatedModel.getVariable(interaction.getName());
										label = interaction.getLabel() + missPart;
									}
								}
							}
							else
							{
								label = variable.getLabel() + missPart;
							}
						}
					}
				}
				else
				{
					label = variable.getLabel();
				}

				if (label == null)
				{
					label = getResultEffect(table, row);
				}

				double pValue = getResultPValue(table, row);
				double df = getResultDf(table, row);
				double ss = getResultSs(table, row);
				double ms = getResultMs(table, row);
				double fValue = getResultFValue(table, row);
				boolean isReject = false;

				// Note: if df is 0, then the variable is being dropped from the
				// model
				if (df != 0D)
				{
					// A row with DF 0 is skipped, and getRejects then counts its variable as
					// unused unless another row uses it.
					PValueData pValueData = new PValueData(variable, interaction, label,
						missValue, pValue, df, ss, ms, fValue,
						baseDefinition.getPValuePrecision(), sortOnPValue, PValueData.PValueType.all,
						isReject, levelValues);
					retval.add(pValueData);
				}
			}
		}

		return retval;
	}

	/**
	 * Returns the list of EstimateData objects to display in the results, using
	 * the data from the table.
	 * 
	 * @param table The table to process.
	 * @return The list of EstimateData objects to display.
	 * @throws IOException
	 * @throws ParseException
	 */
	protected List<EstimateData> getEstimateData(ServerTable table)
		throws IOException, ParseException
	{
		// One EstimateData per parameter row, labelled label + missing suffix + data part from
		// getParameterEstimatesStrings. Intercept and dispersion rows are included under their
		// localized labels; getGroupEstimatesResult filters them out by those labels.
		List<EstimateData> retval = new ArrayList<EstimateData>();

		if (table != null)
		{
			int numRows = table.getRowCount();
			for (int row = 0; row < numRows; row++)
			{
				boolean missValue = false;
				String label = null;

				double estimate = getDoubleAt(table, row, "Estimate");

				if (table != null)
				{
					String[] strings = getParameterEstimatesStrings(row, table);
					String effect = strings[0];
					String dataPart = strings[1];
					String missPart = strings[2];
					label = effect + missPart + dataPart;
				}
				EstimateData estimateData = new EstimateData(null, label, estimate,
					missValue);
				retval.add(estimateData);
			}
		}

		return retval;
	}

	/**
	 * Returns an error state based on the specified distribution. The returned
	 * state indicates that there are too few points to perform the analysis,
	 * while providing information about what kinds of values are expected for the
	 * response.
	 * 
	 * @return An error state specific to the distribution.
	 */
	protected ErrorType getTooFewPointsErrorType()
	{
		ErrorType errorType = ErrorType.fitModelTooFewPoints;
		// The distribution comes from the working definition, which after stepping is the last
		// step's definition.
		EnumDistribution distribution = baseDefinition.getDistribution();
		// These are the distributions that issue an informational error message:
		// beta, binary, exponential, gamma, geometric, inverseGaussian,
		// negativeBinomial, and poisson. All others use the default error.
		if (distribution != null)
		{
			switch (distribution)
			{
			case beta:
				errorType = ErrorType.fitModelTooFewPointsGt0Lt1;
				break;
			case binary:
				errorType = ErrorType.fitModelTooFewPoints0Or1;
				break;
			case exponential:
			case geometric:
			case negativeBinomial:
			case poisson:
				errorType = ErrorType.fitModelTooFewPointsGe0;
				break;
			case gamma:
			case inverseGaussian:
				errorType = ErrorType.fitModelTooFewPointsGt0;
				break;
			default:
				break;
			}
		}

		return errorType;
	}

	/**
	 * Adds data to the given model information result.
	 * 
	 * @param results The model information results to update.
	 * @param distribution The distribution.
	 * @param linkFunction The link function.
	 * @throws IOException
	 */
	protected void fillModelInformationResults(SimpleInternalResult results,
		EnumDistribution distribution, EnumLinkFunction linkFunction)
		throws IOException
	{
		// Each entry is a description/value pair added in a fixed order: data, response, then
		// distribution, link, frequency, weight and offset when present. The distribution and link
		// values use keys built from the enum's string form, so every enum value needs a matching
		// localization key.
		String description = LocalizeHelper.getLocalizedToken(
			"linear.regression.model.information.data.txt",
			_queryProperties.getClientLocale());
		String value = getLasrTableName();
		// A temp table name starting with _T_ is shown by its data source label instead.
		if (value.startsWith("_T_"))
		{
			LasrDataSourceInterface dataSource = getDataSource();
			value = dataSource.getLabel();
		}
		results.addPurposeData("description", description);
		results.addPurposeData("value", value);

		description = LocalizeHelper.getLocalizedToken(
			"linear.regression.model.information.responsevar.txt",
			_queryProperties.getClientLocale());
		// Requires a target variable in the generated model.
		ModelVariable targetVariable = generatedModel.getTargetVariable();
		value = targetVariable.getLabel();
		results.addPurposeData("description", description);
		results.addPurposeData("value", value);

		if (distribution != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.dist.txt",
				_queryProperties.getClientLocale());
			value = LocalizeHelper.getLocalizedToken(
				"linear.regression.distribution." + distribution + ".txt",
				_queryProperties.getClientLocale());
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		if (linkFunction != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.link.txt",
				_queryProperties.getClientLocale());
			value = LocalizeHelper.getLocalizedToken("linear.regression.link.function."
				+ linkFunction + ".txt", _queryProperties.getClientLocale());
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		ModelVariable frequencyVariable = generatedModel.getFrequencyVariable();
		if (frequencyVariable != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.freqvar.txt",
				_queryProperties.getClientLocale());
			value = frequencyVariable.getLabel();
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		ModelVariable weightVariable = generatedModel.getWeightVariable();
		if (weightVariable != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.weightvar.txt",
				_queryProperties.getClientLocale());
			value = weightVariable.getLabel();
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		ModelVariable offsetVariable = generatedModel.getOffsetVariable();
		if (offsetVariable != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.offsetvar.txt",
				_queryProperties.getClientLocale());
			value = offsetVariable.getLabel();
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

	}

	/**
	 * Adds error messages to the error handler based on the result of the
	 * Convergence Status table from the procedure.
	 * 
	 * @return {@code true}.
	 */
	protected boolean analyzeConvergenceTable()
	{
		// One warning is enough: the loop stops at the first row with a non-zero status. A read
		// error is reported as severe but the method still returns true.
		boolean success = true;
		if (hasData && (convergenceTable != null))
		{
			try
			{
				long rowCount = convergenceTable.getActualRowCount();
				for (int row = 0; row < rowCount; ++row)
				{

					double status = getDoubleAt(convergenceTable, row, "Status");

					// a non-zero status means the model did not converge
					if (status != 0D)
					{
						String msg = "The model did not converge";
						DataErrorHandlerInterface dataErrorHandler = _queryProperties
							.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn,
							ErrorType.fitModelNoConverge, new Exception(msg));
						dataErrorHandler.addError(dataError);
						break;
					}
				}
			}
			catch (IOException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}

		return success;
	}

	/**
	 * Adds the variable importance data to the model comparison object
	 * @param modelComparisonData
	 */
	protected void addVariableImportanceData(ModelComparisonData modelComparisonData)
	{
		// Lasso and adaptive lasso fits get no variable importance data. Otherwise the rank is the
		// position in the whole sorted p-value list, so a skipped non-parametric entry leaves a
		// gap: parametric entries at positions 0 and 2 get ranks 1 and 3. A NaN p-value is stored
		// as importance 0.
		EnumFitModelVariableSelection variableSelectionType = baseDefinition.getVariableSelectionType();
		if (!Arrays.asList(EnumFitModelVariableSelection.lasso,
			EnumFitModelVariableSelection.alasso).contains(variableSelectionType))
		{
			List<IMcVariableImportanceData> variableImportanceData = new ArrayList<IMcVariableImportanceData>();
			for (int i = 0; i < sortedPValueDataList.size(); ++i)
			{
				PValueData pValueData = sortedPValueDataList.get(i);
				if (pValueData.isParametric())
				{
					McVariableImportanceData variableData = new McVariableImportanceData();
					variableData.setRank(i + 1);
					double pValue = pValueData.getRealPValue();
					variableData.setImportance(Double.isNaN(pValue) ? 0D : pValue);
					variableData.setVariable(pValueData.getLabelWithLevels());
					variableImportanceData.add(variableData);
				}
			}

			modelComparisonData.setVariableImportanceData(variableImportanceData);
		}
	}

	/**
	 * Adds variable grouping data to the ModelComparisonData object
	 * @param modelComparisonData
	 */
	protected void addGroupingData(ModelComparisonData modelComparisonData)
	{
		// One label per by variable and one row of group values per group, in the sorted order of
		// groupStatisticsDataList.
		if ((groupStatisticsDataList != null) && (groupStatisticsDataList.size() > 0))
		{
			McGroupingData groupingData = new McGroupingData();

			List<ModelVariable> byGroupVariables = generatedModel.getByGroupVariables();
			for (ModelVariable byGroup : byGroupVariables)
			{
				groupingData.addLabel(byGroup.getLabel());
			}

			for (GroupStatisticsData groupStatisticData : groupStatisticsDataList)
			{
				List<SortValue> groupValues = groupStatisticData.getGroupValues();
				groupingData.addRow(groupValues);
			}
			modelComparisonData.setGroupingData(groupingData);
		}
	}

	/**
	 * A grouping value has been selected.
	 * 
	 * @return flag indicating whether a grouping value has been selected.
	 */
	protected boolean hasSelectedGrouping()
	{
		// Runs the full grouping-index search, including any cache lookup in getGroupingValues, on
		// every call.
		int groupingIndex = getGroupingIndex();
		return groupingIndex > 0;
	}

	/**
	 * This value indicates if the dependent variable is categorical.
	 * @return 
	 */
	protected boolean isDependentCategorical()
	{
		// Base default; createModelCacheEntry uses it to pick the probability score column over
		// the predicted one.
		return false;
	}

	/**
	 * Used for scoring, this gets the column name in the scored table to use for the target.
	 * @return 
	 */
	protected String getScoreCodeTargetName()
	{
		// Example: target column Sales gives "P_Sales".
		ModelVariable targetVariable = generatedModel.getTargetVariable();
		return "P_" + targetVariable.getColumnName();
	}
	
	/**
	 * Null means nothing extra is appended to the generated score code.
	 */
	protected StringBuilder getExtraAppendScoreCode()
	{
		return null;
	}
	
	/**
	 * Gets the Not Event label
	 * @param locale
	 * @return 
	 */
	protected String getNotEventLabel(Locale locale)
	{
	    // Base default used as the label of the second response profile row.
	    return "";
	}
	
	/**
	 * Returns whether the event is missing or not. Only valid with models that
	 * support categorical responses.
	 * @return <code>true</code> if and only if the event is missing.
	 */
	protected boolean eventIsMissing()
	{
		return false;
	}

	/**
	 * Adds a filter that excludes missing grouping category values from
	 * observations.
	 */
	private Filter addGroupingFilter(Filter filter)
	{
		// Adds not-missing conditions on every grouping category unless missingness is
		// informative, creating a filter when none is given; with no categories the input is
		// returned unchanged, which may be null.
		Filter retval = filter;
		// Only add the filter when missing values are not informative.
		GroupingInfo grouping = baseDefinition.getGrouping();
		if (grouping != null)
		{
			List<String> categories = grouping.getCategories();
			if ((categories != null) && (categories.size() > 0) && !baseDefinition.isInformativeMissingness())
			{
				if (retval == null)
				{
					retval = new Filter();
				}
				addNotMissingFilter(retval, categories);
			}
		}
		return retval;
	}

    /**
     * This checks the cache for the model entry.  If the entry is there, it assigns
     * modelRowCounts and relativeImportanceCacheColumnData.
     * 
     * @return False if we should stop query execution; true if we should keep executing.
     */
    private boolean getModelCacheEntry()
    {
        // Looks up the model cache entry named by the definition. A forced full query clears the
        // entry first. A hit supplies the row counts and relative importance data; a miss is not
        // an error. The only false return is a cancelled query.
        final String METHOD_NAME = "getModelCacheEntry()";
        boolean success = true;

        // lookup the model in the cache
        String cacheId = baseDefinition.getModel();
        if (cacheId != null)
        {
            boolean useDataCache = _queryProperties.getUseDataCache();
            if (!useDataCache)
            {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                clearCacheIfNeeded(cacheId);
            }

            GeneratedTableCache cache = getGeneratedTableCache();
            FitModelModelCacheEntry entry = null;
            
            GeneratedTableCacheEntry baseEntry = cache.get(cacheId, _queryProperties.getExecutionListener());
            if (baseEntry instanceof FitModelModelCacheEntry)
            {
                entry = (FitModelModelCacheEntry) baseEntry;
            }

            if (entry != null)
            {
                // we got it from the cache.  Extract the rowCount and relative important data from it.
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ", cacheId);
                modelRowCounts = entry.getModelRowCounts();

                relativeImportanceCacheColumnData = entry.getRelativeImportanceCacheColumnData();
            }
            else
            {
                // we didn't get it from the cache, so, forge ahead with the query.
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss:   ", cacheId);
            }

            if (QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                success = false;
            }
        }

        return success;
    }
    
    /**
     * This checks the cache for the score table entry.  It assigns:
     * - scoreTableName
     * - mainQueryFilter
     * - firstQueryRowsUsed
     * In addition, it sets the flags: usedCache, runJustLastStep if needed.
     */
    private boolean getCacheEntry()
    {
        final String METHOD_NAME = "getCacheEntry()";
        boolean success = true;

        boolean usesReference = true;
        // A reference scored table takes precedence over the definition's own scored table; only a
        // reference requires the entry to exist.
        String cacheId = baseDefinition.getReferenceScoredTable();
        if (cacheId == null)
        {
            usesReference = false;
            cacheId = baseDefinition.getScoredTable();
        }

        // lookup the scored table in the cache
        if (cacheId != null)
        {
            boolean useDataCache = _queryProperties.getUseDataCache();

            // get the score table from the cache
            GeneratedTableCache cache = getGeneratedTableCache();
            FitModelCacheEntry entry = null;
            
            GeneratedTableCacheEntry baseEntry = cache.get(cacheId, _queryProperties.getExecutionListener());
            if (baseEntry instanceof FitModelCacheEntry)
            {
                entry = (FitModelCacheEntry) baseEntry;
            }
            
            
            // Main column names are loaded here so they exist even when a cache hit skips
            // fitModelCommonSetup; createEmptyScoreTable, removeCalculatedColumns and the cache
            // entry use them.
            if (mainTableColumnNames == null || mainTableColumnNames.isEmpty())
            {
                mainTableColumnNames = getTableColumnNames();
            }

            if (QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                success = false;
            }
                
            // if we are dealing with a reference and the entry is missing, report an error.
            if (success && usesReference)
            {
                // A missing referenced entry is a severe error naming the cache id, and stops the
                // run.
                if (entry == null)
                {
                    String msg = "Unable to find cache entry for fit model: " + cacheId;

                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.generatedDataSourceNotFound,
                                    new Exception(msg));
                    dataError.addParameter(ErrorParameter.generatedResource, cacheId);
                    dataErrorHandler.addError(dataError);

                    success = false;
                }
                else
                {
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ", cacheId);
                    usedCache = true;
                    getEntryData(entry, usesReference);
                }
            }
            else if (success)
            {
                // (otherwise) we still need to check to see if a) we already have it, b) more analysis for just getting the last step.
                if (!useDataCache)
                {
                    // clear cache on forceFullQuery
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                    clearCacheIfNeeded(cacheId);
                }
                // The key combines the definition's unique query string with the data's last
                // modified time, so a change to either misses the cache.
                String uniqueQueryString = getUniqueQueryString(baseDefinition);
                double lastModifiedTime = getLastModifiedTime();

                FitModelCacheEntry.FitModelKey key = new FitModelCacheEntry.FitModelKey(uniqueQueryString, lastModifiedTime);
                entry = (FitModelCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key, cacheId, false);

                if (QueryHelper.shouldQueryStopExecution(_queryProperties))
                {
                    success = false;
                }
                else if (entry != null)
                {
                    // we got it from the cache.  Extract the definition and columns from it.
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ", cacheId);
                    usedCache = true;
                    getEntryData(entry, usesReference);
                }
                else
                {
                    // On a miss, retry with the definition minus its last step, to reuse a cached
                    // run of the earlier steps.
                    AbstractFitModelDefinition newDefinition = removeLastStep();
                    if (newDefinition != null)
                    {
                        uniqueQueryString = getUniqueQueryString(newDefinition);

                        key = new FitModelCacheEntry.FitModelKey(uniqueQueryString, lastModifiedTime);
                        entry = (FitModelCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key, cacheId, true);

                        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
                        {
                            success = false;
                        }
                        else if (entry != null)
                        {
                            // either clear the cache so we can rebuild it with all the right columns,
                            // or run just the last step.
                            List<AbstractStep> steps = baseDefinition.getSteps();
                            int numSteps = steps.size();
                            // With two steps the shorter definition has no steps at all, so the
                            // entry found is an unstepped run; it is cleared so the rebuilt score
                            // table has all columns.
                            if (numSteps == 2)
                            {
                                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit first step. Cleared cache to regenerated score table will all columns: ", 
                                    cacheId);
                                clearCacheIfNeeded(cacheId);
                            }
                            else
                            {
                                AbstractFitModelDefinition prevStep = getStepDefinition(numSteps - 2);
                                AbstractFitModelDefinition newStep = getStepDefinition(numSteps - 1);
                                // With more steps the last step can run alone on the cached table
                                // only if its roles equal the previous step's; otherwise the fit
                                // role column has to be regenerated, so the cache is cleared and
                                // every step runs again.
                                if (!prevStep.rolesEqual(newStep))
                                {
                                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit (all but last step).  Cleared cache to regenerate _FITROLE_ column: ", 
                                            cacheId);
                                    clearCacheIfNeeded(cacheId);
                                }
                                else
                                {
                                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit (all but last step): ", cacheId);
                                    runJustLastStep = true;
                                    getEntryData(entry, usesReference);
                                }
                            }
                        }
                    }
                    else
                    {
                        // A definition without steps has nothing to fall back to, so the entry is
                        // cleared.
                        LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss:  ", cacheId);
                        clearCacheIfNeeded(cacheId);
                    }
                }
            }
        }
        
        GroupingInfo grouping = baseDefinition.getGrouping();
        // Row counts from the model cache are kept only when the score table also came from the
        // cache and there is no grouping; otherwise they are recomputed later.
        if (!this.usedCache || grouping != null) //Grouped Cases skip model cache entry
        {
            modelRowCounts = null;
        }

        return success;
    }
    
    /**
     * Puts the entry data into the right variables of this class.
     * 
     * @param entry
     *            The cache entry to read the data from.
     * @param usesReference
     *            If true, then we are fetching data from the model reference.
     *            We should fill in roles, raw variables in the baseDefinition,
     *            from the entry's definition.
     * 
     */
    protected void getEntryData(FitModelCacheEntry entry, boolean usesReference)
    {
        // For a reference, the entry's definition fills the roles, and the entry's data elements,
        // referenced columns, hierarchies, measures and affiliated items are combined with the
        // current ones, current items following the entry's, so names defined only by the
        // referenced model resolve.
        if (usesReference)
        {
            // get the unfiltered roles from the entry's definition.
            baseDefinition.fillDefinitionWithInput(entry.getDefinition(), true);

            // add query data elements from entry to the current list
            List<QueryDataElement> queryDataElementList = entry.getQueryDataElementList();
            if (queryDataElementList != null)
            {
                queryDataElementList.addAll(_queryDataElementList);
                _queryDataElementList = queryDataElementList;
            }

            // add referenced columns from entry to the current list
            List<NamedColumnInterface> referencedColumnList = entry.getReferencedColumnList();
            if (referencedColumnList != null)
            {
                referencedColumnList.addAll(_referencedColumnList);
                _referencedColumnList = referencedColumnList;
            }

            // add data source elements from entry to the current list
            List<Hierarchy> oldHierarchyList = entry.getHierarchyList();
            if (oldHierarchyList != null)
            {
                List<Hierarchy> newHierarchyList = _queryProperties.getHierarchyList();
                if (newHierarchyList != null)
                {
                    oldHierarchyList.addAll(newHierarchyList);
                }
            }

            // add data source elements from entry to the current list
            List<MeasureColumn> oldMeasureList = entry.getMeasureList();
            if (oldMeasureList != null)
            {
                List<MeasureColumn> newMeasureList = _queryProperties.getMeasureList();
                if (newMeasureList != null)
                {
                    oldMeasureList.addAll(newMeasureList);
                }
            }

            // add data source elements from entry to the current list
            List<AffiliatedItemsInterface> oldAffiliatedItemsList = entry.getAffiliatedItemsList();
            if (oldAffiliatedItemsList != null)
            {
                List<AffiliatedItemsInterface> newAffiliatedItemsList = _queryProperties.getAffiliatedItemsList();
                if (newAffiliatedItemsList != null)
                {
                    oldAffiliatedItemsList.addAll(newAffiliatedItemsList);
                }
            }

            _queryProperties.setHierarchyList(oldHierarchyList);
            _queryProperties.setMeasureList(oldMeasureList);
            _queryProperties.setAffiliatedItemsList(oldAffiliatedItemsList);
        }

        // Update all the values referenced for the rest of this call
        mainActionResults = entry.getGlmResults();
        // Restores every field a fresh fit would set, so the later steps of the chain run as if
        // the fit had just happened.
        scoreTableName = entry.getScoreTableName();
        eventProbabilityName = entry.getEventProbabilityName();
        mainQueryFilter = entry.getMainQueryFilter();
        firstQueryRowsUsed = entry.getFirstQueryRowsUsed();
        event = entry.getEvent();
        eventString = entry.getEventString();
        generatedModel = entry.getGeneratedModel();
        isLasso = entry.isLasso();
        effectDelimiterStart = entry.getEffectDelimiterStart();
        effectDelimiterEnd = entry.getEffectDelimiterEnd();

        String currentDisplayCacheString = getDisplayCacheString();
        String cacheDisplayCacheString = entry.getDisplayCacheString();
        // Display cache reuse needs both strings present and equal.
        if (currentDisplayCacheString != null && cacheDisplayCacheString != null && currentDisplayCacheString.equals(cacheDisplayCacheString))
        {
            // we have enough display cache data.
            usedDisplayCache = true;
        }
        
        if (generatedModel != null)
        {
            List<LASRActionOptions> actions = generatedModel.getActions();
            if (actions != null && actions.size() > 0)
            {
                // The first action's options are taken as the training options, which
                // removeCalculatedColumns and buildGeneratedModelPostQuery read.
                trainOptions = (LASRFitModelOptions)actions.get(0);
            }
        }

        // Copy any warnings from cache entry to the datalErrorHandler for this query
        entry.copyErrorsToDataErrorHandler("", _queryProperties.getDataErrorHandler());
  }

    /**
     * Capability switches that subclasses override; the base allows all of them.
     */
    protected boolean canHaveVaOptions()
    {
        return true;
    }

    protected boolean canHaveSs3()
    {
        return true;
    }

    /**
     * When false, getRowCounts records only the total rows used for a partitioned model instead of
     * reading the training, validation and test rows.
     */
    protected boolean isNativePartitionSupported()
    {
        return true;
    }

    /**
     * A positive 1-based group index fetches that group's ModelAnova table with the lasso flag;
     * any other value uses the already opened table. The list is empty when no table exists.
     */
    protected List<ServerTable> getPValueTables(int groupingIndex) {
        List<ServerTable> retval = new ArrayList<ServerTable>();
        if ( groupingIndex > 0 )
        {
        	ServerTable modelAnovaTable = getTableFromResult(mainActionResults, groupedTableName("ModelAnova", groupingIndex), isLasso);
        	if (modelAnovaTable != null) {
        		retval.add(modelAnovaTable);
        	}
        }
        else
        {
	        if (this.modelAnovaTable != null)
	        {
	            retval.add(this.modelAnovaTable);
	        }
        }
        return retval;
    }
    

    /**
     * Wraps the combined grouped ModelAnova table from getGroupedTableFromResult;
     * buildGeneratedModelPostQuery uses it to find rejected inputs.
     */
    protected List<ServerTable> getGroupedPValueTables() {
        List<ServerTable> retval = new ArrayList<ServerTable>();

        ServerTable groupedModelAnovaTable = getGroupedTableFromResult(mainActionResults, "ModelAnova");
        retval.add(groupedModelAnovaTable);
        
        return retval;
    }

    /**
     * Same index rule as getPValueTables, for ParameterEstimates.
     */
    protected List<ServerTable> getParamTables(int groupingIndex) {
        List<ServerTable> retval = new ArrayList<ServerTable>();

        if ( groupingIndex > 0 )
	    {
	        ServerTable paramTable = getTableFromResult(mainActionResults, groupedTableName("ParameterEstimates", groupingIndex), isLasso);
	        if (paramTable != null) {
	            retval.add(paramTable);
	        }
	    }
	    else
	    {
	        if (this.paramTable != null)
	        {
	            retval.add(this.paramTable);
	        }
	    }
        
        return retval;
    }

    /**
     * When false, fitModelCommonSetup attaches no scoring code options.
     */
    protected boolean canGenerateScoreCode() {
        return true;
    }


    /**
     * Returns the table name of an ASTORE
     * 
     * @return the ASTORE table name
     */
    protected String getAstoreTableName()
    {
        // A non-null name makes buildGeneratedModelPostQuery build score code from the ASTORE
        // table instead of the CodeGen text.
        return null;
    }

    /**
     * Subclasses return false to ignore the query's modeling class cardinality limit.
     */
    protected boolean supportsClassCardinalityLimit()
    {
        return true;
    }
    
    /**
     * Subclasses return false to ignore the query's modeling group-by cardinality limit.
     */
    protected boolean supportsByGroupCardinalityLimit()
    {
        return true;
    }


    protected boolean parameterEstimatesCanHaveFormats()
    {
        return true;
    }
    

    /**
     * Creates the score table cache entry if nothing was taken from the cache; otherwise
     * updates the display cache string of the existing entry.
     * 
     * @return always true
     */
    private boolean createCacheEntry()
    {
        // Runs near the end of the chain, after every result is built, so the entry captures the
        // final state.
        final String METHOD_NAME = "createCacheEntry()";

        GeneratedTableCache cache = getGeneratedTableCache();
        String displayCacheString = getDisplayCacheString();
        String cacheId = baseDefinition.getScoredTable();
        // A score table is cached only when it was not itself taken from the cache.
        if ((!usedCache) && (cacheId != null))
        {
            // After a last-step-only run the old entry holds the earlier steps' model; it is
            // removed before the full model is stored.
            if (runJustLastStep)
            {
                // first clear out any cache for this thing...
                // we are saving it with the roles of the whole model
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill:  ", cacheId);
                cache.remove(cacheId, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
            }

            // we just hope this is a score table we created!
            if (baseDefinition.isScoreTable())
            {
                // cache it under the original definition.
                originalDefinition.setEvent(event);
                // The key uses the original definition with the event set, so a later identical
                // request builds the same key and finds this entry.
                String uniqueQueryString = getUniqueQueryString(originalDefinition);
                FitModelCacheEntry cacheEntry = createNewCacheEntry(uniqueQueryString);
                
                // Add any warnings to the cache entry before it is persisted.
                cacheEntry.copyErrorsFromDataErrorHandler("", _queryProperties.getDataErrorHandler());
                
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
                cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
            }
            else
            {
                // not a standard score table, so it cannot be cached; clear any existing entry.
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill:  ", cacheId);
                // A run whose definition is not a score table removes any entry under the id
                // rather than caching it.
                cache.remove(cacheId, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
            }
        }
        else if (usedCache && (cacheId != null))
        {
            // now if we got one, then we might just need to set the display cache string on the 
            // cache entry.

            FitModelCacheEntry entry = (FitModelCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());
            // A cache hit only refreshes the stored display cache string, and only when it
            // differed.
            if (!usedDisplayCache)
            {
                // store the current display cache string.
                entry.setDisplayCacheString(displayCacheString);
            }
        }

        return true;
    }

    /**
     * Snapshots the fit results, score table name, filter, event, generated model and the query's
     * data elements and lists, so getEntryData can restore them later.
     */
    protected FitModelCacheEntry createNewCacheEntry(String uniqueQueryString)
    {
        String displayCacheString = getDisplayCacheString();
        FitModelCacheEntry cacheEntry = new FitModelCacheEntry(
                uniqueQueryString, 
                getLastModifiedTime(),
                generatedDataSources, 
                null,
                originalDefinition, 
                mainActionResults, 
                mainTableColumnNames,
                scoreTableName, 
                eventProbabilityName, 
                mainQueryFilter, 
                firstQueryRowsUsed, 
                event, 
                eventString,
                generatedModel,
                displayCacheString,
                isLasso,
                effectDelimiterStart,
                effectDelimiterEnd,
                _queryDataElementList,
                _referencedColumnList,
                _queryProperties.getHierarchyList(),
                _queryProperties.getMeasureList(),
                _queryProperties.getAffiliatedItemsList(),
                _queryProperties.getExecutionListener(),
                getRootDataIdentifiers());

        return cacheEntry;
    }

    /**
     * Replaces any entry under the comparison id with the three comparison objects; validation and
     * test may be null.
     */
    private boolean createComparisonDataCacheEntry()
    {
        final String METHOD_NAME = "createComparisonDataCacheEntry()";
        
        String cacheId = baseDefinition.getComparisonData();
        if (cacheId != null)
        {
            // create the comparison data cache entry
            GeneratedTableCache cache = getGeneratedTableCache();
            clearCacheIfNeeded(cacheId);
            
            ModelComparisonCacheEntry cacheEntry = new ModelComparisonCacheEntry
            (
                cacheId, getLastModifiedTime(),
                comparisonData, validateComparisonData, testComparisonData,
                _queryProperties.getExecutionListener(), getRootDataIdentifiers()
            );
            
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
            cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
        }
            
        return true;
    }

    /**
     * Stored only when both an id and a selection exist; the id is cleared first.
     */
    private boolean createComparisonSelectionCacheEntry()
    {
        final String METHOD_NAME = "createComparisonSelectionCacheEntry()";
        
        String cacheId = baseDefinition.getGeneratedComparisonSelection();
        if (cacheId != null && comparisonSelection != null)
        {
            // create the comparison selection cache entry
            GeneratedTableCache cache = getGeneratedTableCache();
            clearCacheIfNeeded(cacheId);
            
            ComparisonSelectionCacheEntry cacheEntry = new ComparisonSelectionCacheEntry
            (
                cacheId, getLastModifiedTime(),
                comparisonSelection, 
                _queryProperties.getExecutionListener(), getRootDataIdentifiers()
            );
            
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
            cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
        }
            
        return true;
    }

    /**
     * Creates a FitModelModelCacheEntry. Note, something must have gotten created/used the model in order to have one
     * to cache.
     */
    private boolean createModelCacheEntry()
    {
        // Rewrites the model entry whenever an id exists, storing row counts, fit statistics,
        // relative importance and the score column name: the probability column for a categorical
        // dependent, the predicted column otherwise.
        final String METHOD_NAME = "createModelCacheEntry()";

        String cacheId = baseDefinition.getModel();
        if (cacheId != null)
        {
            // create the model cache entry
            GeneratedTableCache cache = getGeneratedTableCache();
            // we do clear cache for this if we get here!
            clearCacheIfNeeded(cacheId);
            FitModelModelCacheEntry cacheEntry = new FitModelModelCacheEntry(cacheId, getLastModifiedTime(),
                            modelRowCounts, statsMap, isDependentCategorical() ? getDependentProbabilityScoreColumnName() : getDependentPredictedScoreColumnName(),
                            relativeImportanceCacheColumnData, generatedModel, getModelType(),
                            _queryProperties.getExecutionListener(), getRootDataIdentifiers());
            
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
            cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
        }
        
        return true;
    }

	/**
	 * Counts partition rows only when no counts came from the cache. With chosen grouping values
	 * the counts are restricted to that group: each non-empty value becomes an equality test, and
	 * "." for a numeric category or a blank value for a character one becomes a missing test.
	 * Example: category Region with value East adds Region = East.
	 */
	private boolean getPartitionRowCounts()
	{
		boolean success = true;
		PartitionInfo partitionInfo = getPartitionInfo(baseDefinition
				.getPartitionVariable());
		if (modelRowCounts == null && partitionInfo != null)
		{
			GroupingInfo grouping = baseDefinition.getGrouping();
			List<GroupingValue> groupingValues = baseDefinition
					.getGroupingValues();
			Filter filter = null;
			if (grouping != null && groupingValues != null)
			{
				filter = new Filter();
				for (GroupingValue groupingValue : groupingValues)
				{
					String value = TextConstants.removeQuotes(groupingValue
							.getValue());
					if (value != null && !value.isEmpty())
					{
						Filter groupingFilter;
						String category = groupingValue.getCategory();
						boolean isNumeric = isNumericForBirdName(category);
						if (isNumeric)
						{
							if (value.equals("."))
							{
								groupingFilter = isMissingFilter(category);
							}
							else
							{
								groupingFilter = eqFilter(category, value);
							}
						}
						else
						{
							if (value.trim().isEmpty())
							{
								groupingFilter = isMissingFilter(category);
							}
							else
							{
								groupingFilter = eqFilter(category, value);
							}
						}
						filter.add(groupingFilter);
					}
				}
			}
			modelRowCounts = getPartitionRowCounts(partitionInfo, filter);

			if (QueryHelper.shouldQueryStopExecution(_queryProperties))
			{
				success = false;
			}
		}
		return success;
	}

	/**
	 * On a cache hit nothing is fitted; the cached results are only reopened.
	 */
	private boolean runMainActionAndSteps()
	{
		boolean success = true;
		if (!usedCache)
		{
			AbstractFitModelDefinition definition = null;
			List<AbstractStep> steps = baseDefinition.getSteps();
			// Last step only: rebuild the model for the last step's definition and fit it on the
			// cached score table.
			if (runJustLastStep)
			{
				int lastStepIndex = steps.size() - 1;
				definition = getStepDefinition(lastStepIndex);
				generatedModel = new GeneratedModel();
				buildGeneratedModelPreQuery(definition);

				trainOptions = getActionOptions(definition);
				if (QueryHelper.shouldQueryStopExecution(_queryProperties))
				{
					success = false;
				}
				else
				{
					success = validateExclusionState();
					if (success)
					{
						runMainAction(scoreTableName, trainOptions, definition);
					}
					if (QueryHelper.shouldQueryStopExecution(_queryProperties))
					{
						success = false;
					}
					else
					{
						success = openTables();
					}
				}
			}
			else
			{
				int stepSize = 0;
				// Unstepped run: fit the main table once.
				if (steps == null || steps.size() == 0)
				{
					trainOptions = getActionOptions(baseDefinition);
					if (QueryHelper.shouldQueryStopExecution(_queryProperties))
					{
						success = false;
					}
					else
					{
						runMainAction(getLasrTableName(), trainOptions,
								baseDefinition);
						if (QueryHelper.shouldQueryStopExecution(_queryProperties))
						{
							success = false;
						}
					}
				}
				else
				{
					// Stepped run: step 0 fits the main table, each later step fits the previous
					// step's score table, and after each fit the previous score table is deleted.
					// Example with three steps: main to T0, T0 to T1 with T0 deleted, T1 to T2
					// with T1 deleted.
					stepSize = steps.size();
					for (int stepIndex = 0; success && stepIndex < stepSize; stepIndex++)
					{
						String oldScoreTableName = scoreTableName;
						definition = getStepDefinition(stepIndex);
						generatedModel = new GeneratedModel();
						buildGeneratedModelPreQuery(definition);

						trainOptions = getActionOptions(definition);
						if (QueryHelper.shouldQueryStopExecution(_queryProperties))
						{
							success = false;
						}
						else
						{
							if (stepIndex == 0)
							{
								success = validateExclusionState();
							}
							if (success)
							{
								runMainAction(
										stepIndex == 0 ? getLasrTableName()
												: scoreTableName, trainOptions,
										definition);
							}
							// On cancellation the previous table is queued for deletion instead of
							// being deleted now.
							if (QueryHelper.shouldQueryStopExecution(_queryProperties))
							{
								success = false;
								// The query is stopping, so mark the previous
								// scored table as a temp table to be deleted.
								_queryProperties
										.addTempTableToDelete(oldScoreTableName);
							}
							else if (oldScoreTableName != null)
							{
								// If the delete fails, the new score table is queued for deletion.
								success = deleteTable(oldScoreTableName);
								if (!success)
								{
									_queryProperties
											.addTempTableToDelete(scoreTableName);
								}
							}
							// After the first of several steps its tables are opened early to
							// record the rows the first step used.
							if (stepIndex == 0 && stepSize > 1)
							{
								success = openTables()
										&& getFirstQueryRowsUsed();
							}
						}
					}
				}
				if (success)
				{
					// Opens the final fit's tables; for an unstepped run the first rows used are
					// read from them too.
					success = openTables();
					if (success && stepSize == 0)
					{
						success = getFirstQueryRowsUsed();
					}
				}
			}
			if (success)
			{
				if (baseDefinition.isScoreTable())
				{
					addGeneratedDataSourceForScoredTable(scoreTableName);
				}
				// The definition that last ran becomes the working definition for result building.
				if (definition != null)
				{
					baseDefinition = definition;
				}
			}
		}
		else
		{
			success = openTables();
		}
		return success;
	}

	private boolean removeCalculatedColumns()
	{
		boolean success = true;
		// Runs only after a fresh fit with more than one temp computed column, so a single name
		// such as the fit role alone needs no rewrite. The score table is rescored with a trivial
		// program that keeps the main columns and generated xref columns, which drops the temp
		// calculations.
		String[] tempComputedColumnNames = trainOptions
				.getTempComputedColumnNames();
		boolean hasCalculations = (tempComputedColumnNames != null
				&& tempComputedColumnNames.length > 1);
		if (!usedCache && hasCalculations)
		{
			List<String> keepNames;
			if (mainTableColumnNames == null)
			{
				keepNames = new ArrayList<String>();
			}
			else
			{
				keepNames = new ArrayList<String>(mainTableColumnNames);
			}
			List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition
					.getGeneratedXrefEnums();
			for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums)
			{
				String columnName = xrefEnum.getLasrColumnName();
				keepNames.add(columnName);
			}
			LASRScoringInfo lasrScoringInfo = runScoreAction(scoreTableName,
					"__lasr_output = 1;", keepNames, null);
			if (lasrScoringInfo != null)
			{
				// The pre-rewrite table is queued for deletion before its name is replaced, and
				// the new table gets the query's temp table lifetime.
				_queryProperties.addTempTableToDelete(scoreTableName);
				scoreTableName = getTempTablename(lasrScoringInfo);
				if (QueryHelper.shouldQueryStopExecution(_queryProperties))
				{
					success = false;
				}
				else
				{
					int lifetime = _queryProperties.getQueryLimits()
							.getTempTableLifetime();
					setTempTableLifetime(scoreTableName, lifetime);
					if (QueryHelper.shouldQueryStopExecution(_queryProperties))
					{
						success = false;
					}
					else
					{
						if (baseDefinition.isScoreTable())
						{
							// The registered data source is replaced with one for the rewritten
							// table.
							generatedDataSources.clear();
							addGeneratedDataSourceForScoredTable(scoreTableName);
						}
					}
				}
			}
			else
			{
				success = false;
			}
		}
		return success;
	}

	private boolean validateExclusionState()
	{
		boolean success = true;
		boolean shouldValidateExclusionState = false;
		List<AbstractStep> steps = baseDefinition.getSteps();
		if (shouldValidateExclusionState && steps != null && steps.size() > 0)
		{
			String filterString = mainQueryFilter == null ? ""
					: mainQueryFilter.isFilterDefined() ? mainQueryFilter
							.toString() : "";
			String exclusionState = baseDefinition.getExclusionState();
			if (exclusionState == null || exclusionState.trim().length() == 0)
			{
				exclusionState = "";
			}
			if (exclusionState == null || !exclusionState.equals(filterString))
			{
				String msg = "Exclusion state does not match the filter state.";
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.fitModelInvalidExclusionState, new Exception(
								msg));
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	private boolean getFirstQueryRowsUsed()
	{
		// Reads rows used, RowId 5, only when the fit had data and an ungrouped Dimensions table;
		// otherwise firstQueryRowsUsed keeps its value.
		boolean success = true;

		try
		{
			if (hasData && dimTable != null)
			{
				firstQueryRowsUsed = getValueFromTable(dimTable, "RowId",
						"Value", 5);
			}
		}
		catch (IOException | ParseException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	private AbstractFitModelDefinition getStepDefinition(int stepToRun)
	{
		// Applies steps 0 through stepToRun in order to a fresh copy of the working definition, so
		// each step sees the effect of the ones before it. Example: stepToRun 2 applies three
		// updates.
		AbstractFitModelDefinition definition = baseDefinition.copy();
		List<AbstractStep> steps = definition.getSteps();
		for (int i = 0; i <= stepToRun; i++)
		{
			AbstractStep step = steps.get(i);
			step.updateDefinition(i, definition);
		}
		return definition;
	}

	protected boolean getRowCounts()
	{
		// Ungrouped: partitioned models update the existing counts, others get new counts from
		// rows read and used. Grouped without a selected group and without a partition: read and
		// used are summed over all groups. Other grouped cases keep modelRowCounts as set earlier.
		boolean success = true;
		try
		{
			PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
			if (dimTable != null)
			{
				// This branch updates the counts created by getPartitionRowCounts or taken from
				// the model cache.
				if (partitionInfo != null)
				{
					if (isNativePartitionSupported())
					{
						// Rows 6 to 8 split the rows used of row 5 into train,
						// validation and test.
						double trainUsed = getValueFromTable(dimTable, "RowId",
								"Value", 6);
						double validateUsed = getValueFromTable(dimTable,
								"RowId", "Value", 7);
						// A test row is read only when the partition has a test value.
						if (partitionInfo.getTestValue() != null)
						{
							double testUsed = getValueFromTable(dimTable,
									"RowId", "Value", 8);
							modelRowCounts.setRowsUsed(trainUsed, validateUsed,
									testUsed);
						}
						else
						{
							modelRowCounts.setRowsUsed(trainUsed, validateUsed);
						}
					}
					else
					{
						double rowsUsed = getValueFromTable(dimTable, "RowId",
								"Value", 5);
						modelRowCounts.setRowsUsed(rowsUsed);
					}
				}
				else
				{
					double rowsRead = getValueFromTable(dimTable, "RowId",
							"Value", 4);
					double rowsUsed = getValueFromTable(dimTable, "RowId",
							"Value", 5);
					modelRowCounts = new ModelRowCounts(rowsRead);
					modelRowCounts.setRowsUsed(rowsUsed);
				}
			}
			else if (byGroupInfoTable != null && partitionInfo == null)
			{
				Double rowsUsed = 0.0;
				Double rowsRead = 0.0;
				long rowCount = byGroupInfoTable.getActualRowCount();
				for (int row = 0; row < rowCount; row++)
				{
					int groupingIndex = row + 1;
					ServerTable dimTable = getTableFromResult(mainActionResults,
							groupedTableName("Dimensions", groupingIndex));
					if (dimTable != null)
					{
						Double used = getValueFromTable(dimTable, "RowId",
								"Value", 5);
						Double read = getValueFromTable(dimTable, "RowId",
								"Value", 4);
						rowsUsed = rowsUsed + used;
						rowsRead = rowsRead + read;
					}
				}
				modelRowCounts = new ModelRowCounts(rowsRead.doubleValue());
				modelRowCounts.setRowsUsed(rowsUsed.doubleValue());
			}
		}
		catch (IOException | ParseException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	private boolean createPValueData()
	{
		// Builds the overall p-value list from the ungrouped ModelAnova table. Warns when no
		// effect remains or, outside lasso, when every p-value is NaN; adds reject entries; then
		// sorts a deep copy. Read errors are reported but do not stop the run.
		boolean success = true;
		List<ServerTable> pValueTables = getPValueTables(-1);
		if (hasData && !pValueTables.isEmpty())
		{
			try
			{
				for (ServerTable table : pValueTables)
				{
					List<PValueData> tablePValueDataList = getPValueData(table,
							true);
					pValueDataList.addAll(tablePValueDataList);
				}
				if (!pValueDataList.isEmpty())
				{
					// Lasso fits skip the all-missing warning.
					boolean allMissing = true;
					if (baseDefinition.getVariableSelectionType().equals(
							EnumFitModelVariableSelection.lasso))
					{
						allMissing = false;
					}
					for (PValueData pValueData : pValueDataList)
					{
						double pValue = pValueData.getRealPValue();
						if (!Double.isNaN(pValue))
						{
							allMissing = false;
							break;
						}
					}
					if (allMissing)
					{
						String msg = "The model has all missing effects.";
						DataErrorHandlerInterface dataErrorHandler = _queryProperties
								.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn,
								ErrorType.fitModelAllMissingEffects,
								new Exception(msg));
						dataErrorHandler.addError(dataError);
					}
				}
				else
				{
					String msg = "The model has removed all effects.";
					DataErrorHandlerInterface dataErrorHandler = _queryProperties
							.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Warn,
							ErrorType.fitModelNoEffects, new Exception(msg));
					dataErrorHandler.addError(dataError);
				}

				addRejects(pValueDataList, pValueTables);

				sortedPValueDataList = ICopyable.deepCopyList(pValueDataList);
				Collections.sort(sortedPValueDataList);
			}
			catch (IOException | ParseException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);

			}
		}
		return success;
	}

	private void addRejects(List<PValueData> pValueDataList,
			List<ServerTable> pValueTables) throws IOException, ParseException
	{
		// Each reject becomes an entry with NaN statistics, DF 0 and the reject flag, so it sorts
		// with the others but getModelAnovaResult leaves it out.
		Set<String> rejects = getRejects(pValueTables);
		if (rejects != null)
		{
			for (String reject : rejects)
			{
				ModelVariable variable = generatedModel.getVariable(reject);
				ModelInteraction interaction = generatedModel
						.getInteraction(variable);
				String label = variable.getLabel();
				boolean missValue = true;
				double pValue = Double.NaN;
				double df = 0.0;
				double ss = Double.NaN;
				double ms = Double.NaN;
				double fValue = Double.NaN;
				PValueData.PValueType pValueType = PValueData.PValueType.all;
				boolean sortOnPValue = true;
				boolean isReject = true;
				List<LevelValue> levelValues = null;
				PValueData pValueData = new PValueData(variable, interaction,
						label, missValue, pValue, df, ss, ms, fValue,
						baseDefinition.getPValuePrecision(), sortOnPValue,
						pValueType, isReject, levelValues);
				pValueDataList.add(pValueData);
			}
		}
	}

	private boolean createGroupStatisticsData()
	{
		// For each row of the by-group info table, gathers that group's values, p-values and
		// estimates through its 1-based index and lets readGroupData combine them; the list is
		// then sorted. Without by groups the list keeps its previous value.
		boolean success = true;
		try
		{
			if (byGroupInfoTable != null)
			{
				Map<String, List<SortValue>> groupValueListsMap = getGroupValueListsMap();
				groupStatisticsDataList = new ArrayList<GroupStatisticsData>();
				long rowCount = byGroupInfoTable.getActualRowCount();
				for (int row = 0; row < rowCount; row++)
				{
					int groupingIndex = row + 1;
					List<SortValue> groupValues = getGroupValues(
							byGroupInfoTable, groupValueListsMap, row);
					EnumFitModelStatistic selectedStatistic = getDefinition()
							.getSelectedStatistic();
					// P-values sort on value only when a statistic other than none is selected.
					boolean sortOnPValue = (selectedStatistic != null && selectedStatistic != EnumFitModelStatistic.none);
					List<PValueData> pValueDataList = new ArrayList<PValueData>();
					List<ServerTable> pValueTables = getPValueTables(groupingIndex);
					for (ServerTable table : pValueTables)
					{
						List<PValueData> tablePValueDataList = getPValueData(
								table, sortOnPValue);
						pValueDataList.addAll(tablePValueDataList);
					}
					Collections.sort(pValueDataList);
					List<EstimateData> estimateDataList = new ArrayList<EstimateData>();
					List<ServerTable> paramTables = getParamTables(groupingIndex);
					for (ServerTable table : paramTables)
					{
						List<EstimateData> tableEstimateDataList = getEstimateData(table);
						estimateDataList.addAll(tableEstimateDataList);
					}
					Collections.sort(estimateDataList);
					GroupStatisticsData groupStatisticsData = readGroupData(
							groupingIndex, groupValues, pValueDataList,
							estimateDataList);
					groupStatisticsDataList.add(groupStatisticsData);
				}
				Collections.sort(groupStatisticsDataList);
			}
		}
		catch (IOException | ParseException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	private boolean createComparisonData()
	{
		// Builds comparison data only when a comparison id is requested. The current warnings are
		// copied into the training data; validation data is kept only with a partition, and test
		// data only when the partition also has a test value.
		boolean success = true;
		String cacheId = baseDefinition.getComparisonData();
		if (cacheId != null)
		{
			ModelComparisonData modelComparisonData = new ModelComparisonData();
			ModelComparisonData validateModelComparisonData = new ModelComparisonData();
			ModelComparisonData testModelComparisonData = new ModelComparisonData();
			success = fillModelComparisonData(modelComparisonData,
					validateModelComparisonData, testModelComparisonData);
			if (success)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				List<DataError> errors = dataErrorHandler.getErrors();
				modelComparisonData.setModelWarnings(ICopyable
						.deepCopyList(errors));
				PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
				comparisonData = modelComparisonData;
				if (partitionInfo != null)
				{
					validateComparisonData = validateModelComparisonData;
					if (partitionInfo.getTestValue() != null)
					{
						testComparisonData = testModelComparisonData;
					}
				}
			}
		}
		return success;
	}

	private boolean createStatsMap()
	{
		// Computes every statistic except none for the overall model. A statistic is stored when
		// it has a value, and always when there is no ungrouped Dimensions table, in which case
		// its formatted text is the localized select-group message.
		boolean success = true;
		if (hasData)
		{
			try
			{
				GroupStatisticsData groupStatisticsData = readGroupData(-1,
						null, sortedPValueDataList, null);
				for (EnumFitModelStatistic selectedStatistic : EnumFitModelStatistic
						.values())
				{
					if (!selectedStatistic
							.equals(EnumFitModelStatistic.none))
					{
						FitModelStatData statData = getStatLabelValueFormat(
								groupStatisticsData, selectedStatistic);
						if (statData.getValue() != null
								|| dimTable == null)
						{
							String valueFormatted = getStatisticString(statData);
							statData.setFormattedValue(valueFormatted);
							statsMap.put(selectedStatistic, statData);
						}
					}
				}
			}
			catch (IOException | ParseException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	
	protected String getVaResponseName()
	{
		// Prefix, "response", an underscore and the score code number. Example: prefix G_ and
		// number 2 give "G_response_2".
		String va_response = _queryProperties.getQueryLimits().getGeneratedNamePrefix() + "response" + "_" + getDefinition().getScoreCodeNumber();
		return va_response;
	}    
    
    /**
     * Rows used, the most rows used by any one group, and rows read; for an ungrouped fit
     * largestUsed equals used.
     */
    private class Observations{
        Double used;
        Double largestUsed;
        Double read;
        
        public Observations(Double used, Double largestUsed, Double read){
            this.used = used;
            this.largestUsed = largestUsed;
            this.read = read;
        }
    }
    
    private boolean getProbabilityColumnNames()
    {
       // Only logistic models get an event level: the probability column "P_" plus the response
       // name, the event level, and its display label. Numeric events are parsed and formatted
       // with the target's format. For a target that is not a binary calculation, a blank, "." or
       // "nan" numeric event becomes "." and a blank character event a single space, with the
       // label set to match.
       boolean success = true;    //remains true because there is nothing to fail so far

       //Run the probability column names query if dealing with Logistic Regression
       boolean isLogistic = baseDefinition instanceof LogisticRegressionDefinition;
       if (isLogistic)
       {
           this.eventProbabilityName = "P_" + getVaResponseName();

           LogisticRegressionDefinition definition = (LogisticRegressionDefinition) getDefinition();
           String originalTargetBirdId = definition.getOriginalDependentVariable();
           boolean isTargetNumeric = isNumericForBirdName(originalTargetBirdId);
           boolean isTargetBinaryCalculation = definition.isTargetBinaryCalculation();
           String targetFormat = getPortableOrSASFormatForBirdName(originalTargetBirdId);

           String level = event;
           String label;
           if (isTargetNumeric) {
               double doubleValue = parseCASFormattedNumber(level);
               label = FormatUtil.getFormattedValue(doubleValue, targetFormat,
                   _queryProperties.getClientLocale());
           } else {
               label = level;
           }

           if (isTargetBinaryCalculation)
           {
               if (isTargetNumeric)
               {
                   double doubleValue = parseCASFormattedNumber(event);
                   label = FormatUtil.getFormattedValue(doubleValue, targetFormat,
                       _queryProperties.getClientLocale());
               }
               else
               {
                   label = event;
               }
           }
           else
           {
              level = level.trim();
              boolean levelIsMissing = level.isEmpty() || (isTargetNumeric &&
                 (".".equals(level) || ("nan".equals(level.toLowerCase()))) );
              if (levelIsMissing)
              {
                 if (isTargetNumeric)
                 {
                   level = ".";
                 }
                 else
                 {
                   level = " ";
                 }
                 label = level;
              }
           }

           ModelEventLevel eventLevel = new ModelEventLevel(eventProbabilityName, level, label);
           modelEventLevels.add(eventLevel);
       }
       return success;
    }

    private boolean createGroupStatisticsResult() {
        // Each create*Result step follows one pattern: build the result, stop if the query was
        // cancelled, otherwise add it when not null. A null result means its definition was not
        // requested and is not a failure.
        boolean success = true;
        
        SimpleInternalResult result = getGroupStatisticsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }
    
    private boolean createGroupPValuesResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGroupPValuesResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * The primary result summarizes the overall model and is added after the two by-group results.
     */
    private boolean createPrimaryResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createPValueEffectResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPValueEffectResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createPValueCountResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPValueCountResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * This step sets overallErrorDf, so subclass results that read it must come after it in the
     * chain.
     */
    private boolean createOverallAnovaResult() {
        boolean success = true;
        
        SimpleInternalResult result = getOverallAnovaResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createDimensionsResult() {
        boolean success = true;
        
        SimpleInternalResult result = getDimensionsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createModelInformationResult() {
        boolean success = true;
        
        SimpleInternalResult result = getModelInformationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * getFitResult is the subclass hook; it runs after the overall ANOVA, dimensions and model
     * information results.
     */
    private boolean createFitResult() {
        boolean success = true;
        
        SimpleInternalResult result = getFitResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createModelAnovaResult() {
        boolean success = true;
        
        SimpleInternalResult result = getModelAnovaResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createTests3Result() {
        boolean success = true;
        
        SimpleInternalResult result = getTests3Result();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createParameterEstimatesResult() {
        boolean success = true;
        
        SimpleInternalResult result = getParameterEstimatesResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * The score code steps delegate to the generated model, do not check for cancellation, and
     * return the generated model's success.
     */
    private boolean createScoreCodeResult() {
        boolean success = true;
        
        success = generatedModel.createScoreCodeResult(this, baseDefinition.getScoreCodeResultDefinition());
        return success;
    }

    private boolean createScoreCodeNewColumnsResult() {
        boolean success = true;
        
        success = generatedModel.createScoreCodeNewColumnsResult(this, baseDefinition.getScoreCodeNewColumnsResultDefinition());
        return success;
    }

    private boolean createScoreCodeXRefsResult() {
        boolean success = true;
        
        success = generatedModel.createScoreCodeXRefsResult(this, baseDefinition.getScoreCodeXrefsResultDefinition());
        return success;
    }

    private boolean createGeneratedXrefsResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGeneratedXrefsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createSelectionInfoResult() {
        boolean success = true;
        
        SimpleInternalResult result = getSelectionInfoResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createSelectionSummaryResult() {
        boolean success = true;
        
        SimpleInternalResult result = getSelectionSummaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * Must run before createEstimateCountResult, which reads the effect-to-estimate map this step
     * fills.
     */
    private boolean createEstimateEffectResult() {
        boolean success = true;
        
        SimpleInternalResult result = getEstimateEffectResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * Reads the effect-to-estimate map that getEstimateEffectResult filled.
     */
    private boolean createEstimateCountResult() {
        boolean success = true;
        
        SimpleInternalResult result = getEstimateCountResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createGroupEstimatesResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGroupEstimatesResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createEstimateValueRangeResult() {
        boolean success = true;
        
        SimpleInternalResult result = getEstimateValueRangeResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    protected SimpleInternalResult getGroupPValuesResult() {
        ResultDefinition resultDefinition = baseDefinition.getGroupPValuesResultDefinition();
        return getGroupPValuesResult(resultDefinition, PValueData.PValueType.all);
    }
    
    protected SimpleInternalResult getGroupPValuesResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType){
        // One row per group per p-value of the requested type, with the group's category values
        // repeated on each row. The formatted negative log uses the real value, while the raw
        // column uses getNegativeLogPValue.
        SimpleInternalResult retval = null;
        
        if ( resultDefinition != null){
        	
        	retval = new SimpleInternalResult(_queryProperties,resultDefinition);
        	
            //add the real columns
            addGroupColumns(retval);
            
            //add the synthetic columns
            retval.addResultDefinitionColumns();
            
            //add the data
            if ( groupStatisticsDataList != null ) {

                for (GroupStatisticsData groupStatisticsData:groupStatisticsDataList){
    
                    List<PValueData> pValueDataList = groupStatisticsData.getPValueDataList();
    
                    for (PValueData pValueData:pValueDataList){
                        if ( pValueType.equals( PValueData.PValueType.all ) || pValueType.equals(pValueData.getPValueType() )){
                            double negativeLogPValue = pValueData.getNegativeLogPValue();
                            double pValue = pValueData.getPValue();
                            String negativeLogPValueFormatted = getNegativeLogPValueFormattedString(pValueData.getRealNegativeLogPValue());
                            String pValueFormatted = getPValueFormattedString(pValue);
                            
                            outputGroupColumns(retval, groupStatisticsData);
        
                            retval.addPurposeData("effect", pValueData.getLabelWithLevels());
                            retval.addPurposeData("pValue",pValue);
                            retval.addPurposeData("negativeLogPValue",negativeLogPValue);
                            retval.addPurposeData("pValueFormatted",pValueFormatted);
                            retval.addPurposeData("negativeLogPValueFormatted",negativeLogPValueFormatted);
        
        
                        }
                    }
                    
                }
            }
        }
        return retval;
    }

    private SimpleInternalResult getPrimaryResult() {      
        // Single-row summary of the overall model: the selected statistic, used, unused and
        // excluded counts, event labels and the exclusion filter text.
        SimpleInternalResult retval = null;
        ResultDefinition resultDefinition = baseDefinition.getPrimaryResultDefinition();
        if ( resultDefinition != null ) {
            retval = new SimpleInternalResult(_queryProperties,resultDefinition,true);
            if (this.hasData) {
                
                try {
                    
                    //get selected fit statistic
                    EnumFitModelStatistic selectedStatistic = baseDefinition.getSelectedStatistic();
                    
                    //process the group statistics
                    GroupStatisticsData groupStatisticsData = readGroupData(-1, null, this.sortedPValueDataList, null);
                    FitModelStatData statData = getStatLabelValueFormat(groupStatisticsData,selectedStatistic);
                    String valueFormatted = getStatisticString(statData);
                    
                    Observations observations = getObservations();
                    ModelVariable targetVariable = generatedModel.getTargetVariable();
                    String dependentVariableLabel = targetVariable.getLabel();
                    
                    retval.addPurposeData("dependentVariableLabel", dependentVariableLabel);
                    
                    retval.addPurposeData("countUsed", getFormattedString("COMMA12.0", observations.used));
                    addLabelData(retval, "countUsedLabel");
                    
                    // Unused rows are rows read minus rows used; zero leaves both value and label
                    // blank.
                    Double numObsUnused = observations.read - observations.used;
                    if (numObsUnused.doubleValue() == 0) {
                        retval.addPurposeData("countUnused", "");
                        retval.addPurposeData("countUnusedLabel", "");
                    } else {
                        retval.addPurposeData("countUnused", getFormattedString("COMMA12.0", numObsUnused));
                        addLabelData(retval, "countUnusedLabel");
                    }

                    // Excluded rows are those the first step used but the final fit did not.
                    // Example: first step 1000, final 940 gives 60. A non-positive difference,
                    // including one from the -1 default, leaves it blank.
                    Double numObsExcluded = this.firstQueryRowsUsed - observations.used;
                    if (numObsExcluded <= 0) {
                        retval.addPurposeData("countExcluded", "");
                        retval.addPurposeData("countExcludedLabel", "");
                    }else { 
                        retval.addPurposeData("countExcluded", getFormattedString("COMMA12.0", numObsExcluded));
                        addLabelData(retval, "countExcludedLabel");
                    }

                    retval.addPurposeData("selectedStatisticValue",valueFormatted);
                    retval.addPurposeData("selectedStatisticLabel",statData.getLabel());
                    
                    String eventLabel = "";
                    GenericSyntheticColumn eventLabelCol = retval.getPurposeColumn("eventLabel");
                    // The event label column's label is a template into which the event string is
                    // substituted; without an event string the cell is empty.
                    if ((eventLabelCol != null) && (this.eventString != null) && (eventLabelCol != null)) {
                        String eventLabelNeedsSubstitution = eventLabelCol.getLabel();
                        eventLabel = StringUtil.replaceTextParameter(eventLabelNeedsSubstitution, this.eventString, _queryProperties.getClientLocale());
                    } 
                    retval.addData(eventLabelCol, eventLabel);
                    
                    retval.addPurposeData("eventString",event);
                    addLabelData(retval,"alphaLabel");
                    addLabelData(retval,"logAlphaLabel");
                    
                    retval.addPurposeData("largestCountUsed",getFormattedString("COMMA12.0", observations.largestUsed));
                    String filterString = this.mainQueryFilter==null ? "" : this.mainQueryFilter.isFilterDefined() ? this.mainQueryFilter.toString() : "";
                    retval.addPurposeData("exclusionState", filterString);
                    
                    retval.addPurposeData( "targetIsBinary", isBinary() ? 1 : 0 );
                    // 1 asks the client to run model assessment; a cached fit reports 0.
                    retval.addPurposeData("assessShouldRun", this.usedCache ? 0 : 1);
                    
                } catch ( IOException | ParseException e ) {
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe,ErrorType.invalidInternalState,e);
                    dataErrorHandler.addError(dataError);
                }
            }
        }
        return retval;
    }
    
    private String getStatisticString(FitModelStatData statData) {
        String valueFormatted;
        // Without an ungrouped Dimensions table, as with by groups and no selection, the statistic
        // is replaced by a localized prompt to choose a group. probF uses the p-value formatting,
        // so tiny values show as "<" the precision limit.
        if (this.dimTable != null) {
            if (statData.getSelectedStatistic() == EnumFitModelStatistic.probF) {
                valueFormatted = getPValueFormattedString(statData.getValue());
            } else {
                valueFormatted = getFormattedString(statData.getFormat(), statData.getValue());
            }
        } else {
            valueFormatted = LocalizeHelper.getLocalizedToken("linear.regression.primary.select.group.txt",_queryProperties.getClientLocale());
        }
        return valueFormatted;
    }

    protected SimpleInternalResult getGroupStatisticsResult() {
        ResultDefinition resultDefinition = baseDefinition.getGroupStatisticsResultDefinition(); 
        return getGroupStatisticsResult(resultDefinition, PValueData.PValueType.all);
    }
    
    protected SimpleInternalResult getGroupStatisticsResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType) {
        // Builds one row per group: the group values, the selected statistic, rows used, and one
        // column per effect holding its p-value.
        SimpleInternalResult retval = null;
        
        if (resultDefinition != null){
        	
        	retval = new SimpleInternalResult(_queryProperties,resultDefinition);
        	
            //add the real columns
            addGroupColumns(retval);
            
            //add the synthetic columns
            retval.addResultDefinitionColumns();

            if (this.groupStatisticsDataList != null) {
                
                // Maps an interaction's column name to an affiliated item when the item's columns
                // equal the interaction's variable columns in the same order; the first matching
                // interaction wins for each item.
                Map<String,String> interactionColNameToBirdIdMap = new LinkedHashMap<String,String>();
                List<AffiliatedItemsInterface> affiliatedItemsList = _queryProperties.getAffiliatedItemsList();
                List<ModelInteraction> interactions = this.generatedModel.getInteractions();
                for (AffiliatedItemsInterface affiliatedItem:affiliatedItemsList) {
                    String birdId = affiliatedItem.getName(); 
                    List<String> affiliatedBirdIds = affiliatedItem.getItemIdentifierList();
                    List<String> affiliatedColumnNames = getColNamesForBirdNames(affiliatedBirdIds);
                    for (ModelInteraction interaction:interactions) {
                        String interactionColumnName = interaction.getName();
                        List<String> interactionColumnNames = new ArrayList<String>();
                        List<ModelVariable> variables = interaction.getVarList();
                        for (ModelVariable variable:variables) {
                            interactionColumnNames.add(variable.getColumnName());
                        }
                        if (affiliatedColumnNames.equals(interactionColumnNames)) {
                            interactionColNameToBirdIdMap.put(interactionColumnName, birdId);
                            break;
                        }
                    }
                }
                
                // Effect columns are collected across all groups in first-seen order, so a group
                // that lacks an effect still gets the column.
                List<String> effectColumnNames = new ArrayList<String>();
                
                for (GroupStatisticsData groupStatisticsData:this.groupStatisticsDataList){
                    List<PValueData> pValueDataList = groupStatisticsData.getPValueDataList();
                    for (PValueData pValueData:pValueDataList){
                        if ( pValueType.equals( PValueData.PValueType.all ) || pValueType.equals(pValueData.getPValueType() )){
                            ModelVariable variable = pValueData.getVariable();
                            if (variable != null) {
                            	String columnName = variable.getColumnName();
                            	if (!effectColumnNames.contains(columnName)) {
                            		effectColumnNames.add(columnName);
                            	}
                            }
                        }
                    }
                }
                
                for (String columnName:effectColumnNames) {
                    String birdName = getBirdNameForColName(columnName);
                    //if result value is null, try interactionColNameToBirdIdMap
                    if (birdName == null) {
                        birdName = interactionColNameToBirdIdMap.get(columnName);
                    }
                    addRealColumn(retval, baseDefinition, birdName);
                }
                
                //add each group of data
                for (GroupStatisticsData groupStatisticsData:this.groupStatisticsDataList){
    
                    //add the non-P values columns
                    outputGroupColumns(retval, groupStatisticsData);
    
                    FitModelStatData statData = getStatLabelValueFormat(groupStatisticsData,baseDefinition.getSelectedStatistic());
    
                    //update the selected statistic
                    GenericSyntheticColumn selectedStatsColumn = resultDefinition.getColumn("selectedStatisticValue");
                    // The statistic column's label and format come from the statistic data, and a
                    // null value is written as NaN.
                    if (selectedStatsColumn != null) { 
                        selectedStatsColumn.setLabel(statData.getLabel());
                        selectedStatsColumn.setFormat(statData.getFormat());
                    }
                    retval.addData(selectedStatsColumn, statData.getValue() == null ? Double.NaN : statData.getValue());
    
                    //add countUsed
                    Double countUsed = groupStatisticsData.getCountUsed();
                    retval.addPurposeData("countUsed", countUsed == null ? Double.NaN : countUsed);
    
                    //add p-values
                    List<PValueData> pValueDataList = groupStatisticsData.getPValueDataList();
    
                    for (String effectColumnName:effectColumnNames){
                        //add p-values
                    	PValueData foundPValueData = null;
                        // The p-value for an effect is the first non-missing-indicator entry whose
                        // variable column matches; when none is found NaN is written.
                        for (PValueData pValueData:pValueDataList){
                            if ( pValueType.equals( PValueData.PValueType.all ) || pValueType.equals(pValueData.getPValueType() )){
                                //get the variable for this pValue
                                ModelVariable variable = pValueData.getVariable();
                                if (variable == null) {
                                    continue;
                                }
                                boolean isMissValue = pValueData.isMissValue();
                                
                                String columnName = variable.getColumnName();
                                if (!isMissValue && columnName.equals(effectColumnName)) {
                                	foundPValueData = pValueData;
                                	break;
                                }
                            }
                        }
                        
                        String effectBirdName = getBirdNameForColName(effectColumnName);
                        //if result value is null, try interactionColNameToBirdIdMap
                        if (effectBirdName == null) {
                            effectBirdName = interactionColNameToBirdIdMap.get(effectColumnName);
                        }
                        retval.addData(effectBirdName, foundPValueData == null ? Double.NaN : foundPValueData.getPValue());
                    }
    
    
                }
            }
        }
        
        return retval;
    }

	private FitModelStatData getStatLabelValueFormat(GroupStatisticsData groupStatisticsData, EnumFitModelStatistic selectedStatistic){
		// Picks the group value and display format for the statistic; unlisted statistics and null
		// fall back to the subclass default, which also replaces the statistic used for the label.
		// The label key is "regression.selected.stat.value." plus the statistic name plus ".txt".
		// Example: aic uses COMMA20.2 and key "regression.selected.stat.value.aic.txt".
		Double value;
		String format;

		if (selectedStatistic != null)
			switch( selectedStatistic) {
				case adjustedRSquare:
					value = groupStatisticsData.getAdjustedRSquare();
					format = "COMMA20.4";
					break;
				case aic:
					value = groupStatisticsData.getAic();
					format = "COMMA20.2";
					break;
				case aicc:
					value = groupStatisticsData.getAicc();
					format = "COMMA20.2";
					break;
				case ase:
					value = groupStatisticsData.getAse();
					format = "COMMA20.4";
					break;
				case fValue:
					value = groupStatisticsData.getFValue();
					format = "COMMA20.2";
					break;
				case mse:
					value = groupStatisticsData.getMse();
					format = "COMMA20.4";
					break;
				case probF:
					value = groupStatisticsData.getProbF();
					format = "BEST8.";
					break;
				case rootMse:
					value = groupStatisticsData.getRootMse();
					format = "COMMA20.4";
					break;
				case sbc:
					value = groupStatisticsData.getSbc();
					format = "COMMA20.2";
					break;
				case rSquare:
					value = groupStatisticsData.getRSquare();
					format = "COMMA20.4";
					break;
				case neg2LogLikelihood:
					value = groupStatisticsData.getMinus2LogLikelihood();
					format = "COMMA20.4";
					break;
				case bic:
					value = groupStatisticsData.getBic();
					format = "COMMA20.2";
					break;
				case maxRescaledRSquare:
					value = groupStatisticsData.getMaxRescaledRSquare();
					format = "COMMA20.4";
					break;
				case misclassification:
					value = groupStatisticsData.getMisclassification();
					format = "COMMA20.4";
					break;
				case validateAse:
					value = groupStatisticsData.getAseValidate();
					format = "COMMA20.4";
					break;
				case validateMisclassification:
					value = groupStatisticsData.getMisclassificationValidate();
					format = "COMMA20.4";
					break;
				case gcv:
					value = groupStatisticsData.getGcv();
					format = "COMMA20.4";
					break;
				case gacv:
					value = groupStatisticsData.getGacv();
					format = "COMMA20.4";
					break;
				case ubre:
					value = groupStatisticsData.getUbre();
					format = "COMMA20.4";
					break;
				default:
					selectedStatistic = getDefaultStatistic();
					value = getDefaultStatValue(groupStatisticsData);
					format = getDefaultStatFormat();
					break;
			}
		else {
			selectedStatistic = getDefaultStatistic();
			value = getDefaultStatValue(groupStatisticsData);
			format = getDefaultStatFormat();
		}

		String labelLookup = "regression.selected.stat.value." + selectedStatistic + ".txt";
		String label = LocalizeHelper.getLocalizedToken(labelLookup, _queryProperties.getClientLocale());

		return new FitModelStatData( selectedStatistic, label, value, format);
	}

	protected SimpleInternalResult getPValueEffectResult(){
		ResultDefinition resultDefinition = baseDefinition.getPValueEffectResultDefinition();
		return getPValueEffectResult(resultDefinition, PValueData.PValueType.all);
	}

	protected SimpleInternalResult getPValueEffectResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType) {
		// One row per sorted p-value of the requested type. The xref is the interaction label for
		// interactions, the variable label for calculations, the column name otherwise, and empty
		// when the entry has neither.
		SimpleInternalResult retval = null;

		if (resultDefinition != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);

			if (hasData && sortedPValueDataList != null) {
				// Iterate over parameters PValues...
				Iterator<PValueData> iterator = sortedPValueDataList.iterator();
				while (iterator.hasNext()) {
					PValueData pValueData = iterator.next();

					PValueData.PValueType thisPValueType = pValueData.getPValueType();
					if ( pValueType.equals(PValueData.PValueType.all) || pValueType.equals(thisPValueType) )
					{
						retval.addPurposeData("effect", pValueData.getLabelWithLevels());
						double negativeLogPValue    = pValueData.getNegativeLogPValue();
						double pValue               = pValueData.getPValue();
						String negativeLogPValueFormatted   = getNegativeLogPValueFormattedString(pValueData.getRealNegativeLogPValue());
						String pValueFormatted              = getPValueFormattedString(pValue);

						retval.addPurposeData("negativeLogPValue", negativeLogPValue);
						retval.addPurposeData("negativeLogPValueFormatted", negativeLogPValueFormatted);
						retval.addPurposeData("pValue", pValue);
						retval.addPurposeData("pValueFormatted", pValueFormatted);

						ModelVariable 		variable 		= pValueData.getVariable();
						ModelInteraction 	interaction 	= pValueData.getInteraction();
						String				columnName		= "";

						if (interaction != null) columnName = interaction.getLabel(); else
						if (variable != null) if (variable.isCalculation()) columnName = variable.getLabel(); else
							columnName = variable.getColumnName();
						retval.addPurposeData("xref", columnName);					
					}
				}
			}
		}
		return retval;
	}

	protected SimpleInternalResult getPValueCountResult() {
		ResultDefinition   resultDefinition = baseDefinition.getPValueCountResultDefinition();
		return getPValueCountResult(resultDefinition, PValueData.PValueType.all);
	}

	protected SimpleInternalResult getPValueCountResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType) {
		// Histogram of negative log p-values in half-unit bins from 0 to the p-value precision, so
		// precision 4 gives 8 bins from (0,0.5] to (3.5,4]. Values at or below 0 go to the first
		// bin and values above the precision to the last; NaN values are left out of the
		// percentages.
		SimpleInternalResult			retval = null;

		if (resultDefinition != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);

			if (hasData && sortedPValueDataList != null &&  sortedPValueDataList.size() > 0) {
				int actualSize = 0;
				Iterator<PValueData> iterator = sortedPValueDataList.iterator();
				while (iterator.hasNext()) {
					PValueData  pValueData  =  iterator.next();
					if ( pValueType.equals(PValueData.PValueType.all) || pValueType.equals(pValueData.getPValueType()) ) actualSize++;
				}
				if (actualSize > 0) {
					// Determine max number of bins...
					int numBins = baseDefinition.getPValuePrecision() * 2;

					// The bins cover a range from 0 to the p-value precision in 0.5 increments...
					double[] lowBins        = new double[numBins];
					double[] highBins       = new double[numBins];
					double[] binCounts      = new double[numBins];

					for (int i = 0; i < numBins; i++) {
						double lowBin       = ((double) i) / 2.0;
						double highBin      = ((double) (i+1)) / 2.0;

						lowBins[i]          = lowBin;
						highBins[i]         = highBin;
						binCounts[i]        = 0.0;
					}

					// Iterate over p values and list of bins; increment bin count when the 
					// value is less-than-or-equal to the high bin and greater than the low bin value...
					iterator = sortedPValueDataList.iterator();
					int numNan = 0;
					while (iterator.hasNext()) {
						PValueData  pValueData          = iterator.next();
						if ( pValueType.equals(PValueData.PValueType.all) || pValueType.equals(pValueData.getPValueType()) ) {
							double      negativeLogPValue   = pValueData.getNegativeLogPValue();
							if (Double.isNaN(negativeLogPValue)) {
								numNan++;
							} else {
								// Find the index of the bin it goes in...
								boolean foundIt = false;
								for (int i = 0; i < numBins; i++) {
									// Example with precision 4: p = 0.001 gives 3, counted in
									// (2.5,3]; p = 1e-6 gives 6, counted in the last bin.
									if (negativeLogPValue > lowBins[i] && negativeLogPValue <= highBins[i]) {
										binCounts[i]++;
										foundIt = true;
										break;
									}
								}
								if (!foundIt) {
								if (negativeLogPValue <= lowBins[0])
									// Have less-than-the-first-bin case...
									binCounts[0]++;
								else
								    // The value must be greater-than the highest bin...
								    binCounts[numBins - 1]++;
								}
							}
						}
					}
					int numEffects =  actualSize - numNan;
					for (int i = 0; i < numBins; i++) {
						double binCount = binCounts[i];
						retval.addPurposeData("count", binCount);
						// Percentages are over non-NaN effects; with none every percentage is 0.
						double binPercent = numEffects==0 ? 0 : binCount / numEffects;
						retval.addPurposeData("percent", binPercent);
						double lowBin = lowBins[i];
						retval.addPurposeData("lowerBound", lowBin);
						double highBin = highBins[i];
						retval.addPurposeData("upperBound", highBin);
						// Middle of the bin, e.g. 1.25 for (1,1.5].
						double midpoint     = (highBin - lowBin) / 2.0 + lowBin;

						retval.addPurposeData("midpoint", midpoint);
					}
				}
			}
		}
		return retval;
	}

	private SimpleInternalResult getOverallAnovaResult() {
		// Writes the three OverallAnova rows only when both it and FitStatistics are open.
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getOverallAnovaResultDefinition();
		if (result_def != null) {
			retval = new SimpleInternalResult(_queryProperties, result_def, true);
			// Get rows of data set, iterate over them...
			if (hasData && anovaTable != null && fitTable != null) {
				try {
					int [] anovaRows 		 	= {0, 1, 2};
					Map<Integer, String> anovaSource = new HashMap<Integer, String>();;
					anovaSource.put(0, getClientString("linear.regression.model.txt"));
					anovaSource.put(1, getClientString("linear.regression.error.txt"));
					anovaSource.put(2, getClientString("linear.regression.corrected.total.txt"));

					for (int anovaRow : anovaRows) {
						retval.addPurposeData("source", anovaSource.get(anovaRow));
						Double dfValue =  getValueFromTable(anovaTable, "RowId", "DF", anovaRow);
						retval.addPurposeData("df", dfValue);
						// The error row's DF is kept in a field for later results.
						if (anovaRow == 1) {
							overallErrorDf = dfValue;
						}

						Double ssValue =  getValueFromTable(anovaTable, "RowId", "SS", anovaRow);
						retval.addPurposeData("ss", ssValue);

						Double msValue =  getValueFromTable(anovaTable, "RowId", "MS", anovaRow);
						retval.addPurposeData("ms", msValue);

						Double fValueValue =  getValueFromTable(anovaTable, "RowId", "FValue", anovaRow);
						retval.addPurposeData("fValue", fValueValue);

						Double probFValue =  getValueFromTable(anovaTable, "RowId", "ProbF", anovaRow);
						retval.addPurposeData("probF", probFValue);

						Double rSquareValue;
						// Only the model row has an R-square, from FitStatistics row 4; the others
						// get NaN.
						if (anovaRow == 0) {
							rSquareValue =  getValueFromTable(fitTable, "RowId", "Value", 4);
						} else {
							rSquareValue = Double.NaN;
						}
						retval.addPurposeData("rSquare", rSquareValue);
					}
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}

	private SimpleInternalResult getDimensionsResult() {
		// Writes description/value/formatted triples: model effects from row 0, class effects,
		// design columns and rank when provided, then rows read from row 4 and used from row 5,
		// all formatted COMMA12.0.
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getDimensionsResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);

			// Get rows of data set, iterate over them...
			if (hasData && dimTable != null) {
				try {
					// Num Model Effects...
					Double numEffectsValue =  getValueFromTable(dimTable, "RowId", "Value", 0);
					retval.addPurposeData("description", getClientString("linear.regression.num.model.effects.txt"));
					retval.addPurposeData("value", numEffectsValue);
					retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numEffectsValue));

					// Num Class Model Effects...
					Double numClassEffectsValue =  getNumClassEffectsValue();
					if ( numClassEffectsValue != null) {
						retval.addPurposeData("description", getClientString("linear.regression.num.class.effects.txt"));
						retval.addPurposeData("value", numClassEffectsValue);
						retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numClassEffectsValue));
					}

					// Num Cols in X...
					Double numColsInXEffectsValue =  getNumColsInXValue();
					if ( numColsInXEffectsValue != null) {
						retval.addPurposeData("description", getClientString("linear.regression.num.cols.in.x.txt"));
						retval.addPurposeData("value", numColsInXEffectsValue);
						retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numColsInXEffectsValue));
					}

					// Rank Cross...
					Double rankCrossValue =  getRankCrossValue();
					if ( rankCrossValue != null) {
						retval.addPurposeData("description", getClientString("linear.regression.rank.cross.txt"));
						retval.addPurposeData("value", rankCrossValue);
						retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", rankCrossValue));
					}

					// Num Obs Read...
					Double numObsReadValue =  getValueFromTable(dimTable, "RowId", "Value", 4);
					retval.addPurposeData("description", getClientString("linear.regression.num.obs.read.txt"));
					retval.addPurposeData("value", numObsReadValue);
					retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numObsReadValue));

					// Num Obs Used...
					Double numObsUsedValue =  getValueFromTable(dimTable, "RowId", "Value", 5);
					retval.addPurposeData("description", getClientString("linear.regression.num.obs.used.txt"));
					retval.addPurposeData("value", numObsUsedValue);
					retval.addPurposeData("valueFormatted", getFormattedString("COMMA12.0", numObsUsedValue));
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}

		return retval;
	}

	private SimpleInternalResult getModelInformationResult() {
		// Define DataBuilders for this aspect of results...
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getModelInformationResultDefinition();
		if (result_def != null) {
			// Create instance of result builders...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);
			try {
				fillModelInformationResults(retval);
			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}

		return retval;
	}

	private SimpleInternalResult getModelAnovaResult() {
		// Uses the unsorted list so rows follow the table; only parametric non-reject entries
		// appear.
		SimpleInternalResult retval = null;
		// Define DataBuilders for this aspect of results...
		ResultDefinition result_def = baseDefinition.getModelAnovaResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);
			if (hasData && pValueDataList != null) {
				// Iterate over parameters PValues...
				Iterator<PValueData> iterator = pValueDataList.iterator();
				while (iterator.hasNext()) {
					PValueData pValueData = iterator.next();
					if (pValueData.isParametric() && ! pValueData.isReject()) {
						retval.addPurposeData("effectLabel", pValueData.getLabelWithLevels());
						retval.addPurposeData("df", pValueData.getDf());
						retval.addPurposeData("ss", pValueData.getSs());
						retval.addPurposeData("ms", pValueData.getMs());
						retval.addPurposeData("fValue", pValueData.getFValue());

						// Put out NaN for probF when the p-value is zero
						double pValue = pValueData.getPValue();
						retval.addPurposeData("probF", (pValue == 0) ? Double.NaN : pValue);
					}
				}
			}
		}

		return retval;
	}

	private SimpleInternalResult getGeneratedXrefsResult(){
		// Describes each generated score column: its enum name as purpose, display name as xref,
		// and usage. The five listed cases share the categorical branch by falling through; every
		// other column is quantitative.
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getGeneratedXrefsResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);

			List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition.getGeneratedXrefEnums();
			for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums) {
				String purpose = xrefEnum.name();
				retval.addPurposeData("purpose", purpose);

				String xref = xrefEnum.getColumnName();
				retval.addPurposeData("xref", xref);

				String usage;
				switch(xrefEnum){
					case targetlog:
					case targetgam:
					case intolog:
					case intogam:

					case fitrole:
						usage = "categorical";
						break;
					default:
						usage = "quantitative";
				}
				retval.addPurposeData("usage", usage);
			}
		}
		return retval;
	}

	private SimpleInternalResult getSelectionInfoResult(){
		// One description/value row per SelectionInfo row; descriptions of known ids are
		// localized, others come from the table.
		SimpleInternalResult retval = null;
		ResultDefinition result_def = baseDefinition.getSelectionInfoResultDefinition();
		if (result_def != null) {
			// Create instance of result builders to return...
			retval = new SimpleInternalResult(_queryProperties, result_def, true);

			// Get rows of data set, iterate over them...
			if (selectionInfoTable != null) {
				try {
					long rowCount = selectionInfoTable.getActualRowCount();
					for (int row = 0; row < rowCount; row++) {
						// Do localization from the rowId for the description to be localized...
						String rowId = selectionInfoTable.getStringAt(row, "RowId");
						String desc;
						switch(rowId) {
							case "METHOD":
							case "SELCRITERION":
							case "CHOOSECRITERION":
							case "STOPCRITERION":
							case "HIERARCHY":
							case "STOPHORIZON":
								desc = LocalizeHelper.getLocalizedToken("linear.regression.selection.info." + rowId.toLowerCase() + ".txt",
										_queryProperties);
								break;

							default:
								desc = selectionInfoTable.getStringAt(row, "description");
							}
						retval.addPurposeData("description", desc);
						String value = selectionInfoTable.getStringAt(row, "value");
						retval.addPurposeData("value", value);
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
	 * Create and return the selection summary result;
	 * or return null if it can't be created
	 *
	 * @return the selection summary result or null
	 */
	private SimpleInternalResult getSelectionSummaryResult()
	{
		// With by groups and no selected group, each group's SelectionSummary is written with that
		// group's columns; otherwise the opened table is used, tagged with the selected group's
		// data when one is selected, or with a blank group key when ungrouped.
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition =
				baseDefinition.getSelectionSummaryResultDefinition();

		if (resultDefinition != null) {
			retval = new SimpleInternalResult(
					_queryProperties, resultDefinition);

			addGroupColumns(retval);
			retval.addResultDefinitionColumns();
			
			try {

				if (hasGrouping() && !hasSelectedGrouping()) {
					
					for (GroupStatisticsData groupStatisticsData : groupStatisticsDataList) {
						int groupingIndex = groupStatisticsData.getGroupingIndex();

						ServerTable table =
								getTableFromResult(
										mainActionResults,
										groupedTableName("SelectionSummary", groupingIndex));
						
						addSelectionSummaryData (retval, table, groupStatisticsData);
					}

				} else {
					if (selectionSummaryTable != null) {
						int groupingIndex = getGroupingIndex();

						if (groupingIndex > 0) {
							// find the group statistics object associated with the data
							for (GroupStatisticsData groupStatisticsData : groupStatisticsDataList) {
								int loopGroupingIndex = groupStatisticsData.getGroupingIndex();
	
								if(groupingIndex == loopGroupingIndex) {
									addSelectionSummaryData (retval, selectionSummaryTable, groupStatisticsData);
									break;
								}
							}
						} else {
							addSelectionSummaryData (retval, selectionSummaryTable, null);
						}
					}
				}
				
			} 	catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandlerInterface = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandlerInterface.addError(dataError);
			}
		}

		return retval;
	}
	
	private void addSelectionSummaryData(SimpleInternalResult retval, ServerTable table, GroupStatisticsData groupStatisticsData) throws IOException, ParseException
	{
		// One result row per table row. Each optional column is written when present, with a blank
		// or MISSING_NUMERIC_DOUBLE otherwise, so every row has the same purposes.
		if (table != null) {
			List<String> columnNames = table.getColumnNames();

			long rowCount = table.getActualRowCount();

			for (int row = 0; row < rowCount; row++) {

				outputGroupColumns(retval, groupStatisticsData);

				// The effect column takes the description, then a non-blank entered effect, then a
				// non-blank removed effect, the later one winning. Example: a step that removes x
				// shows x.
				String effect = " ";
				if (columnNames.contains("Control")) {
					String control = table.getStringAt(row, "Control");
					retval.addPurposeData("control", control);
				} else {
					retval.addPurposeData("control", " ");
				}

				Double step = getDoubleAt(table, row, "step");
				retval.addPurposeData("step", step);

				if (columnNames.contains("Descr")) {
					String description;

					// Step 0 is the starting model and gets a localized description instead of the
					// table's.
					if (step == 0.0) {
						description =
							getClientString("linear.regression.selection.summary.description.initial.model.txt");
					} else {
						description = table.getStringAt(row, "Descr");
						description = buildEffectString(description);
					}

					if (!description.trim().isEmpty()) {
						effect = description;
					}

					retval.addPurposeData("description", description);
				} else {
					retval.addPurposeData("description", " ");
				}

				if (columnNames.contains("NumberInModel")) {
					Double numInModel = getDoubleAt(table, row, "NumberInModel");
					retval.addPurposeData("numInModel", numInModel);
				} else {
					retval.addPurposeData("numInModel",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("Lambda")) {
					Double lambda = getDoubleAt(table, row, "Lambda");
					retval.addPurposeData("lambda", lambda);
				} else {
					retval.addPurposeData("lambda",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("EffectEntered")) {
					String effectEntered = table.getStringAt(row, "EffectEntered");
					effectEntered = buildEffectString(effectEntered);
					if (!effectEntered.trim().isEmpty()) {
						effect = effectEntered;
					}
					retval.addPurposeData("effectEntered", effectEntered);
				} else {
					retval.addPurposeData("effectEntered", " ");
				}

				if (columnNames.contains("EffectRemoved")) {
					String effectRemoved = table.getStringAt(row, "EffectRemoved");
					effectRemoved = buildEffectString(effectRemoved);
					if (!effectRemoved.trim().isEmpty()) {
						effect = effectRemoved;
					}
					retval.addPurposeData("effectRemoved", effectRemoved);
				} else {
					retval.addPurposeData("effectRemoved", " ");
				}

				retval.addPurposeData("effect", effect);

				if (columnNames.contains("nEffectsIn")) {
					Double numOfEffects = getDoubleAt(table, row, "nEffectsIn");
					retval.addPurposeData("numberOfEffects",
							numOfEffects);
				} else {
					retval.addPurposeData("numberOfEffects",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("pValue")) {
					Double significanceLevel = getDoubleAt(table, row, "pValue");
					retval.addPurposeData("significanceLevel", significanceLevel);
				} else {
					retval.addPurposeData("significanceLevel",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptpValue")) {
					Double optimalPValue = getDoubleAt(table, row, "OptpValue");
					retval.addPurposeData("optimalPValue", optimalPValue);
				} else {
					retval.addPurposeData("optimalPValue",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("AIC")) {
					Double aic = getDoubleAt(table, row, "AIC");
					retval.addPurposeData("aic", aic);
				} else {
					retval.addPurposeData("aic",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptAIC")) {
					Double optimalAic =
							getDoubleAt(table, row, "OptAIC");
					retval.addPurposeData("optimalAic", optimalAic);
				} else {
					retval.addPurposeData("optimalAic",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("AICC")) {
					Double aicc = getDoubleAt(table, row, "AICC");
					retval.addPurposeData("aicc", aicc);
				} else {
					retval.addPurposeData("aicc", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptAICC")) {
					Double optimalAicc = getDoubleAt(table, row, "OptAICC");
					retval.addPurposeData("optimalAicc", optimalAicc);
				} else {
					retval.addPurposeData("optimalAicc",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("SBC")) {
					Double sbc = getDoubleAt(table, row, "SBC");
					retval.addPurposeData("sbc", sbc);
				} else {
					retval.addPurposeData("sbc", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptSBC")) {
					Double optimalSbc = getDoubleAt(table, row, "OptSBC");
					retval.addPurposeData("optimalSbc", optimalSbc);
				} else {
					retval.addPurposeData("optimalSbc",
							BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("ValidationASE")) {
					Double validate = getDoubleAt(table, row, "ValidationASE");
					retval.addPurposeData("validate", validate);					
				}  else {
					retval.addPurposeData("validate", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}

				if (columnNames.contains("OptValidationASE")) {
					Double optimalValidate =
							getDoubleAt(table, row, "OptValidationASE");
					retval.addPurposeData("optimalValidate", optimalValidate);
				} else {
					retval.addPurposeData("optimalValidate", BidataConstants.MISSING_NUMERIC_DOUBLE);
				}
			}
		}
	}
	
	private String buildEffectString(String effect) {
		// Joins label, missing suffix and data part: "Region", "" and " East" give "Region East".
		String[] strings = getParameterEstimatesStrings(effect);
		String label = strings[0];
		String dataPart = strings[1];
		String missPart = strings[2];
		return label + missPart + dataPart;
	}
	
	/**
	 * Creates and returns a result for effect value and magnitude data
	 */
	private SimpleInternalResult getEstimateEffectResult() {
		// Builds effect-to-estimate and effect-to-xref maps from ParameterEstimates, then adds
		// every independent variable with no parameter row as an effect with estimate 0. The maps
		// are filled whenever the table is open, even without a result definition, because
		// getEstimateCountResult reads them.
		SimpleInternalResult retval = null;
		
		ResultDefinition resultDefinition =
				baseDefinition.getEstimateEffectResultDefinition();
		
		/*
		 * Create map of business item IDs to data elements and affiliated items
		 */
		List<QueryDataElement> queryDataElementList = getQueryDataElementList();
		
		// Data elements are keyed by business item name and affiliated items by name; an
		// affiliated item with the same name replaces the element.
		Map<String, Object> idToNameMap = new HashMap<String, Object> ();
		
		for (QueryDataElement dataElem : queryDataElementList) {
			idToNameMap.put(dataElem.getBusinessItemName(), dataElem);
		}
		
		// Affiliated items are looked up by name as well
		for (AffiliatedItemsInterface afItem : getQueryProperties().getAffiliatedItemsList()) {
			idToNameMap.put(afItem.getName(), afItem);
		}

		/*
		 * Assemble XREF and effect name maps
		 */
		Map<String,String> xrefLabelMap = new LinkedHashMap<String,String> ();
		
		// xrefLabelMap maps xref to label: the unbinned column for plain items, the label for
		// calculations and affiliated items.
		for (String varId : baseDefinition.getIndependentVariables()) {
			Object dataObj = idToNameMap.get(varId);
			
			if (dataObj != null) {
				String columnName;
				if (dataObj instanceof QueryDataElement) {
					QueryDataElement dataElem = (QueryDataElement) dataObj;
					String label = dataElem.getLabel();
					if (dataElem.hasCalculatedColumn()) {
						xrefLabelMap.put(label, label);
					} else {
						columnName = dataElem.getUnbinnedColumnName();
						xrefLabelMap.put(columnName, label);
					}
				} else if (dataObj instanceof AffiliatedItemsInterface) {
					AffiliatedItemsInterface affItem = (AffiliatedItemsInterface) dataObj;
					String label = affItem.getLabel();
					xrefLabelMap.put(label, label);
				}
			}
		}
		
		Map<String,String> foundEffectXrefMap = new LinkedHashMap<String,String> ();
		
		if (paramTable != null) {

			try {
				long rowCount = paramTable.getActualRowCount();
				String columnParmName;
				int index;
				
				for (int row = 0; row < rowCount; row++) {
					index = paramTable.getColumnIndex("ParmName");
					
					if (index >= 0) {
						columnParmName = paramTable.getStringAt(row, "ParmName");
					} else {
						columnParmName = paramTable.getStringAt(row, "Parameter");
					}
					
					// Intercept, Dispersion and Power are left out; other rows are keyed by label
					// + missing suffix + data part, and a repeated key keeps the last estimate.
					if (columnParmName.equals("Intercept") ||
							columnParmName.equals("Dispersion") || 
							columnParmName.equals("Power")) {
						continue;
					}
					
					String[] strings = getParameterEstimatesStrings(row);
					String label = strings[0];
					String dataPart = strings[1];
					String missPart = strings[2];
					String xref = strings[3];
					String effect = label + missPart + dataPart;
					
					effectParameterValueMap.put(effect, 
						getDoubleAt(paramTable, row, "Estimate"));
					foundEffectXrefMap.put(effect, xref);
				}
			} catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandlerInterface = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandlerInterface.addError(dataError);
			}
			
			// Add all missing effects with 0 values and xrefs
			Collection<String> foundXrefs = foundEffectXrefMap.values();
			// An independent variable whose xref matched no parameter row, for example one dropped
			// by selection, is added under its label with estimate 0.
			for(Map.Entry<String, String> entry : xrefLabelMap.entrySet()) {
				String xref = entry.getKey();
				String key = entry.getValue();
				if (!foundXrefs.contains(xref)) {
					effectParameterValueMap.put(key, 0.0);
					foundEffectXrefMap.put(key, xref);
				}
			}
			
			if (resultDefinition != null) {
				retval = new SimpleInternalResult(
						_queryProperties, resultDefinition, true);
				
				for(String key : effectParameterValueMap.keySet()) {
					
					retval.addPurposeData("effect" , key);
					
					double value =  effectParameterValueMap.get(key);
					
					double magnitude = Math.abs(value);
					retval.addPurposeData("magnitude", magnitude);
					retval.addPurposeData("value", value);
						
					// Add the LASR XREF value
					String xref = foundEffectXrefMap.get(key);
					retval.addPurposeData("xref", xref);
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * Creates and returns a result for the estimate count data
	 * based on values created by getEstimateEffectResult
	 */
	private SimpleInternalResult getEstimateCountResult() {
		// Histogram of absolute estimates in 10 equal bins from 0 to the largest. Example: largest
		// 5 gives width 0.5; an estimate of 0 is counted in the first bin and 5 in the last. With
		// no estimates the bounds are NaN and every count and percentage is 0.
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition =
				baseDefinition.getEstimateCountResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(
					_queryProperties, resultDefinition, true);
			
			if (paramTable != null) {
				
				List<Double> estimateList = new ArrayList<Double> ();
				double maxEstimate = Double.NaN;
				final double minEstimate = 0.0;
				
				for (Map.Entry<String,Double> entry : effectParameterValueMap.entrySet()) {
					
					double estimate = Math.abs(entry.getValue());
					
					if (Double.isNaN(maxEstimate) || estimate > maxEstimate) {
						maxEstimate = estimate;
					}
					
					estimateList.add(estimate);
				}
				
				// Fixed number of histogram bins
				final int numBins = 10;

				double[] lowBins = new double[numBins];
				double[] highBins = new double[numBins];
				double[] binCounts = new double[numBins];
				
				double binRange = (maxEstimate - minEstimate) / numBins;
				
				for (int i=0; i<numBins; i++) {
					
					double lowBin = minEstimate + (binRange * i);
					double highBin = lowBin + binRange;
							
					lowBins[i] = lowBin;
					highBins[i] = highBin;
					binCounts[i] = 0;
				}

				int numNan = 0;
				for(double estimate : estimateList) {
					
					if (Double.isNaN(estimate)) {
						numNan++;
					} else {
						
						boolean found = false;
						for (int i=0; i<numBins; i++) {
							if (estimate > lowBins[i] && estimate <= highBins[i]) {
								binCounts[i]++;
								found = true;
								break;
							}
						}
						
						// Values outside every bin go to the first or the last bin
						if (! found) {
							if ( estimate <= lowBins[0]) {
								binCounts[0]++;
							} else {
								binCounts[numBins-1]++;
							}
						}
					}
				}

				int numEffects = estimateList.size() - numNan;
				for (int i=0; i<numBins; i++) {
					double binCount = binCounts[i];
					retval.addPurposeData("count", binCount);
	
					double binPercent = (numEffects == 0) ? 0.0 :  binCount / numEffects;
					retval.addPurposeData("percent", binPercent);
					
					double lowBin = lowBins[i];
					retval.addPurposeData("lowerBound", lowBin);
					
					double highBin = highBins[i];
					retval.addPurposeData("upperBound", highBin);
					
					double midpoint = (((highBin - lowBin)/2) + lowBin);
					retval.addPurposeData("midpoint", midpoint);
				}
			}
		}	
		
		return retval;
	}
	
	/**
	 * Creates and returns a result for the group estimates result
	 */
	private SimpleInternalResult getGroupEstimatesResult() {
		// One row per group estimate, tagged with its group key, skipping the intercept, power and
		// dispersion rows by their localized labels.
		SimpleInternalResult retval = null;
		
		ResultDefinition resultDefinition =
				baseDefinition.getGroupEstimatesResultDefinition();

		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			
			if (groupStatisticsDataList != null) {

				String interceptTranslated = getClientString("linear.regression.intercept.txt");
				String dispersionTranslated = getClientString("glm.regression.dispersion.txt");
				String powerTranslated = getClientString("glm.regression.power.txt");
				
				for (GroupStatisticsData groupStat : groupStatisticsDataList) {
					String groupKey = groupStat.getGroupKey();
					
					for (EstimateData estimateData : groupStat.getEstimateDataList()) {
						String effect = estimateData.getLabel();
						if (effect.equals(interceptTranslated) ||
								effect.equals(powerTranslated) ||
								effect.equals(dispersionTranslated)) {
							continue;
						}
						retval.addPurposeData("groupKey", groupKey);
						retval.addPurposeData("effect", effect);

						double value = estimateData.getEstimate();

						double magnitude = Math.abs(value);

						retval.addPurposeData("magnitude", magnitude);
						retval.addPurposeData("value", value);
					}
				}
			}
		}		
		
		return retval;
	}
	
	/**
	 * Creates and returns a result for the estimate value range data
	 * based on the parameter estimates table
	 */
	private SimpleInternalResult getEstimateValueRangeResult() {
		// Signed minimum and maximum estimate over all rows except Intercept, Power and
		// Dispersion; both stay NaN when no row qualifies. A row that fails to read is reported
		// and skipped.
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition = baseDefinition.getEstimateValueRangeResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			
			if (paramTable != null) {
				
				int estimateColIndex = paramTable.getColumnIndex("Estimate");
				int effectNameColIndex = paramTable.getColumnIndex("ParmName");
				if ( effectNameColIndex < 0) {
					effectNameColIndex = paramTable.getColumnIndex("Parameter");
				}
				
				double maxEstimate = Double.NaN;
				double minEstimate = Double.NaN;
				
				for (int row = 0; row < paramTable.getActualRowCount(); row += 1) {
					try {
						String effectName = paramTable.getStringAt(row, effectNameColIndex);
						
						// Skip the Intercept, Power and Dispersion estimates
						if (effectName.equals("Intercept") || effectName.equals("Power") || effectName.equals("Dispersion")) {
							continue;
						}
						
						double estimate =  getDoubleAt(paramTable, row, estimateColIndex);
						
						if (Double.isNaN(maxEstimate) || estimate > maxEstimate) {
							maxEstimate = estimate;
						}
						
						if (Double.isNaN(minEstimate) || estimate < minEstimate) {
							minEstimate = estimate;
						}
						
					} catch (IOException e) {
						
						DataErrorHandlerInterface dataErrorHandlerInterface = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
						dataErrorHandlerInterface.addError(dataError);
					}			
				}
				
				retval.addPurposeData("lowerBound", minEstimate);
				retval.addPurposeData("upperBound", maxEstimate);
			}
		}	
		
		return retval;
	}
	
	/**
	 * Creates and adds a response profile result, if required
	 *
	 * @param resultDefinition the result definition
	 * @param originalDependentBirdName the original name of the dependent item
	 * @param eventIsMissing a flag that specifies if it is required to distinguish 'event' or 'non-event' and missing
	 * @return true if successful or false because query can't continue
	 */
	protected boolean createResponseProfileResult(ResultDefinition resultDefinition,
			String originalDependentBirdName, boolean eventIsMissing) {
		
		// Same build, cancel-check and add pattern as the create*Result steps; subclasses call it
		// with their own definition and event flags.
		boolean success = true;

		SimpleInternalResult result = getResponseProfileResult(
				resultDefinition,
				originalDependentBirdName,
				eventIsMissing);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
			
		} else if (result != null) {
			add(_queryProperties, result);
		}

		return success;
	}

  /**
   * Event and non-event counts summed over the response profile tables read.
   */
  protected class ResponseProfileData {
      double eventCount = .0,
              notEventCount = .0;
  }

  private SimpleInternalResult getResponseProfileResult(ResultDefinition resultDefinition, String originalDependentBirdName, boolean eventIsMissing) {
      // Always two rows: ordered value 1 for the event, 2 for the non-event, and both column
      // labels set to the target's label. The event row's raw string is the event level, or "."
      // for a numeric and a space for a character target when the event is missing; the non-event
      // row's raw string is empty.
      SimpleInternalResult retval = null;
      if (resultDefinition != null) {
          retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);

          ModelVariable targetVariable = generatedModel.getTargetVariable();
          String label = targetVariable.getLabel();
          GenericSyntheticColumn outputResponseProfileEventLabel = resultDefinition.getColumn("eventLabel");
          if (outputResponseProfileEventLabel != null) {
              outputResponseProfileEventLabel.setLabel(label);
          }
          GenericSyntheticColumn outputResponseProfileEventString = resultDefinition.getColumn("eventString");
          if (outputResponseProfileEventString != null) {
              outputResponseProfileEventString.setLabel(label);
          }
          if (hasData && responseProfileTable != null) {
              try {
                  ResponseProfileData data = getOverallResponseProfileData();
                  for (int orderedValue = 1; orderedValue <= 2; orderedValue++) {
                      retval.addPurposeData("orderedValue", "" + orderedValue);
                      String out = "",
                              rawString = "";
                      if (orderedValue == 1) {
                          out = eventString;
                          rawString = eventIsMissing ? ((isNumericForBirdName(originalDependentBirdName)) ? "." : " ") : event;
                      } else {
                          out = getNotEventLabel(_queryProperties.getClientLocale());
                      }
                      retval.addData(outputResponseProfileEventLabel, out);
                      retval.addData(outputResponseProfileEventString, rawString);
                      double count = (orderedValue == 1) ? data.eventCount : data.notEventCount;
                      retval.addPurposeData("count", count);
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

  private ResponseProfileData getOverallResponseProfileData() throws IOException {
      // Uses the opened table when ungrouped or a group is selected; otherwise sums every group's
      // table.
      ResponseProfileData retval = new ResponseProfileData();
      if (byGroupInfoTable == null || hasSelectedGrouping()) {
          addResponseProfileCounts(retval, responseProfileTable);
      } else {
          long rowCount = byGroupInfoTable.getActualRowCount();
          for (int row = 0; row < rowCount; row++) {
              int groupingIndex = row + 1;
              ServerTable responseProfileTable = getTableFromResult(mainActionResults, groupedTableName("ResponseProfile", groupingIndex));
              addResponseProfileCounts(retval, responseProfileTable);
          }
      }
      return retval;
  }

  private void addResponseProfileCounts(ResponseProfileData data, ServerTable responseProfileTable) throws IOException {
      // Requires a logistic definition. Ordered value 1 counts as the event unless the event is
      // descending, in which case the other ordered values do. Example: rows (1, 30) and (2, 70)
      // give event 30 and non-event 70, or 70 and 30 when descending.
      if (responseProfileTable != null) {
          LogisticRegressionDefinition definition = (LogisticRegressionDefinition) baseDefinition;
          long rowCount = responseProfileTable.getActualRowCount();
          for (int row = 0; row < rowCount; row++) {
              double orderedValue = getDoubleAt(responseProfileTable, row, "OrderedValue");
              double count = getDoubleAt(responseProfileTable, row, "Count");
              if (orderedValue == 1.0) {
                  if (definition.isEventDescending()) {
                      data.notEventCount += count;
                  } else {
                      data.eventCount += count;
                  }
              } else {
                  if (definition.isEventDescending()) {
                      data.eventCount += count;
                  } else {
                      data.notEventCount += count;
                  }
              }
          }
      }
  }

  private void fillModelInformation(AbstractFitModelDefinition definition, LASRFitModelOptions options, List<String> columnNames) {
      // --- Target var
      ModelVariable targetVariable = generatedModel.getTargetVariable();
      options.setResponseVar(targetVariable.getColumnName());
      List<String> realColumnNames = new ArrayList<String>(columnNames);

      if (!definition.isStepRunning() || definition.isFirstStep() || runJustLastStep) {
          realColumnNames.remove(EnumFitModelScoredTableColumn.targetlog.getColumnName());
      }

      // Temp calculation names already present as real columns are dropped, so they are not
      // counted twice in the positions.
      List<CalculatedColumn> calculatedColumnList = generatedModel.getActionCalculatedColumns();
      String[] tempCalcNames = QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(calculatedColumnList.stream().collect(Collectors.toList()));
      if (tempCalcNames != null && tempCalcNames.length > 0) {
          List<String> tempNamesList = new ArrayList<String>();
          for (String tempCalcName : tempCalcNames) {
              if (!realColumnNames.contains(tempCalcName)) {
                  tempNamesList.add(tempCalcName);
              }
          }
          tempCalcNames = toArray(tempNamesList);
      }

      List<LASRFitModelEffect> effectsList = new ArrayList<LASRFitModelEffect>();
      List<ModelVariable> inputVariables = generatedModel.getInputVariables();
      List<String> allSingularEffectNames = ModelVariable.getColumnNames(inputVariables);
      // One single-variable effect per input, then one combined effect per cross interaction.
      if (allSingularEffectNames != null && !allSingularEffectNames.isEmpty()) {
          addEffect(realColumnNames, effectsList, toArray(allSingularEffectNames), tempCalcNames, null);
      }

      List<ModelInteraction> interactions = generatedModel.getInteractions();
      if (interactions != null && !interactions.isEmpty()) {
          for (ModelInteraction interaction : interactions) {
              if (interaction.getType() == EnumModelInteractionType.cross) {
                  String label = interaction.getLabel();
                  List<ModelVariable> varList = interaction.getVarList();
                  List<String> interactionColumnNames = ModelVariable.getColumnNames(varList);
                  addEffect(realColumnNames, effectsList, toArray(interactionColumnNames), tempCalcNames, label);
              }
          }
      }
      options.setEffects(effectsList);

      List<ModelVariable> categories = generatedModel.getCategories(EnumModelVariableRole.partition,
              EnumModelVariableRole.byGroup, EnumModelVariableRole.hiddenInput);
      List<String> allClassColumnNames = ModelVariable.getColumnNames(categories);
      if (allClassColumnNames != null && !allClassColumnNames.isEmpty()) {
          options.setClassVars(allClassColumnNames);
      }
  }

  private void addEffect(List<String> columnNames, List<LASRFitModelEffect> effectsList, String[] varNames, String[] tempCalcNames, String label) {
      // Without a label each name becomes its own effect; with a label all names form one effect
      // named by joining them with "*". Example: a and b at positions 3 and 7 give effect "a*b"
      // with IDs {3, 7}.
      if (label == null) {
          for (String varName : varNames) {
              LASRFitModelEffect effect = new LASRFitModelEffect();
              int varIDs[] = new int[1];
              int colIndex = findColumnIndex(columnNames, tempCalcNames, varName);
              varIDs[0] = colIndex;
              effect.setVarIDs(varIDs);
              effect.setEffectName(varName);
              effectsList.add(effect);
          }
      } else {
          LASRFitModelEffect effect = new LASRFitModelEffect();
          int[] varIDs = new int[varNames.length];
          int i = 0;
          String effectName = "";
          for (String varName : varNames) {
              if (!effectName.isEmpty()) {
                  effectName += "*";
              }
              effectName += varName;
              varIDs[i] = findColumnIndex(columnNames, tempCalcNames, varName);
              i++;
          }
          effect.setVarIDs(varIDs);
          effect.setEffectName(effectName);
          effectsList.add(effect);
      }
  }

  private int findColumnIndex(List<String> columnNames, String[] tempCalcNames, String name) {
      // Case-insensitive 1-based position among the real columns, otherwise after them among the
      // temp calculations. Example: 10 real columns and a calculation at index 0 give 11. A name
      // in neither throws RuntimeException.
      int result = -1;
      int i = 1;
      for (String columnName : columnNames) {
          if (name.equalsIgnoreCase(columnName)) {
              result = i;
              break;
          }
          i++;
      }
      if (result == -1) {
          if (tempCalcNames != null) {
              for (int j = 0; j < tempCalcNames.length; j++) {
                  String calcItem = tempCalcNames[j];
                  if (name.equalsIgnoreCase(calcItem)) {
                      result = columnNames.size() + 1 + j;
                      break;
                  }
              }
          }
          if (result == -1) {
              String msg = "Column " + name + " not found";
              throw new RuntimeException(msg);
          }
      }
      return result;
  }

  protected Map<String, ModelInteraction> getInteractionMap() {
      return getInteractionMap(false);
  }

  protected Map<String, ModelInteraction> getInteractionMap(boolean addSpacesBetweenTerms) {
      // Keys each cross interaction by its variable column names joined with "*", in variable
      // order; other interaction types are left out.
      Map<String, ModelInteraction> interactionMap = new LinkedHashMap<String, ModelInteraction>();
      List<ModelInteraction> interactions = generatedModel.getInteractions();
      if (interactions != null) {
          for (ModelInteraction interaction : interactions) {
              if (interaction.getType() == EnumModelInteractionType.cross) {
                  StringBuilder sb = new StringBuilder();
                  List<ModelVariable> varList = interaction.getVarList();
                  for (ModelVariable variable : varList) {
                      String columnName = variable.getColumnName();
                      sb.append(sb.length() == 0 ? "" : "*").append(columnName);
                  }
                  interactionMap.put(sb.toString(), interaction);
              }
          }
      }
      return interactionMap;
  }

  private AbstractFitModelDefinition removeLastStep() {
      // Returns a copy without the last step, or null when there are no steps. Two or fewer steps
      // collapse to no steps at all; three steps leave two.
      AbstractFitModelDefinition retval = null;
      List<AbstractStep> steps = baseDefinition.getSteps();
      if (steps != null && steps.size() > 0) {
          retval = baseDefinition.copy();
          steps = retval.getSteps();
          if (steps.size() <= 2) {
            retval.setSteps(null);
          } else {
              steps.remove(steps.size() - 1);
          }
      }
      return retval;
  }

  private boolean createEmptyScoreTable() {
      // Creates a score table from the main table when the fit had no usable data, keeping the
      // main columns and adding the generated columns through the empty score template.
      boolean success = true;
      List<String> keepNames;
      if (mainTableColumnNames == null) {
          keepNames = new ArrayList<String>();
      } else {
          keepNames = new ArrayList<String>(mainTableColumnNames);
      }
      List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition.getGeneratedXrefEnums();
      List<String> newColumns = new ArrayList<String>();
      for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums) {
          String columnName = xrefEnum.getLasrColumnName();
          newColumns.add(columnName);
          keepNames.add(columnName);
      }
      String scoreCode = getEmptyScoreTableScoreCode(newColumns);

      if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
          success = false;
      } else {
          LASRScoringInfo lasrScoringInfo = runScoreAction(getLasrTableName(), scoreCode, keepNames, null);
          if (lasrScoringInfo != null) {
              scoreTableName = getTempTablename(lasrScoringInfo);
              int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();
              setTempTableLifetime(scoreTableName, lifetime);
              if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                  success = false;
              }
          }
      }
      return success;
  }

  private String getEmptyScoreTableScoreCode(List<String> newColumns) {

      // The template receives the new column names under newColumns.
      VelocityContext context = new VelocityContext();
      context.put("newColumns", newColumns);
      String scoreCode = velocityUtil.generateCode(emptyScoreTemplate, context, getDataErrorHandler());
      return scoreCode;
  }

  private List<String> getGroupingCategoryBirdNames() {
      // Null when there is no grouping or no category.
      List<String> retval = null;
      GroupingInfo grouping = baseDefinition.getGrouping();
      if (grouping != null) {
        retval = grouping.getCategories();
        if (retval.isEmpty()) {
            retval = null;
        }
      }
      return retval;
  }

  protected Map<String, String> getGroupingValues() throws IOException, ParseException {
      // Finds the chosen group's values by bird name. Sources in order: a referenced comparison
      // selection in the cache; a generated selection that already exists; the definition's
      // grouping values matched by label; and, with a generated selection and the by-group info
      // table, the default row. Values from the definition are also added to the comparison
      // selection.
      Map<String, String> retval = null;
      String id = baseDefinition.getReferenceComparisonSelection();
      if (id != null) {
        GeneratedTableCache cache = getGeneratedTableCache();
        ComparisonSelectionCacheEntry entry = (ComparisonSelectionCacheEntry) cache.get(id, _queryProperties.getExecutionListener());
        if (entry != null) {
          this.comparisonSelection = entry.getComparisonSelection();
          retval = fillGroupingValuesMap();
        }
      }
      String generatedId = baseDefinition.getGeneratedComparisonSelection();
      if (generatedId != null) {
        if (this.comparisonSelection == null) {
            this.comparisonSelection = new ComparisonSelection();
        } else {
            retval = fillGroupingValuesMap();
        }
      }
      if (retval == null) {
          List<GroupingValue> groupingValues = baseDefinition.getGroupingValues();
          if (groupingValues != null) {
              retval = new LinkedHashMap<String, String>();
              List<ModelVariable> byGroupVariables = this.generatedModel.getByGroupVariables();
              if (byGroupVariables != null) {
                  for (int i = 0; i < byGroupVariables.size(); i++) {
                      String groupingLabel = byGroupVariables.get(i).getLabel();
                      int j = 0;
                      // For each by variable the first grouping value whose label matches is
                      // taken; an empty value matches but adds nothing.
                      while (j < groupingValues.size()) {
                          GroupingValue groupingValue = groupingValues.get(j);
                          String groupingValueBirdName = groupingValue.getCategory();
                          String groupingValueLabel = getColLabelForBirdName(groupingValueBirdName);
                          if (groupingLabel.equals(groupingValueLabel)) {
                              String value = TextConstants.removeQuotes(groupingValue.getValue());
                              if (value != null && !value.isEmpty()) {
                                  retval.put(groupingValueBirdName, value);
                                  if (this.comparisonSelection != null) {
                                      boolean isNumeric = isNumericForBirdName(groupingValueBirdName);
                                      // Numeric values are stored as doubles, with "." as NaN;
                                      // character values as text.
                                      if (isNumeric) {
                                          if (value.trim().equals(".")) {
                                              this.comparisonSelection.addGrouping(groupingValueLabel, Double.NaN);
                                          } else {
                                              this.comparisonSelection.addGrouping(groupingValueLabel, new Double(value));
                                          }
                                      } else {
                                          this.comparisonSelection.addGrouping(groupingValueLabel, value);
                                      }
                                  }
                              }
                              break;
                          }
                          j++;
                      }
                  }
              }
              if (retval.size() == 0) {
                  retval = null;
              } else {
                  boolean sizeError = true;
                  // Every by variable must get a value; a partial match is reported as severe but
                  // the partial map is still returned.
                  if (byGroupVariables != null && byGroupVariables.size() == retval.size()) {
                      sizeError = false;
                  }
                  if (sizeError) {
                      DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                      if (dataErrorHandler != null) {
                          String msg = "number of grouping values does not match number of group categories.";
                          DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
                          dataErrorHandler.addError(dataError);
                      }
                  }
              }
          }

      }
      
      if ((retval == null) && (generatedId != null) && (byGroupInfoTable != null)) {
        GroupingInfo grouping = baseDefinition.getGrouping();
        if (grouping != null) {
            retval = new LinkedHashMap<String, String>();
            int row = findDefaultGroupingIndex();
            List<String> categories = grouping.getCategories();
            // The by-group info table holds two columns per by variable, so the value for category
            // col starts at column col * 2.
            for (int col = 0; col < categories.size(); col++) {
                String birdId = categories.get(col);
                String label = getLabelForBirdName(birdId);
                boolean isNumeric = isNumericForBirdName(birdId);
                int byGroupCol = (col * 2);
                Object value;
                if (isNumeric) {
                    value = getDoubleAt(byGroupInfoTable, row, byGroupCol);
                } else {
                    value = byGroupInfoTable.getStringAt(row, byGroupCol);
                }
                retval.put(birdId, value.toString());
                this.comparisonSelection.addGrouping(label, value);
            }
        }
      }


      return retval;
  }

  private Map<String, String> fillGroupingValuesMap() {
      // For each by variable, the first selection entry with the same label gives its value, keyed
      // by the bird name for that label.
      Map<String, String> retval = new LinkedHashMap<String, String>();
      List<ModelVariable> byGroupVariables = this.generatedModel.getByGroupVariables();
      if (byGroupVariables != null) {
          for (ModelVariable byGroupVariable : byGroupVariables) {
              String byGroupLabel = byGroupVariable.getLabel();
              for (int i = 0; i < this.comparisonSelection.getGroupingSize(); i++) {
                  String label = this.comparisonSelection.getGroupingLabel(i);
                  if (label.equals(byGroupLabel)) {
                      Object value = this.comparisonSelection.getGroupingValue(i);
                      String birdId = getBirdNameForLabel(label);
                      retval.put(birdId, value.toString());
                      break;
                  }
              }
          }
      }
      return retval;
  }

  private int findDefaultGroupingIndex() {
      // Row 0 of the by-group info table.
      int retval = 0;
      return retval;
  }
    
    
    /**
     * Get the index of grouping from the grouping table.
     *
     * This returns -1 if it cannot be found or if the server error is severe, and otherwise
     * returns a value that may be used as a suffix into table names.
     *
     * @return grouping index
     */
    private int getGroupingIndex() {
        // Returns row + 1 of the first by-group info row whose values match every grouping value,
        // or -1. Numeric values without a user-defined format compare within the query's epsilon,
        // and an empty or "." value matches a NaN cell; others compare as text, with two blanks
        // equal. Cells for user-defined formats are read one column to the right.
        int retval = -1;

        if (byGroupInfoTable != null) {
            try {
                Map<String, String> groupingValues = getGroupingValues();

                if (groupingValues != null) {
                    if (!QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                        double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
                        long rowCount = byGroupInfoTable.getActualRowCount();

                        for (int row = 0; row < rowCount; row++) {
                            Map<String, Boolean> foundMap = new LinkedHashMap<String, Boolean>();
                            int col = 0;

                            for (Map.Entry<String, String> entry : groupingValues.entrySet()) {
                                String birdName = entry.getKey();
                                String columnName = getColNameForBirdName(birdName);
                                String value = entry.getValue();

                                if (value == null) {
                                    value = "";
                                }

                                boolean isNumeric = isNumericForBirdName(birdName);
                                boolean isUdf = isUserDefinedFormatForBirdName(birdName);
                                String tableValue = byGroupInfoTable.getStringAt(row, (isUdf ? col + 1 : col));

                                if (tableValue == null) {
                                    tableValue = "";
                                }

                                col += 2;

                                if (isNumeric && !isUdf) {
                                    double tableDouble = Double.parseDouble(tableValue);

                                    if (!value.isEmpty() && !value.equals(".")) {
                                        double valueDouble = Double.parseDouble(value);

                                        if (ComparisonUtil.eq(tableDouble, valueDouble, epsilon)) {
                                            foundMap.put(columnName, true);
                                        }
                                    } else if (Double.isNaN(tableDouble)) {
                                        foundMap.put(columnName, true);
                                    }
                                } else {
                                    if (value.equals(tableValue) || (0 == value.trim().length() && 0 == tableValue.trim().length())) {
                                        foundMap.put(columnName, true);
                                    }
                                }
                            }

                            if (foundMap.size() == groupingValues.size()) {
                                // The +1 lets the caller index properly
                                // -1 is still not found
                                retval = row + 1;
                                break;
                            }
                        }
                    }
                }
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler
                    = _queryProperties.getDataErrorHandler();
                DataError dataError
                    = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                          e);
                dataErrorHandler.addError(dataError);
            }
        }

        return retval;
    }


    /**
     * Get the key name of the current grouping row.
     *
     * This is the value at the _key_ column on the by-group table.
     *
     * @return grouping key, or null if none.
     */
    protected String getGroupingKey() {
        // The 1-based index is turned back into a 0-based row of the by-group info table; null
        // when no group matches.
        String retval = null;

        try {
            int groupingTableNameIndex = getGroupingIndex();

            if (groupingTableNameIndex > 0) {
                int groupingTableIndex = groupingTableNameIndex - 1;
                retval = byGroupInfoTable.getStringAt(groupingTableIndex, "_key_");
            }
        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();
            DataError dataError
                = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                      e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }


    /**
     * Run the server action to create the grouped main action results.
     *
     * This saves the action results to an instance variable for further processing.
     *
     * @param tableName source table name
     * @param options LASR options to pass to the server
     * @param definition linear regression definition
     */
    private void runMainAction(String tableName,
                               LASRFitModelOptions options,
                               AbstractFitModelDefinition definition) {

        // By-group names and formats are passed to ServerActionResults so grouped tables can be
        // read by value.
        List<ModelVariable> byGroupVariables = generatedModel.getByGroupVariables();
        List<String> byGroupColumnNames = null;
        List<String> byGroupFormats = null;
        boolean hasGroups = (byGroupVariables != null && !byGroupVariables.isEmpty());

        if (hasGroups) {
            byGroupColumnNames = new ArrayList<String>();
            byGroupFormats = new ArrayList<String>();

            for (ModelVariable byGroupVariable : byGroupVariables) {
                String columnName = byGroupVariable.getColumnName();
                String format = byGroupVariable.getFormat();

                byGroupColumnNames.add(columnName);
                byGroupFormats.add(format);
            }
        }

        try {
            LasrActionRunner lasrClient = getLasrClient();
            LASRFitModelInfo[] lasrFitModelInfos
                = lasrClient.fitModel(_queryProperties, tableName, options);

            // A grouped fit must return a group key on its first response; if not, the whole
            // grouped fit is reported as failed.
            if (hasGroups && lasrFitModelInfos != null && lasrFitModelInfos.length > 0) {
                String groupKey = lasrFitModelInfos[0].getGroupKey();

                if (groupKey == null) {
                    String msg = "Grouped fit model has no group key";
                    DataErrorHandlerInterface dataErrorHandler
                        = _queryProperties.getDataErrorHandler();
                    DataError dataError
                        = new DataError(ErrorLevel.Severe, ErrorType.fitModelByGroupAllErrors,
                              new Exception(msg));
                    dataErrorHandler.addError(dataError);
                    _queryProperties.addTempTableToDelete(scoreTableName);
                }
            }

            // Results are wrapped with the data source's charset, and the score table named in the
            // response gets the temp table lifetime.
            if (!QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                LasrDataSourceInterface dataSource = getDataSource();
                Charset charset = dataSource.getCharset();
                mainActionResults
                    = new ServerActionResults(lasrFitModelInfos, byGroupColumnNames, byGroupFormats,
                                              charset);
                scoreTableName = getTempTablename((ResponseMessage[]) (Object) lasrFitModelInfos);
                setTempTableLifetime(scoreTableName);
            }
        } catch (LASRException | IOException e) {
            // Known server error codes are mapped to specific error types; any other code, and any
            // I/O error, keeps invalidInternalState.
            ErrorType errorType = ErrorType.invalidInternalState;

            if (e instanceof LASRException) {
                int errorCode = ((LASRException) e).getErrorCode();

                switch (errorCode) {
                    case -2067806090:
                        errorType = ErrorType.fitModelByGroupLimitExceeded;
                        break;
                    case -2067805820:
                    case -2067805934:
                        errorType = ErrorType.fitModelBinaryTwoLevels;
                        break;
                    case -2067805747:
                        errorType = ErrorType.fitModelTooFewPoints0Or1;
                        break;
                    case -2067805746:
                        errorType = ErrorType.fitModelTooFewPointsGt0;
                        break;
                    case -2067805745:
                        errorType = ErrorType.fitModelTooFewPointsGe0;
                        break;
                    case -2067805744:
                        errorType = ErrorType.fitModelTooFewPointsGt0Lt1;
                        break;
                    case -2067805736:
                        errorType = ErrorType.fitModelClassLimitExceeded;
                        break;
                    default:
                        break;
                }
            }

            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();
            DataError dataError
                = LasrUtil.createSevereErrorFromException(e, errorType);
            if (errorType == ErrorType.fitModelByGroupLimitExceeded) {
                dataError.setErrorType(ErrorType.fitModelByGroupLimitExceeded);
            }

            dataErrorHandler.addError(dataError);
            // Whatever score table name is current is queued for deletion on failure.
            _queryProperties.addTempTableToDelete(scoreTableName);
        }
    }


    private void handleNoDataWarnings() {
        // Warns for noData or tooFewPoints, with the too-few-points type chosen by distribution,
        // and always clears hasData.
        if (casStatus == EnumCasStatus.noData) {
            // log a warning if there is no data
            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();

            if (dataErrorHandler != null) {
                String msg = "No observations in the data set.";
                DataError ne
                    = new DataError(ErrorLevel.Warn,
                                    ErrorType.fitModelNoData, new Exception(msg));
                dataErrorHandler.addError(ne);
            }
        } else if (casStatus == EnumCasStatus.tooFewPoints) {
            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();

            if (dataErrorHandler != null) {
                String msg = "Modeling aborted because there are insufficient usable observations for training.";
                ErrorType errorType = getTooFewPointsErrorType();
                DataError ne
                    = new DataError(ErrorLevel.Warn, errorType, new Exception(msg));

                dataErrorHandler.addError(ne);
            }
        }

        hasData = false;
    }

    /**
     * Grouped cas status lookup; currently does nothing.
     *
     * @param groupingIndex grouping index to use as a suffix in table names
     */
    private void getGroupingCasStatus(int groupingIndex) {
    }


    /**
     * Get a p-value formatted as string for display purposes.
     *
     * @param value numeric p-value
     *
     * @return formatted p-value
     */
    protected String getPValueFormattedString(double value) {
        // Values too small to show at the precision are written as "<" followed by the limit.
        // Example: precision 4 turns 0.00001, negative log 5, into "<" with 0.0001, while 0.01
        // prints as 0.0100 with F6.4. A p-value of exactly 0 is printed normally.
        int pValuePrecision = baseDefinition.getPValuePrecision();
        String format = getPValueFormat();
        String valueFormatted;
        double negativeLogPValue = -Math.log10(value);

        if (negativeLogPValue > pValuePrecision && value != 0.0) {
            // use '<' and a tweaked value for the UI
            valueFormatted = getFormattedString(format, Math.pow(10, -pValuePrecision));

            // Hack to fix the unsigned format
            BIDataSASFormatterInterface formatter
                = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$",
                      _queryProperties.getClientLocale());

            valueFormatted = formatter.unfinalizeString(valueFormatted);
            valueFormatted = "<" + valueFormatted;
        } else {
            valueFormatted = getFormattedString(format, value);
        }

        return valueFormatted;
    }


    /**
     * Get a negative log value formatted string.
     *
     * This is done for display purposes.
     *
     * @param value numeric p-value
     *
     * @return formatted string
     */
    private String getNegativeLogPValueFormattedString(double value) {
        // Negative logs above the precision print as ">" followed by the precision, 4 for
        // precision 4; others use the p-value format.
        int pValuePrecision = baseDefinition.getPValuePrecision();
        String valueFormatted;

        if (value > pValuePrecision) {
            // use '>' and a tweaked value for the UI
            String format = "COMMA20.";
            valueFormatted = getFormattedString(format, (double) pValuePrecision);

            // Hack to fix the unsigned format
            BIDataSASFormatterInterface formatter
                = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$.",
                      _queryProperties.getClientLocale());
            valueFormatted = formatter.unfinalizeString(valueFormatted);
            valueFormatted = ">" + valueFormatted.trim();
            valueFormatted = formatter.applyFormat(valueFormatted);
        } else {
            String format = getPValueFormat();
            valueFormatted = getFormattedString(format, value);
        }

        return valueFormatted;
    }


    /**
     * Get the distribution and link function header parts for the score code
     *
     * @return localized header values by label
     */
    private Map<String, List<String>> getScoreCodeHeaderAdditions() {
        // Adds localized distribution and link function lines for the score code header when the
        // definition has them.
        Map<String, List<String>> valuesMap = new LinkedHashMap<String, List<String>>();
        EnumDistribution distribution = baseDefinition.getDistribution();

        if (distribution != null) {
            String distributionValue
                = LocalizeHelper.getLocalizedToken("linear.regression.distribution."
                      + distribution + ".txt",
                      _queryProperties.getClientLocale());
            ScoreUtil.addValue(valuesMap,
                ScoreUtil.getDistributionLabel(_queryProperties.getClientLocale()),
                distributionValue);
        }

        EnumLinkFunction linkFunction = baseDefinition.getLinkFunction();

        if (linkFunction != null) {
            String linkFunctionValue
                = LocalizeHelper.getLocalizedToken("linear.regression.link.function."
                      +linkFunction
                      + ".txt",
                      _queryProperties.getClientLocale());
            ScoreUtil.addValue(valuesMap, ScoreUtil
                .getLinkFunctionLabel(_queryProperties.getClientLocale()),
                linkFunctionValue);
        }

        return valuesMap;
    }


    /**
     * Get observations
     *
     * @return Observations
     */
    private Observations getObservations()
        throws IOException, ParseException {
        // Ungrouped: rows used and read from Dimensions. Grouped without a selection: sums over
        // groups, with largestUsed the biggest single group. Without data all three are 0.
        // Example: groups using 40 and 60 rows give used 100 and largest 60.
        Double totalUsed = 0.0;
        Double largest = 0.0;
        Double totalRead = 0.0;

        if (hasData) {
            if (dimTable != null) {
                totalUsed = getValueFromTable(dimTable, "RowId", "Value", 5);
                totalRead = getValueFromTable(dimTable, "RowId", "Value", 4);
                largest = totalUsed;
            } else if (byGroupInfoTable != null) {
                long rowCount = byGroupInfoTable.getActualRowCount();

                for (int row = 0; row < rowCount; row++) {
                    int groupingIndex = row + 1;
                    ServerTable dimTable
                        = getTableFromResult(mainActionResults,
                              groupedTableName("Dimensions", groupingIndex));

                    if (dimTable != null) {
                        Double used = getValueFromTable(dimTable, "RowId", "Value", 5);
                        Double read = getValueFromTable(dimTable, "RowId", "Value", 4);
                        totalUsed += used;
                        totalRead += read;

                        if (used > largest) {
                            largest = used;
                        }
                    }
                }
            }
        }

        Observations retval = new Observations(totalUsed, largest, totalRead);

        return retval;
    }


    /**
     * Run the pre-execution phase of bulding the generated model with the base definition.
     *
     * @return success indicator
     */
    protected boolean buildGeneratedModelPreQuery() {
        return buildGeneratedModelPreQuery(baseDefinition);
    }


    /**
     * Run the pre-execution phase of bulding the generated model.
     *
     * This is here to move the beginning of generated model building out of
     * the result processing phase, and into the pre-process phase, to allow
     * template resources to be resolved correctly.
     *
     * This can be run with either a by-group definition or an overridden one.
     *
     * @param definition linear regression definition
     *
     * @return success indicator
     */
    private boolean buildGeneratedModelPreQuery(AbstractFitModelDefinition definition) {
        // Skipped on a cache hit. The visualization type picks the model algorithm, defaulting to
        // linear regression, and the same grouping filter is passed as both filter arguments.
        boolean success = true;

        if (!usedCache) {
            try {
                Filter filter = addGroupingFilter(null);
                EnumModelAlgorithm algorithm;

                switch (this.getVisualizationType()) {
                    case glm:
                        algorithm = EnumModelAlgorithm.glm;
                        break;

                    case gam:
                        algorithm = EnumModelAlgorithm.gam;
                        break;

                    case logisticRegression:
                        algorithm = EnumModelAlgorithm.logisticreg;
                        break;

                    case nplr:
                        algorithm = EnumModelAlgorithm.nplr;
                        break;

                    default:
                        algorithm = EnumModelAlgorithm.linearreg;
                        break;
                }

                success = generatedModel.setupPreQuery(this, definition, algorithm, filter, filter);
            } catch (ParseException e) {
                DataErrorHandlerInterface dataErrorHandler
                    = _queryProperties.getDataErrorHandler();
                DataError ne
                    = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(ne);
                success = false;
            }
        }

        return success;
    }


    /**
     * Run the post-execution phase of bulding the generated model.
     *
     * This is here to do the missing/rejects portion of model building, which
     * must occur in the result processing phase.
     *
     * @return success indicator
     */
    private boolean buildGeneratedModelPostQuery() {
        // Concatenates the CodeGen lines, one per line, into the base score code and passes it
        // with rejects, event levels, header lines and the training options to the generated
        // model. A binary calculated target uses event level 1 when descending and 0 otherwise.
        // With an ASTORE table the score code text is not passed.
        boolean success = true;

        if (!usedCache) {
            try {
                StringBuilder baseScoreCode = new StringBuilder();

                if (!usedCache && codeTable != null) {
                    int rowCount = codeTable.getRowCount();

                    // Append the base score code source from the scoreCodeTable
                    for (int row = 0; row < rowCount; row++) {
                        String line = codeTable.getStringAt(row, "SASCode");
                        baseScoreCode.append(line).append("\n");
                    }
                }

                String selectedEventLevel = event;

                if (baseDefinition instanceof LogisticRegressionDefinition) {
                    LogisticRegressionDefinition definition = (LogisticRegressionDefinition) baseDefinition;

                    if (definition.isTargetBinaryCalculation()) {
                        if (definition.isEventDescending()) {
                            selectedEventLevel = "1";
                        } else {
                            selectedEventLevel = "0";
                        }
                    }
                }

                List<ServerTable> pValueTables = getGroupedPValueTables();
                Set<String> rejectNames = getRejects(pValueTables);
                Map<String, List<String>> scoreCodeHeaderAdditions
                    = getScoreCodeHeaderAdditions();
                StringBuilder extraAppendScoreCode = getExtraAppendScoreCode();
                String astoreTableName = getAstoreTableName();
                IGeneratedModelQueryData queryData;

                if (astoreTableName != null) {
                    queryData = new GeneratedModelQueryData(rejectNames, selectedEventLevel,
                                    modelEventLevels,
                                    getScoreCodeTargetName(), null, astoreTableName,
                                    _queryProperties.getDataSourceLocale(),
                                    getVisualizationType(),
                                    scoreCodeHeaderAdditions,
                                    baseDefinition.getScoreCodeNumber(),
                                    extraAppendScoreCode,
                                    null, Arrays.asList(new LASRActionOptions[]{trainOptions}),
                                    null, null);
                } else {
                    queryData = new GeneratedModelQueryData(rejectNames, selectedEventLevel,
                                    modelEventLevels,
                                    getScoreCodeTargetName(), baseScoreCode,
                                    _queryProperties.getDataSourceLocale(),
                                    getVisualizationType(),
                                    scoreCodeHeaderAdditions,
                                    baseDefinition.getScoreCodeNumber(),
                                    extraAppendScoreCode,
                                    null, Arrays.asList(new LASRActionOptions[]{trainOptions}),
                                    null, null);
                }
                success = generatedModel.setupPostQuery(this, queryData);
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler
                    = _queryProperties.getDataErrorHandler();
                DataError ne
                    = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                          e);
                dataErrorHandler.addError(ne);
                success = false;
            }
        }

        return success;
    }


    /**
     * Rejects are input and interaction variables with no p-value row, where rows with DF 0 count
     * as absent, plus the model's explicit rejects, as column names in insertion order with
     * duplicates removed.
     */
    private Set<String> getRejects(List<ServerTable> pValueTables)
        throws IOException, ParseException {
        Set<String> retval = new LinkedHashSet<String>();

        // Identify any provided but not used inputs as rejects
        List<com.ralnoro.bidata.query.model.ModelVariable> inputs
            = generatedModel.getVariables(
                  EnumModelVariableRole.input,
                  EnumModelVariableRole.interaction);
        Set<ModelVariable> providedInputs
            = new LinkedHashSet<com.ralnoro.bidata.query.model.ModelVariable>(inputs);
        Set<ModelVariable> usedInputs
            = new LinkedHashSet<com.ralnoro.bidata.query.model.ModelVariable>();

        for (ServerTable table : pValueTables) {
            List<PValueData> allPValues = getPValueData(table, true);

            for (PValueData pValueData : allPValues) {
                ModelVariable variable = pValueData.getVariable();
                usedInputs.add(variable);
            }
        }

        providedInputs.removeAll(usedInputs);

        // Add any missing entries as rejects for reference
        for (ModelVariable variable : providedInputs) {
            retval.add(variable.getColumnName());
        }

        List<com.ralnoro.bidata.query.model.ModelVariable> rejects = generatedModel.getRejectVariables();

        if (rejects != null && rejects.size() > 0) {
            rejects.stream()
                .map(r -> r.getColumnName())
                .forEach(cn -> retval.add(cn));
        }

        return retval;
    }


    /**
     * This is used to remove the delimiters from the terms in the parameter
     * estimates effect column.
     *
     * These delimiters exist to allow complicated column names to be unambiguously
     * filtered in the app.
     *
     * @param columnName delimited name
     *
     * @return no-delimiter name
     */
    private String removeDelimiters(String columnName) {
        // Strips the effect delimiters from a term list. Examples with braces: "{a}_A*{b}_B"
        // becomes "a*b", keeping the joining "*" but dropping levels; "{x}_{miss}" becomes
        // "x_miss"; text with no delimited term, such as Intercept, is returned as is.
        StringBuilder retval = new StringBuilder();
        boolean hasMiss = false;
        String s = effectDelimiterStart;
        String e = effectDelimiterEnd;

        Pattern pattern = Pattern.compile("(.*)_\\" + s + "miss\\" + e + "$");
        Matcher matcher = pattern.matcher(columnName);

        if (matcher.find()) {
            columnName = matcher.group(1);
            hasMiss = true;
        }

        pattern = Pattern.compile("\\" + s + "([^\\" + s + "\\" + e + "]*)\\" + e + "(_[^\\" + s +
                "\\" + e + "]*)?(\\*)?");
        matcher = pattern.matcher(columnName);

        while (matcher.find()) {
            String name = matcher.group(1);
            String level = matcher.group(2);
            String star = matcher.group(3);

            retval.append(name).append((level != null && level.endsWith("*")) ? "*" : "").append(
                (star == null ? "" : star));
        }

        if (0 == retval.length()) {
            retval.append(columnName);
        }

        if (hasMiss) {
            retval.append("_miss");
        }

        return retval.toString();
    }
}
