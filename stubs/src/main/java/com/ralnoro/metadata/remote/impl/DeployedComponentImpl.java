/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.DeployedComponent;

/** In-memory DeployedComponent object. */
public class DeployedComponentImpl extends MdObjectImpl implements DeployedComponent {
    public DeployedComponentImpl() { super("DeployedComponent"); }
}
