/* Stand-in for the report model library (com.ralnoro.bireport): NumericVariable, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class NumericVariable extends AbstractRelationalVariable
{
    private String _column;

    private String _coordinateSpace;

    private String _customCoordinateSpace;

    private String _customSort;

    private String _definedAggregation;

    private String _format;

    private String _label;

    private Presentations _presentations;

    private String _sortOn;

    private String _usage;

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

    public Presentations getPresentations()
    {
        return _presentations;
    }

    public String getUsage()
    {
        return _usage;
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

    public void setCustomSort(String customSort)
    {
        _customSort = customSort;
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

    public void setPresentations(Presentations presentations)
    {
        _presentations = adopt(presentations);
    }

    public void setSortOn(String sortOn)
    {
        _sortOn = sortOn;
    }

    public void setUsage(String usage)
    {
        _usage = usage;
    }
}
