/*
 * Holds one process-wide cache object whose calls all forward to a swappable implementation
 * returned by getImpl. instance() creates it lazily under the class lock. The reset methods
 * replace it with a new wrapper, so references taken from an earlier instance() call keep using
 * the old implementation. When no implementation is set, getImpl falls back to EmptyCache.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage.cache;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.repository.personalstorage.PersonalStorageHolder;

/**
 * Process-wide thumbnail cache that delegates to a replaceable implementation.
 */
public class SharedThumbnailCache implements ThumbnailCacheInterface
{

	public enum CacheType
	{
		EMPTY,
		IN_MEMORY,
	}

	private static SharedThumbnailCache _instance;

	private ThumbnailCacheInterface _impl;

	public static synchronized SharedThumbnailCache instance()
	{
		if (_instance == null)
		{
			_instance = new SharedThumbnailCache();
			// Creating the implementation while the class lock is still held means later getImpl
			// calls on this instance find _impl already set.
			_instance.getImpl(); // prevent two threads racing to set up _impl
		}
		return _instance;
	}

	public static void resetInstanceWithCacheType(CacheType cacheType)
	{
		new LogImpl(SharedThumbnailCache.class).log(LogLevel.INFO, "resetInstanceWithCacheType: ", cacheType);

		switch (cacheType)
		{
			case EMPTY:
				resetInstanceWithCache(new EmptyCache());
				break;

			// IN_MEMORY, and any other value that is not EMPTY, selects the expiring in-memory
			// ThumbnailCacheImpl.
			default:
				resetInstanceWithCache(new ThumbnailCacheImpl());
		}
	}

	/**
	 * null is replaced with a new default Cache
	 */
	public static synchronized void resetInstanceWithCache(ThumbnailCacheInterface newCache)
	{
		if (newCache == null)
		{
			// Clearing the instance makes the next instance() call build a fresh wrapper with the
			// default implementation.
			_instance = null;
		}
		else
		{
			_instance = new SharedThumbnailCache();
			_instance._impl = newCache;
		}
	}

	private SharedThumbnailCache()
	{
	}

	@Override
	public void setThumbKeys(String srcReposKey, ThumbKeysHolder keysHolder, long validMsec)
	{
		getImpl().setThumbKeys(srcReposKey, keysHolder, validMsec);
	}

	@Override
	public ThumbKeysHolder getThumbKeys(String srcReposKey)
	{
		return getImpl().getThumbKeys(srcReposKey);
	}

	@Override
	public void setImageBytes(String lookupKey, PersonalStorageHolder psHolder, long validMsec)
	{
		getImpl().setImageBytes(lookupKey, psHolder, validMsec);
	}

	@Override
	public PersonalStorageHolder getImageBytes(String lookupKey)
	{
		return getImpl().getImageBytes(lookupKey);
	}


	public ThumbnailCacheInterface getImpl()
	{
		if (_impl == null)
		{
			// change the default here
			_impl = new EmptyCache();

		}
		return _impl;

	}

}
