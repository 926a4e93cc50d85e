/* Stand-in for the report model library (com.ralnoro.bireport): RomFilterItem, the ROM bean (plain object form) of the FilterItem report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.history.state.query.expression;

public class RomFilterItem extends RomBusinessItem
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
