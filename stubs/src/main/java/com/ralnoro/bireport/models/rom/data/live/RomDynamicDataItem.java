/* Stand-in for the report model library (com.ralnoro.bireport): RomDynamicDataItem, the ROM bean (plain object form) of the DynamicDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live;


public class RomDynamicDataItem extends RomAbstractDataItem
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
