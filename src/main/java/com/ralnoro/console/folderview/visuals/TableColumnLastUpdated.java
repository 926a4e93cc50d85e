/*
 * Last-updated column: shows each row's last modified date at width 135 and sorts with the shared
 * date comparator because it reports column type 6.
 */
package com.ralnoro.console.folderview.visuals;

import java.util.Date;
import java.util.List;

public class TableColumnLastUpdated extends TableAbstractColumn
{

	/*============
	Constructors
	============*/	    
  
	public TableColumnLastUpdated( BIAbstractNode node, List data ) 
    {
        super ( node, data );
			
	}
	
	
    /*=====================
	Command-related Stuff
	=====================*/      
        
    
	public int getIndex() 
    {        
		return COLUMN_INDEX_LAST_UPDATED;
    }
  
	public int getDefaultWidth() 
	{		
        return 135;
	}
	

     
	public Object getDisplayValue( int row )
	{
        // Falls back to the current time when the row or its date is null, so the cell never holds
        // null.
        Date returnItem = new Date();
        TableItem item = (TableItem)_itemsList.get( row );
        if ( item != null )
        {
            returnItem = item.getLastUpdated();
        }
		return returnItem != null ? returnItem : new Date();
	}       
    
    public String getColumnName() 
	{
		return RB.getStringResource("TM.ColHdr.LastMod.txt");
	}
    
    public int getColumnType()
    {
        // date column
        return 6;           
    }
}
