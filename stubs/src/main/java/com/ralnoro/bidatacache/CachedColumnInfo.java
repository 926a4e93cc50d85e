/* Stand-in for the report data cache's model of table metadata: the cache entry of a table's column information:
 * its state and the times (milliseconds) it was last accessed, updated, checked and changed in the metadata. */
package com.ralnoro.bidatacache;

import java.io.Serializable;

public class CachedColumnInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public volatile CacheStatus status;
    private final String _tableId;
    private volatile long _lastAccess;
    private volatile long _lastUpdate;
    private volatile long _lastMetadataUpdate;
    private volatile long _lastCheckedForUpdate;

    public CachedColumnInfo(CacheStatus status, String tableId, long lastAccess, long lastUpdate, long lastMetadataUpdate)
    {
        this.status = status;
        _tableId = tableId;
        _lastAccess = lastAccess;
        _lastUpdate = lastUpdate;
        _lastMetadataUpdate = lastMetadataUpdate;
    }

    public CacheStatus getStatus()
    {
        return status;
    }

    public void setStatus(CacheStatus status)
    {
        this.status = status;
    }

    public String getTableId()
    {
        return _tableId;
    }

    public long getLastAccess()
    {
        return _lastAccess;
    }

    public void setLastAccess(long lastAccess)
    {
        _lastAccess = lastAccess;
    }

    public long getLastUpdate()
    {
        return _lastUpdate;
    }

    public void setLastUpdate(long lastUpdate)
    {
        _lastUpdate = lastUpdate;
    }

    public long getLastMetadataUpdate()
    {
        return _lastMetadataUpdate;
    }

    public void setLastMetadataUpdate(long lastMetadataUpdate)
    {
        _lastMetadataUpdate = lastMetadataUpdate;
    }

    public long getLastCheckedForUpdate()
    {
        return _lastCheckedForUpdate;
    }

    public void setLastCheckedForUpdate(long lastCheckedForUpdate)
    {
        _lastCheckedForUpdate = lastCheckedForUpdate;
    }
}
