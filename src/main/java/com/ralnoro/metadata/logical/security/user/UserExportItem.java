/*
 * Export item for a person that can list the related user groups and access control templates as
 * logical objects. getRelatedObjects opens its own object store, reads the person with groups,
 * logins and access control templates in one call, converts each qualifying object through
 * PrivateObjectImportUtility, and disposes the store in finally. Metadata and remote failures are
 * rethrown as LogicalTypeException.
 */
package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.RelatedObjectsInterface;
import com.ralnoro.metadata.logical.SimpleLogicalObjectInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.common.PrivateObjectImportUtility;
import com.ralnoro.metadata.promotion.DefaultExportItem;
import com.ralnoro.metadata.remote.AccessControlEntry;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserExportItem extends DefaultExportItem implements RelatedObjectsInterface 
{
	public UserExportItem(String name, String id, TransportableTypeInterface type) 
	{
		super(name, id, type);
	}
	
	// Returns the user groups and access control templates related to this user.
	public List getRelatedObjects(int relationshipType) throws LogicalTypeException 
	{
		try 
		{
			// An empty list is the result for a missing person, for relationship type 0, and for
			// any type other than 1.
			List lLogicalObjects = new ArrayList();	
			
			MdFactory factory		= _exportOperation.getMetadataFactory();
			MdObjectStore mdStore	= factory.createObjectStore(null, "UserExportItem.getRelatedObjects");
			// Read options passed unchanged to getMetadataAllDepths.
			int                          iOptions   = 268;
			
  			try 
	  		{
  				Person mdPerson  = (Person) factory.getOMIUtil().getMetadataAllDepths(mdStore, "Person", 
  										getID(), null, null, "<Templates><Person><IdentityGroups/><Logins><Login><Domain/></Login></Logins><AccessControlTemplates/></Person></Templates>",
  										iOptions);
  				  	
  	            if (mdPerson == null || relationshipType == 0)
  	            {
  	                return lLogicalObjects;
  	            }

  	            
  	            if(relationshipType == 1) 
  	            {
      	            
      	            List lGroups = mdPerson.getIdentityGroups();
      	            Iterator iterNotes = lGroups.iterator();
      		    while(iterNotes.hasNext())	
      		    {
      			IdentityGroup mdIGroups = (IdentityGroup) iterNotes.next();
      				// Only identity groups whose public type is UserGroup are kept, and objects
      				// that PrivateObjectImportUtility returns as null are left out.
      				if ("UserGroup".equals(mdIGroups.getPublicType()))
      				{		            								    						
  		 	    		SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject( mdIGroups );
  		 	    		if ( lo != null )
  			            { 				
  		 	    			lLogicalObjects.add( lo );
  		 	    		}
      				}
  	            }
     		    
		            // Templates are reached through each of the person's access control entries,
		            // and only those whose public type is ACT are kept.
		            List lstAccessControlEntries = mdPerson.getAccessControlEntries();			    
		            if(lstAccessControlEntries.size() > 0 )
	  			    {
		                for(int nAce = 0; nAce < lstAccessControlEntries.size(); nAce++)
		                {
		                	AccessControlEntry mdIACES = (AccessControlEntry) lstAccessControlEntries.get(nAce);
		                	List lstActs = mdIACES.getAccessControlTemplates(); //all templates contained by ACE
		                	
		                	for(int nObj = 0; nObj < lstActs.size(); nObj++)
		                	{
		                		AccessControlTemplate mdIACTs = (AccessControlTemplate) lstActs.get(nObj);
      				    		if ("ACT".equals(mdIACTs.getPublicType()))
      				    		{		     
      				    			SimpleLogicalObjectInterface lo = PrivateObjectImportUtility.getLogicalFromJOMAObject( mdIACTs );
      				    			if( lo != null )
	               				        { 
	               				    	  lLogicalObjects.add( lo );
      				    			}
      				    		}
		                	}
		                }
	  			    }
  	            }
		 		} 
		  		catch (MdException mde) 
		  		{
					// Metadata errors become LogicalTypeException; a RemoteException from anywhere
					// in the method is wrapped the same way by the outer catch.
					throw new LogicalTypeException(mde);
				}
		  		finally
		  		{
	  				// The store is released on success and on failure alike.
	  				mdStore.dispose();
		  		}
	  			    
			return lLogicalObjects;
		} 
		catch (RemoteException e) 
		{
			throw new LogicalTypeException(e);
		}
	}

}
