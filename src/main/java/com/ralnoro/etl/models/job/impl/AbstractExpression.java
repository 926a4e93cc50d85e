package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Variable;
import java.rmi.RemoteException;
import java.util.Map;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * AbstractExpression
 */
public abstract class AbstractExpression
{
    protected boolean m_changed;

    protected AbstractTransformation m_expressionAnchor;

    protected java.util.List m_fromDeletedObjectsList;

    protected String m_iD;

    protected IModel m_model;

    protected boolean m_new;

    protected java.util.List m_notifyListenerList;

    protected IObject[] m_sources;

    protected java.util.List m_toDeletedObjectsList;

    protected boolean m_undoSupported;

    protected boolean m_useSQLSyntax;

    public AbstractExpression(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(BaseMapping p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void addToDeletedObjects(IExpression p0)
    {
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(p0);
    }

    public String createIDForNewObject()
    {
        return null;
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public void deleteCustomListsFromOMR(OMRAdapter p0)
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, BaseTextExpression p1)
    {
        
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public IObject[] getSources()
    {
        return m_sources;
    }

    public Object getStringResource(String p0)
    {
        return null;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isNew()
    {
        return m_new;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public boolean isUseSQLSyntax()
    {
        return m_useSQLSyntax;
    }

    public IObject[] loadCustomListFromOMR(OMRAdapter p0, Variable p1, String p2)
    {
        return null;
    }

    public void removeFromDeletedObjects(IExpression p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeNotifyListener(BaseMapping p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveCustomListToOMR(OMRAdapter p0, Variable p1, String p2, ITable[] p3)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setExpressionAnchor(AbstractTransformation p0) throws MdException, RemoteException
    {
        m_expressionAnchor = p0;
    }

    public void setUseSQLSyntax(boolean p0)
    {
        m_useSQLSyntax = p0;
    }

    public void undoableEditHappened(AbstractUndoableEdit p0)
    {
        
    }

    public String updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

}
