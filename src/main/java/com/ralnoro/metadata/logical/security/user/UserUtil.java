package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Person;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserUtil {

    /**
     * These fields are public and not final, so any caller can reassign them.
     */
    public static String ASSOCIATION_LOGIN_NAME = "Logins";
    public static String ASSOCIATION_AUTHENTICATIONDOMAIN_NAME = "AuthenticationDomain";
	public static final String PERSON_DEPENDENCIES_TEMPLATE = 
    "<Templates><Person>"+
    "<IdentityGroups/>" +
    "<Logins><Login><Domain/>" +
    "</Login></Logins>" +
    "<AccessControlTemplates/>" + 
    "</Person></Templates>";

	/**
	 * Template for <code>User</code> and their dependent associations for
	 * deployment.
	 */
	public static final String USER_LOGIN_DEPLOYMENT_TEMPLATE = "<Template>"
			+ "<Person Name=\"\">" + "<Logins>" + "<Login Name=\"\" UserID=\"\">"
			+ "</Login>" + "</Logins>" + "</Person>" + "</Template>";

    
    
    /**
     * This template does not specify any attributes, only the "Logins"
     * association of a Person.
     */
    public static final String LOGINTEMPLATE=
        "<Templates><Person>"+
        "<Logins/>" +
        "</Person></Templates>";
    
	
	/**
	 * Renders a unique key for a particular Login from its UserID and the name
	 * of its AuthenticationDomain. If the login has no domain, a resource
	 * string for "no domain" is used instead.
	 * 
	 * @param login
	 *            The Login object.
	 * @param authenticationnameToUpperCase
	 *            Not used.
	 * @return A String representing the login's UserID and Authentication
	 *         name.
	 */
	public static String generateloginUniqueId(Login login,
			boolean authenticationnameToUpperCase) throws RemoteException,
			MdException {

		// Without a domain, the resource text for "no domain" takes the place of the domain name.
		String name = RB.getStringResource("UserImportListener.AuthDomainNone.txt");

		// get domain name
		if (login.getDomain() != null) {
		    name= login.getDomain().getName();
		}			

		// The key joins UserID and domain name with "::##::", for example jdoe::##::DefaultAuth.
		String loginUniqueId = login.getUserID() + "::##::" + name;
		return loginUniqueId;
	}

	/**
	 * Renders a unique key for a particular Login.
	 * 
	 * @param loginMap
	 *            A HashMap of key/value pairs of a Login object.
	 * @param authenticationnameToUpperCase
	 *            If true convert the name to uppercase.
	 * @return A String representing the login's UserID and name.
	 */
	public static String generateloginUniqueId(Map loginMap,
			boolean authenticationnameToUpperCase) throws RemoteException {

	    String userLoginId = (String) loginMap.get("UserID");
		String name = (String) loginMap.get("Name");

		// A null Name throws NullPointerException when upper-casing is requested.
		if (authenticationnameToUpperCase)
			name = name.toUpperCase();

		String loginUniqueId = userLoginId + "::##::" + name;

		return loginUniqueId;
	}
	
	/**
	 * Get user id for a login from a list of logins.
	 * @param logins a list of Login object maps.
	 * @param loginId the id of a login.
	 * @return the user id associated with this login
	 */
	public static String getUserIdforLogin (List logins, String loginId)
	{
	    String userId = "";
	    
	    for (int i=0; i<logins.size(); i++) {
	        
	        HashMap loginMap = (HashMap)logins.get(i);
	        // Matches when loginId equals any value in the map, not one particular key; the last
	        // matching map wins, and no match gives "".
	        if (loginMap.containsValue(loginId)) {
	            userId = (String) loginMap.get("UserID");
	        }
	    }
	    
	    return userId;
	}
	
	
	public static List getKeysFromValue(Map hm, Object value){
		Set ref = hm.keySet();
		Iterator it = ref.iterator();
		List list = new ArrayList();
		while(it.hasNext()){
			Object o = it.next();
			// A key whose value is null throws NullPointerException here.
			if( hm.get(o).equals(value) ) { 
				list.add(o);
			}
		}
		return list;
	}
	
	
    static Person getPersonMetadataObject(MdObjectStore store,
            String type, String fqid, String template)
            throws MdException, RemoteException {
        // OMI select flags
        int flags = 268;
        // Loads the object at all depths that the template allows, and the result is cast to
        // Person without a type check.
        CMetadata cMetadata = store.getFactory().getOMIUtil()
                .getMetadataAllDepths(store, type, fqid, null, null, template, flags);
        return (Person) cMetadata;    
    }
}
