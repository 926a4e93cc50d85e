package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Base of the persistable object classes.
 */
public abstract class AbstractPersistableObject implements IPersistableObject, INotifyListener
{
    protected java.util.List m_changeListenerList;

    protected boolean m_changed;

    protected List m_dataObjectsList;

    protected IDataObject m_dataTarget;

    protected List m_deletedObjects;

    protected Object m_executionServer;

    protected IFolder m_folder;

    protected java.util.List m_fromDeletedObjectsList;

    protected boolean m_includedInMapping;

    protected boolean m_includedInPropagation;

    protected String m_instance;

    protected IJob m_job;

    protected Object m_oMIUtil;

    protected Map m_oMRLoadTemplateMap;

    protected Object m_object;

    protected IObject m_owner;

    protected AbstractMultiplePortTransformModel m_portFactory;

    protected IQuery m_query;

    protected boolean m_rCSetSYSCCEnabled;

    protected String m_role;

    protected IServer m_server;

    protected IServer m_serverParent;

    protected java.util.List m_sourcePortList;

    protected ITable[] m_sourceTables;

    protected IPhysicalTable m_table;

    protected java.util.List m_targetPortList;

    protected IPhysicalTable m_targetTable;

    protected java.util.List m_toDeletedObjectsList;

    protected ISQLTransform m_transformModel;

    protected List m_transformsToSkipList;

    protected String m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_usingNLSDateFormat;

    public AbstractPersistableObject(String p0, IModel p1)
    {
        m_sID = p0;
        m_model = p1;
        m_bNew = p1 != null && p0 != null && p1.isNewObjectID(p0);
    }

    public AbstractPersistableObject()
    {
        
    }

    public void addChangeListener(IPromptValueChangeListener p0)
    {
        if (m_changeListenerList == null)
            m_changeListenerList = new java.util.ArrayList();
        m_changeListenerList.add(p0);
    }

    public void addNotifyListener(INotifyListener p0)
    {
        synchronized (m_notifyListeners)
        {
            if (p0 != null && !m_notifyListeners.contains(p0))
                m_notifyListeners.add(p0);
        }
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

    public int compareToIgnoreCase(IServer p0)
    {
        return 0;
    }

    public String concat(String p0)
    {
        return null;
    }

    public String createIDForNewObject()
    {
        return m_model == null ? null : m_model.createIDForNewObject(getOMRType());
    }

    public ITransformPort<? extends IDataObject> createNewPort(IModel p0, String p1, String p2)
    {
        return null;
    }

    public void debug(String p0, RemoteException p1)
    {
        
    }

    public void delete()
    {
        if (m_model != null)
            m_model.removeObject(this);
        fireNotifyEvent(NotifyEvent.OBJECT_DELETED);
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        p0.deleteOMRObject(getID(), getOMRType());
    }

    public void dispose()
    {
        synchronized (m_notifyListeners)
        {
            m_notifyListeners.clear();
        }
    }

    public void endCompoundUndoable()
    {
        if (m_model != null)
            m_model.endCompoundUndoable();
    }

    public boolean equalsIgnoreCase(IServer p0)
    {
        return false;
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    /** The ID of this object. */
    protected String m_sID;

    /** The model this object belongs to. */
    protected IModel m_model;

    protected String m_sName;
    protected String m_sDescription;
    protected boolean m_bChanged;
    protected boolean m_bNew;

    /** The listeners to the notifications of this object. */
    private final java.util.List<INotifyListener> m_notifyListeners = new java.util.ArrayList<INotifyListener>();

    public ITransformPort<? super IDataObject> findSourcePort(String p0)
    {
        return null;
    }

    public Object findTargetPort(String p0)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        ModelEvent event = new ModelEvent(m_model, this, p0, p1);
        if (m_model != null)
            m_model.fireModelEvent(event);
        fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, event);
    }

    public void fireModelChangedEvent(String p0, Object p1, Object p2)
    {
        ModelEvent event = new ModelEvent(m_model, this, p0, p1, p2);
        if (m_model != null)
            m_model.fireModelEvent(event);
        fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, event);
    }

    public void fireNotifyEvent(NotifyEvent p0)
    {
        java.util.List<INotifyListener> listeners;
        synchronized (m_notifyListeners)
        {
            listeners = new java.util.ArrayList<INotifyListener>(m_notifyListeners);
        }
        for (INotifyListener listener : listeners)
            listener.notify(p0);
    }

    public void fireNotifyEvent(int p0, ModelEvent p1)
    {
        fireNotifyEvent(new NotifyEvent(this, p0, p1));
    }

    public void fireNotifyEvent(int p0)
    {
        fireNotifyEvent(new NotifyEvent(this, p0, null));
    }

    public List getDataObjectsList()
    {
        return m_dataObjectsList;
    }

    public IDataObject getDataTarget()
    {
        return m_dataTarget;
    }

    public List getDeletedObjects()
    {
        return m_deletedObjects;
    }

    public String getDescription()
    {
        return m_sDescription;
    }

    public Object getExecutionServer()
    {
        return m_executionServer;
    }

    public IFolder getFolder()
    {
        return m_folder;
    }

    public String getID()
    {
        return m_sID;
    }

    public String getInstance()
    {
        return m_instance;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public ICodeSegment getJobIdSyslputCode(ICodeSegment p0, String p1, boolean p2)
    {
        return null;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_sName;
    }

    public Object getOMIUtil()
    {
        return m_oMIUtil;
    }

    public Map getOMRLoadTemplateMap()
    {
        return m_oMRLoadTemplateMap;
    }

    public String getOMRType()
    {
        return getClass().getSimpleName();
    }

    public IObjectFactory getObjectFactory()
    {
        return m_model == null ? null : m_model.getObjectFactory();
    }

    public IObject getOwner()
    {
        return m_owner;
    }

    public Object getPortFactory()
    {
        return m_portFactory;
    }

    public int getPortIndex(ITransformPort p0)
    {
        return 0;
    }

    public IQuery getQuery()
    {
        return m_query;
    }

    public List getReasonsIncomplete()
    {
        return new java.util.ArrayList();
    }

    public String getRole()
    {
        return m_role;
    }

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
    }

    protected ITable getTargetTable()
    {
        return m_targetTable;
    }

    public String getText(IServer p0, boolean p1, boolean p2) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, java.rmi.RemoteException
    {
        return null;
    }

    public List getTransformsToSkipList()
    {
        return m_transformsToSkipList;
    }

    public String getType()
    {
        return m_type;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return new java.util.ArrayList();
    }

    public boolean hasWarnings()
    {
        return !getWarnings().isEmpty();
    }

    public boolean isChanged()
    {
        return m_bChanged;
    }

    public boolean isComplete()
    {
        return getReasonsIncomplete().isEmpty();
    }

    public boolean isIncludedInMapping()
    {
        return m_includedInMapping;
    }

    public boolean isIncludedInPropagation()
    {
        return m_includedInPropagation;
    }

    public boolean isNew()
    {
        return m_bNew;
    }

    public boolean isRCSetSYSCCEnabled()
    {
        return m_rCSetSYSCCEnabled;
    }

    public boolean isUndoSupported()
    {
        return m_model != null && m_model.isUndoSupported();
    }

    public boolean isUsingNLSDateFormat()
    {
        return m_usingNLSDateFormat;
    }

    public Object length()
    {
        return null;
    }

    public boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2)
    {
        Object value = p0.getOption(getID(), p1);
        return value == null ? p2 : Boolean.valueOf(value.toString()).booleanValue();
    }

    public <T> T loadCustomListFromOMR(OMRAdapter p0, String p1)
    {
        return (T) p0.getOption(getID(), p1);
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public int loadIntOptionFromOMR(OMRAdapter p0, String p1, int p2)
    {
        Object value = p0.getOption(getID(), p1);
        return value == null ? p2 : Integer.parseInt(value.toString());
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2)
    {
        Object value = p0.getOption(getID(), p1);
        return value == null ? p2 : value.toString();
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        Object value = p0.getOption(getID(), p1 + "." + p2);
        return value == null ? p3 : value.toString();
    }

    public PathUrl newPathUrl(String p0)
    {
        return null;
    }

    public void notify(NotifyEvent p0)
    {
        // A change of an object this one listens to is a change of this object too.
        if (p0 != null && p0.getType() == NotifyEvent.OBJECT_CHANGED)
            fireNotifyEvent(new NotifyEvent(this, NotifyEvent.OBJECT_CHANGED, p0.getModelEvent()));
    }

    public void removeChangeListener(IPromptValueChangeListener p0)
    {
        if (m_changeListenerList != null)
            m_changeListenerList.remove(p0);
    }

    public void removeFromDeletedObjects(IPersistableObject p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeNotifyListener(INotifyListener p0)
    {
        synchronized (m_notifyListeners)
        {
            m_notifyListeners.remove(p0);
        }
    }

    public void removeSourcePort(IGeneratedTransformPort p0)
    {
        if (m_sourcePortList != null)
            m_sourcePortList.remove(p0);
    }

    public void removeTargetPort(ITransformPort p0)
    {
        if (m_targetPortList != null)
            m_targetPortList.remove(p0);
    }

    public void replaceSourceTable(ITable p0, ITable p1, Map p2, Integer[] p3) throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        
    }

    public void replaceTargetTable(ITable p0, ITable p1, Map p2, Integer[] p3) throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, boolean p2)
    {
        p0.setOption(getID(), p1, Boolean.valueOf(p2));
    }

    public void saveCustomListToOMR(OMRAdapter p0, String p1, Object p2)
    {
        p0.setOption(getID(), p1, p2);
    }

    public void saveIntOptionToOMR(OMRAdapter p0, String p1, int p2)
    {
        p0.setOption(getID(), p1, Integer.valueOf(p2));
    }

    public void savePropertyToOMR(OMRAdapter p0, Object p1, String p2, String p3, String p4, String p5, Object p6, int p7, int p8)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, Object p5, int p6, int p7)
    {
        
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2)
    {
        p0.setOption(getID(), p1, p2);
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2, String p3)
    {
        p0.setOption(getID(), p1 + "." + p2, p3);
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        p0.acquireOMRObject(this);
        setChanged(false);
        m_bNew = false;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDescription(String p0)
    {
        m_sDescription = p0;
        setChanged(true);
        fireModelChangedEvent("Object:DescriptionChanged", p0);
    }

    public void setName(String p0)
    {
        String sOld = m_sName;
        m_sName = p0;
        setChanged(true);
        fireModelChangedEvent("Object:NameChanged", sOld);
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

    public void setTargetTable(IPhysicalTable p0)
    {
        m_targetTable = p0;
    }

    public void setTransformModel(ISQLTransform p0)
    {
        m_transformModel = p0;
    }

    public void startCompoundUndoable()
    {
        if (m_model != null)
            m_model.startCompoundUndoable();
    }

    public void swapValuesToDefaultValues()
    {
        
    }

    public String toLowerCase()
    {
        return null;
    }

    public Object toUpperCase()
    {
        return null;
    }

    public StringBuffer trim()
    {
        return null;
    }

    public void undoableEditHappened(Object p0)
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

    public Object updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

}
