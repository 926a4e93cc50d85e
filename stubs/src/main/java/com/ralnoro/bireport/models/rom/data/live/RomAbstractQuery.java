/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAbstractQuery extends RomReportElement
{
    private RomAxes _axes;

    public RomAxes getAxes()
    {
        return _axes;
    }

    public void setAxes(RomAxes arg0)
    {
        _axes = adopt(arg0);
    }
}
