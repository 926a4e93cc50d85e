/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;


public class RomDynamicDataItem extends RomAbstractDataItem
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
