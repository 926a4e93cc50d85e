/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ApplicationAction;

/** In-memory ApplicationAction object. */
public class ApplicationActionImpl extends MdObjectImpl implements ApplicationAction {
    public ApplicationActionImpl() { super("ApplicationAction"); }
}
