/* Stand-in for the platform storage layer: the data source (location and type) of a value retriever query item. */
package com.ralnoro.storage.vr.dto;

import java.io.Serializable;

public class DataSource implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _dataSourceLocation;
    private Long _dataSourceType;

    public String getDataSourceLocation()
    {
        return _dataSourceLocation;
    }

    public void setDataSourceLocation(String dataSourceLocation)
    {
        _dataSourceLocation = dataSourceLocation;
    }

    public Long getDataSourceType()
    {
        return _dataSourceType;
    }

    public void setDataSourceType(Long dataSourceType)
    {
        _dataSourceType = dataSourceType;
    }
}
