/* Stand-in for the report model library (com.ralnoro.bireport): RomDefaultCalculation, the ROM bean (plain object form) of the DefaultCalculation report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;

public class RomDefaultCalculation extends RomReportElement
{
    private RomExpression _expression;

    public RomExpression getExpression()
    {
        return _expression;
    }

    public void setExpression(RomExpression expression)
    {
        _expression = adopt(expression);
    }
}
