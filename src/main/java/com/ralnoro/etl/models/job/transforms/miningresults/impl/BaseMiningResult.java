package com.ralnoro.etl.models.job.transforms.miningresults.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.miningresults.IMiningResult;

/**
 * Base implementation of {@link IMiningResult}.
 */
public class BaseMiningResult extends AbstractPersistableObject implements IMiningResult
{
    protected ITable m_inputTable;

    protected String m_key;

    protected String m_modelKey;

    protected String m_sourceCode;

    protected String m_sourceCodeType;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseMiningResult(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public ITable getInputTable()
    {
        return m_inputTable;
    }

    public String getKey()
    {
        return m_key;
    }

    public String getModelKey()
    {
        return m_modelKey;
    }

    public String getSourceCode()
    {
        return m_sourceCode;
    }

    public String getSourceCodeType()
    {
        return m_sourceCodeType;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
