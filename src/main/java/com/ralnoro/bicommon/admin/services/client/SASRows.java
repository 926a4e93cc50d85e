/*
 * Holds result rows as a list of cell lists. Rows are read and written by position with the same
 * rules as SASColumns: writing at the end appends, and reading past the end gives null.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.resultsetviewing.types.CellType;

import java.util.ArrayList;
import java.util.List;

public class SASRows 
{
    private List<List<CellType>> m_rowList;
    
    public SASRows ()
    {
    	m_rowList = new ArrayList<List<CellType>>();
    }
    
    
    public int getNumRows()
    {
        return m_rowList.size();
    }
    
    public List<List<CellType>> getRowList()
    {
        return m_rowList;
    }
    
    public void setRowList (List<List<CellType>> rowList)
    {
        m_rowList=rowList;
    }
    
    /**
     * Only indx == size appends. A larger index throws from List.add, and a negative one throws
     * from set.
     */
    public void setRow (int indx, List<CellType> cellList)
    {
    	if (indx >= m_rowList.size()) 
    	{
    		m_rowList.add (indx, cellList);
    	}
    	else
    	{
    		m_rowList.set(indx,cellList);
    	}
    }

    /**
     * Returns the stored cell list itself, not a copy, so changes to it show in this object.
     */
    public List<CellType> getRow (int indx)
    {
    	if (indx < m_rowList.size())
    	{
    		return m_rowList.get (indx);
    	}
    	else
    	{
    		return null;
    	}
    	
    	
    }
    
}
