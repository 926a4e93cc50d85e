/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class DataDefinitions extends ReportElement
{
    private final List<DataDefinition> _dataDefinitionList = new ChildElementList<DataDefinition>(this);

    public List<DataDefinition> getDataDefinitionList()
    {
        return _dataDefinitionList;
    }

    public void setDataDefinitionList(List<DataDefinition> arg0)
    {
        _dataDefinitionList.clear();
        if (arg0 != null)
        {
            for (DataDefinition e : arg0)
                _dataDefinitionList.add(adopt(e));
        }
    }
}
