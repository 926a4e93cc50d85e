/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
}
