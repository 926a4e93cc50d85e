/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ITChannel;

/** In-memory ITChannel object. */
public class ITChannelImpl extends MdObjectImpl implements ITChannel {
    public ITChannelImpl() { super("ITChannel"); }
}
