/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

/** A light, read-only copy of a metadata object's attributes. */
public interface FastMetadata {
    String getAttribute(String name);
    Object get(String name);
}
