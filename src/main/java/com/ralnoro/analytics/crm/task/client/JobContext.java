package com.ralnoro.analytics.crm.task.client;

/**
 * a context used to order jobs.
 */
public interface JobContext {

  /**
   * compares two jobs for ordering
   *
   * @param preWait
   * @param postWait
   */
  int compare(JobUnit preWait, JobUnit postWait);
}
