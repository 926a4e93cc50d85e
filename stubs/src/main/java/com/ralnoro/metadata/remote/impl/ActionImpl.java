/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Action;

/** In-memory Action object. */
public class ActionImpl extends MdObjectImpl implements Action {
    public ActionImpl() { super("Action"); }
}
