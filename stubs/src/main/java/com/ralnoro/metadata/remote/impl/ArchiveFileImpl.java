/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ArchiveFile;

/** In-memory ArchiveFile object. */
public class ArchiveFileImpl extends MdObjectImpl implements ArchiveFile {
    public ArchiveFileImpl() { super("ArchiveFile"); }
}
