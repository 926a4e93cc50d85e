package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;

/**
 * Base implementation of {@link IGeneratedTransformPort}.
 */
public class BaseGeneratedTransformPort extends BaseTransformPort implements IGeneratedTransformPort
{
    protected String m_macro;

    protected IWorkTable m_table;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseGeneratedTransformPort(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String getMacro()
    {
        return m_macro;
    }

    public IWorkTable getTable()
    {
        return m_table;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
