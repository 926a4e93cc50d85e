package com.ralnoro.console.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This interface defines methods that are needed for sorting and displaying
 * lists in tables.
 * 
 * CustomTable objects can be created by calling 
 * CustomTableFactory.createCustomTable().
 */
public abstract interface CustomTableInterface {

	/**
	 * Specifies that table rows should be sorted in ascending order by column value; for example, A to Z.
	 */
	public final static int SORT_ASCENDING = 1;
	
	/**
	 * Specifies that table rows should be sorted in descending order by column value; for example, Z to A.
	 */
	public final static int SORT_DESCENDING = -1;

	/**
	 * Property name for grid line visibility
	 */
	public final static String GRID_VISIBLE = "GRID_VISIBLE";
	/**
	 * Property name for vertical grid line visibility
	 */
	public final static String GRID_VERTICAL = "GRID_VERTICAL";
	/**
	 * Property name for horizontal grid line visibility
	 */
	public final static String GRID_HORIZONTAL = "GRID_HORIZONTAL";
	/**
	 * Property name for table grid color
	 */
	public final static String GRID_COLOR = "GRID_COLOR";
    /**
     * Property name for table background color
     */
    public final static String BACKGROUND_COLOR = "BACKGROUND_COLOR";
    /**
     * Property name for table foreground color
     */
    public final static String FOREGROUND_COLOR = "FOREGROUND_COLOR";
	/**
	 * Property name for table selection background color
	 */
	public final static String SELECTION_BACKGROUND_COLOR = "SELECTION_BACKGROUND_COLOR";
    /**
     * Property name for table selection foreground color
     */
    public final static String SELECTION_FOREGROUND_COLOR = "SELECTION_FOREGROUND_COLOR";
   /**
	 * Property name for column header visibility
	 */
	public final static String COLUMN_HEADERS_VISIBLE = "COLUMN_HEADERS_VISIBLE";
    /**
     * Property name for column hiding
     */
    public final static String COLUMN_HIDING = "COLUMN_HIDING";
	/**
	 * Property name for column holding
	 */
	public final static String COLUMN_HOLDING = "COLUMN_HOLDING";
    /**
     * Property name for column reordering
     */
    public final static String COLUMN_REORDERING = "COLUMN_REORDERING";
    /**
	 * Property name for row header visibility
	 */
	public final static String ROW_HEADERS_VISIBLE = "ROW_HEADERS_VISIBLE";
	/**
	 * Property name for row holding
	 */
	public final static String ROW_HOLDING = "ROW_HOLDING";
    /**
     * Property name for row reordering
     */
    public final static String ROW_REORDERING = "ROW_REORDERING";
    /**
     * Property name for mouse cursor image
     */
    public final static String CURSOR = "CURSOR";
    /**
     * Property name for font
     */
    public final static String FONT = "FONT";
	/**
	 * Property name for auto resize mode
	 */
	public final static String AUTO_RESIZE_MODE = "AUTO_RESIZE_MODE";
    /**
     * Property name for selection mode
     */
    public final static String SELECTION_MODE = "SELECTION_MODE";
    
	/**
	 * Saves the column settings.
	 */
	public abstract void saveSettings();

	/**
	 * Restores the column settings.
	 */
	public abstract void restoreSettings();

	/**
	 * Sets the table's auto-resize mode when the table's width changes.
	 * The methods for this correspond to the JTable.AUTO_RESIZE_XXX constants.
	 * @param inMode one of the ints in JTable.AUTO_RESIZE_XXX
	 */
	public abstract void setAutoResizeMode(int inMode);

	/**
	 * Returns the table's auto-resize mode when the table's width changes.
	 * The methods for this correspond to the JTable.AUTO_RESIZE_XXX constants.
	 * @return inMode one of the ints in JTable.AUTO_RESIZE_XXX
	 */
	public abstract int getAutoResizeMode();

	/**
	 * Deletes the selected row from the table.
	 * @param rowToDelete
	 */
	public abstract void deleteRow(int rowToDelete);

	/**
	 * Inserts rows into the table.
	 * @param newRow the index of the new row
	 * @param rowData the data to display
	 */
	public abstract void insertRow(int newRow, java.util.ArrayList rowData);

	/**
	 * Refreshes the specified row in the table.
	 * @param rowToRefresh 
	 */
	public abstract void refreshRow(int rowToRefresh);

	/**
	 * Refreshes the entire table.
	 * @param newCols a new array of column data
	 * @param rowsToSizeFor the number of rows to size for
	 */
	public abstract void refresh(CustomTableColumnInterface[] newCols, int rowsToSizeFor);

	/**
	 * Returns the model index of the row as specified by the view index.
	 * The view index of a row can change when the rows are sorted.
	 *  @param viewIndex the row index to retrieve
	 */
	public abstract int convertRowIndexToModel(int viewIndex);

	/**
	 * Returns the view index for a row, given the model index.
	 * @param modelIndex the row index to retrieve
	 */
	public abstract int convertRowIndexToView(int modelIndex);

	/**
	 * Shows or hides the row headers for the table.
	 * @param inVisible true to show the row headers, false to hide them
	 */
	public abstract void setRowHeaderVisible(boolean inVisible);

	/**
	 * Returns the table's context menu actions.
	 * @return A non null (but possibly zero-length) List of Actions
	 */
	public abstract List getContextMenuActions();

	/**
	 * Returns the table's toolbar actions.
	 * @return the table's toolbar actions
	 */
	public abstract java.util.List getToolBarActions();

	/**
	 * Returns the current column.
	 * @return the current column
	 */
	public abstract CustomTableColumnInterface getCurrentColumn();
	
	/**
	 * Sets the current column.
	 * @param inColumn the new current column
	 */
	public abstract void setCurrentColumn(int inColumn);

	/**
	 * Returns the current selected rows. 
	 * @return 0 or more row indexes
	 */
	public abstract int[] getSelectedRows();

	/**
	 * Sorts columns for the table.
	 * @param inColumn the column index
	 */
	public abstract void sort(int inColumn);

	/**
	 * Sorts columns for the table.
	 * @param inColumn an array of column indexes
	 * @param inDirection the sort order (specified by ascending and descending values)
	 *
	 */
	public abstract void sort(int[] inColumn, int[] inDirection);

	/**
	 * Sorts columns for the table.
	 * @param inColumn the column index
	 * @param inDirection the sort order (specified by ascending and descending values)
	 */
	public abstract void sort(int inColumn, int inDirection);

	/**
	 * Sets an external object to perform sorting. 
	 * @param inSorter the new sorter object
	 */
	public void setSorter(com.ralnoro.console.plugins.CustomTableSorter inSorter);


	/**
	 * Sets the table properties using a Map with constants like CustomTableInterface.GRID_VISIBLE.
	 * @param inPropertyMap a map of property values
	 */
	public abstract void setTableProperties (java.util.Map inPropertyMap);
}
