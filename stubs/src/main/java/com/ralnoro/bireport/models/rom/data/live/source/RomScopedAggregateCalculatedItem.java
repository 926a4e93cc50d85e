/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.source;


public class RomScopedAggregateCalculatedItem extends RomAggregateCalculatedItem
{
    private RomCalculations _calculations;

    public RomCalculations getCalculations()
    {
        return _calculations;
    }

    public void setCalculations(RomCalculations arg0)
    {
        _calculations = adopt(arg0);
    }
}
