package com.ralnoro.ci.services.common.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * An Executor whose worker count can be changed after construction; the underlying pool is exposed
 * for inspection.
 */
public interface ManagedThreadPoolExecutor extends Executor
{
	/**
	 * Update the number of threads in the pool.
	 */
	public void updateThreadPoolSize(int ps);

	/**
	 * Return the underlying thread pool executor.
	 */
	public ThreadPoolExecutor getThreadPoolExecutor();
}
