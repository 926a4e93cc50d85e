/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setTestExpression(RomExpression arg0)
    {
        _testExpression = adopt(arg0);
    }

    public void setValueExpression(RomExpression arg0)
    {
        _valueExpression = adopt(arg0);
    }
}
