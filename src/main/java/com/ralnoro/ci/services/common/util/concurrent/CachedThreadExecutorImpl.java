/*
 * Runs each submitted task on a thread pool, wrapped in ClearedThreadLocalRunnable so per-thread
 * context is cleared around the task. Spring calls afterPropertiesSet, which builds the pool, and
 * destroy, which shuts it down. The pool is null until initialize runs, so execute must not be
 * called before then.
 */
package com.ralnoro.ci.services.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class CachedThreadExecutorImpl implements Executor, InitializingBean, DisposableBean {

    private static final AtomicLong cachedPoolNumber = new AtomicLong( 0 );

    /**
     * Each instance gets its own number from the shared counter, so the second instance built
     * defaults to "2-CTEI-".
     */
    private String threadNamePrefix = cachedPoolNumber.incrementAndGet() + "-CTEI-";

    private ExecutorService containedExecutor;

    @Override
    public void execute( Runnable command ) {
        containedExecutor.execute( new ClearedThreadLocalRunnable( command ) );
    }

    @Override
    public void afterPropertiesSet()
    throws Exception {
        initialize();
    }

    @Override
    public void destroy()
    throws Exception {
        if ( containedExecutor != null ) {
            // shutdown lets tasks already accepted finish but does not wait for them.
            containedExecutor.shutdown();
        }
    }

    public void setThreadNamePrefix( String prefix ) {
        // The factory reads this field on each new thread, so a new prefix names only threads
        // started afterwards.
        this.threadNamePrefix = prefix;
    }

    public void initialize()
    throws Exception {
        // cached-style pool: 10 core threads, unbounded max, idle threads expire after 60 seconds
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(
                                                            10, Integer.MAX_VALUE,
                                                            60L, TimeUnit.SECONDS,
                                                            new SynchronousQueue<Runnable>() );
        // The SynchronousQueue holds no tasks, so each task goes to an idle thread or to a new
        // thread. The first 10 threads never expire, and the rest expire after 60 idle seconds.
        tpe.setThreadFactory( new ManagedThreadFactory() );
        this.containedExecutor = tpe;
    }

    private class ManagedThreadFactory implements ThreadFactory {

        private final AtomicLong count = new AtomicLong( 0 );

        @Override
        public Thread newThread( Runnable r ) {
            // Names run in creation order, such as "1-CTEI-1" and then "1-CTEI-2".
            Thread t = new Thread( r, CachedThreadExecutorImpl.this.threadNamePrefix + count.incrementAndGet());
            return t;
        }

    }

}
