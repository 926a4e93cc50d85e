package com.ralnoro.ci.services.common.permissions;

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

  /**
   * A permission that is not explicit.
   */
  public Permission(Type type) {
    this(type, false);
  }

  public Permission(Type type, boolean explicit) {
    this.type = type;
    this.explicit = explicit;
  }

  public Type getType() {
    return type;
  }

  public boolean isExplicit() {
    return explicit;
  }

  /**
   * @return the metadata form of this permission, naming the permission it grants or denies.
   */
  public PermissionInfoInterface asPermissionInfo() {
    if (type == null) {
      return null;
    }
    final String name = type.getPermissionName();
    return new PermissionInfoInterface() {
      public String getPermission() {
        return name;
      }

      public PermissionInfoInterface.PermissionType getPermissionType() {
        return null;
      }
    };
  }

  @Override
  public String toString() {
    return "Permission " + type + (explicit ? " (explicit)" : "");
  }
}
