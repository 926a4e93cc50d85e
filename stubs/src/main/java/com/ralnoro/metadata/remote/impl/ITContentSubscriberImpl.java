/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ITContentSubscriber;

/** In-memory ITContentSubscriber object. */
public class ITContentSubscriberImpl extends MdObjectImpl implements ITContentSubscriber {
    public ITContentSubscriberImpl() { super("ITContentSubscriber"); }
}
