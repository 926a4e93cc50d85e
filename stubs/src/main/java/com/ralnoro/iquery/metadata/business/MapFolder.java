/* Stand-in for the outside class MapFolder. */
package com.ralnoro.iquery.metadata.business;

import java.util.List;

public class MapFolder
{
    private List<MapFolder> _subfolders;
    private List<BusinessItem> _items;

    public List<MapFolder> getSubfolders()
    {
        return _subfolders;
    }

    public void setSubfolders(List<MapFolder> value)
    {
        _subfolders = value;
    }

    public List<BusinessItem> getItems()
    {
        return _items;
    }

    public void setItems(List<BusinessItem> value)
    {
        _items = value;
    }
}
