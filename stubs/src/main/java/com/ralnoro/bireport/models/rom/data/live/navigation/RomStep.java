/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.navigation;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomStep extends RomReportElement
{
    private String _expression;

    private String _filterExpression;

    public String getExpression()
    {
        return _expression;
    }

    public void setExpression(String arg0)
    {
        _expression = arg0;
    }

    public void setFilterExpression(String arg0)
    {
        _filterExpression = arg0;
    }
}
