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
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.sql.Types;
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

    /** The contained objects to delete from the metadata at the next save. */
    protected List m_deletedObjects = new java.util.ArrayList();

    protected IServer m_executionServer;

    protected IFolder m_folder;

    protected java.util.List m_fromDeletedObjectsList;

    protected boolean m_includedInMapping;

    protected boolean m_includedInPropagation;

    protected String m_instance;

    protected IJob m_job;

    protected Object m_oMIUtil;


    protected Object m_object;

    protected IObject m_owner;

    protected IQuery m_query;

    protected boolean m_rCSetSYSCCEnabled;

    protected String m_role;

    protected IServer m_server;

    protected IServer m_serverParent;

    protected ITable[] m_sourceTables;

    protected IPhysicalTable m_table;

    protected IPhysicalTable m_targetTable;

    protected java.util.List m_toDeletedObjectsList;

    protected ISQLTransform m_transformModel;

    protected List m_transformsToSkipList;

    protected String m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_usingNLSDateFormat;

    public AbstractPersistableObject(String sID, IModel model)
    {
        m_sID = sID;
        m_model = model;
        // The object is new only when it has both a model and an ID, and the model reports the ID
        // as one it gave to a new object.
        m_bNew = model != null && sID != null && model.isNewObjectID(sID);
        // The model finds its objects by ID.
        if (model != null && sID != null)
            model.putObject(this);
    }

    /**
     * An object built this way has no ID and no model, and is not registered anywhere.
     */
    public AbstractPersistableObject()
    {
        
    }

    public void addChangeListener(IPromptValueChangeListener listener)
    {
        // The change listener list is created on first use and may still be null;
        // removeChangeListener allows for that.
        if (m_changeListenerList == null)
            m_changeListenerList = new java.util.ArrayList();
        m_changeListenerList.add(listener);
    }

    public void addNotifyListener(INotifyListener listener)
    {
        synchronized (m_notifyListeners)
        {
            // Null and duplicate listeners are ignored, so each listener gets an event at most
            // once per fire.
            if (listener != null && !m_notifyListeners.contains(listener))
                m_notifyListeners.add(listener);
        }
    }

    /**
     * Marks a contained object for deletion from the metadata at the next save, and takes it out
     * of the model.
     */
    public void addToDeletedObjects(IPersistableObject object)
    {
        if (object == null)
            return;
        // An object marked twice is kept once in the list. Removal from the model and delete()
        // still run each time.
        if (!m_deletedObjects.contains(object))
            m_deletedObjects.add(object);
        if (m_model != null)
            m_model.removeObject(object);
        object.delete();
    }

    public String createIDForNewObject()
    {
        return m_model == null ? null : m_model.createIDForNewObject(getID());
    }

    public void delete()
    {
        if (m_model != null)
            m_model.removeObject(this);
        // The model forgets the object before the OBJECT_DELETED notification goes out. The notify
        // listeners stay registered until dispose().
        fireNotifyEvent(NotifyEvent.OBJECT_DELETED);
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // An object that was never saved has no metadata to delete.
        if (isNew())
            return;
        // Contained objects marked for deletion go before this object's own metadata object.
        deleteDeletedObjectsFromOMR(omr);
        omr.deleteOMRObject(getID(), getOMRType());
    }

    /**
     * Deletes from the metadata the contained objects that were marked for deletion.
     */
    protected void deleteDeletedObjectsFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The marked objects are deleted from a snapshot array. The list is cleared only after
        // every delete returned; if one throws, the list is left as it was.
        IPersistableObject[] deleted = (IPersistableObject[]) m_deletedObjects.toArray(new IPersistableObject[m_deletedObjects.size()]);
        for (int i = 0; i < deleted.length; i++)
            deleted[i].deleteFromOMR(omr);
        m_deletedObjects.clear();
    }

    /**
     * Writes the ID, the name and the description of this object, for debugging.
     *
     * @param strm the stream to write to.
     */
    public void dump(java.io.PrintStream strm)
    {
        strm.println("<ID>" + getID() + "</ID>");
        strm.println("<Name>" + getName() + "</Name>");
        strm.println("<Description>" + getDescription() + "</Description>");
    }

    public void dispose()
    {
        synchronized (m_notifyListeners)
        {
            // Only the notify listeners are dropped. The change listeners and the model
            // registration stay.
            m_notifyListeners.clear();
        }
    }

    public void endCompoundUndoable()
    {
        if (m_model != null)
            m_model.endCompoundUndoable();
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

    /**
     * Reports a change of this object: marks it changed, sends the model event to the model's
     * listeners and the change notification to this object's notify listeners.
     */
    public void fireModelChangedEvent(String sType, Object data)
    {
        // The object is marked changed before any event goes out, so listeners see isChanged()
        // true. Notify listeners get the event even when there is no model.
        setChanged(true);
        ModelEvent event = new ModelEvent(m_model, this, sType, data);
        if (m_model != null)
            m_model.fireModelEvent(event);
        fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, event);
    }

    public void fireModelChangedEvent(String sType, Object data, Object additionalData)
    {
        setChanged(true);
        ModelEvent event = new ModelEvent(m_model, this, sType, data, additionalData);
        if (m_model != null)
            m_model.fireModelEvent(event);
        fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, event);
    }

    public void fireNotifyEvent(NotifyEvent ev)
    {
        java.util.List<INotifyListener> listeners;
        synchronized (m_notifyListeners)
        {
            // The listeners are copied under the lock and notified outside it. A listener may then
            // add or remove listeners, including itself, during notify() without a
            // ConcurrentModificationException, and no callback runs while the lock is held.
            listeners = new java.util.ArrayList<INotifyListener>(m_notifyListeners);
        }
        for (INotifyListener listener : listeners)
            listener.notify(ev);
    }

    public void fireNotifyEvent(int iType, ModelEvent modelEvent)
    {
        fireNotifyEvent(new NotifyEvent(this, iType, modelEvent));
    }

    public void fireNotifyEvent(int iType)
    {
        fireNotifyEvent(new NotifyEvent(this, iType, null));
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
        // This never returns null; an unset description reads as "".
        return m_sDescription == null ? "" : m_sDescription;
    }

    public IServer getExecutionServer()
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

    public IModel getModel()
    {
        return m_model;
    }

    /**
     * @return the name set on this object, or its default name while none is set.
     */
    public String getName()
    {
        // This may return null when no name is set and the subclass gives no default name.
        return m_sName != null ? m_sName : getDefaultName();
    }

    /**
     * @return the name of an object that has not been given one (subclasses give theirs), or null.
     */
    protected String getDefaultName()
    {
        return null;
    }

    public Object getOMIUtil()
    {
        return m_oMIUtil;
    }

    /**
     * Gets the associations to read with the metadata object of this object when it is loaded:
     * a list of association names by metadata type. It names the associations every model object
     * reads (properties, property sets, extensions, notes, documents, custom associations) for
     * this object's type, and the properties of its property sets. Subclasses add theirs.
     *
     * @return a new map of association lists by metadata type.
     */
    public Map getOMRLoadTemplateMap()
    {
        // A new map and new lists are built on each call, so a subclass may add its entries to the
        // result. The keys are this object's metadata type and "PropertySet".
        Map map = new java.util.HashMap();
        List lAssociations = new java.util.ArrayList();
        lAssociations.add("PropertySets");
        lAssociations.add("Properties");
        lAssociations.add("Extensions");
        lAssociations.add("Notes");
        lAssociations.add("Documents");
        lAssociations.add("CustomAssociations");
        map.put(getOMRType(), lAssociations);
        List lSetAssociations = new java.util.ArrayList();
        lSetAssociations.add("SetProperties");
        lSetAssociations.add("Properties");
        map.put("PropertySet", lSetAssociations);
        return map;
    }

    public String getOMRType()
    {
        // The metadata type defaults to the simple class name. A subclass whose metadata type
        // differs must override this, since it keys the load template and deleteFromOMR.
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

    public IQuery getQuery()
    {
        return m_query;
    }

    public List getReasonsIncomplete()
    {
        // The base has no reasons, so isComplete() is true unless a subclass overrides this.
        return new java.util.ArrayList();
    }

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
    }

    protected ITable getTargetTable()
    {
        return m_targetTable;
    }

    public List getTransformsToSkipList()
    {
        return m_transformsToSkipList;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        // The base has no warnings, so hasWarnings() is false unless a subclass overrides this.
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

    /**
     * Loads the objects of a custom association of this object's metadata object.
     *
     * @param omr the adapter.
     * @param sName the name of the custom association.
     * @return the model objects of the associated metadata objects; none if there is no such
     *         association.
     */
    public IPersistableObject[] loadCustomListFromOMR(OMRAdapter omr, String sName) throws MdException, RemoteException
    {
        return loadCustomListFromOMR(omr, omr.acquireOMRObject(this), sName);
    }

    /**
     * Loads the objects of a custom association of the given metadata object.
     */
    public IPersistableObject[] loadCustomListFromOMR(OMRAdapter omr, Root mdoAnchor, String sName) throws MdException, RemoteException
    {
        CustomAssociation mdoAssociation = findCustomAssociation(mdoAnchor, sName);
        // A missing association, or a null anchor, yields an empty array, never null.
        if (mdoAssociation == null)
            return new IPersistableObject[0];
        List lObjects = new java.util.ArrayList();
        List lMdos = mdoAssociation.mdList(ASSOCIATED_OBJECTS);
        for (int i = 0; i < lMdos.size(); i++)
        {
            Object object = omr.acquireObject(lMdos.get(i));
            // Associated metadata objects that do not map to a model object of this kind are
            // dropped.
            if (object instanceof IPersistableObject)
                lObjects.add(object);
        }
        return (IPersistableObject[]) lObjects.toArray(new IPersistableObject[lObjects.size()]);
    }

    /** The association of a custom association that holds its objects. */
    private static final String ASSOCIATED_OBJECTS = "AssociatedObjects";

    private static CustomAssociation findCustomAssociation(Root mdoAnchor, String sName) throws MdException, RemoteException
    {
        if (mdoAnchor == null)
            return null;
        List lAssociations = mdoAnchor.getCustomAssociations();
        for (int i = 0; i < lAssociations.size(); i++)
        {
            Object o = lAssociations.get(i);
            // Names match ignoring case, and the first match wins.
            if (o instanceof CustomAssociation && sName.equalsIgnoreCase(((CustomAssociation) o).getName()))
                return (CustomAssociation) o;
        }
        return null;
    }

    /**
     * Loads the name and the description of this object from its metadata object.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        Root mdo = omr.acquireOMRObject(this);
        if (mdo != null)
        {
            m_sName = mdo.getName();
            m_sDescription = mdo.getDesc();
        }
        // The object counts as loaded even when no metadata object was found, in which case the
        // name and description are left unchanged.
        m_bNew = false;
    }

    /** The role of the property set that holds the options saved without a set role. */
    protected static final String OPTIONS_SET_ROLE = "OPTIONS";

    /** The role of the properties that hold options. */
    private static final String OPTION_ROLE = "OPTION";

    /**
     * Saves a string option of this object as a property in the property set of the given role.
     */
    public void saveStringOptionToOMR(OMRAdapter omr, String sSetRole, String sName, String sValue) throws MdException, RemoteException
    {
        // The name serves as both the property object name. With flags 0, the property goes in the
        // SetProperties of the set of the given role.
        savePropertyToOMR(omr, sSetRole, sName, sName, OPTION_ROLE, sValue, Types.VARCHAR, 0);
    }

    public void saveStringOptionToOMR(OMRAdapter omr, String sName, String sValue) throws MdException, RemoteException
    {
        saveStringOptionToOMR(omr, OPTIONS_SET_ROLE, sName, sValue);
    }

    public void saveIntOptionToOMR(OMRAdapter omr, String sName, int iValue) throws MdException, RemoteException
    {
        // The value is stored as decimal text with SQL type INTEGER, and read back by
        // loadIntOptionFromOMR.
        savePropertyToOMR(omr, OPTIONS_SET_ROLE, sName, sName, OPTION_ROLE, Integer.toString(iValue), Types.INTEGER, 0);
    }

    public void saveBooleanOptionToOMR(OMRAdapter omr, String sName, boolean bValue) throws MdException, RemoteException
    {
        saveBooleanOptionToOMR(omr, OPTIONS_SET_ROLE, sName, bValue);
    }

    public void saveBooleanOptionToOMR(OMRAdapter omr, String sSetRole, String sName, boolean bValue) throws MdException, RemoteException
    {
        savePropertyToOMR(omr, sSetRole, sName, sName, OPTION_ROLE, Boolean.toString(bValue), Types.BOOLEAN, 0);
    }

    /**
     * Loads a string option of this object from the property set of the given role.
     */
    public String loadStringOptionFromOMR(OMRAdapter omr, String sSetRole, String sName, String sDefault) throws MdException, RemoteException
    {
        return loadPropertyFromOMR(omr, sSetRole, sName, sDefault, 0);
    }

    public String loadStringOptionFromOMR(OMRAdapter omr, String sName, String sDefault) throws MdException, RemoteException
    {
        return loadStringOptionFromOMR(omr, OPTIONS_SET_ROLE, sName, sDefault);
    }

    public int loadIntOptionFromOMR(OMRAdapter omr, String sName, int iDefault) throws MdException, RemoteException
    {
        // Null is passed as the default so that a missing property can be told apart from a stored
        // value.
        String sValue = loadPropertyFromOMR(omr, OPTIONS_SET_ROLE, sName, null, 0);
        if (sValue != null)
        {
            try
            {
                // Surrounding spaces are ignored, so " 42 " gives 42. Text that is not an int,
                // such as "4.2" or "3000000000", which overflows, falls back to the default.
                return Integer.parseInt(sValue.trim());
            }
            catch (NumberFormatException e)
            {
                // not a number: the default applies
            }
        }
        return iDefault;
    }

    public boolean loadBooleanOptionFromOMR(OMRAdapter omr, String sName, boolean bDefault) throws MdException, RemoteException
    {
        String sValue = loadPropertyFromOMR(omr, OPTIONS_SET_ROLE, sName, null, 0);
        // Boolean.valueOf gives true only for "true" in any case. Any other stored text, such as
        // "yes", "1" or "", gives false rather than the default. The default applies only when no
        // value is stored.
        return sValue == null ? bDefault : Boolean.valueOf(sValue.trim()).booleanValue();
    }

    /**
     * Finds a property of the given metadata object by its name.
     *
     * @return the property, or null.
     */
    protected Property findProperty(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sName, int fFlags) throws MdException, RemoteException
    {
        return findProperty(mdoAnchor, sSetRole, sName, fFlags);
    }

    /**
     * Deletes a property of this object's metadata object.
     */
    public void deletePropertyFromOMR(OMRAdapter omr, String sSetRole, String sName) throws MdException, RemoteException
    {
        Root mdoAnchor = omr.acquireOMRObject(this);
        // Each location is tried in turn: 0 is the SetProperties of the set, 1 is the object's own
        // Properties, 2 is the Properties of the set. Only the first property found is deleted.
        // Flag 3 is not needed, because findProperty gives the direct bit precedence, so 3 would
        // search the same place as 1.
        for (int fFlags = 0; fFlags <= USE_PROPERTYSET_PROPERTIES; fFlags++)
        {
            Property mdoProperty = findProperty(mdoAnchor, sSetRole, sName, fFlags);
            if (mdoProperty != null)
            {
                // The property is detached from the anchor's lists before its metadata object is
                // deleted, so the anchor no longer refers to it.
                removeProperty(mdoAnchor, mdoProperty);
                omr.deleteOMRObject(mdoProperty.getFQID(), "Property");
                return;
            }
        }
    }

    private static void removeProperty(Root mdoAnchor, Property mdoProperty) throws MdException, RemoteException
    {
        mdoAnchor.getProperties(false).remove(mdoProperty);
        List lSets = mdoAnchor.getPropertySets(false);
        for (int i = 0; i < lSets.size(); i++)
        {
            if (lSets.get(i) instanceof PropertySet)
            {
                PropertySet mdoSet = (PropertySet) lSets.get(i);
                mdoSet.getProperties(false).remove(mdoProperty);
                mdoSet.getSetProperties(false).remove(mdoProperty);
            }
        }
    }

    /**
     * Deletes all the properties and property sets of this object's metadata object.
     */
    public void deletePropertiesAndPropertySetsFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        Root mdoAnchor = omr.acquireOMRObject(this);
        // The sets are copied because the anchor's lists are cleared at the end.
        List lSets = new java.util.ArrayList(mdoAnchor.getPropertySets(false));
        for (int i = 0; i < lSets.size(); i++)
        {
            if (!(lSets.get(i) instanceof PropertySet))
                continue;
            PropertySet mdoSet = (PropertySet) lSets.get(i);
            // Both property lists of a set are deleted before the set itself. The anchor's direct
            // properties follow.
            List lProperties = new java.util.ArrayList(mdoSet.getProperties(false));
            lProperties.addAll(mdoSet.getSetProperties(false));
            for (int j = 0; j < lProperties.size(); j++)
                omr.deleteOMRObject(((Root) lProperties.get(j)).getFQID(), "Property");
            omr.deleteOMRObject(mdoSet.getFQID(), "PropertySet");
        }
        List lProperties = new java.util.ArrayList(mdoAnchor.getProperties(false));
        for (int i = 0; i < lProperties.size(); i++)
            omr.deleteOMRObject(((Root) lProperties.get(i)).getFQID(), "Property");
        mdoAnchor.getPropertySets(false).clear();
        mdoAnchor.getProperties(false).clear();
    }

    /** Properties are saved on the metadata object itself, not in a property set. */
    protected static final int USE_PROPERTIES_DIRECTLY = 1;

    /** Properties are saved in the Properties of a property set rather than its SetProperties. */
    protected static final int USE_PROPERTYSET_PROPERTIES = 2;

    /**
     * Loads the value of a property of this object.
     *
     * @param omr the adapter.
     * @param sSetRole the role of the property set that holds the property.
     * @param sPropertyName the name of the property.
     * @param sDefault the value if the property is not there.
     * @param fFlags where the property is (USE_PROPERTIES_DIRECTLY, USE_PROPERTYSET_PROPERTIES).
     * @return the value.
     */
    public String loadPropertyFromOMR(OMRAdapter omr, String sSetRole, String sPropertyName, String sDefault, int fFlags) throws MdException, RemoteException
    {
        return loadPropertyFromOMR(omr, omr.acquireOMRObject(this), sSetRole, sPropertyName, sDefault, fFlags);
    }

    /**
     * Loads the value of a property of the given metadata object.
     */
    public String loadPropertyFromOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sPropertyName, String sDefault, int fFlags) throws MdException, RemoteException
    {
        Property mdoProperty = findProperty(mdoAnchor, sSetRole, sPropertyName, fFlags);
        if (mdoProperty == null)
            return sDefault;
        String sValue = mdoProperty.getDefaultValue();
        return sValue == null ? sDefault : sValue;
    }

    /**
     * Finds the property of the given name in the given location of a metadata object.
     */
    private static Property findProperty(Root mdoAnchor, String sSetRole, String sPropertyName, int fFlags) throws MdException, RemoteException
    {
        if (mdoAnchor == null)
            return null;
        List lProperties;
        // USE_PROPERTIES_DIRECTLY wins over USE_PROPERTYSET_PROPERTIES, and sSetRole is then
        // ignored.
        if ((fFlags & USE_PROPERTIES_DIRECTLY) != 0)
            lProperties = mdoAnchor.getProperties();
        else
        {
            PropertySet mdoSet = findPropertySet(mdoAnchor, sSetRole);
            if (mdoSet == null)
                return null;
            lProperties = (fFlags & USE_PROPERTYSET_PROPERTIES) != 0 ? mdoSet.getProperties() : mdoSet.getSetProperties();
        }
        for (int i = 0; i < lProperties.size(); i++)
        {
            Object o = lProperties.get(i);
            // A property matches when either its object name or its property name equals
            // sPropertyName, ignoring case. The first match in list order wins. sPropertyName must
            // not be null once the list holds a property.
            if (o instanceof Property && (sPropertyName.equalsIgnoreCase(((Property) o).getName())
                || sPropertyName.equalsIgnoreCase(((Property) o).getPropertyName())))
                return (Property) o;
        }
        return null;
    }

    /**
     * Finds the property set of the given role of a metadata object.
     */
    private static PropertySet findPropertySet(Root mdoAnchor, String sSetRole) throws MdException, RemoteException
    {
        List lSets = mdoAnchor.getPropertySets();
        for (int i = 0; i < lSets.size(); i++)
        {
            Object o = lSets.get(i);
            // String.valueOf keeps a null role from throwing here. A null role only matches a set
            // whose role is the text "null", in any case.
            if (o instanceof PropertySet && String.valueOf(sSetRole).equalsIgnoreCase(((PropertySet) o).getSetRole()))
                return (PropertySet) o;
        }
        return null;
    }

    /**
     * Receives the notifications of the objects this object listens to. The base ignores them:
     * each subclass forwards the ones of the sources it cares about.
     */
    public void notify(NotifyEvent ev)
    {
    }

    public void removeChangeListener(IPromptValueChangeListener listener)
    {
        if (m_changeListenerList != null)
            m_changeListenerList.remove(listener);
    }

    /**
     * Takes an object off the objects to delete at the next save (it was added back), and puts it
     * back in the model.
     */
    public void removeFromDeletedObjects(IPersistableObject object)
    {
        // Only an object that was actually marked goes back into the model. A null or unmarked
        // object changes nothing.
        if (object == null || !m_deletedObjects.remove(object))
            return;
        if (m_model != null)
            m_model.putObject(object);
    }

    public void removeNotifyListener(INotifyListener listener)
    {
        synchronized (m_notifyListeners)
        {
            m_notifyListeners.remove(listener);
        }
    }

    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        
    }

    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        
    }

    /**
     * Saves objects as a custom association of this object's metadata object.
     *
     * @param omr the adapter.
     * @param sName the name of the custom association.
     * @param objects the objects: an array or a collection of model objects.
     */
    public void saveCustomListToOMR(OMRAdapter omr, String sName, Object objects) throws MdException, RemoteException
    {
        saveCustomListToOMR(omr, omr.acquireOMRObject(this), sName, objects);
    }

    /**
     * Saves objects as a custom association of the given metadata object, replacing the objects
     * it held.
     */
    public void saveCustomListToOMR(OMRAdapter omr, Root mdoAnchor, String sName, Object objects) throws MdException, RemoteException
    {
        CustomAssociation mdoAssociation = findCustomAssociation(mdoAnchor, sName);
        if (mdoAssociation == null)
        {
            // The new association's ID is made by the model from this object's ID, so this path
            // needs this object to have a model.
            mdoAssociation = (CustomAssociation) omr.acquireOMRObject(createIDForNewObject(), "CustomAssociation");
            mdoAssociation.setName(sName);
            mdoAnchor.getCustomAssociations(false).add(mdoAssociation);
        }
        // An array of objects or a Collection is accepted. Anything else, including null or an
        // array of primitives, counts as empty, which clears the association.
        java.util.Collection cObjects = objects instanceof Object[] ? java.util.Arrays.asList((Object[]) objects)
            : objects instanceof java.util.Collection ? (java.util.Collection) objects : java.util.Collections.EMPTY_LIST;
        List lMdos = mdoAssociation.mdList(ASSOCIATED_OBJECTS);
        // The association's objects are replaced, not merged. Elements that are not
        // IOMRPersistable are skipped.
        lMdos.clear();
        for (java.util.Iterator it = cObjects.iterator(); it.hasNext();)
        {
            Object object = it.next();
            if (object instanceof com.ralnoro.etl.models.IOMRPersistable)
                lMdos.add(omr.acquireOMRObject((com.ralnoro.etl.models.IOMRPersistable) object));
        }
    }

    /**
     * Saves a property of the given metadata object, creating it (and its property set) if it is
     * not there yet.
     *
     * @param omr the adapter.
     * @param mdoAnchor the metadata object the property belongs to.
     * @param sSetRole the role of the property set that holds the property.
     * @param sName the name of the property object.
     * @param sPropertyName the name of the property.
     * @param sPropertyRole the role of the property.
     * @param value the value.
     * @param eSQLType the SQL type of the value.
     * @param fFlags where the property is (USE_PROPERTIES_DIRECTLY, USE_PROPERTYSET_PROPERTIES).
     */
    public void savePropertyToOMR(OMRAdapter omr, Root mdoAnchor, String sSetRole, String sName, String sPropertyName, String sPropertyRole, Object value, int eSQLType, int fFlags) throws MdException, RemoteException
    {
        // An existing property is looked up by sName in the location given by fFlags. It is then
        // overwritten in place rather than duplicated.
        Property mdoProperty = findProperty(mdoAnchor, sSetRole, sName, fFlags);
        if (mdoProperty == null)
        {
            mdoProperty = (Property) omr.acquireOMRObject(createIDForNewObject(), "Property");
            if ((fFlags & USE_PROPERTIES_DIRECTLY) != 0)
                mdoAnchor.getProperties(false).add(mdoProperty);
            else
            {
                PropertySet mdoSet = findPropertySet(mdoAnchor, sSetRole);
                if (mdoSet == null)
                {
                    mdoSet = (PropertySet) omr.acquireOMRObject(createIDForNewObject(), "PropertySet");
                    mdoSet.setName(sSetRole);
                    // The set's name and role are both the role, so findPropertySet finds it again
                    // on the next save.
                    mdoSet.setSetRole(sSetRole);
                    mdoAnchor.getPropertySets(false).add(mdoSet);
                }
                if ((fFlags & USE_PROPERTYSET_PROPERTIES) != 0)
                    mdoSet.getProperties(false).add(mdoProperty);
                else
                    mdoSet.getSetProperties(false).add(mdoProperty);
            }
        }
        mdoProperty.setName(sName);
        // A null or empty property name falls back to the object name.
        mdoProperty.setPropertyName(sPropertyName == null || sPropertyName.length() == 0 ? sName : sPropertyName);
        mdoProperty.setPropertyRole(sPropertyRole);
        mdoProperty.setSQLType(eSQLType);
        // Properties are always saved with "=" as delimiter.
        mdoProperty.setDelimiter("=");
        // A null value is stored as an empty string, and the loaders return the default only when
        // the stored value is null. So saving a null string option and then loading it with a
        // default of "x" gives back "", not "x".
        mdoProperty.setDefaultValue(value == null ? "" : value.toString());
    }

    /**
     * Saves a property of this object's metadata object.
     */
    public void savePropertyToOMR(OMRAdapter omr, String sSetRole, String sName, String sPropertyName, String sPropertyRole, Object value, int eSQLType, int fFlags) throws MdException, RemoteException
    {
        savePropertyToOMR(omr, omr.acquireOMRObject(this), sSetRole, sName, sPropertyName, sPropertyRole, value, eSQLType, fFlags);
    }

    /**
     * Saves the name and the description of this object to its metadata object, and deletes the
     * contained objects marked for deletion.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The name is written only when getName() is not null. The description is always written,
        // as "" when unset, because getDescription() never returns null.
        Root mdo = omr.acquireOMRObject(this);
        if (mdo != null)
        {
            // An object that has no name (a template, a port) keeps the name of its metadata object.
            if (getName() != null)
                mdo.setName(getName());
            mdo.setDesc(getDescription());
        }
        // The marked contained objects are deleted before the flags are cleared, so an exception
        // from the deletes leaves this object changed and, if it was new, still new.
        deleteDeletedObjectsFromOMR(omr);
        setChanged(false);
        m_bNew = false;
    }

    public void setChanged(boolean bChanged)
    {
        // Both change flags are kept equal.
        m_bChanged = bChanged;
        m_changed = bChanged;
    }

    public void setDescription(String sDescription)
    {
        m_sDescription = sDescription;
        setChanged(true);
        fireModelChangedEvent("Object:DescriptionChanged", sDescription);
    }

    public void setFolder(IFolder folder)
    {
        m_folder = folder;
    }

    public void setName(String sName)
    {
        String sOld = m_sName;
        m_sName = sName;
        setChanged(true);
        // The event carries the old name, which may be null, whereas setDescription sends the new
        // description.
        fireModelChangedEvent("Object:NameChanged", sOld);
    }

    public void setServer(IServer server)
    {
        m_server = server;
    }

    public void setServerParent(IServer serverParent)
    {
        m_serverParent = serverParent;
    }

    public void setTable(IPhysicalTable table)
    {
        m_table = table;
    }

    public void setTargetTable(IPhysicalTable targetTable)
    {
        m_targetTable = targetTable;
    }

    public void setTransformModel(ISQLTransform transformModel)
    {
        m_transformModel = transformModel;
    }

    public void startCompoundUndoable()
    {
        if (m_model != null)
            m_model.startCompoundUndoable();
    }

    public void swapValuesToDefaultValues()
    {
        
    }

    public void undoableEditHappened(Object edit)
    {
        if (m_model != null)
            m_model.undoableEditHappened(edit);
    }

    /**
     * Replaces the ID of this object by the ID the metadata gave it, after a save. The map holds
     * the new IDs by the IDs given to new objects.
     */
    public void updateIDs(Map mapIDs)
    {
        if (mapIDs == null || m_sID == null)
            return;
        String sNewID = (String) mapIDs.get(m_sID);
        // An ID with no entry in the map, or one mapped to itself, leaves the model untouched.
        if (sNewID == null || sNewID.equals(m_sID))
            return;
        // The model finds objects by ID, so this object is taken out under its old ID before the
        // ID changes and put back under the new one. Doing the put first would leave it registered
        // under the old ID.
        if (m_model != null)
            m_model.removeObject(this);
        m_sID = sNewID;
        // Whether the object is new is worked out again from the new ID, as in the constructor.
        m_bNew = m_model != null && m_model.isNewObjectID(sNewID);
        if (m_model != null)
            m_model.putObject(this);
    }

    /**
     * Gets the ID the metadata gave to a subordinate object, or its ID if it has none.
     */
    public String updateSubordinateID(String sID, Map mapIDs)
    {
        if (sID == null || mapIDs == null)
            return sID;
        Object sNewID = mapIDs.get(sID);
        // An unmapped ID is returned unchanged. A mapped one is returned as text.
        return sNewID == null ? sID : sNewID.toString();
    }

}
