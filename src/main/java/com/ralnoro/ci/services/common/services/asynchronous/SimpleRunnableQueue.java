/*
 * Runs queued runnables one at a time on a single QueueHandler that is handed to a caller-supplied
 * Executor, and each runnable runs under the shared synchronizer.
 */
package com.ralnoro.ci.services.common.services.asynchronous;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;

/**
 *
 * Simple runnable queue based on {@link QueueHandler}
 */
public class SimpleRunnableQueue implements DelegatingRunnableQueue
{
	private final BlockingQueue<Runnable> queue;
	private final QueueHandler handler;

	/**
	 * Simple queue handler
	 * 
	 * @param synchronizer object used to synchronize execution of the runnable.
	 */
	public SimpleRunnableQueue(@NonNull Object synchronizer)
	{
		this.queue = new LinkedBlockingQueue<Runnable>();
		this.handler = new QueueHandler(this.queue, synchronizer);
	}

	@Override
	public boolean execute(Executor potentialExecutor, Runnable r)
	{
		if (null == r) {
			return false;
		}
		// The handler's last poll and its flag reset take this same lock, so a task added while
		// the handler runs is picked up by that run.
		synchronized (this.queue) {
			this.queue.add(r);

			if (null != potentialExecutor && this.handler.setRunning()) {
				try {
					potentialExecutor.execute(this.handler);
				}
				catch (RejectedExecutionException e) {
					// Resets the running flag so a later call can start the handler again; the
					// rejected task stays in the queue.
					this.handler.rejected();
				}
			}
		}

		return true;
	}
}
