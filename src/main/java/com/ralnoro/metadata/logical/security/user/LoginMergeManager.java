/*
 * Decides, during a user import, which nested logins of each incoming person should be added and
 * which should be skipped, and returns a bit-flag status where 4 reports logins left out because
 * they already exist and 8 reports an error. analyzeLoginForOverwrite handles items in import
 * state 2 that map to an existing target person, comparing each login against that person's own
 * logins and against the repository. analyzeLoginForAdd handles items in state 1 with no target ID
 * and compares their logins only against the repository. Both first give every nested login a key
 * of the form userid::##::domain, then open a short-lived object store, pass it to a private
 * helper, and dispose it in finally. The helpers log through the operation held in m_operation, so
 * the constructor's operation should be the one later passed to the analyze methods.
 */
package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.security.LoginUtil;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.NestedImportItemInterface;
import com.ralnoro.metadata.promotion.StatusMessageUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * Client side API's to validate and process logins on user promotion
 * 
 */

public class LoginMergeManager 
{
	/**
	 * Operation used by the private helpers for the server and the logger; it is set only by the
	 * constructor.
	 */
	ImportOperationInterface m_operation = null;
	/**
	 * Receives the per-item progress messages that both analyze methods fire.
	 */
	AbstractImportListener m_listener = null;
	/**
	 * Passed to UserUtil.generateloginUniqueId when the target person's logins are hashed; no code
	 * in this class changes it from true.
	 */
	boolean m_ignoreLoginCase  = true;
	
	public LoginMergeManager(UserImportListener importListener, ImportOperationInterface operation)
	{
		m_listener = importListener;
		m_operation = operation;
	}
	
	
	public int analyzeLoginForOverwrite(ImportOperationInterface operation, List objects) throws MetadataPromotionException 
	{
		// Bit flags OR-ed together: 4 when a login is skipped because it exists in the repository,
		// 8 on any failure; 0 means there is nothing to report.
		int 						iRC             	= 0;
		ImportItemInterface         importItem		    = null; 	      
        try 
        {
        	List<ImportItemInterface> objectsToOverwrite = new ArrayList<ImportItemInterface>();
       		
    		// Keeps only items whose import state is 2; an empty selection returns 0 before any
    		// server round trip.
    		Iterator iterator1 = objects.iterator();
    		while(iterator1.hasNext()) 
    		{
    			importItem = (ImportItemInterface)iterator1.next();
    			if (importItem.getImportState() == 2)
    			{
    				objectsToOverwrite.add(importItem);
    			}
    		}
    		
    		if(objectsToOverwrite.isEmpty())
    				return iRC;
    		
		   	
		   	// One request fetches the Person logins, with Name and UserID, for every selected
		   	// item; the result maps an item ID to a map of association lists, from which the login
		   	// list is read under UserUtil.ASSOCIATION_LOGIN_NAME.
		   	Map mapExternalFiles = operation.getAssociationsForObjects(objectsToOverwrite, "<Template><Person Name=\"\"><Logins><Login Name=\"\" UserID=\"\"></Login></Logins></Person></Template>");     
		   	// The progress counter starts at 1, so the messages run from 1 of count up to count of
		   	// count.
		   	int index 	= 1;
			int count	= objectsToOverwrite.size();
			
			Iterator iter1 = objectsToOverwrite.iterator();
			String importloginUniqueId  = null;
       		List connectionPoint  = null;
       		
	            while(iter1.hasNext()) 
	            {
	            	importItem = (ImportItemInterface) iter1.next();
	            	
	            	m_listener.fireDisplayMessage(StatusMessageUtil.createAnalyzingMessage(importItem.getTypeInterface(),importItem.getDisplayName(), index++, count));
					
		           	List lstlogins = importItem.getNestedItems();
                                // This item's login association list; UserUtil.getUserIdforLogin
                                // looks up each nested login's user ID in it.
                                Map mapExtFile = (Map)mapExternalFiles.get(importItem.getID());
                                List llogins = (List)mapExtFile.get(UserUtil.ASSOCIATION_LOGIN_NAME);
					
	            	Iterator iterator2 = lstlogins.iterator();
	            	
  				while(iterator2.hasNext())
  				{
  					ImportItemInterface nestedImportItem   = (ImportItemInterface) iterator2.next();
  						
						connectionPoint  = nestedImportItem.getConnectionPoints();
  						boolean NullAuth = true;
  						// Reset for every nested item so a key from the previous login never
  						// carries over; a nested item that is neither a Login nor connected to a
  						// domain keeps the empty key.
  						importloginUniqueId = ""; 
						
  						Iterator iterConnections = connectionPoint.iterator();
            				while(iterConnections.hasNext())
            				{
            					ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections.next();
            					
            					// A login connected to a domain gets the key
            					// userid::##::domainName, so user ID jdoe on domain DefaultAuth
            					// gives jdoe::##::DefaultAuth; the user ID is first normalized by
            					// LoginUtil.getModifiedUserId. If there are several domain
            					// connection points, the last one sets the key.
            					if("AuthenticationDomain".equals(connPoint.getMetadataType()))
            					{
            						NullAuth = false;
            						String AuthName	= connPoint.getName();
            					
            						String importloginId 			= nestedImportItem.getID();
            						String Userid = UserUtil.getUserIdforLogin(llogins, importloginId);
            						Userid = LoginUtil.getModifiedUserId(Userid);
                    
            						importloginUniqueId				= Userid + "::##::" + AuthName;
            					}
            			}		
                    		// A Login with no domain connection point uses the localized no-domain
                    		// text as the domain part of its key.
                    		if (nestedImportItem.getTypeInterface().getMetadataType().equalsIgnoreCase("Login"))
                    		{    			
            				if(NullAuth)
            				{
	            				String importloginId 					= nestedImportItem.getID();
	            				
	            				String Userid = UserUtil.getUserIdforLogin(llogins, importloginId);
	            				Userid = LoginUtil.getModifiedUserId(Userid);
	            				importloginUniqueId				= Userid + "::##::" + RB.getStringResource("UserImportListener.AuthDomainNone.txt");
            				}
                    		}
            				
  						// The key is stored on the item so analyzeNestedImportedlogins can match
  						// it later without recomputing it.
  						nestedImportItem.setUserObject(importloginUniqueId);
  						
  				}
  				
		// Only items mapped to an existing target person are compared against that person's
		// logins; an item with a null or empty target ID keeps its login keys but gets no state
		// changes here.
		String targetUserID = importItem.getTargetID();
		if(targetUserID != null && targetUserID.length() > 0)
		{
		    MdObjectStore mdStore = null;
		      
		    // A target FQID was selected
		    try
		    {
			mdStore = operation.getMetadataFactory().createObjectStore();
			Person targetUser = getPersonMetadataObject(mdStore, importItem);
					        
			if(targetUser == null)
			{
			    // A mapped target that cannot be read is an error for this item only, and the loop
			    // goes on with the next item.
			    iRC |= 8;
			    operation.getLogger().error(UtilMisc.getMessage(RB.getStringResource("UserImportListener.TargetFqidNotFoundError.fmt"), importItem.getDisplayName()));
			}
			else
			{
                            iRC |= analyzeNestedImportedlogins(mdStore, importItem, targetUser);
			}
		    }
		    finally
		    {
			// The store is disposed even when the analysis throws, so each item opens and releases
			// its own store.
			if(mdStore != null && !mdStore.isDisposed())
			    mdStore.dispose();
		    }
		}
            }
        
        } 
        catch (RemoteException re) 
        {
            // Remote, metadata and logical-type failures end the whole loop; the status then
            // carries bit 8 together with any flags set for earlier items. A
            // MetadataPromotionException is not caught here and reaches the caller.
            operation.getLogger().error(re.getLocalizedMessage());
            iRC |= 8;
        } 
		catch (MdException e) 
		{
            operation.getLogger().error(e.getLocalizedMessage());
            iRC |= 8;
		} 
		catch (LogicalTypeException e) 
		{
            operation.getLogger().error(e.getLocalizedMessage());
            iRC |= 8;
		}
		
		
		return(iRC);
	}
        
    /**
     * Sets the import state of each nested login of importItem: 0 when targetUser already has a
     * login with the same key, or when the first repository login with that user ID belongs to an
     * identity whose name differs from the item's name; otherwise 1. Returns 4 if any login was
     * skipped for the repository reason, else 0.
     */
    private int analyzeNestedImportedlogins(MdObjectStore mdStore, 
										ImportItemInterface importItem, 
										Person targetUser) 
    throws RemoteException, MdException, LogicalTypeException, MetadataPromotionException 
    {
    	String objectType = null;
		try 
		{
			ServerInterface server = m_operation.getServer();			
			
			TypeDescriptorInterface type = server.getTypeDescriptor(targetUser.getPublicType());
			if(type != null)
				objectType = type.getType();			 
		}
		catch (Exception e)
        {
			m_operation.getLogger().debug(e.getLocalizedMessage());
		}
		
		if(objectType == null)
		    objectType = "User";      		       
      		       		
        int iRC = 0;
        // Hash the existing logins in the target object.
        Map<String, Login> idMappings = new HashMap<String, Login>();
        // Two indexes over the target's logins: idMappings by the key from
        // UserUtil.generateloginUniqueId, and AuthDomainMap by the first domain's name, or by the
        // no-domain text when a login has no domain. When two logins share a domain, the later one
        // replaces the earlier in AuthDomainMap.
        List logins = targetUser.getLogins();
       	
       	Map<String, Login> AuthDomainMap = new HashMap<String, Login>(logins.size());
       	
        Iterator iterator2 = logins.iterator();
        while(iterator2.hasNext()) 
        {
            Login login = (Login)iterator2.next();
            String uniqueloginId = UserUtil.generateloginUniqueId(login, m_ignoreLoginCase);
            idMappings.put(uniqueloginId, login);
            
            AssociationList lstDomain = login.getDomains();
            if (lstDomain != null && lstDomain.size()>0)
            {
            	AuthenticationDomain Domain =(AuthenticationDomain) lstDomain.get(0);
            	
            	// The domain's toString() is the key, and checkifDomainExist looks it up with the
            	// domain name parsed from the nested login's key.
            	AuthDomainMap.put(Domain.toString(), login);
            }
            else
            {
            	AuthDomainMap.put(RB.getStringResource("UserImportListener.AuthDomainNone.txt"), login);
            }
        }
	        
	       	// Compare the indexed details in the hashed attributes.
		if(importItem.containsNestedItems()) 
		{
			List nestedlogins = importItem.getNestedItems();
			Iterator iterator3 = nestedlogins.iterator();
			while(iterator3.hasNext()) 
			{            	 
				NestedImportItemInterface nestedItem = (NestedImportItemInterface)iterator3.next();
				
				// Looks up the key that analyzeLoginForOverwrite stored as the user object, so
				// this method expects those keys to be set before it runs.
				Login target = idMappings.get(nestedItem.getUserObject().toString());
				if(target != null) 
                {
					// Exists in source & target - no action needed.
					nestedItem.setImportState(0);
				} 
				else 
				{
					// Search uniqueId (UserID::##::Domain) of login in repository, check for AuthenticationDomain
					String Key = nestedItem.getUserObject().toString();
					String Domain = null;
                    Login oLogin = null;
                    String UserID = "";
                    boolean chkUnique = false;
					boolean chkDomain = false;
					
					if (Key != null && !(Key.equals("")) )
					{
						String Uniquepair = Key;
						String UserId2 = "";
						// The user ID is the text before the first colon and the domain the text
						// after the last colon, so jdoe::##::DefaultAuth yields jdoe and
						// DefaultAuth.
						UserID = Uniquepair.substring(0,Uniquepair.indexOf(":"));
						
						Domain = Uniquepair.substring (Uniquepair.lastIndexOf(":")+1,Uniquepair.length());
						
						// A non-null result means the target person already has a login on the
						// same domain; that only triggers the warning below and does not cause a
						// skip.
						oLogin = checkifDomainExist(AuthDomainMap,Domain);
						
						// The repository search matches both the user ID and its counterpart form
						// from LoginUtil.getCounterUserId.
						UserId2 = LoginUtil.getCounterUserId(UserID);
						chkUnique = checkifloginExistsinreposiroty(mdStore,importItem,Uniquepair,UserID,UserId2);				
					}
					
					// An empty key skips both checks, so chkUnique stays false and the login is
					// marked to be added.
					if (chkUnique) 
					{
						// An identical login exists in the repository. Ignore login.
						nestedItem.setImportState(0);				
						
						if (chkUnique)
						{
							m_operation.getLogger().warn(UtilMisc.getMessage(RB.getStringResource("UserImportListener.LoginExists.fmt"), 
									UserID, importItem.getDisplayName(), nestedItem.getTypeInterface().getDisplayType(), 
									importItem.getTypeInterface().getDisplayType()));
						}
                    
						iRC |= 4;
					} 
					else 
					{
						// Add the login. and warn about AuthenticationDomain exists in target repository
						if (oLogin!= null )
						{
							m_operation.getLogger().warn(Message.format(RB.getResources(),"UserImportListener.AuthenticationDomainExists.fmt",
									UserID, Domain,
									importItem.getDisplayName(), nestedItem.getTypeInterface().getDisplayType(),importItem.getTypeInterface().getDisplayType()));
						}
						// The login is marked to be added even when the target already has a login
						// on the same domain.
						nestedItem.setImportState(1);
					}
				}
            
				// Remove the source details from the hash map.
				idMappings.remove(nestedItem.getUserObject().toString());
			}
		}
		
        return(iRC);
    }
		
	private Login checkifDomainExist(Map hmmAuthDomain, String Domain)
	throws RemoteException
	{
		Login objLogin = null;
		// Plain map lookup; returns null when the target person has no login on that domain.
		objLogin = (Login) hmmAuthDomain.get(Domain);
		return (objLogin);
	}
           /**
            * Returns true only when the repository holds a login with either user ID and the first
            * such login is tied to an identity whose name differs from the import item's name,
            * ignoring case. No match, no identity, or the same name all return false, so the login
            * is treated as new.
            */
           private boolean checkifloginExistsinreposiroty(MdObjectStore mdStore, ImportItemInterface importItem, String Uniquepair, String UserID, String UserId2)
	throws RemoteException, MdException
	{
		String ReposId = importItem.getImportOperation().getRepositoryID();

		 // Both IDs go through toSearchLiteral so that quotes in a user ID stay inside the search
		 // literal and the XML attribute.
		 String XMLSelect = "<XMLSelect search=\"Login[@UserID=" + toSearchLiteral(UserID) +" or @UserID=" + toSearchLiteral(UserId2) +"]\"/>";
		 // Query options passed unchanged to getMetadataObjectsSubset.
		 int Flag = 8588;
		List object = mdStore.getFactory().getOMIUtil().getMetadataObjectsSubset(mdStore, ReposId, "Login", Flag, XMLSelect);
		if(object != null && object.size() > 0)
		{
			Login objLogin = (Login)object.get(0);
			Identity lstIdnty = objLogin.getAssociatedIdentity();
			if (lstIdnty != null) 
			{
				if(lstIdnty.getName().equalsIgnoreCase(importItem.getName()))
					{
						return false;
						}
					else
					{
						return true;
					}
								
			}
		}
		return false;
		
	}

	/**
	 * A value that has an apostrophe but no double quote is wrapped in double quotes. Otherwise it
	 * is single-quoted, with each ' doubled. XML special characters are then escaped for the
	 * attribute: for example, O'Neil becomes &quot;O'Neil&quot;. A null value becomes the text
	 * "null".
	 */
	private static String toSearchLiteral(String value)
	{
		String text = String.valueOf(value);
		String literal;
		if (text.indexOf('\'') >= 0 && text.indexOf('"') < 0)
			literal = "\"" + text + "\"";
		else
			literal = "'" + text.replace("'", "''") + "'";
		// The & is replaced first so the entities added by the later replacements are not escaped
		// again; the quoting is done before escaping, so the wrapping double quotes also become
		// &quot;.
		return literal.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
        
    /**
     * Reads the object named by the item's target ID, including its logins, and returns it only if
     * it is a Person; any other type, or no object at all, gives null.
     */
    public Person getPersonMetadataObject(MdObjectStore store, ImportItemInterface importItem) 
    throws RemoteException, MdException {

		String type = importItem.getTypeInterface().getMetadataType();
		String fqid = importItem.getTargetID();

		// Read options passed unchanged to getMetadataAllDepths.
		int options = 268; 

		String objectRequest = "<Templates><Person><Logins/></Person></Templates>";

		CMetadata object = store.getFactory().getOMIUtil().getMetadataAllDepths(store, type, fqid, null, null, objectRequest, options);

		if (object instanceof Person) {
			return (Person)object;
		}
		return null;
	}
	/**
	 * Handles items in import state 1: builds a map from key to login ID for each item's nested
	 * logins and, when the item has no target ID, checks those logins against the repository. It
	 * uses the same status bits as analyzeLoginForOverwrite.
	 */
	public int analyzeLoginForAdd(ImportOperationInterface operation, List objects) throws MetadataPromotionException 
	{
			int iRC = 0;
			ImportItemInterface  importItem  = null;
			try 
			{
				List<ImportItemInterface> objectsToAdd = new ArrayList<ImportItemInterface>();
				
				Iterator iterator1 = objects.iterator();
				while(iterator1.hasNext()) 
				{
					importItem = (ImportItemInterface) iterator1.next();
					if (importItem.getImportState() == 1)
					{
						objectsToAdd.add(importItem);
					}
				}
				
				if(objectsToAdd.isEmpty())
					return iRC;
			
				// The same association request as in the overwrite path; the lists are keyed by
				// item ID.
				Map mapExternalFiles = operation.getAssociationsForObjects(objectsToAdd, "<Template><Person Name=\"\"><Logins><Login Name=\"\" UserID=\"\"></Login></Logins></Person></Template>");   
			int index = 1;
			int count = objectsToAdd.size();
    			Iterator iter1 = objectsToAdd.iterator();
				List llogins = null;
				Map mapExtFile = null;
				List lstlogins = null;
				List connectionPoint  = null;
				String importloginUniqueId = null;
				
				while(iter1.hasNext()) 
				{
				importItem = (ImportItemInterface) iter1.next();
		            	m_listener.fireDisplayMessage(StatusMessageUtil.createAnalyzingMessage(importItem.getTypeInterface(),importItem.getDisplayName(), index++, count));
					// Here llogins holds the nested import items and lstlogins the association
					// list, the reverse of the names used in analyzeLoginForOverwrite.
					llogins = importItem.getNestedItems();
                                        mapExtFile = (Map)mapExternalFiles.get(importItem.getID());
                                        lstlogins = (List)mapExtFile.get(UserUtil.ASSOCIATION_LOGIN_NAME);
    		    	
                                        //unique id (UserID::##::Authdomain) to login id mapping for us to use later
                                        Map loginMetadataIdToUniqueId = new HashMap(lstlogins.size());
					
    		    	// The map declared above goes from key to the nested login's ID, the direction
    		    	// analyzeloginsforAddedObject relies on when it searches by value.
    		    	Iterator iterator2 = llogins.iterator();
    		    	
				while(iterator2.hasNext())
				{
					ImportItemInterface nestedImportItem = (ImportItemInterface) iterator2.next();
						
					connectionPoint  = nestedImportItem.getConnectionPoints();
					boolean NullAuth = true;
					
					Iterator iterConnections = connectionPoint.iterator();
            			while(iterConnections.hasNext())
            			{
            				ConnectionPointInterface connPoint = (ConnectionPointInterface) iterConnections.next();
            				
            				if("AuthenticationDomain".equals(connPoint.getMetadataType()))
            				{
            					NullAuth = false;
            					String AuthName = connPoint.getName();
	            				String importloginId = nestedImportItem.getID();
	            				String Userid = UserUtil.getUserIdforLogin(lstlogins, importloginId);
	            				Userid = LoginUtil.getModifiedUserId(Userid);
	            				importloginUniqueId				= Userid + "::##::" + AuthName;
	            				
	            				loginMetadataIdToUniqueId.put(importloginUniqueId, importloginId);
            				}
            			}
					if (nestedImportItem.getTypeInterface().getMetadataType().equalsIgnoreCase("Login"))
					{    			
						if(NullAuth)
						{
							String importloginId = nestedImportItem.getID();
							String Userid = UserUtil.getUserIdforLogin(lstlogins, importloginId);
		        				Userid = LoginUtil.getModifiedUserId(Userid);
		        				// Unlike the overwrite path, the no-domain part here is the
		        				// literal [None] rather than the localized resource text.
		        				importloginUniqueId				= Userid + "::##::" + "[None]";
			        				
		        				loginMetadataIdToUniqueId.put(importloginUniqueId, importloginId);
						}
					}
				}
					        
						        	
					// Only an item with no target ID at all is analyzed; any target ID, even an
					// empty one, sets bit 8 without a log entry.
					String targetUserID = importItem.getTargetID();
					// Check for an FQID that represents an existing person object in the target repo.
					if(targetUserID == null) 
					{
					    MdObjectStore mdStore = null;
					    
					    // No mapped FQID
					    try
					    {
						mdStore = operation.getMetadataFactory().createObjectStore();
						iRC |= analyzeloginsforAddedObject(mdStore, importItem, loginMetadataIdToUniqueId);
					    }
					    finally
					    {
						if(mdStore != null && !mdStore.isDisposed())
						    mdStore.dispose();
					    }
					}
					else
					{
					    iRC |= 8;
					}
				}
			
			} 
			catch (RemoteException re) 
			{
			    operation.getLogger().error(re.getLocalizedMessage());
			    iRC |= 8;
			} 
			catch (MdException e) 
			{
			    operation.getLogger().error(e.getLocalizedMessage());
			    iRC |= 8;
			} 
			catch (MetadataPromotionException e) 
			{
				 // A promotion failure, including one from getAssociationsForObjects, is logged as
				 // insufficient rights and rethrown wrapped, so no status is returned in that
				 // case.
				 iRC = 8;
				 operation.getLogger().info(RB.getStringResource("SecurityValidationUtil.InsufficientRights.txt"));

				throw new MetadataPromotionException(e);
			} 
			return(iRC);
	}
    
	/**
	 * Marks the logins of an added user as unchanged when an identical login
	 * already exists in the repository, otherwise as added.
	 */
	private int analyzeloginsforAddedObject(MdObjectStore mdStore, 
			ImportItemInterface importItem, 
			Map loginMetadataIdToUniqueId) 
		throws RemoteException, MdException 
	{
		// Returns 4 if any login was skipped, else 0.
		int iRC = 0;
		
		if(importItem.containsNestedItems()) 
		{
			List nestedlogins = importItem.getNestedItems();
			Iterator iterator3 = nestedlogins.iterator();
			while(iterator3.hasNext()) 
			{            	 
				NestedImportItemInterface nestedItem = (NestedImportItemInterface)iterator3.next();
				
				// Finds the keys whose value is this nested item's ID, and only the first is used;
				// a nested item with no key keeps its import state unchanged.
				List Key = UserUtil.getKeysFromValue(loginMetadataIdToUniqueId, nestedItem.getID().toString());
				boolean chkExists = false;
				
				if (Key.size() > 0)
				{
					//The person being added into the repository associates with the logins. 
					//Need to check if user being added has any associations to logins that exists in repository.
					
					String UserId2 = "";
					String Uniquepair = (String)Key.get(0);
					// The user ID is the text before the first colon of the key, such as jdoe from
					// jdoe::##::[None]; the domain part plays no role in this check.
					String UserID = Uniquepair.substring(0,Uniquepair.indexOf(":"));
					
					UserId2 = LoginUtil.getCounterUserId(UserID);
					chkExists = checkifloginExistsinreposiroty(mdStore, importItem, Uniquepair, UserID,UserId2);
					if (chkExists)
					{
						// An identical login exists in the repository. Ignore login.
						nestedItem.setImportState(0);			
						
						m_operation.getLogger().warn(UtilMisc.getMessage(RB.getStringResource("UserImportListener.LoginExists.fmt"), 
								UserID, importItem.getDisplayName(), nestedItem.getTypeInterface().getDisplayType(), 
								importItem.getTypeInterface().getDisplayType()));
					    
						iRC |= 4;
					} 
					else 
					{
						// Add the login.
						nestedItem.setImportState(1);
					}
				}
			}
		}
		
		return(iRC);
	}
	
}
