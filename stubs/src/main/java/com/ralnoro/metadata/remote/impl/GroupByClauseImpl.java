/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.GroupByClause;

/** In-memory GroupByClause object. */
public class GroupByClauseImpl extends MdObjectImpl implements GroupByClause {
    public GroupByClauseImpl() { super("GroupByClause"); }
}
