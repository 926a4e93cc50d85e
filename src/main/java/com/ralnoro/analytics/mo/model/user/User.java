package com.ralnoro.analytics.mo.model.user;

import flex.messaging.io.ArrayList;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.Date;
import java.util.List;

/**
 * MO User.
 */
public class User implements Remote, Serializable
{
	/**
	 * Serialized form is pinned, so adding fields keeps old streams readable, with new reference
	 * fields arriving as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Values for clientType; the field starts at INTERACTIVE_USER and the setter accepts any int
	 * without checking.
	 */
	public static final int INTERACTIVE_USER = 1;
	public static final int DEDICATED_PROCESS = 2;
	public static final int EXECUTING_SCHEDULE = 3;
	/**Persistent user id for mapping with entities**/
	private int userId = -1;
	
	/** The name of the user that often includes a prefix or domain as part of the user name..**/
	private String name = "";
	
	/** The name that is to be displayed to natural readers **/
	private String displayName = "";
	
	/**Userid -- same format as name minus the contents x-x: of prefix:. this field is used to sign on to MA rest api**/
	private String username = "";
      
    /**Userid -- same format as name minus the contents x-x prefix:, and     @domain. This is the username that prefix/domain is removed. 
     * This field is used to create SASUserId type to set in the Authorization when invoking md rest API under basic authentication**/
    private String resolvedUserId = "";
      
    /**Metadata Id**/
    private String metadataId = "";
	
	/**Email address. This field is used to set up the metadata user in metadata repository. Can be blank like Metadata connection.**/
	private String email = "";	
	
	/**
	 * Set from outside; this class never derives it from maSessionId.
	 */
	private boolean authenticatedWithMA;
	
	/* Used to store admin created MA connections for activity stream.*/
	private String maSessionId;
	
	/**Actions that the user has access to **/
	private UserApplicationActions userApplicationActions;
	
	/**Holds list of temporary attachmentIDs. When a user clicks on the add 
	 * attachment button he/she might go into Browse and navigate to a file.
	 * Temporary IDs are created for each file that will become a real attachment 
	 * if the user alse clicks on the "OK" button.  Real attachments then get added to for adhoc or promo elements.**/
	private List<String> temporaryAttachmentIDs; 
	//Date user has performed last interaction with service object.  
	//Must be something more precise than basic date --needed for 
	//scheduling algorithms
	private Date lastInteractionDateTime = new Date();
	
	//keep track of number of current running processes.  
	private int numCurrentProcesses  = 0; 
	/**
	 * Defaults to an interactive client; the permanent and expirable flags below both start false.
	 */
	private int clientType = INTERACTIVE_USER;
	private boolean permanent = false;
	private boolean expirable = false;
	
	public int getUserId() 
	{
		return this.userId;
	}
	
	public void setUserId(int userId)
	{
		this.userId = userId;
	}
	
	public Date getLastInteractionDate()
	{
		return lastInteractionDateTime;
	}
	
	public void setLastInteractionDate(Date dt)
	{
		lastInteractionDateTime = dt;
	}
	
	public int getClientType()
	{
		return clientType;
	}
	
	public void setClientType(int type)
	{
		clientType = type;
	}
	
	public int getNumCurrentProcesses()
	{
		return numCurrentProcesses; 
	}
	
	public void setNumCurrentProcesses(int num)
	{
		numCurrentProcesses = num;
	}
	
	/**
	 * The raw list type forces an unchecked conversion to List<String>.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getTemporaryAttachmentIDs()
	{
	    //Need to make sure to always create a temporaryAttachmentIDs if none exists.  
	    //This is an antidote to a default of null if this was created from a previous version of the User
	    if (temporaryAttachmentIDs == null)
	    {
	        // This is the Flex messaging ArrayList, not java.util.ArrayList.
	        temporaryAttachmentIDs = new ArrayList();
	    }
		return temporaryAttachmentIDs;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}		
	
	public String getEmail() 
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public boolean isAuthenticatedWithMA()
	{
		return authenticatedWithMA;
	}
	
	public void setAuthenticatedWithMA(boolean loggedIntoMA)
	{
		this.authenticatedWithMA = loggedIntoMA;
	}
	
	/**
	 * Returns name as is, so an empty name gives an empty string.
	 */
	public String toString()
	{
		return  this.name;
	}

    public String getMaSessionId()
    {
        return maSessionId;
    }

    public void setMaSessionId(String maSessionId)
    {
        this.maSessionId = maSessionId;
    }

    public UserApplicationActions getUserApplicationActions()
    {
        return userApplicationActions;
    }

    public void setUserApplicationActions(UserApplicationActions userApplicationActions)
    {
        this.userApplicationActions = userApplicationActions;
    }

    public String getResolvedUserId() {
      return resolvedUserId;
    }

    public void setResolvedUserId(String resolvedUserId) {
      this.resolvedUserId = resolvedUserId;
    }

	public boolean isPermanent() {
		return permanent;
	}
	
	public void setPermanent(boolean p) {
		permanent = p;
	}

	public void setExpirable(boolean x) {
		expirable = x;
	}
	
	public boolean isExpirable() {
		return expirable;
	}	
}
