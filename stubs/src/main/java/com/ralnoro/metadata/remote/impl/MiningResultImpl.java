/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.MiningResult;

/** In-memory MiningResult object. */
public class MiningResultImpl extends MdObjectImpl implements MiningResult {
    public MiningResultImpl() { super("MiningResult"); }
}
