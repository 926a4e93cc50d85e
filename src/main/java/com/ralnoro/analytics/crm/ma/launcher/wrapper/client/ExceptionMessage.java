/*
 * Carries an ApplicationException, which the receiver gets back as a throw from getMessage instead
 * of a string; the log level stays null from the base class.
 */
package com.ralnoro.analytics.crm.ma.launcher.wrapper.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

public class ExceptionMessage extends LaunchMessageBase
{
  private static final long         serialVersionUID = 1L;

  final private ApplicationException exception;

  public ExceptionMessage( ApplicationException ae)
  {
    exception = ae;
  }

  @Override
  public String getMessage() throws ApplicationException
  {
    throw exception;
  }

}
