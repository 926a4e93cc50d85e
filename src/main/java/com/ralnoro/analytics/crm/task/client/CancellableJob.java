package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.error.client.ErrorCode;

/**
 * Cancel receives the error code to record as the cause.
 */
public interface CancellableJob {
  // Mark the job as cancelled or aborted
  public void cancel(ErrorCode applicationErrorCode);
}
