/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AbstractPrompt;

/** In-memory AbstractPrompt object. */
public class AbstractPromptImpl extends MdObjectImpl implements AbstractPrompt {
    public AbstractPromptImpl() { super("AbstractPrompt"); }
}
