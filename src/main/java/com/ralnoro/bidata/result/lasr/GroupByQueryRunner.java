/*
 * Answers an aggregation query in stages on the server instead of in one pass. A group-by action
 * writes a temporary table, and unless measures can be computed in that group-by, summary and
 * distinct-count actions plus scoring derive further temporary tables, which a schema join may
 * merge. prepareResult, called from the constructor, runs these stages in order, keeps the newest
 * table name, and checks the shared error handler between most steps so a severe error ends the
 * chain with an InvalidQueryRunner as the delegate. It then builds a second query over the final
 * table and hands it to a detail runner or a min/max gatherer. Cell and column-info lookups go
 * through that delegate, mapping category columns back to their original definitions and numeric
 * values.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrCommand;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.CategoryColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.GrandTotalHelper;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.detail.GatherDetailMinAndMaxQueryRunner;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.IdentifierHelper;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.LASRSchemaDefinitionInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class performs a group by to support high cardinality queries.
 * A group by is performed to create a temporary table. Then a detail query
 * runner is used against that table to get the rest of the results.
 */
public class GroupByQueryRunner extends AbstractSingleResultComposite
{
  /**
   * Name of the newest temporary table. It is set in order to the group-by table (when measures
   * are computed there), the scored summary table, the scored count-distinct table, and then the
   * joined table. It becomes the data source of the post-aggregate query, and it stays null if the
   * step that should fill it returned no name.
   */
  private String _finalResultTableName = null;

  /**
   * The caller's query. prepareResult changes it: it may add a measure, a key hierarchy and a
   * filter-derived measure, and it cleans its data detail filter.
   */
  private QueryProperties _queryProperties = null;
  /**
   * Query run against the final temporary table. prepareResult fills it, and it is passed to the
   * delegate runner.
   */
  private QueryProperties _postAggregateQueryProperties = new QueryProperties();
  /**
   * Visible category columns of the original query, in the order they were added to the
   * post-aggregate query. Entry i is read for result column i by getCellAt and getColumnInfo.
   */
  private List<CategoryColumn> _originalPostAggregateCategoryColumnList = new ArrayList<CategoryColumn>();
  /**
   * Hierarchy of each entry in the category list above, at the same index, so both lists always
   * have the same length.
   */
  private List<Hierarchy>  _originalPostAggregateHieararchyList = new ArrayList<Hierarchy>();
  /**
   * True only when the delegate is a LasrDetailQueryRunner. It enables the category remapping in
   * getCellAt and getColumnInfo; it is left false when the min/max gatherer is used.
   */
  private boolean _remapColumnsForCategoryNumericsConvertedToString;

  /**
   * All server work happens during construction, so building an instance can issue several remote
   * actions. Failures are recorded in the query's error handler rather than thrown.
   */
  public GroupByQueryRunner(QueryProperties queryProperties)
  {
    _queryProperties = queryProperties;

    prepareResult();
  }

  /**
   * Returns false when a period calculation is defined, or when any measure that the mid tier
   * needs and that is not a post-aggregate calculation uses an aggregation that
   * isExecutionAggregationSupported rejects. The loop does not stop early, but once result is
   * false it stays false. For example, a measure with execution aggregation "count" over a
   * "character" column makes the whole query unsupported.
   */
  public static boolean supportsRunningQuery(QueryProperties queryProperties)
  {
    boolean result = true;

    if (queryProperties.isPeriodCalculationDefined())
    {
      result = false;
    }

    List<MeasureColumn> measureList = queryProperties.getMeasureList();

    for (MeasureColumn measure : measureList)
    {
      // Null entries in the measure list are skipped rather than rejected.
      if (measure == null)
      {
        continue;
      }

      boolean resultNeededOnMidTier      = false;
      boolean postAggregateCalculation   = false;

      resultNeededOnMidTier      = measure.resultNeededOnMidTier();
      postAggregateCalculation   = measure.isPostAggregateCalculation();

      // Only measures the mid tier needs and that are not computed after aggregation are checked.
      // Any other measure passes whatever its aggregation is.
      if (resultNeededOnMidTier &&
          !postAggregateCalculation)
      {
        String executionAggregation = measure.getExecutionAggregation();
        String aggregatedColumnDataType = measure.getAggregatedColumnDataType();

        if (!isExecutionAggregationSupported(executionAggregation,
                                             aggregatedColumnDataType))
        {
          result = false;
        }
      }
    }

    return result;
  }

  /**
   * Allow-list of execution aggregation names compared with EqualsUtil.areEquals. Any name not
   * tested here gives false, and so does a "count" over a "character" column. The "min" test
   * stands apart from the else-if chain: it sets result to true, no later branch matches "min",
   * and so that value survives to the return.
   */
  private static boolean isExecutionAggregationSupported(String aggregation,
                                                         String aggregatedColumnDataType)
  {
    boolean result = false;

    if (EqualsUtil.areEquals(aggregation,
                             "min"))
    {
      result = true;
    }

    if (EqualsUtil.areEquals(aggregation,
                             "sum"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "max"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "standardDeviation"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "standardErrorStatistic"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "variance"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "uncorrectedSumOfSquares"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "correctedSumOfSquares"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "coefficientOfVariation"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "tStatistic"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "count"))
    {
      // A count is supported over any aggregated column type except "character". For example, a
      // count over a numeric column returns true, while the same count over a character column
      // returns false.
      if (EqualsUtil.areEquals(
          aggregatedColumnDataType,
          "character"))
      {
        result = false;
      }
      else
      {
        result = true;
      }
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "countMissing"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "countDistinct"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "countMissing"))
    {
      result = true;
    }
    else if (EqualsUtil.areEquals(aggregation,
                                  "average"))
    {
      result = true;
    }

    return result;
  }

  @Override
  public void initialize()
  {
    // Initializing the delegate, which runs the post-aggregate query against the temporary table,
    // is skipped once the original query is marked to stop, for example after a severe error
    // during prepareResult.
    if (QueryHelper.shouldQueryStopExecution(_queryProperties))
    {
      return;
    }

    if (_result != null)
    {
      _result.initialize();
    }
  }
  
  // Builds an artificial compound group by key from all visible categories
  // so that multiple columns can be grouped on as a single column.
  public Hierarchy createHierarchyToServeAsGroupByKey(QueryProperties queryProperties)
  {
    // The compound key is a string calculation built from the names of the visible category
    // columns, together with the query's error handler.
    DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
    List<String> visibleCategoryColumnList =  queryProperties.getVisibleCategoryColumnList();
    
    CalculationOperation calculation = CalculationOperation.getInstanceForStringCompoundColumnKey(visibleCategoryColumnList, dataErrorHandler);
    // The calculation's length is resolved first, so the server column type below is derived from
    // the resolved calculation.
    calculation.recursivelyResolveLength(queryProperties.getCalculationSupportInfo());

    UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties.getUniqueIdentifierProvider();        
    ServerColumnType serverColumnType =  
        ServerColumnType.getType(calculation, 
                                 queryProperties.getCalculationSupportInfo());
    
    // A fresh calculated-column identifier is drawn from the query's provider for that server
    // column type. This gives the key a name separate from the existing columns.
    String newGroupByKeyColumnIdentifier = uniqueIdentifierProvider.getUniqueCalcColumnIdentifier(serverColumnType);          

    String format = "$.";
    String label  = "compoundGroupByKey";
    String dataType  = "string";
    String timeframe = null;
    String innerInterval = IntervalType.unknown.toString();
    String outerInterval = IntervalType.unknown.toString();
    boolean includeAssociatedColumn = false;
    CategoryColumn  categoryColumn = CategoryColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(),
                                                                              newGroupByKeyColumnIdentifier,
                                                                              "column",
                                                                              label,
                                                                              format,
                                                                              dataType,
                                                                              calculation,
                                                                              timeframe,
                                                                              innerInterval,
                                                                              outerInterval,
                                                                              includeAssociatedColumn);

    // The addedJoinColumn property marks this key column.
    // addPostAggregateCategoriesAndMeasuresToPostAggregateQuery then skips it and does not copy it
    // into the post-aggregate query as a visible category.
    categoryColumn.addProperty("addedJoinColumn",
                               "" + Boolean.TRUE);

    // The key is wrapped in a single-level, fully visible hierarchy on the "column" axis. This
    // method does not add the hierarchy to any query; the caller does that.
    Hierarchy groupByKeyHierarchy = new Hierarchy(categoryColumn,
                                                  "column");
    groupByKeyHierarchy.setFullVisible();
    
    return groupByKeyHierarchy;
  }
  
  /**
   * Estimates how many rows the group-by will produce by running a separate count-distinct query
   * over the compound key. It returns 0 when that query reports a severe error or when no result
   * column carries the count-distinct identifier. The changes below are made on a new
   * QueryProperties built from the caller's.
   */
  long estimateSizeOfGroupByBeforeExecution(QueryProperties queryProperties)
  {
    long estimate = 0;
    
    QueryProperties countDistinctQueryProperties = new QueryProperties(queryProperties);
        
    Hierarchy groupByKeyHierarchy = createHierarchyToServeAsGroupByKey(countDistinctQueryProperties);
    // Rolling up the key and hiding every other data item leaves the count-distinct measure as the
    // value that is read from row 0 below.
    groupByKeyHierarchy.markVisibleColumnsRolledUp();

    countDistinctQueryProperties.hideAllDataItems();    

    CategoryColumn categoryColumn = groupByKeyHierarchy.getColumn(1);    
    String categoryName = categoryColumn.getName();
    
    countDistinctQueryProperties.addHierarchy(groupByKeyHierarchy);

    // The measure's identifier is derived from the key column's name, so the result column can be
    // found by name in the scan below.
    String countDistinctIdentifier = IdentifierHelper.generateCorrespondingCountDistinctIdentifier(categoryName);
   
    String dataType = "string";
    String externalColumnName = categoryColumn.getBinnedColumnName();
    
    MeasureColumn measure
      = new MeasureColumn(countDistinctIdentifier,
                          "column",
                          "BEST.",
                          dataType,
                          "countDistinct",
                          "countDistinct",
                          externalColumnName,
                          "none",
                          false,
                          countDistinctQueryProperties.getCalculationSupportInfo());

    // Without this step the estimate query would still carry the highCardinalityGroupBy data step
    // when it is handed to the runner factory.
    countDistinctQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.highCardinalityGroupBy);
        
    countDistinctQueryProperties.addMeasure(measure);
    
    measure.setNeedPostAggregateResult(true);

    // Initializing the runner executes the estimate query at once, inside this method.
    InternalResultInterface countDistinctQuery = ResultQueryRunnerFactory.getInternalQueryRunner(countDistinctQueryProperties);    
    countDistinctQuery.initialize();    
    
    if (!countDistinctQuery.getDataErrorHandler().severeErrorExists())
    {
      boolean foundMatchingColumn = false;
      int     matchingColumnIndex = 0;
      
      // Every column is scanned, and the last column whose name equals the count-distinct
      // identifier wins. For example, with result columns [key, countDistinctId] the match index
      // is 1.
      for (int columnIndex = 0; 
           columnIndex < countDistinctQuery.getColumnCount();
           columnIndex++)
      {
        ColumnInfoInterface columnInfo =  countDistinctQuery.getColumnInfo(columnIndex);
        
        if (columnInfo != null &&
            EqualsUtil.areEquals(columnInfo.getName(), countDistinctIdentifier))
        {
          foundMatchingColumn = true;
          matchingColumnIndex = columnIndex;
        }
      }
      
      if (foundMatchingColumn)
      {
        // The count is read from row 0 and parsed into a Double, and longValue drops any fraction.
        // For example, 1234.0 becomes 1234.
        Object estimateObject = countDistinctQuery.getCellAt(0, matchingColumnIndex);
        Double estimateDouble = MathUtil.parseObjectIntoDouble(estimateObject, countDistinctQuery.getDataErrorHandler());
        
        estimate = estimateDouble.longValue();
      }
    }
    
    return estimate;
  }
  
  public CategoryColumn getFirstCategoryColumnForGrouping(QueryProperties queryProperties)
  { 
    // Returns the first visible category column in list order, or null when none is visible or the
    // list is empty.
    List<CategoryColumn> categoryColumnList = queryProperties.getCategoryColumnList();    
    
    for (CategoryColumn categoryColumn : categoryColumnList)
    {
      ColumnUsage columnUsage = categoryColumn.getColumnUsage();
      
      if (columnUsage.isVisible())
      {
        return categoryColumn;
      }
    }
    
    return null;
  }

  public boolean hasMultipleVisibleCategoryColumns(QueryProperties queryProperties)
  { 
    // True only when more than one category column is visible. Zero or one visible column gives
    // false.
    boolean result = false;
    int groupedColumnCount = 0;
    
    List<CategoryColumn> categoryColumnList = queryProperties.getCategoryColumnList();    
    
    for (CategoryColumn categoryColumn : categoryColumnList)
    {
      ColumnUsage columnUsage = categoryColumn.getColumnUsage();
      
      if (columnUsage.isVisible())
      {
        groupedColumnCount++;
      }
    }
    
    if (groupedColumnCount > 1)
    {
      result = true;
    }
    
    return result;
  }

  public String getLasrGroupByKeyNameFromCategoryColumn(CategoryColumn categoryColumn)
  {
    // The key is the binned column name with "_f" appended. For example, a binned name "region"
    // gives "region_f". A null column gives null.
    String groupByKey = null;
      
    if (categoryColumn != null)
    {
        groupByKey = categoryColumn.getBinnedColumnName();
        groupByKey = groupByKey + "_f";
    }
    
    return groupByKey;
  }
  
  public String determineOrCreateGroupByKey2(QueryProperties queryProperties)
  {
    // Counts the visible category columns. With exactly one, that column's binned name plus "_f"
    // is the key. With several, a compound key column is created, its hierarchy is added to the
    // given query, and its binned name plus "_f" is returned. With none, the result is null.
    CategoryColumn categoryColumnBeingGroupedOn = null;
    int groupedColumnCount = 0;
    String groupByKey = null;
    List<String> categoryColumnsBeingGroupedList = new ArrayList<String>();
    
    List<CategoryColumn> categoryColumnList = queryProperties.getCategoryColumnList();    
    
    for (CategoryColumn categoryColumn : categoryColumnList)
    {
      ColumnUsage columnUsage = categoryColumn.getColumnUsage();
      
      if (columnUsage.isVisible())
      {
        groupedColumnCount++;
        // This ends up holding the last visible column. It is kept as the key only when exactly
        // one column is visible, because the compound column replaces it otherwise.
        categoryColumnBeingGroupedOn = categoryColumn;
        categoryColumnsBeingGroupedList.add(categoryColumn.getName());
      }
    }
    
    // Unlike createHierarchyToServeAsGroupByKey, this branch adds the new hierarchy straight to
    // the query and does not set the addedJoinColumn property on the key column.
    if (groupedColumnCount > 1)
    {      
      DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
      CalculationOperation calculation = CalculationOperation.getInstanceForStringCompoundColumnKey(categoryColumnsBeingGroupedList, dataErrorHandler);
      calculation.recursivelyResolveLength(queryProperties.getCalculationSupportInfo());

      UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties.getUniqueIdentifierProvider();      
      ServerColumnType serverColumnType =  
          ServerColumnType.getType(calculation, queryProperties.getCalculationSupportInfo());
      String newGroupByKeyColumnIdentifier = uniqueIdentifierProvider.getUniqueCalcColumnIdentifier(serverColumnType);          

      String format = "$.";
      String label  = "compoundGroupByKey";
      String dataType  = "string";
      String timeframe = null;
      String innerInterval = IntervalType.unknown.toString();
      String outerInterval = IntervalType.unknown.toString();
      boolean includeAssociatedColumn = false;
      CategoryColumn categoryColumn = CategoryColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(),
                                                                               newGroupByKeyColumnIdentifier,
                                                                               "column",
                                                                               label,
                                                                               format,
                                                                               dataType,
                                                                               calculation,
                                                                               timeframe,
                                                                               innerInterval,
                                                                               outerInterval,
                                                                               includeAssociatedColumn);

      categoryColumnBeingGroupedOn = categoryColumn;
                                                                                  
      Hierarchy groupByKeyHierarchy = new Hierarchy(categoryColumn,
                                                    "column");
      groupByKeyHierarchy.setFullVisible();
      queryProperties.addHierarchy(groupByKeyHierarchy);
    }
    
    if (categoryColumnBeingGroupedOn != null)
    {
        groupByKey = categoryColumnBeingGroupedOn.getBinnedColumnName();
        groupByKey = groupByKey + "_f";
    }
    
    return groupByKey;
  }

  public boolean needToJoinSummaryAndCountDistinctTempTables(QueryProperties queryProperties)
  {
    // The normal-aggregate check uses the argument, while the count-distinct check uses this
    // runner's own query. prepareResult passes _queryProperties, so inside this class both checks
    // read the same query.
    boolean result = false;
    
    if (queryProperties.hasNormalAggregateMeasure() && 
        _queryProperties.usesCountDistinct())
    { 
      result = true;
    }
    
    return result;
  }
  
  /**
   * Returns the row count of the named temporary table. It returns 0 when the data source is not a
   * LasrDataSource, and 0 with a severe queryFailed error recorded when the server call fails.
   */
  public long determineSizeOfGroupByTable(String groupByTempTableName)
  {
    long result = 0;

    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;

      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());

      // Default fetch options are passed; only the row count is used from the reply.
      LASRFetchOptions numRowsFetchOptions = new LASRFetchOptions();
    
      try
      {
        result = lasrClient.getNumRows(_queryProperties, groupByTempTableName, numRowsFetchOptions);
      }
      catch (LASRException e)
      {
        DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, e);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, e);
        _queryProperties.getDataErrorHandler().addError(error);
      }
    }
    
    return result;
  }
  
  public void prepareResult()
  {
    // The invalid runner is installed first, so every early return below leaves it as the
    // delegate.
    _result = new InvalidQueryRunner();
    
    if (QueryHelper.shouldQueryStopExecution(_queryProperties))
    {
      return;
    }

    // Start time for the debug timing that is logged near the end of this method.
    long startTime = System.currentTimeMillis();

    String groupByKey = null;    

    _queryProperties.addMeasureIfNoneAndHierarchiesExist();

    long estimatedSizeOfGroupByBeforeExecution = 0;
    
    // The estimate query is run only when at least one of the two cardinality limits is positive.
    // Otherwise the estimate stays 0 and neither limit check below can fire.
    if (_queryProperties.getQueryLimits().getCardinalityLimitForGroupByCountDistinctTempTable() > 0 ||
        _queryProperties.getQueryLimits().getCardinalityLimitForGroupByTempTable() > 0)
    {
      estimatedSizeOfGroupByBeforeExecution = estimateSizeOfGroupByBeforeExecution(_queryProperties);
    }
    
    // This limit is checked before any server action creates a temporary table. For example, with
    // a limit of 10000 and an estimate of 25000, a severe error is recorded and the method returns
    // with the invalid runner in place.
    if (_queryProperties.getQueryLimits().getCardinalityLimitForGroupByTempTable() > 0 &&
        estimatedSizeOfGroupByBeforeExecution > _queryProperties.getQueryLimits().getCardinalityLimitForGroupByTempTable())
    { 
      DataError dataError =
        new DataError(ErrorLevel.Severe,
                      ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable,
                      new Exception("Excessive cardinality exceeded va.CardinalityLimitForGroupByTempTable"));
        
      _queryProperties.getDataErrorHandler().addError(dataError);
      
      return;
    }
    
    // When both normal aggregates and count-distinct measures are present, a key hierarchy that
    // merges the visible categories is added. Both branches then carry one shared key, and the
    // join step later uses its first level's binned name plus "_f".
    if (needToJoinSummaryAndCountDistinctTempTables(_queryProperties))
    { 
      CategoryColumn groupByCategoryColumn = null;      
      Hierarchy groupByKeyHierarchy = GroupByHelper.createHierarchyByMergingAllVisibleCategories(_queryProperties);
      groupByKeyHierarchy.setFullVisible();      
      
      groupByCategoryColumn = groupByKeyHierarchy.getCategoryColumnLevelList().get(0);
      
      groupByKey = getLasrGroupByKeyNameFromCategoryColumn(groupByCategoryColumn);
      
      _queryProperties.addHierarchy(groupByKeyHierarchy);
    }
        
    // These lists are built after the key hierarchy is added, so the key column is part of what
    // the group-by and the later actions see.
    List<QueryDataElement> queryDataElementList
      = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);

    List<NamedColumnInterface> referencedColumnList
      = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

    ColumnSet lasrColumnSet
      = new ColumnSet(queryDataElementList,
                      _queryProperties.getMeasureList(),
                      _queryProperties.getHierarchyList(),
                      referencedColumnList);

    // Prepare the data detail filter for use against the LASR column set
    ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(),
                                         _queryProperties,
                                         lasrColumnSet,
                                         _queryProperties.getDataErrorHandler());

    // The data detail filter may be turned into a calculated measure, and the query changed to
    // match. When that happens, the new measure is added to the referenced columns so the option
    // builders below include it.
    NamedColumnInterface newMeasureColumn
      = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties,
                                                                                 lasrColumnSet,
                                                                                 false);

    if (newMeasureColumn != null)
    {
      referencedColumnList.add(newMeasureColumn);
    }

    String scoredSummarizedTableName = null; //Summary measures
    String scoredCountDistinctTableName = null; //Count Distinct measures

    boolean computeMeasureInGroupBy = false;
    // When the data elements qualify, measures are computed by the group-by itself, and its table
    // becomes the final table with no summary, distinct-count, scoring or join step.
    computeMeasureInGroupBy = LasrQueryRunnerHelper.dataElementsQualifyForComputingMeasureInGroupBy(queryDataElementList);
    
    // No stop check follows this call. If the group-by fails and returns null,
    // setupSummaryTempTable, setupCountDistinctTempTable and setupScoredTempTable each return null
    // for that null input.
    String groupByTempTableName = setupGroupByTempTable(queryDataElementList, referencedColumnList, computeMeasureInGroupBy);

    if (computeMeasureInGroupBy)
    {
      _finalResultTableName = groupByTempTableName;
    }
    else
    {      
      if (_queryProperties.hasNormalAggregateMeasure())
      {
        // Summary branch: first the summary action, then scoring of its result. The scored table
        // becomes the final table unless a later branch replaces it.
        String summaryTempTableName = setupSummaryTempTable(groupByTempTableName, queryDataElementList, referencedColumnList);
        
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
          return ;
        }
        
        String scoredTempTableName = setupScoredTempTable(LasrCommand.SUMMARY, summaryTempTableName, queryDataElementList, referencedColumnList);
        
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
          return ;
        }
        
        scoredSummarizedTableName = scoredTempTableName;
        _finalResultTableName = scoredSummarizedTableName;
      }
  
      if (_queryProperties.usesCountDistinct())
      { 
        // The count-distinct limit is checked against the same estimate as before, but only once
        // this branch is reached. For example, a limit of 5000 and an estimate of 8000 record a
        // severe error here, after the summary tables may already exist.
        if (_queryProperties.getQueryLimits().getCardinalityLimitForGroupByCountDistinctTempTable() > 0 &&
            estimatedSizeOfGroupByBeforeExecution > _queryProperties.getQueryLimits().getCardinalityLimitForGroupByCountDistinctTempTable())
        { 
          DataError dataError =
            new DataError(ErrorLevel.Severe,
                          ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable,
                          new Exception("Excessive cardinality exceeded va.CardinalityLimitForGroupByCountDistinctTempTable"));
          
          _queryProperties.getDataErrorHandler().addError(dataError);
          
          return;
        }
  
        // Count-distinct branch: the distinct-count action, then scoring. When both branches run,
        // this scored table replaces the summary table as the final table until the join below.
        String countDistinctTempTableName = setupCountDistinctTempTable(groupByTempTableName, queryDataElementList, referencedColumnList);
        
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
          return ;
        }
        
        String scoredTempTableName = setupScoredTempTable(LasrCommand.COUNT_DISTINCT, countDistinctTempTableName, queryDataElementList, referencedColumnList);
        
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
          return ;
        }
        
        scoredCountDistinctTableName = scoredTempTableName;
        _finalResultTableName = scoredCountDistinctTableName;
      }
      
      if (needToJoinSummaryAndCountDistinctTempTables(_queryProperties))
      {         
        // The same test as above decides the join, so groupByKey here is the merged key computed
        // before the lists were built. The scored summary table and the scored count-distinct
        // table are merged into one table.
        String joinedSchemaTableName = setupCountDistinctJoinedToSummaryTempTable(groupByKey, scoredSummarizedTableName, scoredCountDistinctTableName, queryDataElementList);

        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
          return ;
        }
              
        _finalResultTableName = joinedSchemaTableName;
      }
    }
            
    // The post-aggregate query takes the original's name and start time, plus a new QueryLimits
    // built from the original limits.
    _postAggregateQueryProperties.setName(_queryProperties.getName());
    _postAggregateQueryProperties.setQueryStartTimeInMilliseconds(
        _queryProperties.getQueryStartTimeInMilliseconds());

    _postAggregateQueryProperties.setQueryLimits(new QueryLimits(_queryProperties.getQueryLimits()));

    // Categories and measures are added before the post-aggregate filter. The stop check that
    // follows catches errors raised while rebuilding the calculations.
    addPostAggregateCategoriesAndMeasuresToPostAggregateQuery(_postAggregateQueryProperties);
    addPostAggregateFiltersToPostAggregateQuery(_queryProperties, _postAggregateQueryProperties);
    
    if (QueryHelper.shouldQueryStopExecution(_queryProperties))
    {
      return ;
    }    
    
    // The final temporary table, reached through the original LASR source, becomes the data source
    // of the post-aggregate query. Errors go to the same handler as the original query's.
    LasrTempTableDataSource lasrTempTableDataSource = 
        new LasrTempTableDataSource(_finalResultTableName,
                                    (LasrDataSource)_queryProperties.getDataSource(),
                                    _queryProperties.getDataErrorHandler(),
                                    new GeneratedExtendedColumnInfo());
    
    RomDataDefinition romDataDefinition = _queryProperties.getRomDataDefinition();
    _postAggregateQueryProperties.setRomDataDefinition(romDataDefinition);
    _postAggregateQueryProperties.setDataSource(lasrTempTableDataSource);
    _postAggregateQueryProperties.setDataErrorHandler(_queryProperties.getDataErrorHandler());
    _postAggregateQueryProperties.setSortDefinition(_queryProperties.getSortDefinition());
    // Sort definition, data steps and extra result properties carry over, so the delegate applies
    // them to the aggregated rows.
    _postAggregateQueryProperties.setDataSteps(_queryProperties.getDataSteps());
    _postAggregateQueryProperties.addPropertyMapToResultPropertyMap(_queryProperties.getPropertiesToAddToResultPropertyMap());

    long endTime = System.currentTimeMillis();
    _queryProperties.debugLogTime(startTime, endTime, getClass());

    // A min/max gather request uses its own runner without category remapping. Every other request
    // uses the detail runner with remapping turned on.
    if (_queryProperties.isDataStepOperatorAskedFor(DataStepOperators.gatherDetailMinAndMax))
    {     
      _remapColumnsForCategoryNumericsConvertedToString = false;
      _result = new GatherDetailMinAndMaxQueryRunner(_postAggregateQueryProperties);
    }
    else
    {
      _remapColumnsForCategoryNumericsConvertedToString = true;
      _result = new LasrDetailQueryRunner(_postAggregateQueryProperties);
    }
  }

  public void addPostAggregateFiltersToPostAggregateQuery(QueryProperties originalQuery,
                                                          QueryProperties postAggregateQueryProperties)
  {
    // The original query's post-aggregate filter becomes a data detail filter of the new query.
    // There it filters rows of the already aggregated table.
    Filter filter = originalQuery.getPostAggregateFilter();
    postAggregateQueryProperties.addDataDetailFilter(filter);
  }

  public void addPostAggregateCategoriesAndMeasuresToPostAggregateQuery(QueryProperties postAggregateQueryProperties)
  {
    // Fills the post-aggregate query in three passes: visible categories for each hierarchy, then
    // plain measures as sums over temporary-table columns, then post-aggregate calculations
    // rebuilt in dependency order. namedColumnList gathers each added column so later calculations
    // can resolve the columns added before them.
    List<Hierarchy>  hierarchyList            = _queryProperties.getHierarchyList();
    UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
    DataErrorHandlerInterface dataErrorHandler        = _queryProperties.getDataErrorHandler();
    
    List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
        
    for (Hierarchy hierarchy : hierarchyList)
    {
      String axis = hierarchy.getAxis();

      List<CategoryColumn> categoryColumnList           = hierarchy.getCategoryColumnLevelList();
      List<CategoryColumn> postAggregateCategoryColumnList = new ArrayList<CategoryColumn>();

      for (CategoryColumn categoryColumn : categoryColumnList)
      { 
        // Null levels and the key column marked addedJoinColumn are skipped, so the join key never
        // appears as a category of the final result.
        if (categoryColumn == null ||
            categoryColumn.getProperty("addedJoinColumn") != null)
        {
          continue;
        }
        
        String label                           = categoryColumn.getLabel(); 
        String name                            = categoryColumn.getName();
        // Every category is read from its temporary-table column as character data with the
        // "$CHAR." format, whatever its original type. getCellAt converts numeric or time-based
        // values back.
        String externalColumnName              = categoryColumn.getHighCardinalityTempTableColumnName();
        String externalColumnDataType          = "character";
        String format                          = "$CHAR.";
        boolean isFormatForDataItemExplicitlyModeledInDocument = false;
        String binOption                       = null;
        String timeframe                       = categoryColumn.getTimeframe(); 
        String innerInterval                   = categoryColumn.getInnerIntervalType().toString();
        String outerInterval                   = categoryColumn.getOuterIntervalType().toString();
        Number columnLength                    = categoryColumn.getColumnLength();
        String formatToApplyByClient           = categoryColumn.getFormatToApplyByClient(); 
        ColumnUsage columnUsage                = categoryColumn.getColumnUsage().getCopy();
        
        // Only visible columns are recorded, and the two parallel lists grow together. Column i of
        // the delegate's result is matched with entry i, so the order here must follow the order
        // of result columns.
        if (columnUsage.isVisible())
        {
          _originalPostAggregateCategoryColumnList.add(categoryColumn);
          _originalPostAggregateHieararchyList.add(hierarchy);
          
          CategoryColumn postAggregateCategoryColumn =
              new CategoryColumn(name,
                                 label,
                                 externalColumnName,
                                 externalColumnDataType,
                                 format,
                                 isFormatForDataItemExplicitlyModeledInDocument,
                                 binOption,
                                 uniqueIdentifierProvider,
                                 timeframe,
                                 innerInterval,
                                 outerInterval,
                                 dataErrorHandler,
                                 columnLength,
                                 false);
  
          postAggregateCategoryColumn.setFormatToApplyByClient(formatToApplyByClient);
          // The new column gets a copy of the original column usage, so later changes to one do
          // not affect the other.
          postAggregateCategoryColumn.setColumnUsage(columnUsage);
  
          String baseDataItemIdentifier = 
                    RomUtil.getBaseDataItemIdentifier(name, 
                                                      postAggregateQueryProperties.getRomDataDefinition());
  
          postAggregateCategoryColumn.addProperty("baseDataItemIdentifier",
                                                  baseDataItemIdentifier);                
  
          postAggregateCategoryColumnList.add(postAggregateCategoryColumn);      
          namedColumnList.add(postAggregateCategoryColumn);
        }
      }

      // A hierarchy is added only when at least one of its levels is visible, and it keeps the
      // original name, label and axis.
      if (postAggregateCategoryColumnList.size() > 0)
      { 
        String name  = hierarchy.getName();
        String label = hierarchy.getLabel();

        Hierarchy postAggregateHierarchy =
            new Hierarchy(postAggregateCategoryColumnList, axis, label, name);

        postAggregateHierarchy.setAxis(axis);

        postAggregateQueryProperties.addHierarchy(postAggregateHierarchy);
        
        // Link each new category column to its new hierarchy
        for (CategoryColumn categoryColumn : postAggregateCategoryColumnList)
        { 
          categoryColumn.setHierarchy(postAggregateHierarchy);
        }
      }
    }

    List<MeasureColumn> measureColumnList = _queryProperties.getMeasureList();

    for (MeasureColumn measureColumn : measureColumnList)
    {
      // Post-aggregate calculations are skipped here and handled in the third pass below.
      if (measureColumn.isPostAggregateCalculation())
      {
        continue;
      }
      
      String name              = measureColumn.getName();
      String axis              = measureColumn.getAxis();
      String format            = measureColumn.getFormatToApplyByClient();
      String dataType          = measureColumn.getDataType();
      String label             = measureColumn.getLabel();
      // Values in the temporary table are already aggregated per group, and the new measure reads
      // them through a sum over its temporary-table column.
      String aggregation       = "sum";
      String externalColumnName = measureColumn.getHighCardinalityTempTableColumnName();
      
      String binOption = null;
      boolean userChosenFormat = true;
      
      // A measure is carried over only when it has a temporary-table column and is either for
      // transfer or needs its post-aggregate result. Any other measure is left out of the new
      // query.
      if (externalColumnName != null && 
          (!measureColumn.isNotForTransfer() ||
           measureColumn.needPostAggregateResult()))
      { 
        MeasureColumn postAggregateMeasure =
            new MeasureColumn(name,
                              axis,
                              format,
                              dataType,
                              label,
                              aggregation,
                              externalColumnName,
                              binOption,
                              userChosenFormat,
                              postAggregateQueryProperties.getCalculationSupportInfo());
        String baseDataItemIdentifier = 
                 RomUtil.getBaseDataItemIdentifier(name, 
                                                   postAggregateQueryProperties.getRomDataDefinition());
        
        postAggregateMeasure.addProperty("baseDataItemIdentifier",
                                         baseDataItemIdentifier);
        // The applied aggregation and the transfer and post-aggregate flags are copied, so the new
        // measure presents like the original.
        String appliedAggregation = measureColumn.getAppliedAggregation();
        postAggregateMeasure.setAppliedAggregation(appliedAggregation);
        
        if (measureColumn.isNotForTransfer())
        {
          postAggregateMeasure.setNotForTransfer();
        }
  
        if (measureColumn.needPostAggregateResult())
        {
          postAggregateMeasure.setNeedPostAggregateResult(true);
        }
        
        postAggregateQueryProperties.addMeasure(postAggregateMeasure);          
        namedColumnList.add(postAggregateMeasure);
      }
    }

    // Post-aggregate calculations are collected and reordered by the helper, so each one comes
    // after the measures it refers to. The isPostAggregateCalculation test inside the loop repeats
    // the filter used to build the list.
    List<MeasureColumn> postAggregateMeasureColumnList = new ArrayList<MeasureColumn>();
    for (MeasureColumn measureColumn : measureColumnList)
    {
      if (measureColumn.isPostAggregateCalculation())
      {
        postAggregateMeasureColumnList.add(measureColumn);
      }
    }

    if (postAggregateMeasureColumnList.size() > 0)
    { 
      // Reorder the post aggregate measures so the mid tier can compute them in sequence
      postAggregateMeasureColumnList = LasrQueryRunnerHelper.rearrangePostAggregateMeasureColumnListSoMidTierCanComputeCorrectly(postAggregateMeasureColumnList);
      
      for (MeasureColumn measureColumn : postAggregateMeasureColumnList)
      {
        if (measureColumn.isPostAggregateCalculation())
        {
          String name        = measureColumn.getName();
          String axis        = measureColumn.getAxis();
          String format      = measureColumn.getFormat();
          String label       = measureColumn.getLabel();
          String aggregation = null;
          
          // Each calculation is rebuilt against the last valid grand total result of the original
          // query before it is attached to the new measure.
          CalculationOperation calculation =  
            GrandTotalHelper.rebuildPostAggregateCalculation(measureColumn.getCalculationOperation(),
                                                             _queryProperties.getLastValidDefinedGrandTotalResult(),
                                                             _queryProperties.getDataErrorHandler());
          
          CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
          // The shared calculation support info of the original query is given the columns added
          // so far, so the rebuilt calculation resolves names against the post-aggregate columns.
          calculationSupportInfo.setNamedColumnList(namedColumnList);
          
          // In the new query the measure is a plain calculation and not a post-aggregate one. Its
          // execution and applied aggregations are cleared after it is created.
          boolean isPostAggregateCalculation = false;
          String dataType = measureColumn.getDataType();
          String binOption = measureColumn.getBinOptionAsString();
          
          MeasureColumn postAggregateMeasure =
              MeasureColumn.getInstanceForCalculation(calculationSupportInfo, name, axis,
                                                      label, format, aggregation,
                                                      calculation, binOption, dataType,
                                                      isPostAggregateCalculation);
          // The transfer flag is set explicitly either way, so the original's setting decides it
          // in the new query.
          if (measureColumn.isNotForTransfer())
          {
            postAggregateMeasure.setNotForTransfer();
          }
          else
          {
            postAggregateMeasure.setForTransfer();
          }
          
          postAggregateMeasure.setExecutionAggregation(null);
          postAggregateMeasure.setAppliedAggregation(null);
          
          postAggregateQueryProperties.addMeasure(postAggregateMeasure);          
          namedColumnList.add(postAggregateMeasure);
        }
      }
    }
  }

  public String setupScoredTempTable(LasrCommand lasrCommand,
                                     String summaryTempTableName,
                                     List<QueryDataElement> queryDataElementList,
                                     List<NamedColumnInterface> referencedColumnList)
  {
    // Scores the given temporary table with options built from the query and the data detail
    // filter. It returns the first temporary table name in the reply. It returns null for a null
    // input, for a data source that is not LASR, for an empty reply, or after a server failure,
    // which records a severe error.
    String scoredTempTableName = null;
    
    if (summaryTempTableName == null)
    {
      return null;
    }
    
    LASRScoringOptions lasrScoringOptions
          = LasrQueryRunnerHelper.createHighCardinalityScoreOptions(lasrCommand,
                                                                    summaryTempTableName,
                                                                    queryDataElementList,
                                                                    referencedColumnList,
                                                                    _queryProperties.getDataDetailFilter(),
                                                                    _queryProperties);
    
    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;

      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());

      try
      {
        LASRScoringInfo lasrScoringInfo = lasrClient.score(_queryProperties,
                                                           summaryTempTableName,
                                                           lasrScoringOptions);
        
        List<String> tempTableNamesList = lasrScoringInfo.getTempTableNamesAsList();
        
        
        // Each table in the reply, and not only the first one, is marked short-lived and queued
        // for deletion with the query.
        if (tempTableNamesList != null &&
            tempTableNamesList.size() > 0)
        {                     
          scoredTempTableName = tempTableNamesList.get(0);

          markTempTablesAsShortLived(tempTableNamesList, lasrDataSource, _queryProperties);
          markTempTablesToDelete(tempTableNamesList, _queryProperties);
        }
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
    }
    return scoredTempTableName;
  }

  public String setupSummaryTempTable(String groupByTempTableName,
                                      List<QueryDataElement> queryDataElementList,
                                      List<NamedColumnInterface> referencedColumnList)
  {
    // Runs the summary action on the original source table; the group-by table name only goes into
    // the options. A null group-by name returns null before any call. Only element 0 of the reply
    // array is read for temporary table names.
    String summaryTempTableName = null;
    
    if (groupByTempTableName == null)
    {
      return null;
    }

    LASRSummaryOptions lasrSummaryOptions
      = LasrQueryRunnerHelper.createHighCardinalitySummaryOptions(groupByTempTableName,
                                                                  queryDataElementList,
                                                                  referencedColumnList,
                                                                  _queryProperties.getDataDetailFilter(),
                                                                  _queryProperties);

    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;

      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());

      String tableName = ((LasrDataSource)dataSource).getTableName();
      
      try
      {
        // The server call goes to the source table named by the data source, not to
        // groupByTempTableName.
        LASRVarInfo[] lasrSummaryInfoArray = lasrClient.getSummary(_queryProperties,
                                                                      tableName, lasrSummaryOptions);
        
        List<String> tempTableNamesList = lasrSummaryInfoArray[0].getTempTableNamesAsList();
        
        if (tempTableNamesList != null &&
            tempTableNamesList.size() > 0)
        {                     
          summaryTempTableName = tempTableNamesList.get(0);

          // Marking the tables short-lived and queuing them for deletion sets two separate cleanup
          // paths for the same temporary tables.
          markTempTablesAsShortLived(tempTableNamesList, lasrDataSource, _queryProperties);
          markTempTablesToDelete(tempTableNamesList, _queryProperties);
        }
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
    }
    return summaryTempTableName;
  }

  public String setupCountDistinctJoinedToSummaryTempTable(
      String groupByKey,
      String scoredSummarizedTableName,
      String scoredCountDistinctTableName,
      List<QueryDataElement> queryDataElementList)
  {
    // Defines a schema on the scored summary table that joins in the scored count-distinct table
    // on groupByKey. It returns the first table name in the reply, or null. Unlike the other setup
    // methods, it has no early return for null inputs.
    LASRSchemaDefinitionOptions lasrSchemaOptions
      = LasrQueryRunnerHelper.createHighCardinalityJoinCountDistinctToSummaryOptions(groupByKey,
                                                                                     scoredSummarizedTableName,
                                                                                     scoredCountDistinctTableName,
                                                                                     queryDataElementList);

    String joinedTempTableName = null;
    
    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;

      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());

      try
      {
        LASRSchemaDefinitionInfo lasrSchemaDefinitionInfo = lasrClient.defineSchema(_queryProperties,
                                                                                    scoredSummarizedTableName, lasrSchemaOptions);

        lasrSchemaDefinitionInfo.getTempTableNamesAsList();
        List<String> tempTableNamesList = lasrSchemaDefinitionInfo.getTempTableNamesAsList();

        if (tempTableNamesList != null &&
            tempTableNamesList.size() > 0)
        {                     
          joinedTempTableName = tempTableNamesList.get(0);

          markTempTablesAsShortLived(tempTableNamesList, lasrDataSource, _queryProperties);
          markTempTablesToDelete(tempTableNamesList, _queryProperties);
        }
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
    }
    return joinedTempTableName;
  }

  public String setupJoinedToGroupBySchemaTempTable(
      String groupByKey,
      String groupByTempTableName,
      String scoredSummarizedTableName,
      String scoredCountDistinctTableName,
      List<QueryDataElement> queryDataElementList)
  {
    // Same pattern as setupCountDistinctJoinedToSummaryTempTable, but the schema is defined on the
    // group-by table. The scored summary and count-distinct tables are joined to it on groupByKey.
    LASRSchemaDefinitionOptions lasrSchemaOptions
    = LasrQueryRunnerHelper.createHighCardinalityJoinSummaryCountDistinctToGroupByOptions(groupByKey,
                                                                                   scoredSummarizedTableName,
                                                                                   scoredCountDistinctTableName,
                                                                                   queryDataElementList);
    
    String joinedTempTableName = null;
    
    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;
    
      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());
    
      try
      {
        LASRSchemaDefinitionInfo lasrSchemaDefinitionInfo = lasrClient.defineSchema(_queryProperties,
                                                                                    groupByTempTableName, lasrSchemaOptions);
    
        lasrSchemaDefinitionInfo.getTempTableNamesAsList();
        List<String> tempTableNamesList = lasrSchemaDefinitionInfo.getTempTableNamesAsList();
         
        if (tempTableNamesList != null &&
            tempTableNamesList.size() > 0)
        {                     
          joinedTempTableName = tempTableNamesList.get(0);
    
          markTempTablesAsShortLived(tempTableNamesList, lasrDataSource, _queryProperties);
          markTempTablesToDelete(tempTableNamesList, _queryProperties);
        }        
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
     }

    return joinedTempTableName;
  }

  public String setupCountDistinctTempTable(String groupByTempTableName,
                                            List<QueryDataElement> queryDataElementList,
                                            List<NamedColumnInterface> referencedColumnList)
  { 
    // Runs the distinct-count action on the original source table, with options that refer to the
    // group-by table. It returns the first temporary table name from element 0 of the reply, or
    // null on a null input, a data source that is not LASR, an empty reply or a failure.
    String summaryTempTableName = null;

    if (groupByTempTableName == null)
    {
      return null;
    }

    LASRDistinctCountOptions lasrDistinctCountOptions
      = LasrQueryRunnerHelper.createHighCardinalityCountDistinctOptions(groupByTempTableName,
                                                                        queryDataElementList,
                                                                        referencedColumnList,
                                                                        _queryProperties.getDataDetailFilter(),
                                                                        _queryProperties);

    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;

      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());

      String tableName = ((LasrDataSource)dataSource).getTableName();
      
      try
      {
        LASRDistinctCountInfo[] lasrDistinctCountInfoArray = lasrClient.getDistinctCount(_queryProperties,
                                          tableName, lasrDistinctCountOptions);

        List<String> tempTableNamesList = lasrDistinctCountInfoArray[0].getTempTableNamesAsList();
        
        if (tempTableNamesList != null &&
            tempTableNamesList.size() > 0)
        {                     
          summaryTempTableName = tempTableNamesList.get(0);

          markTempTablesAsShortLived(tempTableNamesList, lasrDataSource, _queryProperties);
          markTempTablesToDelete(tempTableNamesList, _queryProperties);
        }
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
    }
    return summaryTempTableName;
  }

  public String setupGroupByTempTable(List<QueryDataElement> queryDataElementList,
                                      List<NamedColumnInterface> referencedColumnList,
                                      boolean computeMeasureInGroupBy)
  {
    // First server action of the chain: a group-by on the source table that writes a temporary
    // table. computeMeasureInGroupBy is passed into the options and decides whether measures are
    // computed in this table. The first returned name, or null, is handed back.
    String tempTableName = null;

    LASRGroupByOptions lasrGroupByOptions
      = LasrQueryRunnerHelper.createHighCardinalityGroupByOptions(queryDataElementList,
                                                                  referencedColumnList,
                                                                  _queryProperties.getDataDetailFilter(),
                                                                  _queryProperties,
                                                                  computeMeasureInGroupBy);

    DataSourceInterface dataSource = _queryProperties.getDataSource();
    
    if (dataSource instanceof LasrDataSource)
    {
      LasrDataSource lasrDataSource = (LasrDataSource) dataSource;

      LasrActionRunner lasrClient
        = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());

      String tableName = ((LasrDataSource)dataSource).getTableName();
      
      try
      {
        LASRGroupByInfo lasrGroupByInfo = lasrClient.groupBy(_queryProperties, tableName, lasrGroupByOptions);

        List<String> tempTableNamesList = lasrGroupByInfo.getTempTableNamesAsList();
        
        if (tempTableNamesList != null &&
            tempTableNamesList.size() > 0)
        {                     
          tempTableName = tempTableNamesList.get(0);

          markTempTablesAsShortLived(tempTableNamesList, lasrDataSource, _queryProperties);
          markTempTablesToDelete(tempTableNamesList, _queryProperties);
        }
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }
    }
    return tempTableName;
  }

  public void markTempTablesToDelete(List<String> tempTablesToDeleteList,
                                     QueryProperties queryProperties)
  {
    // Each name is queued on the query's delete list in the order given.
    for (String tempTableName : tempTablesToDeleteList)
    {
      queryProperties.addTempTableToDelete(tempTableName);
    }
  }

  public static void markTempTablesAsShortLived(List<String> tempTablesToMarkShortLivedList,
                                                LasrDataSource  lasrDataSource,
                                                QueryProperties queryProperties)
  {
    // Sets a lifetime on each listed table, passing the fixed value -1800 as the first integer
    // parameter. A failure on one table records a severe error and moves on to the next table.
    LasrActionRunner lasrClient
      = lasrDataSource.getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());

    LASRActionOptions lasrActionOptions = new LASRActionOptions();
    lasrActionOptions.setIparm0(-1800);

    for (String tableNameToMark : tempTablesToMarkShortLivedList)
    {
      try
      {
        lasrClient.setTableLifetime(queryProperties, tableNameToMark, lasrActionOptions);
      }
      catch (LASRException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        queryProperties.getDataErrorHandler().addError(error);
      }
      catch (IOException e)
      {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        queryProperties.getDataErrorHandler().addError(error);
      }
    }
  }
  
  @Override
  public Object getCellAt(long row, int column)
  {
    // Values pass through from the delegate. Only columns with an index below the number of
    // recorded categories can change, and only when remapping is on.
    Object value = _result.getCellAt(row, column);    
    
    // The detail query returns category columns as strings;
    // convert numeric or time based categories back into numerics
    if (_remapColumnsForCategoryNumericsConvertedToString &&
        column < _originalPostAggregateCategoryColumnList.size())
    {
      CategoryColumn originalCategoryColumn = _originalPostAggregateCategoryColumnList.get(column);
      
      // A numeric or time-based category comes back as a string from the temporary table and is
      // parsed into a Double. For example, "2020" in column 0 for a numeric Year category becomes
      // 2020.0.
      if (originalCategoryColumn.isNumericOrTimeBased())
      {
        value = MathUtil.parseObjectIntoDouble(value, this._queryProperties.getDataErrorHandler()); 
      }
    }
    
    return value;
  }

  @Override
  public ColumnInfoInterface getColumnInfo(int columnIndex)
  {
    // For category columns, while remapping is on, the delegate's column info is replaced by a new
    // CategoryColumnInfo built from the original column and hierarchy. This restores the original
    // type and metadata in place of the character column used in the temporary table.
    ColumnInfoInterface columnInfo = _result.getColumnInfo(columnIndex);
    
    // Restore the original category column and hierarchy information
    // for the category columns of the post aggregate query
    if (_remapColumnsForCategoryNumericsConvertedToString &&
        columnIndex < _originalPostAggregateCategoryColumnList.size())
    {
      CategoryColumn originalCategoryColumn = _originalPostAggregateCategoryColumnList.get(columnIndex);
      Hierarchy      originalHierarchy      = _originalPostAggregateHieararchyList.get(columnIndex);
       
      columnInfo = new CategoryColumnInfo(originalCategoryColumn, originalHierarchy);
    }
    
    return columnInfo;
  }
  
  @Override
  public Map<String, Object> getPropertyMap()
  {
    // The delegate's map is returned with "isDetail" set to false, which overrides any value the
    // delegate stored under that key. An empty new map is used only when there is no delegate.
    Map<String, Object> map = null;
    
    if (_result != null)
    {
      map = _result.getPropertyMap(); 
    }
    else
    {
      map = new HashMap<String, Object>();
    }
    
    map.put("isDetail", Boolean.FALSE);
    
    return map;
  }
}
