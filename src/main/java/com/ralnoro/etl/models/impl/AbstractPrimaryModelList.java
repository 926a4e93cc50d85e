package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.impl.AbstractTable;

/**
 * Base of the primary model list classes.
 */
public abstract class AbstractPrimaryModelList
{
    protected boolean m_ownerNotified;

    public AbstractPrimaryModelList(AbstractTable p0, String[] p1, int p2, Class<IColumn> p3)
    {
        
    }

    public void setOwnerNotified(boolean p0)
    {
        m_ownerNotified = p0;
    }

}
