package com.ralnoro.analytics.mo.model.permissions;

import java.io.Serializable;

/**
 * One user's entry. userId starts at -1 and the strings start empty rather than null, but the
 * setters accept any value, null included.
 */
public class AuthorizedUser implements Serializable {

	public static final long serialVersionUID = 1L;
	
	// unique ID
	private int userId = -1;
		
	// unique ID in metadata
	private String metadataId = "";


	private String identityName = "";


	private String displayName = "";
	
	/**
	 * A new user is read-only until a setter changes it, not write and not denied.
	 */
	private AuthorizationLevel authorizationLevel = AuthorizationLevel.AUTHORIZATION_READONLY;


	public int getUserId() {
		return userId;
	}


	public void setUserId(int userId) {
		this.userId = userId;
	}


	public String getIdentityName() {
		return identityName;
	}


	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}


	public String getMetadataId() {
		return metadataId;
	}


	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	} 


	/**
	 * @return the AuthorizedUser's display name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName - the AuthorizedUser's display name to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}


	/**
	 * @return the authorizationLevel
	 */
	public AuthorizationLevel getAuthorizationLevel() {
		return authorizationLevel;
	}


	/**
	 * @param authorizationLevel the authorizationLevel to set
	 */
	public void setAuthorizationLevel(AuthorizationLevel authorizationLevel) {
		this.authorizationLevel = authorizationLevel;
	}
	
}
