/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class StringTableFile extends ReportElement
{
    private String _file;

    public String getFile()
    {
        return _file;
    }

    public void setFile(String arg0)
    {
        _file = arg0;
    }
}
