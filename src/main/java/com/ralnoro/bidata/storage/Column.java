package com.ralnoro.bidata.storage;

import java.util.ArrayList;

/**
 * Holds the values of a single column of data.
 */ 
public class Column  {

	/**
	 * The values of the column.
	 */
	private ArrayList<Object> valuesList = new ArrayList<Object>();
	
	/**
	 * Adds the value to end of the column.
	 * @param aValue The value to be added
	 */
	public void addObject(Object aValue)
	{
		// Null and duplicate values are stored as given, so row positions always match the order
		// of calls.
		this.valuesList.add(aValue);
	}
	
	/**
	 * Empty the list. 
	 */
	public void clear()
	{
	   this.valuesList.clear();
	}

	/**
	 * Return the size of the list. 
	 * @return the number of values in the column
	 */
	public int size()
	{
	   return valuesList.size();
	}
	
	/**
	 * Returns an object at a specific row number.
	 * @param rowIndex The row number to get the object from.
	 * @return the value at the given row
	 */
	public Object getObject(int rowIndex)
	{
       // rowIndex must be within 0 to size() - 1; the list throws IndexOutOfBoundsException
       // otherwise.
       return this.valuesList.get(rowIndex);
	}
}
