/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Level extends ReportElement implements LevelListChildInterface
{
    private String _column;

    private String _coordinateSpace;

    private String _customCoordinateSpace;

    private String _customSort;

    private String _format;

    private String _label;

    private String _rawDataColumn;

    private String _reference;

    private String _sortOn;

    private String _uniqueLevelName;

    public String getColumn()
    {
        return _column;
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

    public String getUniqueLevelName()
    {
        return _uniqueLevelName;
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

    public void setFormat(String arg0)
    {
        _format = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setRawDataColumn(String arg0)
    {
        _rawDataColumn = arg0;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setSortOn(String arg0)
    {
        _sortOn = arg0;
    }

    public void setUniqueLevelName(String arg0)
    {
        _uniqueLevelName = arg0;
    }
}
