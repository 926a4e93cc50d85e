/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Tree;

/** In-memory Tree object. */
public class TreeImpl extends MdObjectImpl implements Tree {
    public TreeImpl() { super("Tree"); }
}
