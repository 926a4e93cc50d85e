/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;


public class DynamicDataItem extends AbstractDataItem
{
    private String _purpose;

    public String getPurpose()
    {
        return _purpose;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
