package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.limit.QueryLimits;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * This class contains the settings for processing the query.
 * <p>
 * Each setting is stored in the map under its key. When a set method
 * has not been called, the matching get method returns the default
 * value shown in the table below.
 * <p>
 * <table>
 * <caption>Relational Query Properties</caption>
 * <tr><th>Property</th><th>Type</th><th>Default</th><th>Meaning</th></tr>
 * <tr><td>OUTPUT_MULTIPLE_COLUMNS</td><td>boolean</td><td>false</td><td>Output multiple items in separate columns?</td></tr>
 * <tr><td>OUTPUT_HIDDEN_INTERACTION_COLUMNS</td><td>boolean</td><td>true</td><td>Output hidden columns for interactivity?</td></tr>
 * <tr><td>MAX_CELLS_PRODUCED</td><td>long</td><td>250000</td><td>Maximum cells produced</td></tr>
 * <tr><td>CARDINALITY_LIMIT_ON_GROUP_BY</td><td>long</td><td>0</td><td>Maximum values for a category whereby a group by can be executed</td></tr>
 * <tr><td>RETURNED_FROM_SERVER_SUMMARIZED_ROW_LIMIT</td><td>int</td><td>0</td><td>Summarized results returned from server row limit</td></tr>
 * <tr><td>DISTINCT_COUNT_SERVER_LIMIT</td><td>int</td><td>0</td><td>Maximum values for distinct count emulation</td></tr>
 * <tr><td>CHECK_CARDINALITY_BEFORE_QUERY</td><td>boolean</td><td>false</td><td>Check cardinality before query?</td></tr>
 * <tr><td>CHECK_CARDINALITY_WITHIN_QUERY</td><td>boolean</td><td>false</td><td>Check cardinality within query?</td></tr>
 * <tr><td>DETAIL_TABLE_SORT_RESULT_LIMIT</td><td>int</td><td>0</td><td>Maximum rows to sort at a time for detail table</td></tr>
 * <tr><td>NUMBER_OF_CONCURRENT_LASR_ACTIONS</td><td>int</td><td>0</td><td>Number of concurrent LASR actions</td></tr>
 * <tr><td>MID_TIER_CELL_LIMIT</td><td>int</td><td>0</td><td>Mid-tier cell limit</td></tr>
 * <tr><td>EXPRESSION_PARAMETER_VALUES</td><td>List</td><td>null</td><td>List of parameter values to use for derived expressions</td></tr>
 * <tr><td>DATA_DETAIL_FILTER</td><td>List</td><td>null</td><td>Detail filter for the data</td></tr>
 * <tr><td>DATA_POST_AGGREGATE_FILTER</td><td>List</td><td>null</td><td>Post-aggregate filter for the data</td></tr>
 * <tr><td>BRUSH_DETAIL_FILTER</td><td>List</td><td>null</td><td>Detail filter for brushing</td></tr>
 * <tr><td>BRUSH_POST_AGGREGATE_FILTER</td><td>List</td><td>null</td><td>Post-aggregate filter for brushing</td></tr>
 * <tr><td>DATA_STEPS</td><td>List</td><td>null</td><td>Data step updates</td></tr>
 * <tr><td>DEFAULT_STATE</td><td>boolean</td><td>true</td><td>Should the default state be used by the category item?</td></tr>
 * <tr><td>USE_SPECIFIED_BASELINE_IF_NEEDED_FOR_INTERACTIVE_OFFLINE</td><td>boolean</td><td>false</td><td>Use specified baseline if needed for interactive offline data</td></tr>
 * <tr><td>USE_DATA_CACHE</td><td>boolean</td><td>true</td><td>Should the data cache be used?</td></tr>
 * <tr><td>INTERACTIVE_OFFLINE_DATA</td><td>boolean</td><td>false</td><td>Does the user want to create interactive offline data?</td></tr>
 * <tr><td>INTERACTIVE_OFFLINE_DRILL_DEPTH</td><td>int</td><td>3</td><td>How deep to drill into hierarchies for the interactive offline data</td></tr>
 * </table>
 */

public class PackageRelationalQueryProperties extends HashMap<String, Object>
                                              implements PackageQueryPropertiesInterface
{
    /**
     * Fallback used by getMaxCellsProduced only indirectly: the no-argument constructor stores it,
     * while the getter itself returns 0 when the key is absent.
     */
    private static final long serialVersionUID = 1L;
    public static final long DEFAULT_MAX_CELLS_PRODUCED = 250000;
    public static final long DEFAULT_MAX_VALUES_IN_CATEGORY = 50000;
    /**
     * Returned by getInteractiveOfflineDrillDepth whenever no Integer is stored under
     * INTERACTIVE_OFFLINE_DRILL_DEPTH.
     */
    public static final int DEFAULT_INTERACTIVE_OFFLINE_DRILL_DEPTH = 3;

    // Keys for the properties
    public static final String OUTPUT_MULTIPLE_COLUMNS = "OUTPUT_MULTIPLE_COLUMNS";
    public static final String OUTPUT_HIDDEN_INTERACTION_COLUMNS = "OUTPUT_HIDDEN_INTERACTION_COLUMNS";
    public static final String OUTPUT_COUNT_WITH_MISSING_COLUMN = "OUTPUT_COUNT_WITH_MISSING_COLUMN";
    public static final String MAX_CELLS_PRODUCED = "MAX_CELLS_PRODUCED";
    public static final String CARDINALITY_LIMIT_ON_GROUP_BY = "CARDINALITY_LIMIT_ON_GROUP_BY";
    public static final String NUMBER_OF_CONCURRENT_LASR_ACTIONS = "NUMBER_OF_CONCURRENT_LASR_ACTIONS";
    public static final String RETURNED_FROM_SERVER_SUMMARIZED_ROW_LIMIT = "RETURNED_FROM_SERVER_SUMMARIZED_ROW_LIMIT";
    public static final String CHECK_CARDINALITY_BEFORE_QUERY = "CHECK_CARDINALITY_BEFORE_QUERY";
    public static final String CHECK_CARDINALITY_WITHIN_QUERY = "CHECK_CARDINALITY_WITHIN_QUERY";
    public static final String QUERY_IDENTIFIER = "QUERY_IDENTIFIER";
    public static final String EXTENDED_SEARCH_FOR_QUERY_RESULT = "EXTENDED_SEARCH_FOR_QUERY_RESULT";
    public static final String DISTINCT_COUNT_SERVER_LIMIT = "DISTINCT_COUNT_SERVER_LIMIT";
    public static final String DETAIL_TABLE_SORT_RESULT_LIMIT = "DETAIL_TABLE_SORT_RESULT_LIMIT";
    public static final String MID_TIER_CELL_LIMIT = "MID_TIER_CELL_LIMIT";
    public static final String SOCKET_TIMEOUT = "SOCKET_TIMEOUT";
    public static final String EXPRESSION_PARAMETER_VALUES = "EXPRESSION_PARAMETER_VALUES";
    public static final String DATA_DETAIL_FILTER = "DATA_DETAIL_FILTER";
    public static final String DATA_POST_AGGREGATE_FILTER = "DATA_POST_AGGREGATE_FILTER";
    public static final String BRUSH_DETAIL_FILTER = "BRUSH_DETAIL_FILTER";
    public static final String BRUSH_POST_AGGREGATE_FILTER = "BRUSH_POST_AGGREGATE_FILTER";
    public static final String DATA_STEPS = "DATA_STEPS";
    public static final String DEFAULT_STATE = "DEFAULT_STATE";
    public static final String USE_SPECIFIED_BASELINE_IF_NEEDED_FOR_INTERACTIVE_OFFLINE = "USE_SPECIFIED_BASELINE_IF_NEEDED_FOR_INTERACTIVE_OFFLINE";
    public static final String USE_DATA_CACHE = "USE_DATA_CACHE";
    public static final String INTERACTIVE_OFFLINE_DATA = "INTERACTIVE_OFFLINE_DATA";
    public static final String RESPONSIVE_USER_ATTACHED = "RESPONSIVE_USER_ATTACHED";
    public static final String QUERY_LIMITS = "QUERY_LIMITS";
    public static final String CLIENT_LOCALE = "CLIENT_LOCALE";
    public static final String INTERACTIVE_OFFLINE_DRILL_DEPTH = "INTERACTIVE_OFFLINE_DRILL_DEPTH";
    public static final String MAX_SPARK_TABLES = "MAX_SPARK_TABLES";

    public static final String REQUEST_MAX_ROW_COUNT = "REQUEST_MAX_ROW_COUNT";
    public static final String ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN = "ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN";
    public static final long DEFAULT_MAX_ACCEPTABLE_MID_TIER_QUERY_RESULT_SIZE = 1000000;

    /**
     * create an instance of PackageRelationalQueryProperties
     */
    public PackageRelationalQueryProperties()
    {
        // These three puts are the only defaults stored in the map. Every other getter supplies
        // its default at read time, so containsKey reports false for those settings until a setter
        // is called.
        setOutputMultipleColumns(false);
        // The getter for this flag falls back to false, so this put is what makes a fresh instance
        // report true. After remove() or clear() the flag reads false, not true.
        setOutputHiddenInteractionColumns(true);
        // getMaxCellsProduced falls back to 0, so this put is what gives a fresh instance 250000.
        setMaxCellsProduced(DEFAULT_MAX_CELLS_PRODUCED);
    }

    /**
     * create an instance of PackageRelationalQueryProperties
     * using the application properties
     */
    public PackageRelationalQueryProperties(Properties applicationProperties)
    {
        // Defaults are stored first so that the query limits are added on top of them rather than
        // replaced by them.
        this();
        QueryLimits queryLimits = new QueryLimits(applicationProperties);
        setQueryLimits(queryLimits);
    }

    /**
     * @return the query identifier, or null if none is set
     */
    public String getQueryIdentifier()
    {
        // Because this class is a public HashMap, any value can be put under any key. Every getter
        // therefore checks the type and treats a value of the wrong type exactly like an absent
        // key. For example, put(QUERY_IDENTIFIER, 5) makes this return null.
        Object possibleQueryIdentifier = get(QUERY_IDENTIFIER);
        if (possibleQueryIdentifier instanceof String)
            return (String)possibleQueryIdentifier;
        else
            return null;
    }

    /**
     * @param queryIdentifier
     */
    public void setQueryIdentifier(String queryIdentifier)
    {
        put(QUERY_IDENTIFIER, queryIdentifier);
    }

    /**
     * @return the query limits, or null if none are set
     */
    public QueryLimits getQueryLimits()
    {
        // Returns null both when no limits were set and when setQueryLimits(null) was called.
        Object possibleQueryLimitObject = get(QUERY_LIMITS);
        if (possibleQueryLimitObject instanceof QueryLimits)
            return (QueryLimits)possibleQueryLimitObject;
        else
            return null;
    }

    /**
     * @param queryLimits
     */
    public void setQueryLimits(QueryLimits queryLimits)
    {
        put(QUERY_LIMITS, queryLimits);
    }

    /**
     * @return the client locale, or the default locale if none is set
     */
    public Locale getClientLocale()
    {
        // The JVM default is read on every call, so an instance with no locale follows later
        // changes to the default locale.
        Locale result = java.util.Locale.getDefault();
        Object languageLocale = get(CLIENT_LOCALE);
        if (languageLocale instanceof Locale)
        {
            result = (Locale) languageLocale;
        }
        return result;
    }

    /**
     * @param locale
     */
    public void setClientLocale(Locale locale)
    {
        put(CLIENT_LOCALE, locale);
    }

    /**
     * @param value
     */
    public void setResponsiveUserAttached(boolean value)
    {
        // Only the Boolean-typed setters are safe here. Putting the string "true" directly into
        // the map leaves the getter returning false.
        put(RESPONSIVE_USER_ATTACHED, Boolean.valueOf(value));
    }

    /**
     * @param value
     */
    public void setInteractiveOfflineData(boolean value)
    {
        put(INTERACTIVE_OFFLINE_DATA, Boolean.valueOf(value));
    }

    /**
     * @param depth
     */
    public void setInteractiveOfflineDrillDepth(int depth)
    {
        put(INTERACTIVE_OFFLINE_DRILL_DEPTH, Integer.valueOf(depth));
    }

    /**
     * specifies if the data cache functionality should be used or not
     *
     * @param value boolean value
     */
    public void setUseDataCache(boolean value)
    {
        put(USE_DATA_CACHE, Boolean.valueOf(value));
    }

    /**
     * specifies the default state for the column.
     *
     * @param value
     */
    public void setDefaultState(boolean value)
    {
        put(DEFAULT_STATE, Boolean.valueOf(value));
    }

    /**
     * use specified baseline if needed for interactive offline
     *
     * @param value boolean value
     */
    public void setUseSpecifiedBaselineIfNeededForInteractiveOffline(boolean value)
    {
        put(USE_SPECIFIED_BASELINE_IF_NEEDED_FOR_INTERACTIVE_OFFLINE, Boolean.valueOf(value));
    }

    /**
     * output different columns for multi-select
     *
     * @param value boolean value
     */
    public void setOutputMultipleColumns(boolean value)
    {
        put(OUTPUT_MULTIPLE_COLUMNS, Boolean.valueOf(value));
    }

    /**
     * output columns for interaction hidden items
     *
     * @param value boolean value
     */
    public void setOutputHiddenInteractionColumns(boolean value)
    {
        put(OUTPUT_HIDDEN_INTERACTION_COLUMNS, Boolean.valueOf(value));
    }

    /**
     * setMaxCellsProduced
     *
     * @param value      Description
     */
    public void setMaxCellsProduced(long value)
    {
        put(MAX_CELLS_PRODUCED, Long.valueOf(value));
    }

    /**
     * setCardinalityLimitOnGroupBy
     *
     * @param value      Description
     */
    public void setCardinalityLimitOnGroupBy(long value)
    {
        put(CARDINALITY_LIMIT_ON_GROUP_BY, Long.valueOf(value));
    }

    /**
     * @param value
     */
    public void setMaxSparkTables(int value)
    {
        put(MAX_SPARK_TABLES, Integer.valueOf(value));
    }

    /**
     * set the row limit setting on the request.
     * Value is a Long to allow for null values.
     *
     * @param value
     */
    public void setRequestMaxRowCount(Long value)
    {
        // A null argument stores a null mapping. getRequestMaxRowCount then returns null, the same
        // as if the key had never been set, so null means "no row limit given".
        put(REQUEST_MAX_ROW_COUNT, value);
    }

    /**
     * setMaxDistinctValuesInCategory
     *
     * @deprecated Use setCardinalityLimitOnGroupBy()
     * @param value      Description
     */
    @Deprecated
    public void setMaxDistinctValuesInCategory(long value)
    {
        // This writes the same key as setCardinalityLimitOnGroupBy, so whichever of the two is
        // called last wins.
        put(CARDINALITY_LIMIT_ON_GROUP_BY, Long.valueOf(value));
    }

    /**
     * @param value
     */
    public void setReturnedFromServerSummarizedRowLimit(int value)
    {
        put(RETURNED_FROM_SERVER_SUMMARIZED_ROW_LIMIT, Integer.valueOf(value));
    }

    /**
     * setCheckCardinalityBeforeQuery
     *
     * @param value      Description
     */
    public void setCheckCardinalityBeforeQuery(boolean value)
    {
        put(CHECK_CARDINALITY_BEFORE_QUERY, Boolean.valueOf(value));
    }

    /**
     * setCheckCardinalityWithinQuery
     *
     * @param value      Description
     */
    public void setCheckCardinalityWithinQuery(boolean value)
    {
        put(CHECK_CARDINALITY_WITHIN_QUERY, Boolean.valueOf(value));
    }

    /**
     * @param value
     */
    public void setNumberOfConcurrentLasrActions(int value)
    {
        put(NUMBER_OF_CONCURRENT_LASR_ACTIONS, Integer.valueOf(value));
    }

    /**
     * setDetailTableSortResultLimit
     *
     * @param value      Description
     */
    public void setDetailTableSortResultLimit(int value)
    {
        put(DETAIL_TABLE_SORT_RESULT_LIMIT, Integer.valueOf(value));
    }

    /**
     * setMaxAcceptableMidTierQueryResultSize
     *
     * @deprecated Use setAllowAnyQueryToRunOnDatasetsSmallerThan()
     * @param value      Description
     */
    @Deprecated
    public void setMaxAcceptableMidTierQueryResultSize(long value)
    {
        // This shares its key with setAllowAnyQueryToRunOnDatasetsSmallerThan, so the last call
        // wins. The value is stored as a Long, which is the only type the getter accepts.
        put(ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN, Long.valueOf(value));
    }

    /**
     * Sets the dataset size below which any query is allowed to run.
     *
     * @param value      the dataset size
     */
    public void setAllowAnyQueryToRunOnDatasetsSmallerThan(long value)
    {
        put(ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN, Long.valueOf(value));
    }

    /**
     * @param value
     */
    public void setMidTierCellLimit(int value)
    {
        put(MID_TIER_CELL_LIMIT, Integer.valueOf(value));
    }

    /**
     * Sets the expression parameter values.
     *
     * @param expressionParameterList Description
     */
    public void setExpressionParameterValues(List<ExpressionParameterInterface> expressionParameterList)
    {
        // The list is stored by reference, with no copy made. Changes the caller makes afterwards
        // are seen by every later get.
        put(EXPRESSION_PARAMETER_VALUES, expressionParameterList);
    }

    /**
     * This method is used to set the data filter. The list contains the filter statements
     * which should apply to the detail data.
     *
     * @param filterStringList Description
     */
    public void setDataDetailFilter(List<String> filterStringList)
    {
        // A null list stores a null mapping, and the getter then returns null, as when unset. An
        // empty list is kept and returned as empty, which is distinct from null.
        put(DATA_DETAIL_FILTER, filterStringList);
    }

    /**
     * This method is used to set the data filter. The list contains the filter statements
     * which should apply to the result aggregated data (having statements).
     *
     * @param filterStringList Description
     */
    public void setDataPostAggregateFilter(List<String> filterStringList)
    {
        put(DATA_POST_AGGREGATE_FILTER, filterStringList);
    }

    /**
     * This method is used to set the data steps. The list contains the data steps
     * which should apply to the result data.
     *
     * @param dataStepStringList Description
     */
    public void setDataSteps(List<String> dataStepStringList)
    {
        put(DATA_STEPS, dataStepStringList);
    }

    /**
     * This method is used to set the brush data filter. The list contains the filter statements
     * which should apply to the detail data.
     *
     * @param filterStringList Description
     */
    public void setBrushDetailFilter(List<String> filterStringList)
    {
        put(BRUSH_DETAIL_FILTER, filterStringList);
    }

    /**
     * This method is used to set the brush data filter. The list contains the filter statements
     * which should apply to the result aggregated data (having statements).
     *
     * @param filterStringList Description
     */
    public void setBrushPostAggregateFilter(List<String> filterStringList)
    {
        put(BRUSH_POST_AGGREGATE_FILTER, filterStringList);
    }

    /**
     * Set the maximum number a distinct count query utilizing group by will emulate
     * on the server.
     *
     * @param value      int maximum distinct count by server emulation
     */
    public void setDistinctCountServerLimit(int value)
    {
        put(DISTINCT_COUNT_SERVER_LIMIT, Integer.valueOf(value));
    }


    /**
     * Gets the build interactive offline data
     *
     * @return indicator if interactive offline data should be built.
     */
    public boolean getInteractiveOfflineData()
    {
        // If nothing is set, this returns false.
        boolean result = false;
        Object output = get(INTERACTIVE_OFFLINE_DATA);
        if (output instanceof Boolean)
        {
            result = (Boolean) output;
        }
        return result;
    }

    /**
     * Gets the responsive user attached boolean indicator.
     *
     * @return indicator if a responsive user is attached.
     */
    public boolean getResponsiveUserAttached()
    {
        boolean result = false;
        Object output = get(RESPONSIVE_USER_ATTACHED);
        if (output instanceof Boolean)
        {
            result = (Boolean) output;
        }
        return result;
    }

    /**
     * getMaxCellsProduced
     *
     * @return Value
     */
    public long getMaxCellsProduced()
    {
        // Only a Long is accepted. An Integer put directly under this key reads as 0. For example,
        // put(MAX_CELLS_PRODUCED, 100) yields 0, not 100.
        long result = 0;
        Object maxCellsProduced = get(MAX_CELLS_PRODUCED);
        if (maxCellsProduced instanceof Long)
        {
            result = ((Long) maxCellsProduced).longValue();
        }
        return result;
    }

    /**
     * Gets the dataset size below which any query is allowed to run.
     *
     * @return  the dataset size
     */
    public long getAllowAnyQueryToRunOnDatasetsSmallerThan()
    {
        // A result of 0 means the key was never set, or was set to a non-Long value.
        long result = 0;
        Object maxSize = get(ALLOW_ANY_QUERY_TO_RUN_ON_DATASETS_SMALLER_THAN);
        if (maxSize instanceof Long)
        {
            result = ((Long) maxSize).longValue();
        }
        return result;
    }

    /**
     * Returns the summarized results returned from server row limit.
     *
     * @return int summarized row limit
     */
    public int getReturnedFromServerSummarizedRowLimit()
    {
        // Only an Integer is accepted. A Long stored under this key reads as 0.
        int result = 0;
        Object maxSize = get(RETURNED_FROM_SERVER_SUMMARIZED_ROW_LIMIT);
        if (maxSize instanceof Integer)
        {
            result = ((Integer) maxSize).intValue();
        }
        return result;
    }

    /**
     * return if the check cardinality before query setting has been defined
     *
     * @return boolean check cardinality before query is defined
     */
    public boolean getCheckCardinalityBeforeQueryDefined()
    {
        // This tells an explicit false apart from no setting at all, which
        // getCheckCardinalityBeforeQuery cannot do because it returns false in both cases.
        Object testObject = get(CHECK_CARDINALITY_BEFORE_QUERY);
        if (testObject instanceof Boolean)
            return true;
        else
            return false;
    }

    /**
     * return if cardinality check should be performed before query
     *
     * @return boolean check cardinality before query
     */
    public boolean getCheckCardinalityBeforeQuery()
    {
        boolean result = false;
        Object testObject = get(CHECK_CARDINALITY_BEFORE_QUERY);
        if (testObject instanceof Boolean)
            result = (Boolean) testObject;
        return result;
    }

    /**
     * return if the check cardinality within query setting has been defined
     *
     * @return boolean check cardinality within query is defined
     */
    public boolean getCheckCardinalityWithinQueryDefined()
    {
        // This tells an explicit false apart from no setting, which getCheckCardinalityWithinQuery
        // cannot do.
        Object testObject = get(CHECK_CARDINALITY_WITHIN_QUERY);
        if (testObject instanceof Boolean)
            return true;
        else
            return false;
    }

    /**
     * return if cardinality check should be performed within query
     *
     * @return boolean check cardinality within query
     */
    public boolean getCheckCardinalityWithinQuery()
    {
        boolean result = false;
        Object testObject = get(CHECK_CARDINALITY_WITHIN_QUERY);
        if (testObject instanceof Boolean)
            result = (Boolean) testObject;
        return result;
    }

    /**
     * Returns the maximum number of distinct elements the server
     * will emulate on the mid-tier using paging and group by on the columns
     *
     * @return int
     */
    public int getDistinctCountServerLimit()
    {
        int result = 0;
        Object maxSize = get(DISTINCT_COUNT_SERVER_LIMIT);
        if (maxSize instanceof Integer)
        {
            result = ((Integer) maxSize).intValue();
        }
        return result;
    }

    /**
     * Returns the detail table sort result limit.
     *
     * @return int detail table sort result row limit
     */
    public int getDetailTableSortResultLimit()
    {
        int result = 0;
        Object maxSize = get(DETAIL_TABLE_SORT_RESULT_LIMIT);
        if (maxSize instanceof Integer)
        {
            result = ((Integer) maxSize).intValue();
        }
        return result;
    }

    /**
     * Returns the number of concurrent lasr actions to perform.
     *
     * @return number of concurrent lasr actions
     */
    public int getNumberOfConcurrentLasrActions()
    {
        int result = 0;
        Object maxSize = get(NUMBER_OF_CONCURRENT_LASR_ACTIONS);
        if (maxSize instanceof Integer)
        {
            result = ((Integer) maxSize).intValue();
        }
        return result;
    }

    /**
     * @return int
     */
    public int getInteractiveOfflineDrillDepth()
    {
        // A stored value of 0 or a negative number is returned as it is. Only a missing value or a
        // non-Integer value gives 3.
        int result = DEFAULT_INTERACTIVE_OFFLINE_DRILL_DEPTH;
        Object value = get(INTERACTIVE_OFFLINE_DRILL_DEPTH);
        if (value instanceof Integer)
        {
            result = ((Integer) value).intValue();
        }
        return result;
    }

    /**
     * Returns the maximum number of distinct elements for a
     * category when executing a group by.
     *
     * @return long the cardinality limit on the group by
     */
    public long getCardinalityLimitOnGroupBy()
    {
        long result = 0;
        // This key is also written by the deprecated setMaxDistinctValuesInCategory.
        Object maxDistinctValuesInCategory = get(CARDINALITY_LIMIT_ON_GROUP_BY);
        if (maxDistinctValuesInCategory instanceof Long)
        {
            result = ((Long) maxDistinctValuesInCategory).longValue();
        }
        return result;
    }

    /**
     * returns socket timeout
     *
     * @return int socket timeout
     */
    public int getSocketTimeout()
    {
        // A result of 0 means that no timeout was set.
        int result = 0;
        Object socketTimeoutObject = get(SOCKET_TIMEOUT);
        if (socketTimeoutObject instanceof Integer)
        {
            result = (Integer) socketTimeoutObject;
        }
        return result;
    }

    /**
     * @param value socket timeout
     */
    public void setSocketTimeout(int value)
    {
        put(SOCKET_TIMEOUT, Integer.valueOf(value));
    }

    /**
     * output count with missing column
     *
     * @param value boolean value
     */
    public void setOutputCountWithMissingColumn(boolean value)
    {
        put(OUTPUT_COUNT_WITH_MISSING_COLUMN, Boolean.valueOf(value));
    }

    /**
     * Gets the default state for the column.
     *
     * @return boolean value
     */
    public boolean getDefaultState()
    {
        // This defaults to true, unlike most flags here, so an unset key means the default state
        // is used.
        boolean result = true;
        Object output = get(DEFAULT_STATE);
        if (output instanceof Boolean)
        {
            result = (Boolean) output;
        }
        return result;
    }

    /**
     * Gets the value indicating to use specified baseline if needed for interactive offline data.
     *
     * @return boolean value
     */
    public boolean getUseSpecifiedBaselineIfNeededForInteractiveOffline()
    {
        boolean result = false;
        Object output = get(USE_SPECIFIED_BASELINE_IF_NEEDED_FOR_INTERACTIVE_OFFLINE);
        if (output instanceof Boolean)
        {
            result = (Boolean) output;
        }
        return result;
    }

    /**
     * This method indicates if the data cache functionality should be used or not.
     * False indicates it should not be used. True by default.
     *
     * @return boolean the flag to use data cache or not
     */
    public boolean getUseDataCache()
    {
        // This defaults to true, so the cache is used unless setUseDataCache(false) was called.
        boolean result = true;
        Object output = get(USE_DATA_CACHE);
        if (output instanceof Boolean)
        {
            result = (Boolean) output;
        }
        return result;
    }

    /**
     * Gets the different columns for multi value should be used.
     *
     * @return boolean value
     */
    public boolean getOutputMultipleColumns()
    {
        boolean result = false;
        Object outputMultipleColumns = get(OUTPUT_MULTIPLE_COLUMNS);
        if (outputMultipleColumns instanceof Boolean)
        {
            result = (Boolean) outputMultipleColumns;
        }
        return result;
    }

    /**
     * Gets the hidden interaction columns boolean indicator
     *
     * @return boolean value
     */
    public boolean getOutputHiddenInteractionColumns()
    {
        // The fallback is false. A fresh instance reads true only because the constructor stores
        // true.
        boolean result = false;
        Object outputMultipleColumns = get(OUTPUT_HIDDEN_INTERACTION_COLUMNS);
        if (outputMultipleColumns instanceof Boolean)
        {
            result = (Boolean) outputMultipleColumns;
        }
        return result;
    }

    /**
     * Gets the indicator for if the count with missing output should be performed
     *
     * @return boolean value
     */
    public boolean getOutputCountWithMissingColumn()
    {
        boolean result = false;
        Object outputMultipleColumns = get(OUTPUT_COUNT_WITH_MISSING_COLUMN);
        if (outputMultipleColumns instanceof Boolean)
        {
            result = (Boolean) outputMultipleColumns;
        }
        return result;
    }

    /**
     * This method is used to get all the expression parameters which should apply to the result data.
     *
     * @return list containing all the parameters, or null if none are set.
     */
    public List<ExpressionParameterInterface> getExpressionParameterValues()
    {
        List<ExpressionParameterInterface> result = null;
        Object outputList = get(EXPRESSION_PARAMETER_VALUES);
        // Only the container type is checked. The cast is unchecked, so a list holding other
        // element types passes here and fails with ClassCastException where an element is used.
        if (outputList instanceof List)
        {
            // This returns the stored list itself, so changes the caller makes alter this setting.
            result = (List) outputList;
        }
        return result;
    }

    /**
     * This method is used to get the detail filter for interactive exclude and include values.
     *
     * @return list containing all the filter statements, or null if none are set
     */
    public List<String> getInteractiveDetailFilter()
    {
        List<String> result = null;
        // This reads DATA_DETAIL_FILTER, the key written by setDataDetailFilter, even though the
        // method name says "interactive".
        Object outputFilter = get(DATA_DETAIL_FILTER);
        if (outputFilter instanceof List)
        {
            result = (List) outputFilter;
        }
        return result;
    }

    /**
     * This method is used to get the post-aggregate filter for interactive exclude and
     * include values.
     *
     * @return list containing all the filter statements, or null if none are set
     */
    public List<String> getInteractivePostAggregateFilter()
    {
        List<String> result = null;
        // This reads the key written by setDataPostAggregateFilter.
        Object outputFilter = get(DATA_POST_AGGREGATE_FILTER);
        if (outputFilter instanceof List)
        {
            result = (List) outputFilter;
        }
        return result;
    }

    /**
     * This method is used to get the interactive brushing detail filter for interactive exclude and include values.
     *
     * @return list containing all the filter statements, or null if none are set
     */
    public List<String> getInteractiveBrushDetailFilter()
    {
        List<String> result = null;
        // This reads the key written by setBrushDetailFilter.
        Object outputFilter = get(BRUSH_DETAIL_FILTER);
        if (outputFilter instanceof List)
        {
            result = (List) outputFilter;
        }
        return result;
    }

    /**
     * This method is used to get the interactive brushing post-aggregate filter for interactive exclude and include values.
     *
     * @return list containing all the filter statements, or null if none are set
     */
    public List<String> getInteractiveBrushPostAggregateFilter()
    {
        List<String> result = null;
        // This reads the key written by setBrushPostAggregateFilter.
        Object outputFilter = get(BRUSH_POST_AGGREGATE_FILTER);
        if (outputFilter instanceof List)
        {
            result = (List) outputFilter;
        }
        return result;
    }

    /**
     * This method is used to get the data steps
     *
     * @return list containing all the data steps, or null if none are set
     */
    public List<String> getDataSteps()
    {
        List<String> result = null;
        Object outputSteps = get(DATA_STEPS);
        if (outputSteps instanceof List)
        {
            result = (List) outputSteps;
        }
        return result;
    }

    /**
     * getMidTierCellLimit
     *
     * @return Value
     */
    public int getMidTierCellLimit()
    {
        int result = 0;
        Object valueObject = get(MID_TIER_CELL_LIMIT);
        if (valueObject instanceof Integer)
        {
            result = ((Integer) valueObject).intValue();
        }
        return result;
    }

    /**
     * @return Value
     */
    public int getMaxSparkTables()
    {
        int result = 0;
        Object valueObject = get(MAX_SPARK_TABLES);
        if (valueObject instanceof Integer)
        {
            result = ((Integer) valueObject).intValue();
        }
        return result;
    }

    /**
     * get the row limit setting on the request.
     * Value is a Long to allow for null values.
     *
     * @return the row limit setting on the request.
     */
    public Long getRequestMaxRowCount()
    {
        Long result = null;
        Object valueObject = get(REQUEST_MAX_ROW_COUNT);
        // The result is null when unset, when set to null, or when a non-Long value is stored.
        if (valueObject instanceof Long)
        {
            result = ((Long) valueObject);
        }
        return result;
    }
}
