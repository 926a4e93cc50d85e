/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.PromptGroup;

/** In-memory PromptGroup object. */
public class PromptGroupImpl extends MdObjectImpl implements PromptGroup {
    public PromptGroupImpl() { super("PromptGroup"); }
}
