/*
 * Holds the tunable limits, flags and timeouts that govern query work, one private field per
 * setting, each starting from a DEFAULT_ constant or a literal. The Properties constructor
 * resolves each setting by its APP_PROPERTY_ key through the setup...Property helpers. Each helper
 * falls back to the field's current value when the key is absent or unparsable, and records the
 * resolved value in a name-keyed map that get(String) exposes. The copy constructor duplicates
 * settings field by field and shares the data source and error handler references.
 * getFastSocketTimeout chooses between the two socket timeouts by the responsive-user flag.
 */
package com.ralnoro.bidata.query.limit;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Represents configurable query limits, including:
 *     - Maximum size, in cells, of the results that may be produced by any query
 *     - A reference to a data source.
 *     - A reference to an error handler.
 */
public class QueryLimits
{
    /**
     * These constants serve as field initializers. The Properties constructor passes each field's
     * current value as the fallback, so changing a constant here changes both the no-argument
     * default and the value used when a property is missing or unparsable.
     */
    public static final long DEFAULT_ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN = 1000000;
    public static final boolean DEFAULT_DEBUG_SERVER_STACK_TRACE = false;
    /**
     * Default for _maxCellsProduced. setMaxCellsProduced discards zero and negative arguments, so
     * this value stays in place unless a positive replacement arrives.
     */
    public static final long DEFAULT_MAX_CELLS_PRODUCED = 250000;
    public static final int DEFAULT_DETAIL_TABLE_SORT_RESULT_LIMIT = 50000;
    public static final int DEFAULT_MAX_CHAR_LENGTH_FOR_CONSTANTS = 60;
    public static final int DEFAULT_SCATTER_PLOT_LIMIT_ON_GROUP_BY = 3000;
    public static final boolean DEFAULT_EXCEL_EXPORT = false;
    /**
     * This constant lacks the DEFAULT_ prefix, but it plays the same role: it initializes
     * _maxParallelCountDistinctOperations, which a property can then override.
     */
    public static final int MAX_PARALLEL_COUNT_DISTINCT_OPERATIONS = 30;
    public static final double DEFAULT_COMPARISON_EPSILON = 1.0e-12;
    /**
     * Neither this -1 nor DEFAULT_DISTINCT_COUNT_SERVER_LIMIT gets special handling in this class.
     * getDistinctCountDataPanelLimit and getDistinctCountServerLimit return the stored value, so
     * callers receive -1 as is.
     */
    public static final int DEFAULT_CARDINALITY_SHOWN_ON_CLIENT = -1;
    public static final int DEFAULT_MAX_PERIOD_CALCULATIONS = 800;
    public static final int DEFAULT_MAX_INTERNAL_RANK_CARDINALITY = 3000;
    public static final int DEFAULT_MAX_INTERNAL_FILTER_CROSSING_CARDINALITY = 3000;
    /**
     * The doubled DEFAULT_ is part of the name: this is the default for
     * _defaultStringExpressionResultLength, which starts at 200.
     */
    public static final int DEFAULT_DEFAULT_STRING_EXPRESSION_RESULT_LENGTH = 200;
    /**
     * Zero is the starting value for both group-by temp-table cardinality limits. This class
     * stores and returns it without interpreting it.
     */
    public static final int DEFAULT_CARDINALITY_LIMIT_FOR_GROUP_BY_TEMP_TABLE = 0;
    public static final int DEFAULT_CARDINALITY_LIMIT_FOR_GROUP_BY_COUNT_DISTINCT_TEMP_TABLE = 0;
    /**
     * Besides the category limit, this constant also initializes
     * _cardinalityLimitOnGroupByForEstimate and _normalRankCardinalityServerLimit. All three start
     * at 50000 but can later diverge.
     */
    public static final int DEFAULT_CATEGORY_CARDINALITY_SERVER_LIMIT = 50000;
    /**
     * Only the initializer and setExtendedSearchCardinalityLimitOnGroupBy use this default; no
     * application property overrides it.
     */
    public static final int DEFAULT_EXTENDED_SEARCH_CARDINALITY_LIMIT_ON_GROUP_BY = 5000000;
    public static final int DEFAULT_DISTINCT_COUNT_SERVER_LIMIT = -1;
    public static final boolean DEFAULT_RANK_BEFORE_DRILL = false;
    public static final boolean DEFAULT_SUPPORT_MULTIPLE_TIMEFRAMES_IN_PERIOD_CALCULATIONS = false;
    /**
     * The page size (50000) and the maximum page size (500000) are separate fields read from
     * separate keys.
     */
    public static final int DEFAULT_DETAIL_PAGE_SIZE = 50000;
    public static final int DEFAULT_MAX_DETAIL_PAGE_SIZE = 500000;
    /**
     * getSummaryServerRowLimit falls back to this constant whenever the stored limit is zero or
     * negative, at any time and not only at construction.
     */
    public static final int DEFAULT_SUMMARY_SERVER_ROW_LIMIT = 50000;
    /**
     * With these defaults, getFastSocketTimeout returns 60000 while a responsive user is attached
     * and 180000 otherwise.
     */
    public static final int DEFAULT_SOCKET_TIMEOUT = 180000;
    public static final int DEFAULT_RESPONSIVE_USER_FAST_SOCKET_TIMEOUT = 60000;
    public static final int DEFAULT_MAX_SPARK_TABLES = 300;
    public static final String DEFAULT_GENERATED_NAME_PREFIX = "_va_";
    public static final boolean DEFAULT_REMOVE_MAX_ROWS_BEHAVIOR_TRUNCATE = false;
    /**
     * Initial value of _uniqueString. setUniqueString ignores null arguments, so the field never
     * loses a value to a null assignment.
     */
    public static final String DEFAULT_UNIQUE_STRING = "[vad:uQIa%]";
    public static final boolean DEFAULT_CHECK_CARDINALITY_WITHIN_QUERY = true;
    public static final int DEFAULT_EVENT_LEVEL_LIMIT = 100;
    public static final int DEFAULT_FORECAST_DATA_LIMIT = 10000;
    public static final int DEFAULT_TEXT_ROW_LIMIT = 10000000;
    /**
     * 32 * 1024 is evaluated at compile time to 32768.
     */
    public static final int DEFAULT_TEXT_WIDTH_LIMIT = 32 * 1024;
    public static final int DEFAULT_TEXT_DOCUMENT_TRUNCATION_LENGTH = 250;
    public static final int DEFAULT_TEXT_DOCUMENT_CUTOFF_NUM_STD_DEV = 1;
    /**
     * Declared long, matching the long field and the long parser used for its key; the other text
     * limits are ints.
     */
    public static final long DEFAULT_TEXT_TERM_LIMIT = 100L;
    public static final int DEFAULT_MODELING_CLASS_CARDINALITY_LIMIT = 2048;
    public static final int DEFAULT_MODELING_GROUP_BY_CARDINALITY_LIMIT = 1024;
    /**
     * 10485760 equals 10 * 1024 * 1024. The Properties constructor accepts an override under
     * either of two key spellings, and the key that starts with a lower-case letter wins when both
     * are present.
     */
    public static final long DEFAULT_MIDTIER_ALLOCATION_BYTE_LIMIT = 10485760L;
    public static final int DEFAULT_INFLUENCE_WARNING_THRESHOLD = 15;
    /**
     * Declared among the constants but an ordinary instance field. Its key,
     * APP_PROPERTY_FORECAST_DATA_LIMIT, is built from UNSEEDED_PREFIX.
     */
    private int _forecastDataLimit = DEFAULT_FORECAST_DATA_LIMIT;
    /**
     * -60 * 30 evaluates to -1800. The value is stored and returned with no sign check anywhere in
     * this class.
     */
    public static final int DEFAULT_TEMP_TABLE_LIFETIME = -60 * 30;

    private boolean _debugServerStackTrace = DEFAULT_DEBUG_SERVER_STACK_TRACE;
    /**
     * Only positive values ever replace this field, because setMaxCellsProduced skips zero and
     * negatives.
     */
    private long _maxCellsProduced = DEFAULT_MAX_CELLS_PRODUCED;
    /**
     * The default true is a literal rather than a DEFAULT_ constant, so both the no-argument
     * constructor and a missing property leave it true.
     */
    private boolean _optimizePeriodCalculationsWithFirstRun = true;
    private boolean _ignoreMissingInCountDistinct = false;
    private int _maxCharLengthForConstants = DEFAULT_MAX_CHAR_LENGTH_FOR_CONSTANTS;
    private boolean _rankBeforeDrill = DEFAULT_RANK_BEFORE_DRILL;
    private boolean _supportMultipleTimeframesInPeriodCalculations = DEFAULT_SUPPORT_MULTIPLE_TIMEFRAMES_IN_PERIOD_CALCULATIONS;
    private int _defaultStringExpressionResultLength = DEFAULT_DEFAULT_STRING_EXPRESSION_RESULT_LENGTH;
    private int _maxInternalFilterCrossingCardinality = DEFAULT_MAX_INTERNAL_FILTER_CROSSING_CARDINALITY;
    private int _maxInternalRankCardinality = DEFAULT_MAX_INTERNAL_RANK_CARDINALITY;
    /**
     * Its key can replace this with any string found there, since setupStringProperty returns the
     * raw text and setUniqueString rejects only null.
     */
    private String _uniqueString = QueryLimits.DEFAULT_UNIQUE_STRING;
    private int _maxSparkTables = DEFAULT_MAX_SPARK_TABLES;
    private String _generatedNamePrefix = DEFAULT_GENERATED_NAME_PREFIX;
    private boolean _removeMaxRowsBehaviorTruncate = DEFAULT_REMOVE_MAX_ROWS_BEHAVIOR_TRUNCATE;
    /**
     * Only setExcelExport and the copy constructor change this; no application property is read
     * for it.
     */
    private boolean _excelExport = false;
    public static final int DEFAULT_MAX_TIES_TO_INCLUDE_ON_RANK = 100;
    public static final int DEFAULT_MAX_DEPTH_FOR_RECURSIVE_SEARCH = 100;
    private double _comparisonEpsilon = DEFAULT_COMPARISON_EPSILON;
    /**
     * Initialized from DEFAULT_CARDINALITY_SHOWN_ON_CLIENT, so it starts at -1 until its key or
     * setter supplies another value.
     */
    private int _distinctCountDataPanelLimit = DEFAULT_CARDINALITY_SHOWN_ON_CLIENT;
    private int _maxPeriodCalculations = DEFAULT_MAX_PERIOD_CALCULATIONS;
    
    /**
     * Stored as a long, so a key value beyond the int range, such as 5000000000, is accepted.
     */
    private long _allowAnyQueryToRunOnDatasetsSmallerThan = DEFAULT_ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN;
    private long _categoryCardinalityServerLimit = DEFAULT_CATEGORY_CARDINALITY_SERVER_LIMIT;
    /**
     * An int initialized from the same 50000 default as the long category limit. No application
     * property is read for it, so only its setter and the copy constructor change it.
     */
    private int _cardinalityLimitOnGroupByForEstimate = DEFAULT_CATEGORY_CARDINALITY_SERVER_LIMIT;
    /**
     * Read from APP_PROPERTY_BLOCK_QUERIES_ON_ESTIMATED_SIZE. Any present value other than a
     * case-insensitive "true" leaves it false.
     */
    private boolean _blockQueriesOnEstimatedSize = false;
    private int _scatterPlotLimitOnGroupBy = DEFAULT_SCATTER_PLOT_LIMIT_ON_GROUP_BY;
    private long _cardinalityLimitForGroupByTempTable = DEFAULT_CARDINALITY_LIMIT_FOR_GROUP_BY_TEMP_TABLE;
    private long _cardinalityLimitForGroupByCountDistinctTempTable = DEFAULT_CARDINALITY_LIMIT_FOR_GROUP_BY_COUNT_DISTINCT_TEMP_TABLE;
    /**
     * Shares the 50000 category default but is read from its own key,
     * APP_PROPERTY_NORMAL_RANK_CARDINALITY_SERVER_LIMIT.
     */
    private long _normalRankCardinalityServerLimit = DEFAULT_CATEGORY_CARDINALITY_SERVER_LIMIT;
    /**
     * No application property is read for this field; only its setter and the copy constructor
     * change it.
     */
    private long _extendedSearchCardinalityLimitOnGroupBy = DEFAULT_EXTENDED_SEARCH_CARDINALITY_LIMIT_ON_GROUP_BY;
    /**
     * The stored value may be zero or negative. getSummaryServerRowLimit substitutes the default
     * in that case, while toString prints the raw value.
     */
    private int _summaryServerRowLimit = DEFAULT_SUMMARY_SERVER_ROW_LIMIT;
    private int _detailTableSortResultLimit = DEFAULT_DETAIL_TABLE_SORT_RESULT_LIMIT;
    private int _maxParallelCountDistinctOperations = MAX_PARALLEL_COUNT_DISTINCT_OPERATIONS;
    private int _maxTiesToIncludeOnRank = DEFAULT_MAX_TIES_TO_INCLUDE_ON_RANK;
    private int _maxDepthForRecursiveSearch = DEFAULT_MAX_DEPTH_FOR_RECURSIVE_SEARCH;
    /**
     * This cell count is an int field, separate from the long byte limit
     * _midtierAllocationByteLimit.
     */
    public static final int DEFAULT_MIDTIER_CELL_LIMIT = 800000;
    private int _midTierCellLimit = DEFAULT_MIDTIER_CELL_LIMIT;
    private boolean _aggregateLatitudeAndLongitude = false;
    private boolean _checkCardinalityWithinQuery = DEFAULT_CHECK_CARDINALITY_WITHIN_QUERY;
    /**
     * Selects which timeout getFastSocketTimeout returns. It changes only through
     * setResponsiveUserAttached or the copy constructor, never from properties.
     */
    private boolean _responsiveUserAttached = false;
    /**
     * Starts at zero and changes only through its setter or the copy constructor.
     */
    private long _maxRowsConsumedByClient = 0L;
    public static final long DEFAULT_NETWORK_DIAGRAM_NODE_CARDINALITY_LIMIT = 25000L;
    public static final long DEFAULT_NETWORK_DIAGRAM_LINK_CARDINALITY_LIMIT = 25000L;
    public static final int DEFAULT_NETWORK_DIAGRAM_INVALID_TARGET_COUNT_TO_CONSTRUCT_NOT_IN_FILTER = 3000;
    public static final long DEFAULT_DECISION_TREE_CARDINALITY_LIMIT = 10000L;
    /**
     * The response default (100) and the predictor default (1024) are read from separate keys into
     * separate long fields.
     */
    public static final long DEFAULT_MODELING_DECISION_TREE_RESPONSE_CARDINALITY_LIMIT = 100L;
    public static final long DEFAULT_MODELING_DECISION_TREE_PREDICTOR_CARDINALITY_LIMIT = 1024L;
    /**
     * 2000000000 fits below Integer.MAX_VALUE (2147483647), but its field, setter and key parser
     * all use long.
     */
    public static final long DEFAULT_SANKEY_MAX_NUMBER_OF_PATH_DISPLAYED = 2000000000L;
    public static final int DEFAULT_SANKEY_MAX_TRANSACTION_ID = 10000;
    public static final int DEFAULT_SANKEY_MAX_PATH_LENGTH = 2000;
    public static final int DEFAULT_SANKEY_LINK_LIMIT = 4000;

    /**
     * The node and link limits are longs read with the long parser. The invalid-target count below
     * is an int.
     */
    private long _networkDiagramNodeCardinalityLimit = DEFAULT_NETWORK_DIAGRAM_NODE_CARDINALITY_LIMIT;
    private long _networkDiagramLinkCardinalityLimit = DEFAULT_NETWORK_DIAGRAM_LINK_CARDINALITY_LIMIT;
    private int _networkDiagramInvalidTargetCountForNotInFilter = DEFAULT_NETWORK_DIAGRAM_INVALID_TARGET_COUNT_TO_CONSTRUCT_NOT_IN_FILTER;

    /**
     * These five text settings are read in the text analytics block of the Properties constructor,
     * four as ints and the term limit as a long.
     */
    private int _textRowLimit = DEFAULT_TEXT_ROW_LIMIT;
    private int _textWidthLimit = DEFAULT_TEXT_WIDTH_LIMIT;
    private int _textDocumentTruncationLength = DEFAULT_TEXT_DOCUMENT_TRUNCATION_LENGTH;
    private int _textDocumentCutoffNumStdDev = DEFAULT_TEXT_DOCUMENT_CUTOFF_NUM_STD_DEV;
    private long _textTermLimit = DEFAULT_TEXT_TERM_LIMIT;

    private long _decisionTreeCardinalityLimit = DEFAULT_DECISION_TREE_CARDINALITY_LIMIT;
    private long _modelingDecisionTreeResponseCardinalityLimit = DEFAULT_MODELING_DECISION_TREE_RESPONSE_CARDINALITY_LIMIT;
    private long _modelingDecisionTreePredictorCardinalityLimit = DEFAULT_MODELING_DECISION_TREE_PREDICTOR_CARDINALITY_LIMIT;

    private long _sankeyMaxNumberOfPathDisplayed = DEFAULT_SANKEY_MAX_NUMBER_OF_PATH_DISPLAYED;
    private int  _sankeyMaxTransactionId = DEFAULT_SANKEY_MAX_TRANSACTION_ID;
    private int  _sankeyMaxPathLength = DEFAULT_SANKEY_MAX_PATH_LENGTH;
    private int  _sankeyLinkLimit = DEFAULT_SANKEY_LINK_LIMIT;

    /**
     * Starts at -1 from DEFAULT_DISTINCT_COUNT_SERVER_LIMIT and is returned unchanged by its
     * getter.
     */
    private int _distinctCountServerLimit = DEFAULT_DISTINCT_COUNT_SERVER_LIMIT;

    private int _detailPageSize = DEFAULT_DETAIL_PAGE_SIZE;
    private int _maxDetailPageSize = DEFAULT_MAX_DETAIL_PAGE_SIZE;
    private long _midtierAllocationByteLimit = DEFAULT_MIDTIER_ALLOCATION_BYTE_LIMIT;

    /**
     * Null until setDataSource or setDataSourceAndErrorHandler runs, or until a copy takes a
     * source's reference. getNumberOfRowsInTable returns 0 while it is null.
     */
    private DataSourceInterface _dataSource;
    /**
     * Set by the one-argument constructor, setDataSourceAndErrorHandler or the copy constructor.
     * None of these checks for null.
     */
    private DataErrorHandlerInterface _dataErrorHandler;

    /**
     * Both timeouts are read from properties. getFastSocketTimeout returns one of them depending
     * on _responsiveUserAttached.
     */
    private int _socketTimeout = DEFAULT_SOCKET_TIMEOUT;
    private int _responsiveUserFastSocketTimeout = DEFAULT_RESPONSIVE_USER_FAST_SOCKET_TIMEOUT;

    private int _eventLevelLimit = DEFAULT_EVENT_LEVEL_LIMIT;

    /**
     * Changes only through setExtendedSearchForQueryResult and copying; no key is read for it.
     */
    private boolean _extendedSearchForQueryResult = false;
    /**
     * Starts at -1800 from DEFAULT_TEMP_TABLE_LIFETIME. The int parser accepts negative key
     * values, so those pass through as well.
     */
    private int _tempTableLifetime = DEFAULT_TEMP_TABLE_LIFETIME;

    private int _modelingClassCardinalityLimit = DEFAULT_MODELING_CLASS_CARDINALITY_LIMIT;
    private int _modelingGroupByCardinalityLimit = DEFAULT_MODELING_GROUP_BY_CARDINALITY_LIMIT;
    public static final int DEFAULT_CLUSTER_CARDINALITY_LIMIT = 1000;
    /**
     * Default 1000, overridable through APP_PROPERTY_CLUSTER_CARDINALITY_LIMIT.
     */
    private int _clusterCardinalityLimit = DEFAULT_CLUSTER_CARDINALITY_LIMIT;
    private boolean _logTempTableNames = false;

    private int _influenceWarningThreshold = DEFAULT_INFLUENCE_WARNING_THRESHOLD;


    /**
     * Both prefixes hold "va.". UNSEEDED_PREFIX builds the forecast key, while the other keys
     * below spell the prefix out literally.
     */
    public static final String SEEDED_PREFIX = "va.";
    public static final String UNSEEDED_PREFIX = "va.";

    /**************** External application properties **************/
    public static final String APP_PROPERTY_MODELING_DECISION_TREE_PREDICTOR_CARDINALITY_LIMIT = "va.modelingDecisionTreePredictorCardinalityLimit";

    /**
     * Properties.getProperty matches keys character for character. The mixed capitalization across
     * these names, for example va.defaultMaxCellsProduced beside
     * va.MaxParallelCountDistinctOperations, must be reproduced exactly in the configuration.
     */
    public static final String APP_PROPERTY_DEBUG_SERVER_STACK_TRACE = "va.debugServerStackTrace";
    public static final String APP_PROPERTY_MAX_CELLS_PRODUCED = "va.defaultMaxCellsProduced";
    public static final String APP_PROPERTY_DETAIL_TABLE_SORT_RESULT_LIMIT = "va.detailTableSortResultLimit";
    public static final String APP_PROPERTY_MAX_PARALLEL_COUNT_DISTINCT_OPERATIONS = "va.MaxParallelCountDistinctOperations";
    public static final String APP_PROPERTY_OPTIMIZE_PERIOD_CALCULATIONS_WITH_FIRST_RUN = "va.OptimizePeriodCalculationsWithFirstRun";
    public static final String APP_PROPERTY_MAX_PERIOD_CALCULATIONS = "va.maxPeriodCalculations";
    public static final String APP_PROPERTY_DEFAULT_STRING_EXPRESSION_RESULT_LENGTH = "va.DefaultStringExpressionResultLength";
    public static final String APP_PROPERTY_MAX_INTERNAL_FILTER_CROSSING_CARDINALITY = "va.MaxInternalFilterCrossingCardinality";
    public static final String APP_PROPERTY_MAX_INTERNAL_RANK_CARDINALITY = "va.MaxInternalRankCardinality";
    public static final String APP_PROPERTY_COMPARISON_EPSILON = "va.ComparisonEpsilon";
    public static final String APP_PROPERTY_UNIQUE_STRING = "va.UniqueString";
    public static final String APP_PROPERTY_MAX_TIES_TO_INCLUDE_ON_RANK = "va.MaxTiesToIncludeOnRank";
    public static final String APP_PROPERTY_MAX_DEPTH_FOR_RECURSIVE_SEARCH = "va.MaxDepthForRecursiveSearch";
    public static final String APP_PROPERTY_AGGREGATE_LATITUDE_AND_LONGITUDE = "va.AggregateLatitudeAndLongitude";
    public static final String APP_PROPERTY_CHECK_CARDINALITY_WITHIN_QUERY = "va.CheckCardinalityWithinQuery";
    public static final String APP_PROPERTY_DETAIL_PAGE_SIZE = "va.DetailPageSize";
    public static final String APP_PROPERTY_MAX_DETAIL_PAGE_SIZE = "va.MaxDetailPageSize";
    public static final String APP_PROPERTY_DISTINCT_COUNT_SERVER_LIMIT = "va.DistinctCountServerLimit";
    public static final String APP_PROPERTY_CATEGORY_CARDINALITY_SERVER_LIMIT = "va.CategoryCardinalityServerLimit";
    public static final String APP_PROPERTY_BLOCK_QUERIES_ON_ESTIMATED_SIZE = "va.BlockQueriesOnEstimatedSize";
    public static final String APP_PROPERTY_SCATTER_PLOT_LIMIT_ON_GROUP_BY = "va.ScatterPlotLimitOnGroupBy";
    public static final String APP_PROPERTY_CARDINALITY_LIMIT_FOR_GROUP_BY_TEMP_TABLE = "va.CardinalityLimitForGroupByTempTable";
    public static final String APP_PROPERTY_CARDINALITY_LIMIT_FOR_GROUP_BY_COUNT_DISTINCT_TEMP_TABLE = "va.CardinalityLimitForGroupByCountDistinctTempTable";
    public static final String APP_PROPERTY_NORMAL_RANK_CARDINALITY_SERVER_LIMIT = "va.NormalRankCardinalityServerLimit";
    public static final String APP_PROPERTY_DISTINCT_COUNT_DATA_PANEL_LIMIT = "va.DistinctCountDataPanelLimit";
    public static final String APP_PROPERTY_RANK_BEFORE_DRILL = "va.RankBeforeDrill";
    public static final String APP_PROPERTY_SUPPORT_MULTIPLE_TIMEFRAMES_IN_PERIOD_CALCULATIONS = "va.SupportMultipleTimeframesInPeriodCalculations";
    public static final String APP_PROPERTY_SUMMARY_SERVER_ROW_LIMIT = "va.SummaryServerRowLimit";
    public static final String APP_PROPERTY_MIDTIER_CELL_LIMIT = "va.MidtierCellLimit";
    public static final String APP_PROPERTY_MAX_SPARK_TABLES = "va.MaxSparkTables";
    public static final String APP_PROPERTY_GENERATED_NAME_PREFIX = "va.GeneratedNamePrefix";
    public static final String APP_PROPERTY_REMOVE_MAX_ROWS_BEHAVIOR_TRUNCATE = "va.RemoveMaxRowsBehaviorTruncate";
    public static final String APP_PROPERTY_MAX_CHAR_LENGTH_FOR_CONSTANTS = "va.MaxCharLengthForConstants";
    public static final String APP_PROPERTY_ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN = "va.AllowAnyQueryToRunOnDatasetsSmallerThan";
    /**
     * This key feeds _socketTimeout, the value getFastSocketTimeout returns when no responsive
     * user is attached.
     */
    public static final String APP_PROPERTY_WEB_SOCKET_SERVER_TIMEOUT = "va.WebSocketServerTimeout";
    /**
     * This key feeds _responsiveUserFastSocketTimeout, returned by getFastSocketTimeout only while
     * _responsiveUserAttached is true.
     */
    public static final String APP_PROPERTY_FAST_SOCKET_SERVER_TIMEOUT = "va.ResponsiveUserFastSocketServerTimeout";
    public static final String APP_PROPERTY_EVENT_LEVEL_LIMIT = "va.EventLevelLimit";
    public static final String APP_PROPERTY_IGNORE_MISSING_IN_COUNT_DISTINCT = "va.IgnoreMissingInCountDistinct";
    public static final String APP_PROPERTY_NETWORK_DIAGRAM_NODE_CARDINALITY_LIMIT = "va.NetworkDiagramNodeCardinalityLimit";
    public static final String APP_PROPERTY_NETWORK_DIAGRAM_LINK_CARDINALITY_LIMIT = "va.NetworkDiagramLinkCardinalityLimit";
    /**
     * Lookup uses this string exactly as written, independently of the constant's name, so
     * configuration files must match its spelling.
     */
    public static final String APP_PROPERTY_NETWORK_DIAGRAM_INVALID_TARGET_COUNT_TO_CONSTRUCT_NOT_IN_FILTER = "va.NetworkDiagramInvlidTargetCountToConstructNotInFilter";
    public static final String APP_PROPERTY_TEXT_ROW_LIMIT = "va.TextRowLimit";
    public static final String APP_PROPERTY_TEXT_WIDTH_LIMIT = "va.TextWidthLimit";
    public static final String APP_PROPERTY_TEXT_DOCUMENT_TRUNCATION_LENGTH = "va.TextDocumentTruncationLength";
    public static final String APP_PROPERTY_TEXT_TERM_LIMIT = "va.TextTermLimit";
    public static final String APP_PROPERTY_TEXT_DOCUMENT_CUTOFF_NUM_STANDARD_DEVIATION = "va.TextDocumentCutoffNumStdDev";
    /**
     * The concatenation yields the key "va.forecastDataLimit".
     */
    public static final String APP_PROPERTY_FORECAST_DATA_LIMIT = UNSEEDED_PREFIX + "forecastDataLimit";
    public static final String APP_PROPERTY_TEMP_TABLE_LIFETIME = "va.TempTableLifetime";
    public static final String APP_PROPERTY_MODELING_CLASS_CARDINALITY_LIMIT = "va.modelingClassCardinalityLimit";
    public static final String APP_PROPERTY_MODELING_GROUP_BY_CARDINALITY_LIMIT = "va.modelingGroupByCardinalityLimit";
    public static final String APP_PROPERTY_MODELING_DECISION_TREE_RESPONSE_CARDINALITY_LIMIT = "va.modelingDecisionTreeResponseCardinalityLimit";
    public static final String APP_PROPERTY_DECISION_TREE_CARDINALITY_LIMIT = "va.decisionTreeCardinalityLimit";
    /**
     * setupStringListProperty converts the text under this key into a list through
     * StringUtil.parseWhiteSpaceDelimitedStringList.
     */
    public static final String APP_PROPERTY_PROCEDURAL_QUERIES_TO_SKIP_OUTER_CACHE = "va.proceduralQueriesToSkipOuterCache";
    public static final String APP_PROPERTY_SANKEY_MAX_NUMBER_OF_PATH_DISPLAYED = "va.sankeyMaxNumberOfPathDisplayed";
    public static final String APP_PROPERTY_SANKEY_MAX_TRANSACTION_ID = "va.sankeyMaxTransactionId";
    public static final String APP_PROPERTY_SANKEY_MAX_PATH_LENGTH = "va.sankeyMaxPathLength";
    public static final String APP_PROPERTY_SANKEY_LINK_LIMIT = "va.sankeyLinkLimit";
    public static final String APP_PROPERTY_CLUSTER_CARDINALITY_LIMIT = "va.clusterCardinalityLimit";
    /**
     * Primary key for the midtier allocation byte limit. The next constant is consulted only when
     * this key is absent.
     */
    public static final String APP_PROPERTY_MIDTIER_ALLOCATION_BYTE_LIMIT = "va.midtierAllocationByteLimit";
    /**
     * Alternate spelling that differs only in the case of its first letter after the prefix. It
     * never appears in _allProperties, which records the resolved value under the primary name.
     */
    public static final String APP_PROPERTY_MIDTIER_ALLOCATION_BYTE_LIMIT_74NAME = "va.MidtierAllocationByteLimit";
    public static final String APP_PROPERTY_LOG_TEMP_TABLE_NAMES = "va.logTempTableNames";
    public static final String APP_PROPERTY_INFLUENCE_WARNING_THRESHOLD = "va.influenceWarningThreshold";


    /**
     * Starts as an empty mutable list. The getter returns this same object, so a caller that adds
     * to it changes this instance's setting.
     */
    private List<String> _proceduralQueriesToSkipOuterCache = new ArrayList<String>();

    /**************** all application property values read, keyed by property name *****/
    private Map<String, Object> _allProperties = new HashMap<String, Object>();

    /**************** Default Constructor *************************/
    public QueryLimits()
    {
        // all data members keep their default values
    }


    /************** Constructor using an external object which contains application properties specified by users ****************/
    public QueryLimits(Properties applicationProperties)
    {
        // Look up various appplication properties specified by the user, defaulting the property value
        //  to the default value of the corresponding data member.

        setDebugServerStackTrace(setupBooleanProperty(applicationProperties, APP_PROPERTY_DEBUG_SERVER_STACK_TRACE, getDebugServerStackTrace()));

        // Each line in this constructor follows one pattern: the getter supplies the field's
        // current value as fallback, the helper parses and records it, and the setter stores it.
        // Here the helper records the parsed number before setMaxCellsProduced runs, so a property
        // of 0 or -5 shows in get() while the field keeps 250000.
        setMaxCellsProduced(setupLongProperty(applicationProperties, APP_PROPERTY_MAX_CELLS_PRODUCED, getMaxCellsProduced()));

        // An absent key, an unparsable value or a null Properties object each leave the field at
        // its initializer value, because the getter's result is the helper's fallback.
        setDetailTableSortResultLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_DETAIL_TABLE_SORT_RESULT_LIMIT, getDetailTableSortResultLimit()));

        setMaxParallelCountDistinctOperations(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_PARALLEL_COUNT_DISTINCT_OPERATIONS, getMaxParallelCountDistinctOperations()));

        // Boolean keys go through Boolean.parseBoolean, so "TRUE" keeps this flag on while "yes"
        // or "1" turns it off, even though the default is true.
        setOptimizePeriodCalculationsWithFirstRun(setupBooleanProperty(applicationProperties, APP_PROPERTY_OPTIMIZE_PERIOD_CALCULATIONS_WITH_FIRST_RUN, getOptimizePeriodCalculationsWithFirstRun()));

        setMaxPeriodCalculations(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_PERIOD_CALCULATIONS, getMaxPeriodCalculations()));

        setDefaultStringExpressionResultLength(setupIntegerProperty(applicationProperties, APP_PROPERTY_DEFAULT_STRING_EXPRESSION_RESULT_LENGTH, getDefaultStringExpressionResultLength()));

        setMaxInternalFilterCrossingCardinality(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_INTERNAL_FILTER_CROSSING_CARDINALITY, getMaxInternalFilterCrossingCardinality()));

        setMaxInternalRankCardinality(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_INTERNAL_RANK_CARDINALITY, getMaxInternalRankCardinality()));

        // Double.parseDouble accepts forms such as 1e-9 and surrounding whitespace. An unparsable
        // value keeps 1.0e-12.
        setComparisonEpsilon(setupDoubleProperty(applicationProperties, APP_PROPERTY_COMPARISON_EPSILON, getComparisonEpsilon()));

        // Any string present under this key replaces the default, since the helper passes the text
        // through unchanged and the setter rejects only null.
        setUniqueString(setupStringProperty(applicationProperties, APP_PROPERTY_UNIQUE_STRING, getUniqueString()));

        setMaxTiesToIncludeOnRank(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_TIES_TO_INCLUDE_ON_RANK, getMaxTiesToIncludeOnRank()));

        setMaxDepthForRecursiveSearch(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_DEPTH_FOR_RECURSIVE_SEARCH, getMaxDepthForRecursiveSearch()));

        setAggregateLatitudeAndLongitude(setupBooleanProperty(applicationProperties, APP_PROPERTY_AGGREGATE_LATITUDE_AND_LONGITUDE, getAggregateLatitudeAndLongitude()));

        setCheckCardinalityWithinQuery(setupBooleanProperty(applicationProperties, APP_PROPERTY_CHECK_CARDINALITY_WITHIN_QUERY, getCheckCardinalityWithinQuery()));

        setDetailPageSize(setupIntegerProperty(applicationProperties, APP_PROPERTY_DETAIL_PAGE_SIZE, getDetailPageSize()));

        setMaxDetailPageSize(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_DETAIL_PAGE_SIZE, getMaxDetailPageSize()));

        // Integer.parseInt rejects surrounding spaces and numbers beyond the int range. For
        // example, "3000000000" fails and the field keeps -1.
        setDistinctCountServerLimit( setupIntegerProperty(applicationProperties, APP_PROPERTY_DISTINCT_COUNT_SERVER_LIMIT, getDistinctCountServerLimit()));

        // The long parser accepts values such as 5000000000 that would overflow the int-typed
        // limits.
        setCategoryCardinalityServerLimit(setupLongProperty(applicationProperties, APP_PROPERTY_CATEGORY_CARDINALITY_SERVER_LIMIT, getCategoryCardinalityServerLimit()));

        setBlockQueriesOnEstimatedSize(setupBooleanProperty(applicationProperties, APP_PROPERTY_BLOCK_QUERIES_ON_ESTIMATED_SIZE, getBlockQueriesOnEstimatedSize()));

        setScatterPlotLimitOnGroupBy(setupIntegerProperty(applicationProperties, APP_PROPERTY_SCATTER_PLOT_LIMIT_ON_GROUP_BY, getScatterPlotLimitOnGroupBy()));

        setCardinalityLimitForGroupByTempTable(setupLongProperty(applicationProperties, APP_PROPERTY_CARDINALITY_LIMIT_FOR_GROUP_BY_TEMP_TABLE, getCardinalityLimitForGroupByTempTable()));

        setCardinalityLimitForGroupByCountDistinctTempTable(setupLongProperty(applicationProperties, APP_PROPERTY_CARDINALITY_LIMIT_FOR_GROUP_BY_COUNT_DISTINCT_TEMP_TABLE, getCardinalityLimitForGroupByCountDistinctTempTable()));

        setNormalRankCardinalityServerLimit(setupLongProperty(applicationProperties, APP_PROPERTY_NORMAL_RANK_CARDINALITY_SERVER_LIMIT, getNormalRankCardinalityServerLimit()));

        setDistinctCountDataPanelLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_DISTINCT_COUNT_DATA_PANEL_LIMIT, getDistinctCountDataPanelLimit()));

        setRankBeforeDrill(setupBooleanProperty(applicationProperties, APP_PROPERTY_RANK_BEFORE_DRILL, getRankBeforeDrill()));

        setSupportMultipleTimeframesInPeriodCalculations(setupBooleanProperty(applicationProperties, APP_PROPERTY_SUPPORT_MULTIPLE_TIMEFRAMES_IN_PERIOD_CALCULATIONS, getSupportMultipleTimeframesInPeriodCalculations()));

        // A property of 0 is stored as is and also recorded as 0 in get(), yet
        // getSummaryServerRowLimit will then report 50000.
        setSummaryServerRowLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_SUMMARY_SERVER_ROW_LIMIT, getSummaryServerRowLimit()));

        setMidTierCellLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_MIDTIER_CELL_LIMIT, getMidTierCellLimit()));

        setMaxSparkTables(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_SPARK_TABLES, getMaxSparkTables()));

        setGeneratedNamePrefix(setupStringProperty(applicationProperties, APP_PROPERTY_GENERATED_NAME_PREFIX, getGeneratedNamePrefix()));

        setRemoveMaxRowsBehaviorTruncate(setupBooleanProperty(applicationProperties, APP_PROPERTY_REMOVE_MAX_ROWS_BEHAVIOR_TRUNCATE, getRemoveMaxRowsBehaviorTruncate()));

        setMaxCharLengthForConstants(setupIntegerProperty(applicationProperties, APP_PROPERTY_MAX_CHAR_LENGTH_FOR_CONSTANTS, getMaxCharLengthForConstants()));

        // Parsed as a long, so dataset-size thresholds beyond the int range are accepted.
        setAllowAnyQueryToRunOnDatasetsSmallerThan(setupLongProperty(applicationProperties, APP_PROPERTY_ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN, getAllowAnyQueryToRunOnDatasetsSmallerThan()));

        // Feeds the timeout used when no responsive user is attached; the next line feeds the one
        // used when one is.
        setSocketTimeout(setupIntegerProperty(applicationProperties, APP_PROPERTY_WEB_SOCKET_SERVER_TIMEOUT, getSocketTimeout()));

        setResponsiveUserFastSocketTimeout(setupIntegerProperty(applicationProperties, APP_PROPERTY_FAST_SOCKET_SERVER_TIMEOUT, getResponsiveUserFastSocketTimeout()));

        setIgnoreMissingInCountDistinct(setupBooleanProperty(applicationProperties, APP_PROPERTY_IGNORE_MISSING_IN_COUNT_DISTINCT, getIgnoreMissingInCountDistinct()));

        setEventLevelLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_EVENT_LEVEL_LIMIT, getEventLevelLimit()));


        setNetworkDiagramNodeCardinalityLimit(setupLongProperty(applicationProperties, APP_PROPERTY_NETWORK_DIAGRAM_NODE_CARDINALITY_LIMIT, getNetworkDiagramNodeCardinalityLimit()));

        setNetworkDiagramLinkCardinalityLimit(setupLongProperty(applicationProperties, APP_PROPERTY_NETWORK_DIAGRAM_LINK_CARDINALITY_LIMIT, getNetworkDiagramLinkCardinalityLimit()));

        setNetworkDiagramInvalidTargetCountForNotInFilter(setupIntegerProperty(applicationProperties, APP_PROPERTY_NETWORK_DIAGRAM_INVALID_TARGET_COUNT_TO_CONSTRUCT_NOT_IN_FILTER, getNetworkDiagramInvalidTargetCountForNotInFilter()));

        /********* Decision Tree limits  *****************/
        setDecisionTreeCardinalityLimit(setupLongProperty(applicationProperties, APP_PROPERTY_DECISION_TREE_CARDINALITY_LIMIT, getDecisionTreeCardinalityLimit()));
        // Each call reads only its own key, so the order of these lines affects only the insertion
        // order into _allProperties, which a HashMap does not preserve anyway.
        setModelingDecisionTreePredictorCardinalityLimit(setupLongProperty(applicationProperties, APP_PROPERTY_MODELING_DECISION_TREE_PREDICTOR_CARDINALITY_LIMIT, getModelingDecisionTreePredictorCardinalityLimit()));
        setModelingDecisionTreeResponseCardinalityLimit(setupLongProperty(applicationProperties, APP_PROPERTY_MODELING_DECISION_TREE_RESPONSE_CARDINALITY_LIMIT, getModelingDecisionTreeResponseCardinalityLimit()));

        /********* Sankey limits  *****************/
        setSankeyMaxNumberOfPathDisplayed(setupLongProperty(applicationProperties, APP_PROPERTY_SANKEY_MAX_NUMBER_OF_PATH_DISPLAYED, getSankeyMaxNumberOfPathDisplayed()));
        // The Sankey transaction-id, path-length and link limits are ints, while the path-count
        // limit above is a long.
        setSankeyMaxTransactionId(setupIntegerProperty(applicationProperties, APP_PROPERTY_SANKEY_MAX_TRANSACTION_ID, getSankeyMaxTransactionId()));
        setSankeyMaxPathLength(setupIntegerProperty(applicationProperties, APP_PROPERTY_SANKEY_MAX_PATH_LENGTH, getSankeyMaxPathLength()));
        setSankeyLinkLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_SANKEY_LINK_LIMIT, getSankeyLinkLimit()));

        /********* Cluster limits  *****************/
        setClusterCardinalityLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_CLUSTER_CARDINALITY_LIMIT, getClusterCardinalityLimit()));


        /********* Text Analytics *****************/
        setTextRowLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_TEXT_ROW_LIMIT, getTextRowLimit()));
        // A width such as 65536 replaces the 32768 default. A non-numeric value keeps the default.
        setTextWidthLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_TEXT_WIDTH_LIMIT, getTextWidthLimit()));
        setTextDocumentTruncationLength(setupIntegerProperty(applicationProperties, APP_PROPERTY_TEXT_DOCUMENT_TRUNCATION_LENGTH, getTextDocumentTruncationLength()));
        setTextTermLimit(setupLongProperty(applicationProperties, APP_PROPERTY_TEXT_TERM_LIMIT, getTextTermLimit()));
        setTextDocumentCutoffNumStdDev(setupIntegerProperty(applicationProperties, APP_PROPERTY_TEXT_DOCUMENT_CUTOFF_NUM_STANDARD_DEVIATION, getTextDocumentCutoffNumStdDev()));
        // Negative integers such as -600 parse and are stored unchanged, like the -1800 default.
        setTempTableLifetime(setupIntegerProperty(applicationProperties, APP_PROPERTY_TEMP_TABLE_LIFETIME, getTempTableLifetime()));
        // Looks up "va.forecastDataLimit", the key built from UNSEEDED_PREFIX.
        setForecastDataLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_FORECAST_DATA_LIMIT, getForecastDataLimit()));


        /********* VA Modeling *****************/
        setModelingClassCardinalityLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_MODELING_CLASS_CARDINALITY_LIMIT, getModelingClassCardinalityLimit()));
        // The class and group-by limits (2048 and 1024 by default) come from separate keys.
        setModelingGroupByCardinalityLimit(setupIntegerProperty(applicationProperties, APP_PROPERTY_MODELING_GROUP_BY_CARDINALITY_LIMIT, getModelingGroupByCardinalityLimit()));
        // When the key is absent, the getter's own list object is passed back and kept, so the
        // instance keeps its initial empty ArrayList. When the key is present, the parsed list
        // replaces it.
        setProceduralQueriesToSkipOuterCache(setupStringListProperty(applicationProperties, APP_PROPERTY_PROCEDURAL_QUERIES_TO_SKIP_OUTER_CACHE, getProceduralQueriesToSkipOuterCache()));
        // Uses the two-name overload: the primary key wins, the alias is tried only when the
        // primary is absent, and the result is recorded under the primary key only.
        setMidtierAllocationByteLimit(setupLongProperty(applicationProperties, APP_PROPERTY_MIDTIER_ALLOCATION_BYTE_LIMIT,APP_PROPERTY_MIDTIER_ALLOCATION_BYTE_LIMIT_74NAME, getMidtierAllocationByteLimit()));
        setLogTempTableNames(setupBooleanProperty(applicationProperties, APP_PROPERTY_LOG_TEMP_TABLE_NAMES, getLogTempTableNames()));
        setInfluenceWarningThreshold(setupIntegerProperty(applicationProperties, APP_PROPERTY_INFLUENCE_WARNING_THRESHOLD, getInfluenceWarningThreshold()));
    }

    /**
     * Attaches both collaborators in one call. The parameter named _dataErrorHandler shadows the
     * field, so the this. qualifier is what makes the assignment reach the field rather than the
     * parameter.
     */
    public void setDataSourceAndErrorHandler(DataSourceInterface dataSource, DataErrorHandlerInterface _dataErrorHandler)
    {
        this._dataSource = dataSource;
        this._dataErrorHandler = _dataErrorHandler;
    }

    /**
     * Every limit keeps its initializer default, _dataSource stays null and _allProperties stays
     * empty, so get returns null for every key on this instance.
     */
    public QueryLimits(DataErrorHandlerInterface _dataErrorHandler)
    {
        // As in setDataSourceAndErrorHandler, the parameter shadows the field and this. is
        // required to assign it.
        this._dataErrorHandler = _dataErrorHandler;
    }

    /**
     * Replaces only the data source and keeps whatever error handler is already set.
     */
    public void setDataSource(DataSourceInterface dataSource)
    {
        this._dataSource = dataSource;
    }

    /**
     * Returns the raw stored value, including the default -1.
     */
    public int getDistinctCountServerLimit()
    {
        return this._distinctCountServerLimit;
    }

    public void setDistinctCountServerLimit(int limit)
    {
        this._distinctCountServerLimit = limit;
    }

    /**
     * Returns the live list rather than a copy, so mutations by the caller affect this instance.
     */
    public List<String> getProceduralQueriesToSkipOuterCache()
    {
        return this._proceduralQueriesToSkipOuterCache;
    }
    /**
     * Stores the given reference as is. A null argument is kept and later returned by the getter.
     */
    public void setProceduralQueriesToSkipOuterCache(List<String> list)
    {
        this._proceduralQueriesToSkipOuterCache = list;
    }

    public int getDetailPageSize()
    {
        return this._detailPageSize;
    }

    public void setDetailPageSize(int size)
    {
        this._detailPageSize = size;
    }

    public int getMaxDetailPageSize()
    {
        return this._maxDetailPageSize;
    }

    public void setMaxDetailPageSize(int size)
    {
        this._maxDetailPageSize = size;
    }

    public void setMidTierCellLimit(int midTierCellsLimit)
    {
        this._midTierCellLimit = midTierCellsLimit;
    }

    public int getMidTierCellLimit()
    {
        return this._midTierCellLimit;
    }

    public long getNetworkDiagramNodeCardinalityLimit()
    {
       return this._networkDiagramNodeCardinalityLimit;
    }

    public void setNetworkDiagramNodeCardinalityLimit(long networkDiagramNodeCardinalityLimit)
    {
       this._networkDiagramNodeCardinalityLimit = networkDiagramNodeCardinalityLimit;
    }

    public long getNetworkDiagramLinkCardinalityLimit()
    {
       return this._networkDiagramLinkCardinalityLimit;
    }

    public void setNetworkDiagramLinkCardinalityLimit(long networkDiagramLinkCardinalityLimit)
    {
       this._networkDiagramLinkCardinalityLimit = networkDiagramLinkCardinalityLimit;
    }

    public int getNetworkDiagramInvalidTargetCountForNotInFilter()
    {
       return this._networkDiagramInvalidTargetCountForNotInFilter;
    }

    /**
     * The parameter shares the field's name, so this. selects the field.
     */
    public void setNetworkDiagramInvalidTargetCountForNotInFilter(int _networkDiagramInvalidTargetCountForNotInFilter)
    {
        this._networkDiagramInvalidTargetCountForNotInFilter = _networkDiagramInvalidTargetCountForNotInFilter;
    }

    public int getForecastDataLimit()
    {
        return _forecastDataLimit;
    }

    public void setForecastDataLimit(int forecastDataLimit)
    {
        this._forecastDataLimit = forecastDataLimit;
    }

    /************** Copy constructor *************************/
    public QueryLimits(QueryLimits qlim)
    {
        // A null source leaves every field at its initializer default, the same state the
        // no-argument constructor produces.
        if ( qlim != null )
        {
            // Copies each setting by direct field access, bypassing the setters. Values pass over
            // as stored, for example a non-positive summary row limit that the getter would
            // replace.
            this._debugServerStackTrace = qlim._debugServerStackTrace;
            this._maxCellsProduced = qlim._maxCellsProduced;
            this._scatterPlotLimitOnGroupBy = qlim._scatterPlotLimitOnGroupBy;
            this._categoryCardinalityServerLimit = qlim._categoryCardinalityServerLimit;
            this._blockQueriesOnEstimatedSize = qlim._blockQueriesOnEstimatedSize;
            this._cardinalityLimitOnGroupByForEstimate = qlim._cardinalityLimitOnGroupByForEstimate;
            this._cardinalityLimitForGroupByTempTable = qlim._cardinalityLimitForGroupByTempTable;
            this._cardinalityLimitForGroupByCountDistinctTempTable = qlim._cardinalityLimitForGroupByCountDistinctTempTable;
            this._normalRankCardinalityServerLimit = qlim._normalRankCardinalityServerLimit;
            this._distinctCountDataPanelLimit = qlim._distinctCountDataPanelLimit;
            this._rankBeforeDrill = qlim._rankBeforeDrill;
            this._supportMultipleTimeframesInPeriodCalculations = qlim._supportMultipleTimeframesInPeriodCalculations;
            this._extendedSearchCardinalityLimitOnGroupBy = qlim._extendedSearchCardinalityLimitOnGroupBy;
            this._allowAnyQueryToRunOnDatasetsSmallerThan = qlim._allowAnyQueryToRunOnDatasetsSmallerThan;
            this._summaryServerRowLimit = qlim._summaryServerRowLimit;
            this._detailTableSortResultLimit = qlim._detailTableSortResultLimit;
            this._maxParallelCountDistinctOperations = qlim._maxParallelCountDistinctOperations;
            this._excelExport = qlim._excelExport;
            this._defaultStringExpressionResultLength = qlim._defaultStringExpressionResultLength;
            this._maxInternalFilterCrossingCardinality = qlim._maxInternalFilterCrossingCardinality;
            this._maxInternalRankCardinality = qlim._maxInternalRankCardinality;
            // Strings are immutable, so sharing the reference is equivalent to copying the value.
            this._uniqueString = qlim._uniqueString;
            this._maxPeriodCalculations = qlim._maxPeriodCalculations;
            this._responsiveUserAttached = qlim._responsiveUserAttached;
            // Copies references, so the new instance and the source use the same data source and
            // error handler objects.
            this._dataSource = qlim._dataSource;
            this._dataErrorHandler = qlim._dataErrorHandler;
            this._maxSparkTables = qlim._maxSparkTables;
            this._generatedNamePrefix = qlim._generatedNamePrefix;
            this._removeMaxRowsBehaviorTruncate = qlim._removeMaxRowsBehaviorTruncate;
            this._maxCharLengthForConstants = qlim._maxCharLengthForConstants;
            this._socketTimeout = qlim._socketTimeout;
            this._responsiveUserFastSocketTimeout = qlim._responsiveUserFastSocketTimeout;
            this._midTierCellLimit = qlim._midTierCellLimit;
            this._distinctCountServerLimit = qlim._distinctCountServerLimit;
            this._detailPageSize = qlim._detailPageSize;
            this._maxDetailPageSize = qlim._maxDetailPageSize;
            this._aggregateLatitudeAndLongitude = qlim._aggregateLatitudeAndLongitude;
            this._checkCardinalityWithinQuery = qlim._checkCardinalityWithinQuery;
            this._maxRowsConsumedByClient = qlim._maxRowsConsumedByClient;
            this._extendedSearchForQueryResult = qlim._extendedSearchForQueryResult;
            this._maxTiesToIncludeOnRank = qlim._maxTiesToIncludeOnRank;
            this._maxDepthForRecursiveSearch = qlim._maxDepthForRecursiveSearch;
            this._comparisonEpsilon = qlim._comparisonEpsilon;
            this._optimizePeriodCalculationsWithFirstRun = qlim._optimizePeriodCalculationsWithFirstRun;
            this._ignoreMissingInCountDistinct = qlim._ignoreMissingInCountDistinct;
            this._eventLevelLimit = qlim._eventLevelLimit;
            this._networkDiagramLinkCardinalityLimit = qlim._networkDiagramLinkCardinalityLimit;
            this._networkDiagramInvalidTargetCountForNotInFilter = qlim._networkDiagramInvalidTargetCountForNotInFilter;
            this._networkDiagramNodeCardinalityLimit = qlim._networkDiagramNodeCardinalityLimit;
            this._textRowLimit = qlim._textRowLimit;
            this._textWidthLimit = qlim._textWidthLimit;
            this._textDocumentTruncationLength = qlim._textDocumentTruncationLength;
            this._textDocumentCutoffNumStdDev = qlim._textDocumentCutoffNumStdDev;
            this._tempTableLifetime = qlim._tempTableLifetime;
            this._textTermLimit = qlim._textTermLimit;
            this._forecastDataLimit = qlim._forecastDataLimit;
            this._clusterCardinalityLimit = qlim._clusterCardinalityLimit;
            this._decisionTreeCardinalityLimit = qlim._decisionTreeCardinalityLimit;
            this._modelingDecisionTreePredictorCardinalityLimit = qlim._modelingDecisionTreePredictorCardinalityLimit;
            this._modelingDecisionTreeResponseCardinalityLimit = qlim._modelingDecisionTreeResponseCardinalityLimit;
            this._modelingClassCardinalityLimit = qlim._modelingClassCardinalityLimit;
            this._modelingGroupByCardinalityLimit = qlim._modelingGroupByCardinalityLimit;
            this._sankeyMaxNumberOfPathDisplayed = qlim._sankeyMaxNumberOfPathDisplayed;
            this._sankeyMaxTransactionId = qlim._sankeyMaxTransactionId;
            this._sankeyMaxPathLength = qlim._sankeyMaxPathLength;
            this._sankeyLinkLimit = qlim._sankeyLinkLimit;
            this._midtierAllocationByteLimit = qlim._midtierAllocationByteLimit;
            this._logTempTableNames = qlim._logTempTableNames;
            this._influenceWarningThreshold = qlim._influenceWarningThreshold;
         }
    }

    public long getDecisionTreeCardinalityLimit()
    {
        return _decisionTreeCardinalityLimit;
    }

    public long getModelingDecisionTreeResponseCardinalityLimit()
    {
       return this._modelingDecisionTreeResponseCardinalityLimit;
    }
    public long getModelingDecisionTreePredictorCardinalityLimit()
    {
        return this._modelingDecisionTreePredictorCardinalityLimit;
    }
    public void setModelingDecisionTreeResponseCardinalityLimit(long modelingDecisionTreeResponseCardinalityLimit)
    {
       this._modelingDecisionTreeResponseCardinalityLimit = modelingDecisionTreeResponseCardinalityLimit;
    }
    public void setModelingDecisionTreePredictorCardinalityLimit(long modelingDecisionTreePredictorCardinalityLimit)
    {
       this._modelingDecisionTreePredictorCardinalityLimit = modelingDecisionTreePredictorCardinalityLimit;
    }
    
    public void setDecisionTreeCardinalityLimit(long decisionTreeCardinalityLimit)
    {
        this._decisionTreeCardinalityLimit = decisionTreeCardinalityLimit;
    }

    public boolean getDebugServerStackTrace()
    {
        return this._debugServerStackTrace;
    }
 
    public void setDebugServerStackTrace(boolean debugServerStackTrace)
    {
        _debugServerStackTrace = debugServerStackTrace;
    }
    
    /**
     * Always positive: the initializer is 250000, the setter drops non-positive values, and the
     * copy constructor copies only from another instance bound by the same rules.
     */
    public long getMaxCellsProduced()
    {
        return this._maxCellsProduced;
    }
    
    /**
     * Zero and negative arguments are ignored without any signal, so the field keeps its previous
     * value. For example, setMaxCellsProduced(0) after construction leaves 250000.
     */
    public void setMaxCellsProduced(long maxCellsProduced)
    {
        if ( maxCellsProduced > 0 )
        {
            this._maxCellsProduced = maxCellsProduced;
        }
    }

    public void setSocketTimeout(int socketTimeout)
    {
        this._socketTimeout = socketTimeout;
    }

    public int getSocketTimeout()
    {
        return this._socketTimeout;
    }

    public void setResponsiveUserFastSocketTimeout(int socketTimeout)
    {
        this._responsiveUserFastSocketTimeout = socketTimeout;
    }

    public int getResponsiveUserFastSocketTimeout()
    {
        return this._responsiveUserFastSocketTimeout;
    }

    /**
     * Changes which value getFastSocketTimeout returns from the next call on.
     */
    public void setResponsiveUserAttached(boolean responsiveUserAttached)
    {
        _responsiveUserAttached = responsiveUserAttached;
    }
    
    public boolean getResponsiveUserAttached()
    {
        return this._responsiveUserAttached;    
    }

    /**
     * Picks the timeout by the responsive-user flag. With defaults it returns 60000 after
     * setResponsiveUserAttached(true) and 180000 otherwise. Both branches read the fields at call
     * time, so later setter calls change the result.
     */
    public int getFastSocketTimeout()
    {
        if ( _responsiveUserAttached )
        {
            return this._responsiveUserFastSocketTimeout;
        }
        else
        {
            return this._socketTimeout;
        }
    }
    
    public int getMaxSparkTables()
    {
        return this._maxSparkTables;
    }
    
    public void setMaxSparkTables(int maxSparkTables)
    {
        this._maxSparkTables = maxSparkTables;
    }
    
    public String getGeneratedNamePrefix()
    {
        return this._generatedNamePrefix;
    }

    /**
     * Stores any reference, null included. The Properties path cannot produce null here, because
     * its fallback is the non-null initializer.
     */
    public void setGeneratedNamePrefix(String generatedNamePrefix)
    {
        this._generatedNamePrefix = generatedNamePrefix;
    }

    public boolean getRemoveMaxRowsBehaviorTruncate()
    {
        return this._removeMaxRowsBehaviorTruncate;
    }

    public void setRemoveMaxRowsBehaviorTruncate(boolean removeMaxRowsBehaviorTruncate)
    {
        this._removeMaxRowsBehaviorTruncate = removeMaxRowsBehaviorTruncate;
    }

    
    /**
     * Not read from properties; the value set here survives only into copies made afterwards.
     */
    public void setMaxRowsConsumedByClient(long maxRowsConsumedByClient)
    {
        this._maxRowsConsumedByClient = maxRowsConsumedByClient;
    }

    public long getMaxRowsConsumedByClient()
    {
        return this._maxRowsConsumedByClient;
    }


    public long getCategoryCardinalityServerLimit()
    {
        return this._categoryCardinalityServerLimit;
    }
    public void setCategoryCardinalityServerLimit(long categoryCardinalityServerLimit)
    {
        this._categoryCardinalityServerLimit = categoryCardinalityServerLimit;
    }
    public boolean getBlockQueriesOnEstimatedSize()
    {
        return this._blockQueriesOnEstimatedSize;
    }
    public void setBlockQueriesOnEstimatedSize(boolean blockQueriesOnEstimatedSize)
    {
        this._blockQueriesOnEstimatedSize = blockQueriesOnEstimatedSize;
    }

    /**
     * Takes an int, while the related category limit is a long.
     */
    public void setCardinalityLimitOnGroupByForEstimate(int size)
    {
        this._cardinalityLimitOnGroupByForEstimate = size;
    }
    
    public int getCardinalityLimitOnGroupByForEstimate()
    {
        return this._cardinalityLimitOnGroupByForEstimate;
    }

    public int getScatterPlotLimitOnGroupBy()
    {
        return this._scatterPlotLimitOnGroupBy;
    }
    public void setScatterPlotLimitOnGroupBy(int desiredSize)
    {
        this._scatterPlotLimitOnGroupBy = desiredSize;
    }
    
    /**
     * Returns 0 unless a key, the setter or a copy supplied another value.
     */
    public long getCardinalityLimitForGroupByTempTable()
    {
        return this._cardinalityLimitForGroupByTempTable;
    }
    public void setCardinalityLimitForGroupByTempTable(long desiredSize)
    {
        this._cardinalityLimitForGroupByTempTable = desiredSize;
    }
    
    public long getCardinalityLimitForGroupByCountDistinctTempTable()
    {
        return this._cardinalityLimitForGroupByCountDistinctTempTable;
    }
    public void setCardinalityLimitForGroupByCountDistinctTempTable(long desiredSize)
    {
        this._cardinalityLimitForGroupByCountDistinctTempTable = desiredSize;
    }

    public void setNormalRankCardinalityServerLimit(long value)
    {
        this._normalRankCardinalityServerLimit = value;
    }


    public long getNormalRankCardinalityServerLimit()
    {
        return this._normalRankCardinalityServerLimit;
    }

    public int getDistinctCountDataPanelLimit()
    {
        return this._distinctCountDataPanelLimit;
    }
    public void setDistinctCountDataPanelLimit(int limit)
    {
        this._distinctCountDataPanelLimit = limit;
    }
    public boolean getRankBeforeDrill()
    {
        return this._rankBeforeDrill;
    }
    public void setRankBeforeDrill(boolean value)
    {
        this._rankBeforeDrill = value;
    }

    public boolean getSupportMultipleTimeframesInPeriodCalculations()
    {
        return this._supportMultipleTimeframesInPeriodCalculations;
    }
    public void setSupportMultipleTimeframesInPeriodCalculations(boolean value)
    {
        this._supportMultipleTimeframesInPeriodCalculations = value;
    }

    public void setMaxTiesToIncludeOnRank(int value)
    {
        this._maxTiesToIncludeOnRank = value;
    }

    public int getMaxTiesToIncludeOnRank()
    {
        return this._maxTiesToIncludeOnRank;
    }

    public void setMaxDepthForRecursiveSearch(int value)
    {
        this._maxDepthForRecursiveSearch = value;
    }

    public int getMaxDepthForRecursiveSearch()
    {
        return this._maxDepthForRecursiveSearch;
    }



    public void setDetailTableSortResultLimit(int value)
    {
        this._detailTableSortResultLimit = value;
    }
    public void setMaxParallelCountDistinctOperations(int value)
    {
        this._maxParallelCountDistinctOperations = value;
    }

    public int getMaxParallelCountDistinctOperations()
    {
        return this._maxParallelCountDistinctOperations;
    }

    /**
     * Stores any double as given, including NaN or Infinity parsed by setupDoubleProperty.
     */
    public void setComparisonEpsilon(double value)
    {
        this._comparisonEpsilon = value;
    }

    public void setMaxPeriodCalculations(int value)
    {
        this._maxPeriodCalculations = value;
    }

    public void setDefaultStringExpressionResultLength(int value)
    {
        this._defaultStringExpressionResultLength = value;
    }

    public int getDefaultStringExpressionResultLength()
    {
        return this._defaultStringExpressionResultLength;
    }

    public void setMaxInternalFilterCrossingCardinality(int value)
    {
        this._maxInternalFilterCrossingCardinality = value;
    }

    public int getMaxInternalFilterCrossingCardinality()
    {
        return this._maxInternalFilterCrossingCardinality;
    }

    public void setMaxInternalRankCardinality(int value)
    {
        this._maxInternalRankCardinality = value;
    }

    public int getMaxInternalRankCardinality()
    {
        return this._maxInternalRankCardinality;
    }

    public int getMaxPeriodCalculations()
    {
        return this._maxPeriodCalculations;
    }

    public void setIgnoreMissingInCountDistinct(boolean ignoreMissingInCountDistinct)
    {
        this._ignoreMissingInCountDistinct = ignoreMissingInCountDistinct;
    }

    public boolean getIgnoreMissingInCountDistinct()
    {
        return this._ignoreMissingInCountDistinct;
    }

    public void setOptimizePeriodCalculationsWithFirstRun(boolean optimizePeriodCalculationsWithFirstRun)
    {
        this._optimizePeriodCalculationsWithFirstRun = optimizePeriodCalculationsWithFirstRun;
    }

    public boolean getOptimizePeriodCalculationsWithFirstRun()
    {
        return this._optimizePeriodCalculationsWithFirstRun;
    }

    public int getDetailTableSortResultLimit()
    {
        return this._detailTableSortResultLimit;
    }

    /**
     * Besides copying, this is the only way to change this limit; the Properties constructor does
     * not read it.
     */
    public void setExtendedSearchCardinalityLimitOnGroupBy(long desiredSize)
    {
        this._extendedSearchCardinalityLimitOnGroupBy = desiredSize;
    }
    public long getExtendedSearchCardinalityLimitOnGroupBy()
    {
        return this._extendedSearchCardinalityLimitOnGroupBy;
    }
    
    /**
     * The null check, the non-null initializer and the copy constructor's copying from another
     * such instance together keep _uniqueString non-null in every instance.
     */
    public void setUniqueString(String string)
    {
        if ( string != null )
        {
            _uniqueString = string;
        }
    }
    public String getUniqueString()
    {
        return _uniqueString;
    }


    public long getAllowAnyQueryToRunOnDatasetsSmallerThan()
    {
        return this._allowAnyQueryToRunOnDatasetsSmallerThan;
    }


    public void setAllowAnyQueryToRunOnDatasetsSmallerThan(long size)
    {
        this._allowAnyQueryToRunOnDatasetsSmallerThan = size;
    }

    /**
     * Asks the attached data source for its row count on each call and returns 0 when none is
     * attached. A result of 0 can therefore mean either an empty table or no data source.
     */
    private long getNumberOfRowsInTable()
    {
        long result = 0;
        if ( this._dataSource != null )
        {
            result = this._dataSource.getNumberOfRowsInTable();
        }
        return result;
    }

    /**
     * Substitutes 50000 for any stored value of zero or below. For example, after
     * setSummaryServerRowLimit(-1) this returns 50000, while after setSummaryServerRowLimit(20000)
     * it returns 20000. The field itself is left unchanged.
     */
    public int getSummaryServerRowLimit()
    {
        int result = this._summaryServerRowLimit;
        if ( result <= 0 )
        {
            result = DEFAULT_SUMMARY_SERVER_ROW_LIMIT;
        }
        return result;
    }
    /**
     * Stores any int, including the non-positive values that the getter replaces on read.
     */
    public void setSummaryServerRowLimit(int limit)
    {
        this._summaryServerRowLimit = limit;
    }

    public void setAggregateLatitudeAndLongitude(boolean value)
    {
        this._aggregateLatitudeAndLongitude = value;
    }

    public boolean getAggregateLatitudeAndLongitude()
    {
        return this._aggregateLatitudeAndLongitude;
    }

    public void setCheckCardinalityWithinQuery(boolean value)
    {
        this._checkCardinalityWithinQuery = value;
    }
    
    public boolean getCheckCardinalityWithinQuery()
    {
        return this._checkCardinalityWithinQuery;
    }
    
    public boolean getExtendedSearchForQueryResult()
    {
        return this._extendedSearchForQueryResult;
    }

    public void setExtendedSearchForQueryResult(boolean value)
    {
        this._extendedSearchForQueryResult = value;
    }
    
    public double getComparisonEpsilon()
    {
        return this._comparisonEpsilon;
    }
    
    
    public int getMaxCharLengthForConstants()
    {
        return this._maxCharLengthForConstants;
    }
    
    
    public void setMaxCharLengthForConstants(int length)
    {
        this._maxCharLengthForConstants = length;
    }
    
    
    public void setExcelExport(boolean value)
    {
    	this._excelExport = value;
    }

    public boolean getExcelExport()
    {
        return this._excelExport;
    }
    
    public void setEventLevelLimit(int limit)
    {
    	this._eventLevelLimit = limit;
    }
    
    public int getEventLevelLimit()
    {
        return this._eventLevelLimit;
    }

    public int getTextRowLimit()
    {
        return _textRowLimit;
    }

    public void setTextRowLimit(int textRowLimit)
    {
        this._textRowLimit = textRowLimit;
    }

    public int getTextWidthLimit()
    {
        return _textWidthLimit;
    }

    public void setTextWidthLimit(int textWidthLimit)
    {
        this._textWidthLimit = textWidthLimit;
    }

    /**
     * Long-typed, unlike the other text limits, matching the long parser used for its key.
     */
    public long getTextTermLimit()
    {
        return _textTermLimit;
    }

    public void setTextTermLimit(long textAnalyticsTermLimit)
    {
        this._textTermLimit = textAnalyticsTermLimit;
    }

    public int getTextDocumentTruncationLength()
    {
        return _textDocumentTruncationLength;
    }

    public void setTextDocumentTruncationLength(int textDocumentTruncationLength)
    {
        this._textDocumentTruncationLength = textDocumentTruncationLength;
    }

    public int getTextDocumentCutoffNumStdDev()
    {
        return _textDocumentCutoffNumStdDev;
    }

    public void setTextDocumentCutoffNumStdDev(int textDocumentCutoffNumStdDev)
    {
        this._textDocumentCutoffNumStdDev = textDocumentCutoffNumStdDev;
    }

    /**
     * Returns the raw value, -1800 by default, with no sign adjustment.
     */
    public int getTempTableLifetime()
    {
        return _tempTableLifetime;
    }

    public void setTempTableLifetime(int tempTableLifetime)
    {
        this._tempTableLifetime = tempTableLifetime;
    }

    public int getModelingClassCardinalityLimit()
    {
        return _modelingClassCardinalityLimit;
    }

    public void setModelingClassCardinalityLimit(int modelingClassCardinalityLimit)
    {
        this._modelingClassCardinalityLimit = modelingClassCardinalityLimit;
    }

    public int getModelingGroupByCardinalityLimit()
    {
        return this._modelingGroupByCardinalityLimit;
    }

    public void setModelingGroupByCardinalityLimit(int modelingGroupByCardinalityLimit)
    {
        this._modelingGroupByCardinalityLimit = modelingGroupByCardinalityLimit;
    }
    /**
     * Returns the value a setup helper recorded under that property name, boxed as Integer, Long,
     * Boolean, Double, String or List. It returns null for unknown keys and for every key on
     * instances from the other constructors, whose map stays empty. Setter calls after
     * construction do not update the map, so its values can differ from the getters.
     */
    public Object get(String key)
    {
       return this._allProperties.get(key);
    }

    public int getClusterCardinalityLimit()
    {
        return _clusterCardinalityLimit;
    }

    public void setClusterCardinalityLimit(int clusterCardinalityLimit)
    {
        this._clusterCardinalityLimit = clusterCardinalityLimit;
    }

    /**
     * A long, unlike the other Sankey limits, so values above the int range survive.
     */
    public long getSankeyMaxNumberOfPathDisplayed()
    {
        return _sankeyMaxNumberOfPathDisplayed;
    }

    public void setSankeyMaxNumberOfPathDisplayed(long sankeyMaxNumberOfPathDisplayed)
    {
        this._sankeyMaxNumberOfPathDisplayed = sankeyMaxNumberOfPathDisplayed;
    }

    public int getSankeyMaxTransactionId()
    {
        return _sankeyMaxTransactionId;
    }

    public void setSankeyMaxTransactionId(int sankeyMaxTransactionId)
    {
        this._sankeyMaxTransactionId = sankeyMaxTransactionId;
    }

    public int getSankeyMaxPathLength()
    {
        return _sankeyMaxPathLength;
    }

    public void setSankeyMaxPathLength(int sankeyMaxPathLength)
    {
        this._sankeyMaxPathLength = sankeyMaxPathLength;
    }

    public int getSankeyLinkLimit()
    {
         return _sankeyLinkLimit;
    }

    public void setSankeyLinkLimit(int sankeyLinkLimit)
    {
         this._sankeyLinkLimit = sankeyLinkLimit;
    }

	public long getMidtierAllocationByteLimit()
	{
		return _midtierAllocationByteLimit;
	}

	public void setMidtierAllocationByteLimit(long midtierAllocationByteLimit)
	{
		this._midtierAllocationByteLimit = midtierAllocationByteLimit;
	}

    public boolean getLogTempTableNames()
    {
        return _logTempTableNames;
    }

    public void setLogTempTableNames(boolean logTempTableNames)
    {
        this._logTempTableNames = logTempTableNames;
    }

    public int getInfluenceWarningThreshold()
    {
        return _influenceWarningThreshold;
    }

    public void setInfluenceWarningThreshold(int influenceWarningThreshold)
    {
        this._influenceWarningThreshold = influenceWarningThreshold;
    }

    /**
     * Prints each field by name, then the recorded property map and Object's identity string. The
     * data source, error handler and list print through their own toString.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("QueryLimits [_forecastDataLimit=");
        builder.append(_forecastDataLimit);
        builder.append(", _debugServerStackTrace=");
        builder.append(_debugServerStackTrace);
        builder.append(", _maxCellsProduced=");
        builder.append(_maxCellsProduced);
        builder.append(", _optimizePeriodCalculationsWithFirstRun=");
        builder.append(_optimizePeriodCalculationsWithFirstRun);
        builder.append(", _ignoreMissingInCountDistinct=");
        builder.append(_ignoreMissingInCountDistinct);
        builder.append(", _maxCharLengthForConstants=");
        builder.append(_maxCharLengthForConstants);
        builder.append(", _rankBeforeDrill=");
        builder.append(_rankBeforeDrill);
        builder.append(", _supportMultipleTimeframesInPeriodCalculations=");
        builder.append(_supportMultipleTimeframesInPeriodCalculations);
        builder.append(", _defaultStringExpressionResultLength=");
        builder.append(_defaultStringExpressionResultLength);
        builder.append(", _maxInternalFilterCrossingCardinality=");
        builder.append(_maxInternalFilterCrossingCardinality);
        builder.append(", _maxInternalRankCardinality=");
        builder.append(_maxInternalRankCardinality);
        builder.append(", _uniqueString=");
        builder.append(_uniqueString);
        builder.append(", _maxSparkTables=");
        builder.append(_maxSparkTables);
        builder.append(", _generatedNamePrefix=");
        builder.append(_generatedNamePrefix);
        builder.append(", _removeMaxRowsBehaviorTruncate=");
        builder.append(_removeMaxRowsBehaviorTruncate);
        builder.append(", _excelExport=");
        builder.append(_excelExport);
        builder.append(", _comparisonEpsilon=");
        builder.append(_comparisonEpsilon);
        builder.append(", _distinctCountDataPanelLimit=");
        builder.append(_distinctCountDataPanelLimit);
        builder.append(", _maxPeriodCalculations=");
        builder.append(_maxPeriodCalculations);
        builder.append(", _allowAnyQueryToRunOnDatasetsSmallerThan=");
        builder.append(_allowAnyQueryToRunOnDatasetsSmallerThan);
        builder.append(", _categoryCardinalityServerLimit=");
        builder.append(_categoryCardinalityServerLimit);
        builder.append(", _cardinalityLimitOnGroupByForEstimate=");
        builder.append(_cardinalityLimitOnGroupByForEstimate);
        builder.append(", _blockQueriesOnEstimatedSize=");
        builder.append(_blockQueriesOnEstimatedSize);
        builder.append(", _scatterPlotLimitOnGroupBy=");
        builder.append(_scatterPlotLimitOnGroupBy);
        builder.append(", _cardinalityLimitForGroupByTempTable=");
        builder.append(_cardinalityLimitForGroupByTempTable);
        builder.append(", _cardinalityLimitForGroupByCountDistinctTempTable=");
        builder.append(_cardinalityLimitForGroupByCountDistinctTempTable);
        builder.append(", _normalRankCardinalityServerLimit=");
        builder.append(_normalRankCardinalityServerLimit);
        builder.append(", _extendedSearchCardinalityLimitOnGroupBy=");
        builder.append(_extendedSearchCardinalityLimitOnGroupBy);
        builder.append(", _summaryServerRowLimit=");
        builder.append(_summaryServerRowLimit);
        builder.append(", _detailTableSortResultLimit=");
        builder.append(_detailTableSortResultLimit);
        builder.append(", _maxParallelCountDistinctOperations=");
        builder.append(_maxParallelCountDistinctOperations);
        builder.append(", _maxTiesToIncludeOnRank=");
        builder.append(_maxTiesToIncludeOnRank);
        builder.append(", _maxDepthForRecursiveSearch=");
        builder.append(_maxDepthForRecursiveSearch);
        builder.append(", _midTierCellLimit=");
        builder.append(_midTierCellLimit);
        builder.append(", _aggregateLatitudeAndLongitude=");
        builder.append(_aggregateLatitudeAndLongitude);
        builder.append(", _checkCardinalityWithinQuery=");
        builder.append(_checkCardinalityWithinQuery);
        builder.append(", _responsiveUserAttached=");
        builder.append(_responsiveUserAttached);
        builder.append(", _maxRowsConsumedByClient=");
        builder.append(_maxRowsConsumedByClient);
        builder.append(", _networkDiagramNodeCardinalityLimit=");
        builder.append(_networkDiagramNodeCardinalityLimit);
        builder.append(", _networkDiagramLinkCardinalityLimit=");
        builder.append(_networkDiagramLinkCardinalityLimit);
        builder.append(", _networkDiagramInvalidTargetCountForNotInFilter=");
        builder.append(_networkDiagramInvalidTargetCountForNotInFilter);
        builder.append(", _textRowLimit=");
        builder.append(_textRowLimit);
        builder.append(", _textWidthLimit=");
        builder.append(_textWidthLimit);
        builder.append(", _textDocumentTruncationLength=");
        builder.append(_textDocumentTruncationLength);
        builder.append(", _textDocumentCutoffNumStdDev=");
        builder.append(_textDocumentCutoffNumStdDev);
        builder.append(", _textTermLimit=");
        builder.append(_textTermLimit);
        builder.append(", _decisionTreeCardinalityLimit=");
        builder.append(_decisionTreeCardinalityLimit);
        builder.append(", _modelingDecisionTreePredictorCardinalityLimit=");
        builder.append(_modelingDecisionTreePredictorCardinalityLimit);
        builder.append(", _modelingDecisionTreeResponseCardinalityLimit=");
        builder.append(_modelingDecisionTreeResponseCardinalityLimit);
        builder.append(", _sankeyMaxNumberOfPathDisplayed=");
        builder.append(_sankeyMaxNumberOfPathDisplayed);
        builder.append(", _sankeyMaxTransactionId=");
        builder.append(_sankeyMaxTransactionId);
        builder.append(", _sankeyMaxPathLength=");
        builder.append(_sankeyMaxPathLength);
        builder.append(", _sankeyLinkLimit=");
        builder.append(_sankeyLinkLimit);
        builder.append(", _distinctCountServerLimit=");
        builder.append(_distinctCountServerLimit);
        builder.append(", _detailPageSize=");
        builder.append(_detailPageSize);
        builder.append(", _maxDetailPageSize=");
        builder.append(_maxDetailPageSize);
        builder.append(", _midtierAllocationByteLimit=");
        builder.append(_midtierAllocationByteLimit);
        // StringBuilder.append(Object) prints a null reference as "null", so an unattached data
        // source or error handler causes no exception here.
        builder.append(", _dataSource=");
        builder.append(_dataSource);
        builder.append(", _dataErrorHandler=");
        builder.append(_dataErrorHandler);
        builder.append(", _socketTimeout=");
        builder.append(_socketTimeout);
        builder.append(", _responsiveUserFastSocketTimeout=");
        builder.append(_responsiveUserFastSocketTimeout);
        builder.append(", _eventLevelLimit=");
        builder.append(_eventLevelLimit);
        builder.append(", _extendedSearchForQueryResult=");
        builder.append(_extendedSearchForQueryResult);
        builder.append(", _tempTableLifetime=");
        builder.append(_tempTableLifetime);
        builder.append(", _modelingClassCardinalityLimit=");
        builder.append(_modelingClassCardinalityLimit);
        builder.append(", _modelingGroupByCardinalityLimit=");
        builder.append(_modelingGroupByCardinalityLimit);
        builder.append(", _clusterCardinalityLimit=");
        builder.append(_clusterCardinalityLimit);
        builder.append(", _logTempTableNames=");
        builder.append(_logTempTableNames);
        builder.append(", _influenceWarningThreshold=");
        builder.append(_influenceWarningThreshold);
        builder.append(", _proceduralQueriesToSkipOuterCache=");
        builder.append(_proceduralQueriesToSkipOuterCache);
        builder.append(", _allProperties=");
        builder.append(_allProperties);
        builder.append(", [super: ");
        // QueryLimits extends Object directly, so this appends the class name and the hexadecimal
        // hash code.
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }



    /**************************** HELPER Methods for reading Application Properties supplied by user ***************/

    private int setupIntegerProperty(Properties applicationProperties, String property, int defaultValue)
    {
        // set to default value, then check for setting in app properties
        int retval = defaultValue;
        // A null Properties object skips the lookup, so the default is both returned and recorded.
        if ( applicationProperties != null )
        {
            // getProperty returns null when the key is absent from both the table and its defaults
            // list; that case keeps the default.
            String strValue = applicationProperties.getProperty(property);
            if ( strValue != null )
            {
                try
                {
                    // Integer.parseInt rejects leading or trailing spaces, decimals such as "1.5"
                    // and values outside the int range. Each of these lands in the catch, and the
                    // default survives.
                    retval = Integer.parseInt(strValue);
                }
                catch (NumberFormatException ignored)
                {
                    // retval is already at default, so we can't do anything here.
                }
            }
        }
        // Recorded even when the default was used, so after the Properties constructor every key
        // it reads has an entry. A later put under the same name overwrites the earlier entry.
        _allProperties.put(property, retval);
        return retval;
    }

    /**
     * Unlike the numeric helpers, no present value falls back to the default: Boolean.parseBoolean
     * never throws and maps any text to true or false.
     */
    private boolean setupBooleanProperty(Properties applicationProperties, String property, boolean defaultValue)
    {
        // set to default value, then check for setting in app properties
        boolean retval = defaultValue;
        if ( applicationProperties != null )
        {
            String strValue = applicationProperties.getProperty(property);
            if ( strValue != null )
            {
                // Yields true only for "true" in any letter case. Every other present value,
                // including "yes" or "1", gives false rather than the default.
                retval = Boolean.parseBoolean(strValue);
            }
        }
        _allProperties.put(property, retval);
        return retval;
    }

    private double setupDoubleProperty(Properties applicationProperties, String property, double defaultValue)
    {
        // set to default value, then check for setting in app properties
        double retval = defaultValue;
        if ( applicationProperties != null )
        {
            String strValue = applicationProperties.getProperty(property);
            if ( strValue != null )
            {
                try
                {
                    // Double.parseDouble trims surrounding whitespace and accepts exponent
                    // notation, NaN and Infinity, so all of these reach the field.
                    retval = Double.parseDouble(strValue);
                }
                catch (NumberFormatException ignored)
                {
                    // retval is already at default, so we can't do anything here.
                }
            }
        }
        // Stored in the map boxed as a Double.
        _allProperties.put(property, retval);
        return retval;
    }

    private String setupStringProperty(Properties applicationProperties, String property, String defaultValue)
    {
        // set to default value, then check for setting in app properties
        String retval = defaultValue;
        if ( applicationProperties != null )
        {
            String strValue = applicationProperties.getProperty(property);
            if ( strValue != null )
            {
                // The value is taken verbatim with no trimming or validation here. Only a missing
                // key keeps the default.
                retval = strValue;
            }
        }
        _allProperties.put(property, retval);
        return retval;
    }

    private long setupLongProperty(Properties applicationProperties, String property, long defaultValue)
    {
        // set to default value, then check for setting in app properties
        long retval = defaultValue;
        if ( applicationProperties != null )
        {
            String strValue = applicationProperties.getProperty(property);
            if ( strValue != null )
            {
                try
                {
                    // Long.parseLong accepts values up to 9223372036854775807. Larger or malformed
                    // text keeps the default.
                    retval = Long.parseLong(strValue);
                }
                catch (NumberFormatException ignored)
                {
                    // retval is already at default, so we can't do anything here.
                }
            }
        }
        // Stored in the map boxed as a Long.
        _allProperties.put(property, retval);
        return retval;
    }

    /**
     * Process a value which can be given under two names
     * @param applicationProperties the properties
     * @param property the primary name
     * @param externalAlias the alternate name, used only when the primary name is not set
     * @param defaultValue a default value for the property
     * @return the relevant property set, or the default value if neither was set
     */
    private long setupLongProperty(Properties applicationProperties, String property, String externalAlias, long defaultValue)
    {
        // set to default value, then check for setting in app properties
        long retval = defaultValue;
        // A null Properties object means neither name is consulted, and the default is returned
        // and recorded under the primary name.
        if ( applicationProperties != null )
        {
            String strValue = applicationProperties.getProperty(property);
            if (strValue != null)
            {
                try
                {
                    // A present but unparsable primary value keeps the default, and the alias is
                    // not consulted. For example, primary "abc" with alias "2048" gives 10485760.
                    retval = Long.parseLong(strValue);
                }
                catch (NumberFormatException ignored)
                {
                    // retval is already at default, so we can't do anything here.
                }
            }
            else
            {
                // Consulted only when the primary key is entirely absent. For example, primary
                // missing and alias "2048" gives 2048.
                strValue = applicationProperties.getProperty(externalAlias);
                if (strValue != null)
                {
                    try
                    {
                        retval = Long.parseLong(strValue);
                    }
                    catch (NumberFormatException ignored)
                    {
                        // retval is already at default, so we can't do anything here.
                    }
                }
            }
        }
        // Recorded under the primary name, whichever key supplied the value.
        _allProperties.put(property, retval);
        return retval;
    }

    private List<String> setupStringListProperty(Properties applicationProperties, String property, List<String> defaultValue)
    {
        // set to default value, then check for setting in app properties
        List<String> retValue = defaultValue;
        if (applicationProperties != null)
        {
            String strValue = applicationProperties.getProperty(property);
            if (strValue != null)
            {
                try
                {
                    // The catch covers only NumberFormatException. Any other exception thrown by
                    // StringUtil.parseWhiteSpaceDelimitedStringList passes out through the
                    // constructor.
                    retValue = StringUtil.parseWhiteSpaceDelimitedStringList(strValue);
                }
                catch (NumberFormatException ignored)
                {
                    // retValue is already at default, so we can't do anything here.
                }
            }
        }
        // When the key is absent, the recorded value is the same list object the field holds, so
        // later additions to that list also show through get.
        _allProperties.put(property, retValue);
        return retValue;
    }

}
