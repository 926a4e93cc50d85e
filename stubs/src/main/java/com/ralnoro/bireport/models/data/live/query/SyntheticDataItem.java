/* Stand-in for the report model library (com.ralnoro.bireport): SyntheticDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.data.live.definition.Item;

public class SyntheticDataItem extends Item
{
    private String _format;

    private String _label;

    public String getFormat()
    {
        return _format;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }
}
