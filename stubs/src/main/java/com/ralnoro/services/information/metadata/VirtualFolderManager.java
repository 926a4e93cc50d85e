/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.OMIRepositoryInterface;

public class VirtualFolderManager {
    public static String getDefaultPath(String v0, OMIRepositoryInterface v1) {
        return null; /* S1-TODO */
    }
}
