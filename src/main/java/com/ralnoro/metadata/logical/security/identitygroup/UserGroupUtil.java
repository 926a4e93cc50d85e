package com.ralnoro.metadata.logical.security.identitygroup;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers and query templates for identity groups and their logins.
 */
public class UserGroupUtil {

	public static String ASSOCIATION_LOGIN_NAME = "Logins";
    public static String ASSOCIATION_AUTHENTICATIONDOMAIN_NAME = "AuthenticationDomain";	

    public static final String USERGROUP_LOGIN_DEPLOYMENT_TEMPLATE =		
		"<Template><IdentityGroup " +
		"Name=\"\">" +
		"<Logins>" +
			"<Login Name=\"\" " +
			"UserID=\"\">" +
			"</Login>" +
		"</Logins>" +
		"</IdentityGroup>" +
		"</Template>"; 

	// this is the full list of possible dependencies
    public static final String IDENTITYGROUP_DEPENDENCIES_TEMPLATE =
		"<Templates><IdentityGroup>" +
		"<IdentityGroups/>" +
		"<Logins>" +
		"<Login>" +
		"<Domain/>" +
		"</Login>" +
		"</Logins>" +
		"<MemberIdentities/>" +
		"<AccessControlTemplates/>" +
		"</IdentityGroup>" +
		"</Templates>";
    
	public static final String LOGINTEMPLATE = "<Templates>" +
		"<IdentityGroup>" +		
		"<Logins/>" +
		"</IdentityGroup>" +
		"</Templates>";
	
	/**
	 * Method to generate a unique Id for Login Based on UserID and domain
	 * 
	 * @param login
	 *            [Login]
	 * @return unique id [String]
	 * @throws RemoteException
	 * @throws MdException
	 */
	public static String generateloginUniqueId(Login login, boolean ignoreCase) throws RemoteException,
			MdException {

		String AuthDomain = RB.getStringResource("UserGroupImportListener.AuthDomainNone.txt");
		if (login.getDomain() != null) {
			AuthDomain = login.getDomain().getName();
		}
		// The key is the user ID, a separator, and the domain name, or the localized "none" text
		// when there is no domain. ignoreCase is not used here, so keys differ in case from the
		// map-based overload. For example, "jdoe" in domain "DefaultAuth" gives
		// "jdoe::##::DefaultAuth".
		String loginUniqueId = login.getUserID() + "::##::" + AuthDomain;
		return loginUniqueId;
	}

	/**
	 * @param LoginMap
	 *            [HashMap<String,String>]
	 * @return [String]
	 */
	public static String generateloginUniqueId(Map LoginMap, boolean ignoreCase) throws RemoteException {

		String UserLoginID = (String) LoginMap.get("UserID");
		String name = (String) LoginMap.get("Name");
		// Only the name is uppercased; the user ID keeps its case. A missing "Name" with
		// ignoreCase set throws NullPointerException.
		if(ignoreCase) {
			name = name.toUpperCase();
		}
		String LoginUniqueId = UserLoginID + "::##::" + name;
		return LoginUniqueId;
	}

	/*
	 * Returns the Corresponding value to the UserID from the given UserLogin ID
	 * of Identity MetadataObject
	 */
	public static String getUserIdforLogin(List lstLogins, String LoginID) {
		String UserID = "";
		for (int i = 0; i < lstLogins.size(); i++) {
			HashMap LoginMap = (HashMap)lstLogins.get(i);
			if (LoginMap.containsValue(LoginID)) {
				UserID = (String) LoginMap.get("UserID");
			}
		}
		return UserID;
	}

	/**
	 * Generic method to get the keylist from a value object in <K,V> pair.
	 * 
	 * @param hm
	 * @param value
	 * @return
	 */
	public static List getKeysFromValue(Map hm, Object value) {
		Set ref = hm.keySet();
		Iterator it = ref.iterator();
		List list = new ArrayList();
		while (it.hasNext()) {
			Object o = it.next();
			if (hm.get(o).equals(value)) {
				list.add(o);
			}
		}
		return list;
	}
	
	/**
	  * method to get identity group metadata object using Id,type and template
	  */
	 public static com.ralnoro.metadata.remote.IdentityGroup
	  getIdentityGroupMetadataObject(MdObjectStore store , String type, String fqid, 
			  String template) throws MdException, RemoteException {

		// Reads the object at all depths using the given template; the cast assumes type names an
		// IdentityGroup.
		int options = 268; // OMI_ALL_SIMPLE | OMI_TEMPLATE | OMI_GET_METADATA
		     CMetadata object  = store.getFactory().getOMIUtil()
		               .getMetadataAllDepths(store, type,fqid, null, null, template, options);		    
		        
		        return (com.ralnoro.metadata.remote.IdentityGroup)object;

		
	}

}
