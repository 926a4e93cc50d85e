/*
 * Stores a directive's REST execution URL and user-written code source on top of the persistable
 * base, which takes the ID and owning model.
 */
package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * Base implementation of {@link IDirective}.
 */
public class BaseDirective extends AbstractPersistableObject implements IDirective
{
    protected StringBuffer m_restExecutionUrl;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseDirective(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Returns the stored buffer itself, so appending to it changes this directive's URL.
     */
    public StringBuffer getRestExecutionUrl()
    {
        return m_restExecutionUrl;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
