/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getBase(), BusinessItem.class);
    }

    public void setBase(String arg0)
    {
        _base = arg0;
    }
}
