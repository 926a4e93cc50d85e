/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Event;

/** In-memory Event object. */
public class EventImpl extends MdObjectImpl implements Event {
    public EventImpl() { super("Event"); }
}
