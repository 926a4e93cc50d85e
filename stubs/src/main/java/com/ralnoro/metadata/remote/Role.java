/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

public interface Role extends Identity {
    default String getContext() {
        return mdAttr("Context");
    }
    default Object setContext(String v0) {
        mdSetAttr("Context", v0);
    }
    default Object setObjectRole(String v0) {
        mdSetAttr("ObjectRole", v0);
    }
}
