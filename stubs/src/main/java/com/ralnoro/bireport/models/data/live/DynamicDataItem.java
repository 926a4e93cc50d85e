/* Stand-in for the report model library (com.ralnoro.bireport): DynamicDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;


public class DynamicDataItem extends AbstractDataItem
{
    private String _purpose;

    public String getPurpose()
    {
        return _purpose;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
