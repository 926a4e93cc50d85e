/* Stand-in for the report data cache's model of table metadata: the state of a cache entry. */
package com.ralnoro.bidatacache;

public enum CacheStatus
{
    INITIALIZING,
    AVAILABLE,
    UPDATING
}
