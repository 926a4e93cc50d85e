/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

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

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setExpression(RomExpression arg0)
    {
        _expression = adopt(arg0);
    }

    public void setGeoInfo(RomGeoInfo arg0)
    {
        _geoInfo = adopt(arg0);
    }
}
