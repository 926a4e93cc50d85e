/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.SASFileRef;

/** In-memory SASFileRef object. */
public class SASFileRefImpl extends MdObjectImpl implements SASFileRef {
    public SASFileRefImpl() { super("SASFileRef"); }
}
