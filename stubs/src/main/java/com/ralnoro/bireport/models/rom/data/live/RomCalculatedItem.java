/* Stand-in for the report model library (com.ralnoro.bireport): RomCalculatedItem, the ROM bean (plain object form) of the CalculatedItem report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.history.state.query.expression;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;

public class RomCalculatedItem extends RomAbstractDataItem
{
    private String _dataType;

    private RomExpression _expression;

    private RomGeoInfo _geoInfo;

    public String getDataType()
    {
        return _dataType;
    }

    public RomExpression getExpression()
    {
        return _expression;
    }

    public RomGeoInfo getGeoInfo()
    {
        return _geoInfo;
    }

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setExpression(RomExpression expression)
    {
        _expression = adopt(expression);
    }

    public void setGeoInfo(RomGeoInfo geoInfo)
    {
        _geoInfo = adopt(geoInfo);
    }
}
