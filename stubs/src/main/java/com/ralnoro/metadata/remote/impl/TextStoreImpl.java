/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.TextStore;

/** In-memory TextStore object. */
public class TextStoreImpl extends MdObjectImpl implements TextStore {
    public TextStoreImpl() { super("TextStore"); }
}
