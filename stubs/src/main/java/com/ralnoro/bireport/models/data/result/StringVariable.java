/* Stand-in for the report model library (com.ralnoro.bireport): StringVariable, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class StringVariable extends AbstractRelationalVariable
{
    private String _column;

    private String _label;

    private Presentations _presentations;

    private String _rawDataColumn;

    public String getColumn()
    {
        return _column;
    }

    public String getLabel()
    {
        return _label;
    }

    public Presentations getPresentations()
    {
        return _presentations;
    }

    public void setColumn(String column)
    {
        _column = column;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setPresentations(Presentations presentations)
    {
        _presentations = adopt(presentations);
    }

    public void setRawDataColumn(String rawDataColumn)
    {
        _rawDataColumn = rawDataColumn;
    }
}
