/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setDirective(String arg0)
    {
        _directive = arg0;
    }

    public void setResource(String arg0)
    {
        _resource = arg0;
    }
}
