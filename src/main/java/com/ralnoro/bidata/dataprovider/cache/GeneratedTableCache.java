package com.ralnoro.bidata.dataprovider.cache;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.LogHelper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;

/**
 * Cache of entries holding already-generated tables, so the tables can be reused when the same key appears again.
 * 
 * The class maintains two maps: one indexing the entries via the client ids and the other indexing the entries via the
 * keys. Synchronization is done at the method level so the two maps stay consistent. Entries are reference-counted: each
 * client id associated with an entry adds a reference, and removing a client id removes one. When an entry is no longer
 * referenced, it is closed and removed from the key map.
 */
public class GeneratedTableCache {
    private static final Class MY_CLASS = GeneratedTableCache.class;

    /**
     * Cache entries indexed by client id. Several client ids may refer to the same entry.
     */
    private final Map<String, GeneratedTableCacheEntry> entriesByClientId = new HashMap<String, GeneratedTableCacheEntry>();

    /**
     * Cache entries indexed by their key, so an entry with the same key can be shared with another client id.
     */
    private final Map<GeneratedTableCacheEntry.Key, GeneratedTableCacheEntry> entriesBySecondaryKey = new HashMap<GeneratedTableCacheEntry.Key, GeneratedTableCacheEntry>();

    /**
     * Sentinel instance returned by getSerializer().
     */
    private final Object serializer = new Serializer();

    /**
     * Adds a new entry into the cache with provided unique client reference id.
     * 
     * @param clientId
     *            The unique client ID
     * @param newEntry
     *            The cache entry to be added.
     */
    public synchronized String add(String clientId, final GeneratedTableCacheEntry newEntry,
            DataErrorHandlerInterface dataErrorHandler) {
        // All checks below run before any state changes, so a rejected add leaves both maps and
        // the entry's count untouched.
        GeneratedTableCacheEntry.Key key = newEntry.getKey();
        if (entriesByClientId.containsKey(clientId)) {
            String msg = "Cache already contains client id " + clientId;
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
            return null;
        }
        if (entriesBySecondaryKey.containsKey(key)) {
            String msg = "Cache already contains cache key " + key;
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
            return null;
        }
        // A new entry must start with no references; this add gives it its first, matching the
        // single client id it is stored under.
        if (newEntry.isReferenced()) {
            String msg = "Attempt to add referenced cache entry to a cache";
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
            return null;
        }

        newEntry.addReference(dataErrorHandler);
        entriesByClientId.put(clientId, newEntry);
        entriesBySecondaryKey.put(key, newEntry);
        LogHelper.debug(MY_CLASS, "Created cache entry for id: " + clientId + ".");

        return clientId;
    }

    /**
     * Replace a new entry into the cache with provided unique client reference id.
     * 
     * @param clientId
     *            The unique client ID
     * @param newEntry
     *            The cache entry to be added.
     */
    public synchronized String replace(String clientId, final GeneratedTableCacheEntry newEntry,
            DataErrorHandlerInterface dataErrorHandler) {
        // The key is taken from newEntry, so replacing under a different key that is already
        // mapped would leave the old key's mapping overwritten.
        GeneratedTableCacheEntry.Key key = newEntry.getKey();
        GeneratedTableCacheEntry currentEntry = entriesByClientId.get(clientId);
        if (currentEntry == null) {
            String msg = "Cache does not already contains client id " + clientId;
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
            return null;
        }
        if (!entriesBySecondaryKey.containsKey(key)) {
            String msg = "Cache does not already contains cache key " + key;
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
            return null;
        }

        int currentReferenceCount = newEntry.getReferenceCount() + 1;
        int newReferenceCount = newEntry.getReferenceCount();
        // Gives newEntry one more reference, for this client id, so its count stays equal to the
        // number of client ids that point to it.
        if (currentReferenceCount > newReferenceCount) {
            // Add reference to avoid removing tables
            int numReferences = currentReferenceCount - newReferenceCount;
            for (int i = 0; i < numReferences; i++) {
                newEntry.addReference(dataErrorHandler);
            }
        } else if (currentReferenceCount < newReferenceCount) {
            // Removing reference to potentially remove tables
            int numReferences = newReferenceCount - currentReferenceCount;
            for (int i = 0; i < numReferences; i++) {
                newEntry.removeReference(dataErrorHandler);
            }
        }

        // Drop this client id's reference to the entry it held, closing that entry if unused
        doRemove(clientId, new ExecutionListener(), dataErrorHandler);

        // Add the new reference to substitute the current one
        entriesByClientId.put(clientId, newEntry);
        // Only this client id is re-pointed; other client ids still mapped to the old entry keep
        // referring to it.
        entriesBySecondaryKey.put(key, newEntry);
        LogHelper.debug(MY_CLASS, "Replaced cache entry for id: " + clientId + ".");

        return clientId;
    }

    /**
     * Check if a cache entry exists in the cache based on a key.
     * 
     * @param newEntry
     *            The entry to be checked.
     * @return True if a cache entry can be located with the given key stored in the entry.
     */
    public synchronized boolean cacheEntryExistsByKey(final GeneratedTableCacheEntry newEntry) {
        boolean retval = false;
        GeneratedTableCacheEntry.Key key = newEntry.getKey();
        if (entriesBySecondaryKey.containsKey(key)) {
            retval = true;
        }
        return retval;
    }

    /**
     * @param clientId
     *            The unique client ID
     * @return Returns true if client Id already exists in the cache
     */
    public synchronized boolean clientIdExists(final String clientId) {
        boolean retval = false;
        if (entriesByClientId.containsKey(clientId)) {
            retval = true;
        }
        return retval;
    }

    /**
     * Get cache entry by client id
     * 
     * @param clientId
     *            The unique client ID
     * @return The cache entry indexed by the client id.
     */
    public synchronized GeneratedTableCacheEntry get(final String clientId, ExecutionListener executionListener) {
        GeneratedTableCacheEntry retval = entriesByClientId.get(clientId);
        if (retval != null) {
            executionListener.addAllRecordsToCompleteList(retval.getExecutionListener());
        }

        return retval;
    }

    /**
     * Get cache entry by client Id, returning it only if its key matches the given key.
     * 
     * @param clientId
     *            The clientId.
     * @param key
     *            The key the cached entry must have.
     * @return The cache entry indexed by the client id, or null if there is none or its key differs.
     */
    public synchronized GeneratedTableCacheEntry get(final String clientId, GeneratedTableCacheEntry.Key key,
            ExecutionListener executionListener, QueryProperties queryProperties) {
        GeneratedTableCacheEntry entry = entriesByClientId.get(clientId);
        GeneratedTableCacheEntry retval;
        if (entry == null) {
            retval = null;
        } else {
            GeneratedTableCacheEntry.Key cachedKey = entry.getKey();
            // Returns null when exactly one key is null or the keys differ; only a mismatch
            // triggers validateSequence on the cached entry.
            if ((key == null) && (cachedKey != null) || ((key != null) && !key.equals(cachedKey))) {
                // Key mismatch: return null and let the entry validate the query sequence
                retval = null;
                entry.validateSequence(queryProperties);
            } else {
                retval = entry;
            }
        }
        // Listener records are merged only on a match, so a null listener is used only then.
        if (retval != null) {
            executionListener.addAllRecordsToCompleteList(retval.getExecutionListener());
        }

        return retval;
    }

    /**
     * For an entry that has the same key, associate that with the clientId and return the entry.
     * 
     * @param key
     *            The key of the entry to share.
     * @param clientId
     *            The unique client ID
     * @param executionListener
     *            The execution listener
     * @param dataErrorHandler
     *            The data error handler.
     */
    public synchronized GeneratedTableCacheEntry shareExistingWithSameKey(final GeneratedTableCacheEntry.Key key,
            final String clientId, ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler) {
        GeneratedTableCacheEntry entry = entriesBySecondaryKey.get(key);
        GeneratedTableCacheEntry retval;
        if (entry == null) {
            retval = null;
        } else {
            retval = entry;

            // Each client id mapped to the entry adds exactly one reference, keeping the count
            // equal to the number of ids that point to it.
            entry.addReference(dataErrorHandler);

            // Remove the previous one if it is associated with the clientId
            if (entriesByClientId.containsKey(clientId)) {
                // Drops this client id's previous reference first so its count is decremented and
                // the old entry closed if unused; it runs in the same monitor because the lock is
                // reentrant.
                remove(clientId, executionListener, dataErrorHandler);
            }

            // The reference was added before the removal, so an entry this client id already
            // held is not closed by it.
            entriesByClientId.put(clientId, entry);
            entriesBySecondaryKey.put(key, entry);
            LogHelper.debug(MY_CLASS, "Shared cache entry for id: " + clientId + ".");
        }

        return retval;
    }

    /**
     * Removes all client ids and closes the entries that are no longer referenced
     */
    public synchronized void close() {
        final String METHOD_NAME = "close()";
        LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
        // The ids are copied first because doRemove changes entriesByClientId during the loop.
        Set<String> clientIds = getAllClientIds();
        DataErrorHandler dataErrorHandler = new DataErrorHandler();
        for (String clientId : clientIds) {
            // Each removal gets a fresh listener; errors are gathered and logged below instead of
            // being thrown.
            this.doRemove(clientId, new ExecutionListener(), dataErrorHandler);
        }
        if (dataErrorHandler.getErrors() != null) {
            for (DataError error : dataErrorHandler.getErrors()) {
                Exception exception = error.getException();
                // errors from removing the entries are only logged
                LogHelper.error(MY_CLASS, error.getErrorType().name(), exception);
            }
        }
        LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
    }

    /**
     * Remove a reference to a cacheEntry by name; not via the the clientId
     * 
     * @param name
     *            The name of one of the generated tables.
     * @param executionListener
     *            The execution listener.
     * @param dataErrorHandler
     *            The data error handler.
     */
    public synchronized void removeByName(final String name, ExecutionListener executionListener,
            DataErrorHandlerInterface dataErrorHandler) {
        String clientId = null;
        // Stops at the first client id whose entry has a generated table with this name; only that
        // one reference is dropped, even if others share the entry.
        for (Map.Entry<String, GeneratedTableCacheEntry> entry : entriesByClientId.entrySet()) {
            GeneratedTableCacheEntry cacheEntry = entry.getValue();
            List<DataSourceInterface> generatedTables = cacheEntry.getGeneratedTables();
            for (DataSourceInterface generatedTable : generatedTables) {
                String generatedName = generatedTable.getName();
                // A generated table with a null name raises NullPointerException here.
                if (generatedName.equals(name)) {
                    clientId = entry.getKey();
                    break;
                }
            }
            if (clientId != null) {
                break;
            }
        }
        if (clientId != null) {
            doRemove(clientId, executionListener, dataErrorHandler);
        }
    }

    /**
     * Remove a reference to a cacheEntry
     * 
     * @param clientId
     *            The unique client ID
     * @param executionListener
     *            The execution listener.
     * @param dataErrorHandler
     *            The data error handler.
     */
    public synchronized void remove(final String clientId, ExecutionListener executionListener,
            DataErrorHandlerInterface dataErrorHandler) {
        doRemove(clientId, executionListener, dataErrorHandler);
    }

    /**
     * Not synchronized; the same final sentinel object is always returned.
     */
    public Object getSerializer() {
        return serializer;
    }

    /**
     * Carries no state; only its identity matters.
     */
    private static class Serializer {
        // Intentionally empty; sentinel returned by getSerializer()
    }

    /**
     * Return a set of all of the Ids of the cached entries.
     * 
     * @return A copy of the set of all of the Ids.
     */
    public synchronized Set<String> getAllClientIds() {
        // A copy, so callers may iterate it while entries are removed.
        return new LinkedHashSet<String>(entriesByClientId.keySet());
    }

    /**
     * Callers must hold this cache's lock; both maps are changed without further synchronization.
     */
    private void doRemove(final String clientId, ExecutionListener executionListener,
            DataErrorHandlerInterface dataErrorHandler) {
        GeneratedTableCacheEntry entry = entriesByClientId.get(clientId);
        if (entry != null) {
            // The reference is dropped before the isReferenced check, so the entry closes only
            // when this was its last client id.
            entry.removeReference(dataErrorHandler);
            entriesByClientId.remove(clientId);
            LogHelper.debug(MY_CLASS, "Removed cache entry for id: " + clientId + ".");

            if (!entry.isReferenced()) {
                entry.close(executionListener, dataErrorHandler);
                // The key mapping is removed only once the entry is unreferenced, so other client
                // ids can still share it by key until then.
                entriesBySecondaryKey.remove(entry.getKey());
            }

        }
    }

    /**
     * Clear all of the cache entries
     * 
     * @param executionListener
     *            The execution listener.
     * @param dataErrorHandler
     *            The data error handler.
     */
    public synchronized void removeAll(ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler) {
        // Works on a copy for the same reason as close; errors go to the caller's handler.
        Set<String> clientIds = getAllClientIds();
        for (String clientId : clientIds) {
            doRemove(clientId, executionListener, dataErrorHandler);
        }
    }

    /**
     * Does nothing for this cache.
     */
    public void clearCacheExecutionListeners() {
    }
}
