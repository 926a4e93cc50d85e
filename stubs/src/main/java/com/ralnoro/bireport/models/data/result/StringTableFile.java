/* Stand-in for the report model library (com.ralnoro.bireport): StringTableFile, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class StringTableFile extends ReportElement
{
    private String _file;

    public String getFile()
    {
        return _file;
    }

    public void setFile(String file)
    {
        _file = file;
    }
}
