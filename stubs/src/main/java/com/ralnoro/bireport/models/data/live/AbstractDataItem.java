/* Stand-in for the report model library (com.ralnoro.bireport): AbstractDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;


public abstract class AbstractDataItem extends BusinessItem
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
