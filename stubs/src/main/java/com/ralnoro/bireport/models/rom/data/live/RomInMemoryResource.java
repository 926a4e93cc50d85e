/* Stand-in for the report model library (com.ralnoro.bireport): RomInMemoryResource, the ROM bean (plain object form) of the InMemoryResource report element. */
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

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setResourceName(String resourceName)
    {
        _resourceName = resourceName;
    }
}
