/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.RowSelector;

/** In-memory RowSelector object. */
public class RowSelectorImpl extends MdObjectImpl implements RowSelector {
    public RowSelectorImpl() { super("RowSelector"); }
}
