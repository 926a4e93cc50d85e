/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Variable;

/** In-memory Variable object. */
public class VariableImpl extends MdObjectImpl implements Variable {
    public VariableImpl() { super("Variable"); }
}
