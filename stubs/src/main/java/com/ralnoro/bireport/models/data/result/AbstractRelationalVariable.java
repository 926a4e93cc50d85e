/* Stand-in for the report model library (com.ralnoro.bireport): AbstractRelationalVariable, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public abstract class AbstractRelationalVariable extends ReportElement
{
    private String _reference;

    private String _varname;

    public String getReference()
    {
        return _reference;
    }

    public String getVarname()
    {
        return _varname;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setVarname(String varname)
    {
        _varname = varname;
    }
}
