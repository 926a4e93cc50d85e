/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Text;

/** In-memory Text object. */
public class TextImpl extends MdObjectImpl implements Text {
    public TextImpl() { super("Text"); }
}
