/* Stand-in for the outside class CachedColumnInfo. */
package com.ralnoro.bidatacache;

public class CachedColumnInfo
{
    private long _lastAccess;
    private long _lastUpdate;
    private long _lastCheckedForUpdate;
    private long _lastMetadataUpdate;
    private String _tableId;
    private boolean _status;

    public void setLastAccess(long lastAccess)
    {
        _lastAccess = lastAccess;
    }

    public long getLastUpdate()
    {
        return _lastUpdate;
    }

    public Object status; /*TODO*/

    public void setLastCheckedForUpdate(long lastCheckedForUpdate)
    {
        _lastCheckedForUpdate = lastCheckedForUpdate;
    }

    public void setLastUpdate(long lastUpdate)
    {
        _lastUpdate = lastUpdate;
    }

    public void setLastMetadataUpdate(long lastMetadataUpdate)
    {
        _lastMetadataUpdate = lastMetadataUpdate;
    }

    public String getTableId()
    {
        return _tableId;
    }

    public void setTableId(String value)
    {
        _tableId = value;
    }

    public long getLastMetadataUpdate()
    {
        return _lastMetadataUpdate;
    }

    public long getLastAccess()
    {
        return _lastAccess;
    }

    public boolean getStatus()
    {
        return _status;
    }

    public void setStatus(boolean value)
    {
        _status = value;
    }

    public long getLastCheckedForUpdate()
    {
        return _lastCheckedForUpdate;
    }
}
