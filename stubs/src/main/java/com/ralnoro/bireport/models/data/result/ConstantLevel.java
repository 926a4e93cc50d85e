/* Stand-in for the report model library (com.ralnoro.bireport): ConstantLevel, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class ConstantLevel extends Level
{
    private String _dataType;

    private boolean _drillable;

    private String _startMember;

    public void setDataType(String dataType)
    {
        _dataType = dataType;
    }

    public void setDrillable(boolean drillable)
    {
        _drillable = drillable;
    }

    public void setStartMember(String startMember)
    {
        _startMember = startMember;
    }
}
