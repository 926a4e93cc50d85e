/*
 * Reports the end of a launched command as a message carrying the command's return code and text,
 * always logged at INFO level.
 */
package com.ralnoro.analytics.crm.ma.launcher.wrapper.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.launcher.client.LaunchComplete;

import org.apache.log4j.Level;

public class CommandComplete
    extends LaunchMessageBase
    implements LaunchComplete
{
  private static final long serialVersionUID = 1L;

  final private int    returnCode;
  final private String message;

  public CommandComplete(int returnCode, String message)
  {
    this.returnCode = returnCode;
    this.message = message;
  }

  @Override
  public int getReturnCode()
  {
    return returnCode;
  }

  @Override
  public String getMessage() throws ApplicationException
  {
    return message;
  }

  @Override
  public Level getLogLevel()
  {
    // The level does not depend on returnCode, so a command ending with code 8 is still logged at
    // INFO.
    return Level.INFO;
  }

}
