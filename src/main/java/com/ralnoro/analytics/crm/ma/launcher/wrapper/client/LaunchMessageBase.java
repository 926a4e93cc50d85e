/*
 * Gives each launch message its creation time in milliseconds and null defaults for text and log
 * level, which subclasses override.
 */
package com.ralnoro.analytics.crm.ma.launcher.wrapper.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchMessage;

import org.apache.log4j.Level;

public class LaunchMessageBase implements LaunchMessage
{
  private static final long serialVersionUID = 1L;

  final private long timestamp;

  public LaunchMessageBase()
  {
    // Stamped once in the constructor, so every subclass instance records when it was built, not
    // when it is read.
    timestamp = System.currentTimeMillis();
  }

  @Override
  public String getMessage() throws ApplicationException
  {
    return null;
  }

  @Override
  public Level getLogLevel()
  {
    return null;
  }

  @Override
  public long timestamp()
  {
    return timestamp;
  }

}
