/* Stand-in for the report model library (com.ralnoro.bireport): RomCasResource, the ROM bean (plain object form) of the CasResource report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomCasResource extends RomReportElement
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
