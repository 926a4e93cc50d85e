package com.ralnoro.bidata.result.multiResult;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.TempTableInfo;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerKeyValue;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.SasUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRAddSortOrderOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRFrequencyOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRSchemaDimension;
import com.ralnoro.lasr.messages.LASRClassInfo;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRLevelInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.lasr.messages.ResponseMessage;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.apache.log4j.Logger;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult {
    private static Logger _peekLogger;
    protected Filter _filter = null;

    /*
     * Set up the options using the given filter in place of the current one.
     * Calculated columns whose names are in existingColumnNameList are left out.
     */
    protected void commonOptionsSetupReplaceFilter(LASRActionOptions options, GeneratedModel generatedModel, Filter filter, List<String> existingColumnNameList) {

        //create a temporary save clone
        QueryProperties saveQueryProperties = new QueryProperties(_queryProperties);
        // The filter is copied and the properties cloned so both can be put back at the end; every
        // step below works on the swapped-in filter and on properties it may modify.
        Filter saveFilter = _filter.makeCopy();

        //replace fiter with the new filter
        _filter = filter;
        // The data detail filter on the properties must match _filter before the column set is
        // built, or the lists below are built from the old filter.
        _queryProperties.setDataDetailFilter(_filter);

        // build the column set used to clean the filter
        List<QueryDataElement> queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
        List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

        ColumnSet casColumnSet = new ColumnSet(queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(),
                referencedColumnList);

        ExpressionHelper.cleanFilterForUsage(_filter, _queryProperties, casColumnSet, _dataErrorHandler);

        NamedColumnInterface filterNamedColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties,
                casColumnSet, true);

        if (filterNamedColumn != null) {
            // add the filter calculated measure to the hidden list so it gets computed on the server to be used by the other actions
            List<NamedColumnInterface> hiddenList = _queryProperties.getHiddenList();
            if (hiddenList == null) {
                hiddenList = new ArrayList<NamedColumnInterface>();
            }
            hiddenList.add(filterNamedColumn);
            _queryProperties.setHiddenList(hiddenList);
        }

        // Rebuilt because adding the filter measure to the hidden list changes which columns are
        // referenced; the earlier list would miss the filter column.
        referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties); // rebuild all the lists

        // add the filter column to the model as its filter input
        if (filterNamedColumn != null) {
            CacheColumn filterColumn = QueryRunnerHelper.convertFilterToCacheColumn(filterNamedColumn, referencedColumnList);
            ModelVariable filterVariable = generatedModel.createVariable(this, filterColumn, EnumModelVariableRole.filter);
            // Only one filter input is kept on the model; removing first stops a second filter
            // input when this runs on a model that already has one.
            generatedModel.removeInput(EnumModelVariableRole.filter); // in case we already set it
            generatedModel.addInput(filterVariable);
        }

        // build the cas options
        // only create the calculated measures that don't exist as columns already on the cas table
        List<CalculatedColumn> actionCalculatedColumns = generatedModel.getActionCalculatedColumns();
        // A LinkedHashSet keeps the model's order of calculated columns while dropping duplicates.
        Set<CalculatedColumn> redactedActionCalculatedColumns;
        if (existingColumnNameList != null) {
            redactedActionCalculatedColumns = new LinkedHashSet<CalculatedColumn>();
            for (CalculatedColumn calculatedColumn : actionCalculatedColumns) {
                // Names are matched ignoring case, so a column "Profit" on the table hides a
                // calculated column named "PROFIT".
                if (!CollectionUtil.isIdentifierInListIgnoreCase(calculatedColumn.getName(), existingColumnNameList)) {
                    redactedActionCalculatedColumns.add(calculatedColumn);
                }
            }
        } else {
            // With no existing column list every calculated column of the model is sent.
            redactedActionCalculatedColumns = new LinkedHashSet<CalculatedColumn>(actionCalculatedColumns);
        }

        commonOptionsSetup(options, redactedActionCalculatedColumns);

        //restore save Clones
        _queryProperties = saveQueryProperties;
        // The restored filter is the copy made at the start, not the original object, so
        // references held to the old _filter object no longer match the field.
        _filter = saveFilter;
    }

    /**
     * Get the column names for the LASR table of this result.
     *
     * @return the column names, or null if they could not be read
     */
    protected List<String> getTableColumnNames() {
        return getTableColumnNames(getLasrTableName());
    }

    protected List<String> getTableColumnNames(String tableName) {
        // Stays null when the server returns nothing or the call fails; callers must tell null
        // apart from an empty list.
        List<String> tableColumnNamesList = null;

        try {
            LasrActionRunner lasrClient = getLasrClient();
            // get the columnNames for a LASR table
            LASRColInfo[] result = lasrClient.getColumnInfo(_queryProperties, tableName);
            if (result != null) {
                tableColumnNamesList = new ArrayList<String>();
                for (LASRColInfo colInfo : result) {
                    String name = colInfo.getName();
                    tableColumnNamesList.add(name);
                }
            }
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
        }

        return tableColumnNamesList;
    }

    /**
     * delete a temp table
     *
     * @param tablename
     * @return true if deleted
     */
    protected boolean deleteTable(String tablename) {
        // Starts true so a removal that does not throw counts as deleted.
        boolean success = true;
        LasrActionRunner lasrClient = getLasrClient();

        try {
            lasrClient.removeTable(_queryProperties, tablename);
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
            success = false;
        }

        return success;
    }

    /* PEEK functions
     * these are for debugging aids when run in debug mode.
     */

    protected Logger getPeekLogger() {
        // Lazily created and static, so one logger is shared by all instances; the check is not
        // synchronized, so two threads may each create one, which only costs a duplicate lookup.
        if (_peekLogger == null) {
            Log log = new LogImpl("com.ralnoro.bidata.peek");
            _peekLogger = log.getLogger();
        }

        return _peekLogger;
    }

    protected LASRFetchInfo runFetchPeek(String tableName) {
        // An empty alias still prints " table=" in the header; only a null alias leaves it out.
        return runFetchPeek(tableName, "");
    }

    protected LASRFetchInfo runFetchPeek(String tableName, String alias) {
        // Peeks at two rows by default.
        return runFetchPeek(tableName, alias, 2);
    }

    /*
     * Do a fetch to the logger. Only do it if the logger is in DEBUG mode.
     *
     * @param tableName - the table
     * @param alias - a name for the table
     * @param numRows - number of rows to peek
     * @return LASRFetchInfo - the data that was returned. This may be null depending on the status of the call.
     */
    protected LASRFetchInfo runFetchPeek(String tableName, String alias, long numRows) {
        Logger logger = getPeekLogger();

        // The fetch is skipped entirely unless debug is on, so no server work is done in normal
        // runs and null is returned.
        if (logger.isDebugEnabled()) {
            LASRFetchOptions options = new LASRFetchOptions();
            options.setFrom(0);
            // The range runs from row 0 to numRows, as passed to the fetch options.
            options.setTo(numRows);

            LasrActionRunner lasrClient = getLasrClient();
            try {
                LASRFetchInfo result = lasrClient.fetchRows(_queryProperties, tableName, options);

                if (result != null) {
                    // getNumRows issues a further server call for the row count, so each peek
                    // costs two requests.
                    logger.debug("------------" + (alias == null ? "" : " table=" + alias) + " numRows=" + getNumRows(tableName) + " ------------");
                    logger.debug(result.toString());
                }

                return result;

            } catch (LASRException | IOException e) {
                // peek is NOT allowed to throw exceptions
                logger.debug(e.getMessage(), e);
            }
        }
        return null;
    }

    /*
     * Return the distinct formatted values of a column.
     *
     * @param columnBirdName
     * @return a map with the key being the trimmed formatted value and the value the raw value,
     *         sorted by the formatted value.
     */
    protected Map<String, Object> getDistinctFormattedValues(String lasrTable, String columnBirdName, boolean sort, boolean noMissing, String format) {

        // A TreeMap keeps the keys sorted by formatted value whatever the sort flag says; the sort
        // and format arguments are not read here.
        Map<String, Object> retval = new TreeMap<String, Object>();

        LASRFrequencyOptions distinctValuesOptions = new LASRFrequencyOptions();

        if (!noMissing) {
            // The bit is ORed into the existing flags so other flags already set stay on.
            distinctValuesOptions.setFlags(distinctValuesOptions.getFlags() | 0x80); // turns on show missing
        }

        GeneratedModel generatedModel = new GeneratedModel();
        CacheColumn cacheColumn = getCacheColumnForBirdName(columnBirdName);
        ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
        generatedModel.addInput(variable);
        String columnName = variable.getColumnName();
        distinctValuesOptions.setVarNames(new String[] { columnName });
        // The current filter is passed as its own replacement, so the options are built with the
        // query's filter and its calculated filter measure.
        commonOptionsSetupReplaceFilter(distinctValuesOptions, generatedModel, _filter);

        String tableName = getLasrTableName();
        LasrActionRunner lasrClient = getLasrClient();
        LASRClassInfo[] result = null;

        try {
            result = lasrClient.getFrequency(_queryProperties, tableName, distinctValuesOptions);
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
        }

        // Only the first class info is read because a single variable is requested.
        if (result != null && result.length > 0) {
            LASRLevelInfo[] levelInfo = result[0].getLevels();

            for (int i = 0; i < levelInfo.length; i++) {
                String value = levelInfo[i].getFormattedValue();
                String rawValueStr = levelInfo[i].getTrueValue();
                Object rawValue = null;
                if (isNumericForBirdName(columnBirdName)) {
                    // A numeric raw value that does not parse gives null here, and the raw string
                    // is stored instead.
                    rawValue = MathUtil.parseObjectIntoDouble(rawValueStr, _queryProperties.getDataErrorHandler());
                }

                if (rawValue != null) {
                    // Keys are trimmed, so two formatted values differing only in padding collapse
                    // to one entry and the later one wins.
                    retval.put(value.trim(), rawValue);
                } else {
                    retval.put(value.trim(), rawValueStr);
                }
            }
        }
        return retval;
    }

    protected GeoExternalDefinition getExternalGeoDefinitionForBirdName(String birdName) {
        GeoExternalDefinition retval = null;

        List<GeoExternalDefinition> geoList = _queryProperties.getGeoExternalDefinitionList();
        // Returns null when either the list or the name is null, or when nothing matches; the
        // first match wins.
        if (geoList != null && birdName != null) {
            for (GeoExternalDefinition ge : geoList) {
                if (birdName.equals(ge.getGeoLocationDataIdentifer())) {
                    retval = ge;
                    break;
                }
            }
        }

        return retval;
    }

    protected TempTableInfo getTempTableInfo(ResponseMessage lasrResponse) {
        TempTableInfo retval = null;
        if (lasrResponse != null) {
            LASRTableInfo[] lasrTempTableInfos = lasrResponse.getTempTableInfo();
            if (lasrTempTableInfos != null && lasrTempTableInfos.length > 0) {
                // Only the first temp table is returned; use getAllTempTableInfo when an action
                // creates several.
                retval = new TempTableInfo(lasrTempTableInfos[0]);
            }
        }
        return retval;
    }

    /**
     * Gets all of the temp tables that were created during a specific call for CAS server.
     * Unless explicitly stated that this should return any tables, it's best to use
     * getTempTableInfo, this way you get just the information you are looking for.
     *
     * @param lasrResponse - The response from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the TempTableInfo values for all of the tables created from an
     *         call for the response. For non-temp table result calls, this is maybe be empty.
     */
    protected List<TempTableInfo> getAllTempTableInfo(ResponseMessage lasrResponse) {
        // Never returns null; an absent response or no temp tables gives an empty list.
        List<TempTableInfo> retval = new ArrayList<TempTableInfo>();
        if (lasrResponse != null) {
            LASRTableInfo[] lasrTempTableInfos = lasrResponse.getTempTableInfo();
            if (lasrTempTableInfos != null && lasrTempTableInfos.length > 0) {
                for (LASRTableInfo lasrTempTableInfo : lasrTempTableInfos) {
                    retval.add(new TempTableInfo(lasrTempTableInfo));
                }
            }
        }
        return retval;
    }

    /**
     * Gets all of the temp table names from the response as given back
     * from a CAS server call. Unless explicitly stated that this
     * should return any table, it's best to use getTempTablename.
     *
     * @param lasrResponse - The response from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the temp table names from a call.
     *         For non-temp table result calls, this is maybe empty.
     */
    protected List<String> getAllTempTableNames(ResponseMessage lasrResponse) {
        List<String> retval = new ArrayList<String>();
        if (lasrResponse != null) {
            String[] tempTableNames = lasrResponse.getTempTableNames();
            if (tempTableNames != null && tempTableNames.length > 0) {
                for (String tempTableName : tempTableNames) {
                    retval.add(tempTableName);
                }
            }
        }
        return retval;
    }

    /**
     * Gets the temp table information from the responses as given back
     * from a CAS server call. Unless explicitly stated that this
     * should return any table, it's best to use getTempTablename.
     *
     * @param lasrResponses - The responses from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the temp table information of the first response.
     *         For non-temp table result calls, this is maybe null.
     */
    protected TempTableInfo getTempTableInfo(ResponseMessage[] lasrResponses) {
        TempTableInfo retval = null;
        // Only the first response is examined, even if later ones carry temp tables.
        if (lasrResponses != null && lasrResponses.length > 0) {
            retval = getTempTableInfo(lasrResponses[0]);
        }
        return retval;
    }

    /**
     * Gets the first temp table name from the response as given back
     * from a CAS server call. Unless explicitly stated that this
     * should return any table, it's best to use getTempTableInfo.
     *
     * @param lasrResponse - The response from CAS server as taken from the response
     *        that was passed back.
     *
     * @return the first temp table name from a call.
     *         For non-temp table result calls, this is maybe null.
     */
    protected String getTempTablename(ResponseMessage lasrResponse) {
        String retval = null;
        if (lasrResponse != null) {
            String[] tempTableNames = lasrResponse.getTempTableNames();
            if (tempTableNames != null && tempTableNames.length > 0) {
                retval = tempTableNames[0];
            }
        }
        return retval;
    }

    /*
     * Get the temp table name from the list of responses.
     * Unless explicitly stated that this should return any table,
     * it's best to use getTempTableInfo, this way you get just the information
     * you are looking for.
     * @return the first temp table name for the first result in the list
     */
    protected String getTempTablename(ResponseMessage[] lasrResponses) {
        String retval = null;
        if (lasrResponses != null && lasrResponses.length > 0) {
            retval = getTempTablename(lasrResponses[0]);
        }
        return retval;
    }

    /*
     * set the lifetime on a temp table.
     * The value set here comes from the query limits.
     * @param tableName of the temp table
     * @return true if the server did not throw an exception
     */
    protected boolean setTempTableLifetime(String tableName) {
        int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();
        return setTempTableLifetime(tableName, lifetime);
    }

    /*
     * set the lifetime on a temp table.
     * @param tableName of the temp table
     * @param lifetime
     * @return true if the server did not throw an exception
     */
    protected boolean setTempTableLifetime(String tableName, int lifetime) {
        boolean success = true;
        // A null table name is treated as success without a server call.
        if (tableName != null) {
            LASRActionOptions options = new LASRActionOptions();
            options.setParm1(lifetime);

            LasrActionRunner lasrClient = getLasrClient();
            try {
                lasrClient.setTableLifetime(_queryProperties, tableName, options);
            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }
        return success;
    }

    /**
     * Set all of the lifetimes for the temp tables to live on the server.
     * The values set for all of the tables are set by the query limits.
     *
     * @param tableNames - a list of table names
     * @return true if nothing caused false
     */
    protected boolean setAllTempTableLifetimes(List<String> tableNames) {
        int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();
        return setAllTempTableLifetimes(tableNames, lifetime);
    }

    /**
     * Set all of the lifetimes for the temp tables to live on the server.
     *
     * @param tableNames - a list of table names
     * @param lifetime
     * @return true if nothing caused false
     */
    protected boolean setAllTempTableLifetimes(List<String> tableNames, int lifetime) {
        boolean success = true;

        // Stops at the first failure, so later tables keep their old lifetime; a null list throws.
        for (String tableName : tableNames) {
            success = setTempTableLifetime(tableName, lifetime);
            if (!success) {
                break;
            }
        }
        return success;
    }

    /*
     * add a temp table to the querProperties list of tables to be deleted
     */
    protected boolean addTempTableToDelete(String tableName) {
        boolean success = true;

        // The table is queued for deletion before its lifetime is set, so it is still queued even
        // if setting the lifetime fails.
        _queryProperties.addTempTableToDelete(tableName);
        success = setTempTableLifetime(tableName);

        return success;
    }

    /*
     * add the temp temp (or first temp table) from the result to the list of temp table to be deleted.
     * return table name
     */
    protected String addTempTableToDelete(ResponseMessage result) {
        // May be null when the response has no temp table; the null is still added to the delete
        // list, while the lifetime call skips it.
        String retval = getTempTablename(result);
        _queryProperties.addTempTableToDelete(retval);

        int lifetime = _queryProperties.getQueryLimits().getTempTableLifetime();

        // The success of setting the lifetime is ignored; the table name is returned either way.
        setTempTableLifetime(retval, lifetime);

        return retval;
    }

    protected LasrTempTableDataSource createGeneratedLasrDataSource(String tempTableName, GeneratedExtendedColumnInfo generatedExtendedColumnInfo) {
        // create a new temporary generated LasrDataSource that points to the temp table
        LasrTempTableDataSource retval = new LasrTempTableDataSource(tempTableName, (LasrDataSource) getDataSource(), _dataErrorHandler,
                generatedExtendedColumnInfo);
        return retval;
    }

    protected LASRSchemaDefinitionOptions getJoinOptions(String dimName, String dimTableName, String[] dimVarNames, String dimKey, String factKey,
            String whereClause) {
        LASRSchemaDefinitionOptions options = new LASRSchemaDefinitionOptions();
        LASRSchemaDimension dimension = new LASRSchemaDimension();
        dimension.setDimName(dimName);
        dimension.setTableName(dimTableName);
        dimension.setVarNames(dimVarNames);
        dimension.setDimKey(dimKey);
        dimension.setFactKey(factKey);
        options.addDimension(dimension);
        // The flag value is passed as it stands to the schema options.
        options.setFlags2(268436480);
        // The where clause is only set when given, so a null leaves the options' default.
        if (whereClause != null) {
            options.setWhereClause(whereClause);
        }
        return options;
    }

    /**
     * Gets a list of all of the columns that are needed on the server for this query.
     *
     * @return a set of all of the server columns
     */
    public Set<String> getAllServerReferencedColumnNames() {
        List<String> birdIds = new ArrayList<String>();
        // Both lists are iterated without a null check, so they must be set on the query
        // properties.
        List<MeasureColumn> measureList = _queryProperties.getMeasureList();
        for (MeasureColumn measure : measureList) {
            birdIds.add(measure.getName());
        }

        List<Hierarchy> hierarchyList = _queryProperties.getHierarchyList();

        for (Hierarchy hierarchy : hierarchyList) {
            // Null hierarchies and null levels are skipped rather than failing.
            if (hierarchy != null) {
                List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                if (categoryColumnList != null) {
                    for (CategoryColumn categoryColumn : categoryColumnList) {
                        // add the level column
                        if (categoryColumn != null) {
                            birdIds.add(categoryColumn.getName());
                        }
                    }
                }
            }
        }

        // Expands the measure and level names to every column they depend on; the set removes
        // duplicates.
        Set<String> retval = getDependentColumnNames(birdIds);

        return retval;
    }

    /**
     *
     * @param baseTablename
     * @param groupIndex
     * @return the grouped table name
     */
    public static String groupedTableName(String baseTablename, int groupIndex) {
        return GroupedServerTable.groupedTableName(baseTablename, groupIndex);
    }

    /**
     *
     * @param result
     * @return the by group info table
     */
    public static ServerTable getByGroupInfoTable(ServerActionResults result) {
        return GroupedServerTable.getByGroupInfoTable(result);
    }

    /**
     * Walk the result looking for a table with the named key and get the first one.
     *
     * @param result
     * @param tableName
     * @return the cas table or null if not found.
     */
    public static ServerTable getTableFromResult(ServerActionResults result, String tableName) {
        return getTableFromResult(result, tableName, false);
    }

    /**
     * Walk the result looking for a table with the named key.
     *
     * @param result
     * @param tableName
     * @param getLast - if true then get the last table with the key otherwise get the first.
     * @return the cas table
     */
    public static ServerTable getTableFromResult(ServerActionResults result, String tableName, boolean getLast) {
        ServerTable retval = null;

        if (result != null) {
            List<ServerKeyValue> casValues = result.getResults();

            // The loop continues past a match only when getLast is true, so the last match
            // overwrites earlier ones.
            for (ServerKeyValue casValue : casValues) {
                String key = casValue.getKey();
                // Keys are compared case sensitively.
                if (key != null && key.equals(tableName)) {
                    retval = casValue.getValue();
                    if (!getLast) {
                        break;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Creates a grouped server table and then validates it.
     *
     * @param result
     * @param tableName
     * @return the grouped table, or null if it is not valid
     */
    public static ServerTable getGroupedTableFromResult(ServerActionResults result, String tableName) {
        GroupedServerTable retval = new GroupedServerTable(result, tableName);
        // null out and return the invalid state as null
        if (!retval.isValid()) {
            // An invalid grouped table is reported as null, so callers need only a null check.
            retval = null;
        }

        return retval;
    }

    /**
     * given a compareColumnName and a compareValue find the record with the value match and
     * then return the readColumnName as a double.
     *
     * @param table - the table to look in
     *
     * @param compareColumnName - the name of the column to compare to
     * @param readColumnName - the name of the column to read
     * @param compareValue - the value to compare to. If it is an integer then assume row
     * @return the string value as a double
     */
    public Double getValueFromTable(ServerTable table, String compareColumnName, String readColumnName, Object compareValue)
            throws IOException, ParseException {
        Double retval = null;

        if (table != null) {
            Locale dataSourceLocale = _queryProperties.getDataSourceLocale();

            // An Integer is read as a row index and the compare column is ignored; a Long or other
            // number is compared as text instead.
            if (compareValue instanceof Integer) {
                // assume it is the row number, then just read it, ignore columnName
                int row = ((Integer) compareValue).intValue();
                retval = SasUtil.getDoubleAt(table, row, readColumnName, dataSourceLocale);
            } else {
                int rowCount = table.getRowCount();

                for (int row = 0; row < rowCount; row++) {
                    String actualCompareValue = table.getStringAt(row, compareColumnName);
                    // Values are compared as strings, so 1.0 and "1" do not match; a null
                    // compareValue throws here when the table has rows.
                    if (actualCompareValue != null && actualCompareValue.equals(compareValue.toString())) {
                        // A missing read column gives null but still stops the search at the first
                        // matching row.
                        if (table.getColumnIndex(readColumnName) >= 0) {
                            retval = SasUtil.getDoubleAt(table, row, readColumnName, dataSourceLocale);
                        }
                        break;
                    }
                }

            }
        }
        return retval;
    }

    /**
     * given a compareColumnName and a compareValue find the record with the value match and
     * then return the readColumnName as a string.
     *
     * @param table - the table to look in
     * @param compareColumnName - the name of the column to compare to
     * @param readColumnName - the name of the column to read
     * @param compareValue - the value to compare to. If it is an integer then assume row
     * @return the string value
     */
    public String getStringFromTable(ServerTable table, String compareColumnName, String readColumnName, Object compareValue) throws IOException,
            ParseException {
        String retval = null;

        if (table != null) {

            if (compareValue instanceof Integer) {
                // assume it is the row number
                int row = ((Integer) compareValue).intValue();
                retval = table.getStringAt(row, readColumnName);
            } else {
                int rowCount = table.getRowCount();

                for (int row = 0; row < rowCount; row++) {
                    String actualCompareValue = table.getStringAt(row, compareColumnName);
                    // Only the first matching row is used.
                    if (actualCompareValue != null && actualCompareValue.equals(compareValue.toString())) {
                        retval = table.getStringAt(row, readColumnName);
                        break;
                    }
                }

            }
        }
        return retval;
    }

    protected ModelRowCounts getPartitionRowCounts(PartitionInfo partitionInfo) {
        return getPartitionRowCounts(partitionInfo, null, false);
    }

    protected ModelRowCounts getPartitionRowCounts(PartitionInfo partitionInfo, Filter filter) {
        return getPartitionRowCounts(partitionInfo, filter, false);
    }

    /*
     * Get the row counts, using the number of rows that match the filter.
     */
    protected ModelRowCounts getPartitionRowCounts(PartitionInfo partitionInfo, Filter filter, boolean replaceFilter) {
        Double totalRowsRead = null;
        // The cast unboxes getNumRows, so a null count would throw here.
        totalRowsRead = (double) getNumRows(filter, replaceFilter);

        ModelRowCounts retval = new ModelRowCounts(totalRowsRead);

        return retval;
    }

    /*
     * Create a set of options for adding sort orders.
     *
     * @param sortColumns
     * @param sortDirections
     * @param sortLimit
     * @return the options set up for adding sort orders
     */
    protected LASRAddSortOrderOptions getSortOrderOptions(String[] sortColumns, byte[] sortDirections, int sortLimit) {
        LASRAddSortOrderOptions options = new LASRAddSortOrderOptions();
        options.setLimit(sortLimit);
        options.setVarNames(sortColumns);
        options.setSortOrder(sortDirections);
        // The bit is ORed into the existing flags2 so flags already set are kept.
        options.setFlags2(options.getFlags2() | 0x10000);

        return options;
    }

    /**
     * Add calculated columns defined by the strings to the existing options.
     *
     * @param options
     * @param replaceCompVars
     * @param additionalCalcs
     */
    protected void addAdditionalCalcations(LASRActionOptions options, String[] replaceCompVars, StringBuilder additionalCalcs) {
        String compPgm = additionalCalcs.toString();
        String originalCompPgm = options.getTempComputedColumnExpression();
        if (originalCompPgm != null) {
            // New expressions are appended after the existing ones, so they can use columns those
            // define; no separator is added, so each fragment must end itself.
            compPgm = originalCompPgm + compPgm;
        }
        options.setTempComputedColumnExpression(compPgm);

        String[] cmpVars = options.getTempComputedColumnNames();
        String[] mergedVars = mergeArrays(cmpVars, replaceCompVars);
        // The names are left unchanged when both arrays are null or the merge is empty.
        if (mergedVars != null && mergedVars.length > 0) {
            options.setTempComputedColumnNames(mergedVars);
        }
    }

    /*
     * Get the LASRColumnInfo for a table.
     *
     * @param tableName
     * @return LASRColInfo[]
     */
    protected LASRColInfo[] getTableColumnInfo(String tableName) {
        // Stays null when the call fails; the error goes to the handler instead of being thrown.
        LASRColInfo[] retval = null;

        try {
            retval = getLasrClient().getColumnInfo(_queryProperties, tableName);
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }

    /* UTILITIES
     *
     */

    // Concatenates two arrays; when either is null the other one is returned.
    private String[] mergeArrays(String[] array1, String[] array2) {
        if (array1 == null && array2 == null) {
            return null;
        }
        if (array1 != null && array2 == null) {
            return array1;
        }
        if (array1 == null && array2 != null) {
            return array2;
        }
        // Duplicates are kept; {"a"} and {"a","b"} give {"a","a","b"}.
        return Stream.of(array1, array2).flatMap(Stream::of).toArray(String[]::new);
    }

}
