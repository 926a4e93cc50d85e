package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.services.information.Authorization;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;

import java.io.Serializable;

/**
 * One permission of a PermissionSet: a grant or deny type and whether it was set explicitly on
 * the object (rather than inherited).
 */
public class Permission implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The grant types and their denials. The metadata permission name is the grant's name.
   */
  public enum Type {
    Read("Read", false),
    Write("Write", false),
    ReadMetadata("ReadMetadata", false),
    WriteMetadata("WriteMetadata", false),
    WriteMemberMetadata("WriteMemberMetadata", false),
    Approve("Approve", false),
    CheckInMetadata("CheckInMetadata", false),
    Create("Create", false),
    Execute("Execute", false),
    /**
     * Deny types reuse their grant's permission name, and typeOf tells them apart by the deny
     * flag. Only Read, Write, ReadMetadata, WriteMetadata and Approve have a deny type.
     */
    DenyRead("Read", true),
    DenyWrite("Write", true),
    DenyReadMetadata("ReadMetadata", true),
    DenyWriteMetadata("WriteMetadata", true),
    DenyApprove("Approve", true);

    private final String permissionName;
    private final boolean deny;

    private Type(String permissionName, boolean deny) {
      this.permissionName = permissionName;
      this.deny = deny;
    }

    public String getPermissionName() {
      return permissionName;
    }

    public boolean isDeny() {
      return deny;
    }
  }

  private final Type type;
  private final boolean explicit;
  private final boolean inherited;

  /**
   * A permission that is not explicit.
   */
  public Permission(Type type) {
    this(type, false);
  }

  public Permission(Type type, boolean explicit) {
    this(type, explicit, false);
  }

  private Permission(Type type, boolean explicit, boolean inherited) {
    this.type = type;
    this.explicit = explicit;
    this.inherited = inherited;
  }

  /**
   * The permission that a metadata authorization lists explicitly on an object.
   */
  public Permission(PermissionInfoInterface info) {
    // Any permission type other than GRANT reads as a deny. A name with no matching type gives a
    // null type.
    this(typeOf(info.getPermission(),
        info.getPermissionType() != PermissionInfoInterface.PermissionType.GRANT), true);
  }

  /**
   * The permission of a metadata authorization: the action names the permission, the type
   * grants or denies it, and source 1 marks an authorization set directly on the object.
   */
  public Permission(Authorization auth) {
    // Explicit and inherited are always opposite here, so isAct is false for every permission
    // built from an authorization.
    this(typeOf(auth.getAuthAction(), "Deny".equalsIgnoreCase(auth.getAuthType())), isDirect(auth),
        !isDirect(auth));
  }

  private static boolean isDirect(Authorization auth) {
    try {
      // A source that cannot be read counts as not direct, so the permission is inherited.
      return auth.getAuthSource() == 1;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * @return the grant or deny type of the metadata permission name, or null for a name that has
   *         none
   */
  private static Type typeOf(String permissionName, boolean deny) {
    // For example, a deny of Create matches no type and gives null.
    for (Type t : Type.values()) {
      if (t.isDeny() == deny && t.getPermissionName().equals(permissionName)) {
        return t;
      }
    }
    return null;
  }

  public Type getType() {
    return type;
  }

  public boolean isExplicit() {
    return explicit;
  }

  /**
   * @return true for a permission that the object inherits (an authorization that is not set
   *         directly on it)
   */
  public boolean isInherited() {
    return inherited;
  }

  /**
   * @return true for a permission that is neither explicit nor inherited: it comes from the
   *         access control template (ACT)
   */
  public boolean isAct() {
    // True only for permissions built from a Type, since both metadata constructors set exactly
    // one of the two flags.
    return !explicit && !inherited;
  }

  /**
   * @return the metadata form of this permission, naming the permission it grants or denies.
   */
  public PermissionInfoInterface asPermissionInfo() {
    // A permission with a null type, from an unmatched name, has no metadata form.
    if (type == null) {
      return null;
    }
    final String name = type.getPermissionName();
    return new PermissionInfoInterface() {
      public String getPermission() {
        return name;
      }

      public PermissionInfoInterface.PermissionType getPermissionType() {
        return type.isDeny() ? PermissionInfoInterface.PermissionType.DENY
            : PermissionInfoInterface.PermissionType.GRANT;
      }
    };
  }

  @Override
  public String toString() {
    return "Permission " + type + (explicit ? " (explicit)" : "");
  }
}
