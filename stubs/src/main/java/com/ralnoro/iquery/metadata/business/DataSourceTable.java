/* Stand-in for the outside class DataSourceTable. */
package com.ralnoro.iquery.metadata.business;

public class DataSourceTable
{
    private boolean _server;

    public boolean getServer()
    {
        return _server;
    }

    public void setServer(boolean value)
    {
        _server = value;
    }
}
