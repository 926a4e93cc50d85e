package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

/**
 * Abstract base holding the fixed table, column and row names shared by the fit-model result
 * readers. Every value here must match the name the server writes exactly, so renaming a
 * constant's value breaks lookups in every subclass that reads that table.
 */
public abstract class AbstractLasrFitModelQueryRunner  extends AbstractInternalMultiResult
{
	/**
	 * Private and unused in the shown code; it only holds this class's literal.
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
	 * These names identify the result tables returned for a fit. A subclass reads only the tables
	 * its model type produces, so an absent name has to be tolerated there.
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
	/**
	 * Although grouped with the table names, this value is named as a type rather than a table.
	 */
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
	/**
	 * A BY group status table is found by its name starting with the prefix and ending with this
	 * suffix, with the group value and row number in between. For example, "$ByGroup3.Status"
	 * would match both checks.
	 */
	protected static final String BY_GROUP_STATUS_SUFFIX = ".Status";
	/**
	 * Key whose value in a BY group status table holds that group's status code.
	 */
	protected static final String BY_GROUP_STATUS_CODE_KEY = "StatusCode";
	
	/**
	 * Columns in the number of observations table
	 */
	
	protected static final String NOBS_ROWID_COL = "RowId";
	/**
	 * The number-of-observations table shares the names "RowId" and "Value" with other tables. The
	 * constants are kept separate per table so one table's layout can change without touching the
	 * others.
	 */
	protected static final String NOBS_DESCRIPTION_COL = "Description";
	protected static final String NOBS_VALUE_COL = "Value";
	protected static final String NOBS_TRAIN_COL = "Training";
	protected static final String NOBS_VALIDATE_COL = "Validation";
	protected static final String NOBS_TESTING_COL = "Testing";
	
	//Row names in the LASR table
	protected static final String NOBS_READ_ROW = "NREAD";
	/**
	 * Rows of the observations table are matched by these RowId strings, not by position. This
	 * lets the set of rows differ when training, validation or test partitions are present.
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
	 * The dimensions table names its description column "Descr", not "Description" as most other
	 * tables do.
	 */
	protected static final String DIM_DESCRIPTION_COL = "Descr";
	protected static final String DIM_VALUE_COL = "Value";
	
	/**
	 * Zero-based row positions in the dimensions table. These hold only while the server emits
	 * rows in this order; inserting a row shifts every later index.
	 */
	protected static final int DIM_NUM_EFFECTS_ROW = 0;
	protected static final int DIM_NUM_PARAMS_ROW = 1;
	protected static final int DIM_NUM_DESIGN_COLUMNS_ROW = 2;
	protected static final int DIM_DESIGN_RANK_ROW = 3;
	protected static final int DIM_READ_ROW = 4;
	protected static final int DIM_USED_ROW = 5;
	
	//GLM dim table specific rows
	protected static final String DIM_MAX_EFFECTS_ROW = "MAXEFCOLS";
	protected static final String DIM_OPT_PARM_ROW = "OPTPARM";
	
	/**
	 * Columns in the model_info table.
	 */
	protected static final String MODEL_INFO_ROWID_COL = "RowId";
	/**
	 * Rows of the model info table are identified through the RowId column using the
	 * MODEL_INFO_*_ROW keys below.
	 */
	protected static final String MODEL_INFO_DESCRIPTION_COL = "Description";
	protected static final String MODEL_INFO_VALUE_COL = "Value";
	
	/**
	 * Columns and row numbers in the ANOVA table
	 */
	protected static final String ANOVA_ROWID_COL = "RowId";
	/**
	 * The ANOVA table is read by position; its model, error and corrected total rows are
	 * zero-based indices 0 to 2.
	 */
	protected static final String ANOVA_SOURCE_COL = "Source";
	protected static final String ANOVA_DF_COL = "DF";
	protected static final String ANOVA_SS_COL = "SS";
	protected static final String ANOVA_MS_COL = "MS";
	protected static final String ANOVA_F_VALUE_COL = "FValue";
	protected static final String ANOVA_PROB_F_COL = "ProbF";
	
	protected static final int ANOVA_MODEL_ROW = 0;
	protected static final int ANOVA_ERROR_ROW = 1;
	protected static final int ANOVA_CORRECTED_TOTAL_ROW = 2;
	
	/**
	 * Columns in the ModelAnova table
	 */
	protected static final String MODEL_ANOVA_EFFECT_COL = "Source";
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
	 * Tests3 reports chi-square tests only and has no F columns.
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
	 * Linear regression reads its fit statistics by position (rows 0 to 9). When partitions exist,
	 * ASE is also looked up by the string RowIds TRAIN_ASE, VAL_ASE and TEST_ASE, with one column
	 * per partition.
	 */
	protected static final String FIT_DESCRIPTION_COL = "Description";
	protected static final String FIT_VALUE_COL = "Value";
	protected static final String FIT_TRAIN_COL = "Training";
	protected static final String FIT_VALIDATE_COL = "Validation";
	protected static final String FIT_TEST_COL = "Testing";
	
	//Linear regression fit statistics
	protected static final int FIT_MSE_ROW = 0;
	/**
	 * Row 1 is the root MSE, the square root of the MSE in row 0. For example, an MSE of 4.0 gives
	 * 2.0.
	 */
	protected static final int FIT_ROOT_MSE_ROW = 1;
	
	/**
	 * Zero-based positions continue after the MSE rows. ASE sits at index 9, the tenth row.
	 */
	protected static final int FIT_F_VALUE_ROW = 2;
	protected static final int FIT_PROB_F_ROW = 3;
	protected static final int FIT_R_SQUARE_ROW = 4;
	protected static final int FIT_ADJ_R_SQUARE_ROW = 5;
	protected static final int FIT_AIC_ROW = 6;
	protected static final int FIT_AICC_ROW = 7;
	protected static final int FIT_SBC_ROW = 8;
	protected static final int FIT_ASE_ROW = 9;
	/**
	 * The partitioned ASE rows are keyed by RowId string rather than by index.
	 */
	protected static final String FIT_ASE_TRAIN_ROW = "TRAIN_ASE";
	protected static final String FIT_ASE_VALIDATE_ROW = "VAL_ASE";
	protected static final String FIT_ASE_TEST_ROW = "TEST_ASE";
	
	//Logistic fit statistics
	protected static final int LOGISTIC_FIT_MINUS_2_LOG_LIKELIHOOD_ROW = 0;
	/**
	 * Logistic fit rows reuse small indices with a different meaning than the linear ones. A row
	 * index is only valid together with the model type it belongs to.
	 */
	protected static final int LOGISTIC_FIT_AIC_ROW = 1;
	protected static final int LOGISTIC_FIT_AICC_ROW = 2;
	protected static final int LOGISTIC_FIT_SBC_ROW = 3;
	protected static final int LOGISTIC_FIT_R_SQUARE_ROW = 4;
	protected static final int LOGISTIC_FIT_MAX_RESCALED_R_SQUARE_ROW = 5;
	
	//GLM fit statistics
	protected static final int GLM_FIT_MINUS_2_LOG_LIKELIHOOD_ROW = 0;
	/**
	 * The first four GLM rows mirror the logistic order; ASE is found by RowId instead.
	 */
	protected static final int GLM_FIT_AIC_ROW = 1;
	protected static final int GLM_FIT_AICC_ROW = 2;
	protected static final int GLM_FIT_SBC_ROW = 3;
	protected static final String GLM_FIT_ASE_ROW = "ASE";
	
	//GAM fit statistics
	protected static final String GAM_FIT_PENALIZED_LOG_LIKELIHOOD_ROW = "PLIKE";
	/**
	 * GAM fit statistics are looked up purely by RowId string.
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
	 * These keys appear in the RowId column of ModelInfo. The GLM and GAM groups below add rows
	 * that other models do not emit.
	 */
	protected static final String MODEL_INFO_RESPONSEVAR_ROW = "RESPONSEVAR";
	protected static final String MODEL_INFO_DIST_ROW = "DIST";
	protected static final String MODEL_INFO_LINK_ROW = "LINK";
	protected static final String MODEL_INFO_TECH_ROW = "TECH";
	//GLM model specific rows
	protected static final String MODEL_INFO_FREQVAR_ROW = "FREQVAR";
	/**
	 * These rows are present only if a frequency, weight or offset variable was used.
	 */
	protected static final String MODEL_INFO_WEIGHTVAR_ROW = "WEIGHTVAR";
	protected static final String MODEL_INFO_OFFSETVAR_ROW = "OFFSETVAR";
	//GAM model info rows
	protected static final String MODEL_INFO_FITTINGMETHOD_ROW = "FITTINGMETHOD";
	/**
	 * These model info rows are specific to GAM.
	 */
	protected static final String MODEL_INFO_FITTINGCRIT_ROW = "FITTINGCRIT";
	protected static final String MODEL_INFO_SMOOTHOPTTECH_ROW = "SMOOTHOPTTECH";
	protected static final String MODEL_INFO_SEED_ROW = "SEED";
	
	//These are specific to the modeled response column
	protected static final String MODEL_PRED_RESPONSE_ROW = "PREDRESPONSE";
	/**
	 * These RowIds are tied to the modeled response column.
	 */
	protected static final String MODEL_INTO_RESPONSE_ROW = "INTORESPONSE";
	
	
	/**
	 * Columns in the parameter estimates table.
	 */
	protected static final String PARAM_EFFECT_COL = "Effect";
	/**
	 * The effect name appears in "Effect" or, for some outputs, in "Source". A reader should try
	 * both.
	 */
	protected static final String PARAM_SOURCE_COL = "Source";  //In some cases instead of effect there is a source
	/**
	 * Column carrying the missing-indicator flag in parameter estimates; see MISS_SUFFIX for the
	 * variable-name form.
	 */
	protected static final String PARAM_MISS_COL = "_miss_";
	protected static final String PARAM_PARAMETER_COL = "Parameter";
	/**
	 * Either t statistics or z statistics are present, depending on the model, so the tValue/Probt
	 * and zValue/Probz pairs are alternatives.
	 */
	protected static final String PARAM_PARM_NAME_COL = "ParmName";
	protected static final String PARAM_DF_COL = "DF";
	protected static final String PARAM_ESTIMATE_COL = "Estimate";
	protected static final String PARAM_STD_ERR_COL = "StdErr";
	protected static final String PARAM_T_VALUE_COL = "tValue";
	protected static final String PARAM_PROB_T_COL = "Probt";
	protected static final String PARAM_Z_VALUE_COL = "zValue";
	protected static final String PARAM_PROB_Z_COL = "Probz";
	
	/**
	 * These are parameter row labels. "Scale Parameter" contains a space and must be matched
	 * exactly.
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
	 * These columns map each response level, by name and index, to the name of its predicted
	 * probability variable in PredProbName.
	 */
	protected static final String PRED_PROB_LEVINDEX_COL = "LevIndex";
	protected static final String PRED_PROB_VARNAME_COL = "VarName";
	
	/**
	 * Columns in the ClassLevels table.
	 */
	protected static final String CLASS_CLASS_COL = "Class";
	/**
	 * Columns of ClassLevels: the class variable, its level count and its values.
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
	protected static final String RESPONSE_PROFILE_OUTCOME_COL = "Outcome";
	/**
	 * The frequency constant maps to the column actually named "Count".
	 */
	protected static final String RESPONSE_PROFILE_FREQ_COL = "Count";
	protected static final String RESPONSE_PROFILE_TRAIN_COL = "Training";
	protected static final String RESPONSE_PROFILE_VALIDATECOL = "Validation";
	/**
	 * The test partition column is "Test" here, while other tables use "Testing".
	 */
	protected static final String RESPONSE_PROFILE_TEST_COL = "Test";
	protected static final String RESPONSE_PROFILE_MODELED_COL = "Modeled";
	
	/**
	 * Columns in the Convergence Status table
	 */
	protected static final String CONVERGENCE_REASON_COL = "Reason";
	protected static final String CONVERGENCE_STATUS_COL = "Status";
	
	/**
	 * Columns in the SmoothingEstimates table
	 */
	protected static final String SMOOTHING_ESTIMATES_COMPONENT_COL = "Component";
	/**
	 * The SmoothingEstimates rank column is uppercase "RANK", unlike its neighbours; matching may
	 * be case sensitive.
	 */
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
	/**
	 * SmoothingTests carries both F and chi-square columns; which ones are filled depends on the
	 * distribution.
	 */
	protected static final String SMOOTHING_TESTS_EDF2_COL = "EDF2";
	protected static final String SMOOTHING_TESTS_F_VALUE_COL = "FValue";
	protected static final String SMOOTHING_TESTS_PROB_F_COL = "ProbF";
	protected static final String SMOOTHING_TESTS_CHI_SQ_COL = "ChiSq";
	protected static final String SMOOTHING_TESTS_PROB_CHI_SQ_COL = "ProbChiSq";
	
	/**
	 * Columns in the SmoothingHist table
	 */
	protected static final String SMOOTHING_HIST_PERF_ITERATION_COL = "PerfIteration";
	/**
	 * SmoothingHist columns. The numbered Parm/Gradient pairs cover up to two smoothing
	 * parameters.
	 */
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
	/**
	 * These give the prediction and the lower and upper confidence bounds for spline terms in the
	 * score table.
	 */
	protected static final String SPLINE_LCB_COL = "LCB";
	protected static final String SPLINE_UCB_COL = "UCB";
	
	//Selection information table
	protected static final String SELECTION_INFO_ROWID_COL = "RowId";
	/**
	 * The selection info column names are lowercase, unlike the RowId column next to them.
	 */
	protected static final String SELECTION_INFO_DESCRIPTION_COL = "description";
	protected static final String SELECTION_INFO_VALUE_COL = "value";
	
	/**
	 * The "SELECION" spelling is part of these constant names; their values are the correct
	 * RowIds.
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
	 * Keys for selection summary fields. These are not the table's column names; those are the
	 * SELECTION_SUMMARY_COLUMN_* constants below.
	 */
	protected static final String SELECTION_SUMMARY_STEP = "step";
	protected static final String SELECTION_SUMMARY_DESCRIPTION = "description";
	protected static final String SELECTION_SUMMARY_NUM_IN_MODEL = "numberinmodel";
	protected static final String SELECTION_SUMMARY_LAMBDA = "lambda";
	protected static final String SELECTION_SUMMARY_EFFECT_ENTERED = "effectEntered";
	protected static final String SELECTION_SUMMARY_EFFECT_REMOVED = "effectRemoved";
	/**
	 * Some keys contain spaces, such as "number Of Effects", and must be matched as written.
	 */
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
	protected static final String SELECTION_SUMMARY_COLUMN_DESCRIPTION = "Descr";
	protected static final String SELECTION_SUMMARY_COLUMN_NUM_IN_MODEL = "NumberInModel";
	protected static final String SELECTION_SUMMARY_COLUMN_LAMBDA = "Lambda";
	protected static final String SELECTION_SUMMARY_COLUMN_EFFECT_ENTERED = "EffectEntered";
	protected static final String SELECTION_SUMMARY_COLUMN_EFFECT_REMOVED = "EffectRemoved";
	protected static final String SELECTION_SUMMARY_COLUMN_NUM_OF_EFFECTS = "nEffectsIn";
	protected static final String SELECTION_SUMMARY_COLUMN_SIGNIFICANCE_LEVEL = "pValue";
	protected static final String SELECTION_SUMMARY_COLUMN_OPT_SIGNIFICANCE_LEVEL = "OptpValue";
	/**
	 * This alias ties the column name to the key; changing one changes both.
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
	protected static final String ANOVA_OUT_ERROR = "linear.regression.error.txt";
	protected static final String ANOVA_OUT_CORRECTED_TOTAL = "linear.regression.corrected.total.txt";
	
	/**
	 * These are output text names for each dimensions and observations value; the number of
	 * observations used is split by partition.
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
	
	/**
	 * These are output text names for the MSE and root MSE fit rows.
	 */
	protected static final String FIT_OUT_MSE = "linear.regression.mse.txt";
	protected static final String FIT_OUT_ROOT_MSE = "linear.regression.root.mse.txt";
	
	
}
