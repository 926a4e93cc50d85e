/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Root;

/** In-memory Permission object: a permission (Name) that an access control entry grants or denies (Type Grant or Deny). */
public class PermissionImpl extends MdObjectImpl implements Root {
    public PermissionImpl() { super("Permission"); }
}
