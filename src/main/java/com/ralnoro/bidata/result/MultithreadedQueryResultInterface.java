package com.ralnoro.bidata.result;

import java.util.concurrent.Callable;

/**
 * A query runner that can run on a thread of its own: call() runs the query and returns the runner,
 * which then holds the result.
 */
public interface MultithreadedQueryResultInterface extends Callable<MultithreadedQueryResultInterface> {

	/**
	 * Returning the runner itself lets an executor's Future give back the runner, and the result
	 * is read from it.
	 */
	@Override
	public MultithreadedQueryResultInterface call() throws Exception;

	/**
	 * Keeps a failure of the thread that ran call(), for the runner to report as its error.
	 */
	public void recordException(RuntimeException runtimeException);
}
