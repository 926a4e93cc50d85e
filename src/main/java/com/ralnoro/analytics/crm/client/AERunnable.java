package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

/**
 * A unit of work that may throw an ApplicationException.
 */
public interface AERunnable
{
  /**
   * Unlike Runnable.run, this may throw the checked ApplicationException.
   */
  public abstract void run() throws ApplicationException;
}
