/* Stand-in for the report model library (com.ralnoro.bireport): RomCalculation, the ROM bean (plain object form) of the Calculation report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;

public class RomCalculation extends RomReportElement
{
    private RomCalculationScopes _calculationScopes;

    private RomExpression _expression;

    public RomCalculationScopes getCalculationScopes()
    {
        return _calculationScopes;
    }

    public RomExpression getExpression()
    {
        return _expression;
    }

    public void setCalculationScopes(RomCalculationScopes calculationScopes)
    {
        _calculationScopes = adopt(calculationScopes);
    }

    public void setExpression(RomExpression expression)
    {
        _expression = adopt(expression);
    }
}
