/* Stand-in for the report model library (com.ralnoro.bireport): DefinedSortItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class DefinedSortItem extends ReportElement
{
    private String _variable;

    public String getVariable()
    {
        return _variable;
    }

    public void setVariable(String variable)
    {
        _variable = variable;
    }
}
