/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.OrderByClause;

/** In-memory OrderByClause object. */
public class OrderByClauseImpl extends MdObjectImpl implements OrderByClause {
    public OrderByClauseImpl() { super("OrderByClause"); }
}
