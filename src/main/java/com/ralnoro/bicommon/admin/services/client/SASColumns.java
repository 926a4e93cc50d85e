/*
 * Wraps a list of DatasetColumnType and reads or writes single column attributes by position. A
 * setter given an index at or past the end creates a new DatasetColumnType holding only that one
 * attribute and inserts it. A setter given an index inside the list changes the existing column.
 * getColumnLocation maps a name back to its position with a case-insensitive search.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.workspace.client.types.BaseTypeEnum;
import com.ralnoro.svcs.workspace.client.types.DatasetColumnType;
import com.ralnoro.svcs.workspace.client.types.DatasetFormatDescription;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SASColumns 
{
    /**
     * Starts empty and not null, so getNumColumns is 0 and every index-checked getter returns null
     * until columns are added.
     */
    private List<DatasetColumnType> m_columnList = new ArrayList<DatasetColumnType>();
    
    public SASColumns ()
    {
    }
    
  
    public int getNumColumns()
    {
        return m_columnList.size();
    }
    
    public void clear()
    {
    	m_columnList.clear();
    }
    public List<DatasetColumnType> getColumnList()
    {
        return m_columnList;
    }
    
    /**
     * Keeps the caller's list object itself, and later setters change that same list; passing null
     * makes every other method throw.
     */
    public void setColumnList (List<DatasetColumnType> columnList)
    {
        m_columnList=columnList;
    }
    
    public void setColumn (int indx, DatasetColumnType column)
    {

    	// List.add(index, ...) accepts at most index == size. With 2 columns, indx 2 appends a
    	// third column, while indx 5 throws IndexOutOfBoundsException rather than padding the gap.
    	if (indx >= m_columnList.size()) 
    	{
    		m_columnList.add (indx, column);
    	}
    	else
    	{
    		m_columnList.set(indx,column);
    	}
    }

    public String getColumnName (int indx)
    {
    	if (indx < m_columnList.size())
    	{
    		return m_columnList.get (indx).getName();
    	}
    	else
    	{
    		return null;
    	}
    	
    	
    }
    
    /**
     * A new column created here has only its name set, so a later getColumnSize on it depends on
     * whatever length DatasetColumnType defaults to.
     */
    public void setColumnName (int indx, String colName)
    {
    	if (indx >= m_columnList.size()) 
    	{
    		DatasetColumnType column = new DatasetColumnType ();
    		column.setName (colName);
    		m_columnList.add (indx, column);
    	}
    	else
    	{
    		m_columnList.get(indx).setName( colName );
    	}
    	
    }
    
    public String getColumnLabel (int indx)
    {
    	if (indx < m_columnList.size())
    	{
    		return m_columnList.get (indx).getLabel();
    	}
    	else
    	{
    		return null;
    	}
    	
    }
    
    public void setColumnLabel (int indx, String colLabel)
    {
    	if (indx >= m_columnList.size()) 
    	{
    		DatasetColumnType column = new DatasetColumnType ();
    		column.setLabel (colLabel);
    		m_columnList.add (indx, column);
    	}
    	else
    	{
    		m_columnList.get(indx).setLabel(colLabel);
    	}
    }
    
    /**
     * Unlike the name, label and format getters, there is no range check, so an out-of-range index
     * throws from List.get instead of returning null.
     */
    public BaseTypeEnum getColumnType (int indx)
    {
    	return m_columnList.get(indx).getColumnType();
    }
    
    public void setColumnType (int indx, BaseTypeEnum colType)
    {
    	if (indx >= m_columnList.size()) 
    	{
    		DatasetColumnType column = new DatasetColumnType ();
    		column.setColumnType (colType);
    		m_columnList.add (indx, column);
    	}
    	else
    	{
    		m_columnList.get(indx).setColumnType( colType );
    	}
    }
    
    /**
     * BigInteger.intValue keeps only the low 32 bits, so a stored length beyond the int range
     * comes back truncated.
     */
    public int getColumnSize (int indx)
    {
    	return m_columnList.get(indx).getLength().intValue();
    }
    
    public void setColumnSize (int indx, int colSize)
    {
    	if (indx >= m_columnList.size()) 
    	{
    		DatasetColumnType column = new DatasetColumnType ();
    		column.setLength (BigInteger.valueOf (colSize));
    		m_columnList.add (indx, column);
    	}
    	else
    	{
    		m_columnList.get(indx).setLength( BigInteger.valueOf (colSize) );
    	}
    }
    
    public DatasetFormatDescription getColumnFormatInfo (int indx)
    {
    	if (indx < m_columnList.size())
    	{
    		return m_columnList.get (indx).getFormatInfo();
    	}
    	else
    	{
    		return null;
    	}
    	
    }
    
    public void setColumnFormatInfo (int indx, DatasetFormatDescription info)
    {
    	if (indx >= m_columnList.size()) 
    	{
    		DatasetColumnType column = new DatasetColumnType ();
    		column.setFormatInfo (info);
    		m_columnList.add (indx, column);
    	}
    	else
    	{
    		m_columnList.get(indx).setFormatInfo( info );
    	}
    }
    
    /**
     * Scans in list order and returns the first case-insensitive match. With columns "Age",
     * "Name", a lookup of "name" returns 1. A null or empty name, or no match, returns -1.
     */
    public int getColumnLocation (String columnName)
    {
    	int indx;
    	
    	//make sure we have a column name to look for
    	if (columnName==null || columnName.isEmpty())
    	{
    		return -1;
    	}
    	
    	indx=0;
    	Iterator <DatasetColumnType> itr = m_columnList.iterator();
    	
    	while (itr.hasNext())
        {
            if (itr.next().getName().equalsIgnoreCase (columnName))
            {
                //we found a match return the index
            	return indx;
            }
            indx++;
        }
    	return -1;
    
    }
    
    
}
