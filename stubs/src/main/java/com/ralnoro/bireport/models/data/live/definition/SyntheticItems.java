/* Stand-in for the report model library (com.ralnoro.bireport): SyntheticItems, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class SyntheticItems extends ReportElement
{
    private final List<Item> _itemList = new ChildElementList<Item>(this);

    private String _name;

    private String _root;

    public List<Item> getItemList()
    {
        return _itemList;
    }

    public String getName()
    {
        return _name;
    }

    public String getRoot()
    {
        return _root;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setRoot(String root)
    {
        _root = root;
    }
}
