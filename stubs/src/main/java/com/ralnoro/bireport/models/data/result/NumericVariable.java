/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setCustomSort(String arg0)
    {
        _customSort = arg0;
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

    public void setPresentations(Presentations arg0)
    {
        _presentations = adopt(arg0);
    }

    public void setSortOn(String arg0)
    {
        _sortOn = arg0;
    }

    public void setUsage(String arg0)
    {
        _usage = arg0;
    }
}
