/*
 * Keeps permission sets both as one full collection and split into explicit, inherited and ACT
 * groups, along with a dirty flag. setPermissions fills all four at once by classifying each set
 * with MOPermissionsUtil.categorizePermissionSetSource. The individual setters replace one
 * collection without touching the others. Each getter replaces a null collection with an empty
 * list.
 */
package com.ralnoro.analytics.mo.model.permissions;

import com.ralnoro.ci.services.common.permissions.PermissionSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class PermissionsModel implements Serializable {

	public static final long serialVersionUID = 1L;

	private boolean dirty = false;

	/**
	 * bulkPermissions holds every set, including those classified Unknown, which appear in none of
	 * the three groups below.
	 */
	private Collection<PermissionSet> bulkPermissions = new ArrayList<PermissionSet>();
	private Collection<PermissionSet> explicitPermissions = new ArrayList<PermissionSet>();
	private Collection<PermissionSet> inheritedPermissions = new ArrayList<PermissionSet>();
	private Collection<PermissionSet> actPermissions = new ArrayList<PermissionSet>();


	/**
	 * @return the dirty
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @param dirty the dirty to set
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * @return the bulkPermissions
	 */
	public Collection<PermissionSet> getBulkPermissions() {
		if (bulkPermissions == null) {
			bulkPermissions = new ArrayList<PermissionSet>();
		}
		return bulkPermissions;
	}

	/**
	 * @param bulkPermissions the bulkPermissions to set
	 */
	public void setBulkPermissions(Collection<PermissionSet> bulkPermissions) {
		this.bulkPermissions = bulkPermissions;
	}

	/**
	 * Stores the caller's collection itself as bulkPermissions and rebuilds the three groups in
	 * place; the dirty flag is left unchanged.
	 */
	public void setPermissions(Collection<PermissionSet> permissions) {
			this.bulkPermissions = permissions;
			// The groups are cleared rather than replaced, so a collection previously returned by
			// a getter or passed to a setter is emptied and refilled by this call.
			this.explicitPermissions.clear();
			this.inheritedPermissions.clear();
			this.actPermissions.clear();
			for (PermissionSet permissionSet : permissions) {
				// A set with ReadMetadata explicit and no WriteMetadata goes to explicit. A set
				// with WriteMetadata inherited and ReadMetadata explicit goes to inherited,
				// because both must be explicit and neither comes from the ACT. A set without
				// ReadMetadata is Unknown and is skipped.
				MOPermissionsUtil.PermissionSourceType permissionSourceType = MOPermissionsUtil.categorizePermissionSetSource(permissionSet);
				if (permissionSourceType == MOPermissionsUtil.PermissionSourceType.Explicit) {
					this.explicitPermissions.add(permissionSet);
				} else if (permissionSourceType == MOPermissionsUtil.PermissionSourceType.Act) {
					this.actPermissions.add(permissionSet);
				} else if (permissionSourceType == MOPermissionsUtil.PermissionSourceType.Inherited) {
					this.inheritedPermissions.add(permissionSet);
				}
			}	
		}

	/**
	 * @return the explicitPermissions
	 */
	public Collection<PermissionSet> getExplicitPermissions() {
		if (explicitPermissions == null) {
			explicitPermissions = new ArrayList<PermissionSet>();
		}
		return explicitPermissions;
	}

	/**
	 * @param explicitPermissions the explicitPermissions to set
	 */
	public void setExplicitPermissions(Collection<PermissionSet> explicitPermissions) {
		this.explicitPermissions = explicitPermissions;
	}

	/**
	 * @return the inheritedPermissions
	 */
	public Collection<PermissionSet> getInheritedPermissions() {
		if (inheritedPermissions == null) {
			inheritedPermissions = new ArrayList<PermissionSet>();
		}
		return inheritedPermissions;
	}

	/**
	 * @param inheritedPermissions the inheritedPermissions to set
	 */
	public void setInheritedPermissions(Collection<PermissionSet> inheritedPermissions) {
		this.inheritedPermissions = inheritedPermissions;
	}

	/**
	 * @return the actPermissions
	 */
	public Collection<PermissionSet> getActPermissions() {
		if (actPermissions == null) {
			actPermissions = new ArrayList<PermissionSet>();
		}
		return actPermissions;
	}

	/**
	 * @param actPermissions the actPermissions to set
	 */
	public void setActPermissions(Collection<PermissionSet> actPermissions) {
		this.actPermissions = actPermissions;
	}


}
