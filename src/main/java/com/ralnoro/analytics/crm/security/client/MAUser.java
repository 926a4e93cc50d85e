package com.ralnoro.analytics.crm.security.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.FilterItemDO;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable session user. equals compares getUserId, which uses the login id and falls back to
 * the resolved id.
 */
public class MAUser implements Serializable
{

	private static final long serialVersionUID = 3L;
	
	/**
	 *
	 * These values describe the client type of the connecting client. 
	 */
	public static final int CLIENT_TYPE_UNKNOWN = 0;
	/**
	 * The client type codes are plain ints. Zero means the type has not been set yet.
	 */
	public static final int CLIENT_TYPE_CS = 1;
	public static final int CLIENT_TYPE_CWS = 2;
	public static final int CLIENT_TYPE_SMC = 3;
	public static final int CLIENT_TYPE_LAUNCHER = 4;
	public static final int CLIENT_TYPE_INT_UTILS = 5;
	public static final int CLIENT_TYPE_WEB_SERVICES = 6;
	public static final int CLIENT_TYPE_CI_COMMON = 7;
	public static final int CLIENT_TYPE_HTTP = 8;
	public static final int CLIENT_TYPE_SMC_FOLDER_VIEW = 9;
	public static final int CLIENT_TYPE_JUNIT_LISTENER = 10;
	public static final int CLIENT_TYPE_JUNIT = 11;
	public static final int CLIENT_TYPE_MIGRATION = 12;
	public static final int CLIENT_TYPE_MO = 13;
	public static final int CLIENT_TYPE_WEBSERVICE_QUERYTRANSFER = 14;
	public static final int CLIENT_TYPE_INTERNAL_SERVICES = 15;
	public static final int CLIENT_TYPE_ADMIN_GRACEFUL_LOGOUT = 16;
	public static final int CLIENT_TYPE_BACKGROUND_EXECUTION = 17;
	
	private String _userName;
	private String _resolvedUserId;
	private String _userLoginId;
	private String _userDisplayName;
	private String _password;
	private String _authDomain;
	private String _version;
	private SID _sessionId;
	private int _clientType = CLIENT_TYPE_UNKNOWN;
	private Map _capabilities;
	private BusinessContextDO _bctx;
	private List _roles;
	
	/**
	 * Constructs an instance of user with the specified login id and password.
	 */
	public MAUser(String userLoginId, String pw)
	{
		this(null, null, userLoginId, pw, null, null, null);
	}

	/**
	 * Constructs an instance of user with the specified login id, password, and authentication domain.
	 */
	public MAUser(String userLoginId, String pw, String authDomain)
	{
		this(null, null, userLoginId, pw, authDomain, null, null);
	}
	/**
	 * Constructs and instance of a user with the specified user name, display name, login id, password,
	 * authentication domain, sessionId, and capabilities map
	 */

	public MAUser(String userName, String userDisplayName, String userLoginId, String pw, String authDomain, SID sessionId, Map capabilities)
	{
		_userName = userName;
		_userLoginId = userLoginId;
		_password = pw;
		_authDomain = authDomain;
		_sessionId = sessionId;
		_capabilities = capabilities;
		// The version stored here is the client's version. checkVersion compares it with the
		// latest version number.
		_version = new FilterItemDO().getVersionNumber();
		setUserDisplayName(userDisplayName);
	}

	
	public static boolean allowAction(Map capibilities, String action) {
		// Throws NullPointerException when the map is null. A missing action means not allowed.
		Boolean allowed = (Boolean)capibilities.get(action);
		
		if(allowed == null) {
			return false;
		}
		return allowed.booleanValue();
	}
	/**
	 * Returns the boolean value of the capability action
	 */

	public boolean allowAction(String action)
	{
		Boolean allowed = null;
		
		if(_capabilities != null) {
			allowed = (Boolean)_capabilities.get(action);
		}
		if(allowed == null) {
			return false;
		}
		return allowed.booleanValue();
	}
	
	/**
	 * Sets the client type. The client type can only be set once; the values are defined in this class.
	 */
	public void setClientType(int clientType)
	{
		// Allowed only while the type is still unknown. Setting it to 0 leaves it settable again,
		// and resetClientType bypasses the check.
		if(_clientType == CLIENT_TYPE_UNKNOWN) {
			_clientType = clientType;
		}
		else {
			throw new IllegalStateException("Client type already set");
		}
	}
	
	public void resetClientType(int clientType) {
		_clientType = clientType;
	}
	/**
	 * Returns the client type as an integer. The client type values are defined in this class.
	 */
	public int getClientType()
	{
		return _clientType;
	}

      /**
         * @return returns the login id, or the resolved user id if the login id is NULL or ""
         */
        public String getUserId()
        {
                // Falls back to the resolved id when the login id is null or empty, and that id
                // may also be null.
                if(_userLoginId == null || _userLoginId.isEmpty()) {
                        return getResolvedUserId();
                }
                return _userLoginId;
        }

        /**
     * Sets the unique SAS user id
     */
    public void setResolvedUserId(String _resolvedUserId) {
                this._resolvedUserId = _resolvedUserId;
        }

	/**
	 * @return returns the unique SAS user id.
	 */
	public String getResolvedUserId()
	{
		return _resolvedUserId;
	}

    /**
	 * @return returns the user name.
	 */
    public String getUserName()
	{
		return _userName;
	}

    /**
	 * @return log in password
	 */
	public String getPassword()
	{
		return _password;
	}

	public void setPassword (String password) {
		_password = password;
	}
   /**
    * @return authentication domain.
    */
	public String getAuthDomain()
	{
		return _authDomain;
	}

	/**
	 * @return user sessionID for this user.
	 */
	public SID getSessionId()
	{
		return _sessionId;
	}
	

    /**
	 * @return capabilities map for this user.
	 */
	public Map getUserCapabilities()
	{
		return _capabilities;
	}	

    /**
	 * Sets the business context for this users.
	 */
	public void setBusinessContext(BusinessContextDO bctx)
	{
		_bctx = bctx;
	}
	
    /**
	 * @return business context for this users.
	 */
	public BusinessContextDO getBusinessContext()
	{
		return _bctx;
	}
	
	/**
	 * @return returns this user's password in base64 encoded format.
	 */
	public String getPasswordEncoded()
		throws InfrastructureException	
	{
		return encodePassword(_password);
	}

	/**
	 * This is the package Version of the classes
	 * @return String the version number
	 */
	public String getVersionNumber()
	{
		return _version;
	}

/**
	 * Encode a password into a base64 encoding.
	 * 
	 * @param password - the plain text (not compressed/encrypted) password
	 * @throws InfrastructureException
	 */
	public static String encodePassword(String password)
		throws InfrastructureException	
	{
		// base64 is an encoding, not encryption, so the result can be decoded back to the
		// password.
		return encodePassword(password, "base64");
	}
	
	/**
	 * Encode a password using the given encoding method.
	 * 
	 * @param password - the plain text (not compressed/encrypted) password
	 * @param encodingMethod - the encoding to use, e.g. base64
	 * @throws InfrastructureException
	 */
	public static String encodePassword(String password, String encodingMethod)
		throws InfrastructureException	
	{
		try 
		{
			String encodedPassword = SasPasswordString.encode(encodingMethod, password);
			return encodedPassword;
		}
		catch(SasPasswordEncodingException e) 
		{
			throw new InfrastructureException("problem encoding password",e);			
		}		
	}	
	
	public static String decodePassword(String encodedPassword)
		throws InfrastructureException	
	{
		try 
		{
			String decodedPassword = SasPasswordString.decode(encodedPassword);
			return decodedPassword;
		}
		catch(SasPasswordEncodingException e) 
		{
			throw new InfrastructureException("problem decoding password",e);			
		}		
	}	
	
    public void setRoles(List roles) 
    {
    	_roles = roles;
    }
    
    public List getRoles()
    {
    	return _roles;
    }
    
    public boolean hasRole(String roleId)
    {
		if (_roles != null)
		{
			// Uses the list's own contains, so entries must be comparable with String ids.
			return _roles.contains(roleId);
		}
		
		return false;
    }
  
    /**
     * equals is done based on the user id.
     */
    @Override
    public boolean equals(Object obj)
    {
    	boolean match = false;
    	
    	if (obj instanceof MAUser)
    	{
    		MAUser u = (MAUser)obj;
    		// Throws NullPointerException when the other user's id is null. hashCode is
    		// derived from the same user id.
    		if (u.getUserId().equals(this.getUserId()))
    		{
    			match = true;
    		}    		
    	}
    	
    	return match;
    }
    
    /**
     * hashCode is based on the user id, consistent with equals.
     */
    @Override
    public int hashCode()
    {
    	String id = getUserId();
    	return id == null ? 0 : id.hashCode();
    }

    public String getUserDisplayName() {
        return _userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this._userDisplayName = userDisplayName;
    }
    
    /**
	 * @return a userName appropriate for display
	 */
    public String getDisplayableUserName() {
    	// Prefers a non-empty display name and otherwise falls back to the user name, which may be
    	// null.
    	if(getUserDisplayName() != null && !getUserDisplayName().isEmpty()){
    		return getUserDisplayName();
    	}
    	return getUserName();
    }
}
