/*
 * In-memory cache with per-entry expiry, holding both thumbnail-key lists and image holders in one
 * concurrent map keyed by string. Each setter wraps the value with an absolute expiry time, and
 * each getter drops an expired entry when it reads it and returns null. getImageBytes also checks,
 * at most once per 15 minutes, whether to start a background thread that sweeps every expired
 * entry from the map.
 */
package com.ralnoro.bicommon.shared.repository.personalstorage.cache;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.repository.personalstorage.PersonalStorageHolder;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

class ThumbnailCacheImpl implements ThumbnailCacheInterface
{


	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, used whenever a caller passes a negative validity.
	 */
	private static final long DEFAULT_EXPIRE_MSEC = 1000 * 60 * 30; // 30 minutes

	/**
	 * Shared by both key kinds, so a thumb key and an image lookup key with the same string
	 * replace each other, and a getter that finds a value of the other kind fails its cast.
	 */
	private ConcurrentHashMap<String, MyHolder> _store = new ConcurrentHashMap<String, MyHolder>();

	private long _nextScanTime;

	private Log _log;

	ThumbnailCacheImpl()
	{
		// The first call sets the next scan 15 minutes out and its true result is discarded, so no
		// sweep starts during the first 15 minutes.
		isScanDue(); // forces initialization, so that the return true mostly means that time has passed.
	}

	@Override
	public void setThumbKeys(String srcReposKey, ThumbKeysHolder keysHolder, long validMsec)
	{
		getLog().log(LogLevel.DEBUG, "setThumbKeys(", srcReposKey, ", ", keysHolder, ")");
		if (keysHolder == null)
		{
			// A null holder removes any entry under that key instead of storing null, which
			// ConcurrentHashMap would reject.
			_store.remove(srcReposKey);
		}
		else
		{
			_store.put(srcReposKey, new MyHolder(calcExpireTime(validMsec), keysHolder));
		}
	}

	@Override
	public ThumbKeysHolder getThumbKeys(String srcReposKey)
	{
		MyHolder candidate = getNonStaleValue(srcReposKey);
		ThumbKeysHolder rval = candidate == null ? null : (ThumbKeysHolder) candidate.getValue();

		getLog().log(LogLevel.DEBUG, "getThumbKeys(", srcReposKey, "): ", rval);

		return rval;
	}

	@Override
	public void setImageBytes(String lookupKey, PersonalStorageHolder psHolder, long validMsec)
	{
		getLog().log(LogLevel.DEBUG, "setImageBytes(", lookupKey, ", ", psHolder, ")");
		if (psHolder == null)
		{
			_store.remove(lookupKey);
		}
		else
		{
			_store.put(lookupKey, new MyHolder(calcExpireTime(validMsec), psHolder));
		}
	}

	@Override
	public PersonalStorageHolder getImageBytes(String lookupKey)
	{
		MyHolder candidate = getNonStaleValue(lookupKey);
		PersonalStorageHolder rval = candidate == null ? null : (PersonalStorageHolder) candidate.getValue();

		getLog().log(LogLevel.DEBUG, "getImageBytes(", lookupKey, "): ", rval);

		// Only image reads trigger the sweep; thumb-key reads never do.
		if (isScanDue())
		{
			initateScan();
		}

		return rval;
	}

	private MyHolder getNonStaleValue(String key)
	{
		MyHolder rval = _store.get(key);
		if (rval != null && isExpired(rval))
		{
			_store.remove(key);
			rval = null;
		}
		return rval;
	}

	private boolean isExpired(MyHolder holder)
	{
		// Strict less-than keeps an entry valid through its expiry millisecond: validMsec 0 set at
		// time 5,000 gives expiry 5,000, reads as valid at 5,000 and as expired from 5,001.
		return holder != null && holder.getExpireTime() < System.currentTimeMillis();
	}

	private long calcExpireTime(long validMsec)
	{
		if (validMsec < 0)
		{
			validMsec = DEFAULT_EXPIRE_MSEC;
		}
		return validMsec + System.currentTimeMillis();
	}



	private synchronized  boolean isScanDue()
		{
		// only asks one time during the interval
		boolean rval = false;
		if (System.currentTimeMillis() > _nextScanTime)
		{
			rval = true;
			_nextScanTime = System.currentTimeMillis() + (1000 * 60 * 15) ;  // once every 15 minutes
		}
		return rval;
	}

	private void initateScan()
	{
		new Thread(new StaleEntryScanner(), "ThumbCache scanner").start();
	}


	private class StaleEntryScanner implements Runnable
	{

		@Override
		public void run()
		{
			long now = System.currentTimeMillis();
			for (Iterator<MyHolder> iter = _store.values().iterator(); iter.hasNext();)
			{
				MyHolder holder = iter.next();
				if (holder.getExpireTime() < now)
				{
					iter.remove(); // OK with concurrent hashmap iterator
				}
			}
		}

	}

	private Log getLog()
	{
		if (_log == null)
		{
			_log = new LogImpl(this);
		}
		return _log;
	}

	private static class MyHolder implements Serializable
	{

		private long _expireTime;
		private Serializable _value;

		public MyHolder()
		{
		}

		public MyHolder(long expireTime, Serializable value)
		{
			_expireTime = expireTime;
			_value = value;
		}

		public long getExpireTime()
		{
			return _expireTime;
		}

		public Serializable getValue()
		{
			return _value;
		}
	}



}
