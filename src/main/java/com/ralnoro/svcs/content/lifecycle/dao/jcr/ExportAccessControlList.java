/*
 * Turns an access control list into strings and simple values for writing, and holds them again
 * when read back. The constructor that takes an ACL copies the owner's name, the parent's id and
 * type, the inheritance flag and one Entry per access control entry; the no-argument constructors
 * and the setters let a reader fill an empty instance.
 */
package com.ralnoro.svcs.content.lifecycle.dao.jcr;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.svcs.authorization.acl.client.AccessControlEntry;
import com.ralnoro.svcs.authorization.acl.client.AccessControlList;

/**
 * The access control of an exported object in the plain form that the export writes (Castor,
 * ExportAccessControlMapping.xml): owner, parent, whether inheritance is blocked, and one entry per
 * principal with its permissions as GRANTED/DENIED words in order.
 */
public class ExportAccessControlList {

	/** One entry of the exported access control. */
	public static class Entry {
		private String principalName;
		private String principalType;
		/**
		 * Starts empty rather than null; setPermissions replaces the whole list.
		 */
		private List<String> permissions = new ArrayList<String>();

		public Entry() {
		}

		public Entry(AccessControlEntry ace) {
			principalName = ace.getPrincipal().getName();
			// The principal type and each permission are kept as their String.valueOf text.
			principalType = String.valueOf(ace.getPrincipal().getType());
			// Order is kept, so an entry of GRANTED then DENIED gives the list [GRANTED, DENIED].
			for (AccessControlEntry.PermissionValue value : ace.getPermissions()) {
				permissions.add(String.valueOf(value));
			}
		}

		public String getPrincipalName() { return principalName; }
		public void setPrincipalName(String principalName) { this.principalName = principalName; }
		public String getPrincipalType() { return principalType; }
		public void setPrincipalType(String principalType) { this.principalType = principalType; }
		public List<String> getPermissions() { return permissions; }
		public void setPermissions(List<String> permissions) { this.permissions = permissions; }
	}

	private String owner;
	private String parentId;
	private long parentType;
	private boolean inheritanceBlocked;
	/**
	 * Starts empty, like the permissions of an Entry.
	 */
	private List<Entry> entries = new ArrayList<Entry>();

	public ExportAccessControlList() {
	}

	public ExportAccessControlList(AccessControlList acl) {
		// A missing owner leaves owner null.
		owner = acl.getOwner() != null ? acl.getOwner().getName() : null;
		// Without a parent, parentId stays null and parentType stays 0.
		if (acl.getParent() != null) {
			parentId = acl.getParent().getId();
			parentType = acl.getParent().getObjectType();
		}
		inheritanceBlocked = acl.isInheritanceBlocked();
		// One Entry per access control entry, in the order the list gives them.
		for (AccessControlEntry ace : acl.getAces()) {
			entries.add(new Entry(ace));
		}
	}

	public String getOwner() { return owner; }
	public void setOwner(String owner) { this.owner = owner; }
	public String getParentId() { return parentId; }
	public void setParentId(String parentId) { this.parentId = parentId; }
	public long getParentType() { return parentType; }
	public void setParentType(long parentType) { this.parentType = parentType; }
	public boolean isInheritanceBlocked() { return inheritanceBlocked; }
	public void setInheritanceBlocked(boolean inheritanceBlocked) { this.inheritanceBlocked = inheritanceBlocked; }
	public List<Entry> getEntries() { return entries; }
	public void setEntries(List<Entry> entries) { this.entries = entries; }
}
