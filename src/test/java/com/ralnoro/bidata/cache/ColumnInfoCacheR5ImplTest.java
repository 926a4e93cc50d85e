/*
 * Builds a ColumnInfoCacheR5Impl with caching on and an updater pool of one core thread, over a
 * column cache whose getEntries is empty. The test waits for a thread named with the
 * bidata-updater-thread- prefix to appear, then destroys the cache and expects each thread it
 * found to have ended.
 */
package com.ralnoro.bidata.cache;

import static org.junit.Assert.assertFalse;

import com.ralnoro.bidata.model.convert.DefaultMetadataToModelConverter;
import com.ralnoro.bidatacache.CachedColumnInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;

/**
 * The column info cache with caching on: destroying it ends the threads of its updater pool.
 */
public class ColumnInfoCacheR5ImplTest {

    @Test
    public void destroyingTheCacheEndsItsUpdaterPoolThreads() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("disableCaching", "false");
        properties.setProperty("updatingThreadPoolCoreSize", "1");
        ColumnInfoCacheR5Impl cache = new ColumnInfoCacheR5Impl(null, new ColumnsInfoCacheImpl(null) {
            @Override
            public Set<Map.Entry<String, CachedColumnInfo>> getEntries() {
                return Collections.emptySet();
            }
        }, properties, new DefaultMetadataToModelConverter());
        // the updater's first pass runs its cleanup task on a pool thread
        List<Thread> poolThreads = new ArrayList<Thread>();
        // Polls at most 50 times with 100 ms between polls, about five seconds in all, and stops
        // as soon as any matching thread has been found.
        for (int wait = 0; wait < 50 && poolThreads.isEmpty(); wait++) {
            Thread.sleep(100);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("bidata-updater-thread-")) {
                    poolThreads.add(thread);
                }
            }
        }
        assertFalse(poolThreads.isEmpty());

        cache.destroy();
        for (Thread thread : poolThreads) {
            // Each join waits at most five seconds, so a thread that outlives destroy fails the
            // assert instead of hanging the test.
            thread.join(5000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }
}
