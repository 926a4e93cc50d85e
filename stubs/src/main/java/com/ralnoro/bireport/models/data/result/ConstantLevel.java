/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;


public class ConstantLevel extends Level
{
    private String _dataType;

    private boolean _drillable;

    private String _startMember;

    public void setDataType(String arg0)
    {
        _dataType = arg0;
    }

    public void setDrillable(boolean arg0)
    {
        _drillable = arg0;
    }

    public void setStartMember(String arg0)
    {
        _startMember = arg0;
    }
}
