package com.ralnoro.bidata.result.secondStageAggregation;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The purpose of this class is to contain multiple query results, and present them as if they were one result. Also,
 * even if column info values are different in various positions, if the column identifiers match, we will move the
 * columns so they line up.
 */
public class AbstractColumnAlignedMultipleResultsCombinedToOne implements InternalResultInterface
{
  private InternalResultInterface _masterResult = null; // the first result added; other results are aligned to it
  public static final int INVALID_COLUMN_INDEX = -1;

  private List<ResultAndRemappedColumnIndices> _listOfResults = new ArrayList<>();
  protected DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
  protected QueryProperties _queryProperties;

  public AbstractColumnAlignedMultipleResultsCombinedToOne(QueryProperties queryProperties)
  {
    _queryProperties = queryProperties;

    // Keeps the default handler when the properties supply none. The constructor dereferences
    // queryProperties, so it must not be null.
    if( queryProperties.getDataErrorHandler() != null )
    {
      _dataErrorHandler = queryProperties.getDataErrorHandler();
    }
  }

  public void initialize()
  {
    // When the query is stopping, children are neither initialized nor remapped, so the mappings
    // from addResult stay as they are.
    if(QueryHelper.shouldQueryStopExecution(_queryProperties))
    {
      return;
    }

    for (ResultAndRemappedColumnIndices result : _listOfResults)
    {
      // The child must be initialized before the rebuild, because its columns, and the master's,
      // may only exist after initialize. The master is first in the list, so it is initialized
      // before the others rebuild against it.
      result.getResult().initialize();
      // rebuild the column index list because now the columns may exist that didn't before initialize was
      // called
      result.rebuildOurColumnIndices();
    }
  }

  public void addResult(InternalResultInterface result)
  {
    // The first result added becomes the master that defines the column layout for every later
    // result. The master is also added to the list, so it is always element 0.
    if (_masterResult == null)
    {
      _masterResult = result;
    }
    // Mapping is computed right away against the master's current columns. It may be incomplete
    // until initialize rebuilds it.
    ResultAndRemappedColumnIndices resultAndRemappedColumns = new ResultAndRemappedColumnIndices(
        result, _masterResult);
    _listOfResults.add(resultAndRemappedColumns);
  }

  public long getTotalRowCount()
  {
    long totalRowCount = 0;
    for (ResultAndRemappedColumnIndices resultAndRemappedColumns : _listOfResults)
    {
      InternalResultInterface result = resultAndRemappedColumns.getResult();
      if (result != null)
      {
        totalRowCount += result.getTotalRowCount();
      }
    }
    return totalRowCount;
  }

  public long getActualDataRowCount()
  {
    long totalRowCount = 0;
    for (ResultAndRemappedColumnIndices resultAndRemappedColumns : _listOfResults)
    {
      InternalResultInterface result = resultAndRemappedColumns.getResult();
      if (result != null)
      {
        totalRowCount += result.getActualDataRowCount();
      }
    }
    return totalRowCount;
  }

  public static class ResultAndRowColumnIndex
  {
    private InternalResultInterface _result = null;
    private long _rowIndex = INVALID_COLUMN_INDEX;
    private int _columnIndex = INVALID_COLUMN_INDEX;

    public ResultAndRowColumnIndex(InternalResultInterface result, long row, int column)
    {
      _result = result;
      _rowIndex = row;
      _columnIndex = column;
    }

    public InternalResultInterface getResult()
    {
      return _result;
    }

    public long getRow()
    {
      return _rowIndex;
    }

    public int getColumn()
    {
      return _columnIndex;
    }

  }

  /**
   * Class that will hold one Query Result, along with all of the column index information that is needed to join the
   * result into the visual grid that has a unified set of columns.
   */
  public static class ResultAndRemappedColumnIndices
  {
    private InternalResultInterface _result = null;
    private InternalResultInterface _masterResult = null;

    private List<Integer> _columnIndexList = new ArrayList<>();

    public ResultAndRemappedColumnIndices(InternalResultInterface result, InternalResultInterface masterResult)
    {
      _result = result;
      _masterResult = masterResult;

      rebuildOurColumnIndices();
    }

    public InternalResultInterface getResult()
    {
      return _result;
    }

    public int getRemappedColumn(int column)
    {
      int result = INVALID_COLUMN_INDEX;
      if (column >= 0 && column < _columnIndexList.size())
      {
        result = _columnIndexList.get(column);
      }
      return result;
    }

    /** Called on construction and again after initialize has completed. */
    public void rebuildOurColumnIndices()
    {
      List<String> masterIdentifierList = ResultHelper.getIdentifierListForResult(_masterResult);
      List<String> ourIdentifierList = ResultHelper.getIdentifierListForResult(_result);

      // The list is indexed by master column position and holds the matching position in this
      // result, or INVALID_COLUMN_INDEX. For example, if the master has identifiers [a,b,c] and
      // this result has [c,a], the list becomes [1,-1,0].
      _columnIndexList.clear();
      int masterColumnCount = _masterResult.getColumnCount();
      for (int masterColumnIndex = 0; masterColumnIndex < masterColumnCount; ++masterColumnIndex)
      {
        // The first match wins, so duplicate identifiers in this result always map to the earliest
        // position. The master result maps onto itself as the identity.
        int indexInOurResult = getIndexOfIdentifier(masterIdentifierList.get(masterColumnIndex), ourIdentifierList);
        _columnIndexList.add(indexInOurResult);
      }
    }

    private int getIndexOfIdentifier(String identifier, List<String> identifierList)
    {
      for (int index = 0; index < identifierList.size(); ++index)
      {
        if (EqualsUtil.areEquals(identifier, identifierList.get(index)))
        {
          return index;
        }
      }
      return INVALID_COLUMN_INDEX;
    }

  } // ResultAndRemappedColumnIndices

  public static class ResultAndRowIndex
  {
    private InternalResultInterface _result = null;
    private long _rowIndex = 0;

    public ResultAndRowIndex(InternalResultInterface result, long row)
    {
      _result = result;
      _rowIndex = row;
    }

    public InternalResultInterface getResult()
    {
      return _result;
    }

    public long getRow()
    {
      return _rowIndex;
    }
  }

  /**
   * Find the Result and Row/Column that represents the position passed here. Note that in some cases the row or column
   * values returned may be invalid.
   * 
   * @param row
   *          - total row index in our grid
   * @param column
   *          - column index in our grid
   */
  public ResultAndRowColumnIndex getResultAndRowColumnIndex(long row, int column)
  {
    ResultAndRemappedColumnIndices targetResultAndRemappedColumn = null;
    int targetColumn = -1;
    long targetRow = 0;

    // Rows from all child results are stacked in the order they were added, so a global row maps
    // to the first result whose cumulative count exceeds it. For example, with results of 3 and 5
    // rows, global row 4 skips the first result (offset becomes 3) and lands in the second at
    // local row 1.
    long cumulativeRowCount = 0; // this also became the row offset

    for (int resultIndex = 0; resultIndex < _listOfResults.size(); ++resultIndex)
    {
      ResultAndRemappedColumnIndices candidateResult = _listOfResults.get(resultIndex);
      // The row count is re-read for every lookup rather than cached, so this stays correct if a
      // child grows after initialize. The cost is linear in the number of results per cell.
      if (row < candidateResult.getResult().getTotalRowCount() + cumulativeRowCount)
      {
        targetResultAndRemappedColumn = candidateResult;
        break;
      }
      cumulativeRowCount += candidateResult.getResult().getTotalRowCount();
    }

    if (targetResultAndRemappedColumn != null)
    {
      targetRow = row - cumulativeRowCount;
    }
    // otherwise we use the first result if possible
    else if (_listOfResults.size() > 0)
    {
      targetResultAndRemappedColumn = _listOfResults.get(0);
      targetRow = 0;
    }
    // otherwise, targetResultAndRemappedColumn remains null, resulting in an "invalid" row/column combination

    // build the return object
    InternalResultInterface targetResult = null;
    if (targetResultAndRemappedColumn != null)
    {
      targetResult = targetResultAndRemappedColumn.getResult();
      // The column passed in is a position in the master result's layout. A column whose
      // identifier is absent from this child comes back as INVALID_COLUMN_INDEX.
      targetColumn = targetResultAndRemappedColumn.getRemappedColumn(column);
    }

    ResultAndRowColumnIndex resultAndRowColumnIndex = new ResultAndRowColumnIndex(targetResult, targetRow, targetColumn);

    return resultAndRowColumnIndex;
  }

  /**
   * Find the Result and Row that represents the position passed here. Note that in some cases the row value returned
   * may be invalid.
   * 
   * @param row
   *          - total row index in our grid
   */
  public ResultAndRowIndex getResultAndRowIndex(long row)
  {
    InternalResultInterface targetResult = null;
    long targetRow = 0;

    long cumulativeRowCount = 0; // this also became the row offset

    for (int resultIndex = 0; resultIndex < _listOfResults.size(); ++resultIndex)
    {
      ResultAndRemappedColumnIndices resultAndRemappedColumns = _listOfResults.get(resultIndex);
      InternalResultInterface candidateResult = resultAndRemappedColumns.getResult();
      if (row < candidateResult.getTotalRowCount() + cumulativeRowCount)
      {
        targetResult = candidateResult;
        break;
      }
      cumulativeRowCount += candidateResult.getTotalRowCount();
    }

    if (targetResult != null)
    {
      targetRow = row - cumulativeRowCount;
    }
    // otherwise we use the first result if possible
    else if (_listOfResults.size() > 0)
    {
      targetResult = _listOfResults.get(0).getResult();
      targetRow = 0;
    }
    // otherwise, targetResult remains null, resulting in an "invalid" row

    ResultAndRowIndex resultAndRowColumnIndex = new ResultAndRowIndex(targetResult, targetRow);

    return resultAndRowColumnIndex;
  }

  public int getColumnCount()
  {
    int result = 0;
    if (_listOfResults.size() > 0)
    {
      // Column count and column info come from the first result, which is the master, because all
      // other results are remapped onto its columns.
      result = _listOfResults.get(0).getResult().getColumnCount();
    }
    return result;
  }

  public ColumnInfoInterface getColumnInfo(int columnIndex)
  {
    if (_listOfResults.size() > 0)
    {
      return _listOfResults.get(0).getResult().getColumnInfo(columnIndex);
    }
    return new InvalidColumnInfo();
  }

  /**
   * return the label from the first child result if it exists
   */
  public String getLabel()
  {
    String returnValue = null;
    if (_listOfResults.size() > 0)
    {
      returnValue = _listOfResults.get(0).getResult().getLabel();
    }
    return returnValue;
  }

  public Object getCellAt(long row, int column)
  {
    Object result = null;
    ResultAndRowColumnIndex resultAndRowColumnIndex = getResultAndRowColumnIndex(row, column);
    if (resultAndRowColumnIndex.getResult() != null)
    {
      int remappedColumn = resultAndRowColumnIndex.getColumn();
      // A column that has no matching identifier in the owning child yields a null cell rather
      // than an error.
      if ( remappedColumn != INVALID_COLUMN_INDEX)
      {
        result = resultAndRowColumnIndex.getResult().getCellAt(resultAndRowColumnIndex.getRow(), remappedColumn);
      }
    }
    return result;
  }

  public RowMetadata getRowMetadata(long row)
  {
    RowMetadata result = null;
    ResultAndRowIndex resultAndRowIndex = getResultAndRowIndex(row);
    if (resultAndRowIndex.getResult() != null)
    {
      result = resultAndRowIndex.getResult().getRowMetadata(resultAndRowIndex.getRow());
    }

    return result;
  }

  /**
   * TODO: We may need to copy this type of routine since we will be causing the clients to potentially update twice. Or
   * we may need to combine ourselves around a datasource, and perform it one time when needed.
   */
  public Date getLastKnownDataUpdate()
  {
    if ( _queryProperties != null )
    {
      DataSourceInterface dataSource = _queryProperties.getDataSource();
      if ( dataSource != null )
      {
        return dataSource.getLastKnownUpdate( _queryProperties.getQueryLimits().getFastSocketTimeout() );
      }
    }
    // When no data source is reachable, the current time is reported.
    return new Date();
  }

  /**
   * TODO: We may need to copy this type of routine since we will be causing the clients to potentially update twice. Or
   * we may need to combine ourselves around a datasource, and perform it one time when needed.
   */
  public Date getLastUpdateOfTableOrMetadata()
  {
    if ( _queryProperties != null )
    {
      DataSourceInterface dataSource = _queryProperties.getDataSource();
      if ( dataSource != null )
      {
        return dataSource.getLastUpdateOfTableOrMetadata( _queryProperties.getQueryLimits().getFastSocketTimeout() );
      }
    }
    return new Date();
  }

  public String getName()
  {
    if ( _queryProperties != null )
    {
      return _queryProperties.getName();
    }
    return null;
  }
  
  public DataErrorHandlerInterface getDataErrorHandler()
  {
    if ( _queryProperties != null )
    {
      // This returns the properties' handler, which may be null, not the _dataErrorHandler field,
      // which defaults to a new DataErrorHandler.
      return _queryProperties.getDataErrorHandler();
    }
    return null;
  }

  public String toString()
  {
    return ResultHelper.toStringHiddenAndVisible(this);
  }

  public Locale getDataSourceLocale()
  {
    return _queryProperties.getDataSourceLocale();
  }

  /**
   * Return true if the child results or the parent based on this class instance have grand totals.
   */
  public boolean grandTotalsVisible()
  {
    boolean totalsExist = false;

    for (ResultAndRemappedColumnIndices resultAndRemappedColumn : _listOfResults)
    {
      // The loop keeps going after the first true, so every child's grandTotalsVisible is still
      // called.
      totalsExist |= resultAndRemappedColumn.getResult().grandTotalsVisible();
    }

    // This needs a non-null _queryProperties, unlike the name and date getters, which guard
    // against null.
    totalsExist |= _queryProperties.totalsExist();

    return totalsExist;
  }

  public Map<String, Object> getPropertyMap()
  {
    Map<String, Object> propertyMap = new HashMap<>();
    for (ResultAndRemappedColumnIndices resultAndRemappedColumn : _listOfResults)
    {
      Map<String, Object> resultMap = resultAndRemappedColumn.getResult().getPropertyMap();

      if (resultMap != null)
      {
        // Later results overwrite earlier ones on duplicate keys.
        propertyMap.putAll(resultMap);
      }
    }
    return propertyMap;
  }

  public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
  {
    List<TotalType> totalTypeList = new ArrayList<>();
    for (ResultAndRemappedColumnIndices resultAndRemappedColumn : _listOfResults)
    {
      List<TotalType> resultTotalList = resultAndRemappedColumn.getResult().getListOfRequestedTotalsToRemoveFromRows();
      if (resultTotalList != null)
      {
        // Duplicates from different children are kept, not merged.
        totalTypeList.addAll(resultTotalList);
      }
    }
    return totalTypeList;
  }

  public boolean isRowTotalOfType(long row, TotalType totalType)
  {
    boolean result = false;

    ResultAndRowIndex resultAndRowIndex = getResultAndRowIndex(row);
    if (resultAndRowIndex.getResult() != null)
    {
      result = resultAndRowIndex.getResult().isRowTotalOfType(resultAndRowIndex.getRow(), totalType);
    }

    return result;
  }
  
}
