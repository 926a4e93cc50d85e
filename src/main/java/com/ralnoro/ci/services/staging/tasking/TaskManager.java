package com.ralnoro.ci.services.staging.tasking;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the treatment staging tasks of this JVM on a shared pool of daemon threads. The pool grows
 * as needed, so a task may wait for the subtasks it submits.
 */
public class TaskManager {

	private static final TaskManager instance = new TaskManager();

	private final ExecutorService executor;

	private TaskManager() {
		final AtomicInteger count = new AtomicInteger();
		// A cached pool has no thread limit, so a task that waits on its own subtasks never
		// starves the pool. Idle threads are reused.
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "TreatmentTask-" + count.incrementAndGet());
				// Daemon threads do not keep the JVM alive, so tasks still running end when the
				// JVM exits.
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static TaskManager getTaskManager() {
		return instance;
	}

	/**
	 * @return the future result of the task
	 */
	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}
}
