/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomInMemoryResource extends RomReportElement
{
    private String _label;

    private String _resourceName;

    public String getLabel()
    {
        return _label;
    }

    public String getResourceName()
    {
        return _resourceName;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setResourceName(String arg0)
    {
        _resourceName = arg0;
    }
}
