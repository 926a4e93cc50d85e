/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Search;

/** In-memory Search object. */
public class SearchImpl extends MdObjectImpl implements Search {
    public SearchImpl() { super("Search"); }
}
