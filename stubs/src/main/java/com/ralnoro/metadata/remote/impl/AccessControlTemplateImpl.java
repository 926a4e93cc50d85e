/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AccessControlTemplate;

/** In-memory AccessControlTemplate object. */
public class AccessControlTemplateImpl extends MdObjectImpl implements AccessControlTemplate {
    public AccessControlTemplateImpl() { super("AccessControlTemplate"); }
}
