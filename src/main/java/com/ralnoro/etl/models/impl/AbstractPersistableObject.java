package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.logical.messagequeue.RB;
import com.ralnoro.metadata.remote.Prototype;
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

    protected IModel m_model;

    protected Object m_name;

    protected boolean m_new;

    protected IObjectFactory m_objectFactory;

    protected IRole m_role;

    protected java.util.List m_toDeletedObjectsList;

    protected boolean m_undoSupported;

    public static final String RB = "RB";

    public AbstractPersistableObject(String p0, IModel p1)
    {
        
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

    public void endCompoundUndoable()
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

    public IObjectFactory getObjectFactory()
    {
        return m_objectFactory;
    }

    public IRole getRole()
    {
        return m_role;
    }

    public String getText(Object p0, boolean p1, boolean p2)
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

    public Object loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2)
    {
        return null;
    }

    public IPersistableObject[] loadCustomListFromOMR(OMRAdapter p0, String p1)
    {
        return null;
    }

    public Object loadIntOptionFromOMR(OMRAdapter p0, String p1, int p2)
    {
        return null;
    }

    public Object loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public Object loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2)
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

    public void setName(Object p0)
    {
        m_name = p0;
    }

    public void startCompoundUndoable()
    {
        
    }

    public void undoableEditHappened(ModelList.MoveUndoable p0)
    {
        
    }

    public String updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

}
