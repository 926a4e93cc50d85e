package com.ralnoro.ci.services.common.services.asynchronous;

import java.util.concurrent.Executor;

/**
 * API for handling queueing of runnables to be executed
 * through an {@link Executor Executor} implementation
 * 
 *
 */
public interface DelegatingRunnableQueue {
	/**
	 * Runs the given runnable using the given Executor
	 * 
	 * @param potentialExecutor the executor to handle the runnable execution
	 * @param r the runnable which should be run
	 */
	boolean execute(Executor potentialExecutor, Runnable r);
}
