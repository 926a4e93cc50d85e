/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.source;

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

    public void setCalculationScopes(RomCalculationScopes arg0)
    {
        _calculationScopes = adopt(arg0);
    }

    public void setExpression(RomExpression arg0)
    {
        _expression = adopt(arg0);
    }
}
