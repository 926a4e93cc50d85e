/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class DataSources extends ReportElement
{
    private final List<DataSource> _dataSourceList = new ChildElementList<DataSource>(this);

    public DataSource get(int arg0)
    {
        return arg0 < _dataSourceList.size() ? _dataSourceList.get(arg0) : null;
    }

    public List<DataSource> getDataSourceList()
    {
        return _dataSourceList;
    }

    public int size()
    {
        return _dataSourceList.size();
    }
}
