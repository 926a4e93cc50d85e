/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ServiceType;

/** In-memory ServiceType object. */
public class ServiceTypeImpl extends MdObjectImpl implements ServiceType {
    public ServiceTypeImpl() { super("ServiceType"); }
}
