/* Stand-in for the report model library (com.ralnoro.bireport): RomGroup, the ROM bean (plain object form) of the Group report element. */
package com.ralnoro.bireport.models.rom.data.grouping;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;

public class RomGroup extends RomReportElement
{
    private RomExpression _testExpression;

    private RomExpression _valueExpression;

    public RomExpression getTestExpression()
    {
        return _testExpression;
    }

    public RomExpression getValueExpression()
    {
        return _valueExpression;
    }

    public void setTestExpression(RomExpression testExpression)
    {
        _testExpression = adopt(testExpression);
    }

    public void setValueExpression(RomExpression valueExpression)
    {
        _valueExpression = adopt(valueExpression);
    }
}
