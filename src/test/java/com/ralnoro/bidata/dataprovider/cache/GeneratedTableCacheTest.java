/*
 * Checks that sharing a cached entry with the client id that already holds it leaves the entry's
 * tables open, and that removing that client then releases them once. An anonymous entry counts
 * close calls in a one-element array and returns itself from copy, so the assertions can check
 * identity.
 */
package com.ralnoro.bidata.dataprovider.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The generated table cache's reference counting: an entry's tables are released once no client id holds it.
 */
public class GeneratedTableCacheTest {

    @Test
    public void sharingAnEntryWithTheClientIdThatHoldsItKeepsItsTables() {
        // An array, so that the anonymous subclass can increment it.
        final int[] closed = { 0 };
        GeneratedTableCacheEntry.Key key = new GeneratedTableCacheEntry.Key("sum of amount by region", 1);
        GeneratedTableCacheEntry entry = new GeneratedTableCacheEntry(key, new ArrayList<DataSourceInterface>(),
            new ExecutionListener(), new ArrayList<DataIdentifierInterface>()) {
            @Override
            public GeneratedTableCacheEntry copy() {
                // Returning itself means that whichever object the cache hands back, original or
                // copy, assertSame can match it.
                return this;
            }

            @Override
            public void close(ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler) {
                closed[0]++;
            }
        };
        GeneratedTableCache cache = new GeneratedTableCache();
        DataErrorHandler errors = new DataErrorHandler();
        cache.add("client", entry, errors);

        // Sharing with the same client id returns the entry and closes nothing.
        assertSame(entry, cache.shareExistingWithSameKey(key, "client", new ExecutionListener(), errors));
        assertEquals(0, closed[0]);
        cache.remove("client", new ExecutionListener(), errors);
        // A single removal of the client closes the entry exactly once, so sharing added no second
        // hold.
        assertEquals(1, closed[0]);
    }
}
