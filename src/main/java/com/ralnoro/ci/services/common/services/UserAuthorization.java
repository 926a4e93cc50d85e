/*
 * Holds one identity's authorization: its name, whether it is a group or a person, a bcUser flag,
 * an optional member list, and permissions keyed by Permission.Type. Each positive check is true
 * only when the grant type is present and its matching deny type is absent.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.Permission.Type;
import com.ralnoro.services.information.Authorization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAuthorization 
{
	//
	// fields
	//
	private boolean groupInstance;
	private String name;
	private boolean bcUser;
	private ArrayList<UserAuthorization> members;
	/**
	 * The map holds one Permission per type, so adding a second authorization of the same type
	 * replaces the first.
	 */
	Map<Type, Permission> permissions = new HashMap<Type, Permission>();
	
	//
	// constructors
	//
	public UserAuthorization() {
		super();
	}
	
	public UserAuthorization(Authorization auth) {
		this();
		this.name = auth.getIdentName();
		addPermission(auth);
		// Only the exact type IdentityGroup marks a group; any other value, including null, leaves
		// this a person.
		if ("IdentityGroup".equals(auth.getIdentType())) {
			this.groupInstance = true;
		}
	}
	
	public void addPermission(Authorization auth) {
        Permission p = new Permission(auth);
        this.permissions.put(p.getType(), p);
	}
	public boolean isBcUser() {
		return bcUser;
	}

	public void setBcUser(boolean bcUser) {
		this.bcUser = bcUser;
	}

	public boolean isApprove() {
		return permissions.containsKey(Type.Approve);
	}
	
	public boolean isExplicit( Type pt ) {
		Permission p = permissions.get( pt );
		// Returns false both when the permission is implicit and when no permission of that type
		// exists.
		return p != null ? p.isExplicit() : false;
	}
	
	public boolean isPerson() {
		return !groupInstance;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isGroupInstance() {
		return groupInstance;
	}

	public void setGroupInstance(boolean groupInstance) {
		this.groupInstance = groupInstance;
	}

	public Boolean isViewMetadata() {
		// For example, ReadMetadata with DenyReadMetadata gives false, while ReadMetadata alone
		// gives true.
		return permissions.containsKey(Type.ReadMetadata) && !permissions.containsKey(Type.DenyReadMetadata);
	}

	public Boolean isEditMetadata() {
		return permissions.containsKey(Type.WriteMetadata) && !permissions.containsKey(Type.DenyWriteMetadata);
	}

	public boolean isRead() {
		return permissions.containsKey(Type.Read) && !permissions.containsKey(Type.DenyRead);
	}

	public boolean isWrite() {
		return permissions.containsKey(Type.Write) && !permissions.containsKey(Type.DenyWrite);
	}
	
	public List<UserAuthorization> getMembers() {
		// The list is created lazily, so the result is never null and additions to it persist in
		// this object.
		this.members = (this.members == null ? new ArrayList<UserAuthorization>() : this.members);
		return this.members;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserAuthorization '").append(name).append("'");
		sb.append(" isGroupInstance=").append(groupInstance);
		sb.append(" viewMetadata=").append(isViewMetadata());
		sb.append(" editMetadata=").append(isEditMetadata());
		sb.append(" read=").append(this.isRead());
		sb.append(" write=").append(this.isWrite());
		sb.append(" approve=").append(this.isApprove());
		sb.append(" isBcUser=").append(this.isBcUser());
		return sb.toString();
	}
}
