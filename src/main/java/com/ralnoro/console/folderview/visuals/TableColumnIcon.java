/*
 * Icon column: shows each row's icon from getIcon(16) in the first position at width 20, falling
 * back to the generic icon whenever the row or its icon is null.
 */
package com.ralnoro.console.folderview.visuals;

import java.util.List;

/**
 * Column showing the icon of each item.
 */
public class TableColumnIcon extends TableAbstractColumn
{

    
	/*============
	Constructors
	============*/	    
  
	public TableColumnIcon ( BIAbstractNode node, List data ) {
        super ( node, data );		
	}
	
	
    /*=====================
	Command-related Stuff
	=====================*/      
        
    
	public int getIndex() 
    {        
		return COLUMN_INDEX_ICON;
    }
  
	public int getDefaultWidth() 
	{		
		return 20;
	}
	

     
	public Object getDisplayValue( int row )
    {		    
        Object returnItem = null;		
        TableItem item = (TableItem)_itemsList.get( row );       
        if ( item != null )
        {
            returnItem = item.getIcon(16); 
        }
        if (returnItem == null)
        {
			returnItem = Images.getGenericIcon();	
        }  
		return returnItem;
	}       
    
    public String getColumnName() 
	{
		// A single space keeps the header visually blank.
		return " ";              
	}
    
    public int getColumnType()
    {
        // Type 0 gets no comparator from getComparator, so the default sort applies.
        return 0;           
    }
	
	
}
