/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Document;

/** In-memory Document object. */
public class DocumentImpl extends MdObjectImpl implements Document {
    public DocumentImpl() { super("Document"); }
}
