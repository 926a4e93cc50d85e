/* Stand-in for the platform storage layer's simple SQL model: a column of a query: its name, format and sort
 * order (ASCENDING or DESCENDING). */
package com.ralnoro.storage.simplesqlmodel;

import java.io.Serializable;

public class ColumnInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _name;
    private String _format;
    private String _sortOrder;

    public ColumnInfo()
    {
    }

    public ColumnInfo(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getFormat()
    {
        return _format;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public String getSortOrder()
    {
        return _sortOrder;
    }

    public void setSortOrder(String sortOrder)
    {
        _sortOrder = sortOrder;
    }
}
