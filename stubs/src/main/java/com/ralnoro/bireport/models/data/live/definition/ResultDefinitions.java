/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setResultDefinitionList(List<ResultDefinition> arg0)
    {
        _resultDefinitionList.clear();
        if (arg0 != null)
        {
            for (ResultDefinition e : arg0)
                _resultDefinitionList.add(adopt(e));
        }
    }
}
