/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Extension;

/** In-memory Extension object. */
public class ExtensionImpl extends MdObjectImpl implements Extension {
    public ExtensionImpl() { super("Extension"); }
}
