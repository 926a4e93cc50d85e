/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.SASLibrary;

/** In-memory SASLibrary object. */
public class SASLibraryImpl extends MdObjectImpl implements SASLibrary {
    public SASLibraryImpl() { super("SASLibrary"); }
}
