/* Stand-in for the report model library (com.ralnoro.bireport): Level, an element of the report model that holds what is set on it. */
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

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setRawDataColumn(String rawDataColumn)
    {
        _rawDataColumn = rawDataColumn;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setSortOn(String sortOn)
    {
        _sortOn = sortOn;
    }

    public void setUniqueLevelName(String uniqueLevelName)
    {
        _uniqueLevelName = uniqueLevelName;
    }
}
