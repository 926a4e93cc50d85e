/* Stand-in for the report model library (com.ralnoro.bireport): RomCoordinateValue, the ROM bean (plain object form) of the CoordinateValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomCoordinateValueInterface;

public class RomCoordinateValue extends RomReportElement implements RomArgumentValueInterface, RomCoordinateValueInterface
{
    private Double _x;

    private Double _y;

    public Double getX()
    {
        return _x;
    }

    public Double getY()
    {
        return _y;
    }

    public void setX(Double x)
    {
        _x = x;
    }

    public void setY(Double y)
    {
        _y = y;
    }
}
