package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseDatabaseSchema
 */
public class BaseDatabaseSchema extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.data.IDatabaseSchema
{
    protected boolean m_complete;

    protected BaseLibrary m_library;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected StringBuffer m_schemaName;

    protected IServer m_server;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseDatabaseSchema(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public ILibrary getLibrary()
    {
        return m_library;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public StringBuffer getSchemaName()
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

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public void setLibrary(BaseLibrary p0)
    {
        m_library = p0;
    }

}
