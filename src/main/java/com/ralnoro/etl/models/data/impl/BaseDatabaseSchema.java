package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IServer;

/**
 * Base implementation of {@link IDatabaseSchema}.
 */
public class BaseDatabaseSchema extends AbstractPersistableObject implements IDatabaseSchema
{
    protected BaseLibrary m_library;

    protected String m_schemaName;

    protected IServer m_server;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseDatabaseSchema(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public ILibrary getLibrary()
    {
        return m_library;
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public IServer getServer()
    {
        return m_server;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setLibrary(BaseLibrary p0)
    {
        m_library = p0;
    }

}
