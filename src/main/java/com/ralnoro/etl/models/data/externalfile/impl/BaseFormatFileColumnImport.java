/*
 * Gives a format file column import the persisted type name ClassifierMap and exposes a
 * user-written code source.
 */
package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.IFormatFileColumnImport;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * Base implementation of {@link IFormatFileColumnImport}.
 */
public class BaseFormatFileColumnImport extends AbstractPersistableObject implements IFormatFileColumnImport
{
    /**
     * Nothing in this class assigns it, so getUserWrittenSourceCode returns null unless a subclass
     * or same-package code sets it.
     */
    protected ICodeSource m_userWrittenSourceCode;

    public BaseFormatFileColumnImport(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "ClassifierMap";
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
