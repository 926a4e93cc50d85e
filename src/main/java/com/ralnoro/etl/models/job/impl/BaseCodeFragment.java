package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseCodeFragment
 */
public class BaseCodeFragment extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.ICodeFragment
{
    protected String m_code;

    protected boolean m_complete;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected String m_textRole;

    protected String m_textType;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseCodeFragment(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void dispose()
    {
        
    }

    public String getCode() throws ServerException
    {
        return m_code;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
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

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setCode(String p0) throws ServerException
    {
        m_code = p0;
    }

    public void setTextRole(String p0)
    {
        m_textRole = p0;
    }

    public void setTextType(String p0)
    {
        m_textType = p0;
    }

}
