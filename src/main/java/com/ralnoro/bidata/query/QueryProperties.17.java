package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.LasrPercentileQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilCodeBlock;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;

public class QueryProperties
        implements QueryPropertiesInterface {

    static final Class<QueryProperties> MY_CLASS = QueryProperties.class;

    /**
     * post-aggregate filter parts
     */
    private Filter _dataPostAggregateFilter = new Filter();

    /**
     * client locale
     */
    private Locale _clientLocale = Locale.getDefault();

    /**
     * Anything that the LasrQueryRunner specifies to go into the
     * MidTierAggregation result properties.
     */
    private Map<String, Object> _propertiesToAddToResultPropertyMap
            = new HashMap<String, Object>();

    /**
     * Used for doing lookups for some things.
     */
    private RomDataDefinition _romDataDefinition;

    private List<String> _listOfExpectedResults = new ArrayList<String>();

    private DataSourceInterface _dataSource = null;

    private DataErrorHandlerInterface _dataErrorHandler
            = new DataErrorHandler();

    private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();

    private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();

    private List<AffiliatedItemsInterface> _affiliatedItemsList
            = new ArrayList<AffiliatedItemsInterface>();

    private Map<String, CodeDataItemInfo> _codeDataItemInfoMap
            = new HashMap<String, CodeDataItemInfo>();

    private Map<String, CodeBlockInfo> _codeBlockInfoMap
            = new LinkedHashMap<String, CodeBlockInfo>();

    private InternalResultInterface _internalResultForGrandTotalDetermination
            = null;

    private InternalResultInterface _internalResultForAllOtherDetermination
            = null;

    private Map<String, String> _timeFrameIdentifierToReferenceDateIdentifierMap
            = new HashMap<String, String>();

    private Map<String, CalculationOperation> _calculationOperationMap
            = new HashMap<String, CalculationOperation>();

    private Set<String> _tempTablesToDeleteSet = new HashSet<String>();

    private ProceduralQueryDefinitionInterface _proceduralQueryDefinition
            = new EmptyProceduralQueryDefinition();

    /**
     * Lookup of registered calculation strings to their period
     * calculation identifier
     */
    private Map<String, String> _calculationStringToPeriodIdentifierMap
            = new HashMap<String, String>();

    private QueryLimits _queryLimits = new QueryLimits();

    private UniqueIdentifierProvider _uniqueIdentifierProvider
            = new UniqueIdentifierProvider(_queryLimits);

    private Map<String, Object> _publicQueryPropertyMap
            = new HashMap<String, Object>();

    private RankDefinition _rankDefinition = new RankDefinition();

    private String _reportIdentifier = null;

    private List<ExpressionParameterInterface> _expressionParameterList
            = new ArrayList<ExpressionParameterInterface>();

    private long _sequence = 0;

    /**
     * Rolls up any hierarchy which is present.
     */
    @Override
    public void rollUpAllHierarchiesWhichArePresent() {
        for ( Hierarchy hierarchy : _hierarchyList ) {
            if ( hierarchy != null ) {
                hierarchy.markAsRolledUpIfPresent();
            }
        }
    }

    /**
     * Rolls up all hierarchies
     */
    @Override
    public void rollUpAllHierarchies() {
        for ( Hierarchy hierarchy : _hierarchyList ) {
            if ( hierarchy != null ) {
                hierarchy.markAsRolledUp();
            }
        }
    }

    /**
     * Hides the specified hierarchy
     *
     * @param dataItemIdentifier
     */
    @Override
    public void hideHierarchy(String dataItemIdentifier) {
        for ( Hierarchy hierarchy : _hierarchyList ) {
            if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(),
                                                          dataItemIdentifier)) {
                hierarchy.markAsAbsent();
            }
        }
    }

    /**
     * Sets notForTransfer on all measure items
     */
    @Override
    public void hideAllMeasureItems() {
        for ( MeasureColumn measureColumn : _measureList ) {
            if ( measureColumn != null ) {
                measureColumn.setNotForTransfer();
            }
        }
    }

    /**
     * Sets notForTransfer on the specified measure item, and sets
     * needPostAggregateResult to false.
     *
     * @param dataItemIdentifier
     */
    @Override
    public void hideAndDoNotGatherMeasure(String dataItemIdentifier) {
        MeasureColumn measureColumn =
                getMeasureWithIdentifierName(dataItemIdentifier);
        if ( measureColumn != null ) {
            measureColumn.setNotForTransfer();
            measureColumn.setNeedPostAggregateResult(false);
        }
    }


    /**
     * Sets notForTransfer on all measure items, and sets needPostAggregateResult
     * to false on each.
     */
    @Override
    public void hideAndDoNotGatherAllMeasureItems() {
        for ( MeasureColumn measureColumn : _measureList ) {
            if ( measureColumn != null ) {
                measureColumn.setNotForTransfer();
                measureColumn.setNeedPostAggregateResult(false);
            }
        }
    }

    /**
     * Sets notForTransfer to true, on every measure item EXCEPT the one with the
     * given name
     *
     * @param dataItemIdentifier
     */
    @Override
    public void hideAllMeasureItemsExcept(String dataItemIdentifier) {
        for ( MeasureColumn measureColumn : _measureList ) {
            if ( measureColumn != null && !EqualsUtil
                    .areEquals(measureColumn.getName(), dataItemIdentifier) ) {
                measureColumn.setNotForTransfer();
            }
        }
    }

    /**
     * Returns the identifier provider to use for getting unique internal
     * measure identifiers within the context of this query.
     *
     * @return the UniqueIdentifierProvider used to get internal measure
     * identifiers within the context of the query.
     */
    public UniqueIdentifierProvider getUniqueIdentifierProvider() {
        return _uniqueIdentifierProvider;
    }

    /**
     * Sets the identifier provider to use for getting unique internal
     * measure identifiers within the context of this query.
     *
     * @param uniqueIdentifierProvider the UniqueIdentifierProvider
     *                                 used to get internal measure
     *                                 identifiers within the context
     *                                 of the query.
     */
    public void setUniqueIdentifierProvider(UniqueIdentifierProvider uniqueIdentifierProvider) {
        _uniqueIdentifierProvider = uniqueIdentifierProvider;
    }

    /**
     * Returns the identifier of the report upon which the query is applied.
     *
     * @return the identifier of the report upon which the query is applied.
     */
    public String getReportIdentifier() {
        return _reportIdentifier;
    }

    /**
     * Sets the identifier of the report upon which the query is applied.
     *
     * @param reportIdentifier identifier of the report upon which the query is applied.
     */
    public void setReportIdentifier(String reportIdentifier) {
        _reportIdentifier = reportIdentifier;
    }

    /**
     * Returns the InternalResultInterface to be used to determine the
     * grand total of an other category.
     *
     * @return InternalResultInterface to be used to determine the
     * grand total of an other category.
     */
    @Override
    public InternalResultInterface getInternalResultForGrandTotalDetermination() {
        return _internalResultForGrandTotalDetermination;
    }

    /**
     * Sets the InternalResultInterface to be used to determine the
     * grand total of an other category.
     *
     * @param internalResult InternalResultInterface to be used to determine the
     *                       grand total of an other category.
     */
    @Override
    public void setInternalResultForGrandTotalDetermination(InternalResultInterface internalResult) {
        _internalResultForGrandTotalDetermination = internalResult;
    }

    /**
     * Returns the InternalResultInterface to be used to determine the
     * all other date.
     *
     * @return InternalResultInterface to be used to determine the
     * all other date.
     */
    public InternalResultInterface getInternalResultForAllOtherDetermination() {
        return _internalResultForAllOtherDetermination;
    }

    /**
     * Sets the InternalResultInterface to be used to determine the
     * all other date.
     *
     * @param internalResult InternalResultInterface to be used to determine the
     *                       all other date.
     */
    @Override
    public void setInternalResultForAllOtherDetermination(InternalResultInterface internalResult) {
        _internalResultForAllOtherDetermination = internalResult;
    }

    /**
     * Report an error that has the name parameter as its detailed message and
     * has its error level as given by errorLevel and its error type as given by
     * errorType.
     *
     * Note that currently this interface does not report error objects, and only
     * the name of the error object is reported.
     *
     * @param errorLevel error level
     * @param errorType  error type
     * @param name       error name, used as the message of the reported error
     */
    @Override
    public void reportError(ErrorLevel errorLevel, ErrorType errorType, String name) {
        DataError dataError = new DataError(errorLevel, errorType, new Exception(name));
        if ( _dataErrorHandler != null ) {
            _dataErrorHandler.addError(dataError);
        }
    }

    /**
     * Returns the external column referred to by the given dataItemIdentifier.
     *
     * @param dataItemIdentifier the data item identifier to get the external column for.
     * @return the name of the external column referred to by the given dataItemIdentifier,
     * or null if the item has no 1:1 mapping to an external column.
     */
    @Override
    public String getExternalColumnReferencedByCategoricalItem(String dataItemIdentifier) {
        String externalColumn = null;
        CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
        if ( categoryColumn != null ) {
            Set<String> externalColumnsSet = categoryColumn.getExternalColumnReferencesThisRefersTo();
            // Only an item backed by exactly one external column has a 1:1 mapping; with zero or
            // several references the result stays null rather than picking one arbitrarily.
            if ( externalColumnsSet.size() == 1 ) {
                // The set holds a single element here, so this loop assigns exactly once; it is
                // just a way to read the sole member of a Set.
                for ( String referencedExternalColumn : externalColumnsSet ) {
                    externalColumn = referencedExternalColumn;
                }
            }
        } else {
            // Items that are not category columns in this query fall back to the rom data
            // definition lookup, so a measure or an item outside the query can still resolve to a
            // column.
            externalColumn = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
        }
        return externalColumn;
    }

    /**
     * Returns the reference date to the given time frame, by getting it from the map
     * if the time frame exists,  or failing that getting it from the rom object if the
     * time frame exists there
     *
     * @param timeframe  The time frame to get the date for
     * @param dateColumn The local column the time frame is in, will be used if neither the map
     *                   nor the rom file has the information
     * @return The date identifier for the time frame
     */
    @Override
    public String getOrConstructDateIdentifierForTimeframe(String timeframe, String dateColumn) {

        // If we have it in the map, return it.
        if ( _timeFrameIdentifierToReferenceDateIdentifierMap.containsKey(timeframe) ) {
            return _timeFrameIdentifierToReferenceDateIdentifierMap.get(timeframe);
        }

        String dateIdentifier = RomUtil.getDateIdentifierForTimeframe(timeframe, _romDataDefinition);
        // The caller's dateColumn is used only when the rom data definition has no date for this
        // timeframe.
        if ( dateIdentifier == null ) {
            dateIdentifier = dateColumn;
        }
        // A null result is not cached, so a later call with a non-null dateColumn can still
        // succeed and populate the map.
        if ( dateIdentifier != null ) {
            _timeFrameIdentifierToReferenceDateIdentifierMap.put(timeframe, dateIdentifier);
        }

        return dateIdentifier;
    }

    /**
     * Gets the category's time frame dimension if there is any,  otherwise check the
     * external column to determine if it is a time frame,  and if so construct a fake timeframe
     * based on the external column.
     *
     * If you need to support "last used" timeframes, then use the other method.
     *
     * @param identifier The category to get the timeframe for
     * @return The timeframe if it exists, null otherwise.
     */
    public String getTimeFrameIdentifierForDataItemIdentifier(String identifier) {
        // The one-argument form never treats an arbitrary column as a timeframe; only columns
        // referenced by some date or datetime category qualify.
        boolean allowAllColumnsToBeTimeframes = false;

        return getTimeFrameIdentifierForDataItemIdentifier(identifier, allowAllColumnsToBeTimeframes);
    }

    /**
     * Gets the category's time frame dimension if there is any,  otherwise check the
     * external column to determine if it is a time frame,  and if so construct a fake timeframe
     * based on the external column.
     *
     * If this method does return something, then it is a "last used" timeframe for this visualization.
     *
     * @param identifier The category to get the timeframe for
     * @param allowAllColumnsToBeTimeframes whether any single external column may be used as a timeframe
     * @return The timeframe if it exists, null otherwise.
     */
    public String getTimeFrameIdentifierForDataItemIdentifier(String identifier, boolean allowAllColumnsToBeTimeframes) {
        String result = null;

        // See if this data item is actually part of the RomDataDefinition.  If so, we can go ahead and fetch
        // the proper dimension and create a timeframe object.
        result = RomUtil.getTimeFrameIdentifierForDataItem(identifier, _romDataDefinition);

        // All right, if it's not in the rom data definition then it probably refers to a custom category.  In
        // this case, get the category's external column and see if the column is a time frame.  If so, we have
        // to construct a "last used" timeframe object.
        if ( result == null ) {

            // Need to determine whether the identifier is a data item identifier...
            CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(identifier);

            // An identifier that is neither in the rom definition nor a category column of this
            // query yields null.
            if ( categoryColumn != null ) {
                Set<String> externalColumnsThisRefersToSet = categoryColumn
                        .getExternalColumnReferencesThisRefersTo();

                // A constructed timeframe needs a single underlying column; categories built over
                // several columns, or none, are never timeframes here.
                if ( externalColumnsThisRefersToSet.size() == 1 ) {

                    List<String> externalColumnsReferredToList = new ArrayList<String>();
                    externalColumnsReferredToList.addAll(externalColumnsThisRefersToSet);

                    // At this point,  we have to check to make sure that the given action identifier
                    // also exists in a category column that has datetime as the data type.  If not,
                    // then we have to make sure we don't return true otherwise the category column that
                    // has the same identifier as the action can never be put into the grid because the
                    // query assumes that such a category must be in a timeframe.
                    String potentialExternalDateColumn = externalColumnsReferredToList.get(0);
                    // Without the date check, a non-date category sharing an identifier with an
                    // action would be forced into a timeframe and could never be placed on the
                    // grid; the flag deliberately bypasses that check.
                    if ( doesAnyCategoryColumnThatIsADateReferToThisExternalColumn(potentialExternalDateColumn) ||
                         allowAllColumnsToBeTimeframes ) {

                        // By default the fake timeframe is keyed by the external column name, so
                        // two categories over the same column share one timeframe.
                        String meaningString = potentialExternalDateColumn;

                        // Only non-custom calculated categories derive their key from the
                        // calculation; custom categories keep the external column name.
                        if ( (categoryColumn.getProperty("customCategory") == null) && categoryColumn
                                .isCalculation() ) {
                            CalculationOperation calculation = categoryColumn.getCalculationOperation();
                            if ( calculation != null ) {
                                meaningString = calculation.toString();

                                // For a simple constraining date operation the key is taken from
                                // the referenced item rather than the calculation text, so a
                                // category and the date item it constrains map to the same
                                // timeframe.
                                if ( calculation.isSimpleConstrainingDateOperation() ) {
                                    String dataItemIdentifier = calculation.getFirstReferencedDataItem();
                                    if ( dataItemIdentifier != null ) {
                                        CategoryColumn referencedCategoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
                                        if ( referencedCategoryColumn != null ) {
                                            // A plain referenced category contributes its single
                                            // external column; if it has several columns,
                                            // meaningString keeps the calculation string set
                                            // above.
                                            if ( !referencedCategoryColumn.isCalculation() ) {
                                                Set<String> externalColumns =  referencedCategoryColumn
                                                        .getExternalColumnReferencesThisRefersTo();
                                                if ( externalColumns.size() == 1 ) {
                                                    Object[] externalColumnArray = externalColumns.toArray();
                                                    meaningString = (String)externalColumnArray[0];
                                                }
                                            } else {
                                                // Use the calculation string.
                                                meaningString = referencedCategoryColumn.getCalculationOperation().toString();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Prefix with "tf_fake_" to mark this as a constructed timeframe
                        result = "tf_fake_" + meaningString;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks to see if any category column that is of Date or DateTime data type
     * refers to the external column,  and if so,  returns true,  otherwise false.
     *
     * @param externalColumn The external column to check
     * @return True if any category column that is of Date or DateTime data type
     * refers to the external column,  otherwise false.
     */
    public boolean doesAnyCategoryColumnThatIsADateReferToThisExternalColumn(String externalColumn) {

        // This scans every level of every hierarchy, so the cost grows with hierarchy and level
        // counts; it returns on the first match.
        for ( Hierarchy hierarchy : _hierarchyList) {
            if ( hierarchy != null ) {
                List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();

                if ( categoryColumnList != null ) {
                    for ( CategoryColumn categoryColumn : categoryColumnList) {
                        String dataType = categoryColumn.getDataType();

                        // The data type comparison is exact and case-sensitive; only "datetime"
                        // and "date" count.
                        if ( EqualsUtil.areEquals(dataType,"datetime") ||
                             EqualsUtil.areEquals(dataType,"date") ) {
                            Set<String> externalColumnsThisRefersToSet = categoryColumn
                                    .getExternalColumnReferencesThisRefersTo();
                            if ( externalColumnsThisRefersToSet.contains(externalColumn) )
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates and adds to the query a measure column based on the given data item identifier.  If the aggregation
     * identifier is totalCount,  then a frequency item is created instead.  The new measure item is marked
     * notForTransfer and needs its post-aggregate result, so it is gathered but not displayed.
     *
     * @param dataItemIdentifier The data item to base the new measure item on,  can be a category.
     * @param aggregation        The aggregation to apply to this new measure item.
     * @param prefixForInternalName The prefix to apply to this measure when generating its internal name
     * @return The name of the new measure item that was added to the query.
     */
    @Override
    public String createMeasureAndAddToQueryBasedOnDataItem(String dataItemIdentifier, String aggregation, String prefixForInternalName) {
        // First check to see if dataItemIdentifier is a measure item, in which case
        // we can use its referenced column.
        MeasureColumn referencedMeasureColumn = getMeasureWithIdentifierName(dataItemIdentifier);
        String externalColumnName = null;
        // These defaults apply when the item is found in neither the measures nor the categories,
        // for instance when the column comes only from the rom definition.
        String dataType = "double";
        String format = "BEST.";

        if ( referencedMeasureColumn != null ) {
            // For a measure only the data type is taken; the format stays "BEST." because the
            // measure's own format is not copied.
            externalColumnName = referencedMeasureColumn.getBinnedColumnName();
            dataType = referencedMeasureColumn.getDataType();
        }

        // If no external column name found, check for a category column identifier
        if ( externalColumnName == null ) {
            // This also runs when a measure matched but has no binned column name, and then the
            // category's data type and format overwrite the measure's.
            CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
            if ( categoryColumn != null ) {
                externalColumnName = categoryColumn.getBinnedColumnName();
                dataType = categoryColumn.getDataType();
                format = categoryColumn.getFormat();
            }
        }

        // If no external column name found yet, try searching the rom item for an
        // external column name.
        if ( externalColumnName == null ) {
            externalColumnName = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
        }

        // Create a new measure item based on this external column information.
        String newMeasureIdentifier = _uniqueIdentifierProvider.getUniqueIdentifierWithinQuery(prefixForInternalName);

        // The label is the generated identifier; these measures are never displayed, so no
        // readable label is needed.
        String label = newMeasureIdentifier;
        MeasureColumn aggregatedMeasure = null;

        // "totalCount" counts rows, so it builds a frequency measure and ignores the external
        // column and data type found above.
        if ( EqualsUtil.areEquals(aggregation, "totalCount") ) {
            aggregatedMeasure = MeasureColumn.getInstanceForFrequency(getCalculationSupportInfo(),
                                                                      newMeasureIdentifier,
                                                                      format,
                                                                      "page",
                                                                      label);
        } else {
            aggregatedMeasure = new MeasureColumn(newMeasureIdentifier,
                                                  "page",
                                                  format,
                                                  dataType,
                                                  label,
                                                  aggregation,
                                                  externalColumnName,
                                                  null,
                                                  false,
                                                  getCalculationSupportInfo());
        }

        // We never ever want these items to appear on the grid. Therefore, we ensure
        // notForTransfer is set, meaning that these items will be computed and returned
        // in the MidTierAggregationResult so they can serve whatever purpose we need
        // them for, but they will never be displayed.
        aggregatedMeasure.setNeedPostAggregateResult(true);
        aggregatedMeasure.setNotForTransfer();

        // The returned name is the generated identifier, not dataItemIdentifier, and callers must
        // use it to find the value in the result.
        addMeasure(aggregatedMeasure);

        return aggregatedMeasure.getName();
    }

    /**
     * Adds the specified temporary table name to the query properties, so it can be deleted
     * later when the query properties are closed.
     *
     * @param tempTableName
     */
    @Override
    public void addTempTableToDelete(String tempTableName) {
        // A Set is used so that registering the same table twice schedules only one delete.
        _tempTablesToDeleteSet.add(tempTableName);
    }

    /**
     * Returns a list of the names of the temp tables that need to be deleted
     */
    @Override
    public List<String> getTempTablesToDelete() {
        // This returns a fresh copy in no particular order, so callers can change it without
        // affecting the pending deletions.
        List<String> tempTablesToDeleteList = new ArrayList<String>();

        tempTablesToDeleteList.addAll(_tempTablesToDeleteSet);

        return tempTablesToDeleteList;
    }

    /**
     * Closes this interface and any resources the interface may be using.
     */
    @Override
    public void close() {
        final String METHOD_NAME = "close()";
        LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);

        // Clean up and delete temporary tables
        LasrQueryRunnerHelper.deleteTempTables(this, _tempTablesToDeleteSet);

        LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
    }

    /**
     * Any ranks which are NOT detail ranks are merged into the detail and brush filters.
     */
    @Override
    public void mergeRankFiltersIntoDetailAndBrushFilters() {
        List<RankForGroupBy> rankForGroupByList = _rankDefinition.getRankForGroupByList();

        if ( rankForGroupByList != null ) {
            for ( RankForGroupBy rankForGroupBy : rankForGroupByList ) {
                if ( rankForGroupBy != null ) {
                    // throw out detail ranks, they should apply later
                    if ( !rankForGroupBy.isDetailRank() ) {
                        Filter filter = rankForGroupBy.getFilter();

                        // include only non-null rank filters, because user
                        // can define rank on non-measure item with no filter
                        if ( filter != null ) {
                            addDetailFilterToDataAndBrush(filter);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compiles the list of present category columns which are visible (included in the
     * visible column set).
     *
     * @return the list of present category columns which are visible
     */
    @Override
    public List<String> getVisibleCategoryColumnList() {
        List<String> visibleCategoryColumnIdentifierList = new ArrayList<String>();

        List<CategoryColumn> categoryColumnList = getCategoryColumnList();

        if ( categoryColumnList != null ) {
            for ( CategoryColumn categoryColumn : categoryColumnList ) {
                if ( categoryColumn != null ) {
                    ColumnUsage columnUsage = categoryColumn.getColumnUsage();

                    if ( columnUsage != null && columnUsage.isVisible() ) {
                        visibleCategoryColumnIdentifierList.add(categoryColumn.getName());
                    }
                }
            }
        }

        return visibleCategoryColumnIdentifierList;
    }

    /**
     * Returns a new CalculationSupportInfo required to construct a CalculationOperation.
     */
    @Override
    public CalculationSupportInfo getCalculationSupportInfo() {
        List<NamedColumnInterface> namedColumnList = getNamedColumnList();
        UniqueIdentifierProvider uniqueIdentifierProvider = getUniqueIdentifierProvider();
        DataErrorHandlerInterface dataErrorHandler = getDataErrorHandler();
        DataSourceInterface dataSource = getDataSource();

        // When there is no data source, expression lengths and encodings follow the JVM default
        // charset, so results can vary between servers.
        Charset expressionCharset = (dataSource != null) ? dataSource.getCharset() : Charset.defaultCharset();


        // The length passed as undefinedNumberLength is the default string expression result
        // length from the query limits.
        int undefinedNumberLength = getQueryLimits().getDefaultStringExpressionResultLength();

        // A new support object is built on every call but shares the live code data item map, so
        // later additions to that map are visible through it.
        CalculationSupportInfo calculationSupportInfo = new CalculationSupportInfo(namedColumnList,
                                                                                   uniqueIdentifierProvider,
                                                                                   dataErrorHandler,
                                                                                   expressionCharset,
                                                                                   undefinedNumberLength,
                                                                                   _codeDataItemInfoMap,
                                                                                   getQueryLimits());
        return calculationSupportInfo;
    }

    /**
     * This returns true if it looks like the result will contain an "all other" category. This is
     * determined by having something which generates and "all other" in a post aggregate state.
     *
     * @return true if it may generate an all other, false otherwise.
     */
    public boolean mayHaveAllOther() {
        boolean result = false;

        // This can report a false positive because it only checks that an "all other" could be
        // generated, not that one will be.
        if ( _rankDefinition != null ) {
            result = _rankDefinition.hasRankWithOther();
        }

        if ( _dataPostAggregateFilter != null ) {
            result |= _dataPostAggregateFilter.hasAllOther();
        }

        return result;
    }

    /**
     * This gets an AggregationLookup to use to lookup SAS BI dependent metadata consisting of
     * over-riding aggregators, calculated item formulas and calculated item expressions.
     *
     * @return The aggregation lookup to use.
     */
    @Override
    public AggregationLookup getAggregationLookup() {
        // The client locale is passed for both locale parameters.
        AggregationLookup aggregationLookup = new AggregationLookup(_romDataDefinition,
                                                                    _dataSource,
                                                                    _dataErrorHandler,
                                                                    _queryLimits,
                                                                    _clientLocale,
                                                                    _clientLocale);

        return aggregationLookup;
    }

    /**
     * This gets any query parameters that may be used within expressions.
     *
     * @return the expression parameters
     */
    @Override
    public List<ExpressionParameterInterface> getExpressionParameterList() {
        return _expressionParameterList;
    }

    /**
     * Gets the current sequence ID of this object.
     *
     * @return The sequence ID.
     */
    @Override
    public long getSequence() {
        return _sequence;
    }

    /**
     * Sets the sequence of this object.
     *
     * @param sequence The sequence ID.
     */
    @Override
    public void setSequence(long sequence) {
        _sequence = sequence;
    }

    /**
     * Sets any property you want on this query,  this is directly a public forum for a mapping of parameters to
     * objects - the LASR query runner will not attempt to interpret this information in any way.
     *
     * @param key   The name of the parameter
     * @param value The object that is being set
     */
    @Override
    public void addPublicQueryProperty(String key, Object value) {
        _publicQueryPropertyMap.put(key, value);
    }

    /**
     * This retrieves any property you want on this query,  this is directly a public forum for a mapping of
     * parameters to objects - the LASR query runner will not attempt to interpret this information in any way.
     *
     * @param key The name of the parameter
     * @return The object that is being set
     */
    public Object getPublicQueryProperty(String key) {
        return _publicQueryPropertyMap.get(key);
    }

    ///////////////////////////////////////////////////////////////////////////
    // STUFF WHICH THE LASR QUERY RUNNER IS UP TO HIS BUSINESS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This gets a copy of the property map for stuff which the LasrQueryRunner wants to set
     * in the props. Callers of this should create a new MidTierAggregationResult
     * which includes these properties, and add the entire map to the
     * properties. Anyone else should feel free to ignore this.
     */
    public Map<String, Object> getPropertiesToAddToResultPropertyMap() {
        // This returns a shallow copy: the caller may add or remove keys freely, but the value
        // objects are still shared.
        Map<String, Object> propertiesToAddToResultPropertyMap = new HashMap<String, Object>();
        propertiesToAddToResultPropertyMap.putAll(_propertiesToAddToResultPropertyMap);
        return propertiesToAddToResultPropertyMap;
    }

    /**
     * This removes one of the publicized properties by key
     *
     * @param key
     */
    @Override
    public void removePropertyToResultPropertyMap(String key) {
        _propertiesToAddToResultPropertyMap.remove(key);
    }

    /**
     * Adds one of the publicized property map to the query
     *
     * @param key
     * @param value
     */
    @Override
    public void addPropertyToResultPropertyMap(String key, Object value) {
        _propertiesToAddToResultPropertyMap.put(key, value);
    }

    /**
     * Adds a property map to the query
     *
     * @param incomingPropertyMap
     */
    @Override
    public void addPropertyMapToResultPropertyMap(Map<String, Object> incomingPropertyMap) {
        // Incoming entries overwrite existing keys of the same name.
        _propertiesToAddToResultPropertyMap.putAll(incomingPropertyMap);
    }

    /**
     * Gets one of the publicized property map
     *
     * @param key
     */
    public Object getPropertyToAddToResultPropertyMap(String key) {
        return _propertiesToAddToResultPropertyMap.get(key);
    }

    ///////////////////////////////////////////////////////////////////////////
	//
	//  Procedural query stuff
	//
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This gets the list of all expected results. This list comes from the
     * ResultDefinition objects inside a procedural query definition, for the
     * specified criteria.
     *
     * @return the list of result identifiers represented by all the result definitions.
     */
    public List<String> getListOfExpectedResults() {
        return _listOfExpectedResults;
    }

    /**
     * This will look through the list of result definitions used in the procedural query definition,
     * attempting to find a result definition with the given identifier. If not found, null will be returned.
     *
     * @param expectedResult The identifier of the result definition to find.
     * @return The result definition, if it is found, or null if the result definition with this identifier
     * does not exist.
     */
    public ResultDefinition getResultDefinitionByIdentifier(String expectedResult) {
        ResultDefinition returnValue = null;

        // Need to check if the procedural query definition is truly an AbstractProceduralQueryDefinition.
        if ( _proceduralQueryDefinition instanceof AbstractProceduralQueryDefinition ) {
            returnValue = ((AbstractProceduralQueryDefinition)_proceduralQueryDefinition)
                        .getResultDefinitionWithIdentifier(expectedResult);
        }

        return returnValue;
    }

    /**
     * Returns true if the query has at least one needed aggregation and all needed
     * aggregations are supported by the percentile query runner.
     */
    public boolean usePercentileQueryRunner() {
        // Both checks are needed: usesOnlyPercentileAggregations is vacuously true when no measure
        // is needed on the mid tier, and the second check rules that case out.
        return usesOnlyPercentileAggregations() && usesPercentileAggregations();
    }

    /**
     * Returns false if any measure needed on the mid tier uses an aggregation
     * the percentile query runner does not support.
     */
    public boolean usesOnlyPercentileAggregations() {
        // Measures not needed on the mid tier are ignored, so unsupported aggregations computed
        // elsewhere do not block the percentile runner.
        for ( MeasureColumn measure : _measureList ) {
            if ( measure != null ) {
                boolean resultNeededOnMidTier = false;

                resultNeededOnMidTier = measure.resultNeededOnMidTier();

                if ( resultNeededOnMidTier ) {
                    String executionAggregation = measure.getExecutionAggregation();
                    String aggregatedColumnDataType = measure.getAggregatedColumnDataType();

                    if ( !LasrPercentileQueryRunner.isExecutionAggregationSupported(executionAggregation,
                                                                                    aggregatedColumnDataType) ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns true if any measure needed on the mid tier uses an aggregation
     * the percentile query runner supports.
     */
    public boolean usesPercentileAggregations() {

        for ( MeasureColumn measure : _measureList ) {
            if ( measure != null ) {
                boolean resultNeededOnMidTier = false;

                resultNeededOnMidTier = measure.resultNeededOnMidTier();

                if ( resultNeededOnMidTier ) {
                    String executionAggregation = measure.getExecutionAggregation();
                    String aggregatedColumnDataType = measure.getAggregatedColumnDataType();

                    if ( LasrPercentileQueryRunner.isExecutionAggregationSupported(executionAggregation,
                                                                                   aggregatedColumnDataType) ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Clears references to calculation operations.
     */
    public void clearCalculationOperationMap() {
        // Both maps are cleared together so that no period identifier is left for a calculation
        // string whose operation is gone.
        _calculationOperationMap.clear();
        _calculationStringToPeriodIdentifierMap.clear();
    }

    /**
     * Gets the list of all interfaces that represent affiliated items that are
     * stored in the QueryProperties.
     *
     * @return The list of all affiliated item interfaces handling affiliated items
     * within this query.
     */
    @Override
    public List<AffiliatedItemsInterface> getAffiliatedItemsList() {
        return _affiliatedItemsList;
    }

    /**
     * Sets a user-defined list of interfaces that process and handle particular
     * affiliated items that are stored in the QueryProperties.
     *
     * @param affiliatedItemsList The list of user-defined interfaces that each encapsulate
     *                            a way of processing a particular type of affiliated item.
     */
    @Override
    public void setAffiliatedItemsList(List<AffiliatedItemsInterface> affiliatedItemsList) {
        // The list is stored by reference, so later changes the caller makes to it affect this
        // query.
        _affiliatedItemsList = affiliatedItemsList;
    }

    /**
     * Gets the map of code data item info objects.
     */
    @Override
    public Map<String, CodeDataItemInfo> getCodeDataItemInfoMap() {
        return _codeDataItemInfoMap;
    }

    /**
     * Sets the map of code data item info objects.
     *
     * @param codeDataItemInfoMap code data item info objects
     */
    @Override
    public void setCodeDataItemInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap) {
        // The stored map is replaced, but the code block info map is not rebuilt here; it is
        // refreshed only by createCodeDataItemInfo.
        _codeDataItemInfoMap = codeDataItemInfoMap;
    }

    /**
     * Gets the CodeBlockInfo
     */
    @Override
    public Map<String, CodeBlockInfo> getCodeBlockInfoMap() {
        return _codeBlockInfoMap;
    }

    /**
     * Sets the CodeBlockInfo
     *
     * @param codeBlockInfoMap
     */
    @Override
    public void setCodeBlockInfoMap(Map<String, CodeBlockInfo> codeBlockInfoMap) {
        _codeBlockInfoMap = codeBlockInfoMap;
    }

    /**
     * For a given item referenced by dataItemIdentifier, creates the corresponding CodeDataItemInfo if
     * it has not been created already, and rebuilds the code block info map.
     *
     * @param dataItemIdentifier An item to get the code data item for.
     * @return code data item info
     */
    @Override
    public CodeDataItemInfo createCodeDataItemInfo(String dataItemIdentifier) {
        CodeDataItemInfo retval = null;

        if ( dataItemIdentifier != null ) {
            // Check to see if this is present in the map.
            retval = getCodeDataItemInfo(dataItemIdentifier);
            // A base-name match counts as found, so no new entry is created for the variant
            // identifier.
            if ( retval == null ) {
                retval = RomUtilCodeBlock.getCodeDataItemInfo(dataItemIdentifier,
                                                              _romDataDefinition,
                                                              getDataItemResolutionInfo());
                // A null result from the rom lookup is still stored under this key, so later calls
                // do not repeat the lookup for it.
                _codeDataItemInfoMap.put(dataItemIdentifier, retval);
                // The whole block map is rebuilt from all items each time one is added, which
                // keeps it consistent with the item map at the cost of a full pass.
                _codeBlockInfoMap = fillCodeBlockInfoMap(_codeDataItemInfoMap);
            }
        }
        return retval;
    }

    /**
     * Gets the code data item info.  If it doesn't exist, then null is
     * returned.
     * @param name
     */
    @Override
    public CodeDataItemInfo getCodeDataItemInfo(String name) {
        CodeDataItemInfo retval = null;
        if ( name != null ) {
            // Look the item up by its exact identifier first.
            retval = _codeDataItemInfoMap.get(name);
            if ( retval == null ) {
                // Perhaps we have the DataItem and not the CodeDataItemInfo?
                String baseName = RomUtil.getBaseDataItemIdentifier(name, _romDataDefinition);
                retval = _codeDataItemInfoMap.get(baseName);
            }
        }
        return retval;
    }
}
