/*
 * Name column: shows each row's name in the second position at width 100, sorted by the shared
 * string collator as column type 1.
 */
package com.ralnoro.console.folderview.visuals;

import java.util.List;

public class TableColumnName extends TableAbstractColumn
{



	/*============
	Constructors
	============*/	    
  
	public TableColumnName( BIAbstractNode node, List data ) 
    {
		super ( node, data );		
	}
	
	
    /*=====================
	Command-related Stuff
	=====================*/      
        
    
	public int getIndex() 
    {        
		return COLUMN_INDEX_NAME;
    }
  
	public int getDefaultWidth() 
	{		
		return 100;
	}
	

     
	public Object getDisplayValue( int row )
    {		    
        Object returnItem = null;		
        // A null row gives a null cell value.
        TableItem item = (TableItem)_itemsList.get( row );   
        if ( item != null )
        {
            returnItem = item.getName();
        }
		return returnItem;
	}       
    
    public String getColumnName() 
	{
		return RB.getStringResource("TM.ColHdr.Name.txt");
	}
	
    public int getColumnType()
    {
        // string column
        return 1;           
    }
	
	
}
