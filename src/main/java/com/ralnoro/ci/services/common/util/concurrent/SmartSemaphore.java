package com.ralnoro.ci.services.common.util.concurrent;

import java.util.concurrent.Semaphore;

/**
 * A smart semaphore retains the permit count of a semaphore
 * and behaves like a binary semaphore. If a <code>acquire()</code>
 * is called, the permit is acquired if not already held. 
 * If <code>release()</code> is called, the permit
 * is released only if previously acquired.
 *
 */
public class SmartSemaphore {
    private final Semaphore delegate;
    private volatile boolean acquired = false;

    /**
     * The acquired flag belongs to this wrapper, so two wrappers on one Semaphore can each hold a
     * permit.
     */
    public SmartSemaphore( Semaphore delegate ) {
        this.delegate = delegate;
    }

    /**
     * Check and acquire are not atomic; two threads calling together on one instance can both take
     * a permit.
     */
    public void acquire() throws InterruptedException {
        if ( false == this.acquired ) {
            this.delegate.acquire();
            this.acquired = true;
        }
    }

    public void release() {
        // The flag is cleared before release so a repeat call does not give back a second permit.
        if ( true == this.acquired ) {
            this.acquired = false;
            this.delegate.release();
        }
    }
}
