/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.SoftwareComponent;

/** In-memory SoftwareComponent object. */
public class SoftwareComponentImpl extends MdObjectImpl implements SoftwareComponent {
    public SoftwareComponentImpl() { super("SoftwareComponent"); }
}
