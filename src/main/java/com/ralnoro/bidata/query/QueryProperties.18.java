package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionHelper;
import com.ralnoro.bidata.query.lasr.RangeMeasuringRunner;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.maxRows.MaxRowBehaviorEnum;
import com.ralnoro.bidata.result.maxRows.MaxRowHelper;
import com.ralnoro.bidata.result.maxRows.MaxRowsDefinition;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilCodeBlock;
import com.ralnoro.bidata.util.Rom.RomUtilNavigationStep;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class QueryProperties implements QueryPropertiesInterface
{
    private ExecutionListener _executionListener = new ExecutionListener();
    private Filter _dataDetailFilter = new Filter();
    private Filter _dataPostAggregateFilter = new Filter();
    private Filter _brushDetailFilter = new Filter();
    private Filter _brushPostAggregateFilter = new Filter();

    private boolean _useDataCache = true;

    private RomDataDefinition _romDataDefinition;
    private DataSteps _dataSteps = new DataSteps();
    private List<String> _listOfExpectedResults = new ArrayList<String>();
    private DataSourceInterface _dataSource = null;
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
    private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
    private Map<String, CodeBlockInfo> _codeBlockInfoMap = new LinkedHashMap<String, CodeBlockInfo>();
    private Map<String, String> _calculationStringToPeriodIdentifierMap = new HashMap<String, String>();
    private boolean _isCrossAxisQuery = false;
    private List<GeoExternalDefinition> _geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();
    private boolean _partiallyAggregatedData;
    private String _primaryName;
    private QuerySortDefinition _sortDefinition = new QuerySortDefinition();
    private boolean _totalsOnBottom = true;
    private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);
    private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<ExpressionParameterInterface>();

    /**
     * The locally built map is checked first. A name not found there is looked up in the current
     * rom data definition. A null name always gives null.
     */
    public CodeBlockInfo getCodeBlockInfo(String name)
    {
        CodeBlockInfo retval = null;
        if (name != null)
        {
            retval = _codeBlockInfoMap.get(name);
            if (retval == null)
            {
                retval = RomUtilCodeBlock.getCodeBlockInfo(name, _romDataDefinition);
            }
        }
        return retval;
    }

    /**
     * Builds the code block map from the code data items. A null input map gives an empty map, and
     * null entries are skipped.
     */
    private static Map<String, CodeBlockInfo> fillCodeBlockInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap)
    {
        Map<String, CodeBlockInfo> retval = new LinkedHashMap<String, CodeBlockInfo>();
        if (codeDataItemInfoMap != null)
        {
            List<String> copy = new ArrayList<String>();
            for (CodeDataItemInfo codeDataItemInfo : codeDataItemInfoMap.values())
            {
                if (codeDataItemInfo != null)
                {
                    String name = codeDataItemInfo.getName();
                    copy.add(name);
                }
            }

            // Orders the names by dependency. With A referencing B and B referencing nothing, the
            // first pass picks B (index 1) and the second picks A, giving [B, A]. Each pass
            // removes exactly one name, so the loop runs copy.size() times and orderedList ends
            // holding every collected name.
            List<String> orderedList = new ArrayList<String>();
            int size = copy.size();
            for (int i=0; i < size; i++)
            {
                int index =
                 findIndexOfCodeDataItemThatReferencesOnlyExistingItems(codeDataItemInfoMap, copy, orderedList);
                String codeDataItemInfoName = copy.remove(index);
                orderedList.add(codeDataItemInfoName);
            }

            // Fill in dependency order, so each item's referenced code blocks go into the
            // LinkedHashMap after those of the items it depends on. The map's iteration order then
            // follows that ordering.
            for (String codeDataItemInfoName : orderedList)
            {
                CodeDataItemInfo codeDataItemInfo = codeDataItemInfoMap.get(codeDataItemInfoName);
                if (codeDataItemInfo != null)
                {
                   codeDataItemInfo.fillReferencedCodeBlocks(retval);
                }
            }

        }
        return retval;
    }

    /**
     * Picks the first name in searchList whose referenced code data items are all already in
     * alreadyDefinedList, so dependencies come before the items that use them. If no name
     * qualifies, for example because of a reference cycle or a reference to an unknown item, it
     * returns 0 and the caller takes the first remaining name. That keeps the caller's loop always
     * making progress. A null name, or one absent from the map, is never chosen unless it falls
     * back to index 0.
     */
    private static int findIndexOfCodeDataItemThatReferencesOnlyExistingItems(Map<String,
     CodeDataItemInfo> codeDataItemInfoMap,
     List<String> searchList, List<String> alreadyDefinedList)
    {
        int retval = 0;
        for (int i = 0; i < searchList.size(); i++)
        {
            String testName = searchList.get(i);
            if (testName != null)
            {
                CodeDataItemInfo test = codeDataItemInfoMap.get(testName);
                if (test != null)
                {
                    Set<String> referencedCodeDataItemNames = test.getReferencedCodeDataItems();
                    boolean allOthersDefined = true;
                    for (String codeDataItemName : referencedCodeDataItemNames)
                    {
                        if (!alreadyDefinedList.contains(codeDataItemName))
                        {
                            allOthersDefined = false;
                        }
                    }

                    if (allOthersDefined)
                    {
                        retval = i;
                        break;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Set if the data cache is allowed to use the data cache or rebuilt fresh.
     * Default is true to use the data cache.
     */
    public void setUseDataCache(boolean value)
    {
        _useDataCache = value;
    }

    /**
     * Get if the data cache is allowed to use the data cache or rebuilt fresh.
     * Default is true to use the data cache.
     */
    public boolean getUseDataCache()
    {
        return _useDataCache;
    }

    public ExecutionListener getExecutionListener()
    {
        return _executionListener;
    }

    /**
     * Returns a new list each time, so callers can change the result without touching the stored
     * definitions.
     */
    public List<GeoExternalDefinition> getGeoExternalDefinitionList()
    {
        List<GeoExternalDefinition> geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();
        geoExternalDefinitionList.addAll(_geoExternalDefinitionList);
        return geoExternalDefinitionList;
    }

    public void removeGeoExternalDefinitions()
    {
        _geoExternalDefinitionList.clear();
    }

    /**
     * True when at least one definition requests external data. Every definition is checked; an
     * empty list gives false.
     */
    public boolean hasExternalGeoData()
    {
        boolean returnValue = false;
        if (_geoExternalDefinitionList != null)
        {
            for (GeoExternalDefinition geoExternalGeo : _geoExternalDefinitionList)
            {
                returnValue |= geoExternalGeo.doesRequestExternalData();
            }
        }
        return returnValue;
    }



    /**
     * Rebuilds the whole internal model from the rom. The steps run in a fixed order. Navigation,
     * total, filter and sort steps must exist before data items are built. Hierarchies and
     * measures must exist before the missing ones referenced by filters, data steps and sorting
     * are added. Data steps are cleaned only after those additions. The drill filter is merged
     * into the detail filter before the brush filter copies it.
     */
    public void setRomDataDefinitionAndInitializeInternalModel(RomDataDefinition romDataDefinition,
     DataSteps dataSteps, DataErrorHandlerInterface dataErrorHandler)
    {
        // The incoming steps are copied, so the steps added below do not change the caller's
        // object.
        _dataSteps = new DataSteps(dataSteps);

        _isCrossAxisQuery = isMultidimensionalQuery(romDataDefinition);

        _hierarchyList.clear();
        _measureList.clear();

        // Clear any cached info.
        _calculationStringToPeriodIdentifierMap.clear();

        //---- Set our rom data definition for future querying
        _romDataDefinition = romDataDefinition;

        _primaryName = RomUtil.getNameForPrimaryResult(_romDataDefinition);

        // Prepare the maxRowsDefinition for the primary result.
        prepareMaxRowsDefinitionForPrimaryResult(_romDataDefinition, dataSteps);

        // Check for timeout testing requested through rom.
        sleepIfRequested(_romDataDefinition);

        // Set the preferred order of primary query data item columns in the result of the query.
        preparePrimaryDataItemOrder(_romDataDefinition);

        // If there are expected results for this Rom, get them so we can
        // return or hide these results based on which were requested for reporting.
        _listOfExpectedResults = RomUtil.getListOfExpectedResults(_romDataDefinition);

        // Initialize the unique identifier provider with the score code number
        // and register existing column names from the data source.
        int scoreCodeNumber = RomUtil.getScoreCodeNumber(_romDataDefinition);
        _uniqueIdentifierProvider.setScoreCodeNumber(scoreCodeNumber);
        // Existing source column names are reserved before any calculated column is named, so
        // generated names cannot collide with them.
        registerDataSourceColumns(_dataSource);

        RomUtil.getProceduralQueryType(romDataDefinition);

        // With no non-pluggable query, only embedded data is handled. Otherwise the hierarchy and
        // measure lists stay empty after the clear above.
        if( doAnyNonPluggableQueriesExist( _romDataDefinition ) )
        {
            // Construct the code block information
            constructCodeBlockInformation();

            // Then we will add all the drill, drill down and drill up DataSteps
            traverseRomNavigationSteps: ;
            RomUtilNavigationStep.traverseRomToAddNavigationSteps(romDataDefinition,
                _dataSteps, _dataErrorHandler);

            // Add DataSteps for any total or subtotal that does not exist in the
            // existing data steps.
            traverseRomToAddTotalAndSubtotalSteps(romDataDefinition, _dataSteps);

            // Add the data definition detail filters.
            traverseRomToAddDataDefinitionDetailFilters(romDataDefinition, _dataDetailFilter);

            // And walk the Rom for any ALL_OTHER setup
            traverseRomToSetupAllOther(romDataDefinition);

            if (!RomUtil.ignoreDataSourceFilters(romDataDefinition))
            {
                // Filter the data based on data source filters
                traverseRomToAddDataSourceDetailFilters(romDataDefinition, _dataDetailFilter, _dataSource);
            }

            // set up what expected results should be returned
            traverseRomToSetupExpectedResults(romDataDefinition);
            traverseRomForProceduralQuery( romDataDefinition );

            checkLicensingForProceduralQuery();
            traverseRomForColumnInfo(romDataDefinition);
            traverseRomForProceduralQueryImplicitColumnList(romDataDefinition);

            // Set up the post aggregate filter
            traverseRomToParsePostAggregateFilter(romDataDefinition, _dataPostAggregateFilter);

            // Now process sort properties specified through the data definition.
            traverseRomToAddSorting(romDataDefinition);

            // Any detail info other than filtering
            traverseRomToSetupDetail(romDataDefinition);

            // Alter the query to modify details specific to hidden data items.
            traverseRomToMarkHidden(romDataDefinition);

            // Check for errors and don't continue if any exist.
            if ( dataErrorHandler.severeErrorExists() )
            {
                return;
            }

            // Procedural types that need late resolution skip building data items here.
            if (!lateResolutionOfDataItems())
            {
                // now determine the items in the primary result set and set up the hierarchies and measures
                traverseRomToSetupDataItems();
            }
            // now add DataSteps from the incoming DataSteps which can add sorting to the
            // measure and auto layout hierarchies.
            traverseIncomingDataStepsToOverrideSorting(_dataSteps);

            // manage any rank hierarchies and calculations
            traverseRomForRank(romDataDefinition, _dataSteps, _expressionParameterList);

            // set up whether Total and SubTotals should appear on bottom
            traverseIncomingDataStepsForTotalsOnBottom(_dataSteps);

            // turn on sorting if this is a CrossAxisQuery result
            turnOnSortingAndNormalizationForCrossAxisResult(_romDataDefinition);

            // Turn on the specialized queryOverflow behavior.
            turnOnSpecializedQueryOverflowBehavior();

            // Identify any hierarchies or measures referenced in the detail
            // filters that don't yet exist.
            Filter combinedFilter = new Filter(_dataDetailFilter, _brushDetailFilter);
            // The detail filter pass adds measures without the post aggregate flag. The later pass
            // over the aggregate filters sets it.
            boolean needPostAggregateMeasures = false;
            constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(combinedFilter, needPostAggregateMeasures);

            // Now, check the DataSteps for any hierarchies or measures referenced
            // in the DataSteps that do not exist, but should be in the result.
            constructHierarchiesAndMeasuresReferencedInDataStepsThatDontExistYet(_dataSteps);
            constructHierarchiesAndMeasuresReferencedInSortingThatDontExistYet(_sortDefinition);

            // Make sure we have measures in need post aggregate form for the filter definition items.
            needPostAggregateMeasures = true;
            Filter combinedAggregateFilter = new Filter(_dataPostAggregateFilter, _brushPostAggregateFilter);
            constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(combinedAggregateFilter, needPostAggregateMeasures);

            if (RangeMeasuringRunner.hasSetupToPerform(this))
            {
                RangeMeasuringRunner rangeMeasureRunner = new RangeMeasuringRunner();
                rangeMeasureRunner.measureRangesAndSetupCalculatedColumnsForDataElements(_dataErrorHandler, _dataDetailFilter, this);
            }

            // Determine whether to convert subtotals to hierarchy references.
            convertSubtotalsToHierarchyReferences();

            // Clean out any unnecessary steps
            cleanDataSteps();

            // now, add any missing data steps
            addMissingDataSteps();

            // Clean out any unnecessary steps now that we've added back in what we
            // might need
            eliminateUnusedDataSteps();

            // Set up the starting hierarchy marking for data gathering.
            setupStartingHierarchyMarkingForDataGathering();

            // Set up other modules for possibly being queried for extra CalculatedColumns.
            if (addColumnforCustomOrUDFSorting())
            {
                prepareForUnformattedUserDefinedFormatSort();
                prepareForCustomSort();
            }
            // Combine the drill filter operation into the detail filter.
            Filter drillFilter = FilterExpressionHelper.getDrillFilterOperation(_dataSteps);
            // The drill filter is merged before the brush filter is combined below, so a defined
            // brush filter also carries the drill restriction.
            _dataDetailFilter = new Filter(_dataDetailFilter, drillFilter);
            possiblyConvertBrushFilterToCalculation();
            // An undefined brush filter is left as it is, so it does not become the detail filter.
            if (_brushDetailFilter.isFilterDefined())
            {
                _brushDetailFilter = new Filter(_brushDetailFilter, _dataDetailFilter);
            }

            // Reconcile the ALL_OTHER situation
            reconcileAllOtherSituation();

            // Drop any default values where they are not needed.
            cleanDefaultValues();

            // turn on mid tier sorting for sorting that is not otherwise supported
            turnOnMidTierSortingForUnsupportedSorting();

            // turn on logic for possible high cardinality fallback if necessary
            prepareForPossibleHighCardinalityFallback();

            // Falls back to the JVM default locale when no data source is set.
            Locale dataLocale = Locale.getDefault();
            if (_dataSource != null)
            {
                dataLocale = _dataSource.getDataSourceLocale();
            }

            // Adjust the query for protecting mid tier memory.
            adjustQueryForProtectingMidtierMemory(dataLocale);

            setupGrandTotalReferencedFlag();
        }
        else if( isEmbeddedData( _romDataDefinition ) )
        {
            buildHierarchiesAndMeasuresFromEmbeddedData(_romDataDefinition);
        }

    }

    /**
     * The max rows definition is stored under "primaryMaxRowsDefinition".
     * isMaxRowsBehaviorRequested later reads it, so it must be stored before the cross axis setup
     * runs.
     */
    private void prepareMaxRowsDefinitionForPrimaryResult(RomDataDefinition romDataDefinition,
     DataSteps dataSteps)
    {
        // Skip the maxRow behavior for partially aggregated data or when the
        // data steps ask to ignore the max rows information.
        if (!_partiallyAggregatedData&&!dataSteps.isOperatorUsed(DataStepOperators.ignoreMaxRowsInformation))
        {
            MaxRowsDefinition maxRowDefinitionForPrimaryResult =
             RomUtil.getMaxRowBehaviorForPrimaryResult(romDataDefinition, getQueryLimits().getRemoveMaxRowsBehaviorTruncate());

            addPropertyToResultPropertyMap("primaryMaxRowsDefinition", maxRowDefinitionForPrimaryResult);
        }
    }

    private void sleepIfRequested(RomDataDefinition romDataDefinition)
    {
        // If the value has been set to sleep xxx number of seconds, do it.
        int sleepTime = RomUtil.getDebugSleepTime( _romDataDefinition );
        // The requested value is in seconds and accepted only from 1 to 999. For example, 5 gives
        // a 5000 ms sleep. Zero, negative values and values of 1000 or more are ignored.
        if (( sleepTime > 0 ) && ( sleepTime < 1000 ))
        {
            sleepTime *= 1000;
            try
            {
                Thread.sleep(sleepTime);
            }
            catch(InterruptedException e)
            {
                // Ignore any error and move on
            }
        }
    }

    public void preparePrimaryDataItemOrder(RomDataDefinition romDataDefinition)
    {
        // Set the preferred order of primary query data item columns in the result of the query.
        List<String> primaryDataItemOrderList = RomUtil.getRequestedDataItemOrderForPrimary(_romDataDefinition);
        // The "columnSort" property is added only when at least one item is listed.
        if (( primaryDataItemOrderList != null ) && ( primaryDataItemOrderList.size() > 0 ))
        {
            addPropertyToResultPropertyMap("columnSort", primaryDataItemOrderList);
        }
    }

    /**
     * Columns are listed using the fast socket timeout. Names with no server column are not
     * reserved.
     */
    private void registerDataSourceColumns(DataSourceInterface dataSource)
    {
        // This code gets a list of columns from the input DataSource
        // and registers them in the unique identifier provider to avoid
        // adding calculated columns that have the internal name of an
        // existing column.
        if (dataSource != null)
        {
            List<DataSourceComponentInterface> dataSourceComponentList = dataSource.getDataSourceComponents(_dataErrorHandler, getQueryLimits().getFastSocketTimeout());
            if (dataSourceComponentList != null)
            {
                for (DataSourceComponentInterface dataSourceComponent : dataSourceComponentList)
                {
                    if (dataSourceComponent != null)
                    {
                        String externalColumnName = dataSourceComponent.getName();
                        String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(externalColumnName, _dataSource);
                        if (serverColumnName != null)
                        {
                            getUniqueIdentifierProvider().reserveCalculatedColumnName(serverColumnName);
                        }
                    }
                }
            }
        }
    }

    public void traverseRomToSetupExpectedResults( RomDataDefinition romDataDefinition )
    {
        if( romDataDefinition instanceof RomParentDataDefinition )
        {
            // Nothing to set up for parent data definitions.
        }
    }

    private boolean lateResolutionOfDataItems()
    {
        boolean lateResolutionOfDataItems = false;

        String proceduralQueryType = RomUtilProceduralQuery.getProceduralQueryType(_romDataDefinition);
        if (ProceduralQueryFactory.doesProceduralDefinitionRequireLateResolutionOfDataItems(proceduralQueryType))
        {
            lateResolutionOfDataItems = true;
        }

        return lateResolutionOfDataItems;
    }

    /**
     * All hierarchies are built before any measures. Measures are not taken from the "page" axis
     * here.
     */
    private void traverseRomToSetupDataItems()
    {
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("column");
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("row");
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("page");
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("argument");

        // Now construct the measures
        constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("column");
        constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("row");
        constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("argument");

        // Determine the associated data items
        constructAssociatedItemsFromDataDefinition();
    }

    /**
     * Sorting and normalization steps are added only for queries that are neither detail nor
     * procedural. Any matching flag triggers mid tier sorting and clears _totalsOnBottom.
     * Normalization also makes truncation a severe error.
     */
    public void turnOnSortingAndNormalizationForCrossAxisResult(RomDataDefinition romDataDefinition)
    {
        boolean columnHierarchyItem = false;
        boolean rowHierarchyItem = false;
        boolean subTotalsOn = false;
        boolean totalsOn = false;
        boolean expandsExist = false;

        // Check for either a column or row hierarchy to be part of this result.
        for (Hierarchy hierarchy : _hierarchyList)
        {
            if (hierarchy != null)
            {
                if (EqualsUtil.areEquals("column", hierarchy.getAxis()))
                {
                    columnHierarchyItem = true;
                }
                if (EqualsUtil.areEquals("row", hierarchy.getAxis()))
                {
                    rowHierarchyItem = true;
                }
            }
        }

        if (_dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal))
        {
            subTotalsOn = true;
        }
        if (_dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal))
        {
            subTotalsOn = true;
        }

        if (_dataSteps.isOperatorUsed(DataStepOperators.columnTotal))
        {
            totalsOn = true;
        }
        if (_dataSteps.isOperatorUsed(DataStepOperators.rowTotal))
        {
            totalsOn = true;
        }

        if (_dataSteps.isOperatorUsed(DataStepOperators.expand))
        {
            expandsExist = true;
        }
        if (_dataSteps.isOperatorUsed(DataStepOperators.expandAll))
        {
            expandsExist = true;
        }

        // If we are looking at a detail style or procedural query, skip any further processing.
        if (!QueryRunnerHelper.isDetail(_romDataDefinition) && !isProceduralQueryDefinition())
        {
            // If this is a cross axis query, don't put the totals on the bottom.
            if (isCrossAxisQuery())
            {
                _totalsOnBottom = false;
            }
            // Invoke mid tier sorting for a result with columns and rows, or with subtotals
            if (columnHierarchyItem && rowHierarchyItem || subTotalsOn)
            {
                turnOnMidTierSorting(true);
                _totalsOnBottom = false;
            }
            // If we have expands, invoke mid tier sorting and don't put totals on the bottom
            if (expandsExist)
            {
                // if mid tier doesn't sort grand total will come before expanded hierarchies
                turnOnMidTierSorting(true);
                _totalsOnBottom = false;
            }

            // if we have columns and rows, turn on normalizeData
            if (columnHierarchyItem && rowHierarchyItem && !_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData))
            {
                DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.normalizeData);
                _dataSteps.addDataStep(dataStepOperation);
                setTruncationIsSevereError(true);
            }

            // Add cross axis mid tier support when it is needed
            if (!_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData))
            {
                boolean crossAxisMidTierSupport = false;
                if (isMaxRowsBehaviorRequested())
                {
                    if (expandsExist)
                    {
                        crossAxisMidTierSupport = true;
                    }
                    if (subTotalsOn)
                    {
                        crossAxisMidTierSupport = true;
                    }
                    if (totalsOn&&isCrossAxisQuery())
                    {
                        crossAxisMidTierSupport = true;
                    }
                    if (columnHierarchyItem && rowHierarchyItem)
                    {
                        crossAxisMidTierSupport = true;
                    }
                }
                else if (isMultidimensionalQuery(romDataDefinition))
                {
                    crossAxisMidTierSupport = true;
                }
                if (crossAxisMidTierSupport)
                {
                    DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.crossAxisMidTierSupport);
                    _dataSteps.addDataStep(dataStepOperation);
                }
            }
        }
    }

    /**
     * True only when the stored definition has the noData or truncate behavior. A missing
     * property, or an object of another type, gives false.
     */
    boolean isMaxRowsBehaviorRequested()
    {
        boolean returnValue = false;
        Object possibleMaxRowsDefinition = getPropertyToAddToResultPropertyMap("primaryMaxRowsDefinition");
        if (possibleMaxRowsDefinition instanceof MaxRowsDefinition)
        {
            if (MaxRowHelper.isMaxRowsDefinitionThisBehavior(possibleMaxRowsDefinition, MaxRowBehaviorEnum.noData))
            {
                returnValue = true;
            }
            if (MaxRowHelper.isMaxRowsDefinitionThisBehavior(possibleMaxRowsDefinition, MaxRowBehaviorEnum.truncate))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Referenced items that are missing are added first. The binned form is then ensured for items
     * referenced with an explicit bin. A null bin list is skipped.
     */
    public void constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(Filter filter,
     boolean needPostAggregateMeasures)
    {
        // Get the list of all data items referenced in the filter.
        List<String> dataItemsReferencedList = filter.getReferencedDataItemIdentifiers();
        constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList, needPostAggregateMeasures);

        // Make sure measures referenced with an explicit bin have their binned form.
        List<String> dataItemsReferencedWithExplicitBinList = filter.getReferencedDataItemIdentifierWithExplicitBin();
        if (dataItemsReferencedWithExplicitBinList != null)
        {
            for (String dataItemIdentifier : dataItemsReferencedWithExplicitBinList)
            {
                makeSureMeasureHasBinnedForm(dataItemIdentifier);
            }
        }
    }

    /**
     * Every missing item is treated as referenced on the "page" axis. Synthetic items are skipped.
     * Categorical items become hierarchies; all others become measures that are kept out of the
     * transfer list. Server columns that are reused are not renamed.
     */
    private void constructHierarchiesAndMeasuresReferencedThatDontExist(List<String> dataItemIdentifiersToConsider,
     boolean needPostAggregateMeasures)
    {
        boolean renameServerColumnsThatAreReused = false;
        // Which items in this list are not yet a measure or hierarchy?
        List<String> dataItemIdentifiersNotExistingList =
         getListOfDataItemIdentifierNotAlreadyInMeasureOrHierarchy(dataItemIdentifiersToConsider);
        for (String dataItemIdentifier : dataItemIdentifiersNotExistingList)
        {
            // We are considering all items as if they are referenced on the page axis.
            // First check to see if it's a synthetic data item.
            // If so, just skip to the next item.
            if (RomUtil.isSyntheticDataItem(dataItemIdentifier, _romDataDefinition))
            {
                continue;
            }

            // Figure if this is categorical.
            if (RomUtil.isCategorical(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo()))
            {
                boolean referenceFormatBinOfColumn = true;
                Hierarchy hierarchy = createHierarchyFromRomDefinition(dataItemIdentifier,
                 "page", referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
                addHierarchy(hierarchy);
            }
            else
            {
                // Otherwise add it as a measure.
                MeasureColumn measure = createMeasureFromRomDefinition(dataItemIdentifier,
                 "page", null, null, renameServerColumnsThatAreReused);
                // A null measure is skipped, so no measure is added for that identifier.
                if (measure != null)
                {
                    // This measure is not for the transfer list.
                    measure.setNotForTransfer();
                    addMeasure(measure);
                    if (needPostAggregateMeasures)
                    {
                        measure.setNeedPostAggregateResult(true);
                    }
                }
            }
        }
    }

}
