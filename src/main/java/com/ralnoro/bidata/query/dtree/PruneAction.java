package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;

/**
 * Contains definition for a Prune Action job.
 */
public class PruneAction  extends ReadRomArgumentsRomArgumentGroup {
  /**
   * Selected node ID
   */
  @RomInfo(purpose = "nodeId", required = true)
  private int nodeId;

  /**
   * nodePath used for encoding structure of tree
   */
  @RomInfo(purpose = "nodePath", romType = RomInfo.RomType.String, required = true)
  private String nodePath = null;

  /**
   * Default Constructor
   */
  public PruneAction () {
  }

  /**
   * Constructor that copies values from another object.
   * 
   * @param pruneAction
   *          the object to copy values from
   */
  protected PruneAction (PruneAction pruneAction) {
    // Both fields are immutable, an int and a String, so copying them after the super state gives
    // a fully independent copy.
    super (pruneAction);
    this.nodeId = pruneAction.nodeId;
    this.nodePath = pruneAction.nodePath;
  }

  /**
   * Copy method
   * 
   * @return a copy of this {@link PruneAction} instance
   */
  @Override
  public PruneAction copy () {
    return new PruneAction (this);
  }

  /**
   * Gets the nodeId of the selected node
   * 
   * @return id of desired selected node
   */
  public int getNodeId () {
    return this.nodeId;
  }

  /**
   * Sets the nodeId of the desired selected node
   * 
   * @param nodeId
   *          id to select
   */
  public void setNodeId (int nodeId) {
    this.nodeId = nodeId;
  }

  /**
   * Gets the nodePath of the selected node
   * 
   * @return nodePath
   */
  public String getNodePath () {
    return this.nodePath;
  }

  /**
   * Sets the nodePath of the desired selected node
   * 
   * @param nodePath
   *          nodePath to select
   */
  public void setNodePath (String nodePath) {
    this.nodePath = nodePath;
  }

  @Override
  public String toString () {
    StringBuilder builder = new StringBuilder ();
    builder.append ("PruneAction [nodeId=");
    builder.append (nodeId);
    builder.append (", nodePath=");
    builder.append (nodePath);
    builder.append ("]");
    return builder.toString ();
  }

  /**
   * Prune jobs never require the statistics license, whatever the node id or path.
   */
  @Override
  public boolean requiresStatisticsLicenseToRun () {
    return false;
  }

  /**
   * Prune jobs never require the DMML license either, so no license check stops a prune action
   * from running.
   */
  @Override
  public boolean requiresDmmlLicenseToRun () {
    return false;
  }
}
