package com.ralnoro.bidata.cache;

/**
 * Defines an interface for managed caches ...
 *
 */
public interface ManagedCache 
{
    public void doMaintenance(); 
    public void destroy(); 
}
