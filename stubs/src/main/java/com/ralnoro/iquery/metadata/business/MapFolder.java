/* Stand-in for the information map query model (business views over physical tables): a folder of an information
 * map. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.entities.EntityInterface;

import java.util.ArrayList;
import java.util.List;

public class MapFolder extends BusinessItem
{
    private final List<MapFolder> _subfolders = new ArrayList<MapFolder>();
    private final List<BusinessItem> _items = new ArrayList<BusinessItem>();

    public MapFolder(String id, String name, EntityInterface extendedAttributes, List<MapFolder> subfolders,
        List<? extends BusinessItem> items)
    {
        super(id, name, extendedAttributes);
        _subfolders.addAll(subfolders);
        _items.addAll(items);
    }

    public List<MapFolder> getSubfolders()
    {
        return _subfolders;
    }

    public List<BusinessItem> getItems()
    {
        return _items;
    }
}
