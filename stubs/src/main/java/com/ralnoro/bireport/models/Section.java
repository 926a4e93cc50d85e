/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;


public class Section extends ReportElement
{
    private String _name;

    public String getName()
    {
        return _name;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
