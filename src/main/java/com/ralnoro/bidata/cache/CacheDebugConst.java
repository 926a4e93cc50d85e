package com.ralnoro.bidata.cache;

/**
 * 
 * Run-time switches for cache debugging.
 *
 */
public class CacheDebugConst  
{
    public static boolean useShortTableName = false; 
    public static boolean stopCacheDebugging = true; 
}
