/* Stand-in for the report model library (com.ralnoro.bireport): RomPluggableQuery, the ROM bean (plain object form) of the PluggableQuery report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractQuery;

public class RomPluggableQuery extends RomAbstractQuery
{
    private String _directive;

    private String _resource;

    public String getDirective()
    {
        return _directive;
    }

    public String getResource()
    {
        return _resource;
    }

    public void setDirective(String directive)
    {
        _directive = directive;
    }

    public void setResource(String resource)
    {
        _resource = resource;
    }
}
