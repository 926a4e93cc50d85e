/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ClassifierMap;

/** In-memory ClassifierMap object. */
public class ClassifierMapImpl extends MdObjectImpl implements ClassifierMap {
    public ClassifierMapImpl() { super("ClassifierMap"); }
}
