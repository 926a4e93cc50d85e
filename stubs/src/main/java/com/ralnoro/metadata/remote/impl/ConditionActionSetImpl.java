/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ConditionActionSet;

/** In-memory ConditionActionSet object. */
public class ConditionActionSetImpl extends MdObjectImpl implements ConditionActionSet {
    public ConditionActionSetImpl() { super("ConditionActionSet"); }
}
