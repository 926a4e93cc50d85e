/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setFile(String arg0)
    {
        _file = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
