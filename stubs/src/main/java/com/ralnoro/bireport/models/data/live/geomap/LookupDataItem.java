/* Stand-in for the report model library (com.ralnoro.bireport): LookupDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.geomap;

import com.ralnoro.bireport.models.data.live.AbstractDataItem;

public class LookupDataItem extends AbstractDataItem
{
    private String _lookup;

    private Lookup.LookupProperty _property;

    public String getLookup()
    {
        return _lookup;
    }

    public Lookup.LookupProperty getProperty()
    {
        return _property;
    }

    public void setLookup(String lookup)
    {
        _lookup = lookup;
    }

    public void setProperty(Lookup.LookupProperty property)
    {
        _property = adopt(property);
    }
}
