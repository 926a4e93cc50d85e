package com.ralnoro.ci.services.common.wrapper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Implements a Lock which tracks its locked state so that unlock can be called repeatedly
 * without causing an IllegalMonitorStateException.
 */
public class StatefulLock implements Lock {
    private final Lock delegate;
    /**
     * Tracks only this wrapper's view; it holds no owning thread, so any thread calling unlock
     * while it is set will call delegate.unlock.
     */
    final AtomicBoolean locked = new AtomicBoolean( false );

    public StatefulLock( Lock lock ) {
        this( lock, false );
    }

    /**
     * Use alreadyLocked = true when the delegate was locked before wrapping, so the first unlock
     * releases it.
     */
    public StatefulLock( Lock lock, boolean alreadyLocked ) {
        this.delegate = lock;
        this.locked.set( alreadyLocked );
    }

    /** See {@link Lock#lock()} */
    @Override
    public void lock() {
        // Does not reenter: a second lock call while set does not raise the delegate's hold count,
        // so one unlock fully releases it.
        if ( false == locked.get() ) {
            delegate.lock();
            locked.set( true );
        }
    }

    /** See {@link Lock#lockInterruptibly()} */
    @Override
    public void lockInterruptibly()
    throws InterruptedException {
        if ( false == locked.get() ) {
            delegate.lockInterruptibly();
            locked.set( true );
        }
    }

    /** See {@link Lock#tryLock()} */
    @Override
    public boolean tryLock() {
        if ( locked.get() == true ) {
            return true;
        }
        // On failure the flag stays false and nothing is held.
        locked.set( delegate.tryLock() );
        return locked.get();
    }

    /** See {@link Lock#tryLock(long, java.util.concurrent.TimeUnit)} */
    @Override
    public boolean tryLock( long time, TimeUnit unit )
    throws InterruptedException {
        if ( locked.get() == true ) {
            return true;
        }
        locked.set( delegate.tryLock( time, unit ) );
        return locked.get();
    }

    /** See {@link Lock#unlock()} */
    @Override
    public void unlock() {
        if ( locked.get() == true ) {
            delegate.unlock();
            locked.set( false );
        }
    }

    /** Not supported; always throws {@link UnsupportedOperationException}. */
    @Override
    public Condition newCondition() {
        throw new UnsupportedOperationException();
    }
}
