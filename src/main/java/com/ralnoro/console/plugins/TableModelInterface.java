package com.ralnoro.console.plugins;

import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 *  All plugins expose their objects in lists when requested.
 *  This requires the plugin to provide a TableModelInterface object
 *  implementation when a list view is required.
 *
 */
public interface TableModelInterface extends TableModel, PluginChangeListener {


/**
 * Returns a list of actions for the selected rows that can be rendered on the toolbar.
 *
 * @param   selections the <b>ListSelectionModel</b> of the table
 * @return  a List of actions which represent toolbar actions for the current selection.
 */
	public List getToolBarActions (ListSelectionModel selections);


/**
 * Gets specific context menu actions for the selected rows.
 *
 * @param   selections the <b>ListSelectionModel</b> of the table
 * @return  a List of actions
 */
	public List getContextMenuActions (ListSelectionModel selections);

/**
 * Returns default context menu action to perform when an object is
 * double-clicked.
 *
 * @param  selections the <b>ListSelectionModel</b> of the table
 * 
 * @return AbstractAction to perform on double-click.
 */
	public AbstractAction getDefaultContextMenuAction (ListSelectionModel selections);

/**
 * Returns an array of ElementInterface objects, representing the rows
 * that the selection model addresses.
 *
 * @param   selections the <b>ListSelectionModel</b> of the table
 */
	public ElementInterface[] getSelectedObjects (ListSelectionModel selections);

/**
 * Returns the Node that contains this object.
 * 
 * @return Tree node interface associated with this object
 *
 */
	public NodeInterface getNode ();

/**
 * Retrieves the object at the given row of the list view table.
 */
  public Object getObjectAt(int row);

}
