package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.comparetables.impl.CompareTablesTransformModel;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMappingsContainer;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * BaseObject
 */
public abstract class BaseObject
{
    protected boolean m_changed;

    protected String m_iD;

    protected IModel m_model;

    protected java.util.List m_notifyListenerList;

    protected IObjectFactory m_objectFactory;

    protected boolean m_undoSupported;

    public BaseObject(String p0, IModel p1)
    {
        
    }

    public Object addCommentLine(String p0)
    {
        return null;
    }

    public void addNotifyListener(LookupMapping p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public Object addSourceCode(String p0)
    {
        return null;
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

    public void fireModelChangedEvent(String p0, IMapping p1)
    {
        
    }

    public void fireNotifyEvent(int p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(int p0)
    {
        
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

    public IModel getModel()
    {
        return m_model;
    }

    public IObjectFactory getObjectFactory()
    {
        return m_objectFactory;
    }

    public StringBuffer getStringResource(String p0)
    {
        return null;
    }

    public Object indent()
    {
        return null;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public Object newLine(int p0)
    {
        return null;
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1)
    {
        
    }

    public void removeNotifyListener(CompareTablesTransformModel p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public Object space(int p0)
    {
        return null;
    }

    public void startCompoundUndoable()
    {
        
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
