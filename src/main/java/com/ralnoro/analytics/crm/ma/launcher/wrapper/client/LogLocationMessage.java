/*
 * Tells the receiver to open or close a log destination, named by filename and marked as a file or
 * a path, with a flag for appending; text and log level stay null.
 */
package com.ralnoro.analytics.crm.ma.launcher.wrapper.client;

import edu.umd.cs.findbugs.annotations.NonNull;

public class LogLocationMessage extends LaunchMessageBase
{
  private static final long serialVersionUID = 1L;

  public static enum Action
  {
    OPEN, CLOSE
  };

  public static enum Type
  {
    FILE, PATH
  };

  final private Action  action;
  final private String  filename;
  final private Type    type;
  final private boolean append;

  /**
   * NonNull is only an analysis annotation, so a null action or type is not rejected at run time;
   * filename carries no such mark.
   */
  public LogLocationMessage(@NonNull Action action, @NonNull Type type, String filename, boolean append)
  {
    this.action   = action;
    this.filename = filename;
    this.type     = type;
    this.append   = append;
  }

  public Action getAction()
  {
    return action;
  }

  public String getFilename()
  {
    return filename;
  }

  public Type getType()
  {
    return type;
  }

  public boolean getAppend()
  {
    return append;
  }

}
