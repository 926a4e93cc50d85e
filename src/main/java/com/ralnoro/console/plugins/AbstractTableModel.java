package com.ralnoro.console.plugins;

import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * An abstract implementation of AbstractTableModel that implements a PluginChangeListener
 * so that it can update its rows when plugin change events occur.
 */
public abstract class AbstractTableModel extends javax.swing.table.AbstractTableModel implements TableModelInterface {
    
    private static final long serialVersionUID = 1L;

    /**
     * Returns the tool bar actions for this table. Subclasses should implement.
     * @param inList the list selection model for the table
     * @return a list of 0 or more Action objects
     */
	public abstract List getToolBarActions(javax.swing.ListSelectionModel inList);

	/**
	 * Returns the context menu actions for this table. Subclasses should implement.
	 * @param inList the list selection model for the table
	 * @return a list of 0 or more Action objects
	 */
	public abstract List getContextMenuActions(javax.swing.ListSelectionModel inList);

	/**
	 * Returns the parent node for this table. Subclasses should implement.
	 * @return the parent node for this table
	 */
	public abstract NodeInterface getNode();

	/**
	 * Returns the selected data objects in this table.
	 * @param  inList the list selection model for the table
	 * @return the selected data objects in this table
	 */
	public abstract ElementInterface[] getSelectedObjects(ListSelectionModel inList);

    /**
    * Note: See PluginChangeListener documentation for details.
    */
    public void pluginChange(PluginChangeEvent evt) {
		int eventType = evt.getEventType();
		java.util.List childList = evt.getPairList();
		int size = childList.size();
		Object[] children = new Object[size];
		int[] childIndex = new int[size];
		// populate the children and childIndex arrays
		for (int i=0; i < size; i++) {
			IntObjPair ioPair = (IntObjPair) childList.get(i);
			childIndex[i] = ioPair.getIndex();
			children[i] = ioPair.getChild();
		}
        // event types: 0 = delete, 1 = insert, 2 = update, 3 = replace
        if (eventType == 0) {
		    // One event is fired per index in list order. Index arrays are not sorted here, so
		    // several deletions must be given in an order that stays valid as each row is removed.
		    for (int i=0; i < childIndex.length; i++) {
		        fireTableRowsDeleted(childIndex[i], childIndex[i]);
		    }
		} else if (eventType == 1) {
		    for (int i=0; i < childIndex.length; i++) {
		        fireTableRowsInserted(childIndex[i], childIndex[i]);
		    }
		} else if (eventType == 2) {
		    for (int i=0; i < childIndex.length; i++) {
		        fireTableRowsUpdated(childIndex[i], childIndex[i]);
		    }
		} else if (eventType == 3){
		    // Replace ignores the indices and reloads the whole table.
		    fireTableDataChanged();
		}
    }    
}
