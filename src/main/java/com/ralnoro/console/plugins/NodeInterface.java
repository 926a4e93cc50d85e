package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.metadata.remote.Root;

import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  Interface for all tree nodes in all plugins.
<br>
<br>
 *  <b>NodeInterface</b> objects represent items in the navigation area and
 *  provide the information to be displayed for them in the user interface.
 */
public interface NodeInterface extends MutableTreeNode, ConsoleChangeListener {
/**
 * Returns the name of this node (e.g. "Servers").
 *
 * @return Name of this node
 */
  public String getName ();

/**
 * Returns an icon to display for this node (for example a closed folder icon).
 *
 * @param size the icon size in pixels
 * @return Icon for this node.
 */
  public Icon getIcon (int size);

/**
 * Invoked when a user selects the node.  The return value of this method should reflect the
 * "contents" of the node if it has some.  OPtional.
 *
 * @return TableModelInterface representing the contents of this node.  May return null.
 */
  public TableModelInterface getListViewData ();


/**
 * Custom table view associated with the node.
 * @return CustomViewInterface
 */
  public CustomViewInterface getCustomView();

/**
 * Sets the parent node
 *
 * @param parent Parent
 */
  public void setParent (MutableTreeNode parent);

/**
 * Gets context menu actions to display if this node is selected.
 * Can return null if no actions are available
 *
 * @return a List of actions which represent context menu actions for the current node.
 */
  public List getContextMenuActions ();

/**
 * This method is called whenever our node has a selection in it.  If you have toolbar actions,
 * return a List of them here.
 *
 * @return List of toolbar actions.
 */
  public List getToolBarActions();

/**
 * This method is called whenever our node has a selection in it.  If you have any status
 * information, return it here as a string.
 *
 * @return String a brief description of current state, visible when this node is selected.
 */

  public String getStatusLineText();

  /**
   * Returns the PropertyTabInterface tabs for this node's property sheet, in the same way as
   * ElementInterface.getPropertyTabs.
   */
  public List getPropertyTabs();

/**
 * Method for navigation nodes back to "self" plugin object.
 *
 * @return PluginNavigationInterface associated with these nodes
 * @see PluginNavigationInterface
 */
  public PluginNavigationInterface getPlugin();

/**
 * Returns the TreePath of this node.
 *
 * @return TreePath suitable for creating a TreePathSelectionEvent
 */
public TreePath getTreePath();

/** Method for leaf node properties sheet and generic CM methods.
 * <p>
 *
 * @return Root the associated metadata object for this node
 */
  public Root getMetadataObject();

/**
 * Refreshes this node.
 */

  public void refresh();

/**
 *  Called when an object is dropped on this node.
 */
 public void drop (Vector elements);


}
