/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class AbstractRelationalVariable extends ReportElement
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

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setVarname(String arg0)
    {
        _varname = arg0;
    }
}
