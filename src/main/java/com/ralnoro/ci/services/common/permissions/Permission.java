//O1-SKELETON
package com.ralnoro.ci.services.common.permissions;

public class Permission {
  public enum Type { Read, Write, ReadMetadata, WriteMetadata, WriteMemberMetadata, Approve, DenyRead, DenyWrite, DenyReadMetadata, DenyWriteMetadata, DenyApprove }
}
