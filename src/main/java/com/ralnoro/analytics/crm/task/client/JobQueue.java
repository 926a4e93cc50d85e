package com.ralnoro.analytics.crm.task.client;

import java.util.concurrent.BlockingQueue;

/**
 * A queue for ordered tasks.
 */
public interface JobQueue extends BlockingQueue<Runnable>{

  /**
   * Appends a text dump of the queue state, indented from startLevel in steps of incLevel.
   */
  void dumpDisposition(StringBuilder builder, int startLevel, int incLevel);
}
