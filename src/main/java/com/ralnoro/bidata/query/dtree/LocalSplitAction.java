package com.ralnoro.bidata.query.dtree;

/**
 * Contains definition for a Local Split Action.
 */
public class LocalSplitAction extends SplitAction {

  /**
   * Default constructor
   */
  public LocalSplitAction () {
  }

  /**
   * Constructor that copies values from another object.
   * 
   * @param localSplitAction
   *          the object to copy values from
   */
  protected LocalSplitAction (LocalSplitAction localSplitAction) {
    // A local split has no fields of its own; all state is copied by the SplitAction copy
    // constructor.
    super (localSplitAction);
  }

  /**
   * Copy method
   * 
   * @return a copy of this {@link LocalSplitAction} instance
   */
  @Override
  public LocalSplitAction copy () {
    return new LocalSplitAction (this);
  }

  @Override
  public String toString () {
    StringBuilder builder = new StringBuilder ();
    // The label reads TrainAction, so log lines from this class do not show its own name.
    builder.append ("TrainAction [indepVars=");
    builder.append (indepVars);
    builder.append (", nodeId=");
    builder.append (nodeId);
    builder.append (", maxLevels=");
    builder.append (maxLevels);
    builder.append (", nodePath=");
    builder.append (nodePath);
    builder.append (", updateBin=");
    builder.append (updateBin);
    builder.append ("]");
    return builder.toString ();
   }

  @Override
  public boolean requiresStatisticsLicenseToRun () {
    return false;
  }
}
