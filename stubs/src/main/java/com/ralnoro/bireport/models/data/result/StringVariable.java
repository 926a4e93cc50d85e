/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setColumn(String arg0)
    {
        _column = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setPresentations(Presentations arg0)
    {
        _presentations = adopt(arg0);
    }

    public void setRawDataColumn(String arg0)
    {
        _rawDataColumn = arg0;
    }
}
