package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decision tree definition that contains the tree model and the action to apply.
 */
public class DecisionTreeActionDefinition extends DecisionTreeDefinition {

  /**
   * Tree model for apply operations
   */
  private LASRDecisionTreeNodeInfo[] treeModel = null;

  /**
   * Unique id of the selected node for split action jobs
   */
  private int nodeId;

  /**
   * Independent variables to use in the split action jobs
   */
  private List<String> actionIndependentVariables =new ArrayList<String>();

  /**
   * Node path used for encoding structure of tree
   */
  private String nodePath = null;

  /**
   * Whether or not to update the bins at the selected node for split action jobs
   */
  private boolean updateBin = true;

  /**
   * default constructor
   */
  public DecisionTreeActionDefinition () {
  }

  /**
   * Constructor that reads the definition from the ROM.
   * 
   * @param romDataDefinition
   *          {@link RomDataDefinition} containing the ROM data definition
   * @param dataItemResolutionInfo
   *          {@link DataItemResolutionInfo} used to resolve data items
   * @param expressionParameterList
   *          the expression parameters
   */
  public DecisionTreeActionDefinition (RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
    readRom (romDataDefinition, dataItemResolutionInfo, expressionParameterList);
  }

  /**
   * Makes a copy
   * 
   * @param other
   *          Information to copy
   */
  public DecisionTreeActionDefinition (DecisionTreeActionDefinition other) {
    super (other);
    // The tree model array is shared with the source, not cloned, so changing its elements affects
    // both copies.
    this.treeModel = other.treeModel;

    // The list is copied so later edits to one definition's variables do not show in the other; a
    // null source leaves the default empty list.
    if (other.actionIndependentVariables != null) {
      this.actionIndependentVariables =new ArrayList<String>( other.actionIndependentVariables );
    }

    this.nodePath = other.nodePath;

    // maxLevels is set again here after the super copy constructor runs, so the copy keeps the
    // source's value either way.
    this.maxLevels = other.maxLevels;

    this.updateBin = other.updateBin;

    this.nodeId = other.nodeId;
  }

  /**
   * Copy method
   * 
   * @return a copy of this {@link DecisionTreeActionDefinition} instance
   */
  @Override
  public DecisionTreeActionDefinition copy () {
    return new DecisionTreeActionDefinition (this);
  }

  /**
   * Constructor using a decision tree definition and the action to apply
   * 
   * @param dtreeDefinition
   *          the decision tree model information
   * @param action
   *          the action to apply to the given tree
   */
  public DecisionTreeActionDefinition (DecisionTreeDefinition dtreeDefinition, ReadRomArgumentsRomArgumentGroup action) {
    super (dtreeDefinition);
    // LocalSplitAction is tested before SplitAction because it extends SplitAction; reversing the
    // order would classify local splits as plain splits.
    if (action instanceof LocalSplitAction) {
      LocalSplitAction localSplitAction = (LocalSplitAction) action;
      this.nodeId = localSplitAction.getNodeId ();
      this.nodePath = localSplitAction.getNodePath ();
      this.maxLevels = localSplitAction.getMaxLevels ();
      this.updateBin = localSplitAction.isUpdateBin ();
      if (localSplitAction.getIndepVars () != null) {
        this.actionIndependentVariables = new ArrayList<String>( localSplitAction.getIndepVars () );
      }
      this.actionType = DtreeActionType.localSplit;
    } else if (action instanceof SplitAction) {
      // This assignment is always overwritten by split below, so the split branch ends as split.
      this.actionType = DtreeActionType.train;
      SplitAction split = (SplitAction) action;
      this.nodeId = split.getNodeId ();
      this.nodePath = split.getNodePath ();
      this.maxLevels = split.getMaxLevels ();
      this.updateBin = split.isUpdateBin ();
      if (split.getIndepVars () != null) {
        this.actionIndependentVariables = new ArrayList<String>( split.getIndepVars () );
      }
      this.actionType = DtreeActionType.split;
    } else if (action instanceof PruneAction) {
      // A prune only carries node id and path; maxLevels, updateBin and the variables keep the
      // values from the super copy or the field defaults.
      PruneAction prune = (PruneAction) action;
      this.nodeId = prune.getNodeId ();
      this.nodePath = prune.getNodePath ();
      this.actionType = DtreeActionType.prune;
    }

  }

  /**
   * Gets the tree model
   * 
   * @return the tree model to apply
   */
  public LASRDecisionTreeNodeInfo[] getTreeModel () {
    return this.treeModel;
  }

  /**
   * Sets the tree model to be applied
   * 
   * @param treeModel
   *          the tree model to apply
   */
  public void setTreeModel (LASRDecisionTreeNodeInfo[] treeModel) {
    this.treeModel = treeModel;
  }

  /**
   * Gets the unique id of the selected node
   * 
   * @return unique id of the selected node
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
   * Gets the independent variables the action jobs are to run with
   * 
   * @return list of independent variables
   */
  public List<String> getActionIndependentVariables () {
    return this.actionIndependentVariables;
  }

  /**
   * Sets the independent variables the action jobs are to run with
   * 
   * @param actionIndependentVariables
   *          the independent variables to use with the action jobs
   */
  public void setActionIndependentVariables (List<String> actionIndependentVariables) {
    this.actionIndependentVariables = actionIndependentVariables;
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
   * Sets the desired selected nodePath
   * 
   * @param nodePath
   *          the nodePath to select
   */
  public void setNodePath (String nodePath) {
    this.nodePath = nodePath;
  }

  /**
   * Returns whether or not to update the bins at the selected node for split action jobs
   * 
   * @return return the update bin indicator for action jobs
   */
  public boolean isUpdateBin () {
    return this.updateBin;
  }

  /**
   * Sets the update bin indicator for action jobs
   * 
   * @param updateBin
   *          the updateBin indicator to use with action jobs
   */
  public void setUpdateBin (boolean updateBin) {
    this.updateBin = updateBin;
  }

  /*
   * Builds a copy for a unique query: the tree model is dropped and the independent variables are replaced by their
   * meaning strings.
   */
  @Override
  public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery (AbstractInternalMultiResult query, QueryProperties queryProperties) {
    // The unique-query copy starts empty and is filled from this definition, so fields not set
    // below come only from fillDefinitionForUniqueQuery.
    DecisionTreeActionDefinition copy = new DecisionTreeActionDefinition ();
    fillDefinitionForUniqueQuery (copy, query, queryProperties);

    // Dropping the tree model means two definitions that differ only in their model give the same
    // unique-query definition.
    copy.treeModel = null;
    copy.actionIndependentVariables = getMeaningStrings (actionIndependentVariables, queryProperties, true);
    copy.nodePath = this.nodePath;
    copy.maxLevels = this.maxLevels;
    copy.updateBin = this.updateBin;
    copy.nodeId = this.nodeId;
    return copy;
  }

  @Override
  public int hashCode () {
    final int prime = 31;
    int result = super.hashCode ();
    result = prime * result + ((actionIndependentVariables == null) ? 0 : actionIndependentVariables.hashCode ());
    result = prime * result + nodeId;
    result = prime * result + ((nodePath == null) ? 0 : nodePath.hashCode ());
    // Array hashCode is identity-based, so two definitions holding equal but separate model arrays
    // hash differently.
    result = prime * result + ((treeModel == null) ? 0 : treeModel.hashCode ());
    result = prime * result + (updateBin ? 1231 : 1237);
    return result;
  }

  @Override
  public boolean equals (Object obj) {
    if (this == obj) return true;
    if (!super.equals (obj)) return false;
    if (getClass () != obj.getClass ()) return false;
    DecisionTreeActionDefinition other = (DecisionTreeActionDefinition) obj;
    if (actionIndependentVariables == null) {
      if (other.actionIndependentVariables != null) return false;
    } else if (!actionIndependentVariables.equals (other.actionIndependentVariables)) return false;
    if (nodeId != other.nodeId) return false;
    // maxLevels is compared here but not hashed above; the contract still holds because unequal
    // hashes only arise for unequal objects.
    if(maxLevels != other.maxLevels) return false;
    if (nodePath == null) {
      if (other.nodePath != null) return false;
    } else if (!nodePath.equals (other.nodePath)) return false;
    if (treeModel == null) {
      if (other.treeModel != null) return false;
    } else if (!treeModel.equals (other.treeModel)) return false;
    if (updateBin != other.updateBin) return false;
    return true;
  }

  @Override
  public String toString () {
    StringBuilder builder = new StringBuilder ();
    builder.append ("DecisionTreeActionDefinition [treeModel=");
    builder.append (Arrays.toString (treeModel));
    builder.append (", nodeId=");
    builder.append (nodeId);
    builder.append (", actionIndependentVariables=");
    builder.append (actionIndependentVariables);
    builder.append (", nodePath=");
    builder.append (nodePath);
    builder.append (", updateBin=");
    builder.append (updateBin);
    builder.append (", [super: ");
    builder.append (super.toString ());
    builder.append ("]]");
    return builder.toString ();
  }
}
