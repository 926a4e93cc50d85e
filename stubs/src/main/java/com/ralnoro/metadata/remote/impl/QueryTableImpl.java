/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.QueryTable;

/** In-memory QueryTable object. */
public class QueryTableImpl extends MdObjectImpl implements QueryTable {
    public QueryTableImpl() { super("QueryTable"); }
}
