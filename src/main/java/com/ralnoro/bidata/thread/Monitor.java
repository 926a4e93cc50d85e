package com.ralnoro.bidata.thread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Monitor class is used to synchronize a ThreadableClass and the
 * classes that wish to 'hook' into the running ThreadableClass.
 * See ThreadableClass.addMonitorClass() and 
 * ThreadableClass.notifyMonitorClasses() for usage details.
 * 
 */
public class Monitor {
	private CountDownLatch latch = null;
	
	/**
	 * Used whenever no explicit wait was given (-1).
	 */
	private static final long DEFAULT_LATCH_WAIT = 180000; // 3 minutes;
	private long wait = -1L; 
	
	public Monitor() {
		latch = new CountDownLatch(1);
	}
	public Monitor(long wait) {
		this.wait = wait;
		latch = new CountDownLatch(1);
	}
	
	/**
	 * Waits until finish() is called or the wait time (in milliseconds)
	 * has elapsed.
	 */
    public void monitor() {
    	try {
    		// Returns silently on timeout or interrupt, so callers cannot tell whether finish()
    		// was called; the interrupt flag is not restored.
    		latch.await(wait==-1?DEFAULT_LATCH_WAIT:wait, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// do nothing
		}
    }
    
    /**
     * The ThreadableClass.notifyMonitorClasses() method calls this when the 
     * declaring class has completed all of its monitoring.
     * Do not invoke this method yourself.
     */
    public void finish() {
    	// A single count, so later calls have no further effect.
    	latch.countDown();
    }
    
}
