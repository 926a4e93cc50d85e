package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.transforms.sql.IClause;

/**
 * Keeps the clause that an SQL source (a join or a subquery) sits in, and marks the source as
 * changed when it moves to another clause.
 */
public class SetSQLSourceParentHelper
{
    private final IPersistableObject m_source;

    private IClause m_parent;

    public SetSQLSourceParentHelper(IPersistableObject source)
    {
        m_source = source;
    }

    /**
     * @return the clause the source sits in, or null.
     */
    public Object get()
    {
        return m_parent;
    }

    public void set(IClause parent)
    {
        // Setting the same clause again (compared by identity) leaves the changed flag alone. The
        // source is marked changed only by a real move.
        if (m_parent == parent) return;
        m_parent = parent;
        m_source.setChanged(true);
    }

}
