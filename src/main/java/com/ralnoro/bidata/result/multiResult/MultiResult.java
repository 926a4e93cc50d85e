/*
 * Collects query results into one indexed sequence: plain results are wrapped so they present as
 * visible results, and nested multi results are counted after them. Lookups by index walk the own
 * results first and then each nested multi result in the order it was added, recursing into it, so
 * getResultCount and getResult must keep that same order. initialize and close cascade down the
 * same two lists.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.InternalToVisibleResult;
import com.ralnoro.bidata.result.ResultInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiResult implements MultiResultInterface
{
   protected List<ResultInterface> _resultList = new ArrayList<ResultInterface>();
   protected List<MultiResultInterface> _multiResultList = new ArrayList<MultiResultInterface>();
   /**
    * The one-argument constructor replaces this with the caller's handler; the no-argument
    * constructor keeps this fresh one.
    */
   protected DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

   public MultiResult(DataErrorHandlerInterface dataErrorHandler)
   {
      _dataErrorHandler = dataErrorHandler;
   }


   public MultiResult()
   {
   }


   public void initialize()
   {
      // Null entries are skipped here, and plain results are initialized before the nested multi
      // results.
      for (ResultInterface result: _resultList)
      {
         if (result != null)
         {
            result.initialize();
         }
      }

      for (MultiResultInterface result: _multiResultList)
      {
         if (result != null)
         {
            result.initialize();
         }
      }
   }


   public void add(QueryProperties queryProperties, InternalResultInterface result)
   {
      _resultList.add(new InternalToVisibleResult(queryProperties, result));
   }


   /**
    * Inserting at index shifts later own results up by one, which also shifts the combined index
    * of every nested result.
    */
   public void add(int index, QueryProperties queryProperties, InternalResultInterface result)
   {
      _resultList.add(index, new InternalToVisibleResult(queryProperties, result));
   }

   
   public QueryProperties getQueryProperties(int index)
   {
      ResultInterface result = getResult(index);
      // Returns null when the index resolves to nothing or to a result that is not an
      // InternalToVisibleResult.
      if (result instanceof InternalToVisibleResult)
      {
         InternalToVisibleResult internalToVisibleResult = (InternalToVisibleResult)result;
         return internalToVisibleResult.getQueryProperties();
      }

      return null;
   }


   public int getResultCount()
   {
      int count = 0;

      // First, get the result count from all of the individual results.
      count += _resultList.size();

      // Then add the counts of the nested multi results.
      for (MultiResultInterface multiResult : _multiResultList)
      {
         count += multiResult.getResultCount();
      }

      return count;
   }


   public DataErrorHandlerInterface getDataErrorHandler()
   {
      return _dataErrorHandler;
   }


   public ResultInterface getResult(int index)
   {
      if (_resultList != null)
      {
         if (index >= 0 && index < _resultList.size())
         {
            return _resultList.get(index);
         }
         else
         {
            // Rebase the index past the own results: with 2 own results and a nested multi result
            // holding 3, index 4 becomes 2 and is served by that nested result's getResult(2).
            index -= _resultList.size();
         }
      }

      if (_multiResultList != null)
      {
         for (MultiResultInterface multiResult : _multiResultList)
         {
            if (index < multiResult.getResultCount())
            {
               return multiResult.getResult(index);
            }
            else
            {
               // Skip this nested result's whole range; with nested counts 3 then 4, a rebased
               // index of 5 becomes 2 in the second one.
               index -= multiResult.getResultCount();
            }
         }
      }

      // Reached when the index lies past the combined count.
      return null;
   }


   public void add(QueryProperties queryProperties,
                   MultiResultInterface multiResult)
   {
      _multiResultList.add(multiResult);
   }

   

   /* (non-Javadoc)
    * @see com.ralnoro.bidata.result.multiResult.MultiResultInterface#getInternalResult(int)
    */
   public InternalResultInterface getInternalResult(int index)
   {
      InternalResultInterface internalResult = null;

      ResultInterface result = getResult(index);
      if (result instanceof InternalToVisibleResult)
      {
         internalResult = ((InternalToVisibleResult)result).getInternalResult();
      }

      return internalResult;
   }


   public Locale getDataSourceLocale()
   {
      // The first combined result decides the locale; with no results the JVM default locale is
      // returned.
      ResultInterface firstResult = getResult(0);
      if (firstResult != null)
      {
         return firstResult.getDataSourceLocale();
      }

      return Locale.getDefault();
   }


   public void close()
   {
      for (ResultInterface result: _resultList)
      {
         result.close();
      }

      for (MultiResultInterface multiResult: _multiResultList)
      {
         multiResult.close();
      }
   }
}
