/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setLookup(String arg0)
    {
        _lookup = arg0;
    }

    public void setProperty(Lookup.LookupProperty arg0)
    {
        _property = adopt(arg0);
    }
}
