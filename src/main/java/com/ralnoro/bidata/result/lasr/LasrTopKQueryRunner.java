package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRTopKOptions;
import com.ralnoro.lasr.messages.LASRTopKInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * LasrTopKQueryRunner is the wrapper class responsible for
 * query-run execution for NAMED HierarchyByRanking.
 */
public class LasrTopKQueryRunner extends AbstractBaseQueryRunner {

  // attributes
  private RankForGroupBy _rankForGroupBy = null;
  /**
   * The ranked category and measure elements found in initialize; getColumnInfo and getCellAt read
   * them for columns 0 and 1.
   */
  private QueryDataElement _categoryLasrQueryDataElement = null;
  private QueryDataElement _measureLasrQueryDataElement = null;
  /**
   * Results of the TopK action; either may stay null, and the getters map row indexes across
   * whichever are present.
   */
  private TKTab _topTkTable = null;
  private TKTab _bottomTkTable = null;

  //the column indexes of this result
  private static int CATEGORY_COLUMN_INDEX = 0;
  private static int MEASURE_COLUMN_INDEX = 1;
  
  //the column indexes into the tables returned by the TopK action
  private static int TOPKMISC_N_COLUMN_INDEX = 1;
  private static int TOPK_CATEGORY_COLUMN_INDEX = 2;
  private static int TOPK_MEASURE_COLUMN_INDEX = 3;

  /**
   * A first category cell holding this text marks a TopK table as empty, so its rows are not
   * counted.
   */
  private static String EMPTY_TABLE_CATEGORY = "0.0";
  
  /**
   * Result properties gathered here, such as the unranked cardinality, merged into getPropertyMap.
   */
  private Map<String, Object> _propertyMap = new HashMap<String, Object>();
  
  /**
   * Constructor.  Stores property object list and data source information.
   * 
   * @param queryProperties
   * @param rankForGroupBy
   */
  public LasrTopKQueryRunner(QueryProperties queryProperties, RankForGroupBy rankForGroupBy) {
    super(queryProperties);
    _rankForGroupBy = rankForGroupBy;
    if(queryProperties != null){
      _romDataDefinition = queryProperties.getRomDataDefinition();  
      _dataProvider = queryProperties.getDataSource();
      _dataSourceItems = queryProperties.getDataSourceItems(queryProperties.getQueryLimits().getFastSocketTimeout());
      // Count-distinct is turned into frequency before any query elements are built from these
      // properties.
      queryProperties.convertCountDistinctToFrequency();
      if(queryProperties.getDataErrorHandler() != null){
        _dataErrorHandler = queryProperties.getDataErrorHandler();
      }  
    }
  }
  
  /**
   * Stores the misc table's N value as "unrankedCardinality", a Long; a fractional double is
   * truncated, e.g. 12.0 becomes 12. A read failure is reported as a severe error instead of being
   * thrown.
   */
  public void recordUnrankedCount(TKTab topkMiscTable) {
    if(topkMiscTable != null) {
      try {
        double doubleCount = topkMiscTable.getDoubleAt(0, TOPKMISC_N_COLUMN_INDEX);
        long longPrimitiveCount = (long) doubleCount;
        Long longCount = longPrimitiveCount;
        _propertyMap.put("unrankedCardinality", longCount);
      } catch (IOException e) {
        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
        _queryProperties.getDataErrorHandler().addError(error);
      }  
     
    }
  }
  
  /**
   * Initialize internal data structures.  Runs the TopK action and stores
   * the returned top and bottom tables.
   */
  @Override
  public void initialize() {
    
    // Nothing is run once the query has been told to stop, leaving both tables null and the column
    // count 0.
    if(QueryHelper.shouldQueryStopExecution(_queryProperties)) {  
      return;
    }
    _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
    _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
    
    // clean up the filter so that we can determine which measures are on it, if applicable
    ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), 
        _queryProperties.getHierarchyList(), _referencedColumnList);
    // The filter must be cleaned before a calculated measure can be derived from it in the next
    // step.
    ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, 
        lasrColumnSet, _queryProperties.getDataErrorHandler());
      
    // determine if we need to create a measure for the filter
    NamedColumnInterface newMeasureColumn = 
        ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, 
            lasrColumnSet, true);
    // if the measure was created, add the measure to the list of referenced columns
    if(newMeasureColumn != null) {
      // Added so the TopK options built below see the filter's measure among the referenced
      // columns.
      _referencedColumnList.add(newMeasureColumn);
    }
    
    
    _categoryLasrQueryDataElement = LasrQueryRunnerHelper.getCategoryBeingRanked(_queryDataElementList, _rankForGroupBy);
    _measureLasrQueryDataElement = LasrQueryRunnerHelper.getMeasureBeingRanked(_queryDataElementList, _rankForGroupBy);

    DataSourceInterface dataSource = getDataProvider();
    if(dataSource instanceof LasrDataSourceInterface) {
      LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
      String tableName = lasrDataSource.getTableName();
      LasrActionRunner lasrClient = 
                                    lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());  
      // Options are built even when no client is available; they are only used if the client
      // exists.
      LASRTopKOptions lasrTopKOptions = createLasrTopKOptions(_queryDataElementList, 
                                                              _referencedColumnList, 
                                                              _queryProperties, 
                                                              _rankForGroupBy);
      if (lasrClient != null) {
         try {
            LASRTopKInfo [] lasrTopKInfoArray = lasrClient.getTopK(_queryProperties, tableName, 
                                                                        lasrTopKOptions);
            if (lasrTopKInfoArray != null && lasrTopKInfoArray.length > 0) {
              //we should only receive one set of results for a given variable
              TKTab[] tablesArray = lasrTopKInfoArray[0].getTables();    
              if(tablesArray != null) {
                // For top and bottom the bottom table is taken only when more than two tables come
                // back; with exactly two the bottom stays null.
                if(_rankForGroupBy.isBothTopAndBottom()) {
                  _topTkTable = tablesArray[0];
                  if(tablesArray.length > 2) {
                    _bottomTkTable = tablesArray[1];
                  }
                } else if (_rankForGroupBy.isTop()){
                  _topTkTable = tablesArray[0];
                  if(tablesArray.length > 1){
                    // For a single direction the second table, when present, carries the unranked
                    // count instead of rows.
                    recordUnrankedCount(tablesArray[1]);
                  }
                }else {
                  _bottomTkTable = tablesArray[0];
                  if(tablesArray.length > 1){
                    recordUnrankedCount(tablesArray[1]);
                  }
                }
              }  
            }
          } catch (LASRException e) {  
            // Action and I/O failures are recorded on the error handler and leave the tables null,
            // so the result reports no rows.
            DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            _queryProperties.getDataErrorHandler().addError(error);             
          } catch (IOException e){
            DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            _queryProperties.getDataErrorHandler().addError(error);             
          }  
      }
    }
  }

  /**
   * 
   * Method creates the LASR TopK Options.
   * 
   * @param queryDataElementList
   * @param referencedColumnList
   * @param queryProperties
   * @param rankForGroupBy
   */
  public LASRTopKOptions createLasrTopKOptions(List<QueryDataElement> queryDataElementList,
                                                       List<NamedColumnInterface> referencedColumnList,
                                                       QueryProperties queryProperties,
                                                       RankForGroupBy rankForGroupBy) {
    LasrSortInformation lasrSortInformation = 
        new LasrSortInformation(queryProperties, queryDataElementList);
    Filter filter = queryProperties.getDataDetailFilter();
    
    DataSourceInterface dataSource = getDataProvider();
    LASRTopKOptions lasrTopKOptions = new LASRTopKOptions();
    
    // The check is on LasrDataSource while the cast is to its interface; other sources get default
    // options with no K values set.
    if (dataSource instanceof LasrDataSource
        && queryDataElementList != null
        && rankForGroupBy != null) {

      LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
      LasrActionRunner lasrClient = lasrDataSource
        .getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());

      if (lasrClient != null) {
        List<String> groupByNamesList = new ArrayList<String>();
        List<String> groupByFormatNamesList = new ArrayList<String>();
        
        // iterate over query elements
        for (QueryDataElement queryDataElement : queryDataElementList) {

          // the group by names are the ranked category columns
          String columnName = queryDataElement.getBinnedColumnName();

          // Only ranked categories still present in the query become group-by variables; absent,
          // drilled-past or rolled-up elements are skipped.
          if (LasrQueryRunnerHelper.isRankedCategory(queryDataElement, rankForGroupBy)
              && !queryDataElement.isAbsent()  
              && !queryDataElement.isDrilledPast()
              && !queryDataElement.isRolledUp()) {
            // add the column name (category grouping names)
            groupByNamesList.add(columnName);  
            groupByFormatNamesList.add(queryDataElement.getExecutionFormat());
            //record the index of the column
            int groupByIndex = groupByNamesList.lastIndexOf(columnName);
            queryDataElement.setQueryIndex(groupByIndex);
          }
        }

        // convert to an array
        String[] groupByVarNames = StringUtil.constructStringArray(groupByNamesList);
        String[] groupByFormatNames = StringUtil.constructStringArray(groupByFormatNamesList);
        // and add the sorting array options
        lasrTopKOptions.setVarNames(groupByVarNames);
        lasrTopKOptions.setFormatNames(groupByFormatNames);
        
          
        // Ranking by value uses order 0 and no weight variable; otherwise order 2 ranks by the
        // first sort variable and aggregator when sorting is on.
        if(rankForGroupBy.getUseValue()) {
          // order by group column name to get the values as the response
          lasrTopKOptions.setOrder(0);
          LasrQueryRunnerHelper.modifyOptionsForSorting(lasrTopKOptions);       
        } else {  
          if ( lasrSortInformation != null && lasrSortInformation.isSortingOn()) {
            String[] orderByVariableArray = lasrSortInformation.getOrderByVarName();
            if (orderByVariableArray != null
                && orderByVariableArray.length > 0) {
              String weightVar = orderByVariableArray[0];
              lasrTopKOptions.setWeightVar(weightVar);
            }
            int[] aggregatorArray = lasrSortInformation.getOrderByAggregators();
            if (aggregatorArray != null && aggregatorArray.length > 0) {
              int aggregator = aggregatorArray[0];
              lasrTopKOptions.setAggregatorFlags(aggregator);
            }
            
          
          } 
          lasrTopKOptions.setOrder(2);
        }
          
        // check for any cc's on which the ranking elements might be dependent
        String computedColumnString = 
        QueryRunnerHelper.getComputedColumnExpressionString(
            queryDataElementList, referencedColumnList);
        // there is a computed column that needs to be derived
        // before runnning this query
        if (computedColumnString != null && computedColumnString.length() > 0) {
          // set it
          lasrTopKOptions.setTempComputedColumnExpression(computedColumnString);
          //and the names as well
          lasrTopKOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(
              queryDataElementList, referencedColumnList));
        }
        
        // build the column set from the query elements, measures, hierarchies
        // and referenced columns
        ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, 
            queryProperties.getMeasureList(), queryProperties.getHierarchyList(), 
            referencedColumnList);
        // clean up the filter so that we can build the where clause
        ExpressionHelper.cleanFilterForUsage(filter, queryProperties, lasrColumnSet,
            queryProperties.getDataErrorHandler());
        
        String whereClause = 
            ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(filter, 
            lasrColumnSet, queryProperties.getDataErrorHandler());
        // An invalid where clause is silently left off rather than sent.
        if (Filter.isWhereClauseValid(whereClause)) {
          lasrTopKOptions.setWhereClause(whereClause);
        }
        LasrQueryRunnerHelper.modifyFlagsForMissing(lasrTopKOptions, queryProperties);
      }
      // Requested rows are capped at the maximum internal rank cardinality, then raised by the tie
      // allowance and one extra row; e.g. 10 requested, cap 5, 2 ties gives K of 8.
      int count = RankHelper.getNumberOfRowsToRetrieve(rankForGroupBy);
      //limit to the maximum rank cardinality, then add room for ties and one extra row
      if(count > queryProperties.getQueryLimits().getMaxInternalRankCardinality()) {
        count = queryProperties.getQueryLimits().getMaxInternalRankCardinality();
      }  
      int maxTies = RankHelper.getMaxNumberOfTies(rankForGroupBy, queryProperties);
      count = count+maxTies;
      count = count+1;
      // K1 sizes the top table and K2 the bottom one; the unused side is set to 0.
      if(rankForGroupBy.isBothTopAndBottom()) {
        lasrTopKOptions.setK1(count);
        lasrTopKOptions.setK2(count);
      } else if (rankForGroupBy.isTop()){
        lasrTopKOptions.setK1(count);
        lasrTopKOptions.setK2(0);
      }else {
        lasrTopKOptions.setK1(0);
        lasrTopKOptions.setK2(count);
        
      }
    }
    return lasrTopKOptions;
  }
  
  @Override
  public int getColumnCount() {
    int result = 0;
    // Two columns, category and measure, whenever any TopK table exists, even if it is empty.
    if(_topTkTable != null || _bottomTkTable != null){
      result = 2;
    }
    return result ;
  }
  
  /**
   * Returns the column info object for a given result column.
   *
   * @param columnIndex 0 for the category column, 1 for the measure column.
   */
  @Override
  public ColumnInfoInterface getColumnInfo(int columnIndex) {
    ColumnInfoInterface columnInfo = new InvalidColumnInfo();
    // Always detail false here, since hasDataBeenAggregated returns true.
    boolean detail = !hasDataBeenAggregated();
    if ( columnIndex == CATEGORY_COLUMN_INDEX && _categoryLasrQueryDataElement != null) {
      columnInfo = new LasrColumnInfo(_categoryLasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
    } 
    if( columnIndex == MEASURE_COLUMN_INDEX && _measureLasrQueryDataElement != null){
      columnInfo = new LasrColumnInfo(_measureLasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
    }
    return columnInfo;  
  }
  
  /**
   * Treats a null table, an unreadable first cell, a null cell or the empty-table marker as empty.
   */
  public boolean isTopKTableEmpty(TKTab tkTable){
    boolean result = true;
    if(tkTable != null){
      try {
        String testValue = tkTable.getStringAt(0, TOPK_CATEGORY_COLUMN_INDEX);
        if(testValue != null && !testValue.equals(EMPTY_TABLE_CATEGORY)){
          result = false;
        }
      } catch (IOException e) {
        result = true;
      }
    }
    return result;
  }
 
  /**
   * Returns the number of rows in the non-empty top and bottom tables.
   */
  @Override
  public long getActualDataRowCount() {
    long result = 0;
    // Empty tables contribute no rows, even though they may still be returned for row lookups.
    if ((_topTkTable != null && !isTopKTableEmpty(_topTkTable)))  {
      result = result + _topTkTable.getNrows();
    }
    if ((_bottomTkTable != null && !isTopKTableEmpty(_bottomTkTable))) {
      result = result+_bottomTkTable.getNrows();
    }
    return result;
  }

  /**
   * Returns the total row count, which is the actual data row count.
   */
  @Override
  public long getTotalRowCount() {
    return getActualDataRowCount();
  }
  
  /**
   * Determine what table we need to use for the given row index. Assumes only 2
   * tkTables.
   * 
   * @param row
   * @return the table to use, might be null
   */
  public TKTab getTkTableForRowIndex(long row) {
    // With both tables, rows below the top table's size come from the top table and the rest from
    // the bottom one.
    if ((_topTkTable != null && _bottomTkTable != null) ) {
      if (row < _topTkTable.getNrows()) {
        return _topTkTable;
      } else {
        return _bottomTkTable;
      }
    } else if (_topTkTable != null) {
      return _topTkTable;
    } else {
      return _bottomTkTable;
    }
  }
  
  /**
   * Converts a result row into a row of the selected table; e.g. with a top table of 5 rows, row 7
   * maps to bottom row 2. Rows beyond int range are truncated by the casts.
   */
  private int getModifiedRowIndexForRowIndex(long longRow) {
    int row = (int)longRow;
    int modifiedRow = (int)longRow;
    if (_topTkTable != null && _bottomTkTable != null) {
      if (row < _topTkTable.getNrows()) {
        modifiedRow = (int)longRow;
      } else {
        modifiedRow = (int)(longRow - _topTkTable.getNrows());
      }
    } else if (_topTkTable != null) {
      modifiedRow = row;
    } else {
      // a bottom table alone is read in reverse order
      modifiedRow = (int)(getTotalRowCount() -1L -row);
    }
    return modifiedRow;
  }  
  
  /**
   * Returns the object at the given row/col position of the result.
   * 
   */
  @Override
  public Object getCellAt(long row, int column) {
    Object result = null;
    TKTab tkTable = getTkTableForRowIndex(row);
    int modifiedRowIndex = getModifiedRowIndexForRowIndex(row);
    // Rows outside the total count return null.
    if ( tkTable != null && (modifiedRowIndex >= 0 && modifiedRowIndex < getTotalRowCount()) ) {  
      if(column == CATEGORY_COLUMN_INDEX) {
        try {
          result = tkTable.getStringAt(modifiedRowIndex, TOPK_CATEGORY_COLUMN_INDEX);
        } catch (IOException e) {
          DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
          _queryProperties.getDataErrorHandler().addError(error);
        }
        // Numeric categories are parsed from their string form into a Double.
        if(_categoryLasrQueryDataElement.isOutputColumnNumeric()) {
          result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
        } else {
          result = StringUtil.cleanStringForCellReturn((String)result);
        }
      } else if(column == MEASURE_COLUMN_INDEX){
        // A value ranking has no measure, so NaN is returned for every row.
        if(_rankForGroupBy.getUseValue()) {
          // no measure value when ranking by the category value
          result = Double.NaN;
        } else {  
          try {
            result = tkTable.getDoubleAt(modifiedRowIndex, TOPK_MEASURE_COLUMN_INDEX);
          } catch (IOException e) {
            DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
            _queryProperties.getDataErrorHandler().addError(error);
          }
        }  
      }  
    }
    return result;
  }
  
  /*
   * Return whether data has been aggregated.
   */
  @Override
  public boolean hasDataBeenAggregated(){
    return true; // only top or bottom data is returned
  }
  
  @Override
  public RowMetadata getRowMetadata(long row){
    return _queryProperties.getMetadataApplicableAcrossAllRows();
  }
  
  @Override
  public Map<String, Object> getPropertyMap() {
    // Query-level properties are added last, so they replace any matching key from this runner.
    Map<String, Object> completePropertyMap = new HashMap<String, Object>();
    completePropertyMap.putAll(_propertyMap);
    completePropertyMap.putAll(_queryProperties.getPropertiesToAddToResultPropertyMap());
    return completePropertyMap;
  }
}
