package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose output may be a view rather than a table.
 */
public interface TransformViewInterface extends TransformInterface
{
  /** The member type (DATA or VIEW) of the target when it is made. */
  public String getMemberTypeTargetDefault();

  /** How many of the targets may be views. */
  public int getNumberOfTargetViewsSupported();

  /** The name of the step's property that holds the view option, or null when the step has none. */
  public String getViewPropertyName();
}
