/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;


public class RomAbstractDataItem extends RomBusinessItem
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

    public void setHidden(boolean arg0)
    {
        _hidden = arg0;
    }

    public void setSortOn(String arg0)
    {
        _sortOn = arg0;
    }
}
