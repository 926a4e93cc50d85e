package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMappingsContainer;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseObject
 */
public class BaseObject extends AbstractPersistableObject
{
    protected boolean m_changed;

    protected boolean m_complete;

    protected IDataObject m_dataTarget;

    protected String m_iD;

    protected IJob m_job;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected String m_oMRType;

    protected IObjectFactory m_objectFactory;

    protected IPhysicalTable m_optionTable;

    protected IQuery m_query;

    protected List m_reasonsIncomplete;

    protected String m_type;

    protected boolean m_undoSupported;

    protected List m_warnings;

    public BaseObject(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object addCommentLine(String p0)
    {
        return null;
    }

    public void addNotifyListener(Object p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public CharSequence addSourceCode(String p0)
    {
        return null;
    }

    public void delete()
    {
        
    }

    public void endCompoundUndoable()
    {
        
    }

    public boolean equalsIgnoreCase(StringBuffer p0)
    {
        return false;
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(Object p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(Object p0)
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

    public String getID()
    {
        return m_iD;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public IObjectFactory getObjectFactory()
    {
        return m_objectFactory;
    }

    public IQuery getQuery()
    {
        return m_query;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public String getType()
    {
        return m_type;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public Object indent()
    {
        return null;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public Object newLine(int p0)
    {
        return null;
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1)
    {
        
    }

    public void removeNotifyListener(IColumn p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public Object setGenerateTransformSpecificOptions(boolean p0)
    {
        return null;
    }

    public void setOptionTable(IPhysicalTable p0)
    {
        m_optionTable = p0;
    }

    public Object setShowTransformSpecificOptions()
    {
        return null;
    }

    public Object space(int p0)
    {
        return null;
    }

    public void startCompoundUndoable()
    {
        
    }

    public String trim()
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

    public void undoableEditHappened(LookupMappingsContainer.AddMappingUndoable p0)
    {
        
    }

}
