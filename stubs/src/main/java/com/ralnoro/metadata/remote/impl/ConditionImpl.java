/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Condition;

/** In-memory Condition object. */
public class ConditionImpl extends MdObjectImpl implements Condition {
    public ConditionImpl() { super("Condition"); }
}
