/* Stand-in for the report model library (com.ralnoro.bireport): Measure, an element of the report model that holds what is set on it. */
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

    public void setColumn(String column)
    {
        _column = column;
    }

    public void setCoordinateSpace(String coordinateSpace)
    {
        _coordinateSpace = coordinateSpace;
    }

    public void setCustomCoordinateSpace(String customCoordinateSpace)
    {
        _customCoordinateSpace = customCoordinateSpace;
    }

    public void setDefinedAggregation(String definedAggregation)
    {
        _definedAggregation = definedAggregation;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setUsage(String usage)
    {
        _usage = usage;
    }

    public void setVarname(String varname)
    {
        _varname = varname;
    }
}
