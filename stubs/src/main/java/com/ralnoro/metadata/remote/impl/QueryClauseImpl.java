/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.QueryClause;

/** In-memory QueryClause object. */
public class QueryClauseImpl extends MdObjectImpl implements QueryClause {
    public QueryClauseImpl() { super("QueryClause"); }
}
