package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.postAggregate.SimpleResultSorter;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Merges the columns of exactly two results that are sorted the same way, so that row i of each
 * one describes the same row.
 */
public class MergeColumnsOfResults implements InternalResultInterface
{
   protected List<InternalResultInterface> _listOfResults = new ArrayList<InternalResultInterface>();
   private DataErrorHandler _dataErrorHandler = new DataErrorHandler();
   private Map<Integer,ResultAndColumnIndex> _visibleAndHiddenColumnMap =
                  new HashMap<Integer,ResultAndColumnIndex>();
   private QueryProperties _queryProperties;

   // Set when the results could not be merged; data is then no longer reported.
   private boolean _failureToMerge = false;


   public MergeColumnsOfResults(InternalResultInterface resultOne,
                                InternalResultInterface resultTwo,
                                QueryProperties queryProperties)
   {
      _queryProperties = queryProperties;

      // Determine if the user chose to show the totals at the top or bottom of each subset
      boolean totalsOnBottom = _queryProperties.getTotalsOnBottom();

      // Wrap each result in a sorter; a missing result becomes an invalid placeholder.
      if (resultOne != null)
      {
         resultOne = new SimpleResultSorter(resultOne, _queryProperties, totalsOnBottom);
      }
      else
      {
         resultOne = new InvalidQueryRunner();
      }
      if (resultTwo != null)
      {
         resultTwo = new SimpleResultSorter(resultTwo, _queryProperties, totalsOnBottom);
      }
      else
      {
         resultTwo = new InvalidQueryRunner();
      }

      _listOfResults.add(resultOne);
      _listOfResults.add(resultTwo);
   }


   public static class ResultAndColumnIndex
   {
      private InternalResultInterface _result;
      private int _columnIndex;

      public ResultAndColumnIndex(InternalResultInterface result, int columnIndex)
      {
         _result = result;
         _columnIndex = columnIndex;
      }

      public InternalResultInterface getResult()
      {
         return _result;
      }

      public int getColumn()
      {
         return _columnIndex;
      }

      public String toString()
      {
         StringBuilder stringBuilder = new StringBuilder();
         stringBuilder.append(_result.toString());
         stringBuilder.append("-");
         stringBuilder.append(_columnIndex);

         return stringBuilder.toString();
      }
   }


   /**
    * Each result is initialized before its row count is compared or its columns are read. Errors
    * from both results are copied in first, so a dataTruncated error raised by either one also
    * marks this merge as failed.
    */
   public void initialize()
   {
      for (InternalResultInterface internalResult : _listOfResults)
      {
         internalResult.initialize();
         _dataErrorHandler.addErrorsFrom(internalResult.getDataErrorHandler());
      }

      int exposedColumnCount = 0;
      long startTime = System.currentTimeMillis();
      // The column map is built only when the row counts agree. Otherwise it stays empty, and
      // getColumnCount() returns 0.
      if (rowsValidate(_listOfResults))
      {
         // Used as a lookup so we don't end up rebuilding column names over and over again
         Set<String> identifiersForColumns = new HashSet<String>();

         // This will correlate the column identifier with an index into the _visibleAndHiddenColumnMap.
         Map<String, Integer> identifierForColumnToPresentedIndex =
                        new HashMap<String,Integer>();

         // For each column we need to determine a unique way to identify it based on the
         // column name and level name.
         for (InternalResultInterface internalResult : _listOfResults)
         {
            int columnCount = internalResult.getColumnCount();
            for (int columnIndex=0; columnIndex < columnCount; columnIndex++)
            {
               // Columns from resultOne are placed first. Columns from resultTwo are added only
               // when their identifier is new, or replace an entry when they are visible
               // duplicates.
               ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);

               // Columns without a name cannot be identified and are skipped.
               if (columnInfo.getName() != null)
               {
                  String columnIdentifier = getColumnIdentifier(columnInfo);

                  // Determine if we already have created a column so we can associate
                  // our column object with it based on its 'columnIdentifier'
                  if (!identifiersForColumns.contains(columnIdentifier))
                  {
                     // If this is the first time we encounter this identifier then
                     // add it to the list we check when we hit this columns again and
                     // update our visible column map.
                     identifiersForColumns.add(columnIdentifier);

                     ResultAndColumnIndex resultAndColumnIndex =
                                  new ResultAndColumnIndex(internalResult, columnIndex);
                     Integer presentedColumnIndex = Integer.valueOf(exposedColumnCount);

                     identifierForColumnToPresentedIndex.put(columnIdentifier, exposedColumnCount);
                     _visibleAndHiddenColumnMap.put(presentedColumnIndex, resultAndColumnIndex);
                     exposedColumnCount++;
                  }
                  else if (columnInfo.isVisible())
                  {
                     // A later visible column with the same identifier replaces the
                     // earlier entry at the same presented index.
                     ResultAndColumnIndex resultAndColumnIndex =
                                  new ResultAndColumnIndex(internalResult, columnIndex);
                     Integer presentedColumnIndex =
                                  identifierForColumnToPresentedIndex.get(columnIdentifier);

                     _visibleAndHiddenColumnMap.put(presentedColumnIndex, resultAndColumnIndex);
                  }
               }
            }
         }
      }
      else
      {
         // Couldn't merge data between the two results, data will be lost.
         _failureToMerge = true;
         reportQueryFailureDueToMisalignment();
      }

      // This also runs after a failed row check, so that case adds a second dataTruncated error.
      if (_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncated))
      {
         _failureToMerge = true;
         reportQueryFailureDueToMisalignment();
      }

      long endTime = System.currentTimeMillis();
      _queryProperties.debugLogTime(startTime, endTime, this.getClass());
   }


   /**
    * The "#" and the level are always appended, so a missing level gives "name#null". Columns
    * match only when both the name and the level agree.
    */
   private String getColumnIdentifier(ColumnInfoInterface columnInfo)
   {
      StringBuilder result = new StringBuilder();

      if (columnInfo != null)
      {
         result.append(columnInfo.getName());
         result.append("#");
         result.append(columnInfo.getLevelName());
      }

      return result.toString();
   }


   /**
    * The list always holds two entries here, so the check compares the row counts of the two
    * sorted results.
    */
   private boolean rowsValidate(List<InternalResultInterface> resultList)
   {
      if (resultList != null && resultList.size() > 1)
      {
         long firstRowCount = resultList.get(0).getTotalRowCount();

         for (int checkIndex=1; checkIndex < resultList.size(); checkIndex++)
         {
            long testRowCount = resultList.get(checkIndex).getTotalRowCount();
            if (testRowCount != firstRowCount)
            {
               return false;
            }
         }
      }

      // By default all rows align so just return true.
      return true;
   }


   public void reportQueryFailureDueToMisalignment()
   {
      DataError dataError = new DataError(ErrorLevel.Severe,
                                          ErrorType.dataTruncated,
                                          new Exception("Unable to align two datasets"));

      _dataErrorHandler.addError(dataError);
   }


   public String getName()
   {
      String result = null;


      // The size is always 2, so the first result always supplies the value.
      if (_listOfResults != null &&
          _listOfResults.size() > 1)
      {
         result = _listOfResults.get(0).getName();
      }

      return result;
   }


   public long getTotalRowCount()
   {
      long result = 0;
      if (_failureToMerge)
      {
         // Return 0 because we failed to merge the data.
         return 0;
      }

      // Once the merge has failed, this reports 0 rows even though the underlying results still
      // hold data.
      if (_listOfResults != null &&
          _listOfResults.size() > 1)
      {
         result = _listOfResults.get(0).getTotalRowCount();
      }

      return result;
   }


   /**
    * Unlike getTotalRowCount, this is not cut to 0 when the merge fails.
    */
   public long getActualDataRowCount()
   {
      long result = 0;

      if (_listOfResults != null &&
          _listOfResults.size() > 1)
      {
         result = _listOfResults.get(0).getActualDataRowCount();
      }

      return result;
   }


   public int getColumnCount()
   {
      return _visibleAndHiddenColumnMap.size();
   }


   public Object getCellAt(long row, int column)
   {
      if (_failureToMerge)
      {
         // Return null because we failed to merge the data.
         return null;
      }

      Object result = null;

      ResultAndColumnIndex resultAndColumnIndex = _visibleAndHiddenColumnMap.get(column);
      if (resultAndColumnIndex != null)
      {
         result = resultAndColumnIndex.getResult().getCellAt(row, resultAndColumnIndex.getColumn());
      }

      return  result;
   }


   public RowMetadata getRowMetadata(long row)
   {
      if (_failureToMerge)
      {
         // Return null because we failed to merge the data.
         return null;
      }

      RowMetadata result = null;

      // Get the first result any could be used since the rows were tested previously
      // to make sure they lined up.
      ResultAndColumnIndex resultAndColumnIndex = _visibleAndHiddenColumnMap.get(Integer.valueOf(0));
      if (resultAndColumnIndex != null)
      {
         result = resultAndColumnIndex.getResult().getRowMetadata(row);
      }

      return result;
   }


   public DataErrorHandlerInterface getDataErrorHandler()
   {
      return  _dataErrorHandler;
   }


   public ColumnInfoInterface getColumnInfo(int columnIndex)
   {
      ColumnInfoInterface result = null;

      ResultAndColumnIndex resultAndColumnIndex = _visibleAndHiddenColumnMap.get(columnIndex);

      if (resultAndColumnIndex != null)
      {
         result = resultAndColumnIndex.getResult().getColumnInfo(resultAndColumnIndex.getColumn());
      }
      else
      {
         // This column does not belong to a result so return an invalid column info.
         result = new InvalidColumnInfo();
      }

      return result;
   }


   public Date getLastKnownDataUpdate()
   {
      Date result = new Date();
      if (_listOfResults != null &&
          _listOfResults.size() > 1)
      {
         InternalResultInterface firstSpec = _listOfResults.get(0);
         result = firstSpec.getLastKnownDataUpdate();
      }

      return result;
   }


   public Date getLastUpdateOfTableOrMetadata()
   {
      Date result = new Date();
      if (_listOfResults != null &&
          _listOfResults.size() > 1)
      {
         InternalResultInterface firstSpec = _listOfResults.get(0);
         result = firstSpec.getLastUpdateOfTableOrMetadata();
      }

      return result;   }


   public Map<String,Object> getPropertyMap()
   {
      // When both results share a key, the value from resultTwo wins.
      Map<String,Object> propertyMap = new HashMap<String,Object>();

      if (_listOfResults != null)
      {
         for (int index=0; index < _listOfResults.size(); index++)
         {
            InternalResultInterface queryRunner = _listOfResults.get(index);
            propertyMap.putAll(queryRunner.getPropertyMap());
         }
      }

      return propertyMap;
   }


   public String toString()
   {
      return ResultHelper.toStringHiddenAndVisible(this);
   }


   public boolean grandTotalsVisible()
   {
      boolean totalsExist = false;

      // If either one of the result sets has totals then we will assume the totals
      // are needed.
      for (InternalResultInterface resultInterface : _listOfResults)
      {
         totalsExist |= resultInterface.grandTotalsVisible();
      }

      return totalsExist;
   }


   public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
   {
      return null;
   }


   public boolean isRowTotalOfType(long row, TotalType totalType)
   {
      return false;
   }


   public Locale getDataSourceLocale()
   {
      return _queryProperties.getDataSourceLocale();
   }


   public String getLabel()
   {
      return _queryProperties.getLabel();
   }
}
