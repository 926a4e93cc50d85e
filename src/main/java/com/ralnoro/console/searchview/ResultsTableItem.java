package com.ralnoro.console.searchview;

import com.ralnoro.console.folderview.visuals.ElementItem;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;

/**
 * Represents a object in the search results list
 *
 */
public class ResultsTableItem extends ElementItem
{
    
    public ResultsTableItem (PublicObjectInterface resultItem)
    {
        super(null,resultItem);
    }
     
   /*
    Note that this class does its own detailsProcessor assignment.  We cannot have independently managed processors in the search table
    because we need item to have the benefit of accessors, but the change to set the publicObjectInterface is made by the custom table.
    So we need to be sure and fetch the new details each time, and we need to reassign the updated detailsProcesor from setPubicObjectInterface()
    */  
   public void setPublicObjectInterface(PublicObjectInterface po)
   {
       // The details processor is reassigned along with the object, so the details always come
       // from the current object. If that fails, the old processor is kept.
       m_member = po;
        try {
            _detailsInterface = (DetailsProcessorInterface)m_member.getProcessorInterface ("com.ralnoro.services.information.publicobject.DetailsProcessorInterface");
        }
        catch (ServiceException e){e.printStackTrace();}
        catch(RemoteException e){e.printStackTrace();}
   }
    /**
     * These are no-ops because the refresh happens through ResultsTable.updateItemInVisual
     * instead.
     */
    public void refreshObjectFromServer(){
        //noop
    }
    public  void refreshObjectFromServerAndUpdateTable()
    {
        //noop
    }
    
}
