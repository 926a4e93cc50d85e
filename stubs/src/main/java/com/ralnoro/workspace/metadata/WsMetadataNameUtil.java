/* Stand-in for the desktop application framework's metadata helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.metadata;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Tree;

/** Helpers for the names of metadata objects. */
public class WsMetadataNameUtil {
    private static final Map<String, Set<String>> s_given = new HashMap<String, Set<String>>();

    /** Whether no other object of the type in the folder has the name (ignoring case). */
    public static boolean isNameUniqueInFolder(String name, Tree folder, String type) throws RemoteException {
        if (folder == null || name == null) {
            return true;
        }
        for (Object o : folder.mdList("Members")) {
            if (o instanceof CMetadata) {
                CMetadata m = (CMetadata) o;
                if (type.equals(m.getCMetadataType()) && name.trim().equalsIgnoreCase(m.getName() == null ? "" : m.getName().trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A name for a new object of the type: the base name, or with " (2)", " (3)"... when given already in this session. */
    public static synchronized String getUniqueNameForType(String type, String baseName) {
        Set<String> given = s_given.get(type);
        if (given == null) {
            given = new HashSet<String>();
            s_given.put(type, given);
        }
        String name = baseName;
        for (int i = 2; given.contains(name.toLowerCase()); i++) {
            name = baseName + " (" + i + ")";
        }
        given.add(name.toLowerCase());
        return name;
    }
}
