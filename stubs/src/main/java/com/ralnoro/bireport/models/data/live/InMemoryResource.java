/* Stand-in for the report model library (com.ralnoro.bireport): InMemoryResource, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class InMemoryResource extends ReportElement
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
