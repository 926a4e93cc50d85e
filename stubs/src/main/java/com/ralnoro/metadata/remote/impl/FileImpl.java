/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.File;

/** In-memory File object. */
public class FileImpl extends MdObjectImpl implements File {
    public FileImpl() { super("File"); }
}
