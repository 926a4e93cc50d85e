package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.security.LogConnectionSkipped;
import com.ralnoro.metadata.logical.security.SecurityValidationUtil;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.AccessControlEntry;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.ApplicationAction;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a default ImportListener which deals with
 * connectionpoints for the Role Object in a standards compliant way.
 */
public class RoleImportListener extends AbstractImportListener 
{
	protected ExportOperationInterface		_exportOperation;
	
    /**
     * @param type
     */
    public RoleImportListener(TransportableTypeInterface type)
    {
        super( type );
    }
    
    /**
     * @see com.ralnoro.metadata.promotion.ImportListener#createImportItem(java.lang.String, java.lang.String, com.ralnoro.metadata.logical.TypeInterface)
     */
    public ImportItemInterface createImportItem(String sourceObjectID, String displayName, TransportableTypeInterface type)
    {
        return new RoleImportItem(sourceObjectID, displayName, type);
    }

    /**
     * This method will look at the connection points for each object and find the
     * matching object in the target repository. The connectionpoint is then updated
     * and added to the connections list.
     * @param operation the import operation
     * @param objects a list of export items for all exported roles that can update capabilities
     * @param connections a list for all connections that should be update during import
     * @return one of the defined return codes 
     * @throws MetadataPromotionException
     */
    public int updateConnectionPoints(ImportOperationInterface operation, List objects, List connections)
    throws MetadataPromotionException
    {
        int iRC = 0;
        try
        {
            // Get connectionpoints from each object
            Iterator iterObjects = objects.iterator();
            while ( iterObjects.hasNext() )
            {
              ImportItemInterface roleImportItem = (ImportItemInterface)iterObjects.next();
              List lConnectionPoints = roleImportItem.getConnectionPoints();
              Iterator iterConnections = lConnectionPoints.iterator();
              
              while ( iterConnections.hasNext() )
              {
                  // Same query flags for each of the three lookups below; when several objects
                  // match, the first is used.
                  final int flags = 0x2180;
                  ConnectionPointInterface connPoint = (ConnectionPointInterface)iterConnections.next();
                  // When no matching group, person or template is found, the connection point is
                  // not added to connections and is reported later as skipped.
                  if ("IdentityGroup".equals(connPoint.getMetadataType()))
                  {	
					// The source search string is normalized before it is embedded in an XML
					// attribute.
					String searchCriteria = "<XMLSelect search=\""
							+ XMLUtil.normalize(connPoint.getSourceSearchString())
							+ "\"/>";
					List UsergroupList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "IdentityGroup", flags, searchCriteria);
					
					if (!UsergroupList.isEmpty()) 
					{
						IdentityGroup UsergroupObj = (IdentityGroup)UsergroupList.get(0);
						connPoint.setTargetID(UsergroupObj.getFQID());
						connections.add(connPoint);
					}
                  }
                  else if ("Person".equals(connPoint.getMetadataType()))
                  {
					String searchCriteria = "<XMLSelect search=\""
							+ XMLUtil.normalize(connPoint.getSourceSearchString())
							+ "\"/>";
					List userList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "Person", flags, searchCriteria);
					
					if (!userList.isEmpty()) 
					{
						Person user = (Person)userList.get(0);
						connPoint.setTargetID(user.getFQID());
						connections.add(connPoint);
					}
                  }
                  else if ("AccessControlTemplate".equals(connPoint.getMetadataType())){
                	  // find the template - ensure that it exists
                	  String searchCriteria = "<XMLSelect search=\""
  							+ XMLUtil.normalize(connPoint.getSourceSearchString())
  							+ "\"/>";
  					List ActList = operation.getMetadataFactory().getOMIUtil().getMetadataObjectsSubset(operation.getStore(), operation.getRepositoryID(), "AccessControlTemplate", flags, searchCriteria);
  					
  					if (!ActList.isEmpty()) 
  					{
  						// the ACT exists
  						AccessControlTemplate ActObj = (AccessControlTemplate)ActList.get(0);
  						connPoint.setTargetID(ActObj.getFQID());
						connections.add(connPoint);
  					}
                  }
              } 
            } 
        }
        catch( MdException mde )
        {
        	// Assigning iRC here has no effect on the result because the exception is rethrown at
        	// once.
        	iRC = 8;
            throw new MetadataPromotionException( mde );
        }
        catch( RemoteException e )
        {
        	iRC = 8;
            throw new MetadataPromotionException( e );
        }
        return iRC;
    }
    
    /**
     * This method will update the capabilities of the imported roles and
     * log the connections that were skipped.
     * @param operation the import operation
     * @param objects a list of import items for all imported roles that can update capabilities
     * @return one of the defined return codes 
     */
    public int updateObjects(ImportOperationInterface operation, List objects)
    {
        int returnValue = 0;
        try
        {
        	// A failure in UpdateCapabilities skips the lost-connection logging and sets the
        	// result to 4, dropping any bits already set.
        	returnValue |= UpdateCapabilities(operation, objects);
        	returnValue |= LogConnectionSkipped.logLostConnections( operation, objects );
        }
        catch( RemoteException re )
        {
            operation.getLogger().error( re.getLocalizedMessage() );
            returnValue = 4;
        }
        catch( MdException me )
        {
            operation.getLogger().error( me.getLocalizedMessage() );
            returnValue = 4;
        }
			
        return returnValue;
    }   	
    
    
    /**
     * Updates the role's capabilities on import
     * @param operation the import operation
     * @param objects a list of import items for all imported roles that can update capabilities
     * @throws MdException
     * @throws RemoteException	
     * @return one of the defined return codes 
     */
    private int UpdateCapabilities(ImportOperationInterface operation, List objects) 
    throws RemoteException, MdException
    {
    	int returnValue = 0;
    	MdObjectStore mdStore = null;
    	 
    	// This store is created and disposed of but not passed to any lookup; the lookups use the
    	// operation's store.
    	mdStore = operation.getMetadataFactory().createObjectStore(null, "RoleImportListener:UpdateCapabilities");
    	
        Iterator iterUsers = objects.iterator();
        
        while(iterUsers.hasNext()) 
        {
		   RoleImportItem roleImportItem = (RoleImportItem)iterUsers.next();
           String logString = "";   
		   HashSet<String> missingApp = null;
		   HashSet<String> missingSw = null;
		   // Query flags for the role fetch and the action search below.
		   final int  flags = 532876;
		   // get the IdentityGroup so that we can update it
		   IdentityGroup objRole = (IdentityGroup) operation.getMetadataFactory().getOMIUtil().
		   getMetadataAllDepths(operation.getStore(), "IdentityGroup", roleImportItem.getTargetID(), null, null, 
		   							"<Templates><IdentityGroup><AccessControlEntries/></IdentityGroup><AccessControlEntry><objects/></AccessControlEntry></Templates>", flags);

		   List Connection = roleImportItem.getConnectionPoints();
		   Iterator iterConnections = Connection.iterator();
		   
		   while (iterConnections.hasNext()) 
		   {
			   ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections.next();
			   if ("AccessControlEntry".equalsIgnoreCase(connPoint.getMetadataType())) 
			   {
				   	List<AccessControlEntry> lstAce = null;
				   	String strSearch = "";
				   	ApplicationAction aa = null;
					String strRequired = XMLUtil.normalize(connPoint.getSourceSearchString());
					// Software component name stored by RoleExportListener, or null when none was
					// found on export.
					String appName = connPoint.getUserDefinedProperty(RoleExportListener.ApplicationProperty);
				    // Make sure the string is not null or empty
				   	if (strRequired != null && !strRequired.isEmpty()){
				   		String strXmlSelect = "";
				   		
				   		// if request contains ]*[ then we have 2 search terms for names - use 'And' if that is the case
				   		if (strRequired.contains("]*[")){
				   			// Only the first "]*[" is replaced by " and "; for example "A]*[B"
				   			// becomes "A and B".
				   			int idx = strRequired.indexOf("]*[");
				   			strRequired = strRequired.substring(0, idx) + " and " + strRequired.substring(idx+3);
				   		}
				   			
				   		strSearch = getApplicationSearchString(strRequired, appName);
				   		strXmlSelect = "<XMLSelect search=\"" + strSearch + "\"/>";
				    
					    // We are ready to search for the specific match
					    List<ApplicationAction> lstApp = operation.getMetadataFactory().getOMIUtil().
					    												getMetadataObjectsSubset(operation.getStore(), 
					    														operation.getRepositoryID(), 
					    														"ApplicationAction", 
					    														flags, 
					    														strXmlSelect);
					                        								
					    // if there is an object we will use that for the update                       								
					    if (lstApp != null && lstApp.size() > 0){
					    	aa = lstApp.get(0);
					    	// Every ACE of the found action is linked to the role in a single
					    	// update request.
					    	lstAce = aa.getAccessControls();
	                        if (lstAce != null && lstAce.size() > 0){
		                        // we need to generate an XML string and pass it to DoRequest
		   				     	String inXML = RoleUtil.generateUpdateXML(objRole, lstAce);
		   				     	operation.getMetadataFactory().getOMIUtil().DoRequest(inXML);
	                        }
	                        else{
	                        	// we have an application action object but it does not have associated ACE's
	                        	// this is a problem - we need to log that as a warning
                                returnValue |= 4;
                                if (missingApp == null){
                                	missingApp = new HashSet<String>();
                                }
                                // A set, so an action that is met again is reported only once per
                                // role.
                                missingApp.add(aa.getName());
                             	
	                        }
	                     }else{
	                    	 // we need to log the error and go on, 
                             // this object could not be found so let the outer loop know it!	
	                    	 returnValue |= 4;
	                    	 // An action missing with no recorded component name still sets the
	                    	 // warning bit but adds nothing to the message.
	                    	 if (appName != null && appName.length() > 0){
	                    		 if (missingSw == null){
	                    			 missingSw = new HashSet<String>();
	                    		 }
	                    		 missingSw.add(appName);
	                    	 }
	                     }			    
			        }
			    }
		   }
		   // log missing app and sw warnings
           if (missingApp != null && missingApp.size() > 0){
           	    logString = getLogStringFromHashSet(missingApp);
                operation.getLogger().warn(
                	UtilMisc.getMessage( 
                        	RB.getStringResource("RoleimportListener.MissingApplicationError.fmt"), 
                            logString, roleImportItem.getDisplayName(), roleImportItem.getTypeInterface().getDisplayType()));
           }
           if (missingSw != null && missingSw.size() > 0)
           {
        	    logString = getLogStringFromHashSet(missingSw);
        	    operation.getLogger().warn(
        	    		UtilMisc.getMessage(RB.getStringResource("RoleimportListener.MissingSoftwareComponentError.fmt"), "SoftwareComponent", logString));
           }
		}
        mdStore.dispose();
    	
        return returnValue;
    }

    private String getLogStringFromHashSet(HashSet<String> missingApp) {
		String logString = "";
		for (String val : missingApp ){
			logString += val + ", ";
		}
		// Removes the trailing ", "; for example {a, b} gives "a, b" in set order. The set must
		// not be empty.
		return logString.substring(0, logString.length()-2);
	}

	/**
     * This method creates a search string for the application action 
     * objects which should be associated with the ACE that was exported.  If there was
     * a software component associated with the Application action, then the string will
     * contain the name of that component.
     * 
	 * @param appName 
	 * @return
     * */
	private String getApplicationSearchString(String strRequired, String appName){
		
		// Everything before "ApplicationAction" is dropped; when the text is absent, indexOf gives
		// -1 and substring throws.
		int startApp = strRequired.indexOf("ApplicationAction");
		String search = strRequired.substring(startApp, strRequired.length());

		// Turns the Trees path step into a predicate; for example
		// "ApplicationAction[@Name='x']/Trees..." becomes "ApplicationAction[@Name='x'][Trees...".
		search = search.replace("]/Trees", "][Trees");
		if (appName != null && !appName.isEmpty()){

			// Replaces the final character, taken to be the closing "]", with a component-name
			// test that closes the predicate itself.
			String appString = "/SoftwareComponents/*[@Name='" + appName +  "']]";
			// remove the "]" from the search and then append the String with the tail
			search = search.substring(0, search.length()-1).concat(appString);
		}
		return search;
	}
	
	   /**
     * This method will analyse the the objects. 
     * 1. It will check that the identities to be imported are unique.
     * 2. It will analyze the rights of the identities.
     * @param operation the import operation
     * @param objects a list of export items to be imported as roles
     * @return one of the defined return codes 
     */
	public int analyzeObjectsToImport(ImportOperationInterface operation, List objects)
	throws MetadataPromotionException
	{
        // Both checks always run, and their result codes are combined by OR.
        int iRC = 0;
        // Update Group Check
        iRC |= SecurityValidationUtil.isUniqueIdentity( operation, objects );
        // Rights check
        iRC |= SecurityValidationUtil.analyzeRights( operation, objects );
        return iRC;
	}

    @Override
    public void initialize( ImportOperationInterface operation )
    {
        super.initialize( operation );
    }
    
}
