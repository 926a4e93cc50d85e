/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setVariableList(List<AbstractRelationalVariable> arg0)
    {
        _variableList.clear();
        if (arg0 != null)
        {
            for (AbstractRelationalVariable e : arg0)
                _variableList.add(adopt(e));
        }
    }
}
