package com.ralnoro.analytics.mo.client.model.permissions;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An object representing authorized users. These are user names and authorization levels.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizedUserVO extends BaseVO
{
	public static final long serialVersionUID = 1L;
	public int userId = -1; 				// id of the user
	public String metadataId = "";			// metadata id of the user
	public String identityName = "";		// Name to distinguish users with same name
	public String displayName = "";
	/** @see com.ralnoro.analytics.mo.client.model.permissions.AuthorizationLevelProxyConst */
	public int authorizationLevelCode = AuthorizationLevelProxyConst.AUTHORIZATION_READONLY_CODE;
}
