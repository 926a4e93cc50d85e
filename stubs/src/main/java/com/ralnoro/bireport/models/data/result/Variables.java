/* Stand-in for the report model library (com.ralnoro.bireport): Variables, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Variables extends ReportElement
{
    private final List<AbstractRelationalVariable> _variableList = new ChildElementList<AbstractRelationalVariable>(this);

    public List<AbstractRelationalVariable> getVariableList()
    {
        return _variableList;
    }

    public void setVariableList(List<AbstractRelationalVariable> variableList)
    {
        _variableList.clear();
        if (variableList != null)
        {
            for (AbstractRelationalVariable e : variableList)
                _variableList.add(adopt(e));
        }
    }
}
