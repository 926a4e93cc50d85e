/* Stand-in for the report model library (com.ralnoro.bireport): OlapVariables, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class OlapVariables extends ReportElement
{
    private final List<OlapVariableInterface> _olapVariableList = new ChildElementList<OlapVariableInterface>(this);

    public void add(OlapVariableInterface element)
    {
        getOlapVariableList().add(adopt(element));
    }

    public List<OlapVariableInterface> getOlapVariableList()
    {
        return _olapVariableList;
    }
}
