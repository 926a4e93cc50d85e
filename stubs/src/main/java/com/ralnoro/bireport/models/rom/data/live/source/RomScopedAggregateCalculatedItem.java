/* Stand-in for the report model library (com.ralnoro.bireport): RomScopedAggregateCalculatedItem, the ROM bean (plain object form) of the ScopedAggregateCalculatedItem report element. */
package com.ralnoro.bireport.models.rom.data.live.source;


public class RomScopedAggregateCalculatedItem extends RomAggregateCalculatedItem
{
    private RomCalculations _calculations;

    public RomCalculations getCalculations()
    {
        return _calculations;
    }

    public void setCalculations(RomCalculations calculations)
    {
        _calculations = adopt(calculations);
    }
}
