/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Measure extends ReportElement implements OlapVariableInterface
{
    private String _column;

    private String _coordinateSpace;

    private String _customCoordinateSpace;

    private String _definedAggregation;

    private String _format;

    private String _label;

    private String _reference;

    private String _usage;

    private String _varname;

    public String getColumn()
    {
        return _column;
    }

    public String getDefinedAggregation()
    {
        return _definedAggregation;
    }

    public String getFormat()
    {
        return _format;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getReference()
    {
        return _reference;
    }

    public String getUsage()
    {
        return _usage;
    }

    public String getVarname()
    {
        return _varname;
    }

    public void setColumn(String arg0)
    {
        _column = arg0;
    }

    public void setCoordinateSpace(String arg0)
    {
        _coordinateSpace = arg0;
    }

    public void setCustomCoordinateSpace(String arg0)
    {
        _customCoordinateSpace = arg0;
    }

    public void setDefinedAggregation(String arg0)
    {
        _definedAggregation = arg0;
    }

    public void setFormat(String arg0)
    {
        _format = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setUsage(String arg0)
    {
        _usage = arg0;
    }

    public void setVarname(String arg0)
    {
        _varname = arg0;
    }
}
