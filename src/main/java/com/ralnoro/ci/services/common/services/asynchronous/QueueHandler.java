package com.ralnoro.ci.services.common.services.asynchronous;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class wraps a {@link Runnable Runnable} to take items from an existing queue and run them. It's
 * particularly designed for use with a {@link java.util.concurrent.Executor Executor} so that
 * runnables can be synchronized within some sort of execution queue.
 * 
 * 
 */
public class QueueHandler implements Runnable
{
	/**
	 * Holds true from a successful setRunning until the drain loop finds the queue empty, so at
	 * most one drain pass is scheduled at a time.
	 */
	final AtomicBoolean running = new AtomicBoolean(false);

	private final BlockingQueue<Runnable> queue;

	private final Object synchronizer;

	/**
	 * Constructs a new QueueHandler
	 * 
	 * @param queue the queue to handle
	 * @param synchronizer synchronization will occur against this Object.
	 */
	public QueueHandler(BlockingQueue<Runnable> queue, Object synchronizer)
	{
		this.queue = queue;
		this.synchronizer = synchronizer;
	}

	/**
	 * Sets the handler to running so that additional calls to this method fail until the queue
	 * has been drained.
	 * 
	 * @return true if status was successfully changed to running, false if it was already running.
	 */
	public boolean setRunning()
	{
		return this.running.compareAndSet(false, true);
	}

	/**
	 * Used to notify of a rejected handler after a running ticket is retrieved via
	 * {@link #setRunning()}
	 */
	public void rejected()
	{
		this.running.set(false);
	}

	private void completed()
	{
		this.running.set(false);
	}

	/**
	 * Polls the queue and runs any tasks currently in the queue. This method is synchronized using
	 * the {@link #queue queue}
	 */
	@Override
	public void run()
	{
		// poll and process the queue until its empty
		Runnable r = this.queue.poll();

		while (r != null) {
			try {
				// Every task runs while holding the synchronizer, so tasks from queues sharing
				// that object never overlap.
				synchronized (this.synchronizer) {
					r.run();
				}
			}
			catch (Throwable t) {
				// eat the exceptions!
			}

			// The final poll and clearing of running happen under the queue lock, the same lock a
			// submitter holds while adding and calling setRunning. A task added in between is
			// therefore either polled here or starts a new drain pass, and is never stranded.
			synchronized (this.queue) {
				r = this.queue.poll();
				if (null == r) {
					// this thread is done, set running to false
					completed();
				}
			}

		}
	}
}
