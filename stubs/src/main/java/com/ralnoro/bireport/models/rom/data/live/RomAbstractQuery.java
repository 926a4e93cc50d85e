/* Stand-in for the report model library (com.ralnoro.bireport): RomAbstractQuery, the ROM bean (plain object form) of the AbstractQuery report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public abstract class RomAbstractQuery extends RomReportElement
{
    private RomAxes _axes;

    public RomAxes getAxes()
    {
        return _axes;
    }

    public void setAxes(RomAxes axes)
    {
        _axes = adopt(axes);
    }
}
