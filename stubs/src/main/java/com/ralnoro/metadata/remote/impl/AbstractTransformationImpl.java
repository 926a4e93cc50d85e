/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AbstractTransformation;

/** In-memory AbstractTransformation object. */
public class AbstractTransformationImpl extends MdObjectImpl implements AbstractTransformation {
    public AbstractTransformationImpl() { super("AbstractTransformation"); }
}
