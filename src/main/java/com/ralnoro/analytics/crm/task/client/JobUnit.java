package com.ralnoro.analytics.crm.task.client;

/**
 * Runnable unit of scheduled work, with dependency counts that can be used for ordering.
 */
public interface JobUnit extends Runnable{

  String getName();

  String getLoggingName();

  /**
   * When true, the unit is meant to run without waiting in the queue.
   */
  boolean isExecuteImmediately();

  long getNumDirectDependents();

  long getTotalNumDependents();

  /**
   * Get job Type
   */
  JobType getType();

  /**
   * do setup for something like common thread and error information for a group of unit executions
   *
   */
  void setupExecutionContext();

  /**
   * implement any teardown that is needed after the unit executions.
   */
  void teardownExecutionContext();
}
