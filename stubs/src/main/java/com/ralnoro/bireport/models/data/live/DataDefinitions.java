/* Stand-in for the report model library (com.ralnoro.bireport): DataDefinitions, an element of the report model that holds what is set on it. */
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

    public void setDataDefinitionList(List<DataDefinition> dataDefinitionList)
    {
        _dataDefinitionList.clear();
        if (dataDefinitionList != null)
        {
            for (DataDefinition e : dataDefinitionList)
                _dataDefinitionList.add(adopt(e));
        }
    }
}
