/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.FeatureMap;

/** In-memory FeatureMap object. */
public class FeatureMapImpl extends MdObjectImpl implements FeatureMap {
    public FeatureMapImpl() { super("FeatureMap"); }
}
