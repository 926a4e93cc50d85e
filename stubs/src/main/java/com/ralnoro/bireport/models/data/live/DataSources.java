/* Stand-in for the report model library (com.ralnoro.bireport): DataSources, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementListInterface;
import java.util.List;

public class DataSources extends ReportElement implements ReportElementListInterface
{
    private final List<DataSource> _dataSourceList = new ChildElementList<DataSource>(this);

    public DataSource get(int index)
    {
        return index < _dataSourceList.size() ? _dataSourceList.get(index) : null;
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
