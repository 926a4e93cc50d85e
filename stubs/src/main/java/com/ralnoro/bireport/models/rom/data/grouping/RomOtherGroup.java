/* Stand-in for the report model library (com.ralnoro.bireport): RomOtherGroup, the ROM bean (plain object form) of the OtherGroup report element. */
package com.ralnoro.bireport.models.rom.data.grouping;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;

public class RomOtherGroup extends RomReportElement
{
    private RomExpression _valueExpression;

    public RomExpression getValueExpression()
    {
        return _valueExpression;
    }

    public void setValueExpression(RomExpression valueExpression)
    {
        _valueExpression = adopt(valueExpression);
    }
}
