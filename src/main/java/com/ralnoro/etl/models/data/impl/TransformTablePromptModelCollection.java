package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.job.ITransformTableOptions;

/**
 * The transform table prompt model collection of the ETL models.
 */
public class TransformTablePromptModelCollection extends PhysicalTablePromptModelCollection
{
    protected BasePhysicalTable m_table;

    public TransformTablePromptModelCollection(ITransformTableOptions p0, PhysicalTablePromptModelCollection p1)
    {
        
    }

    public void setTable(BasePhysicalTable p0)
    {
        m_table = p0;
    }

}
