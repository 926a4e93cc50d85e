/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.JFJob;

/** In-memory JFJob object. */
public class JFJobImpl extends MdObjectImpl implements JFJob {
    public JFJobImpl() { super("JFJob"); }
}
