/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.TransformationStep;

/** In-memory TransformationStep object. */
public class TransformationStepImpl extends MdObjectImpl implements TransformationStep {
    public TransformationStepImpl() { super("TransformationStep"); }
}
