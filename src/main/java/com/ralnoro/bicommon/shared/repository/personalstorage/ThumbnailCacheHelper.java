package com.ralnoro.bicommon.shared.repository.personalstorage;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.repository.personalstorage.cache.SharedThumbnailCache;
import com.ralnoro.bicommon.shared.repository.personalstorage.cache.ThumbKeysHolder;
import com.ralnoro.bicommon.shared.repository.personalstorage.cache.ThumbnailCacheInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes thumbnails and their keys in the shared thumbnail cache.
 *
 */
class ThumbnailCacheHelper {

	/**
	 * For obtaining metadata from repository.
	 */
	private SessionContextInterface _session;
	/**
	 * For access to shared thumbnail cache.
	 */
	private ThumbnailCacheInterface _thumbCache;
	/**
	 * Log as needed.
	 */
	private Log _log;

	/**
	 * Uses the session and the default shared thumbnail cache.
	 * @param session to get metadata from
	 */
	public ThumbnailCacheHelper(SessionContextInterface session) {
		this(session, SharedThumbnailCache.instance());
	}

	/**
	 * Use this one if you are unit testing
	 * @param session to get metadata from
	 * @param thumbCache to write to
	 */
	public ThumbnailCacheHelper(SessionContextInterface session, ThumbnailCacheInterface thumbCache) {
		_session = session;
		_thumbCache = thumbCache;		
	}

	private Log getLog() {
		if (_log == null) {
			_log = new LogImpl(this);
		}
		return _log;
	}
	
	/**
	 * Adds the thumbnails for the given report metadata to the cache.
	 * @param metaHolder used to key off
	 * @param thumbHolders to be added to the cache
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public void putThumbnailsInCache(MetaHolder metaHolder, List<PersonalStorageHolder> thumbHolders) throws ServiceException, RemoteException {
		List<String> thumbKeys = new ArrayList<String>(thumbHolders.size());
		for (PersonalStorageHolder thumbHolder : thumbHolders) {
			thumbKeys.add(thumbHolder.getLookupKey());
		}
		// Keys are written before image bytes, so a reader may briefly find keys whose images are
		// absent; the reader skips those.
		putThumbnailKeysInCache(metaHolder, thumbKeys);
		for (PersonalStorageHolder thumbHolder : thumbHolders) {
			// -1 is passed as the expiry-style argument for every write here, both for keys and
			// images.
			_thumbCache.setImageBytes(thumbHolder.getLookupKey(), thumbHolder, -1L);
		}
	}

	/**
	 * Adds the thumbnail keys for the given report metadata to the cache.
	 * @param metaHolder is the key
	 * @param thumbKeys is the list to write to the cache
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public void putThumbnailKeysInCache(MetaHolder metaHolder, List<String> thumbKeys) throws RemoteException, ServiceException {
		// The cached keys remember the report's latest timestamp so a later read can detect that
		// the metadata changed.
		ThumbKeysHolder keysHolder = new ThumbKeysHolder(metaHolder.getReposKey(), metaHolder.getLatestTimestamp(), thumbKeys);
		_thumbCache.setThumbKeys(keysHolder.getSrcReposKey(), keysHolder, -1L);
	}

	/**
	 * @param metaHolder is the report metadata used to key off
	 * @return the cached thumbnails for the given metadata. Returns null if a
	 * cache miss occurs.
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	public List<PersonalStorageHolder> getThumbnailsFromCache(MetaHolder metaHolder) throws RemoteException, ServiceException {
		List<String> thumbKeys = getThumbnailKeysFromCache(metaHolder);
		List<PersonalStorageHolder> rval;
		if (thumbKeys==null) {
			// A null list means a miss, distinct from an empty list returned when keys exist but
			// no images are cached.
			rval = null; // cache miss
		}
		else {
			rval = new ArrayList<PersonalStorageHolder>(thumbKeys.size());
			for (String thumbKey : thumbKeys) {
				PersonalStorageHolder holder = _thumbCache.getImageBytes(thumbKey);
				// Images missing from the cache are silently dropped, so the result can be shorter
				// than the key list.
				if (holder!=null) {
					rval.add(holder);
				}
			}
		}
		return rval;
	}

	
	/**
	 * @param metaHolder is the report metadata used to key off
	 * @return the cached thumbnail keys for the given metadata. Returns null
	 * if a cache miss occurs. 
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public List<String> getThumbnailKeysFromCache(MetaHolder metaHolder) throws RemoteException, ServiceException {
		List<String> rval = null;
		try {
			ThumbKeysHolder keysHolder = _thumbCache.getThumbKeys(metaHolder.getReposKey());
			if (keysHolder!=null) {
				if (timestampsMatch(metaHolder,keysHolder.getSrcTimestamp())) {
					rval = keysHolder.getThumbKeys();
				}
				else {
					// stale. flush
					getLog().log(LogLevel.INFO, "metadata update noticed, flushing stale thumbnail cache for ", metaHolder);
					// Writing null for the keys and each image clears them so the stale thumbnails
					// are not served again.
					_thumbCache.setThumbKeys(metaHolder.getReposKey(), null, -1L);
					for (String thumbLookupKey : keysHolder.getThumbKeys()) {
						_thumbCache.setImageBytes(thumbLookupKey, null, -1L);
					}
				}
			}
		} catch (Exception e) {
			// Errors, including those during the stale flush, are swallowed and reported as a miss
			// so callers fall back to rebuilding.
			rval = null; // any error is treated as a cache miss
		}
		return rval;
	}
	
	/**
	 * @param metaHolder for testing
	 * @param cachedTimestamp for testing to see if its current
	 * @return true if the timestamp of the supplied metadata is within a second
	 * of the given cached timestamp. In the case of an error this returns false.
	 */
	private boolean timestampsMatch(MetaHolder metaHolder, long cachedTimestamp) {
		boolean rval;
		try {
			long queriedTimestamp = getQueriedTimestamp(metaHolder);	
			// Timestamps within one second count as equal; for example cached 5000 and queried
			// 5999 match, 6000 does not.
			rval = Math.abs(cachedTimestamp - queriedTimestamp) < 1000L;
		}
		catch (Exception e) {
			// Failing to get a timestamp counts as a mismatch, which makes the caller flush the
			// cached entry.
			rval = false;
		}
		return rval;
	}

	/**
	 * @param metaHolder containing the timestamp
	 * @return The timestamp of the repository metadata associated with the given metadata.
	 * If the supplied metadata doesn't know its query date then the server 
	 * is queried.
	 */
	private long getQueriedTimestamp(MetaHolder metaHolder) {
		long rval = metaHolder.getQueriedTimestamp();
		// Zero or negative means the holder does not know its timestamp yet, so the server is
		// asked.
		if (rval <= 0L) {
			try {
				ServerInterface server = _session.getUserContext().getAuthServer();
				BrowseMetadataInterface response = server.browseFetch(metaHolder.getReposKey(), null);
				rval = response.getModifyDate();
				// The fetched date is stored on the holder so later checks on it skip the server
				// round trip.
				metaHolder.setQueriedTimestamp(rval);
			}
			catch (Exception e) {
				// suppress
				getLog().log(LogLevel.INFO,"Ignoring repository error: ",e);
			}
		}
		// If the server lookup fails the original non-positive value is returned, which will not
		// match a real cached timestamp.
		return rval;
	}
	
}
