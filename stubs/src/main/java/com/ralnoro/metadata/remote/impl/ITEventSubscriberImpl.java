/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ITEventSubscriber;

/** In-memory ITEventSubscriber object. */
public class ITEventSubscriberImpl extends MdObjectImpl implements ITEventSubscriber {
    public ITEventSubscriberImpl() { super("ITEventSubscriber"); }
}
