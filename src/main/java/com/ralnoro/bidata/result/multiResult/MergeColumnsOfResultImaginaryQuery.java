/*
 * A query runner that holds no rows: the constructor builds its query data element list from the
 * query properties, initialize does nothing, every cell and row metadata lookup returns null, the
 * actual row count is zero and the property map comes back empty.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.result.RowMetadata;

import java.util.HashMap;
import java.util.Map;

public class MergeColumnsOfResultImaginaryQuery
         extends AbstractBaseQueryRunner
{

   public MergeColumnsOfResultImaginaryQuery(QueryProperties queryProperties)
   {
      super(queryProperties);

      _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(queryProperties);
   }

   public void initialize()
   {

   }


   public long getActualDataRowCount()
   {
      return 0;
   }


   public Object getCellAt(long row, int column)
   {
      return null;
   }


   /**
    * Reports the data as already aggregated even though no rows exist.
    */
   public boolean hasDataBeenAggregated()
   {
      return true;
   }


   public RowMetadata getRowMetadata(long row)
   {
      return null;
   }


   public Map<String, Object> getPropertyMap()
   {
      Map<String, Object> propertyMap = new HashMap<String, Object>();
      return propertyMap;
   }
}
