/*
 * Describes one user: numeric and string ids, names, an email, an MA authentication flag with its
 * session id, and the user's granted actions.
 */
package com.ralnoro.analytics.mo.client.model.user;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public int userId;
	public String name;
	public String displayName;
	public String username;
	public String resolvedUserId;
	public String metadataId;
	public String email;
	public boolean authenticatedWithMA;
	public String maSessionId;
	public UserApplicationActionsVO userApplicationActionsVO;

	/**
	 * Every String except maSessionId starts empty. maSessionId and userApplicationActionsVO start
	 * null.
	 */
	public UserVO() {
		super();
		name = "";
		displayName = "";
		username = "";
		resolvedUserId = "";
		metadataId = "";
		email = "";
	}
}
