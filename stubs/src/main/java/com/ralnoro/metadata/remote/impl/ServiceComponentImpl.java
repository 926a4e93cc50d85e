/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ServiceComponent;

/** In-memory ServiceComponent object. */
public class ServiceComponentImpl extends MdObjectImpl implements ServiceComponent {
    public ServiceComponentImpl() { super("ServiceComponent"); }
}
