package com.ralnoro.ci.services.common.services;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.List;
import java.util.Map;

/**
 * T is the secured object type, and V is the per-identity authorization value.
 */
public interface AuthorizationService<T, V extends UserAuthorization> {
	public void setAccessControls(String metadataType, String publicType, String uid, List<AccessControlVO> acs);
	public List<AccessControlVO> getAccessControls(String metadataType, String publicType, String uid);
	
	/**
	 * Obtains a list of Users and their Authorizations applied to the associated T Object
	 * @param mi the T object
	 * @return The current Authorizations placed on the associated Metadata Object
	 */
	public Map<String, V> getAuthorizations(T mi);
	
	 /**
	  * Operate on the <code>T</code> object to set the Authorization Permissions
	  * outlined by the User Authorizations object(s). Once Permissions have been applied flush the changes
	 * @param mi the given object
	 * @param auths the User Authorization objects
	 */
	public void applyAuthorizations(T mi, V... auths);
}
