/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.TransformationActivity;

/** In-memory TransformationActivity object. */
public class TransformationActivityImpl extends MdObjectImpl implements TransformationActivity {
    public TransformationActivityImpl() { super("TransformationActivity"); }
}
