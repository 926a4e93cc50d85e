/* Stand-in for the report model library (com.ralnoro.bireport): RomStep, the ROM bean (plain object form) of the Step report element. */
package com.ralnoro.bireport.models.rom.data.live.navigation;

import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomStep extends RomReportElement
{
    private String _expression;

    private String _filterExpression;

    public String getExpression()
    {
        return _expression;
    }

    public void setExpression(String expression)
    {
        _expression = expression;
    }

    public void setFilterExpression(String filterExpression)
    {
        _filterExpression = filterExpression;
    }
}
