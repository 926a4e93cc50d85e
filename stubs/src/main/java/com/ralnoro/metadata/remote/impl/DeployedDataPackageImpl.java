/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.DeployedDataPackage;

/** In-memory DeployedDataPackage object. */
public class DeployedDataPackageImpl extends MdObjectImpl implements DeployedDataPackage {
    public DeployedDataPackageImpl() { super("DeployedDataPackage"); }
}
