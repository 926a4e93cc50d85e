package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.ICobolCopybook;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * The cobol copybook of the ETL models.
 */
public class CobolCopybook extends AbstractPersistableObject implements ICobolCopybook
{
    protected Object m_transformRole;

    protected ICodeSource m_userWrittenSourceCode;

    public CobolCopybook(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public static String getTransformRole()
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
