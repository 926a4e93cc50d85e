/* Stand-in for the outside class DataSource. */
package com.ralnoro.storage.vr.dto;

public class DataSource
{
    private String _dataSourceLocation;
    private Long _dataSourceType;

    public void setDataSourceLocation(String dataSourceLocation)
    {
        _dataSourceLocation = dataSourceLocation;
    }

    public void setDataSourceType(Long dataSourceType)
    {
        _dataSourceType = dataSourceType;
    }
}
