/* Stand-in for the report model library (com.ralnoro.bireport): ResultDefinitions, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class ResultDefinitions extends ReportElement
{
    private final List<ResultDefinition> _resultDefinitionList = new ChildElementList<ResultDefinition>(this);

    public List<ResultDefinition> getResultDefinitionList()
    {
        return _resultDefinitionList;
    }

    public void setResultDefinitionList(List<ResultDefinition> resultDefinitionList)
    {
        _resultDefinitionList.clear();
        if (resultDefinitionList != null)
        {
            for (ResultDefinition e : resultDefinitionList)
                _resultDefinitionList.add(adopt(e));
        }
    }
}
