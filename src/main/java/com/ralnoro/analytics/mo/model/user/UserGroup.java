package com.ralnoro.analytics.mo.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of users registered in metadata: its name and its members, nested groups included.
 */
public class UserGroup implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The name of the group. */
	private String name = "";

	/** The users that belong to the group. */
	private List<User> members = new ArrayList<User>();

	public UserGroup() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list itself, so the caller's changes affect this group.
	 */
	public List<User> getMembers() {
		return this.members;
	}

	/**
	 * A null is stored as given.
	 */
	public void setMembers(List<User> members) {
		this.members = members;
	}

}
