/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ContentLocation;

/** In-memory ContentLocation object. */
public class ContentLocationImpl extends MdObjectImpl implements ContentLocation {
    public ContentLocationImpl() { super("ContentLocation"); }
}
