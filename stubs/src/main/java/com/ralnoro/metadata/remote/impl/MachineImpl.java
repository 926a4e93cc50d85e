/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Machine;

/** In-memory Machine object. */
public class MachineImpl extends MdObjectImpl implements Machine {
    public MachineImpl() { super("Machine"); }
}
