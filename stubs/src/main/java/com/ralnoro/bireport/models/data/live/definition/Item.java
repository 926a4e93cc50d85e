/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.data.live.BusinessItem;

public class Item extends BusinessItem
{
    private String _purpose;

    private String _root;

    public String getPurpose()
    {
        return _purpose;
    }

    public String getRoot()
    {
        return _root;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }

    public void setRoot(String arg0)
    {
        _root = arg0;
    }
}
