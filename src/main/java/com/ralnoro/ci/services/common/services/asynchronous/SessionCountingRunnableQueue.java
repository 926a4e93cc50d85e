package com.ralnoro.ci.services.common.services.asynchronous;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RunnableQueue implementation that allows the current thread to increment a
 * session counter and then that count is decremented once the thread has
 * completed.
 * 
 *
 */
public class SessionCountingRunnableQueue implements DelegatingRunnableQueue {
	private final SessionCountHandler sessionCounter;
	private final BlockingQueue<Runnable> queue;
	private final QueueHandler handler;
	private final Object synchronizer;

	/**
	 * Constructor which uses {@link SessionCountHandler sessionCounter} to count sessions per
	 * thread.
	 * 
	 * @param sessionCounter used to track number of open threads using the associated session when
	 *            executing.
	 * @param synchronizer object used to synchronize execution of the runnable.
	 */
	public SessionCountingRunnableQueue(@NonNull SessionCountHandler sessionCounter, @NonNull Object synchronizer)
	{
		this.queue = new LinkedBlockingQueue<Runnable>();
		// The inner QueueHandler below is used, not the top-level class, so the drain loop can
		// reach this queue, synchronizer and counter.
		this.handler = new QueueHandler();
		this.sessionCounter = sessionCounter;
		this.synchronizer = synchronizer;
	}

	@Override
	public boolean execute(Executor potentialExecutor, Runnable r)
	{
		if (null == r) {
			return false;
		}
		synchronized (this.queue) {
			this.queue.add(r);

			// The counter is raised only when a new drain pass is scheduled, not once per task.
			// One increment is paired with exactly one decrement, either on rejection or in the
			// handler's finally.
			if (null != potentialExecutor && this.handler.setRunning()) {
				try {
					incrementCounter();
					potentialExecutor.execute(this.handler);
				}
				catch (RejectedExecutionException e) {
					// Running is reset before the counter so a later execute can schedule again
					// even if the decrement throws.
					try {
						this.handler.rejected();
					}
					finally {
						try {
							decrementCounter();
						}
						catch (Exception e1) {
							// swallow this, the thread isn't queued up
							// non-fatal
						}
					}
				}
			}
		}

		// Returns true even if no executor was given or scheduling was rejected; the task then
		// stays queued until a later execute schedules a drain.
		return true;
	}

	private void incrementCounter()
	{
		if (null != this.sessionCounter) {
			this.sessionCounter.incrementCounter();
		}
	}

	private void decrementCounter()
	{
		if (null != this.sessionCounter) {
			this.sessionCounter.decrementCounter();
		}
	}

	/**
	 * Used to notify the framework that a new session has been started
	 */
	public interface SessionCountHandler {
		/**
		 * increment the count of threads currently queued in a session for this user.
		 */
		void incrementCounter();

		/**
		 * Decrement the session count for this user.
		 */
		void decrementCounter();
	}

	private class QueueHandler implements Runnable {
		final AtomicBoolean running = new AtomicBoolean(false);

		public boolean setRunning()
		{
			return this.running.compareAndSet(false, true);
		}

		public void rejected()
		{
			this.running.set(false);
		}

		private void completed()
		{
			this.running.set(false);
		}

		/**
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run()
		{
			try {
				// poll and process the queue until its empty
				Runnable r = SessionCountingRunnableQueue.this.queue.poll();

				while (r != null) {
					try {
						synchronized (SessionCountingRunnableQueue.this.synchronizer) {
							r.run();
						}
					}
					catch (Throwable t) {
						// eat the exceptions!
					}

					synchronized (SessionCountingRunnableQueue.this.queue) {
						r = SessionCountingRunnableQueue.this.queue.poll();
						if (null == r) {
							// this thread is done, set running to false
							completed();
						}
					}

				}
			}
			finally {
				// Runs once per drain pass, balancing the increment made when the pass was
				// scheduled.
				try {
					decrementCounter();
				}
				catch (Exception ignore) {
					// swallow it so that it doesn't mask root cause.
				}
			}
		}
	}
}
