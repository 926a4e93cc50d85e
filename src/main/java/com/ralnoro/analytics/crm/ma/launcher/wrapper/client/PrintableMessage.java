/*
 * Wraps a line of text with the log level the sender chose for it, returning both exactly as
 * passed to the constructor.
 */
package com.ralnoro.analytics.crm.ma.launcher.wrapper.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import org.apache.log4j.Level;

public class PrintableMessage
    extends LaunchMessageBase
{
  private static final long serialVersionUID = 1L;

  final private String message;
  final private Level  level;

  /**
   * A null level here gives the same result as the base class default.
   */
  public PrintableMessage(Level level, String message)
  {
    this.message = message;
    this.level = level;
  }

  @Override
  public String getMessage() throws ApplicationException
  {
    return message;
  }

  @Override
  public Level getLogLevel()
  {
    return level;
  }

}
