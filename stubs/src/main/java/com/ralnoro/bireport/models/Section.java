/* Stand-in for the report model library (com.ralnoro.bireport): Section, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models;


public class Section extends ReportElement
{
    private String _name;

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
