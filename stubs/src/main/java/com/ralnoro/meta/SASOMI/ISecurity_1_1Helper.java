/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

import com.ralnoro.metadata.remote.impl.SecurityImpl;

public final class ISecurity_1_1Helper {
    private ISecurity_1_1Helper() {}

    /** The security interface of a server handle: the handle itself when it is one, else that of the in-memory server. */
    public static ISecurity_1_1 narrow(Object handle) {
        if (handle instanceof ISecurity_1_1) return (ISecurity_1_1) handle;
        // A null handle gives an in-memory security interface here, where the standard IDL-to-Java
        // narrow returns null.
        if (handle == null || handle instanceof IOMI) return new SecurityImpl();
        throw new IllegalArgumentException("Not a security interface: " + handle.getClass().getName());
    }
}
