/*
 * Value object for a user access-control subject; unknown JSON properties are ignored when reading
 * it.
 */
package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSubjectVO extends BaseAccessControlSubjectVO {
	private static final long serialVersionUID = 1L;
	public boolean currentUser = false;

	public UserSubjectVO() {
		super();
		// Every instance starts with the user subject type already set.
		type = "AccessControlSubjectTypes.USER";
	}
}
