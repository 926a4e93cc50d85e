/*
 * Holds the list of authorized users for serialization, with a getter that never returns null.
 */
package com.ralnoro.analytics.mo.model.permissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorizedUsersModel implements Serializable {

	public static final long serialVersionUID = 1L;

	private List<AuthorizedUser> authorizedUsers = new ArrayList<AuthorizedUser>();

	public List<AuthorizedUser> getAuthorizedUsers() {
		// A null passed to the setter is replaced here by a new empty list, which is then kept.
		if (authorizedUsers == null) {
			authorizedUsers = new ArrayList<AuthorizedUser>();
		}
		return authorizedUsers;
	}

	public void setAuthorizedUsers(List<AuthorizedUser> authorizedUsers) {
		this.authorizedUsers = authorizedUsers;
	}
}
