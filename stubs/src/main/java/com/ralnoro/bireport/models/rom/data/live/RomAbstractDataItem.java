/* Stand-in for the report model library (com.ralnoro.bireport): RomAbstractDataItem, the ROM bean (plain object form) of the AbstractDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live;


public abstract class RomAbstractDataItem extends RomBusinessItem
{
    private boolean _hidden;

    private String _sortOn;

    public String getSortOn()
    {
        return _sortOn;
    }

    public boolean isHidden()
    {
        return _hidden;
    }

    public void setHidden(boolean hidden)
    {
        _hidden = hidden;
    }

    public void setSortOn(String sortOn)
    {
        _sortOn = sortOn;
    }
}
