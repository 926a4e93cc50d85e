/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setRoot(String arg0)
    {
        _root = arg0;
    }
}
