/* Stand-in for the report model library (com.ralnoro.bireport): ReportPart, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.files;

import com.ralnoro.bireport.models.ReportElement;

public class ReportPart extends ReportElement
{
    private String _file;

    private String _name;

    public String getFile()
    {
        return _file;
    }

    public String getName()
    {
        return _name;
    }

    public void setFile(String file)
    {
        _file = file;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
