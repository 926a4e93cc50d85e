package com.ralnoro.bidata.dataprovider.cache;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.LogHelper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Level;

/**
 * Cache of entries keyed by CacheKey, backed by a concurrent map so single lookups and inserts
 * need no external locking.
 */
public class Cache {
    private static final Class<Cache> MY_CLASS = Cache.class;

    protected final ConcurrentMap<CacheKey, CacheEntry> entries = new ConcurrentHashMap<CacheKey, CacheEntry>();

    /**
     * Adds new entry into the cache with provided key
     * 
     * @param key
     * @param newEntry
     */
    public void add(final CacheKey key, CacheEntry newEntry) {
        // putIfAbsent keeps an existing entry for the key; the new entry is dropped and nothing
        // closes it, yet the debug message is logged either way.
        entries.putIfAbsent(key, newEntry);

        LogHelper.debug(MY_CLASS, "Created cache entry for key: " + key + ".");
    }

    /**
     * Attempts to add new entry into the cache with provided key; if key exists in cache with a valid entry already, skips
     * add.
     * 
     * @param key
     * @param newEntry
     */
    public void add(final CacheKey key, CacheEntry newEntry, DataErrorHandlerInterface dataErrorHandler) {
        // The containsKey/get/remove/put sequence is not atomic; a concurrent remove between these
        // calls can make get return null.
        if (entries.containsKey(key)) {
            CacheEntry entry = entries.get(key);

            if (!entry.isValid()) {
                // there is already an invalid entry associated with that key so remove it
                // from the cache and add the new entry
                entries.remove(key);
                // Another thread may insert between remove and putIfAbsent, in which case that
                // entry wins and newEntry is dropped.
                entries.putIfAbsent(key, newEntry);
            }
        } else if (newEntry.isValid()) {
            // only add entry if it is valid
            entries.putIfAbsent(key, newEntry);

            // An invalid new entry for an absent key is never stored, so a later keyExists still
            // returns false for it.
            LogHelper.debug(MY_CLASS, "Created cache entry for key: " + key + ".");
        }
    }

    /**
     * Remove entry from the cache
     * 
     * @param key
     * @param executionListener
     * @param dataErrorHandler
     */
    public void remove(final CacheKey key, ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler) {
        // A missing key is not an error; the method returns without touching the listener or error
        // handler.
        CacheEntry entry = entries.get(key);

        if (entry == null) {
            // Silently ignore an attempt to remove a non-existing cache entry
            return;
        }

        // synchronize on the entry while removing and closing it
        synchronized (entry) {
            // Removal happens inside the entry's monitor, so other code synchronizing on the same
            // entry cannot see it closed while still mapped.
            entries.remove(key);

            LogHelper.debug(MY_CLASS, "Removed cache entry for key: " + key.toString() + ".");

            // Close errors go to dataErrorHandler rather than being thrown, so the listener is
            // still cleared afterwards.
            entry.close(executionListener, dataErrorHandler);
            entry.clearExecutionListener();
        }
    }

    /**
     * Checks if key exists in the cache
     * 
     * @param key
     * @return true if key exists
     */
    public boolean keyExists(final CacheKey key) {
        return entries.containsKey(key);
    }

    /**
     * Get cache entry by key
     * 
     * @param key
     * @return the cache entry, or null if there is none for the key
     */
    public CacheEntry get(final CacheKey key, ExecutionListener executionListener) {
        CacheEntry retval = entries.get(key);

        if (retval != null) {
            // Records from the entry's own listener are copied into the caller's listener on every
            // hit; a null listener fails only when the key is found.
            executionListener.addAllRecordsToCompleteList(retval.getExecutionListener());
        }

        return retval;
    }

    /**
     * Get all keys for the entries in the cache
     * 
     * @return the keys of all cache entries
     */
    public Set<CacheKey> getAllKeys() {
        // This is the live key view of the concurrent map, not a copy; later adds and removes show
        // through it.
        return entries.keySet();
    }

    /**
     * Removes and closes all cache entries
     */
    public void close() {
        final String METHOD_NAME = "close()";

        LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);

        Set<CacheKey> keys = entries.keySet();
        DataErrorHandler dataErrorHandler = new DataErrorHandler();

        // Iterating the live key set while removing is allowed for ConcurrentHashMap; each removal
        // gets a fresh listener because no caller listener is available.
        for (CacheKey key : keys) {
            this.remove(key, new ExecutionListener(), dataErrorHandler);
        }

        // Close errors are gathered in one handler and logged once all entries are removed, so one
        // failing entry does not stop the rest.
        if (dataErrorHandler.getErrors() != null) {
            for (DataError error : dataErrorHandler.getErrors()) {
                Exception exception = error.getException();

                // errors from closing the entries are only logged
                LogHelper.error(MY_CLASS, error.getErrorType().name(), exception);
            }
        }

        LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
    }
}
