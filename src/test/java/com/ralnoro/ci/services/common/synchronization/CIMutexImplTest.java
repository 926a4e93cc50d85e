/*
 * Builds a GemFire cache of this node alone and creates the synchronization service factory on it.
 * A local mutex cache goes to createCISynchronizationService, and two mutexes sharing one release
 * callback come from that service. Releasing each mutex must report only its own name. The cache
 * is closed in finally, so a failed assertion does not leave it open.
 */
package com.ralnoro.ci.services.common.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gemstone.gemfire.cache.Cache;
import com.gemstone.gemfire.cache.CacheFactory;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.CISharedCaches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * Mutexes of a synchronization service on a GemFire cache of this node alone, as the web
 * application's is, with a mutex cache for the release callbacks.
 */
public class CIMutexImplTest {

    @Test
    public void releaseTellsTheCallbackOfThatMutexOnly() {
        Properties props = new Properties();
        // A multicast port of 0 and an empty locator list keep the cache from finding or joining
        // any other member.
        props.setProperty("mcast-port", "0");
        props.setProperty("locators", "");
        Cache cache = new CacheFactory(props).create();
        try {
            // Only the constructor runs here; the instance is not kept, and later calls go through
            // the factory's static method.
            new CISynchronizationServiceFactory(cache, "mutexTestLockService");
            CISharedCache mutexCache = CISharedCaches.ciSubCache("mutexTest", cache, null, CISharedCaches.Scope.LOCAL, null);
            CISynchronizationService service = CISynchronizationServiceFactory.createCISynchronizationService("test", "test", mutexCache, null);
            final List<String> released = new ArrayList<String>();
            CIMutexReleaseCallback callback = new CIMutexReleaseCallback() {
                public void afterCIMutexReleased(String mutexName) {
                    released.add(mutexName);
                }
            };
            CIMutex first = service.createCIMutex("first", callback);
            CIMutex second = service.createCIMutex("second", callback);
            assertTrue(first.tryAcquire());
            assertTrue(second.tryAcquire());
            first.release();
            // The check comes between the two releases, so it shows the callback is not called for
            // the mutex that is still held.
            assertEquals(Arrays.asList("first"), released);
            second.release();
            assertEquals(Arrays.asList("first", "second"), released);
        } finally {
            cache.close();
        }
    }
}
