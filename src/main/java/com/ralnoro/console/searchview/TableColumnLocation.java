package com.ralnoro.console.searchview;

import com.ralnoro.console.folderview.visuals.BIAbstractNode;
import com.ralnoro.console.folderview.visuals.TableAbstractColumn;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/****************************************************************
 * Table Column Location
 * 
 ****************************************************************
 */
public class TableColumnLocation extends TableAbstractColumn
{
	/**
	 * Keyed by row index; rows with no entry show an empty string.
	 */
	private Map<Integer, String> _locValues;

	/**
	 * Constructor
	 */
	public TableColumnLocation(BIAbstractNode _node, List itemList)
	{
		super(_node, itemList);
		// Starts empty, so every row shows "" until setLocationValue is called for it.
		_locValues = Collections.synchronizedMap(new HashMap<Integer, String>());
	}
	
	/** 
	 * Constant that identifies this as the location column
	 */
    public static final int COLUMN_INDEX_PATH = 5;
    
 	/****************************************************************
 	 * Gets the index for the column in the table
 	 */
 	public int getIndex()
    {
        return COLUMN_INDEX_PATH;
    }
 
 	/****************************************************************
 	 * Gets the default width for the column
 	 */
    public int getDefaultWidth()
    {
        return 150;
    }
    
    public void setLocationValue (int row, String location)
    {
    	// Writing the same row again replaces its value. A null location shows as "".
    	_locValues.put(row, location);
    }
 
 	/****************************************************************
 	 * Gets the value to display for this column
 	 */
	public Object getDisplayValue( int row )
	{
		String location = _locValues.get(row); /* was set by the location thread */
		return ((location==null)? "" : location);	
	}                

 	/****************************************************************
 	 * Gets the column name
 	 */
	public String getColumnName()
	{
		String colName = "";  
		try {
			colName = RB.getStringResource("TableModel.ColHdr.Location.txt");
		} catch (MissingResourceException e) {
			// Falls back to a fixed English header if the resource key is missing.
			colName = "Location";  
		}
		return colName; 
 	}
	
 	/****************************************************************
 	 * Gets the column's data type
 	 */
	public int getColumnType()
	{
		return 1;
	}
	
}
