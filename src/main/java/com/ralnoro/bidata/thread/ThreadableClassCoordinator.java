/*
 * Runs ThreadableClass tasks on one ExecutorService, a cached pool unless a pool is supplied.
 * Tasks go straight to the pool through execute or submit, or are registered with addThreadClass,
 * which makes their own start() throw, and are then run together by waiting. waiting(true, n)
 * submits every registered task and shuts the pool down, so it accepts no more work;
 * waiting(false, n) runs them with invokeAll and empties the list, leaving the pool usable.
 */
package com.ralnoro.bidata.thread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadableClassCoordinator {
	
	private static final long DEFAULT_TERMINATION_LIMIT_SECONDS = 120;
	private static final long FINAL_TERMINATION_LIMIT_SECONDS = 30;
	
	private ExecutorService es;
	
	public void execute(ThreadableClass clazz) {
		es.execute(clazz);
	}
	
	public Future<?> submit(ThreadableClass clazz) {
		return es.submit(clazz);
	}
	
	private Collection<ThreadableClass> clazzList = new ArrayList<ThreadableClass>();
	
	public ThreadableClassCoordinator() {
		es = Executors.newCachedThreadPool();		
	}
	
	public ThreadableClassCoordinator(ThreadPoolExecutor threadPoolExecutor) {
		es = threadPoolExecutor;
	}
	
	public String getThreadsInfo() {
		ThreadPoolExecutor tpe = (ThreadPoolExecutor) es;
		BlockingQueue<?> q = tpe.getQueue();
		return "POOL=" + tpe.getPoolSize() + " [" + tpe.getCorePoolSize() + "~" + tpe.getMaximumPoolSize() + "]  ACTIVE=" + tpe.getActiveCount() + "  QUEUE=" + q.size() 
		    + " [" + (q.size() + q.remainingCapacity()) + "]  TASKS=" + tpe.getTaskCount();
	}
		
	public void addThreadClass(ThreadableClass clazz) {
		clazzList.add(clazz);
		clazz.setCoordinator(this);
	}
	public void shutdown() {
		es.shutdown();
	}
	public void shutdownNow() {
		es.shutdownNow();
	}
	public void waiting(boolean shutdown, long waitSeconds) {
		
		if (shutdown) {
			for (ThreadableClass clazz : clazzList) {
				es.submit(clazz);
			}
			es.shutdown();
		}

		try {
			if (shutdown) {
				// If tasks are still running after waitSeconds, shutdownNow interrupts them, which
				// ThreadableClass.run records as cancelled, and then waits up to 30 more seconds.
				if (!es.awaitTermination(waitSeconds, TimeUnit.SECONDS)) {
					es.shutdownNow();
					es.awaitTermination(FINAL_TERMINATION_LIMIT_SECONDS, TimeUnit.SECONDS);
				}
			} else {
				Collection<Callable<Object>> callableClazzList = new ArrayList<Callable<Object>>();
				for (ThreadableClass clazz : clazzList) {
					Callable<Object> cv = Executors.callable(clazz);
					callableClazzList.add(cv);
				}
				clazzList.clear();
				// Blocks until every task ends or waitSeconds pass; unfinished tasks are then
				// cancelled.
				es.invokeAll(callableClazzList, waitSeconds, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void waiting() {
		waiting(false, DEFAULT_TERMINATION_LIMIT_SECONDS);
	}

	public void waiting(long waitSeconds) {
		waiting(false, waitSeconds);
	}

}
