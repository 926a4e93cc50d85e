/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

/** A permission (ReadMetadata, WriteMetadata...) and whether it is granted or denied. */
public interface PermissionInfoInterface {
    enum PermissionType { GRANT, DENY }

    String getPermission();

    PermissionType getPermissionType();
}
