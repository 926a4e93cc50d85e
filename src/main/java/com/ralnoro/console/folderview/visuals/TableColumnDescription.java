/*
 * Description column: shows each row's description text in the description position at a default
 * width of 300, and sorts with the shared string collator because it reports column type 1.
 */
package com.ralnoro.console.folderview.visuals;

import java.util.List;

public class TableColumnDescription extends TableAbstractColumn
{

    
	/*============
	Constructors
	============*/	    
  
	public TableColumnDescription ( BIAbstractNode node, List data ) {
        super ( node, data );		
	}
	
	
    /*=====================
	Command-related Stuff
	=====================*/      
        
    
	public int getIndex() 
    {        
		return COLUMN_INDEX_DESCRIPTION;
    }
  
	public int getDefaultWidth() 
	{		
		return 300;
	}
	

     
	public Object getDisplayValue( int row )
    {		    
        Object returnItem = null;		
        // A null row yields a null cell value rather than an error.
        TableItem item = (TableItem)_itemsList.get( row );    
        if ( item != null )
        {
            returnItem = item.getDescription();
        }
		return returnItem;
	}       
    
    public String getColumnName() 
	{
		// Header text is read from the resource bundle under this key.
		return RB.getStringResource("TM.ColHdr.Desc.txt");
	}
	
    public int getColumnType()
    {
        // string column
        return 1;           
    }
	
	
}
