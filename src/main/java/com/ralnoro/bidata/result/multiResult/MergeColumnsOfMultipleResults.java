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
 * Presents several results that share the same rows as one result, with each presented column
 * mapped to a column of one underlying result. The merge needs every result to report the same
 * total row count.
 */
public class MergeColumnsOfMultipleResults implements InternalResultInterface
{
   protected List<InternalResultInterface> _listOfResults = new ArrayList<InternalResultInterface>();
   private DataErrorHandler _dataErrorHandler = new DataErrorHandler();
   /**
    * Keys run from 0 to getColumnCount()-1 with no gaps, because an index is only taken when a new
    * column identifier is first seen.
    */
   private Map<Integer,ResultAndColumnIndex> _visibleAndHiddenColumnMap =
                  new HashMap<Integer,ResultAndColumnIndex>();
   private QueryProperties _queryProperties;

   // Set when the results could not be merged; data is then no longer reported.
   private boolean _failureToMerge = false;


   /**
    * A null entry in the list becomes an InvalidQueryRunner, so the list keeps its size and order
    * and nothing later has to check for null.
    */
   public MergeColumnsOfMultipleResults(List<InternalResultInterface> internalResultList,
                                        QueryProperties queryProperties)
   {
      _queryProperties = queryProperties;

      for (InternalResultInterface internalResult : internalResultList)
      {
         if (internalResult != null)
         {
            _listOfResults.add(internalResult);
         }
         else
         {
            // A missing result is replaced by an invalid placeholder.
            _listOfResults.add(new InvalidQueryRunner());
         }

      }
   }


   /**
    * Ties a presented column to its source result and to the column index inside that result.
    */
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
    * from every result are copied in first, so a dataTruncated error raised by any of them also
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
         // column name and level name (if available).
         for (InternalResultInterface internalResult : _listOfResults)
         {
            int columnCount = internalResult.getColumnCount();
            for (int columnIndex=0; columnIndex < columnCount; columnIndex++)
            {
               // Results are scanned in list order, so the first result that names a column fixes
               // where that column sits. Example: A has [x, y] and B has [y, z], giving 0→A.x,
               // 1→A.y, 2→z from B.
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
         // Couldn't merge data between the results, data will be lost.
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
    * The identifier is the name alone, or "name#level" when a level name exists. So a column with
    * no level and a column whose level is set are kept as separate columns.
    */
   private String getColumnIdentifier(ColumnInfoInterface columnInfo)
   {
      StringBuilder result = new StringBuilder();

      if (columnInfo != null)
      {
         result.append(columnInfo.getName());
         if (columnInfo.getLevelName() != null)
         {
            result.append("#");
            result.append(columnInfo.getLevelName());
         }
      }

      return result.toString();
   }


   /**
    * Every result must report the same total row count as the first. An empty or null list counts
    * as aligned.
    */
   private boolean rowsValidate(List<InternalResultInterface> resultList)
   {
      if (resultList != null && resultList.size() > 0)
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

      if (_listOfResults != null &&
          _listOfResults.size() > 0)
      {
         result = _listOfResults.get(0).getName();
      }

      return result;
   }


   /**
    * Once the merge has failed, this reports 0 rows even though the underlying results still hold
    * data.
    */
   public long getTotalRowCount()
   {
      long result = 0;
      if (_failureToMerge)
      {
         // Return 0 because we failed to merge the data.
         return 0;
      }

      if (_listOfResults != null &&
          _listOfResults.size() > 0)
      {
         result = _listOfResults.get(0).getTotalRowCount();
      }

      return result;
   }


   /**
    * Unlike getTotalRowCount, this is not cut to 0 when the merge fails, and it comes from the
    * first result only.
    */
   public long getActualDataRowCount()
   {
      long result = 0;

      if (_listOfResults != null &&
          _listOfResults.size() > 0)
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

      // The map is keyed by Integer, so the int argument is autoboxed. An unmapped column gives
      // null rather than an exception.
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
      // The current time is used only when there are no results at all.
      Date result = new Date();
      if (_listOfResults != null &&
          _listOfResults.size() > 0)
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
          _listOfResults.size() > 0)
      {
         InternalResultInterface firstSpec = _listOfResults.get(0);
         result = firstSpec.getLastUpdateOfTableOrMetadata();
      }

      return result;   }


   public Map<String,Object> getPropertyMap()
   {
      // When results share a key, the value from the later result in the list wins.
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

      // If any one of the result sets has totals then we will assume the totals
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
