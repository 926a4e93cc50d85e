/* Stand-in for the report model library (com.ralnoro.bireport): Lookup, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.geomap;

import com.ralnoro.bireport.models.ReportElement;

public class Lookup extends ReportElement
{
    public enum LookupProperty
    {
        latitude("latitude"),
        longitude("longitude"),
        regionName("regionName"),
        regionId("regionId");

        private final String _tag;

        private LookupProperty(String tag)
        {
            _tag = tag;
        }

        public String getTag()
        {
            return _tag;
        }
    }

    private String _externalSource;

    private String _property;

    private String _reference;

    public String getExternalSource()
    {
        return _externalSource;
    }

    public String getProperty()
    {
        return _property;
    }

    public String getReference()
    {
        return _reference;
    }

    public void setExternalSource(String externalSource)
    {
        _externalSource = externalSource;
    }

    public void setProperty(String property)
    {
        _property = property;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }
}
