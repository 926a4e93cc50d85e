/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;


public class RomFilterItem extends RomBusinessItem
{
    private RomExpression _expression;

    public RomExpression getExpression()
    {
        return _expression;
    }

    public void setExpression(RomExpression arg0)
    {
        _expression = adopt(arg0);
    }
}
