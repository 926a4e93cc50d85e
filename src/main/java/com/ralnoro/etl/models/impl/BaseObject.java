package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The base object of the ETL models.
 */
public class BaseObject extends AbstractPersistableObject
{
    protected boolean m_accessTypeInput;

    protected boolean m_changed;

    protected IDataObject m_dataTarget;

    protected String m_displayName;

    protected IJob m_job;

    protected PhysicalTablePromptModelCollection m_optionModel;

    protected IPhysicalTable m_optionTable;

    protected IDataTransform m_owner;

    protected IQuery m_query;

    protected String m_type;

    public BaseObject(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object addCommentLine(String p0)
    {
        return null;
    }

    public CharSequence addSourceCode(String p0)
    {
        return null;
    }

    public boolean equalsIgnoreCase(StringBuffer p0)
    {
        return false;
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public IDataObject getDataTarget()
    {
        return m_dataTarget;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws CodegenException, MdException, RemoteException, ServerException, com.ralnoro.etl.models.data.
        BadLibraryDefinitionException, com.ralnoro.etl.models.other.
        BadServerDefinitionException
    {
        return null;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public PhysicalTablePromptModelCollection getOptionModel() throws FileNotFoundException, IOException, MdException, ParserConfigurationException, RemoteException, SAXException, ServerConnectionException, ServiceException
    {
        return m_optionModel;
    }

    public IDataObject getOptionTable()
    {
        return m_optionTable;
    }

    public IQuery getQuery()
    {
        return m_query;
    }

    public String getTableOptions(boolean p0, String p1, String p2, IServer p3)
    {
        return null;
    }

    public String getTableOptions(boolean p0, String p1, IServer p2)
    {
        return null;
    }

    public String getTableOptions(boolean p0, IServer p1)
    {
        return null;
    }

    public String getTableOptions(IServer p0)
    {
        return null;
    }

    public String getType()
    {
        return m_type;
    }

    public Object indent()
    {
        return null;
    }

    public boolean isAccessTypeInput()
    {
        return m_accessTypeInput;
    }

    public IPhysicalTable loadAssociatedObject(OMRAdapter p0, String p1)
    {
        return null;
    }

    public Object newLine(int p0)
    {
        return null;
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1)
    {
        
    }

    public void setAccessTypeInput(boolean p0)
    {
        m_accessTypeInput = p0;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDisplayName(String p0)
    {
        m_displayName = p0;
    }

    public Object setGenerateTransformSpecificOptions(boolean p0)
    {
        return null;
    }

    public void setOptionTable(IPhysicalTable p0)
    {
        m_optionTable = p0;
    }

    public void setOwner(IDataTransform p0)
    {
        m_owner = p0;
    }

    public Object setShowTransformSpecificOptions()
    {
        return null;
    }

    public Object space(int p0)
    {
        return null;
    }

    public StringBuffer trim()
    {
        return null;
    }

    public Object unIndent()
    {
        return null;
    }

    public Object unIndent(int p0)
    {
        return null;
    }

    public void undoableEditHappened(Object p0)
    {
        
    }

}
