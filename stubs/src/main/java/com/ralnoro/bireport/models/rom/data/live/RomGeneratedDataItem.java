/* Stand-in for the report model library (com.ralnoro.bireport): RomGeneratedDataItem, the ROM bean (plain object form) of the GeneratedDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live;


public class RomGeneratedDataItem extends RomAbstractDataItem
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
