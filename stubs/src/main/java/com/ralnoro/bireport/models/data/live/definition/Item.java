/* Stand-in for the report model library (com.ralnoro.bireport): Item, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;

public class Item extends ReportElement implements BusinessItemsContentInterface
{
    private String _name;

    private String _purpose;

    private String _root;

    public String getName()
    {
        return _name;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public String getRoot()
    {
        return _root;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }

    public void setRoot(String root)
    {
        _root = root;
    }
}
