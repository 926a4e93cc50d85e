/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomGroupingParameter extends RomReportElement
{
    private String _parameter;

    private String _variable;

    public String getParameter()
    {
        return _parameter;
    }

    public String getVariable()
    {
        return _variable;
    }

    public void setParameter(String arg0)
    {
        _parameter = arg0;
    }

    public void setVariable(String arg0)
    {
        _variable = arg0;
    }
}
