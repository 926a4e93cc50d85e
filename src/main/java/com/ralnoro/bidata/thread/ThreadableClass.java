package com.ralnoro.bidata.thread;

import static com.ralnoro.bidata.thread.ThreadableClassStatus.ALL_FLAGS;

import com.ralnoro.bidata.thread.ThreadableClassStatus.Flag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * This abstract class 'standardizes' all classes run directly or by
 * ThreadableClassCoordinator. Extending classes implement _run(); run()
 * tracks the running, done, error and cancelled status around it.
 * Please see ThreadableClassWithResult for tasks that produce a result.
 */
public abstract class ThreadableClass implements Runnable {
	
	private final EnumSet<Flag> status = EnumSet.noneOf(Flag.class);
	
	private Exception error = null;
	private ThreadableClassCoordinator coordinator = null;
	private Thread thread = null;
	private volatile Thread worker = null;

	private List<MonitorClass> monitorClasses = Collections.synchronizedList(new ArrayList<MonitorClass>());
	protected Monitor monitor;
	
	/**
	 * Registers a class that waits on this instance. The first registration
	 * creates the Monitor (a null class is then replaced by a
	 * BasicMonitorClass); later registrations share the same Monitor.
	 */
    public Monitor addMonitorClass(MonitorClass c) {
    	// Checked and registered under the lock so only one caller creates the
    	// Monitor.
    	synchronized(monitorClasses) {
			if (monitorClasses.size() == 0) {
				monitor = new Monitor();
				// A placeholder is stored for null so the list is non-empty and later callers
				// reuse this Monitor.
				monitorClasses.add(c!=null?c:new BasicMonitorClass());
				return monitor;
			}
	    	// Later null registrations are not recorded but still receive the shared Monitor.
	    	if (c!=null) {
				monitorClasses.add(c);
			}
			return monitor;
		}
    }
	/**
	 * The wait limit only takes effect if this is the first registration; otherwise the existing
	 * Monitor's wait is kept.
	 */
	public Monitor addMonitorClass(MonitorClass c, long maxWaitTimeMillis) {
    	synchronized(monitorClasses) {
			if (monitorClasses.size() == 0) {
				monitor = new Monitor(maxWaitTimeMillis);
				monitorClasses.add(c!=null?c:new BasicMonitorClass());
				return monitor;
			}
	    	if (c!=null) {
				monitorClasses.add(c);
			}
			return monitor;
		}
    }

	/**
	 * This method is called by the monitored instance
	 * to 'allow' the registered class instances to resume.
	 */
    protected void notifyMonitorClasses() {
    	if (monitor!=null) {
    		// Releases all waiters before clearing, so the next registration starts a fresh
    		// Monitor.
    		monitor.finish();
    	}
    	synchronized(monitorClasses) {
    		monitor = null;
    		monitorClasses.clear();
    	}
    }
	
	
	public void run() {
		worker = Thread.currentThread();
		try {
			try {
				synchronized(status) { status.add(Flag.IS_RUNNING); }
				_run();
				synchronized(status) {
					status.remove(Flag.IS_RUNNING);
					status.add(Flag.DONE);
				}
			} catch(java.lang.InterruptedException e) {
				// Rethrown to the outer handler so interruption is recorded as cancelled, not as
				// an error.
				throw e;
			} catch(Exception e) {
				// encountered, but still handled - error
				// Exceptions are stored, not propagated; check isError and getError after isDone.
				error = e;
				synchronized(status) {
					status.remove(Flag.IS_RUNNING);
					status.add(Flag.DONE);
					status.add(Flag.IS_ERROR);
				}
			}
		} catch(java.lang.InterruptedException e) {
			// encountered, but still handled - cancelled
			synchronized(status) {
				status.remove(Flag.IS_RUNNING);
				status.add(Flag.DONE);
				status.add(Flag.IS_CANCELLED);
			}
		} finally {
			worker = null;
		}
	}
	
	/*
	 * This is called by run to enable detection of 
	 * active thread exceptions and processes error tracking
	 * Use this versus run()
	 */
	public abstract void _run() throws Exception;

	public boolean isRunning() {
		synchronized(status) { return status.contains(Flag.IS_RUNNING); }
	}
	public boolean isDone() {
		synchronized(status) { return status.contains(Flag.DONE); }
	}
	public boolean isCancelled() {
		synchronized(status) { return status.contains(Flag.IS_CANCELLED); }
	}
	public boolean isError() {
		synchronized(status) { return status.contains(Flag.IS_ERROR); }
	}

	public Exception getError() {
		return error;
	}

	public void start() {
		if (coordinator != null) {
			// a class associated with a coordinator
			// is executed by that coordinator
			throw new RuntimeException("Threadable class cannot be started directly.");
		}
		if (isRunning()) {
			throw new RuntimeException("Multiple threadable class cannot be started using the same instance.");
		}
		if (thread == null) {
			thread = new Thread(this, this.getClass().getName() + "-" + String.valueOf(this.hashCode()));
		}
		// Flags from an earlier run are cleared before the thread starts, but the same Thread
		// object cannot be started twice.
		synchronized(status) { status.removeAll(ALL_FLAGS); }
		thread.start();
	}
	
	public void start(ThreadableClassCoordinator coord) {
		coord.execute(this);
	}
	
	public boolean cancel() {
		if (thread != null) {
			thread.interrupt();
			return true;			
		} else if (coordinator != null) {
			// Interrupts the worker currently running this task, if any.
			Thread w = worker;
			if (w != null) {
				w.interrupt();
				return true;
			}
		}
		return false;
	}

	public void waiting() {
		// returns only once the class is done
		while (true) 
		{
			if (this.isDone()) { return; }
			try {
				Thread.sleep(500);
			} catch (java.lang.InterruptedException e) {
				// eat it ... do nothing
			}
		}
	}
	/**
	 * Polls every 500 ms; interrupts are ignored, and the wait is rounded up to whole polls.
	 */
	public void waiting(long waitSeconds) {
		long waitMilliseconds = waitSeconds * 1000L;
		for (long total = 0; total < waitMilliseconds; total += 500)
		{
			if (this.isDone()) { return; }
			try {
					Thread.sleep(500);
			} catch (java.lang.InterruptedException e) {
				// eat it ... do nothing
			}
		}
		return;
	} 

	public EnumSet<Flag> getStatus() {
		// The live set, not a copy; changes by the caller affect this instance.
		return status;
	}

	protected void setCoordinator(ThreadableClassCoordinator coordinator) {
		if (this.isRunning()) {
			throw new RuntimeException("Cannot add running Threadable class to a coordinator.");
		}
		this.coordinator = coordinator;
		synchronized(status) { status.removeAll(ALL_FLAGS); }
	}
	
	protected void shutdownAllPeerThreads() {
		coordinator.shutdownNow();
	}
}
