package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ISortingTransform;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OrderByClause;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.workspace.metadata.WsMetadataNameUtil;

import java.rmi.RemoteException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
* The data transform class that supports the Forecasting task. Supports setting
* all options for all tabs in the UI. Supports generating all ODS target tables 
* and the results document.
*/
public class HPFTransformModel extends AbstractDataTransform implements ISortingTransform {
	/*
	 * ***********************************************************************
	 *
	 * Constants
	 * 
	 * ***********************************************************************
	 */
	/* Task constants */
	private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.hpf.HPF"; //$NON-NLS-1$
	private static final String TRANSFORMATION_ROLE = "HPF"; //$NON-NLS-1$
	private static final String ARM_DISPLAY_NAME = "Forecasting"; //$NON-NLS-1$
	private static final String DEFAULT_VALUE_YES = "YES"; //$NON-NLS-1$
	private static final String DEFAULT_VALUE_NO = "NO"; //$NON-NLS-1$
	
	/* Property values */
	private static String PROPERTY_SET_NAME_HPF = "HPFOptions"; //$NON-NLS-1$
	private static String PROPERTY_SET_NAME_ID = "IDOptions"; //$NON-NLS-1$
	private static String PROPERTY_SET_NAME_FORECAST = "FORECASTOptions"; //$NON-NLS-1$
	private static String PROPERTY_SET_NAME_PRINT = "PRINTOptions"; //$NON-NLS-1$
	private static String PROPERTY_SET_NAME_PLOT = "PLOTOptions"; //$NON-NLS-1$
	
	public static String PROPERTY_NAME_SORTNAMES = "sortnames"; //$NON-NLS-1$	
	public static String PROPERTY_NAME_LEAD = "lead"; //$NON-NLS-1$
	public static String PROPERTY_NAME_BACK = "back"; //$NON-NLS-1$
	public static String PROPERTY_NAME_SEASONALITY = "seasonality"; //$NON-NLS-1$
	public static String PROPERTY_NAME_PRINTDETAILS = "printdetails"; //$NON-NLS-1$
	public static String PROPERTY_NAME_USEOUTPUTWINDOW = "useoutputwindow"; //$NON-NLS-1$
	public static String PROPERTY_NAME_ACCUMULATE = "accumulate"; //$NON-NLS-1$
	public static String PROPERTY_NAME_NOTSORTED = "notsorted"; //$NON-NLS-1$
	public static String PROPERTY_NAME_INTERVAL = "interval"; //$NON-NLS-1$
	public static String PROPERTY_NAME_SETMISSING = "setmissing"; //$NON-NLS-1$
	public static String PROPERTY_NAME_ZEROMISS = "zeromiss"; //$NON-NLS-1$
	public static String PROPERTY_NAME_START = "start"; //$NON-NLS-1$
	public static String PROPERTY_NAME_END = "end"; //$NON-NLS-1$
	public static String PROPERTY_NAME_INTERVALFORMAT = "intervalformat"; //$NON-NLS-1$

	public static String PROPERTY_NAME_ALPHA = "alpha"; //$NON-NLS-1$
	public static String PROPERTY_NAME_MODEL = "model"; //$NON-NLS-1$
	public static String PROPERTY_NAME_HOLDOUT = "holdout"; //$NON-NLS-1$
	public static String PROPERTY_NAME_HOLDOUTPCT = "holdoutpct"; //$NON-NLS-1$
	public static String PROPERTY_NAME_MEDIAN = "median"; //$NON-NLS-1$
	public static String PROPERTY_NAME_REPLACEMISSING = "replacemissing"; //$NON-NLS-1$
	public static String PROPERTY_NAME_USE = "use"; //$NON-NLS-1$
	public static String PROPERTY_NAME_SELECT = "select"; //$NON-NLS-1$
	public static String PROPERTY_NAME_TRANSFORM = "transform"; //$NON-NLS-1$
	public static String PROPERTY_NAME_INTERMITTENT = "intermittent"; //$NON-NLS-1$

	public static String ID_VARIABLE_PROPERTY_NAME = "IDVARIABLE"; //$NON-NLS-1$

	public static String FORECAST_VARIABLE_PROPERTY_NAME = "FORECASTVARIABLES"; //$NON-NLS-1$

	/* Option events */
	public static final String LEAD_CHANGED = "HPFTransform:LeadChanged"; //$NON-NLS-1$
	public static final String BACK_CHANGED = "HPFTransform:BackChanged"; //$NON-NLS-1$
	public static final String SEASONALITY_CHANGED = "HPFTransform:SeasonalityChanged"; //$NON-NLS-1$
	public static final String SORTED_VARIABLES_CHANGED = "HPFTransform:SortedVariablesChanged"; //$NON-NLS-1$
	public static final String GREATER_DETAILS_CHANGED = "HPFTransform:GreaterDetailsChanged"; //$NON-NLS-1$
	public static final String OUTPUT_WINDOW_CHANGED = "HPFTransform:OutputWindowChanged"; //$NON-NLS-1$
	public static final String ID_COLUMN_CHANGED = "HPFTransform:IdColumnChanged"; //$NON-NLS-1$
	public static final String NOT_SORTED_CHANGED = "HPFTransform:NotSortedChanged"; //$NON-NLS-1$
	public static final String INTERVAL_CHANGED = "HPFTransform:IntervalChanged"; //$NON-NLS-1$
	public static final String ACCUMULATE_CHANGED = "HPFTransform:AccumulateChanged"; //$NON-NLS-1$
	public static final String SET_MISSING_CHANGED = "HPFTransform:SetMissingChanged"; //$NON-NLS-1$
	public static final String ZERO_MISSING_CHANGED = "HPFTransform:ZeroMissingChanged"; //$NON-NLS-1$
	public static final String START_DATE_CHANGED = "HPFTransform:StartDateChanged"; //$NON-NLS-1$
	public static final String END_DATE_CHANGED = "HPFTransform:EndDateChanged"; //$NON-NLS-1$
	public static final String INTERVAL_FORMAT_CHANGED = "HPFTransform:IntervalFormatChanged"; //$NON-NLS-1$
	public static final String USE_CHANGED = "HPFTransform:UseChanged"; //$NON-NLS-1$
	public static final String MODEL_OPTION_CHANGED = "HPFTransform:ModelOptionChanged"; //$NON-NLS-1$
	public static final String MODEL_SELECTION_CHANGED = "HPFTransform:ModelSelectionChanged"; //$NON-NLS-1$
	public static final String TRANSFORM_CHANGED = "HPFTransform:TransformChanged"; //$NON-NLS-1$
	public static final String REPLACE_MISSING_CHANGED = "HPFTransform:ReplaceMissingChanged"; //$NON-NLS-1$
	public static final String ESTIMATE_MEDIAN_CHANGED = "HPFTransform:EstimateMedianChanged"; //$NON-NLS-1$
	public static final String ALPHA_CHANGED = "HPFTransform:AlphaChanged"; //$NON-NLS-1$
	public static final String HOLDOUT_PERCENT_CHANGED = "HPFTransform:HoldoutPercentChanged"; //$NON-NLS-1$
	public static final String INTERMITTENT_CHANGED = "HPFTransform:IntermittentChanged"; //$NON-NLS-1$
	public static final String HOLDOUT_CHANGED = "HPFTransform:HoldoutChanged"; //$NON-NLS-1$
	public static final String PRINTOPTION_ADDED = "HPFTransform:PrintOptionAdded"; //$NON-NLS-1$
	public static final String PRINTOPTION_REMOVED = "HPFTransform:PrintOptionRemoved"; //$NON-NLS-1$
	public static final String PLOTOPTION_ADDED = "HPFTransform:PlotOptionAdded"; //$NON-NLS-1$
	public static final String PLOTOPTION_REMOVED = "HPFTransform:PlotOptionRemoved"; //$NON-NLS-1$
	public static final String FORECAST_COLUMN_ADDED = "HPFTransform:ForecastColumnAdded"; //$NON-NLS-1$
	public static final String FORECAST_COLUMN_REMOVED = "HPFTransform:ForecastColumnRemoved"; //$NON-NLS-1$
	public static final String HPFDOCUMENT_CHANGED = "HPFTransform:HPFDocumentChanged"; //$NON-NLS-1$

	/* PRINTOPTION constants */
	public static final String PRINTOPTION_STATES = "STATES"; //$NON-NLS-1$
	public static final String PRINTOPTION_FORECASTS = "FORECASTS"; //$NON-NLS-1$
	public static final String PRINTOPTION_ESTIMATES = "ESTIMATES"; //$NON-NLS-1$
	public static final String PRINTOPTION_PERFORMANCE = "PERFORMANCE"; //$NON-NLS-1$
	public static final String PRINTOPTION_PERFORMANCEOVERALL = "PERFORMANCEOVERALL"; //$NON-NLS-1$
	public static final String PRINTOPTION_PERFORMANCESUMMARY = "PERFORMANCESUMMARY"; //$NON-NLS-1$
	public static final String PRINTOPTION_SEASONS = "SEASONS"; //$NON-NLS-1$
	public static final String PRINTOPTION_STATISTICS = "STATISTICS"; //$NON-NLS-1$
	public static final String PRINTOPTION_SUMMARY = "SUMMARY"; //$NON-NLS-1$
	public static final String PRINTOPTION_TRENDS = "TRENDS"; //$NON-NLS-1$
	public static final String [] PRINTOPTIONS = new String [] { PRINTOPTION_STATES, PRINTOPTION_FORECASTS,
																 PRINTOPTION_ESTIMATES, PRINTOPTION_PERFORMANCE,
																 PRINTOPTION_PERFORMANCEOVERALL, PRINTOPTION_PERFORMANCESUMMARY,
																 PRINTOPTION_SEASONS, PRINTOPTION_STATISTICS,
																 PRINTOPTION_SUMMARY, PRINTOPTION_TRENDS };

	/* PLOTOPTION constants */
	public static final String PLOTOPTION_FORECASTS = "FORECASTS"; //$NON-NLS-1$
	public static final String PLOTOPTION_FORECASTSONLY = "FORECASTSONLY"; //$NON-NLS-1$
	public static final String PLOTOPTION_MODELFORECASTS = "MODELFORECASTS"; //$NON-NLS-1$
	public static final String PLOTOPTION_MODELS = "MODELS"; //$NON-NLS-1$
	public static final String PLOTOPTION_ACF = "ACF"; //$NON-NLS-1$
	public static final String PLOTOPTION_IACF = "IACF"; //$NON-NLS-1$
	public static final String PLOTOPTION_PACF = "PACF"; //$NON-NLS-1$
	public static final String PLOTOPTION_ERRORS = "ERRORS"; //$NON-NLS-1$
	public static final String PLOTOPTION_LEVELS = "LEVELS"; //$NON-NLS-1$
	public static final String PLOTOPTION_SEASONS = "SEASONS"; //$NON-NLS-1$
	public static final String PLOTOPTION_TRENDS = "TRENDS"; //$NON-NLS-1$
	public static final String PLOTOPTION_WN = "WN"; //$NON-NLS-1$
	public static final String [] PLOTOPTIONS = new String [] { PLOTOPTION_FORECASTS, PLOTOPTION_FORECASTSONLY,
																 PLOTOPTION_MODELFORECASTS, PLOTOPTION_MODELS,
																 PLOTOPTION_ACF, PLOTOPTION_IACF,
																 PLOTOPTION_PACF, PLOTOPTION_ERRORS,
																 PLOTOPTION_LEVELS, PLOTOPTION_SEASONS,
																 PLOTOPTION_TRENDS, PLOTOPTION_WN };

	/* IDOPTION_INTERVAL constants */
	public static final String IDOPTION_INTERVAL_DAY = "DAY"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_HOUR = "HOUR"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_MINUTE = "MINUTE"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_MONTH = "MONTH"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_QTR = "QTR"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_SECOND = "SECOND"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_SEMIMONTH = "SEMIMONTH"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_SEMIYEAR = "SEMIYEAR"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_TENDAY = "TENDAY"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_WEEK = "WEEK"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_WEEKDAY = "WEEKDAY"; //$NON-NLS-1$
	public static final String IDOPTION_INTERVAL_YEAR = "YEAR"; //$NON-NLS-1$
	public static final String [] IDOPTION_INTERVALS = new String [] { IDOPTION_INTERVAL_DAY, IDOPTION_INTERVAL_HOUR,
																	   IDOPTION_INTERVAL_MINUTE, IDOPTION_INTERVAL_MONTH,
																	   IDOPTION_INTERVAL_QTR, IDOPTION_INTERVAL_SECOND,
																	   IDOPTION_INTERVAL_SEMIMONTH, IDOPTION_INTERVAL_SEMIYEAR,
																	   IDOPTION_INTERVAL_TENDAY, IDOPTION_INTERVAL_WEEK,
																	   IDOPTION_INTERVAL_WEEKDAY, IDOPTION_INTERVAL_YEAR };

	/* IDOPTION_ACCUMULATE constants */
	public static final String IDOPTION_ACCUMULATE_AVERAGE = "AVERAGE"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_CSS = "CSS"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_FIRST = "FIRST"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_LAST = "LAST"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_MAXIMUM = "MAXIMUM"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_MEDIAN = "MEDIAN"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_MINIMUM = "MINIMUM"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_NONE = "NONE"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_NMISS = "NMISS"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_N = "N"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_NOBS = "NOBS"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_STDDEV = "STDDEV"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_TOTAL = "TOTAL"; //$NON-NLS-1$
	public static final String IDOPTION_ACCUMULATE_USS = "USS"; //$NON-NLS-1$
	public static final String [] IDOPTION_ACCUMULATES = new String [] { IDOPTION_ACCUMULATE_AVERAGE, IDOPTION_ACCUMULATE_CSS,
																		 IDOPTION_ACCUMULATE_FIRST, IDOPTION_ACCUMULATE_LAST,
																		 IDOPTION_ACCUMULATE_MAXIMUM, IDOPTION_ACCUMULATE_MEDIAN,
																		 IDOPTION_ACCUMULATE_MINIMUM, IDOPTION_ACCUMULATE_NONE,
																		 IDOPTION_ACCUMULATE_NMISS, IDOPTION_ACCUMULATE_N,
																		 IDOPTION_ACCUMULATE_NOBS, IDOPTION_ACCUMULATE_STDDEV,
																		 IDOPTION_ACCUMULATE_TOTAL, IDOPTION_ACCUMULATE_USS };

	/* IDOPTION_SETMISSING constants */
	public static final String IDOPTION_SETMISSING_AVERAGE = "AVERAGE"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_FIRST = "FIRST"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_LAST = "LAST"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_MAXIMUM = "MAXIMUM"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_MEDIAN = "MEDIAN"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_MINIMUM = "MINIMUM"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_MISSING = "MISSING"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_NEXT = "NEXT"; //$NON-NLS-1$
	public static final String IDOPTION_SETMISSING_PREVIOUS = "PREVIOUS"; //$NON-NLS-1$
	public static final String [] IDOPTION_SETMISSINGS = new String [] { IDOPTION_SETMISSING_AVERAGE, IDOPTION_SETMISSING_FIRST,
																		 IDOPTION_SETMISSING_LAST, IDOPTION_SETMISSING_MAXIMUM,
																		 IDOPTION_SETMISSING_MEDIAN, IDOPTION_SETMISSING_MINIMUM,
																		 IDOPTION_SETMISSING_MISSING, IDOPTION_SETMISSING_NEXT,
																		 IDOPTION_SETMISSING_PREVIOUS };

	/* IDOPTION_ZEROMISSING constants */
	public static final String IDOPTION_ZEROMISSING_NONE = "NONE"; //$NON-NLS-1$
	public static final String IDOPTION_ZEROMISSING_LEFT = "LEFT"; //$NON-NLS-1$
	public static final String IDOPTION_ZEROMISSING_BOTH = "BOTH"; //$NON-NLS-1$
	public static final String IDOPTION_ZEROMISSING_RIGHT = "RIGHT"; //$NON-NLS-1$
	public static final String [] IDOPTION_ZEROMISSINGS = new String [] { IDOPTION_ZEROMISSING_NONE, IDOPTION_ZEROMISSING_LEFT,
																		 IDOPTION_ZEROMISSING_BOTH, IDOPTION_ZEROMISSING_RIGHT };

	/* FORECASTOPTION_USE constants */
	public static final String FORECASTOPTION_USE_LOWER = "LOWER"; //$NON-NLS-1$
	public static final String FORECASTOPTION_USE_PREDICT = "PREDICT"; //$NON-NLS-1$
	public static final String FORECASTOPTION_USE_UPPER = "UPPER"; //$NON-NLS-1$
	public static final String [] FORECASTOPTION_USES = new String [] { FORECASTOPTION_USE_LOWER, FORECASTOPTION_USE_PREDICT,
																		FORECASTOPTION_USE_UPPER };

	/* FORECASTOPTION_MODEL constants */
	public static final String FORECASTOPTION_MODEL_BESTALL = "BESTALL"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_BESTN = "BESTN"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_BESTS = "BESTS"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_BEST = "BEST"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_DAMPTREND = "DAMPTREND"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_DOUBLE = "DOUBLE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_IDM = "IDM"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_LINEAR = "LINEAR"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_NONE = "NONE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_SEASONAL = "SEASONAL"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_SIMPLE = "SIMPLE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_ADDWINTERS = "ADDWINTERS"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODEL_WINTERS = "WINTERS"; //$NON-NLS-1$
	public static final String [] FORECASTOPTION_MODELS = new String [] { FORECASTOPTION_MODEL_BESTALL, FORECASTOPTION_MODEL_BESTN,
																		  FORECASTOPTION_MODEL_BESTS, FORECASTOPTION_MODEL_BEST,
																		  FORECASTOPTION_MODEL_DAMPTREND, FORECASTOPTION_MODEL_DOUBLE,
																		  FORECASTOPTION_MODEL_IDM, FORECASTOPTION_MODEL_LINEAR,
																		  FORECASTOPTION_MODEL_NONE, FORECASTOPTION_MODEL_SEASONAL,
																		  FORECASTOPTION_MODEL_SIMPLE, FORECASTOPTION_MODEL_ADDWINTERS,
																		  FORECASTOPTION_MODEL_WINTERS };

	/* FORECASTOPTION_MODELSELECTION constants */
	public static final String FORECASTOPTION_MODELSELECTION_ADJRSQ = "ADJRSQ"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_AIC = "AIC"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_AADJRSQ = "AADJRSQ"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_APC = "APC"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_GMAPE = "GMAPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_GMAPPE = "GMAPPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_GMRAE = "GMRAE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_GMASPE = "GMASPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAXERR = "MAXERR"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAXPE = "MAXPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAXPPE = "MAXPPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAXRE = "MAXRE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAXSPE = "MAXSPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAE = "MAE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAPE = "MAPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_ME = "ME"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MPE = "MPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MSPPE = "MSPPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MRAE = "MRAE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MRE = "MRE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MSE = "MSE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MSPE = "MSPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MDAPE = "MDAPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MDAPPE = "MDAPPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MDRAE = "MDRAE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MDASPE = "MDASPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MINERR = "MINERR"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MINPE = "MINPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MINPPE = "MINPPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MINRE = "MINRE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MINSPE = "MINSPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_RSQUARE = "RSQUARE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_RWRSQ = "RWRSQ"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_RMSE = "RMSE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_SBC = "SBC"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_SSE = "SSE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_SMAPE = "SMAPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_MAPPE = "MAPPE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_UMSE = "UMSE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_MODELSELECTION_URMSE = "URMSE"; //$NON-NLS-1$
	public static final String [] FORECASTOPTION_MODELSELECTIONS = new String [] { FORECASTOPTION_MODELSELECTION_ADJRSQ, 
																					FORECASTOPTION_MODELSELECTION_AIC, FORECASTOPTION_MODELSELECTION_AADJRSQ, 
																					FORECASTOPTION_MODELSELECTION_APC, FORECASTOPTION_MODELSELECTION_GMAPE, 
																					FORECASTOPTION_MODELSELECTION_GMAPPE, FORECASTOPTION_MODELSELECTION_GMRAE, 
																					FORECASTOPTION_MODELSELECTION_GMASPE, FORECASTOPTION_MODELSELECTION_MAXERR, 
																					FORECASTOPTION_MODELSELECTION_MAXPE, FORECASTOPTION_MODELSELECTION_MAXPPE, 
																					FORECASTOPTION_MODELSELECTION_MAXRE, FORECASTOPTION_MODELSELECTION_MAXSPE, 
																					FORECASTOPTION_MODELSELECTION_MAE, FORECASTOPTION_MODELSELECTION_MAPE, 
																					FORECASTOPTION_MODELSELECTION_ME, FORECASTOPTION_MODELSELECTION_MPE, 
																					FORECASTOPTION_MODELSELECTION_MSPPE, FORECASTOPTION_MODELSELECTION_MRAE, 
																					FORECASTOPTION_MODELSELECTION_MRE, FORECASTOPTION_MODELSELECTION_MSE, 
																					FORECASTOPTION_MODELSELECTION_MSPE, FORECASTOPTION_MODELSELECTION_MDAPE, 
																					FORECASTOPTION_MODELSELECTION_MDAPPE, FORECASTOPTION_MODELSELECTION_MDRAE, 
																					FORECASTOPTION_MODELSELECTION_MDASPE, FORECASTOPTION_MODELSELECTION_MINERR, 
																					FORECASTOPTION_MODELSELECTION_MINPE, FORECASTOPTION_MODELSELECTION_MINPPE, 
																					FORECASTOPTION_MODELSELECTION_MINRE, FORECASTOPTION_MODELSELECTION_MINSPE, 
																					FORECASTOPTION_MODELSELECTION_RSQUARE, FORECASTOPTION_MODELSELECTION_RWRSQ, 
																					FORECASTOPTION_MODELSELECTION_RMSE, FORECASTOPTION_MODELSELECTION_SBC, 
																					FORECASTOPTION_MODELSELECTION_SSE, FORECASTOPTION_MODELSELECTION_SMAPE, 
																					FORECASTOPTION_MODELSELECTION_MAPPE,
																					FORECASTOPTION_MODELSELECTION_UMSE,
																					FORECASTOPTION_MODELSELECTION_URMSE };

	/* FORECASTOPTION_TRANSFORM constants */
	public static final String FORECASTOPTION_TRANSFORM_AUTO = "AUTO"; //$NON-NLS-1$
	public static final String FORECASTOPTION_TRANSFORM_BOXCOXN = "BOXCOX(n)"; //$NON-NLS-1$
	public static final String FORECASTOPTION_TRANSFORM_LOG = "LOG"; //$NON-NLS-1$
	public static final String FORECASTOPTION_TRANSFORM_LOGISTIC = "LOGISTIC"; //$NON-NLS-1$
	public static final String FORECASTOPTION_TRANSFORM_NONE = "NONE"; //$NON-NLS-1$
	public static final String FORECASTOPTION_TRANSFORM_SQRT = "SQRT"; //$NON-NLS-1$
	public static final String [] FORECASTOPTION_TRANSFORMS = new String [] { FORECASTOPTION_TRANSFORM_AUTO, FORECASTOPTION_TRANSFORM_BOXCOXN,
																			  FORECASTOPTION_TRANSFORM_LOG, FORECASTOPTION_TRANSFORM_LOGISTIC,
																			  FORECASTOPTION_TRANSFORM_NONE, FORECASTOPTION_TRANSFORM_SQRT };

	/* Target table constants */
	public static final String TARGET_TABLE_OUT = "OUT"; //$NON-NLS-1$
	public static final String TARGET_TABLE_OUTEST = "OUTEST"; //$NON-NLS-1$
	public static final String TARGET_TABLE_OUTFOR = "OUTFOR"; //$NON-NLS-1$
	public static final String TARGET_TABLE_OUTSEASON = "OUTSEASON"; //$NON-NLS-1$
	public static final String TARGET_TABLE_OUTSTAT = "OUTSTAT"; //$NON-NLS-1$
	public static final String TARGET_TABLE_OUTSUM = "OUTSUM"; //$NON-NLS-1$
	public static final String TARGET_TABLE_OUTTREND = "OUTTREND"; //$NON-NLS-1$
	public static final String [] TARGET_TABLE_ROLES = new String [] { TARGET_TABLE_OUT, TARGET_TABLE_OUTEST,
																	   TARGET_TABLE_OUTFOR, TARGET_TABLE_OUTSEASON,
																	   TARGET_TABLE_OUTSTAT, TARGET_TABLE_OUTSUM,
																	   TARGET_TABLE_OUTTREND };

	/* Target document constants */
	public static final String TARGET_HPFDOCUMENT_TEXTROLE = "HPFOUTPUT"; //$NON-NLS-1$
	public static final String TARGET_HPFDOCUMENT_TEXTTYPE = "HTML"; //$NON-NLS-1$
	public static final String TARGET_HPFDOCUMENT_URITYPE = "File"; //$NON-NLS-1$

	/* defaults */
	public static final int LEAD_DEFAULT = 12;
	public static final int BACK_DEFAULT = 0;
	public static final String INTERVAL_DEFAULT = ""; //$NON-NLS-1$
	public static final String ACCUMULATE_DEFAULT = "NONE"; //$NON-NLS-1$
	public static final String SETMISSING_DEFAULT = "MISSING"; //$NON-NLS-1$
	public static final String ZEROMISS_DEFAULT = "NONE"; //$NON-NLS-1$
	public static final double ALPHA_DEFAULT = 0.05;
	public static final String USE_DEFAULT = "PREDICT"; //$NON-NLS-1$
	public static final String MODEL_DEFAULT = "BEST"; //$NON-NLS-1$
	public static final String SELECT_DEFAULT = "RMSE"; //$NON-NLS-1$
	public static final int HOLDOUT_DEFAULT = 0;
	public static final double HOLDOUTPCT_DEFAULT = 100;
	public static final double INTERMITTENT_DEFAULT = 1.25;
	public static final String TRANSFORM_DEFAULT = "NONE"; //$NON-NLS-1$
	public static final boolean REPLACEMISSING_DEFAULT = false;
	public static final boolean MEDIAN_DEFAULT = false;
	public static final boolean SORTNAMES_DEFAULT = false;
	public static final String SEASONALITY_DEFAULT = ""; //$NON-NLS-1$
	public static final boolean NOTSORTED_DEFAULT = false;
	public static final boolean PRINTDETAILS_DEFAULT = false;
	public static final boolean USEOUTPUTWINDOW_DEFAULT = false;
	public static final String START_DEFAULT = ""; //$NON-NLS-1$
	public static final String END_DEFAULT = ""; //$NON-NLS-1$
	public static final String INTERVALFORMAT_DEFAULT = ""; //$NON-NLS-1$

	/* Column definitions (type 0 is character, type 1 is numeric) */
	public static final String [] COLUMNS_OUT_NAMES = new String [] { "TIME" }; //$NON-NLS-1$
	public static final int [] COLUMNS_OUT_TYPES = new int [] { 1 };

	public static final String [] COLUMNS_OUTEST_NAMES = new String [] { "_NAME_", "_TRANSFORM_", "_MODEL_", "_PARM_", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
																		 "_EST_", "_STDERR_", "_TVALUE_", "_PVALUE_" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	public static final int [] COLUMNS_OUTEST_TYPES = new int [] { 0, 0, 0, 0,
																   1, 1, 1, 1 };

	public static final String [] COLUMNS_OUTFOR_NAMES = new String [] { "_NAME_", "ACTUAL", "PREDICT", "LOWER", "UPPER", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
																		 "ERROR", "STD" }; //$NON-NLS-1$ //$NON-NLS-2$
	// Note, _TIMEID is only used if no ID variable was chosen
	public static final int [] COLUMNS_OUTFOR_TYPES = new int [] { 0, 1, 1, 1, 1, 1, 1 };

	public static final String [] COLUMNS_OUTSEASON_NAMES = new String [] { "_NAME_", "_SEASON_", "NOBS", "N", "NMISS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
																			"MIN", "MAX", "RANGE", "SUM", "MEAN", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
																			"STDDEV", "CSS", "USS", "MEDIAN" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	public static final int [] COLUMNS_OUTSEASON_TYPES = new int [] { 0, 1, 1, 1, 1, 1,
																	  1, 1, 1, 1, 1, 1, 1, 1 };

	public static final String [] COLUMNS_OUTSTAT_NAMES = new String [] { "_NAME_", "_REGION_", "DFE", "N", "NOBS", // $NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ 
			                                                                "NMISSA", "NMISSP", "NPARMS", "TSS", "SST", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			                                                                "SSE", "MSE", "UMSE", "RMSE", "URMSE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			                                                                "MAPE", "MAE", "RSQUARE", "ADJRSQ", "AADJRSQ", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			                                                                "RWRSQ", "AIC", "SBC", "APC", "MAXERR", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			                                                                "MINERR", "MINPE", "MAXPE", "ME", "MPE" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	public static final int [] COLUMNS_OUTSTAT_TYPES = new int [] { 0, 0, 1, 1, 1,
																	1, 1, 1, 1, 1,
																	1, 1, 1, 1, 1,
																	1, 1, 1, 1, 1,
																	1, 1, 1, 1, 1,
																	1, 1, 1, 1, 1 };

	public static final String [] COLUMNS_OUTSUM_NAMES = new String [] { "_NAME_", "_STATUS_", "NOBS", "N", "NMISS", "MIN", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			                                                                "MAX", "MEAN", "STDDEV", "PREDICT", "STD", "LOWER", "UPPER" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	public static final int [] COLUMNS_OUTSUM_TYPES = new int [] { 0, 1, 1, 1, 1, 1,
																   1, 1, 1, 1, 1, 1, 1 };
	public static final String COLUMNS_OUTSUM_LEAD_NAME = "_LEAD"; //$NON-NLS-1$
	public static final int COLUMNS_OUTSUM_LEAD_TYPE = 1;

	public static final String [] COLUMNS_OUTTREND_NAMES = new String [] { "_NAME_", "_SEASON_", "NOBS", "N", "NMISS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
																			"MIN", "MAX", "RANGE", "SUM", "MEAN", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
																			"STDDEV", "CSS", "USS", "MEDIAN" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	public static final int [] COLUMNS_OUTTREND_TYPES = new int [] { 0, 1, 1, 1, 1, 1,
																	  1, 1, 1, 1, 1, 1, 1, 1 };

	/* Output ports and descriptions */
	/* Port description constants */
	public static final int FORECASTS_OF_VARIABLES_PORT = 0;
	public static final int MODEL_PARAMETER_ESTIMATES_PORT = 1;
	public static final int FORECAST_TIME_SERIES_COMPONENTS_PORT = 2;
	public static final int SEASONAL_STATISTICS_PORT = 3;
	public static final int STATISTICS_OF_FIT_PORT = 4;
	public static final int SUMMARY_STATISTICS_PORT = 5;
	public static final int TREND_STATISTICS_PORT = 6;
	public static final int DOCUMENT_PORT = 7;

	/* Mapping constants */
	public static final String MAPPING_OUT = "newmap"; //$NON-NLS-1$
	public static final String MAPPING_OUTEST = TARGET_TABLE_OUTEST;
	public static final String MAPPING_OUTFOR = TARGET_TABLE_OUTFOR;
	public static final String MAPPING_OUTSEASON = TARGET_TABLE_OUTSEASON;
	public static final String MAPPING_OUTSTAT = TARGET_TABLE_OUTSTAT;
	public static final String MAPPING_OUTSUM = TARGET_TABLE_OUTSUM;
	public static final String MAPPING_OUTTREND = TARGET_TABLE_OUTTREND;

	/*
	 * ***********************************************************************
	 *
	 * Instance Variables
	 *
	 * ***********************************************************************
	 */
	/** The count of time ahead to forecast */
	private int m_iLead;
	/** The number of time periods back to start */
	private int m_iBack;
	/** The seasonal number forecasting for */
	private String m_sSeasonality;
	/** Indicates if we should sort the variables */
	private boolean m_bSortedVariables;
	/** Indicates if we should print greater details */
	private boolean m_bGreaterDetails;
	/** Indicates if we should use the SAS output window */
	private boolean m_bOutputWindow;

	/** Collection representing Print Options. */
	private List m_lSelectedPrintOpts = new ArrayList();
	/** Collection representing Plot Options. */
	private List m_lSelectedPlotOpts = new ArrayList();

	/** Contains the Sort By model */
	private ISorting m_order;

	/* ID Options */
	/** The ID column */
	private IColumn m_oIdColumn;
	/** Not sorted setting for ID Options */
	private boolean m_bNotSorted;
	/** Time interval setting ID Options */
	private String m_sInterval;
	/** Accumulate setting for ID Options */
	private String m_sAccumulate;
	/** Set Missing option for ID Options */
	private String m_sSetMissing;
	/** ZeroMiss option for ID Options */
	private String m_sZeroMissing;
	/** The start date for ID Options */
	private String m_sStartDate;
	/** The end date for ID Options */
	private String m_sEndDate;
	/** The ID interval format string */
	private String m_sIntervalFormat;

	/* Forecast Options */
	/** List of the forecast columns */
	private List m_lForecastColumns;
	/** Use option for FORECAST options */
	private String m_sUse;
	/** Model for FORECAST options */
	private String m_sModel;
	/** Model Selection setting for FORECAST options */
	private String m_sModelSelection;
	/** Transform option for FORECAST options */
	private String m_sTransform;
	/** Replace missing option for FORECAST options */
	private boolean m_bReplaceMissing;
	/** Estimate median option for FORECAST options */
	private boolean m_bEstimateMedian;
	/** Alpha option for FORECAST options */
	private double m_dAlpha;
	/** HoldoutPercent option for FORECAST options */
	private double m_dHoldoutPercent;
	/** Intermittent option for FORECAST options */
	private double m_dIntermittent;
	/** Holdout option for FORECAST options */
	private int m_iHoldout;
	
	/** List containing port description models arranged by port num */
	private List m_lOutputPortDescriptions;

	
	/*
	 * ***********************************************************************
	 *
	 * Constructors
	 *
	 * ***********************************************************************
	 */
	/**
	* Constructor.
	* 
	* @param sID The ID for the model.
	* @param mdl The model for the model.
	*/
	public HPFTransformModel( String sID, IModel mdl ) {
		super( sID, mdl );
		// Setup our sort by clause model
		if ( isNew() ) {
			m_order = getModel().getObjectFactory().createNewSorting( getID() );
			m_order.addNotifyListener( this );
		}
		// Assign task option defaults
		m_iLead = LEAD_DEFAULT;
		m_iBack = BACK_DEFAULT;
		m_sSeasonality = SEASONALITY_DEFAULT;
		m_bSortedVariables = SORTNAMES_DEFAULT;
		m_bGreaterDetails = PRINTDETAILS_DEFAULT;
		m_bOutputWindow = USEOUTPUTWINDOW_DEFAULT;

		// Assign ID option defaults
		m_bNotSorted = NOTSORTED_DEFAULT;
		m_sInterval = INTERVAL_DEFAULT;
		m_sAccumulate = ACCUMULATE_DEFAULT;
		m_sSetMissing = SETMISSING_DEFAULT;
		m_sZeroMissing = ZEROMISS_DEFAULT;
		m_sStartDate = START_DEFAULT;
		m_sEndDate = END_DEFAULT;
		m_sIntervalFormat = INTERVALFORMAT_DEFAULT;

		// Assign FORECAST option defaults
		m_sUse = USE_DEFAULT;
		m_sModel = MODEL_DEFAULT;
		m_sModelSelection = SELECT_DEFAULT;
		m_sTransform = TRANSFORM_DEFAULT;
		m_bReplaceMissing = REPLACEMISSING_DEFAULT;
		m_bEstimateMedian = MEDIAN_DEFAULT;
		m_dAlpha = ALPHA_DEFAULT;
		m_dHoldoutPercent = HOLDOUTPCT_DEFAULT;
		m_dIntermittent = INTERMITTENT_DEFAULT;
		m_iHoldout = HOLDOUT_DEFAULT;

		// Set our ForecastColumns to be of type ModelList so we get notified of changes.
		m_lForecastColumns = new ModelList( this, new String [] { FORECAST_COLUMN_ADDED, FORECAST_COLUMN_REMOVED }, ModelList.SAVE_BY_OWNER, IColumn.class );

		// Create the output port descriptions
		m_lOutputPortDescriptions = new ArrayList();
		// Ports are added in the order of the *_PORT index constants; the port lookups rely on
		// that order.
		addDefaultOutputPorts();
		
		// Handle internal mappings and propagation
		setIncludedInMapping( false );
		setIncludedInPropagation( false );
	}


	/**
	 * Adds the default output ports to this transform.
	 */
	private void addDefaultOutputPorts() {
		HPFPortDescriptionModel portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.ForecastsOfVariables.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.ForecastsOfVariables.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.ModelParameterEstimates.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.ModelParameterEstimates.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.ForecastTimeSeriesComponents.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.ForecastTimeSeriesComponents.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.SeasonalStatistics.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.SeasonalStatistics.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.StatisticsOfFit.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.StatisticsOfFit.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.SummaryStatistics.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.SummaryStatistics.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.TrendStatistics.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.TrendStatistics.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );

		portDescription = new HPFPortDescriptionModel();
		portDescription.setName( RB.getStringResource( "HPFTransformModel.OutputPort.Document.Name.txt" ) ); 
		portDescription.setTooltipText( RB.getStringResource( "HPFTransformModel.OutputPort.Document.Tooltip.txt" ) ); 
		m_lOutputPortDescriptions.add( portDescription );
	}

	/**
	 * Returns the HPFPortDescriptionModel objects that describe the transform's output 
	 * ports.
	 * @return HPFPortDescriptionModel[]
	 */
	public HPFPortDescriptionModel[] getOutputPortDescriptions() {
		return (HPFPortDescriptionModel[])m_lOutputPortDescriptions.toArray( new HPFPortDescriptionModel[m_lOutputPortDescriptions.size()] );
	}

	/**
	 * Returns the list of HPFPortDescriptionModel objects that describe the transform's dynamic output
	 * ports.
	 * @return A List of HPFPortDescriptionModel objects.
	 */
	public List getOutputPortDescriptionList() {
		return m_lOutputPortDescriptions;
	}

	/**
	 * Returns the classname for the TransformModel subtype.  This is the key used
	 * for the transform model id
	 * 
	 * @return The transform model class type
	 */
	public static String getTransformTypeID() {
		return TRANSFORMATION_CLASS;
	}
	
	/**
	 * Returns the classname for this TransformModel subtype.
	 * 
	 * @return Full name of this TransformModel concrete subtype.
	 */
	protected String getTransformClass() {
		return TRANSFORMATION_CLASS;
	}

	/**
	* Gets the task role.
	*
	* @return The task role.
	*/
	protected String getTransformRole() {
		return TRANSFORMATION_ROLE;
	}

	/**
	* Gets the default name for new models of this type.
	*
	* @return The default name.
	*/
	protected String getDefaultName() {
		return RB.getStringResource( "HPFTransformModel.TransformationName.txt" ); //$NON-NLS-1$
	}

	/**
	* Gets the display name of the task.
	*
	* @return The display name.
	*/
	public String getAbsoluteName() {
		return ARM_DISPLAY_NAME;
	}

	/**
	* Gets the classifier map type for the task.
	*
	* @return The classifer map type for the task.
	*/
	protected String getClassifierMapType() {
		return "Select"; //$NON-NLS-1$
	}

	/**
	* Gets the display type for this model. This is a display-
	* localizable string describing the type of component that the
	* implementor of this interface represents.
	*
	* @return A String representing the type of the model.
	*/
	public String getDisplayType() {
		return RB.getStringResource( "HPFTransformModel.DisplayType.txt" ); //$NON-NLS-1$
	}

	/**
	* Returns the maximum number of data targets allowed by the transform.
	* This task allows up to 8 output tables or documents.
	* 
	* @return the maximum number of targets
	*/
	protected int getMaximumDataTargetCount() {
		// One table per output role (seven roles) plus the results document gives eight targets.
		return 8;
	}

	/**
	* Returns true if no data targets indicates that the transform
	* is incomplete.
	*
	* @return true if having no data targets makes the transform incomplete
	*/
	protected boolean doesNoTargetsMeanIncomplete() {
		return false;
	}

	/**
	* Returns true if no mapping indicates that the transform
	* is incomplete.
	*
	* @return true if having no mapping shall make the transform incomplete;
	*              false means that this is a valid case
	*/
	protected boolean doesNoMappingsMeanIncomplete() {
		return false;
	}

	/**
	* True if this object or any subobjects have changed since the last save.
	* <br><br>
	* Overridden in order to check for sort order changes.
	* 
	* @return true if any child model has changed since the last save or this
	* model has changed.  false if otherwise.
	*/
	public boolean isChanged() {
		return super.isChanged() || (m_order != null && m_order.isChanged());
	}

	/**
	* Passes back events from objects that this transform model is listening to.
	*
	* @param ev the event
	*/
	public void notify( NotifyEvent ev ) {
		if ( ev.getSource() instanceof IColumn ) {
			IColumn col = (IColumn)ev.getSource();
			// Event type 0 means the source column was deleted. The ID column is unset first, then
			// the tables whose layout depends on it are rebuilt.
			if ( col.equals( getIdColumn() ) ) {
				// event type 0 means the column was deleted
				if ( ev.getType()==NotifyEvent.OBJECT_DELETED )
					setIdColumn( null );
				// Ensure that column changes are made
				updateForecastOfVariablesColumns();
				updateForecastTimeSeriesColumns();
				updateTrendStatisticsColumns();
			} else if ( getForecastColumns().contains( col ) ) {
				if ( ev.getType()==NotifyEvent.OBJECT_DELETED )
					getForecastColumns().remove( col );
				// Ensure that column changes are made
				updateForecastOfVariablesColumns();
			} else if ( m_order.containsColumn( col ) ) {
				if ( ev.getType()==NotifyEvent.OBJECT_DELETED )
					m_order.removeSortColumn( m_order.getSortColumnContainingColumn( col ) );
				// Ensure that column changes are made
				updateForecastOfVariablesColumns();
				updateModelParameterEstimateColumns();
				updateForecastTimeSeriesColumns();
				updateSeasonalStatisticsColumns();
				updateStatisticsOfFitColumns();
				updateSummaryStatisticsColumns();
				updateTrendStatisticsColumns();
			}
		} else
			super.notify(ev);
	}

	/**
	* Method throws UnsupportedOperationException.  Use addTargetTable instead
	*
	* @return the new physical table model added to the transform
	*/
	public IWorkTable addNewWorkTable() {
		throw new UnsupportedOperationException( "Use addTargetTable(String) instead" ); //$NON-NLS-1$
	}

	/**
	* Removes the specified data target and updates the port list accordingly.
	* 
	* @param target the data target to remove
	*/	
	public void removeDataTarget( IDataObject target ) {
		if ( target instanceof IPhysicalTable ) {
			// Remove table ports
			IPhysicalTable table = (IPhysicalTable)target;
			// A table with no valid HPF role yields a null role, and
			// setTargetTableInPortDescription then throws NullPointerException on
			// tableRole.equals.
			String sRole = getHPFRole( table );
			setTargetTableInPortDescription( sRole, null );
			super.removeDataTarget( target );
		} else if ( target instanceof IDocument && target.equals( getHPFDocument() ) ) {
			// Remove document port
			try {
				// Everything runs as one compound edit, so a single undo restores the document,
				// its port and the cleared print and plot options.
				getModel().startCompoundUndoable();			
				setHPFDocumentInPortDescription( null );			
				super.removeDataTarget( target );
				// Need to clear out user-selected document settings
				clearPrintOptions();
				clearPlotOptions();
				// Remove document from the jobs list of data objects
				getDocumentsList().remove( (IDocument)target );
			} finally {
				getModel().endCompoundUndoable();
			}
		}
	}
	
	/**
	* Method uses the specified index to determine which output port to associate
	* with the target object.
	* 
	* @param iTarget the index to subclass specific ports
	* @param target the data target to add
	*/
	public void addDataTarget( int iTarget, IDataObject target ) {
		if ( target instanceof IPhysicalTable ) {
			IPhysicalTable table = (IPhysicalTable)target;
			String sRole = getHPFRole( table );
			// Tables must carry an HPF role, because the role decides which port holds the table.
			if ( sRole==null ) {
				throw new IllegalArgumentException( "Data target table does not have valid HPF role" ); //$NON-NLS-1$
			}
			super.addDataTarget( iTarget, target );
			setTargetTableInPortDescription( sRole, table );
		} else if ( target instanceof IDocument ) {
			// ensure that the document is part of the job
		    if ( getJob()!=null && getJob().getDataObjectsList() != null && !getJob().getDataObjectsList().contains( target ))
				getJob().getDataObjectsList().add(target);
			// The index passed in is ignored for documents; they are always added at target index
			// 0.
			super.addDataTarget( 0, target );
			setHPFDocumentInPortDescription( (IDocument)target );
		} else
			throw new IllegalArgumentException( "Data targets must be tables or documents" ); //$NON-NLS-1$
	}

	/**
	 * Sets the specified table in the appropriate output port description
	 * using the provided table role.
	 * @param tableRole
	 * @param table The table to set in the port description.
	 */
	private void setTargetTableInPortDescription( String tableRole, IPhysicalTable table ) {
		int iTableNum = -1;
		if ( tableRole.equals( TARGET_TABLE_OUT ) )
			iTableNum = FORECASTS_OF_VARIABLES_PORT;
		else if ( tableRole.equals( TARGET_TABLE_OUTEST ) )
			iTableNum = MODEL_PARAMETER_ESTIMATES_PORT;
		else if ( tableRole.equals( TARGET_TABLE_OUTFOR ) )
			iTableNum = FORECAST_TIME_SERIES_COMPONENTS_PORT;
		else if ( tableRole.equals( TARGET_TABLE_OUTSEASON ) )
			iTableNum = SEASONAL_STATISTICS_PORT;
		else if ( tableRole.equals( TARGET_TABLE_OUTSTAT ) )
			iTableNum = STATISTICS_OF_FIT_PORT;
		else if ( tableRole.equals( TARGET_TABLE_OUTSUM ) )
			iTableNum = SUMMARY_STATISTICS_PORT;
		else if ( tableRole.equals( TARGET_TABLE_OUTTREND ) )
			iTableNum = TREND_STATISTICS_PORT;
		// A role not listed above leaves the port list untouched.
		if ( iTableNum==-1 )
			return; 
		HPFPortDescriptionModel portDesc = (HPFPortDescriptionModel)m_lOutputPortDescriptions.get( iTableNum );
		portDesc.setObject( table );		
	}

	/**
	* Add a new table with column layout with specified role.
	*
	* @param tableRole The table role.
	*/
	public void addTargetTable( String tableRole ) {
		if ( !isValid( tableRole, TARGET_TABLE_ROLES ) ) {
			throw new IllegalArgumentException( "Not a valid HPF role" ); //$NON-NLS-1$
		}
		if ( tableRole.equals( TARGET_TABLE_OUT ) ) {
			createForecastsOfVariablesTable();
		} else if ( tableRole.equals( TARGET_TABLE_OUTEST ) ) {
			createModelParameterEstimatesTable();
		} else if ( tableRole.equals( TARGET_TABLE_OUTFOR ) ) {
			createForecastOfTimeSeriesComponentsTable();
		} else if ( tableRole.equals( TARGET_TABLE_OUTSEASON ) ) {
			createSeasonalStatisticsTable();
		} else if ( tableRole.equals( TARGET_TABLE_OUTSTAT ) ) {
			createStatisticsOfFitTable();
		} else if ( tableRole.equals( TARGET_TABLE_OUTSUM ) ) {
			createSummaryStatisticsTable();
		} else if ( tableRole.equals( TARGET_TABLE_OUTTREND ) ) {
			createTrendStatisticsTable();
		}
	}

	/**
	* Removes the output table for the specified role. The role must be
	* one of the public static TARGET_TABLE_XXX values and must be present.
	*
	* @param tableName The name of the table to remove.
	*/
	public void removeTargetTable( String tableName ) {
		ITable table = getOutputTable( tableName );
		removeDataTarget( table );
	}

	/**
	* Creates the output table for the forecast of variables.
	*
	* @return The table for forecast of variables..
	*/
	public IPhysicalTable createForecastsOfVariablesTable() {
		// Only one table may exist per role, so a second create throws IllegalArgumentException.
		if ( getForecastsOfVariablesTable()!=null )
			throw new IllegalArgumentException( "Forecast of Variables table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			// Creating the table, giving it a role, attaching it and laying out its columns form
			// one undoable unit.
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.ForecastsOfVariables.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUT );
			role.setContext( TARGET_TABLE_OUT );
			role.setObjectRole( TARGET_TABLE_OUT );
			table.addRole( role );

			// The table must be attached before the column update runs, because the update finds
			// the table by its role among the data targets.
			addDataTarget( table );
			updateForecastOfVariablesColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the forecast of variables.
	*
	* @return The table for forecast of variables.
	*/
	public IPhysicalTable getForecastsOfVariablesTable() {
		return getOutputTable( TARGET_TABLE_OUT );
	}

	/**
	* Creates the output table for the model parameter estimates.
	 *
	 * @return The table for model parameter estimates.
	 */
	public IPhysicalTable createModelParameterEstimatesTable() {
		if ( getModelParameterEstimatesTable()!=null )
			throw new IllegalArgumentException( "Model Paramter Estimates table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.ModelParameterEstimates.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUTEST );
			role.setContext( TARGET_TABLE_OUTEST );
			role.setObjectRole( TARGET_TABLE_OUTEST );
			table.addRole( role );
			
			// Add default columns to the table
			for ( int iCol=0; iCol<COLUMNS_OUTEST_NAMES.length; iCol++ ) {
				table.addColumn( createColumn( COLUMNS_OUTEST_NAMES[iCol], TARGET_TABLE_OUTEST, table.getID(), COLUMNS_OUTEST_TYPES[iCol] ) );
			}

			addDataTarget( table );
			updateModelParameterEstimateColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the model parameter estimates.
	 *
	 * @return The table for model parameter estimates.
	 */ 
	public IPhysicalTable getModelParameterEstimatesTable() {
		return getOutputTable( TARGET_TABLE_OUTEST );
	}

	/**
	* Creates the output table for the forecast time series components.
	*
	* @return The table for forecast time series components.
	*/
	public IPhysicalTable createForecastOfTimeSeriesComponentsTable() {
		if ( getForecastTimeSeriesComponentsTable()!=null )
			throw new IllegalArgumentException( "Forecast Time Series Components table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.ForecastTimeSeriesComponents.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUTFOR );
			role.setContext( TARGET_TABLE_OUTFOR );
			role.setObjectRole( TARGET_TABLE_OUTFOR );
			table.addRole( role );

			// Add default columns to the table
			for ( int iCol=0; iCol<COLUMNS_OUTFOR_NAMES.length; iCol++ ) {
				table.addColumn( createColumn( COLUMNS_OUTFOR_NAMES[iCol], TARGET_TABLE_OUTFOR, table.getID(), COLUMNS_OUTFOR_TYPES[iCol] ) );
			}

			addDataTarget( table );
			updateForecastTimeSeriesColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the forecast time series components.
	*
	* @return The table for forecast time series components.
	*/
	public IPhysicalTable getForecastTimeSeriesComponentsTable() {
		return getOutputTable( TARGET_TABLE_OUTFOR );
	}

	/**
	* Creates the output table for the seasonal statistics.
	*
	* @return The table for seasonal statistics.
	*/
	public IPhysicalTable createSeasonalStatisticsTable() {
		if ( getSeasonalStatisticsTable()!=null )
			throw new IllegalArgumentException( "Seasonal Statistics table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.SeasonalStatistics.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUTSEASON );
			role.setContext( TARGET_TABLE_OUTSEASON );
			role.setObjectRole( TARGET_TABLE_OUTSEASON );
			table.addRole( role );

			// Add default columns to the table
			for ( int iCol=0; iCol<COLUMNS_OUTSEASON_NAMES.length; iCol++ ) {
				table.addColumn( createColumn( COLUMNS_OUTSEASON_NAMES[iCol], TARGET_TABLE_OUTSEASON, table.getID(), COLUMNS_OUTSEASON_TYPES[iCol] ) );
			}

			addDataTarget( table );
			updateSeasonalStatisticsColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the seasonal statistics.
	*
	* @return The table for seasonal statistics.
	*/
	public IPhysicalTable getSeasonalStatisticsTable() {
		return getOutputTable( TARGET_TABLE_OUTSEASON );
	}

	/**
	* Creates the output table for the statistics of fit.
	*
	* @return The table for statistics of fit.
	*/
	public IPhysicalTable createStatisticsOfFitTable() {
		if ( getStatisticsOfFitTable()!=null )
			throw new IllegalArgumentException( "Statistics of Fit table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.StatisticsOfFit.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUTSTAT );
			role.setContext( TARGET_TABLE_OUTSTAT );
			role.setObjectRole( TARGET_TABLE_OUTSTAT );
			table.addRole( role );

			// Add default columns to the table
			for ( int iCol=0; iCol<COLUMNS_OUTSTAT_NAMES.length; iCol++ ) {
				table.addColumn( createColumn( COLUMNS_OUTSTAT_NAMES[iCol], TARGET_TABLE_OUTSTAT, table.getID(), COLUMNS_OUTSTAT_TYPES[iCol] ) );
			}

			addDataTarget( table );
			updateStatisticsOfFitColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the statistics of fit.
	*
	* @return The table for statistics of fit.
	*/
	public IPhysicalTable getStatisticsOfFitTable() {
		return getOutputTable( TARGET_TABLE_OUTSTAT );
	}

	/**
	* Creates the output table for the summary statistics.
	*
	* @return The table for summary statistics.
	*/
	public IPhysicalTable createSummaryStatisticsTable() {
		if ( getSummaryStatisticsTable()!=null )
			throw new IllegalArgumentException( "Summary Statistics table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.SummaryStatistics.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUTSUM );
			role.setContext( TARGET_TABLE_OUTSUM );
			role.setObjectRole( TARGET_TABLE_OUTSUM );
			table.addRole( role );

			// Add default columns to the table
			for ( int iCol=0; iCol<COLUMNS_OUTSUM_NAMES.length; iCol++ ) {
				table.addColumn( createColumn( COLUMNS_OUTSUM_NAMES[iCol], TARGET_TABLE_OUTSUM, table.getID(), COLUMNS_OUTSUM_TYPES[iCol] ) );
			}

			addDataTarget( table );
			updateSummaryStatisticsColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the summary statistics.
	*
	* @return The table for summary statistics.
	*/
	public IPhysicalTable getSummaryStatisticsTable() {
		return getOutputTable( TARGET_TABLE_OUTSUM );
	}

	/**
	* Creates the output table for the trend statistics.
	*
	* @return The table for trend statistics.
	*/
	public IPhysicalTable createTrendStatisticsTable() {
		if ( getTrendStatisticsTable()!=null )
			throw new IllegalArgumentException( "Trend Statistics table already exists" ); //$NON-NLS-1$
		IWorkTable table;
		try {
			startCompoundUndoable();
			table = getModel().getObjectFactory().createNewWorkTable( getID() );
			table.setName( RB.getStringResource( "HPFTransformModel.TrendStatistics.TableName.txt" ) ); //$NON-NLS-1$

			IRole role = getModel().getObjectFactory().createNewRole( getID() );
			role.setName( TARGET_TABLE_OUTTREND );
			role.setContext( TARGET_TABLE_OUTTREND );
			role.setObjectRole( TARGET_TABLE_OUTTREND );
			table.addRole( role );

			// Add default columns to the table
			for ( int iCol=0; iCol<COLUMNS_OUTTREND_NAMES.length; iCol++ ) {
				table.addColumn( createColumn( COLUMNS_OUTTREND_NAMES[iCol], TARGET_TABLE_OUTTREND, table.getID(), COLUMNS_OUTTREND_TYPES[iCol] ) );
			}

			addDataTarget( table );
			updateTrendStatisticsColumns();
		} finally {
			endCompoundUndoable();
		}
		return table;
	}

	/**
	* Gets the output table for the trend statistics.
	*
	* @return The table for trend statistics.
	*/
	public IPhysicalTable getTrendStatisticsTable() {
		return getOutputTable( TARGET_TABLE_OUTTREND );
	}

	/**
	* Gets the output table for the role specified.
	 *
	 * @param sTableRole The desired table role.
	 * @return The table for the role specified.
	 */
	public IPhysicalTable getOutputTable( String sTableRole ) {
		if ( sTableRole == null )
			return null;
		IDataObject [] aTables = getDataTargets();
		for ( int iTable = 0; iTable < aTables.length; iTable++ ) {
			if ( aTables[iTable] instanceof ITable ) {
				// Casting every ITable to IPhysicalTable assumes that every table target is
				// physical.
				IPhysicalTable oTable = (IPhysicalTable) aTables[iTable];
				IRole [] aRoles = oTable.getRoles();
				if (aRoles == null || aRoles.length == 0)	continue;
				for ( int iRole = 0; iRole < aRoles.length; iRole++ ) {
					if ( sTableRole.equals( aRoles[iRole].getObjectRole() ) )
						return oTable;
				}
			}
		}
		return null;
	}

	/**
	* Returns the first source table of this Transform. By definition,
	* assumes that the first source is a table. If no source is present,
	* then this method returns null.
	*
	* @return The first source.
	*/
	public IPhysicalTable getSourceTable() {
		// Counts via getSourceTables but returns element 0 of getDataSources, which assumes the
		// first data source is that table.
		if ( getSourceTables().length > 0 )
			return (IPhysicalTable)getDataSources()[0];
		return null;
	}

	/**
	* Creates and returns a new column model attached to the desired table.
	*
	* @param sName The name for the column.
	* @param sRole The table role that this column is targeting.
	* @param tableID The ID of the table this column will be attached to.
	* @param iType The numeric type of this column.
	* @return A new column model object.
	*/
	private IColumn createColumn( String sName, String sRole, String tableID, int iType ) {
		return createColumn( sName, sRole, tableID, iType, -1 );
	}
	
	/**
	* Creates and returns a new column model attached to the desired table.
	*
	* @param sName         The name for the column.
	* @param sRole         The table role that this column is targeting.
	* @param tableID       The ID of the table this column will be attached to.
	* @param iType         The numeric type of this column.
	* @param iLead         The lead number (e.g. 1 for "_LEAD1_") of the column.
	* @return A new column model object.
	*/
	private IColumn createColumn( String sName, String sRole, String tableID, int iType, int iLead ) {
		IColumn oColumn = null;
		try {
			getModel().startCompoundUndoable();
			oColumn = getModel().getObjectFactory().createNewColumn( tableID );
			oColumn.setName( sName );
			oColumn.setType( iType );
			String sDesc = iLead==-1 ? RB.getStringResource( "HPF.TargetTable." + sRole + "." + sName + ".label.txt" ) : //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					                   MessageFormat.format( RB.getStringResource( "HPF.TargetTable.OUTSUM._LEAD_.label.fmt" ), Integer.valueOf( iLead ) ); //$NON-NLS-1$
			oColumn.setDescription( sDesc );
		} finally {
			getModel().endCompoundUndoable();
		}
		return oColumn;
	}

	/**
	 * Creates and returns a new column model attached to the indicated table.
	 * This column is a copy of the supplied column.
	 *
	 * @param tableID       The ID of the table this column will be attached to.
	 * @param sourceColumn  The column to copy.
	 * @return A new column model object.
	 */
	private IColumn createColumn( String tableID, IColumn sourceColumn ) {
		IColumn oCol = getModel().getObjectFactory().createNewColumn( tableID );
		sourceColumn.deepCopy( oCol );
		return oCol;
	}

 	/**
	 * Helper method to handle the synchoronization of a selected list
	 * of columns with the columns that need to be on a table.
	 * 
	 * @param table - ITable
	 * @param lCols - List - The list of source columns
	 */
	private void updateColumnsFromList( ITable table, List lCols ) {
		for ( int i=0; i<lCols.size(); i++ ) {
			IColumn sourceCol = (IColumn)lCols.get( i );
			// Matching is by name. An existing target column is refreshed from the source, and a
			// missing one is created as a deep copy.
			IColumn targetCol = table.getColumnWithMatchingName( sourceCol.getName() );
			if ( targetCol==null ) {
				targetCol = createColumn( table.getID(), sourceCol );
				table.addColumn( targetCol );
			} else {
				// We have an existing column
				sourceCol.copy( targetCol );
			}
		}
	}

	/**
	 * Method ensures that the list of columns on the Forecasts of Variables data target 
	 * will meet the requirements based on the current task options.
	 */
	public void updateForecastOfVariablesColumns() {
		ITable table = getForecastsOfVariablesTable ();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with ID, Forecast, and Sort vars
		List lForecastCols = getForecastColumns().isEmpty() ? getPossibleForecastColumns() : getForecastColumns();
		HashSet sForecastNames = new HashSet();
		for ( int i=0; i<lForecastCols.size(); i++ ) 
			sForecastNames.add( ((IColumn)lForecastCols.get( i )).getName() );
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			// Columns are kept by name only: TIME when there is no ID column, otherwise the ID
			// column's name, plus forecast and sort names. Every other column is removed.
			if ( (getIdColumn()==null && sName.equals( "TIME" )) ||
			     (getIdColumn()!=null && sName.equals( getIdColumn().getName() )) ||
			     sForecastNames.contains( sName ) ||
			     sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else
				table.removeColumn( oCol );
		}
		if ( getIdColumn()==null ) {
			if ( table.getColumnWithMatchingName( "TIME" )==null )
				table.addColumn( createColumn( "TIME", TARGET_TABLE_OUT, table.getID(), 1 ) ); //$NON-NLS-1$
		} else {
			IColumn col = table.getColumnWithMatchingName( getIdColumn().getName() );
			if ( col == null ) {
				col = createColumn( table.getID(), getIdColumn() );
				// The copied ID column takes the interval format. For an existing column, the
				// format is reapplied after copy() because copy() would overwrite it.
				col.setFormat( getIntervalFormat() );
				table.addColumn( col );
			} else {
				// We have an existing column
				getIdColumn().copy( col );
				col.setFormat( getIntervalFormat() );
			}
		}
		
		// Add forecast columns and the "sort by" columns
		updateColumnsFromList( table, lForecastCols );
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateForecastsOfVariablesMappings();
	}

	/**
	 * Method ensures that the list of columns on the Model Parameter Estimates data target
	 * will meet the requirements based on the current task options.
	 */
	public void updateModelParameterEstimateColumns() {
		ITable table = getModelParameterEstimatesTable();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with the Sort vars
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to look at all the standard columns
		HashSet sColNames = new HashSet();
		for ( int i=0; i<COLUMNS_OUTEST_NAMES.length; i++ )
			sColNames.add( COLUMNS_OUTEST_NAMES[i] );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			if ( sColNames.contains( sName ) ||
				 sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else
				table.removeColumn( oCol );
		}
		// Add "sort by" columns
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateModelParameterEstimatesMappings();
	}

	/**
	 * Method ensures that the list of columns on the Forecast Time Series data target
	 * will meet the requirements based on the current task options.
	 */
	public void updateForecastTimeSeriesColumns() {
		ITable table = getForecastTimeSeriesComponentsTable();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with the Sort vars
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to look at all the standard columns
		HashSet sColNames = new HashSet();
		for ( int i=0; i<COLUMNS_OUTFOR_NAMES.length; i++ )
			sColNames.add( COLUMNS_OUTFOR_NAMES[i] );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			if ( sColNames.contains( sName ) ||
				 (getIdColumn()==null && sName.equals( "_TIMEID" )) || //$NON-NLS-1$
			     (getIdColumn()!=null && sName.equals( getIdColumn().getName() )) ||
			     sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else
				table.removeColumn( oCol );
		}
		if ( getIdColumn()==null ) {
			// Insert _TIMEID after the first column
			if ( table.getColumnWithMatchingName( "_TIMEID" )==null ) //$NON-NLS-1$
				table.addColumn( 1, createColumn( "_TIMEID", TARGET_TABLE_OUTFOR, table.getID(), 1 ) ); //$NON-NLS-1$
		} else {
			IColumn col = table.getColumnWithMatchingName( getIdColumn().getName() );
			if ( col == null ) {
				col = createColumn( table.getID(), getIdColumn() );
				col.setFormat( getIntervalFormat() );
				table.addColumn( col );
			} else {
				// We have an existing column
				getIdColumn().copy( col );
				col.setFormat( getIntervalFormat() );
			}
		}
		
		// Add "sort by" columns
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateForecastTimeSeriesMappings();
	}

	/**
	 * Method ensures that the list of columns on the Seasonal Statistics data target
	 * will meet the requirements based on the current task options.
	 */
	public void updateSeasonalStatisticsColumns() {
		ITable table = getSeasonalStatisticsTable();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with the Sort vars
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to look at all the standard columns
		HashSet sColNames = new HashSet();
		for ( int i=0; i<COLUMNS_OUTSEASON_NAMES.length; i++ )
			sColNames.add( COLUMNS_OUTSEASON_NAMES[i] );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			if ( sColNames.contains( sName ) ||
				 sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else
				table.removeColumn( oCol );
		}
		
		// Add "sort by" columns
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateSeasonalStatisticsMappings();
	}

	/**
	 * Method ensures that the list of columns on the Statistics of Fit data target
	 * will meet the requirements based on the current task options.
	 */
	public void updateStatisticsOfFitColumns() {
		ITable table = getStatisticsOfFitTable();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with the Sort vars
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to look at all the standard columns
		HashSet sColNames = new HashSet();
		for ( int i=0; i<COLUMNS_OUTSTAT_NAMES.length; i++ )
			sColNames.add( COLUMNS_OUTSTAT_NAMES[i] );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			if ( sColNames.contains( sName ) ||
				 sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else
				table.removeColumn( oCol );
		}
		
		// Add "sort by" columns
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateStatisticsOfFitMappings();
	}

	/**
	 * Method ensures that the list of columns on the Summary Statistics data target
	 * will meet the requirements based on the current task options.
	 */
	public void updateSummaryStatisticsColumns() {
		ITable table = getSummaryStatisticsTable();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with the Sort vars
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to look at all the standard columns
		HashSet sColNames = new HashSet();
		for ( int i=0; i<COLUMNS_OUTSUM_NAMES.length; i++ )
			sColNames.add( COLUMNS_OUTSUM_NAMES[i] );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			if ( sColNames.contains( sName ) ||
				 sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else if ( sName.startsWith( "_LEAD" ) ) { //$NON-NLS-1$
				// The name is assumed to end in one trailing character after the number:
				// "_LEAD12_" gives substring(5, 7) = "12". A name such as "_LEADX_" makes parseInt
				// throw NumberFormatException.
				String sLead = sName.substring( 5, sName.length()-1 );
				int iLead = Integer.parseInt( sLead );
				// Lead columns numbered above the current lead are dropped. With lead cut from 12
				// to 8, "_LEAD9_" through "_LEAD12_" are removed and "_LEAD1_" through "_LEAD8_"
				// stay.
				if ( iLead <= getLead() ) {
					// This LEAD is not too big and should be kept
				} else {
					table.removeColumn( oCol );
				}
			} else {
				table.removeColumn( oCol );
			}
		}
		// Make sure all the proper "_LEADn_" columns are present
		int iLead = getLead();
		for ( int i=1; i<=iLead; i++ ) {
			String sColName = "_LEAD" + Integer.toString( i ) + "_"; //$NON-NLS-1$ //$NON-NLS-2$
			if ( table.getColumnWithMatchingName( sColName ) == null ) {
				table.addColumn( createColumn( sColName, TARGET_TABLE_OUTSUM, table.getID(), COLUMNS_OUTSUM_LEAD_TYPE, i ) );
			}
		}

		// Add "sort by" columns
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateSummaryStatisticsMappings();
	}

	/**
	 * Method ensures that the list of columns on the Trend Statistics data target
	 * will meet the requirements based on the current task options.
	 */
	public void updateTrendStatisticsColumns() {
		ITable table = getTrendStatisticsTable();
		if ( table == null )
			return;
		IColumn [] aCols = table.getColumns();
		// Need to find the columns associated with the Sort vars
		IColumn [] aByCols = getSortOrder().getColumnObjects();
		HashSet sByNames = new HashSet();
		for ( int i=0; i<aByCols.length; i++ )
			sByNames.add( aByCols[i].getName() );
		// Need to look at all the standard columns
		HashSet sColNames = new HashSet();
		for ( int i=0; i<COLUMNS_OUTTREND_NAMES.length; i++ )
			sColNames.add( COLUMNS_OUTTREND_NAMES[i] );
		// Need to remove any columns not in the list
		for ( int iCol=0; iCol<aCols.length; iCol++ ) {
			IColumn oCol = aCols[iCol];
			String sName = oCol.getName();
			if ( sColNames.contains( sName ) ||
				 (getIdColumn()!=null && sName.equals( getIdColumn().getName() )) ||
			     sByNames.contains( sName ) )
			{
				// We can leave this column
			}
			else
				table.removeColumn( oCol );
		}

		if ( getIdColumn() != null ) {
			IColumn col = table.getColumnWithMatchingName( getIdColumn().getName() );
			if ( col == null ) {
				col = createColumn( table.getID(), getIdColumn() );
				table.addColumn( col );
				// Unlike the other tables, the format is set after the column is added here.
				col.setFormat( getIntervalFormat() );
			} else {
				// We have an existing column
				getIdColumn().copy( col );
				col.setFormat( getIntervalFormat() );
			}
		}

		// Add "sort by" columns
		updateColumnsFromList( table, Arrays.asList( aByCols ) );
		updateTrendStatisticsMappings();
	}

	/**
	 * Helper method returns the list of numeric columns on the source table.
	 * If the source table is null, an empty list is returned.
	 * 
	 * @return A list of columns.
	 */
	public List getNumericSourceColumns() {
		ArrayList lNumCols = new ArrayList();
		if ( getSourceTable()==null )
			return lNumCols;
		IColumn [] aCols = getSourceTable().getColumns();
		for( int iCol = 0; iCol < aCols.length; iCol++ ) {
			if ( aCols[iCol].getType() == BaseColumn.TYPE_NUMERIC )
				lNumCols.add( aCols[iCol] );
		}
		return lNumCols;
	}

	/**
	 * Helper method returns the list of numeric columns on the source table 
	 * that are potential forecast columns -- that is, any columns other than the 
	 * ID column and any columns that are also sort columns.
	 * 
	 * @return A list of columns.
	 */
	public List getPossibleForecastColumns() {
		List lCols = getNumericSourceColumns();
		if ( getIdColumn() != null )
			lCols.remove( getIdColumn() );
		// Sort columns are excluded from forecast candidates, since they are emitted separately as
		// BY variables.
		lCols.removeAll( Arrays.asList( getSortOrder().getColumnObjects() ) );
		return lCols;
	}

	/**
	 * Returns the HPF document for this transform, if one exists.
	 * @return An IDocument model object that represents the HPF 
	 * ODS results document or null if no object exists.
	 */
	public IDocument getHPFDocument() {
		IDataObject [] aTargets = getDataTargets(); 
		for ( int i=0; i<aTargets.length; i++ ) {
			if ( aTargets[i] instanceof IDocument )
				return (IDocument)aTargets[i];
		}
		return null;		
	}
	
	/**
	 * Method creates and returns an IDocument object that applies to 
	 * this transform.
	 * @param docName The name of the new document.
	 * @return An IDocument object that represents an HPF ODS results document.
	 * The name of the new document is the indicated name, and the document 
	 * is parented by this transform.
	 */
	public IDocument createHPFDocument(String docName) {
		IDocument oDocument = getModel().getObjectFactory().createNewDocument(this.getID());
		oDocument.setName(docName);
		// Spaces are removed from the document name to build the file URI. For example, "My Doc"
		// becomes "MyDoc.html".
		oDocument.setURI(oDocument.getName().replaceAll(" ", "") + ".html"); //$NON-NLS-1$
		// getJob() is dereferenced directly, so the transform must belong to a job.
		oDocument.setFolder(this.getJob().getFolder());
		// assign the text role
		oDocument.setTextRole(TARGET_HPFDOCUMENT_TEXTROLE);
		return oDocument;		
	}

	/**
	 * Method updates the HPF document data object of this transform.
	 * @param oDocument
	 */
	private void setHPFDocumentInPortDescription( IDocument oDocument ) {
		HPFPortDescriptionModel portDesc = (HPFPortDescriptionModel)m_lOutputPortDescriptions.get( DOCUMENT_PORT );
		portDesc.setObject( oDocument );
	}

	/**
	 * Method returns true if the source option is included in the list of options.
	 */
	private boolean isValid( String sOption, String [] sChoices ) {
		return Arrays.asList( sChoices ).contains( sOption );
	}

	/**
	* Converts a metadata table role into an HPF role. This implementation returns
	* the full role string of the first role that is a valid HPF role.
	*
	* @param table The table to get the role for.
	* @return The HPF role.
	*/
	private String getHPFRole( ITable table ) {
		if ( table==null || table.getRoles()==null )
			return null;
		IRole [] aRoles = table.getRoles();
		for ( int i=0; i<aRoles.length; i++ ) {
			if ( isValid( aRoles [i].getObjectRole(), TARGET_TABLE_ROLES ) )
				return aRoles [i].getObjectRole();
		}
		return null;
	}

	/*
	 * ***********************************************************************
	 *
	 * Setter/Getter Methods
	 *
	 * ***********************************************************************
	 */
	/**
	 * Retrieves the lead value.
	 * 
	 * @return int - The Lead count
	 */
	public int getLead() {
		return m_iLead;
	}

	/**
	 * Sets the lead count.
	 */
	public void setLead( int iLead ) {
		if ( iLead==m_iLead )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetLeadUndoable( m_iLead, iLead ) );
		m_iLead = iLead;
		fireModelChangedEvent( LEAD_CHANGED, null );
	}

	/**
	 * Retrieves the Back count.
	 * 
	 * @return int - The back count
	 */
	public int getBack() {
		return m_iBack;
	}

	/**
	 * Sets the Back count.
	 */
	public void setBack( int iBack ) {
		if ( iBack==m_iBack )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetBackUndoable( m_iBack, iBack ) );
		m_iBack = iBack;
		fireModelChangedEvent( BACK_CHANGED, null );
	}

	/**
	 * Retrieves the Seasonality.
	 * 
	 * @return String - The Seasonality string
	 */
	public String getSeasonality() {
		return m_sSeasonality;
	}

	/**
	 * Sets the Seasonality.
	 */
	public void setSeasonality( String sSeasonality ) {
		if ( sSeasonality!=null ) {
			if ( sSeasonality.equals( m_sSeasonality ) )
				return;
		} else if ( m_sSeasonality==null ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetSeasonalityUndoable( m_sSeasonality, sSeasonality ) );
		m_sSeasonality = sSeasonality;
		fireModelChangedEvent( SEASONALITY_CHANGED, null );
	}

	/**
	 * Gets whether we should sort the variables (default is NO)
	 * 
	 * @return boolean - if we should sort the variables
	 */
	public boolean isSortedVariables() {
		return m_bSortedVariables;
	}

	/**
	 * Indicates if the variables should be sorted or not.
	 */
	public void setSortedVariables( boolean bSortedVariables ) {
		if ( bSortedVariables==m_bSortedVariables )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetSortedVariablesUndoable( m_bSortedVariables, bSortedVariables ) );
		m_bSortedVariables = bSortedVariables;
		fireModelChangedEvent( SORTED_VARIABLES_CHANGED, null );
	}

	/**
	 * Gets whether we should print greater details (default is NO).
	 * 
	 * @return boolean - if we should print greater details
	 */
	public boolean isGreaterDetails() {
		return m_bGreaterDetails;
	}

	/**
	 * Sets whether we should print greater details (default is NO)
	 */
	public void setGreaterDetails( boolean bGreaterDetails ) {
		if ( bGreaterDetails == m_bGreaterDetails )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetGreaterDetailsUndoable( m_bGreaterDetails, bGreaterDetails ) );
		m_bGreaterDetails = bGreaterDetails;
		fireModelChangedEvent( GREATER_DETAILS_CHANGED, null );
	}

	/**@return Returns whether or not we should use the output window (default is NO)*/
	public boolean isOutputWindow() {
		return m_bOutputWindow;
	}
	/**
	 * Sets whether we should use the output window (default is NO)
	 */
	public void setOutputWindow( boolean bOutputWindow ) {
		if ( bOutputWindow == m_bOutputWindow )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetOutputWindowUndoable( m_bOutputWindow, bOutputWindow ) );
		m_bOutputWindow = bOutputWindow;
		fireModelChangedEvent( OUTPUT_WINDOW_CHANGED, null );
	}

	/**
	 * Return the column associated with the IDCOLUMN option.  Default is Null.
	 * 
	 * @return IColumn - The column
	 */
	public IColumn getIdColumn() {
		return m_oIdColumn;
	}

	/**
	 * Gets the list of Forecast columns for the task.
	 * 
	 * @return List - The forecast columns.
	 */
	public List getForecastColumns() {
		return m_lForecastColumns;
	}

	/**
	 * Sets the idcolumn to the given column.
	 */
	public void setIdColumn( IColumn oIdColumn ) {
		if ( oIdColumn!=null ) {
			if ( oIdColumn.equals( m_oIdColumn ) )
				return;
		} else {
			if ( m_oIdColumn==null )
				return;
		}
		// The ID column must come from the current source table. With no source table, only null
		// is accepted.
		if ( (oIdColumn != null) && ((getSourceTable() == null) || (!getSourceTable().containsColumn( oIdColumn ))) ) {
			throw new IllegalArgumentException( "IDColumn must belong to the source table" ); //$NON-NLS-1$
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetIdColumnUndoable( m_oIdColumn, oIdColumn ) );
		m_oIdColumn = oIdColumn;
		fireModelChangedEvent( ID_COLUMN_CHANGED, null );
	}

	/**
	 * Gets if it is not sorted (default is NO).
	 * 
	 * @return boolean - not sorted setting
	 */
	public boolean isNotSorted() {
		return m_bNotSorted;
	}

	/**
	 * Sets whether not sorted (default is NO)
	 */
	public void setNotSorted( boolean bNotSorted ) {
		if ( bNotSorted == m_bNotSorted )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetNotSortedUndoable( m_bNotSorted, bNotSorted ) );
		m_bNotSorted = bNotSorted;
		fireModelChangedEvent( NOT_SORTED_CHANGED, null );
	}

	/**
	 * Gets the Interval (no default).
	 * 
	 * @return String - Interval setting
	 */
	public String getInterval() {
		return m_sInterval;
	}

	/**
	 * Sets the Interval (default is none)
	 */
	public void setInterval( String sInterval ) {
		if ( sInterval!=null ) {
			if ( sInterval.equals( m_sInterval ) )
				return;
		} else if ( m_sInterval == null ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetIntervalUndoable( m_sInterval, sInterval ) );
		m_sInterval = sInterval;
		fireModelChangedEvent( INTERVAL_CHANGED, null );
	}

	/**
	 * Retrieves the accumulate setting (default is NONE)
	 * 
	 * @return String - The accumulate setting
	 */
	public String getAccumulate() {
		return m_sAccumulate;
	}

	/**
	 * Sets the Accumulate.
	 */
	public void setAccumulate( String sAccumulate ) {
		// A null value fails the validity check, so null throws here rather than being stored.
		if ( !isValid( sAccumulate, IDOPTION_ACCUMULATES ) )
			throw new IllegalArgumentException( "Invalid option for Accumulate" ); //$NON-NLS-1$
		if ( sAccumulate.equals( m_sAccumulate ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetAccumulateUndoable( m_sAccumulate, sAccumulate ) );
		m_sAccumulate = sAccumulate;
		fireModelChangedEvent( ACCUMULATE_CHANGED, null );
	}

	/**
	 * Retrieves the Set Missing value (default is MISSING)
	 * 
	 * @return String - The Set Missing value
	 */
	public String getSetMissing() {
		return m_sSetMissing;
	}

	/**
	 * Sets the Set Missing value.
	 */
	public void setSetMissing( String sSetMissing ) {
		if ( sSetMissing!=null ) {
			if ( sSetMissing.equals( m_sSetMissing ) )
				return;
		} else if ( m_sSetMissing==null ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetSetMissingUndoable( m_sSetMissing, sSetMissing ) );
		m_sSetMissing = sSetMissing;
		fireModelChangedEvent( SET_MISSING_CHANGED, null );
	}

	/**
	 * Retrieves the Zero Missing setting (default is none)
	 * 
	 * @return String - The Zero Missing setting
	 */
	public String getZeroMissing() {
		return m_sZeroMissing;
	}

	/**
	 * Sets the Zero Missing setting.
	 */
	public void setZeroMissing( String sZeroMissing ) {
		if ( !isValid( sZeroMissing, IDOPTION_ZEROMISSINGS ) )
			throw new IllegalArgumentException( "Invalid option for ZeroMissing" ); //$NON-NLS-1$
		if ( sZeroMissing.equals( m_sZeroMissing ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetZeroMissingUndoable( m_sZeroMissing, sZeroMissing ) );
		m_sZeroMissing = sZeroMissing;
		fireModelChangedEvent( ZERO_MISSING_CHANGED, null );
	}

	/**
	 * Retrieves the start date setting (default is none)
	 * 
	 * @return String - The start date
	 */
	public String getStartDate() {
		return m_sStartDate;
	}

	/**
	 * Sets the start date setting.
	 */
	public void setStartDate( String sStartDate ) {
		if ( sStartDate!=null ) {
			if ( sStartDate.equals( m_sStartDate ) )
				return;
		} else if ( m_sStartDate==null ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetStartDateUndoable( m_sStartDate, sStartDate ) );
		m_sStartDate = sStartDate;
		fireModelChangedEvent( START_DATE_CHANGED, null );
	}

	/**
	 * Retrieves the end date setting (default is none)
	 * 
	 * @return String - The end date
	 */
	public String getEndDate() {
		return m_sEndDate;
	}

	/**
	 * Sets the end date setting.
	 */
	public void setEndDate( String sEndDate ) {
		if ( sEndDate!=null ) {
			if ( sEndDate.equals( m_sEndDate ) )
				return;
		} else if ( m_sEndDate==null ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetEndDateUndoable( m_sEndDate, sEndDate ) );
		m_sEndDate = sEndDate;
		fireModelChangedEvent( END_DATE_CHANGED, null );
	}

	/**
	 * Returns the interval format of the IDOption.
	 * @return String The interval of the ID.
	 */
	public String getIntervalFormat() {
		return m_sIntervalFormat;
	}

	/**
	 * Sets the IntervalFormat of the ID Option.
	 */
	public void setIntervalFormat( String sIntervalFormat ) {
		if ( sIntervalFormat!=null ) {
			if ( sIntervalFormat.equals( m_sIntervalFormat ) )
				return;
		} else if ( m_sIntervalFormat==null ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetIntervalFormatUndoable( m_sIntervalFormat, sIntervalFormat ) );
		m_sIntervalFormat = sIntervalFormat;
		fireModelChangedEvent( INTERVAL_FORMAT_CHANGED, null );
	}

	/**
	 * Retrieves the Use setting (default is PREDICT)
	 * 
	 * @return String - The Use setting
	 */
	public String getUse() {
		return m_sUse;
	}

	/**
	 * Sets the Use setting.
	 */
	public void setUse( String sUse ) {
		if ( !isValid( sUse, FORECASTOPTION_USES ) )
			throw new IllegalArgumentException( "Invalid option for Use" ); //$NON-NLS-1$
		if ( sUse.equals( m_sUse ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetUseUndoable( m_sUse, sUse ) );
		m_sUse = sUse;
		fireModelChangedEvent( USE_CHANGED, null );
	}

	/**
	 * Retrieves the Model Option (default is BEST)
	 * 
	 * @return String - the Model Option
	 */
	public String getModelOption() {
		return m_sModel;
	}

	/**
	 * Sets the Model Option.
	 */
	public void setModelOption( String sModel ) {
		if ( !isValid( sModel, FORECASTOPTION_MODELS ) )
			throw new IllegalArgumentException( "Invalid option for Model" ); //$NON-NLS-1$
		if ( sModel.equals( m_sModel ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetModelUndoable( m_sModel, sModel ) );
		m_sModel = sModel;
		fireModelChangedEvent( MODEL_OPTION_CHANGED, null );
	}

	/**
	 * Retrieves the Model Selection setting (default is RMSE).
	 * 
	 * @return String - Model Selection setting
	 */
	public String getModelSelection() {
		return m_sModelSelection;
	}

	/**
	 * Sets the Model Selection setting.
	 */
	public void setModelSelection( String sModelSelection ) {
		if ( !isValid( sModelSelection, FORECASTOPTION_MODELSELECTIONS ) )
			throw new IllegalArgumentException( "Invalid option for ModelSelection" ); //$NON-NLS-1$
		if ( sModelSelection.equals( m_sModelSelection ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetModelSelectionUndoable( m_sModelSelection, sModelSelection ) );
		m_sModelSelection = sModelSelection;
		fireModelChangedEvent( MODEL_SELECTION_CHANGED, null );
	}

	/**
	 * Retrieves the Transformation option (default is none).
	 * 
	 * @return String - The transformation setting
	 */
	public String getTransform() {
		return m_sTransform;
	}

	/**
	 * Sets the Transformtion setting.
	 */
	public void setTransform( String sTransform ) {
		// Only null is rejected. Any other string, including one not in FORECASTOPTION_TRANSFORMS,
		// is accepted.
		if ( sTransform == null )
			throw new IllegalArgumentException( "Transform should not be null" ); //$NON-NLS-1$
		if ( sTransform.equals( m_sTransform ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetTransformUndoable( m_sTransform, sTransform ) );
		m_sTransform = sTransform;
		fireModelChangedEvent( TRANSFORM_CHANGED, null );
	}

	/**
	 * Retrieves whether we should replace missing values (default is NO)
	 * 
	 * @return boolean - whether or not to replace missing values
	 */
	public boolean isReplaceMissing() {
		return m_bReplaceMissing;
	}

	/**
	 * Indicates whether we should replace missing values or not.
	 */
	public void setReplaceMissing( boolean bReplaceMissing ) {
		if ( bReplaceMissing == m_bReplaceMissing )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetReplaceMissingUndoable( m_bReplaceMissing, bReplaceMissing ) );
		m_bReplaceMissing = bReplaceMissing;
		fireModelChangedEvent( REPLACE_MISSING_CHANGED, null );
	}

	/**
	 * Retrieves whether we should estimate the median (default is NO)
	 * 
	 * @return boolean - whether or not to use the median estimate
	 */
	public boolean isEstimateMedian() {
		return m_bEstimateMedian;
	}

	/**
	 * Indicates whether we should use the median estimate or not.
	 */
	public void setEstimateMedian( boolean bEstimateMedian ) {
		if ( bEstimateMedian == m_bEstimateMedian )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetEstimateMedianUndoable( m_bEstimateMedian, bEstimateMedian ) );
		m_bEstimateMedian = bEstimateMedian;
		fireModelChangedEvent( ESTIMATE_MEDIAN_CHANGED, null );
	}

	/**
	 * Retrieves the Alpha setting (default is 0.05)
	 * 
	 * @return double - Alpha setting expressed as a decimal value ranging from 0 to 1
	 */
	public double getAlpha() {
		return m_dAlpha;
	}

	/**
	 * Sets the Alpha setting.
	 */
	public void setAlpha( double dAlpha ) {
		if ( dAlpha == m_dAlpha )
			return;
		// The 0 to 1 range is checked only after the equality test, and both ends of the range are
		// allowed.
		if ( dAlpha < 0 || dAlpha > 1 )
			throw new IllegalArgumentException( "Alpha must be between 0 and 1" ); //$NON-NLS-1$
		if ( isUndoSupported() )
			undoableEditHappened( new SetAlphaUndoable( m_dAlpha, dAlpha ) );
		m_dAlpha = dAlpha;
		fireModelChangedEvent( ALPHA_CHANGED, null );
	}

	/**
	 * Retrieves HoldoutPercent setting (Default is 100).
	 * 
	 *@return double - HoldoutPercent setting
	 */
	public double getHoldoutPercent() {
		return m_dHoldoutPercent;
	}

	/**
	 * Sets the HoldoutPercent setting.
	 */
	public void setHoldoutPercent( double dHoldoutPercent ) {
		if ( dHoldoutPercent == m_dHoldoutPercent )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetHoldoutPercentUndoable( m_dHoldoutPercent, dHoldoutPercent ) );
		m_dHoldoutPercent = dHoldoutPercent;
		fireModelChangedEvent( HOLDOUT_PERCENT_CHANGED, null );
	}

	/**
	 * Gets the Intermittent setting (Default is 1.25).
	 * 
	 * @return double - The Intermittent setting.
	 */
	public double getIntermittent() {
		return m_dIntermittent;
	}

	/**
	 * Sets the Intermittent setting.
	 */
	public void setIntermittent( double dIntermittent ) {
		if ( dIntermittent == m_dIntermittent )
			return;
		// Values at or below 1 are rejected; 1.25 is the smallest default-like valid value.
		if ( dIntermittent <= 1 )
			throw new IllegalArgumentException( "Intermittent must be greater than 1" ); //$NON-NLS-1$
		if ( isUndoSupported() )
			undoableEditHappened( new SetIntermittentUndoable( m_dIntermittent, dIntermittent ) );
		m_dIntermittent = dIntermittent;
		fireModelChangedEvent( INTERMITTENT_CHANGED, null );
	}

	/**
	 * Gets the Holdout setting.
	 * 
	 * @return int - The Holdout setting
	 */
	public int getHoldout() {
		return m_iHoldout;
	}

	/**
	 * Sets the Holdout setting.
	 */
	public void setHoldout( int iHoldout ) {
		if ( iHoldout == m_iHoldout )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new SetHoldoutUndoable( m_iHoldout, iHoldout ) );
		m_iHoldout = iHoldout;
		fireModelChangedEvent( HOLDOUT_CHANGED, null );
	}

	/**
	* Returns an array of String objects corresponding to the user
	* selected print options (enabled print options in the UI).
	*
	* @return The print options.
	*/
	public String [] getSelectedPrintOptions() {
		return (String [])m_lSelectedPrintOpts.toArray( new String[m_lSelectedPrintOpts.size()] );
	}

	/**
	* Returns an array of String objects corresponding to the user
	* selected plot options (enabled plot options in the UI).
	*
	* @return The plot options.
	*/
	public String [] getSelectedPlotOptions() {
		return (String [])m_lSelectedPlotOpts.toArray( new String[m_lSelectedPlotOpts.size()] );
	}

	/**
	* Adds a print option.
	*
	* @param sOption The print option to add.
	*/
	public void addPrintOption( String sOption ) {
		if ( !isValid( sOption, PRINTOPTIONS ) ) {
			throw new IllegalArgumentException( "Invalid print option" ); //$NON-NLS-1$
		}
		if ( m_lSelectedPrintOpts.contains( sOption ) ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new AddPrintOptionUndoable( sOption ) );
		m_lSelectedPrintOpts.add( sOption );
		fireModelChangedEvent( PRINTOPTION_ADDED, sOption );
	}

	/**
	* Adds a plot option.
	*
	* @param sOption The plot option to add.
	*/
	public void addPlotOption( String sOption ) {
		if ( !isValid( sOption, PLOTOPTIONS ) ) {
			throw new IllegalArgumentException( "Invalid plot option" ); //$NON-NLS-1$
		}
		if ( m_lSelectedPlotOpts.contains( sOption ) ) {
			return;
		}
		if ( isUndoSupported() )
			undoableEditHappened( new AddPlotOptionUndoable( sOption ) );
		m_lSelectedPlotOpts.add( sOption );
		fireModelChangedEvent( PLOTOPTION_ADDED, sOption );
	}

	/**
	* Removes a print option.
	*
	* @param sOption The print option to remove.
	*/
	public void removePrintOption( String sOption ) {
		if ( !m_lSelectedPrintOpts.contains( sOption ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new RemovePrintOptionUndoable( sOption ) );
		m_lSelectedPrintOpts.remove( sOption );
		fireModelChangedEvent( PRINTOPTION_REMOVED, sOption );
	}

	/**
	* Removes a plot option.
	*
	* @param sOption The plot option to remove.
	*/
	public void removePlotOption( String sOption ) {
		if ( !m_lSelectedPlotOpts.contains( sOption ) )
			return;
		if ( isUndoSupported() )
			undoableEditHappened( new RemovePlotOptionUndoable( sOption ) );
		m_lSelectedPlotOpts.remove( sOption );
		fireModelChangedEvent( PLOTOPTION_REMOVED, sOption );
	}

	/**
	 * Helper method to remove all print options.
	 */
	private void clearPrintOptions() {
		try {
			getModel().startCompoundUndoable();
			// Removal runs from the end, because removePrintOption shrinks the list during the
			// loop.
			for ( int i=m_lSelectedPrintOpts.size()-1; i>=0; i-- ) {
				removePrintOption( (String)m_lSelectedPrintOpts.get( i ) );
			}
		} finally {
			getModel().endCompoundUndoable();
		}
	}

	/**
	 * Helper method to remove all plot options.
	 */
	private void clearPlotOptions() {
		try {
			getModel().startCompoundUndoable();
			for ( int i=m_lSelectedPlotOpts.size()-1; i>=0; i-- ) {
				removePlotOption( (String)m_lSelectedPlotOpts.get( i ) );
			}
		} finally {
			getModel().endCompoundUndoable();
		}
	}	
	
	/**
	 * Returns the sort model for the transform.  This is the 
	 * "Sort By" specification of the Select statement.
	 * 
	 * @return ISorting
	 */
	public ISorting getSortOrder() {
		return m_order;
	}

	/**
	 * Sets the sort model for the transform.  This is the 
	 * "Sort By" specification of the Select statement.
	 * 
	 * @param sort The sort model to set.
	 */
	public void setSortOrder( ISorting sort ) {
		if ( sort==null )
			throw new IllegalArgumentException( "sort order cannot be null" ); //$NON-NLS-1$
		// Passing the current sort model does nothing. The old model is unhooked and queued for
		// deletion before the new one is installed.
		if ( sort.equals( m_order ) )
			return;
		if ( m_order!=null ) {
			m_order.removeNotifyListener( this );
			addToDeletedObjects( m_order );
		}
		if ( isUndoSupported() )
			undoableEditHappened( new SetSortOrderChangedUndoable( m_order, sort ) );
		m_order = sort;
		if ( m_order!=null ) {
			m_order.addNotifyListener( this );
			// The new model is taken back off the deleted list so that redoing to a previous model
			// does not delete it.
			removeFromDeletedObjects( m_order );
		}
		fireModelChangedEvent( "ISortingTransform:SortOrderChanged", m_order ); //$NON-NLS-1$
	}

	/**
	* Indicate if the transform's mappings should be propagated to direct decendants.
	* This transform has no source/target mappings; hence, we don't propagate.
	*
	* @return true when transform's mappings should propagate to descendants.
	*/
	public boolean isIncludedInPropagation() {
		return false;
	}

	/**
	 * Returns false.  This model has no source/target table mapping.
	 * 
	 * @return true if the source/target mappings are to be shown, 
	 * false if hidden.
	 */
	public boolean isIncludedInMapping() {
		return false;
	}

	/**
	 * Update the mappings ensuring that the forecast variables are mapped properly.
	 * This method is called by updateForecastOfVariablesColumns.  It will add/remove
	 * any mappings necessary.
	 */
	private void updateForecastsOfVariablesMappings() {
		ITable table = getForecastsOfVariablesTable();
		if ( table==null ) {
			// No forecast of variables table, so remove its mappings.
			IMapping [] maps = getMappings();
			for ( int i=0; i<maps.length; i++ ) {
				// With no forecasts table, every ONETOONE mapping is removed, since only that
				// table uses this mapping type.
				if ( maps[i].getType().equals( "ONETOONE" ) ) //$NON-NLS-1$
					removeMapping( maps[i] );
			}
		} else {
			List lMaps = getForecastOfVariablesMappings();
			List lColsToAdd = getSourceColumnsForMapping();
			// Look at the current mappings
			for ( int i=0; i<lMaps.size(); i++ ) {
				IMapping map = (IMapping)lMaps.get( i );
				IColumn [] aSources = map.getSources();
				// A one-to-one mapping survives only if it has a single source that is still
				// needed. That source is then struck from the add list so no duplicate is created.
				if ( map.getSourceCount()==1 && lColsToAdd.contains( aSources[0] ) ) {
					// We have a needed mapping
					lColsToAdd.remove( aSources[0] );
				} else {
					// We have an extraneous mapping
					removeMapping( map );
				}
			}

			// Add any mappings
			for ( int i=0; i<lColsToAdd.size(); i++ ) {
				IMapping map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUT );
				map.setType( "ONETOONE" ); //$NON-NLS-1$
				IColumn col = (IColumn)lColsToAdd.get( i );
				map.addSource( col );
				// The target is found by name, so the target table must already hold a same-named
				// column. The columns-update caller runs before this method to ensure that.
				map.addTarget( table.getColumnWithMatchingName( col.getName() ) );
				if ( !containsMapping( map ) )
					addMapping( map );
			}
		}
	}

	/**
	 * Helper method to add/remove mapping information for the model parameter 
	 * estimates table
	 */
	private void updateModelParameterEstimatesMappings() {
		IMapping map = getMappingWithName( MAPPING_OUTEST );
		if ( getModelParameterEstimatesTable() != null ) {
			if ( map==null ) {
				map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUTEST );
				map.setType( "DERIVED" ); //$NON-NLS-1$
			}
			// Each derived mapping uses every ID, forecast and sort column as a source and every
			// column of its table as a target.
			updateMappingColumns( map, getSourceColumnsForMapping(), Arrays.asList( getModelParameterEstimatesTable().getColumns() ) );

			if ( !containsMapping( map ) )
				addMapping( map );
		} else {
			if ( map!=null )
				removeMapping( map );
		}
	}

	/**
	 * Helper method to add/remove mapping information for the forecast 
	 * time series components table
	 */
	private void updateForecastTimeSeriesMappings() {
		IMapping map = getMappingWithName( MAPPING_OUTFOR );
		if ( getForecastTimeSeriesComponentsTable() != null ) {
			if ( map==null ) {
				map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUTFOR );
				map.setType( "DERIVED" ); //$NON-NLS-1$
			}
			updateMappingColumns( map, getSourceColumnsForMapping(), Arrays.asList( getForecastTimeSeriesComponentsTable().getColumns() ) );

			if ( !containsMapping( map ) )
				addMapping( map );
		} else {
			if ( map!=null )
				removeMapping( map );
		}
	}

	/**
	 * Helper method to add/remove mapping information for the seasonal statistics table
	 */
	private void updateSeasonalStatisticsMappings() {
		IMapping map = getMappingWithName( MAPPING_OUTSEASON );
		if ( getSeasonalStatisticsTable() != null ) {
			if ( map==null ) {
				map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUTSEASON );
				map.setType( "DERIVED" ); //$NON-NLS-1$
			}
			updateMappingColumns( map, getSourceColumnsForMapping(), Arrays.asList( getSeasonalStatisticsTable().getColumns() ) );

			if ( !containsMapping( map ) )
				addMapping( map );
		} else {
			if ( map!=null )
				removeMapping( map );
		}
	}

	/**
	 * Helper method to add/remove mapping information for the Statistics of Fit table
	 */
	private void updateStatisticsOfFitMappings() {
		IMapping map = getMappingWithName( MAPPING_OUTSTAT );
		if ( getStatisticsOfFitTable() != null ) {
			if ( map==null ) {
				map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUTSTAT );
				map.setType( "DERIVED" ); //$NON-NLS-1$
			}
			updateMappingColumns( map, getSourceColumnsForMapping(), Arrays.asList( getStatisticsOfFitTable().getColumns() ) );

			if ( !containsMapping( map ) )
				addMapping( map );
		} else {
			if ( map!=null )
				removeMapping( map );
		}
	}

	/**
	 * Helper method to add/remove mapping information for the Summary Statistics table
	 */
	private void updateSummaryStatisticsMappings() {
		IMapping map = getMappingWithName( MAPPING_OUTSUM );
		if ( getSummaryStatisticsTable() != null ) {
			if ( map==null ) {
				map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUTSUM );
				map.setType( "DERIVED" ); //$NON-NLS-1$
			}
			updateMappingColumns( map, getSourceColumnsForMapping(), Arrays.asList( getSummaryStatisticsTable().getColumns() ) );

			if ( !containsMapping( map ) )
				addMapping( map );
		} else {
			if ( map!=null )
				removeMapping( map );
		}
	}

	/**
	 * Helper method to add/remove mapping information for the Trend Statistics table
	 */
	private void updateTrendStatisticsMappings() {
		IMapping map = getMappingWithName( MAPPING_OUTTREND );
		if ( getTrendStatisticsTable() != null ) {
			if ( map==null ) {
				map = getModel().getObjectFactory().createNewHPFMapping( getID() );
				map.setName( MAPPING_OUTTREND );
				map.setType( "DERIVED" ); //$NON-NLS-1$
			}
			updateMappingColumns( map, getSourceColumnsForMapping(), Arrays.asList( getTrendStatisticsTable().getColumns() ) );

			if ( !containsMapping( map ) )
				addMapping( map );
		} else {
			if ( map!=null )
				removeMapping( map );
		}
	}

	/**
	 * Helper method returns the mapping object with the given name or null if 
	 * no mapping object exists.
	 * 
	 * @param sName - String - The mapping of interest.
	 * @return IMapping - The mapping object or null.
	 */
	private IMapping getMappingWithName( String sName ) {
		IMapping [] aMaps = getMappings();
		if ( aMaps==null || aMaps.length==0 )
			return null;
		for ( int iMap = 0; iMap < aMaps.length; iMap++ ) {
			if ( aMaps[iMap].getName().equals( sName ) )
				return aMaps[iMap];
		}
		return null;
	}

	/**
	 * Helper method returns the ID, forecast and sort columns that need to be mapped.
	 * 
	 * @return List - The list of columns that shall be mapped.
	 */
	private List getSourceColumnsForMapping() {
		IColumn oIDCol = getIdColumn();
		List lForecastCols = getForecastColumns();
		List lByCols = Arrays.asList( getSortOrder().getColumnObjects() );
		List lSourceCols = new ArrayList();
		if ( oIDCol!=null )
			lSourceCols.add( oIDCol );
		if ( lForecastCols!=null && !lForecastCols.isEmpty() )
			lSourceCols.addAll( lForecastCols );
		if ( lByCols!=null && !lByCols.isEmpty() )
			lSourceCols.addAll( lByCols );
		return lSourceCols;
	}

	/**
	 * Returns the ONETOONE mappings of this transform, which belong to the
	 * forecast of variables table.
	 * 
	 * @return List - Mapping list.
	 */
	private List getForecastOfVariablesMappings() {
		List lMaps = new ArrayList();
		IMapping [] aMaps = this.getMappings();
		for ( int i=0; i<aMaps.length; i++ ) {
			if ( aMaps[i].getType().equals( "ONETOONE" ) ) //$NON-NLS-1$
				lMaps.add( aMaps [i] );
		}
		return lMaps;
	}

	/**
	 * Helper method to update the columns on a mapping object.
	 * 
	 * @param map - IMapping - The mapping object to update.
	 * @param lSources - List - The list of source columns to include.
	 * @param lTargets - List - The list of target columns to include.
	 */
	private void updateMappingColumns( IMapping map, List lSources, List lTargets ) {
		// First let's make sure we get rid of any columns no longer found in lSources 
		IColumn [] colsCurrent = map.getSources();
		// Removal runs backwards over a snapshot so that removing sources does not skip entries.
		for ( int i=colsCurrent.length - 1; i>=0; i-- ) {
			if ( !lSources.contains( colsCurrent[i] ) )
				map.removeSource( colsCurrent [i] );
		}

		// Next, let's allow columns in lSources to be added to map as a source column
		for ( int i=0; i<lSources.size(); i++ ) {
			if ( !map.containsInSources( (IColumn)lSources.get( i ) ) )
				map.addSource( (IColumn)lSources.get( i ) );
		}

		// repeat for the target columns
		// First let's make sure we get rid of any columns no longer found in lTargets 
		colsCurrent = map.getTargets();
		for ( int i=colsCurrent.length - 1; i>=0; i-- ) {
			if ( !lTargets.contains( colsCurrent[i] ) )
				map.removeTarget( colsCurrent [i] );
		}

		// Next, let's allow columns in lTargets to be added to map as a target column
		for ( int i=0; i<lTargets.size(); i++ ) {
			if ( !map.containsInTargets( (IColumn)lTargets.get( i ) ) )
				map.addTarget( (IColumn)lTargets.get( i ) );
		}
	}
	
	/**
	 * Returns true if the mapping name contains the name of one of the
	 * output table mappings (other than the forecast of variables mappings).
	 *
	 * @param sName The name of the mapping.
	 * @return true if the mapping is an output table mapping, false otherwise.
	 */
	public static boolean isHPFMapping( String sName ) {
		if ( sName == null ) 
			return false;
		// Matching is by substring, not equality, so any name that contains a role name counts.
		// The forecasts mapping name MAPPING_OUT contains none of these role names.
		return sName.contains( MAPPING_OUTEST ) ||
			   sName.contains( MAPPING_OUTFOR ) ||
			   sName.contains( MAPPING_OUTSEASON ) ||
			   sName.contains( MAPPING_OUTSTAT ) ||
			   sName.contains( MAPPING_OUTSUM ) ||
			   sName.contains( MAPPING_OUTTREND );
	}

	/**
	* Saves to the OMR, and the transform model.
	* 
	* @param omr - The OMR interface object
	* @throws MdException Thrown from XML calls
	* @throws RemoteException Thrown from getRemoteObject() calls 
	*/
	public void saveToOMR( OMRAdapter omr ) throws MdException, RemoteException {

		// Don't do anything unless modified
		if ( !isChanged() )
			return;
		
		// Save generic transform info
		super.saveToOMR( omr );

		// Cache frequently used metadata objects
		TransformationStep mdoStep = (TransformationStep)omr.acquireOMRObject( this );
		Select mdoSelect = (Select)getClassifierMapObject( omr );

		// Save the task options
		saveHPFPropertyOptionsToOMR( omr, mdoSelect );
		saveIDPropertyOptionsToOMR( omr, mdoSelect );
		saveForecastPropertyOptionsToOMR( omr, mdoSelect );
		savePrintPropertyOptionsToOMR( omr, mdoSelect );
		savePlotPropertyOptionsToOMR( omr, mdoSelect );

		// Save the Sort By clause
		ISorting sortOrder = getSortOrder();
		if ( sortOrder != null ) {
			sortOrder.saveToOMR( omr );
			OrderByClause mdoOrder = (OrderByClause)omr.acquireOMRObject( sortOrder );
			mdoSelect.setOrderByForSelect( mdoOrder );
		}
		
		// Save the HPF output document
		saveHPFDocumentToOMR( omr, mdoStep );
		
		// Save the HPF roles on all target tables.
		IDataObject [] aTables = getDataTargets();
		// Every target role is saved once per pass, and the outer loop makes aTables.length + 1
		// passes over the same targets, so each HPF role's saveToOMR runs that many times in a
		// single save.
		for ( int i = 0; i <= aTables.length; i++ ) {
			for ( int iTable = 0; iTable < aTables.length; iTable++ ) {
				if ( aTables[iTable] instanceof ITable ) {
					ITable oTable = (ITable) aTables[iTable];
					IRole [] aRoles = oTable.getRoles();
					if (aRoles == null || aRoles.length == 0)	continue;
					for ( int iRole = 0; iRole < aRoles.length; iRole++ ) {
						if ( isValid(aRoles[iRole].getObjectRole(), TARGET_TABLE_ROLES) )
							aRoles[iRole].saveToOMR( omr );
					}
				}
			}
		}

		// Clear the changed flag
		setChanged( false );
	}

	/**
	 * Helper method to save task options to OMR.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void saveHPFPropertyOptionsToOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		// Save lead
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_LEAD, PROPERTY_NAME_LEAD, PROPERTY_NAME_LEAD, 
				           Integer.toString( getLead() ), Types.VARCHAR, 16 );

		// Save back
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_BACK, PROPERTY_NAME_BACK, PROPERTY_NAME_BACK, 
				           Integer.toString( getBack() ), Types.VARCHAR, 16 );

		// Save seasonality
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_SEASONALITY, PROPERTY_NAME_SEASONALITY, PROPERTY_NAME_SEASONALITY, 
				           getSeasonality(), Types.VARCHAR, 16 );
		
		// Save boolean properties
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_SORTNAMES, PROPERTY_NAME_SORTNAMES, PROPERTY_NAME_SORTNAMES, 
				           isSortedVariables() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_PRINTDETAILS, PROPERTY_NAME_PRINTDETAILS, PROPERTY_NAME_PRINTDETAILS, 
				           isGreaterDetails() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_USEOUTPUTWINDOW, PROPERTY_NAME_USEOUTPUTWINDOW, PROPERTY_NAME_USEOUTPUTWINDOW, 
				           isOutputWindow() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );
	}
	
	/**
	 * Helper method to save ID specific options to OMR
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void saveIDPropertyOptionsToOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		// Save not sorted
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_NOTSORTED, PROPERTY_NAME_NOTSORTED, PROPERTY_NAME_NOTSORTED, 
				           isNotSorted() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 16 );

		// Save the interval
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_INTERVAL, PROPERTY_NAME_INTERVAL, PROPERTY_NAME_INTERVAL, 
				           getInterval(), Types.VARCHAR, 16 );

		// Save the accumulate
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_ACCUMULATE, PROPERTY_NAME_ACCUMULATE, PROPERTY_NAME_ACCUMULATE, 
				           getAccumulate(), Types.VARCHAR, 16 );

		// Save the set missing
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_SETMISSING, PROPERTY_NAME_SETMISSING, PROPERTY_NAME_SETMISSING, 
				           getSetMissing(), Types.VARCHAR, 16 );

		// Save the zero missing
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_ZEROMISS, PROPERTY_NAME_ZEROMISS, PROPERTY_NAME_ZEROMISS, 
				           getZeroMissing(), Types.VARCHAR, 16 );

		// Save the start date
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_START, PROPERTY_NAME_START, PROPERTY_NAME_START, 
				           getStartDate(), Types.VARCHAR, 16 );

		// Save the end date
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_END, PROPERTY_NAME_END, PROPERTY_NAME_END, 
				           getEndDate(), Types.VARCHAR, 16 );

		// Save the IntervalFormat
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_INTERVALFORMAT, PROPERTY_NAME_INTERVALFORMAT, PROPERTY_NAME_INTERVALFORMAT, 
				           getIntervalFormat(), Types.VARCHAR, 16 );

		// Create the materials to support the ID object list property
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, ID_VARIABLE_PROPERTY_NAME, ID_VARIABLE_PROPERTY_NAME, ID_VARIABLE_PROPERTY_NAME, 
				           "", Types.VARCHAR, 16 );
		// An empty placeholder property is written first, then the object list of ID columns,
		// which holds zero or one column.
		IColumn[] cols = null;
		if ( m_oIdColumn != null ) {
			cols = new IColumn[] { m_oIdColumn }; 
		} else {
			cols = new IColumn[] {};
		}
		saveObjectListPropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, ID_VARIABLE_PROPERTY_NAME, ID_VARIABLE_PROPERTY_NAME, ID_VARIABLE_PROPERTY_NAME,
				                     cols, 12, 16 );
	}
	
	/**
	 * Helper method to save FORECAST specific options to OMR.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void saveForecastPropertyOptionsToOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		// Save replace missing
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_REPLACEMISSING, PROPERTY_NAME_REPLACEMISSING, PROPERTY_NAME_REPLACEMISSING, 
				           isReplaceMissing() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );
		// Save estimate median
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_MEDIAN, PROPERTY_NAME_MEDIAN, PROPERTY_NAME_MEDIAN, 
				           isEstimateMedian() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );
		// Save use
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_USE, PROPERTY_NAME_USE, PROPERTY_NAME_USE, 
				           getUse(), Types.VARCHAR, 16 );
		// Save model
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_MODEL, PROPERTY_NAME_MODEL, PROPERTY_NAME_MODEL, 
				           getModelOption(), Types.VARCHAR, 16 );
		// Save select
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_SELECT, PROPERTY_NAME_SELECT, PROPERTY_NAME_SELECT, 
				           getModelSelection(), Types.VARCHAR, 16 );
		// Save transform
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_TRANSFORM, PROPERTY_NAME_TRANSFORM, PROPERTY_NAME_TRANSFORM, 
				           getTransform(), Types.VARCHAR, 16 );

		// Save alpha
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_ALPHA, PROPERTY_NAME_ALPHA, PROPERTY_NAME_ALPHA, 
				           Double.toString( getAlpha() ), Types.VARCHAR, 16 );
		// Save holdoutPercent
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_HOLDOUTPCT, PROPERTY_NAME_HOLDOUTPCT, PROPERTY_NAME_HOLDOUTPCT, 
				           Double.toString( getHoldoutPercent() ), Types.VARCHAR, 16 );
		// Save intermittent
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_INTERMITTENT, PROPERTY_NAME_INTERMITTENT, PROPERTY_NAME_INTERMITTENT, 
				           Double.toString( getIntermittent() ), Types.VARCHAR, 16 );
		// Save holdout
		savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_HOLDOUT, PROPERTY_NAME_HOLDOUT, PROPERTY_NAME_HOLDOUT, 
				           Integer.toString( getHoldout() ), Types.VARCHAR, 16 );

		// Create the materials to support the list of Forecast columns
		IColumn[] cols = null;
		// An empty forecast list is saved as an empty array. On load this falls back to "use all
		// candidate columns".
		if ( !getForecastColumns().isEmpty() ) {
			cols = (IColumn[])getForecastColumns().toArray( new IColumn[getForecastColumns().size()] ); 
		} else {
			cols = new IColumn[] {};
		}
		saveObjectListPropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, FORECAST_VARIABLE_PROPERTY_NAME, FORECAST_VARIABLE_PROPERTY_NAME, FORECAST_VARIABLE_PROPERTY_NAME,
				                     cols, 12, 16 );
	}
	
	/**
	 * Helper method to save print option properties.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void savePrintPropertyOptionsToOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		// Every known option is written out, with NO for unselected ones, so that clearing an
		// option overwrites any earlier YES.
		HashSet setOpts = new HashSet( m_lSelectedPrintOpts );
		for ( int iOption= 0; iOption < PRINTOPTIONS.length; iOption++ ) {
			String sOption = PRINTOPTIONS[iOption];
			boolean bYes = setOpts.contains( sOption );
			savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_PRINT, sOption, sOption, sOption, 
			        bYes ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );						        
		}
	}
	
	/**
	 * Helper method to save plot option properties.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void savePlotPropertyOptionsToOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		HashSet setOpts = new HashSet( m_lSelectedPlotOpts );
		for ( int iOption = 0; iOption < PLOTOPTIONS.length; iOption++ ) {
			String sOption = PLOTOPTIONS[iOption];
			boolean bYes = setOpts.contains( sOption );
			savePropertyToOMR( omr, mdoSelect, PROPERTY_SET_NAME_PLOT, sOption, sOption, sOption, 
					           bYes ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO, Types.VARCHAR, 0 );			           
		}
	}

	/**
	 * Helper method to save the HPF document information.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoStep - TransformationStep - The step parenting the HPF document
	 *                  that we shall persist.
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void saveHPFDocumentToOMR( OMRAdapter omr, TransformationStep mdoStep ) throws MdException, RemoteException {	
		// First, remove the existing HPF document
		List docs = mdoStep.getDocuments();
		for ( int i=0; i<docs.size(); i++ ) {
			Document metaDoc = (Document)docs.get( i );
			// Only the first document with the HPF text role is removed, and the loop breaks right
			// after the removal. Any further such documents stay in the list.
			if ( metaDoc.getTextRole().equals( TARGET_HPFDOCUMENT_TEXTROLE ) ) {
				docs.remove( i );
				break;
			}
		}
		
		IDocument oHPFDocument = getHPFDocument();
		if ( oHPFDocument==null )
			return;
		
		// Next, add the target document
		oHPFDocument.saveToOMR( omr );
		Document doc = (Document)omr.acquireOMRObject( oHPFDocument );
		doc.setTextRole( TARGET_HPFDOCUMENT_TEXTROLE );
		doc.setTextType( TARGET_HPFDOCUMENT_TEXTTYPE );
		doc.setURIType( TARGET_HPFDOCUMENT_URITYPE );
		// The document proxy may already be in the step's list, so it is added only when absent to
		// avoid a duplicate entry.
		if (!docs.contains(doc))
			docs.add(doc);		
	}
	
	/**
	* Implementor should update IDs for it's nested objects.
	* 
	* @param mapIDs A mapping between the IDs.
	*/
	public void updateIDs( Map mapIDs ) {
		super.updateIDs( mapIDs );
		if ( m_order != null )
			m_order.updateIDs( mapIDs );		
	}

	/**
	* Loads from the OMR, and sets the transform model
	* 
	* @param omr - The OMR interface object
	* @throws MdException Thrown from XML calls
	* @throws RemoteException Thrown from getRemoteObject() calls 
	*/
	public void loadFromOMR( OMRAdapter omr ) throws MdException, RemoteException {
		// Load generic transform info
		super.loadFromOMR( omr );

		// Cache frequently used metadata objects
		TransformationStep mdoStep = (TransformationStep)omr.acquireOMRObject( this );
		Select mdoSelect = (Select)getClassifierMapObject( omr );

		// Load the task options
		loadHPFPropertyOptionsFromOMR( omr, mdoSelect );
		loadIDPropertyOptionsFromOMR( omr, mdoSelect );
		loadForecastPropertyOptionsFromOMR( omr, mdoSelect );
		loadPrintPropertyOptionsFromOMR( omr, mdoSelect );
		loadPlotPropertyOptionsFromOMR( omr, mdoSelect );

		// Load the orderby clause
		OrderByClause mdoOrder = mdoSelect.getOrderByForSelect();
		if ( mdoOrder != null ) {
			setSortOrder( (ISorting)omr.acquireObject( mdoOrder ) );
		}
		
		// Load the HPF output document
		loadHPFDocumentFromOMR( omr, mdoStep );
		
		// Check for and clean up any old table references
		boolean bNeedCleanup = false;
		ITable [] aTables = getWorkTables();
		for ( int iTable = 0; iTable < aTables.length; iTable++ ) {
			ITable table = aTables[iTable];
			// A work table with zero columns marks the load as needing cleanup. Those tables are
			// removed, and the transform is flagged as changed so the next save persists the
			// removal.
			if ( table.getColumnCount() == 0 ) bNeedCleanup = true;
		}
		if ( bNeedCleanup ) {
			doCleanUpRecovery();
		}
		// Cleared only after all the setters above have run, since each setter's change event
		// marks the model as changed.
		setChanged( bNeedCleanup );
	}
	
	/**
	 * Removes output tables with no columns from the transform.
	 * 
	 * @return boolean <code>true</code> if clean up occured and the transform model needs to be
	 * resaved.
	 */
	protected boolean doCleanUpRecovery() {
		ITable [] aTables = getWorkTables();
		for ( int iTable = 0; iTable < aTables.length; iTable++ ) {
			ITable table = aTables[iTable];
			if ( table.getColumnCount() == 0 )
				removeDataTarget( table );
		}	
		return true;
	}
		
	/**
	 * Helper method to deal with null values in our int properties.
	 * 
	 * @param str
	 * @return int
	 */
	private int getInteger( String str ) {
		// Null or empty text reads as 0, not as the property's default. Other non-numeric text
		// throws NumberFormatException.
		if ( str==null || str.length() == 0 )
			return 0;
		return Integer.parseInt( str );
	}
	
	/**
	 * Helper method to load the task options from OMR.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void loadHPFPropertyOptionsFromOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		setLead( getInteger( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_LEAD, 
				Integer.toString( LEAD_DEFAULT ), 0 ) ) );

		setBack( getInteger( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_BACK, 
				Integer.toString( BACK_DEFAULT ), 0 ) ) );

		setSeasonality( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_SEASONALITY, 
				SEASONALITY_DEFAULT, 0 ) );
		
		// Any stored value other than "NO" (ignoring case) reads as true, including an empty
		// string.
		setSortedVariables( !( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_SORTNAMES, 
				DEFAULT_VALUE_NO, 0 ).equalsIgnoreCase( DEFAULT_VALUE_NO ) ) );

		setGreaterDetails( !( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_PRINTDETAILS, 
				DEFAULT_VALUE_NO, 0 ).equalsIgnoreCase( DEFAULT_VALUE_NO ) ) );
		
		setOutputWindow( !( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_HPF, PROPERTY_NAME_USEOUTPUTWINDOW, 
				DEFAULT_VALUE_NO, 0 ).equalsIgnoreCase( DEFAULT_VALUE_NO ) ) );

	}
	
	/**
	 * Helper method to load ID specific options from OMR.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void loadIDPropertyOptionsFromOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		setInterval( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_INTERVAL, 
				INTERVAL_DEFAULT, 0 ) );

		// setAccumulate rejects values outside IDOPTION_ACCUMULATES, including an empty string
		// that was saved.
		setAccumulate( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_ACCUMULATE, 
				ACCUMULATE_DEFAULT, 0 ) );

		setSetMissing( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_SETMISSING, 
				SETMISSING_DEFAULT, 0 ) );

		setZeroMissing( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_ZEROMISS, 
				ZEROMISS_DEFAULT, 0 ) );

		setStartDate( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_START, 
				START_DEFAULT, 0 ) );

		setEndDate( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_END, 
				END_DEFAULT, 0 ) );

		setIntervalFormat( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_INTERVALFORMAT, 
				INTERVALFORMAT_DEFAULT, 0 ) );

		setNotSorted( !( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, PROPERTY_NAME_NOTSORTED, 
				DEFAULT_VALUE_NO, 0 ).equalsIgnoreCase( DEFAULT_VALUE_NO ) ) );

		IPersistableObject [] aObjects = loadObjectListPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_ID, ID_VARIABLE_PROPERTY_NAME, 
				0 );
		
		IColumn idColumn = null;
		// The list is scanned from the end, so when several columns are stored, the last one
		// becomes the ID column.
		for ( int i=aObjects.length-1; i>=0; i-- ) {
			if ( aObjects[i] instanceof IColumn ) {
				idColumn = (IColumn)aObjects[i];
				break;
			}
		}
		setIdColumn( idColumn );
	}
	
	/**
	 * Helper method to load FORECAST specific options from OMR.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void loadForecastPropertyOptionsFromOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		setUse( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_USE, 
				USE_DEFAULT, 0 ) );
		
		setModelOption( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_MODEL, 
				MODEL_DEFAULT, 0 ) );
		
		setModelSelection( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_SELECT, 
				SELECT_DEFAULT, 0 ) );
		
		setTransform( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_TRANSFORM, 
				TRANSFORM_DEFAULT, 0 ) );
		
		// A stored value that does not parse as a double throws NumberFormatException. A parsed
		// value outside 0..1 is rejected by setAlpha.
		setAlpha( Double.parseDouble( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_ALPHA, 
				Double.toString( ALPHA_DEFAULT ), 0 ) ) );
		
		setHoldoutPercent( Double.parseDouble( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_HOLDOUTPCT, 
				Double.toString( HOLDOUTPCT_DEFAULT ), 0 ) ) );
		
		// setIntermittent rejects values of 1 or less, so a stored value such as 1.0 makes the
		// load throw.
		setIntermittent( Double.parseDouble( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_INTERMITTENT, 
				Double.toString( INTERMITTENT_DEFAULT ), 0 ) ) );
		
		setHoldout( getInteger( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_HOLDOUT, 
				Integer.toString( HOLDOUT_DEFAULT ), 0 ) ) );

		setReplaceMissing( !( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_REPLACEMISSING, 
				DEFAULT_VALUE_NO, 0 ).equalsIgnoreCase( DEFAULT_VALUE_NO ) ) );
		
		setEstimateMedian( !( loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, PROPERTY_NAME_MEDIAN, 
				DEFAULT_VALUE_NO, 0 ).equalsIgnoreCase( DEFAULT_VALUE_NO ) ) );
		
		// The list is cleared before loading so that reloading does not append duplicates. Each
		// add fires FORECAST_COLUMN_ADDED through ModelList.
		m_lForecastColumns.clear();
		IPersistableObject [] aObjects = loadObjectListPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_FORECAST, FORECAST_VARIABLE_PROPERTY_NAME, 
				0 );
		
		for ( int i=0; i<aObjects.length; i++ ) {
			if ( aObjects[i] instanceof IColumn ) {
				getForecastColumns().add( (IColumn)aObjects[i] );
			}
		}
	}
	
	/**
	 * Helper method to load print option properties.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void loadPrintPropertyOptionsFromOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		m_lSelectedPrintOpts.clear();
		for ( int iOption= 0; iOption < PRINTOPTIONS.length; iOption++ ) {
			String sOption = PRINTOPTIONS[iOption];
			String sValue = loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_PRINT, sOption, 
					DEFAULT_VALUE_NO, 0 );
			// Unlike the boolean options, this match is case-sensitive: a stored "no" counts as
			// selected.
			if ( !sValue.equals( DEFAULT_VALUE_NO ) )
				m_lSelectedPrintOpts.add( sOption );
		}
	}
	
	/**
	 * Helper method to load plot option properties.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoSelect - Select - The task property container
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void loadPlotPropertyOptionsFromOMR( OMRAdapter omr, Select mdoSelect ) throws MdException, RemoteException {
		m_lSelectedPlotOpts.clear();
		for ( int iOption= 0; iOption < PLOTOPTIONS.length; iOption++ ) {
			String sOption = PLOTOPTIONS[iOption];
			String sValue = loadPropertyFromOMR( omr, mdoSelect, PROPERTY_SET_NAME_PLOT, sOption, 
					DEFAULT_VALUE_NO, 0 );
			if ( !sValue.equals( DEFAULT_VALUE_NO ) )
				m_lSelectedPlotOpts.add( sOption );
		}
	}
	
	/**
	 * Helper method to load the HPF document information.
	 * 
	 * @param omr - OMRAdapter - The OMR interface object
	 * @param mdoStep - TransformationStep - The step parenting the HPF document
	 *                  that we shall load.
	 * @throws MdException Thrown from XML calls
	 * @throws RemoteException Thrown from getRemoteObject() calls 
	 */
	private void loadHPFDocumentFromOMR( OMRAdapter omr, TransformationStep mdoStep ) throws MdException, RemoteException{
		List docs = mdoStep.getDocuments();
		// Get the step's documents, requesting them again when the current list state is 0
		if(mdoStep.getDocuments(false).getState() == 0){
			docs = mdoStep.getDocuments(true);
		} else {
			docs = mdoStep.getDocuments(false);
		}
		// if the step is null we don't do anything
		if(mdoStep != null){
			for ( int i = 0; i < docs.size(); i++ ) {
				Document doc;
				if(((Document)docs.get( i )).getTextRole().equals(TARGET_HPFDOCUMENT_TEXTROLE)){
					doc=(Document)docs.get( i );
					//add the data target
					addDataTarget((IDocument)omr.acquireObject( doc ));
				}
			}
		}
	}

	/**
	 * Creates the mapping for the given feature map, reusing an existing mapping
	 * model object when one is already present in the model.
	 */
	protected IMapping createMapping( OMRAdapter omr, FeatureMap mdoFM ) throws MdException, RemoteException {
		// First, look in the model to see if it already exists based on FQID
		IOMRPersistable obj = (IPersistableObject)getModel().getObject( mdoFM.getFQID() );
		// A mapping already in the model under this FQID is reused, so each metadata mapping has a
		// single model object.
		if ( obj!=null && obj instanceof IMapping ) {
			return (IMapping)obj;
		} else {
			HPFMapping mapping = getModel().getObjectFactory().createHPFMapping( mdoFM.getFQID() );
			mapping.loadFromOMR( omr );
			return mapping;
		}
	}

	/**
	 * Submodels need to implement this method to clean up their subobjects' listeners.
	 * These are typically models included in the transform along with their associated
	 * views.  Don't call this method directly.
	 */
	public void dispose() {
		// Stop all listeners
		super.dispose();
		// Stop the sort model
		if ( m_order != null )
			m_order.dispose();
	}

	/**
	 * Submodels need to implement certain details of this method.  Especially if they
	 * have submodels.  Don't call this method directly.  Typically deals with deleted
	 * objects, but can be used to deal with other aspects as needed.
	 */
	public void delete() {
		super.delete();
		if ( m_order != null )
			m_order.delete();
	}

	/**
	 * Deletes the sort model and then this object from OMR.
	 *
	 * @param omr  The OMR machinery.
	 * @exception MdException
	 * @exception RemoteException
	 */
	public void deleteFromOMR( OMRAdapter omr ) throws MdException, RemoteException {
		// The sort model is deleted first, while this transform still refers to it.
		if ( m_order != null )
			m_order.deleteFromOMR( omr );
		super.deleteFromOMR( omr );
	}

	protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
		throws	CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
	{
		super.getGeneratedCode(codeSegment);
		// Base code is generated first, then the HPF-specific code is appended to the same
		// segment.
		HPFCodegen2 cg = new HPFCodegen2(this);
		cg.getGeneratedCode(codeSegment);
		return codeSegment;
	}
	

	/**
	* Returns whether the user can add tables to the transform by using the "Add Targert Tables" 
	* menu option.
	*
	* @return true if the tables can be added to target.
	*/
	public boolean isAddWorkTableAvailable() {
		return false;
	}	
	
	/**
	 * Returns true if the transform is complete and forecast columns are available.
	 */
	public boolean isComplete() {
		return super.isComplete() && areForecastColumnsAvailable();
	}

	/**
	 * Returns the reasons the transform is incomplete, including missing forecast columns.
	 */
	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();
		if ( !areForecastColumnsAvailable() )
			lReasons.add( RB.getStringResource( "HPFTransformModel.ReasonIncomplete.NoForecastColumns.txt" ) ); //$NON-NLS-1$
		return lReasons;		
	}
	
	/**
	 * Checks to see if any selected forecast variables remain.  Since the transform 
	 * references both source columns and derived columns ("_TIME_"), we can have a 
	 * problem when the source table changes, and we need to logically check both sides.
	 * 
	 * @return boolean - true if forecast columns exist
	 */
	private boolean areForecastColumnsAvailable() {
		List forecastVarsList1 = getForecastColumns();
		// A copy is made so that retainAll below cannot alter the live forecast list.
		List forecastVarsList = new ArrayList(forecastVarsList1);
		List possibleForecastColumns = getPossibleForecastColumns();
		// if no forecast columns are selected, use the possible forecast columns
		if ( forecastVarsList==null || (forecastVarsList.isEmpty() && possibleForecastColumns!=null ) ) {
			forecastVarsList = possibleForecastColumns;
		} else {
			// need to make sure that we don't have forecast columns that aren't found in possibleForecastColumns
			if ( possibleForecastColumns != null )
				forecastVarsList.retainAll( possibleForecastColumns );
			if ( forecastVarsList.isEmpty() )
				forecastVarsList = possibleForecastColumns;
		}
		if ( forecastVarsList == null || forecastVarsList.isEmpty() )
			return false;
		else
			return true;
	}

	/**
	 * UndoableEdit class to handle changes to Lead value.
	 */
	private class SetLeadUndoable extends AbstractUndoableEdit {

		/** The old Lead value. */
		private int m_iOldLead;
		/** The new Lead value. */
		private int m_iNewLead;
		
		/**
		* Creates the undoable edit object.
		*
		* @param iOldLead The old Lead value
		* @param iNewLead The new Lead value
		*/
		public SetLeadUndoable(int iOldLead, int iNewLead) {
			m_iOldLead = iOldLead;
			m_iNewLead = iNewLead;
		}

		/**
		 * Instructs the transformation to undo the lead change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setLead( m_iOldLead );
		}

		/**
		 * Instructs the transformation to redo the lead change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setLead( m_iNewLead );
		}
	}

	/**
	 * UndoableEdit class to handle changes to Back value.
	 */
	private class SetBackUndoable extends AbstractUndoableEdit {

		/** The old Back value. */
		private int m_iOldBack;
		/** The new Back value. */
		private int m_iNewBack;
		
		/**
		* Creates the undoable edit object.
		*
		* @param iOldBack The old Back value
		* @param iNewBack The new Back value
		*/
		public SetBackUndoable(int iOldBack, int iNewBack) {
			m_iOldBack = iOldBack;
			m_iNewBack = iNewBack;
		}

		/**
		 * Instructs the transformation to undo the back change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setBack( m_iOldBack );
		}

		/**
		 * Instructs the transformation to redo the back change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setBack( m_iNewBack );
		}
	}

	/**
	 * UndoableEdit class to handle changes to Seasonality value.
	 */
	private class SetSeasonalityUndoable extends AbstractUndoableEdit {

		/** The old seasonality value. */
		private String m_sOldSeasonality;
		/** The new seasonality value. */
		private String m_sNewSeasonality;
		/**
		* Creates the undoable edit object.
		*
		* @param sOldSeasonality The old seasonality value
		* @param sNewSeasonality The new seasonality value
		*/
		public SetSeasonalityUndoable(String sOldSeasonality, String sNewSeasonality) {
			m_sOldSeasonality = sOldSeasonality;
			m_sNewSeasonality = sNewSeasonality;
		}

		/**
		 * Instructs the transformation to undo the seasonality change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setSeasonality( m_sOldSeasonality );
		}

		/**
		 * Instructs the transformation to redo the seasonality change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setSeasonality( m_sNewSeasonality );
		}
	}

	/**
	 * UndoableEdit class to handle changes to SortedVariables value.
	 */
	private class SetSortedVariablesUndoable extends AbstractUndoableEdit {

		/** The old SortedVariables value. */
		private boolean m_bOldSortedVariables;
		/** The new SortedVariables value. */
		private boolean m_bNewSortedVariables;
		
		/**
		* Creates the undoable edit object.
		*
		* @param bOldSortedVariables The old SortedVariables value
		* @param bNewSortedVariables The new SortedVariables value
		*/
		public SetSortedVariablesUndoable(boolean bOldSortedVariables, boolean bNewSortedVariables) {
			m_bOldSortedVariables = bOldSortedVariables;
			m_bNewSortedVariables = bNewSortedVariables;
		}

		/**
		 * Instructs the transformation to undo the sorted Variables change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setSortedVariables( m_bOldSortedVariables );
		}

		/**
		 * Instructs the transformation to redo the sorted Variables change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setSortedVariables( m_bNewSortedVariables );
		}
	}

	/**
	 * UndoableEdit class to handle changes to GreaterDetails value.
	 */
	private class SetGreaterDetailsUndoable extends AbstractUndoableEdit {

		/** The old GreaterDetails value. */
		private boolean m_bOldGreaterDetails;
		/** The new GreaterDetails value. */
		private boolean m_bNewGreaterDetails;
		
		/**
		* Creates the undoable edit object.
		*
		* @param bOldGreaterDetails The old GreaterDetails value
		* @param bNewGreaterDetails The new GreaterDetails value
		*/
		public SetGreaterDetailsUndoable(boolean bOldGreaterDetails, boolean bNewGreaterDetails) {
			m_bOldGreaterDetails = bOldGreaterDetails;
			m_bNewGreaterDetails = bNewGreaterDetails;
		}

		/**
		 * Instructs the transformation to undo the greater details change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setGreaterDetails( m_bOldGreaterDetails );
		}

		/**
		 * Instructs the transformation to redo the greater details change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setGreaterDetails( m_bNewGreaterDetails );
		}
	}

	/**
	 * UndoableEdit class to handle changes to OutputWindow value.
	 */
	private class SetOutputWindowUndoable extends AbstractUndoableEdit {

		/** The old OutputWindow value. */
		private boolean m_bOldOutputWindow;
		/** The new OutputWindow value. */
		private boolean m_bNewOutputWindow;
		
		/**
		* Creates the undoable edit object.
		*
		* @param bOldOutputWindow The old OutputWindow value
		* @param bNewOutputWindow The new OutputWindow value
		*/
		public SetOutputWindowUndoable(boolean bOldOutputWindow, boolean bNewOutputWindow) {
			m_bOldOutputWindow = bOldOutputWindow;
			m_bNewOutputWindow = bNewOutputWindow;
		}

		/**
		 * Instructs the transformation to undo the output window change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setOutputWindow( m_bOldOutputWindow );
		}

		/**
		 * Instructs the transformation to redo the output window change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setOutputWindow( m_bNewOutputWindow );
		}
	}

	/**
	 * UndoableEdit class to handle changes to IDColumn value.
	 */
	private class SetIdColumnUndoable extends AbstractUndoableEdit {

		/** The old IDColumn value. */
		private IColumn m_oOldIdColumn;
		/** The new IDColumn value. */
		private IColumn m_oNewIdColumn;
		
		/**
		* Creates the undoable edit object.
		*
		* @param oOldIdColumn The old IDColumn value
		* @param oNewIdColumn The new IDColumn value
		*/
		public SetIdColumnUndoable(IColumn oOldIdColumn, IColumn oNewIdColumn) {
			m_oOldIdColumn = oOldIdColumn;
			m_oNewIdColumn = oNewIdColumn;
		}

		/**
		 * Instructs the transformation to undo the IDColumn change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setIdColumn( m_oOldIdColumn );
		}

		/**
		 * Instructs the transformation to redo the IDColumn change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setIdColumn( m_oNewIdColumn );
		}
		
		public void die() {
			super.die();
			m_oNewIdColumn = null;
			m_oOldIdColumn = null;
		}		

	}

	
	/**
	 * UndoableEdit class to handle changes to NotSorted value.
	 */
	private class SetNotSortedUndoable extends AbstractUndoableEdit {

		/** The old NotSorted value. */
		private boolean m_bOldNotSorted;
		/** The new NotSorted value. */
		private boolean m_bNewNotSorted;
		
		/**
		* Creates the undoable edit object.
		*
		* @param bOldNotSorted The old NotSorted value
		* @param bNewNotSorted The new NotSorted value
		*/
		public SetNotSortedUndoable(boolean bOldNotSorted, boolean bNewNotSorted) {
			m_bOldNotSorted = bOldNotSorted;
			m_bNewNotSorted = bNewNotSorted;
		}

		/**
		 * Instructs the transformation to undo the NotSorted change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setNotSorted( m_bOldNotSorted );
		}

		/**
		 * Instructs the transformation to redo the NotSorted change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setNotSorted( m_bNewNotSorted );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to Interval value.
	 */
	private class SetIntervalUndoable extends AbstractUndoableEdit {

		/** The old Interval value. */
		private String m_sOldInterval;
		/** The new Interval value. */
		private String m_sNewInterval;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldInterval The old Interval value
		* @param sNewInterval The new Interval value
		*/
		public SetIntervalUndoable(String sOldInterval, String sNewInterval) {
			m_sOldInterval = sOldInterval;
			m_sNewInterval = sNewInterval;
		}

		/**
		 * Instructs the transformation to undo the Interval change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setInterval( m_sOldInterval );
		}

		/**
		 * Instructs the transformation to redo the Interval change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setInterval( m_sNewInterval );
		}
	}
	
	/**
	 * UndoableEdit class to handle changes to Accumulate value.
	 */
	private class SetAccumulateUndoable extends AbstractUndoableEdit {

		/** The old Accumulate value. */
		private String m_sOldAccumulate;
		/** The new Accumulate value. */
		private String m_sNewAccumulate;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldAccumulate The old Accumulate value
		* @param sNewAccumulate The new Accumulate value
		*/
		public SetAccumulateUndoable(String sOldAccumulate, String sNewAccumulate) {
			m_sOldAccumulate = sOldAccumulate;
			m_sNewAccumulate = sNewAccumulate;
		}

		/**
		 * Instructs the transformation to undo the Accumulate change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setAccumulate( m_sOldAccumulate );
		}

		/**
		 * Instructs the transformation to redo the Accumulate change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setAccumulate( m_sNewAccumulate );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to SetMissing value.
	 */
	private class SetSetMissingUndoable extends AbstractUndoableEdit {

		/** The old SetMissing value. */
		private String m_sOldSetMissing;
		/** The new SetMissing value. */
		private String m_sNewSetMissing;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldSetMissing The old SetMissing value
		* @param sNewSetMissing The new SetMissing value
		*/
		public SetSetMissingUndoable(String sOldSetMissing, String sNewSetMissing) {
			m_sOldSetMissing = sOldSetMissing;
			m_sNewSetMissing = sNewSetMissing;
		}

		/**
		 * Instructs the transformation to undo the SetMissing change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setSetMissing( m_sOldSetMissing );
		}

		/**
		 * Instructs the transformation to redo the SetMissing change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setSetMissing( m_sNewSetMissing );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to ZeroMissing value.
	 */
	private class SetZeroMissingUndoable extends AbstractUndoableEdit {

		/** The old ZeroMissing value. */
		private String m_sOldZeroMissing;
		/** The new ZeroMissing value. */
		private String m_sNewZeroMissing;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldZeroMissing The old ZeroMissing value
		* @param sNewZeroMissing The new ZeroMissing value
		*/
		public SetZeroMissingUndoable(String sOldZeroMissing, String sNewZeroMissing) {
			m_sOldZeroMissing = sOldZeroMissing;
			m_sNewZeroMissing = sNewZeroMissing;
		}

		/**
		 * Instructs the transformation to undo the ZeroMissing change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setZeroMissing( m_sOldZeroMissing );
		}

		/**
		 * Instructs the transformation to redo the ZeroMissing change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setZeroMissing( m_sNewZeroMissing );
		}
	}

	/**
	 * UndoableEdit class to handle changes to startDate value.
	 */
	private class SetStartDateUndoable extends AbstractUndoableEdit {

		/** The old StartDate value. */
		private String m_sOldStartDate;
		/** The new StartDate value. */
		private String m_sNewStartDate;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldStartDate The old StartDate value
		* @param sNewStartDate The new StartDate value
		*/
		public SetStartDateUndoable(String sOldStartDate, String sNewStartDate) {
			m_sOldStartDate = sOldStartDate;
			m_sNewStartDate = sNewStartDate;
		}

		/**
		 * Instructs the transformation to undo the StartDate change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setStartDate( m_sOldStartDate );
		}

		/**
		 * Instructs the transformation to redo the StartDate change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setStartDate( m_sNewStartDate );
		}
	}

	/**
	 * UndoableEdit class to handle changes to EndDate value.
	 */
	private class SetEndDateUndoable extends AbstractUndoableEdit {

		/** The old EndDate value. */
		private String m_sOldEndDate;
		/** The new EndDate value. */
		private String m_sNewEndDate;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldEndDate The old EndDate value
		* @param sNewEndDate The new EndDate value
		*/
		public SetEndDateUndoable(String sOldEndDate, String sNewEndDate) {
			m_sOldEndDate = sOldEndDate;
			m_sNewEndDate = sNewEndDate;
		}

		/**
		 * Instructs the transformation to undo the EndDate change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setEndDate( m_sOldEndDate );
		}

		/**
		 * Instructs the transformation to redo the EndDate change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setEndDate( m_sNewEndDate );
		}
	}

	/**
	 * UndoableEdit class to handle changes to Use value.
	 */
	private class SetUseUndoable extends AbstractUndoableEdit {

		/** The old Use value. */
		private String m_sOldUse;
		/** The new Use value. */
		private String m_sNewUse;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldUse The old Use value
		* @param sNewUse The new Use value
		*/
		public SetUseUndoable(String sOldUse, String sNewUse) {
			m_sOldUse = sOldUse;
			m_sNewUse = sNewUse;
		}

		/**
		 * Instructs the transformation to undo the Use change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setUse( m_sOldUse );
		}

		/**
		 * Instructs the transformation to redo the Use change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setUse( m_sNewUse );
		}
	}

	/**
	 * UndoableEdit class to handle changes to IntervalFormat value.
	 */
	private class SetIntervalFormatUndoable extends AbstractUndoableEdit {

		/** The old IntervalFormat value. */
		private String m_sOldIntervalFormat;
		/** The new IntervalFormat value. */
		private String m_sNewIntervalFormat;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldIntervalFormat The old IntervalFormat value
		* @param sNewIntervalFormat The new IntervalFormat value
		*/
		public SetIntervalFormatUndoable(String sOldIntervalFormat, String sNewIntervalFormat) {
			m_sOldIntervalFormat = sOldIntervalFormat;
			m_sNewIntervalFormat = sNewIntervalFormat;
		}

		/**
		 * Instructs the transformation to undo the IntervalFormat change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setIntervalFormat( m_sOldIntervalFormat );
		}

		/**
		 * Instructs the transformation to redo the IntervalFormat change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setIntervalFormat( m_sNewIntervalFormat );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to Model value.
	 */
	private class SetModelUndoable extends AbstractUndoableEdit {

		/** The old Model value. */
		private String m_sOldModel;
		/** The new Model value. */
		private String m_sNewModel;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldModel The old Model value
		* @param sNewModel The new Model value
		*/
		public SetModelUndoable(String sOldModel, String sNewModel) {
			m_sOldModel = sOldModel;
			m_sNewModel = sNewModel;
		}

		/**
		 * Instructs the transformation to undo the Model change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setModelOption( m_sOldModel );
		}

		/**
		 * Instructs the transformation to redo the Model change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setModelOption( m_sNewModel );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to ModelSelection value.
	 */
	private class SetModelSelectionUndoable extends AbstractUndoableEdit {

		/** The old ModelSelection value. */
		private String m_sOldModelSelection;
		/** The new ModelSelection value. */
		private String m_sNewModelSelection;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldModelSelection The old ModelSelection value
		* @param sNewModelSelection The new ModelSelection value
		*/
		public SetModelSelectionUndoable(String sOldModelSelection, String sNewModelSelection) {
			m_sOldModelSelection = sOldModelSelection;
			m_sNewModelSelection = sNewModelSelection;
		}

		/**
		 * Instructs the transformation to undo the ModelSelection change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setModelSelection( m_sOldModelSelection );
		}

		/**
		 * Instructs the transformation to redo the ModelSelection change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setModelSelection( m_sNewModelSelection );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to Transform value.
	 */
	private class SetTransformUndoable extends AbstractUndoableEdit {

		/** The old Transform value. */
		private String m_sOldTransform;
		/** The new Transform value. */
		private String m_sNewTransform;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOldTransform The old Transform value
		* @param sNewTransform The new Transform value
		*/
		public SetTransformUndoable(String sOldTransform, String sNewTransform) {
			m_sOldTransform = sOldTransform;
			m_sNewTransform = sNewTransform;
		}

		/**
		 * Instructs the transformation to undo the Transform change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setTransform( m_sOldTransform );
		}

		/**
		 * Instructs the transformation to redo the Transform change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setTransform( m_sNewTransform );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to ReplaceMissing value.
	 */
	private class SetReplaceMissingUndoable extends AbstractUndoableEdit {

		/** The old ReplaceMissing value. */
		private boolean m_bOldReplaceMissing;
		/** The new ReplaceMissing value. */
		private boolean m_bNewReplaceMissing;
		
		/**
		* Creates the undoable edit object.
		*
		* @param bOldReplaceMissing The old ReplaceMissing value
		* @param bNewReplaceMissing The new ReplaceMissing value
		*/
		public SetReplaceMissingUndoable(boolean bOldReplaceMissing, boolean bNewReplaceMissing) {
			m_bOldReplaceMissing = bOldReplaceMissing;
			m_bNewReplaceMissing = bNewReplaceMissing;
		}

		/**
		 * Instructs the transformation to undo the ReplaceMissing change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setReplaceMissing( m_bOldReplaceMissing );
		}

		/**
		 * Instructs the transformation to redo the ReplaceMissing change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setReplaceMissing( m_bNewReplaceMissing );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to EstimateMedian value.
	 */
	private class SetEstimateMedianUndoable extends AbstractUndoableEdit {

		/** The old EstimateMedian value. */
		private boolean m_bOldEstimateMedian;
		/** The new EstimateMedian value. */
		private boolean m_bNewEstimateMedian;
		
		/**
		* Creates the undoable edit object.
		*
		* @param bOldEstimateMedian The old EstimateMedian value
		* @param bNewEstimateMedian The new EstimateMedian value
		*/
		public SetEstimateMedianUndoable(boolean bOldEstimateMedian, boolean bNewEstimateMedian) {
			m_bOldEstimateMedian = bOldEstimateMedian;
			m_bNewEstimateMedian = bNewEstimateMedian;
		}

		/**
		 * Instructs the transformation to undo the EstimateMedian change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setEstimateMedian( m_bOldEstimateMedian );
		}

		/**
		 * Instructs the transformation to redo the EstimateMedian change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setEstimateMedian( m_bNewEstimateMedian );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to Alpha value.
	 */
	private class SetAlphaUndoable extends AbstractUndoableEdit {

		/** The old Alpha value. */
		private double m_dOldAlpha;
		/** The new Alpha value. */
		private double m_dNewAlpha;
		
		/**
		* Creates the undoable edit object.
		*
		* @param dOldAlpha The old Alpha value
		* @param dNewAlpha The new Alpha value
		*/
		public SetAlphaUndoable(double dOldAlpha, double dNewAlpha) {
			m_dOldAlpha = dOldAlpha;
			m_dNewAlpha = dNewAlpha;
		}

		/**
		 * Instructs the transformation to undo the Alpha change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setAlpha( m_dOldAlpha );
		}

		/**
		 * Instructs the transformation to redo the Alpha change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setAlpha( m_dNewAlpha );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to HoldoutPercent value.
	 */
	private class SetHoldoutPercentUndoable extends AbstractUndoableEdit {

		/** The old HoldoutPercent value. */
		private double m_dOldHoldoutPercent;
		/** The new HoldoutPercent value. */
		private double m_dNewHoldoutPercent;
		
		/**
		* Creates the undoable edit object.
		*
		* @param dOldHoldoutPercent The old HoldoutPercent value
		* @param dNewHoldoutPercent The new HoldoutPercent value
		*/
		public SetHoldoutPercentUndoable(double dOldHoldoutPercent, double dNewHoldoutPercent) {
			m_dOldHoldoutPercent = dOldHoldoutPercent;
			m_dNewHoldoutPercent = dNewHoldoutPercent;
		}

		/**
		 * Instructs the transformation to undo the HoldoutPercent change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setHoldoutPercent( m_dOldHoldoutPercent );
		}

		/**
		 * Instructs the transformation to redo the HoldoutPercent change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setHoldoutPercent( m_dNewHoldoutPercent );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to Intermittent value.
	 */
	private class SetIntermittentUndoable extends AbstractUndoableEdit {

		/** The old Intermittent value. */
		private double m_dOldIntermittent;
		/** The new Intermittent value. */
		private double m_dNewIntermittent;
		
		/**
		* Creates the undoable edit object.
		*
		* @param dOldIntermittent The old Intermittent value
		* @param dNewIntermittent The new Intermittent value
		*/
		public SetIntermittentUndoable(double dOldIntermittent, double dNewIntermittent) {
			m_dOldIntermittent = dOldIntermittent;
			m_dNewIntermittent = dNewIntermittent;
		}

		/**
		 * Instructs the transformation to undo the Intermittent change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setIntermittent( m_dOldIntermittent );
		}

		/**
		 * Instructs the transformation to redo the Intermittent change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setIntermittent( m_dNewIntermittent );
		}
	}

	
	/**
	 * UndoableEdit class to handle changes to Holdout value.
	 */
	private class SetHoldoutUndoable extends AbstractUndoableEdit {

		/** The old Holdout value. */
		private int m_iOldHoldout;
		/** The new Holdout value. */
		private int m_iNewHoldout;
		
		/**
		* Creates the undoable edit object.
		*
		* @param iOldHoldout The old Holdout value
		* @param iNewHoldout The new Holdout value
		*/
		public SetHoldoutUndoable(int iOldHoldout, int iNewHoldout) {
			m_iOldHoldout = iOldHoldout;
			m_iNewHoldout = iNewHoldout;
		}

		/**
		 * Instructs the transformation to undo the Holdout change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setHoldout( m_iOldHoldout );
		}

		/**
		 * Instructs the transformation to redo the Holdout change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setHoldout( m_iNewHoldout );
		}
	}

	
	private class SetSortOrderChangedUndoable extends AbstractUndoableEdit {
		
		private ISorting 	m_oldSortOrder;
		private ISorting 	m_newSortOrder;

		/**
		 * Constructor.
		 * @param oldSortOrder
		 * @param newSortOrder
		 */
		public SetSortOrderChangedUndoable( ISorting oldSortOrder, ISorting newSortOrder ) {
			super();
			m_oldSortOrder = oldSortOrder;
			m_newSortOrder = newSortOrder;
		}
		/* (non-Javadoc)
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.setSortOrder( m_oldSortOrder );
		}

		/* (non-Javadoc)
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.setSortOrder( m_newSortOrder );
		}
		/* (non-Javadoc)
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			m_newSortOrder = null;
			m_oldSortOrder = null;
		}

		
	}	

	/**
	 * UndoableEdit class to handle changes adding print options.
	 */
	private class AddPrintOptionUndoable extends AbstractUndoableEdit {

		/** The print option. */
		private String m_sOption;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOption The print option
		*/
		public AddPrintOptionUndoable( String sOption ) {
			m_sOption = sOption;
		}

		/**
		 * Instructs the transformation to undo the add print option change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.removePrintOption( m_sOption );
		}

		/**
		 * Instructs the transformation to redo the add print option change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.addPrintOption( m_sOption );
		}
	}

	/**
	 * UndoableEdit class to handle changes removing print options.
	 */
	private class RemovePrintOptionUndoable extends AbstractUndoableEdit {

		/** The print option. */
		private String m_sOption;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOption The print option
		*/
		public RemovePrintOptionUndoable( String sOption ) {
			m_sOption = sOption;
		}

		/**
		 * Instructs the transformation to undo the remove print option change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.addPrintOption( m_sOption );
		}

		/**
		 * Instructs the transformation to redo the remove print option change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.removePrintOption( m_sOption );
		}
	}

	/**
	 * UndoableEdit class to handle changes adding plot options.
	 */
	private class AddPlotOptionUndoable extends AbstractUndoableEdit {

		/** The plot option. */
		private String m_sOption;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOption The plot option
		*/
		public AddPlotOptionUndoable( String sOption ) {
			m_sOption = sOption;
		}

		/**
		 * Instructs the transformation to undo the add plot option change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.removePlotOption( m_sOption );
		}

		/**
		 * Instructs the transformation to redo the add plot option change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.addPlotOption( m_sOption );
		}
	}

	/**
	 * UndoableEdit class to handle changes removing plot options.
	 */
	private class RemovePlotOptionUndoable extends AbstractUndoableEdit {

		/** The remove plot option. */
		private String m_sOption;
		
		/**
		* Creates the undoable edit object.
		*
		* @param sOption The plot option
		*/
		public RemovePlotOptionUndoable( String sOption ) {
			m_sOption = sOption;
		}

		/**
		 * Instructs the transformation to undo the remove plot option change.
		 */
		public void undo() {
			super.undo();
			HPFTransformModel.this.addPlotOption( m_sOption );
		}

		/**
		 * Instructs the transformation to redo the remove plot option change.
		 */
		public void redo() {
			super.redo();
			HPFTransformModel.this.removePlotOption( m_sOption );
		}
	}
	
	/**
	 * When the transform is copy and pasted we need to make sure the pasted document does not belong to this transform.
	 * In order to achieve this we create a new results document and assign it to the transform.
	 * @return List
	 */
	public List<IObject> pasteAction() throws MdException, RemoteException{
		// When a copy is pasted, the copied results document is replaced by a new one with a
		// unique name, so the copy never shares the original's output file.
		List<IObject> lst = new ArrayList<IObject>(super.pasteAction());
		IDocument oDocument = getHPFDocument();
		if ( oDocument != null ) {
			removeDataTarget( oDocument );
			String sDocumentName = WsMetadataNameUtil.getUniqueNameForType( "Document", //$NON-NLS-1$
			MessageFormat.format( RB.getStringResource("HPFTransformModel.DocumentNameCopy.txt"), oDocument.getName() ));
			oDocument = createHPFDocument( sDocumentName );
			addDataTarget( oDocument );
			lst.add(oDocument);
		}			
	 	return lst;	
	}
}
