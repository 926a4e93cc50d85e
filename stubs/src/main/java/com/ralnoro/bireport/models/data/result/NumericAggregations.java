/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import java.util.List;

public class NumericAggregations extends AbstractResultColumn
{
    private final List<DataColumn> _dataColumnList = new ChildElementList<DataColumn>(this);

    public void setDataColumnList(List<DataColumn> arg0)
    {
        _dataColumnList.clear();
        if (arg0 != null)
        {
            for (DataColumn e : arg0)
                _dataColumnList.add(adopt(e));
        }
    }
}
