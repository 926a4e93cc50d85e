package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * BaseDirective
 */
public class BaseDirective extends AbstractPersistableObject implements IDirective
{
    protected IFolder m_folder;

    protected StringBuffer m_restExecutionUrl;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseDirective(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public StringBuffer getRestExecutionUrl()
    {
        return m_restExecutionUrl;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
