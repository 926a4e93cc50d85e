/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.OMIRepositoryInterface;

/** Where the objects shown in virtual folders (users, groups, servers...) are listed. */
public final class VirtualFolderManager {
    private VirtualFolderManager() {}

    /** The path of the virtual folder of a type. */
    public static String getDefaultPath(String typeName, OMIRepositoryInterface repository) {
        if ("User".equals(typeName) || "UserGroup".equals(typeName) || "Role".equals(typeName)) return "/System/Security/" + typeName + "s";
        if (typeName != null && typeName.startsWith("Server")) return "/System/Servers";
        return "/System/" + typeName;
    }
}
