/* Stand-in for the report model library (com.ralnoro.bireport): CasResource, an element of the report model that holds what is set on it. */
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

    public void setLibrary(String library)
    {
        _library = library;
    }

    public void setTable(String table)
    {
        _table = table;
    }
}
