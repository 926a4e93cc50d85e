/* Stand-in for the report model library (com.ralnoro.bireport): RomAggregateCalculatedItem, the ROM bean (plain object form) of the AggregateCalculatedItem report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;

public class RomAggregateCalculatedItem extends RomAbstractDataItem
{
    private RomExpression _expression;

    public void setExpression(RomExpression expression)
    {
        _expression = adopt(expression);
    }
}
