package com.ralnoro.console.plugins;

import java.util.Comparator;
import java.util.List;

/**
 * A CustomTableColumnInterface allows for specifying table columns
 * other than by using the String[][] default table model approach.
 */
public interface CustomTableColumnInterface 
{
	/**
	 * Column type: Icon
	 */
	public final static int ICON    = 0;

	/**
	 * Column type: String
	 */
	public final static int STRING  = 1;

	/**
	 * Column type: Integer
	 */
	public final static int INT     = 2;

	/**
	 * Column type: Boolean
	 */
	public final static int BOOLEAN = 3;

	/**
	 * Column type: Enumerated
	 */
	public final static int ENUMERATED = 4;

	/**
	 * Column type: Metadata
	 */
	public final static int METADATA = 5;

	/**
	 * Column type: java.util.Date 
	 */
	public final static int DATE = 6;    
    
	/**
	 * Returns the name of the column to be displayed in the table.
	 * @return the name of the column to be displayed in the table
	 */
	public String getColumnName();

	/**
	 * Returns the type of data in this column. 
	 * @return the type of data in this column
	 */
	public int getColumnType();

	/**
	 * Returns the default width for this column.
	 * @return the default width for this column
	 */
	public int getDefaultWidth();
	
	/**
	 * Returns the column index (used for column ordering). 
	 * @return the column index (used for column ordering)
	 */
	public int getIndex();

	/**
	 * Returns the display value of the cell in this column at the specified row.
	 * @param inRow the row whose value is to be queried
	 * @return the display value at the specified row
	 */
	public Object getDisplayValue(int inRow);

	/**
	 * Returns the context menu actions for the selected rows.
	 * @param inRow the rows being queried
	 * @return the context menu actions for the selected row/column intersection
	 */
	public List getContextMenuActions(int[] inRow);

	/**
	 * Returns the toolbar actions for the selected rows.
	 * @param inRow the rows being queried
	 * @return the toolbar actions for the selected row/column intersection
	 */
	public List getToolbarActions(int[] inRow);

	/**
	 * Returns the context menu actions available in the 
	 * header of this column.
	 * @return the context menu actions available in the header of this column
	 */
	public List getHeaderContextMenuActions();	

	/**
	 * Returns the row header context menu actions for the selected rows.
	 * @param inRow the rows being queried
	 * @return the row header context menu actions for the selected rows
	 */
	public List getRowHeaderContextMenuActions(int[] inRow);

	/**
	 * Returns the ElementInterface that represents the object 
	 * displayed at the selected row.
	 * @param inRow the selected row
	 * @return the ElementInterface that represents the object displayed at the selected row
	 */
	public ElementInterface getElementInterface(int inRow);	

	/**
	 * Returns the comparator used by the table itself to sort column values 
	 * in some non-default way for this column.
	 * @return the comparator used by the table to sort column values
	 */
	public java.util.Comparator getComparator();

	/**
	 * Is this column initially hidden?
	 * @return true if this column is initially hidden; otherwise false
	 */
	public boolean isInitiallyHidden();	
}
