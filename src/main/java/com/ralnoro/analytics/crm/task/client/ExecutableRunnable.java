package com.ralnoro.analytics.crm.task.client;

/**
 * add an execute method to runnables that aren't submitted to a runner thread immediately
 * but rather executed by another thread
 *
 */
public interface ExecutableRunnable extends Runnable {
  /**
   * Runs the work on the calling thread instead of through a runner thread.
   */
  void execute();
}
