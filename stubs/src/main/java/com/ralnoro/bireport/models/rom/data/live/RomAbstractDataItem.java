/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;


public class RomAbstractDataItem extends RomBusinessItem
{
    private String _sortOn;

    public String getSortOn()
    {
        return _sortOn;
    }
}
