/* Stand-in for the report model library (com.ralnoro.bireport): QueryDataItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.BusinessItem;
import com.ralnoro.bireport.models.util.ElementWalker;

public class QueryDataItem extends BusinessItem
{
    private String _base;

    private BusinessItem _baseObject;

    public String getBase()
    {
        return _base;
    }

    public BusinessItem getBaseObject()
    {
        return ElementWalker.resolve(this, getBase(), BusinessItem.class);
    }

    public void setBase(String base)
    {
        _base = base;
    }
}
