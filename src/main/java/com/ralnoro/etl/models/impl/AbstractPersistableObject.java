package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Prototype;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * AbstractPersistableObject
 */
public abstract class AbstractPersistableObject
{
    protected boolean m_changed;

    protected List m_deletedObjects;

    protected String m_description;

    protected java.util.List m_fromDeletedObjectsList;

    protected String m_iD;

    protected Object m_loadCustomListFromOMR;

    protected IModel m_model;

    protected Object m_name;

    protected boolean m_new;

    protected java.util.List m_notifyListenerList;

    protected MdObjectStore m_oMIUtil;

    protected Object m_object;

    protected IObjectFactory m_objectFactory;

    protected AbstractMultiplePortTransformModel m_portFactory;

    protected String m_role;

    protected IServer m_server;

    protected IServer m_serverParent;

    protected IPhysicalTable m_table;

    protected ITable m_targetTable;

    protected java.util.List m_toDeletedObjectsList;

    protected ISQLTransform m_transformModel;

    protected boolean m_undoSupported;

    public AbstractPersistableObject(String p0, IModel p1)
    {
        
    }

    public AbstractPersistableObject()
    {
        
    }

    public void addNotifyListener(GeneratedTransformModel p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public Object addSourceCode(String p0)
    {
        return null;
    }

    public void addToDeletedObjects(IPersistableObject p0)
    {
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(p0);
    }

    public String createIDForNewObject()
    {
        return null;
    }

    public ITransformPort createNewPort(IModel p0, String p1, String p2)
    {
        return null;
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public void endCompoundUndoable()
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, IColumn p1, IColumn p2)
    {
        
    }

    public void fireNotifyEvent(int p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(int p0)
    {
        
    }

    public List getDeletedObjects()
    {
        return m_deletedObjects;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public MdObjectStore getOMIUtil()
    {
        return m_oMIUtil;
    }

    public IObjectFactory getObjectFactory()
    {
        return m_objectFactory;
    }

    public String getRole()
    {
        return m_role;
    }

    public MdException getStringResource(String p0)
    {
        return null;
    }

    public ITable getTargetTable()
    {
        return m_targetTable;
    }

    public String getText(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, java.rmi.RemoteException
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

    public boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2)
    {
        return false;
    }

    public <T> T loadCustomListFromOMR(OMRAdapter p0, String p1)
    {
        return (T) m_loadCustomListFromOMR;
    }

    public int loadIntOptionFromOMR(OMRAdapter p0, String p1, int p2)
    {
        return 0;
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2)
    {
        return null;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        return null;
    }

    public void removeFromDeletedObjects(IPersistableObject p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeNotifyListener(GeneratedTransformModel p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, boolean p2)
    {
        
    }

    public void saveCustomListToOMR(OMRAdapter p0, String p1, IProperty[] p2)
    {
        
    }

    public void saveIntOptionToOMR(OMRAdapter p0, String p1, int p2)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, Prototype p1, String p2, String p3, String p4, String p5, String p6, int p7, int p8)
    {
        
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2, Object p3)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
    }

    public void setName(Object p0)
    {
        m_name = p0;
    }

    public void setObject(Object p0)
    {
        m_object = p0;
    }

    public void setPortFactory(AbstractMultiplePortTransformModel p0)
    {
        m_portFactory = p0;
    }

    public void setServer(IServer p0)
    {
        m_server = p0;
    }

    public void setServerParent(IServer p0)
    {
        m_serverParent = p0;
    }

    public void setTable(IPhysicalTable p0)
    {
        m_table = p0;
    }

    public void setTargetTable(ITable p0)
    {
        m_targetTable = p0;
    }

    public void setTransformModel(ISQLTransform p0)
    {
        m_transformModel = p0;
    }

    public void startCompoundUndoable()
    {
        
    }

    public StringBuffer trim()
    {
        return null;
    }

    public void undoableEditHappened(ModelList.MoveUndoable p0)
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

    public String updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

}
