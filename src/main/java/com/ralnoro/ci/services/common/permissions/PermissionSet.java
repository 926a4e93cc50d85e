/*
 * Holds one user's or group's permissions in a map with at most one Permission per
 * Permission.Type, plus an identity name, display name and group flag fixed at construction. Every
 * add path first calls removeConflictingPermission, so adding a grant such as Read drops DenyRead,
 * and adding DenyRead drops Read. The set* role methods clear the map and rebuild it through
 * addPermissions. The is* role methods only test which types are present, so one set can satisfy
 * several of them. asPermissionInfos converts the entries for the metadata layer.
 */
package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PermissionSet collects the permissions for a user or group into
 * a single object, keyed by permission type.
 */
public class PermissionSet implements Serializable {
  private static final long serialVersionUID = 1L;

  private String identityName;
  private String displayName;
  private boolean group;
  /**
   * Keyed by type, so putting a second Permission of the same type replaces the first; through the
   * add methods a grant and its matching deny never sit here together.
   */
  private Map<Permission.Type, Permission> permissions = 
    new HashMap<Permission.Type, Permission>();
    
  public PermissionSet(String identName, String dispName, boolean grp) {
    identityName = identName;
    displayName = dispName;
    group = grp;
  }

  public boolean isGroup() {
    return group;
  }
  
  public boolean hasPermission(Permission.Type pt) {
    return permissions.containsKey(pt);
  }
  
  /**
   * Explicit checks need the entry present and its isExplicit() true; the plain has* checks below
   * only need the key.
   */
  public boolean hasExplicitWrite() {
    return hasExplicit(Permission.Type.Write);
  }
  public boolean hasWrite() {
    return permissions.containsKey(Permission.Type.Write);
  }
  public boolean hasExplicitRead() {
    return hasExplicit(Permission.Type.Read);
  }
  public boolean hasRead() {
    return permissions.containsKey(Permission.Type.Read);
  }
  public boolean hasExplicitWriteMetadata() {
    return hasExplicit(Permission.Type.WriteMetadata);
  }
  public boolean hasWriteMetadata() {
    return permissions.containsKey(Permission.Type.WriteMetadata);
  }
  public boolean hasExplicitReadMetadata() {
    return hasExplicit(Permission.Type.ReadMetadata);
  }
  public boolean hasReadMetadata() {
    return permissions.containsKey(Permission.Type.ReadMetadata);
  }
  
  public String getDisplayName() {
    return displayName;
  }
  
  public String getIdentityName() {
    return identityName;
  }
  
  public boolean isUser() {
    return ! group;
  }
  
  /**
   * Needs Write plus ReadMetadata, which holds after setUserPermissions and also after
   * setUserAndEditorPermissions, whatever else is present.
   */
  public boolean isBCUser() {
    if (permissions.containsKey(Permission.Type.Write) &&
      permissions.containsKey(Permission.Type.ReadMetadata)) {
      return true;
    }
    return false;
  }
  
  public void setUserPermissions() {
    // Clearing first means no type from an earlier role survives, for example Approve after an
    // approver is set to user permissions.
    permissions.clear();
    addPermissions(Permission.Type.Write, 
        Permission.Type.ReadMetadata,
        Permission.Type.DenyWriteMetadata,
        Permission.Type.DenyRead);
  }
  
  public boolean isApprover() {
    return permissions.containsKey(Permission.Type.Approve);
  }
  
  public void setApproverPermissions() {
    permissions.clear();
    addPermissions(Permission.Type.Read, 
        Permission.Type.ReadMetadata,
        Permission.Type.WriteMetadata,
        Permission.Type.DenyWrite,
        Permission.Type.Approve);
  }
  
  /**
   * Also true for the approver set, which contains these three types; isViewer is likewise true
   * for the editor and approver sets.
   */
  public boolean isEditor() {
    if (permissions.containsKey(Permission.Type.Read) &&
      permissions.containsKey(Permission.Type.ReadMetadata) &&
      permissions.containsKey(Permission.Type.WriteMetadata)) {
      return true;
    }
    return false;
  }
  
  public void setUserAndEditorPermissions() {
    // add user permissions
    setEditorPermissions();
    // Adding Write evicts the DenyWrite that setEditorPermissions put in, leaving Read,
    // ReadMetadata, WriteMetadata and Write.
    addPermission(Permission.Type.Write);
  }
  
  public void setEditorPermissions() {
    permissions.clear();
    addPermissions(Permission.Type.Read, 
        Permission.Type.ReadMetadata,
        Permission.Type.WriteMetadata,
        Permission.Type.DenyWrite);
  }
  
  public boolean isViewer() {
    if (permissions.containsKey(Permission.Type.Read) &&
      permissions.containsKey(Permission.Type.ReadMetadata)) {
      return true;
    }
    return false;
  }
  
  public void setViewerPermissions() {
    permissions.clear();
    addPermissions(Permission.Type.Read, 
        Permission.Type.ReadMetadata,
        Permission.Type.DenyWriteMetadata,
        Permission.Type.DenyWrite);
  }
  
  public Permission getPermission(Permission.Type pt) {
    return permissions.get(pt);
  }
  
  /**
   * Conflicts are removed before the put, so a deny-type Permission evicts its grant; an existing
   * entry of the same type is replaced.
   */
  public void addPermission(Permission permission) {
    removeConflictingPermission(permission.getType());
    permissions.put(permission.getType(), permission);
  }
  
  /**
   * Types are applied left to right, so a later type wins a conflict: addPermissions(Read,
   * DenyRead) leaves only DenyRead.
   */
  public void addPermissions(Permission.Type... types) {
    for (Permission.Type type : types) {
      addPermission(type);
    }
  }
  
  /**
   * HashMap.values() is a live view backed by the map, so later changes to this set show through
   * it.
   */
  public Collection<Permission> getPermissions() {
    return permissions.values();
  }
  
  public void removePermission(Permission.Type type) {
    permissions.remove(type);
  }
  
  /**
   * Replaces the contents with exactly five entries, Read, Write, ReadMetadata, WriteMetadata and
   * Approve, each built with the flag true; it puts them directly, so no conflict removal runs.
   */
  public void removePermissions() {
    permissions.clear();
    Permission p = new Permission(Permission.Type.Read, true);
    permissions.put(p.getType(), p);
    p = new Permission(Permission.Type.Write, true);
    permissions.put(p.getType(), p);
    p = new Permission(Permission.Type.ReadMetadata, true);
    permissions.put(p.getType(), p);
    p = new Permission(Permission.Type.WriteMetadata, true);
    permissions.put(p.getType(), p);
    p = new Permission(Permission.Type.Approve, true);
    permissions.put(p.getType(), p);
  }
  
  public void clear() {
    permissions.clear();
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PermissionSet {").append('\n');
    sb.append(" identity = ").append(identityName).append('\n');
    sb.append(" displayName = ").append(displayName).append('\n');
    sb.append(" group = ").append(group).append('\n');
    // One line per entry, in HashMap iteration order, which is not fixed.
    for (Permission p : permissions.values()) {
      sb.append(' ').append(p).append('\n');
    }
    sb.append('}');
    return sb.toString();
  }
  
  /**
   * Convenience wrapper that adds a permission of the given type,
   * removing any conflicting permission first.
   * @param type permission type to add
   */
  public void addPermission(Permission.Type type) {
      removeConflictingPermission(type);
      // Unlike the Permission overload, this builds a new Permission from the type alone.
      permissions.put(type, new Permission(type));
  }
  

  /**
   * Entries whose asPermissionInfo() is null are skipped, so the list can be shorter than the map;
   * an empty set gives an empty list.
   */
  public List<PermissionInfoInterface> asPermissionInfos() {
    List<PermissionInfoInterface> perms = new ArrayList<PermissionInfoInterface>();
    for (Permission perm : getPermissions()) {
      PermissionInfoInterface pi = perm.asPermissionInfo();
      if (pi != null) {
      perms.add(pi);
      }
    }
    return perms;
  }
  
  private boolean hasExplicit(Permission.Type pt) {
    Permission p = permissions.get(pt);
    if (p != null && p.isExplicit()) {
      return true;
    }
    return false;
  }
  
  /**
   * Each grant type is paired with its deny type in both directions, e.g. Write removes DenyWrite
   * and DenyWrite removes Write; any other type, such as WriteMemberMetadata, removes nothing.
   */
  private void removeConflictingPermission(Permission.Type permType) {
      if (permType == Permission.Type.Approve) {
          permissions.remove(Permission.Type.DenyApprove);
      } else if (permType == Permission.Type.ReadMetadata) {
          permissions.remove(Permission.Type.DenyReadMetadata);
      } else if (permType == Permission.Type.WriteMetadata) {
          permissions.remove(Permission.Type.DenyWriteMetadata);
      } else if (permType == Permission.Type.Read) {
          permissions.remove(Permission.Type.DenyRead);
      } else if (permType == Permission.Type.Write) {
          permissions.remove(Permission.Type.DenyWrite);
      } else if (permType == Permission.Type.DenyApprove) {
          permissions.remove(Permission.Type.Approve);
      } else if (permType == Permission.Type.DenyReadMetadata) {
          permissions.remove(Permission.Type.ReadMetadata);
      } else if (permType == Permission.Type.DenyWriteMetadata) {
          permissions.remove(Permission.Type.WriteMetadata);
      } else if (permType == Permission.Type.DenyRead) {
          permissions.remove(Permission.Type.Read);
      } else if (permType == Permission.Type.DenyWrite) {
          permissions.remove(Permission.Type.Write);
      }
  }

}
