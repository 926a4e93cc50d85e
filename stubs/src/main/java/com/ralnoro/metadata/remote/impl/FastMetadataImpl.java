/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.FastMetadata;

/** In-memory FastMetadata object. */
public class FastMetadataImpl extends MdObjectImpl implements FastMetadata {
    public FastMetadataImpl() { super("FastMetadata"); }
}
