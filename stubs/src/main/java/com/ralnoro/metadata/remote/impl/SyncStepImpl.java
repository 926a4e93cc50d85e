/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.SyncStep;

/** In-memory SyncStep object. */
public class SyncStepImpl extends MdObjectImpl implements SyncStep {
    public SyncStepImpl() { super("SyncStep"); }
}
