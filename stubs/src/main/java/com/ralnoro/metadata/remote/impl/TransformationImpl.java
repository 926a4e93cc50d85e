/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Transformation;

/** In-memory Transformation object. */
public class TransformationImpl extends MdObjectImpl implements Transformation {
    public TransformationImpl() { super("Transformation"); }
}
