/*
 * Checks MultiMapCacheReadFilteredSemphored's signalling of waiters. An empty get by a named
 * reader registers its semaphore, and the next put on that key releases one permit, even after two
 * empty reads. Once the reader has read the value, a later put releases nothing.
 */
package com.ralnoro.ci.services.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A reader's semaphore as MessageProxyImpl's waiters use it: registered by an empty read, released by a put.
 */
public class MultiMapCacheReadFilteredSemphoredTest {

    @Test
    public void aWaiterOfSeveralEmptyReadsIsReleasedOnceByAPutAndNotByLaterPuts() {
        MultiMapCacheReadFilteredSemphored<String, String, String> cache =
                new MultiMapCacheReadFilteredSemphored<String, String, String>(1, TimeUnit.MINUTES, 1, TimeUnit.MINUTES);
        Semaphore semaphore = new Semaphore(0);
        assertTrue(cache.get("key", "reader", semaphore).isEmpty());
        assertTrue(cache.get("key", "reader", semaphore).isEmpty());
        cache.put("key", "first");
        // drainPermits both returns the count and sets it to zero, so the check of 0 at the end
        // sees only what the second put released.
        assertEquals(1, semaphore.drainPermits());
        assertEquals(Arrays.asList("first"), cache.get("key", "reader", semaphore));
        cache.put("key", "second");
        assertEquals(0, semaphore.availablePermits());
    }
}
