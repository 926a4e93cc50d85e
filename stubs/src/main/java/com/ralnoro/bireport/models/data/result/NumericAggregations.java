/* Stand-in for the report model library (com.ralnoro.bireport): NumericAggregations, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import java.util.List;

public class NumericAggregations extends AbstractResultColumn
{
    private final List<DataColumn> _dataColumnList = new ChildElementList<DataColumn>(this);

    public void setDataColumnList(List<DataColumn> dataColumnList)
    {
        _dataColumnList.clear();
        if (dataColumnList != null)
        {
            for (DataColumn e : dataColumnList)
                _dataColumnList.add(adopt(e));
        }
    }
}
