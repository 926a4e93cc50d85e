/*
 * Type column: shows the type text from each row's public object type descriptor, at width 80,
 * sorted by the string collator as column type 1. Lookup problems stay inside getDisplayValue: a
 * missing descriptor logs an error and leaves the cell null, while service or remote failures give
 * an empty string.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Column showing the type of each item.
 */
public class TableColumnType extends TableAbstractColumn
{

    
	/*============
	Constructors
	============*/	    
  
	public TableColumnType ( BIAbstractNode node, List data ) {
        super ( node, data );		
	}
	
	
    /*=====================
	Command-related Stuff
	=====================*/      
        
    
	public int getIndex() 
    {        
		return COLUMN_INDEX_TYPE;
    }
  
	public int getDefaultWidth() 
	{		
		return 80;
	}
	

     
	public Object getDisplayValue( int row )
    {		    
        TableItem item = (TableItem)_itemsList.get( row );        
        String text = null;

        // A null row skips the lookup and gives a null cell.
        if (item != null) {
            try {
                // A missing descriptor leaves text null, so the cell shows nothing after the error
                // is logged.
                if (item.getPublicObjectInterface().getTypeDescriptor() == null) {
                    Workspace.getDefaultLogger().error("Null type descriptor on object.  Is Metadata properly updated?");
                } else {
                    text = item.getPublicObjectInterface().getTypeDescriptor().getType();
                }
            } catch (ServiceException e) {
                // Service and remote failures print a stack trace and show an empty string rather
                // than null.
                text = "";
                e.printStackTrace();
            } catch (RemoteException e) {
                text = "";
                e.printStackTrace();
            }
        }
        return text;
    }
    
    public String getColumnName() 
	{
		return RB.getStringResource("TM.ColHdr.Type.txt");
	}
    
    public int getColumnType()
    {
        // string column
        return 1;           
    }
	
	
}
