/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class CasResource extends ReportElement
{
    private String _library;

    private String _table;

    public String getLibrary()
    {
        return _library;
    }

    public String getTable()
    {
        return _table;
    }

    public void setLibrary(String arg0)
    {
        _library = arg0;
    }

    public void setTable(String arg0)
    {
        _table = arg0;
    }
}
