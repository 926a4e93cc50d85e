package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.unknown.UnknownLogicalObject;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The factory of the logical types: it keeps the types that have been created, finds the type
 * of a metadata object, and hands the work for an object on to the object factory of its type.
 */
public class Factory
{
    private static final Logger LOGGER = Logger.getLogger(Factory.class);

    /**
     * The attributes that every object template asks for.
     */
    private static final String REQUIRED_ATTRIBUTES = "Id=\"\" Name=\"\" Desc=\"\" PublicType=\"\" UsageVersion=\"\"";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static Factory s_instance;

    /** The property of a type definition that names the class of its logical type. */
    private static final String LOGICAL_TYPE_CLASS = "LogicalTypeClass";

    /** The type definitions with their properties. */
    private static final String TYPE_DICTIONARY_TEMPLATE = "<Templates><TypeDefinition><Properties/></TypeDefinition></Templates>";

    /** Query flags: read the template's associations. */
    private static final int TYPE_DICTIONARY_FLAGS = 392;

    /**
     * Set only after a load that did not throw. If loading throws, or there is no metadata
     * factory, the next getTypesSupported call tries again.
     */
    private boolean m_bDictionaryLoaded;

    /** The types, by public type. */
    private final Map<String, TypeInterface> m_types = new LinkedHashMap<String, TypeInterface>();

    /** The descriptors handed out, by type name. */
    private final Map<String, TypeDescriptorInterface> m_descriptors = new LinkedHashMap<String, TypeDescriptorInterface>();

    /**
     * addActionListener keeps null and duplicates out of this list.
     */
    private final List<LogicalTypeActionListener> m_actionListeners = new ArrayList<LogicalTypeActionListener>();

    private Frame m_frame;
    /**
     * Created on first use by getScratchStore, then reused for every dictionary query.
     */
    private MdObjectStore m_scratchStore;

    /**
     * Get the factory.
     * @return the one factory instance.
     */
    public static synchronized Factory getInstance()
    {
        // Synchronized on the class, so two threads calling at once get the same factory.
        if (s_instance == null)
            s_instance = new Factory();
        return s_instance;
    }

    /**
     * Register a type, so that it can be found by its public and metadata type.
     * @param type the type.
     */
    public synchronized void registerType(TypeInterface type)
    {
        // The key is the public type when there is one, else the metadata type, and a type with
        // neither is not registered. A later type with the same key replaces the earlier one but
        // keeps the earlier one's place in the map order.
        String sKey = type.getPublicType() != null ? type.getPublicType() : type.getMetadataType();
        if (sKey != null)
            m_types.put(sKey, type);
    }

    /**
     * Get the types: on the first call, the types of the type dictionary of the foundation
     * repository are created (each TypeDefinition names the class of its logical type in its
     * property LogicalTypeClass), and the folder type; then all types created so far.
     * @return the types.
     * @throws LogicalTypeException if the type dictionary can not be read.
     * @throws RemoteException if the server can not be reached.
     */
    public synchronized TypeInterface[] getTypesSupported() throws LogicalTypeException, RemoteException
    {
        // The dictionary needs the metadata factory. Without it, only the types registered so far
        // are returned.
        if (!m_bDictionaryLoaded && getMdFactory() != null)
        {
            loadTypeDictionary();
            // the folders of the folder tree are always there
            if (findTypeInterface("Folder") == null)
                FolderType.getInstance(this);
            m_bDictionaryLoaded = true;
        }
        // A new array in registration order, so changing it does not touch the map.
        return m_types.values().toArray(new TypeInterface[m_types.size()]);
    }

    /**
     * Create the logical type of each definition of the type dictionary that names its class. A
     * type whose class can not be created is logged and left out.
     */
    private void loadTypeDictionary() throws LogicalTypeException, RemoteException
    {
        List definitions;
        try
        {
            MdOMIUtil omiUtil = getOMIUtil();
            // One query reads every TypeDefinition of the foundation repository with its
            // properties. A failure of this query fails the whole load.
            definitions = omiUtil.getMetadataObjectsSubset(getScratchStore(), omiUtil.getFoundationReposID(),
                "TypeDefinition", TYPE_DICTIONARY_FLAGS, TYPE_DICTIONARY_TEMPLATE);
        }
        catch (MdException e)
        {
            throw new LogicalTypeException(e);
        }
        // From here on, a bad definition is skipped rather than failing the load.
        for (Object o : definitions)
        {
            Root definition = (Root) o;
            String sClass = null;
            try
            {
                // If LogicalTypeClass occurs more than once, the last value wins.
                for (Object p : definition.getProperties())
                {
                    Property property = (Property) p;
                    if (LOGICAL_TYPE_CLASS.equals(property.getPropertyName()))
                        sClass = property.getDefaultValue();
                }
                // A definition without a class gets no descriptor here.
                // getTypeDescriptorFromTypeDictionary later makes one from the name alone.
                if (sClass == null || sClass.length() == 0)
                    continue;
                // The class must have a static getInstance(Factory, TypeDescriptorInterface) that
                // returns a TypeInterface. A missing method or any other result ends in the catch
                // below.
                String sName = definition.getName();
                TypeDescriptor descriptor = new TypeDescriptor(sName, definition.mdAttr("MetadataType"), definition.getDesc());
                // The descriptor is stored before the class is loaded, so it stays even when
                // creating the type fails.
                m_descriptors.put(sName, descriptor);
                // types that are no Type register here (a Type registers itself)
                registerType((TypeInterface) Class.forName(sClass).getMethod("getInstance", Factory.class, TypeDescriptorInterface.class)
                    .invoke(null, this, descriptor));
            }
            catch (Exception e)
            {
                // sClass is still null here when reading the properties failed.
                LOGGER.error("The logical type " + sClass + " of the type dictionary can not be created", e);
            }
        }
    }

    /**
     * Find a type by its public type, or else by its metadata type.
     * @param sType the public or metadata type.
     * @return the type.
     * @throws LogicalTypeException if no type of that name was created.
     */
    public TypeInterface getTypeInterface(String sType) throws LogicalTypeException
    {
        TypeInterface type = findTypeInterface(sType);
        if (type == null)
            throw new LogicalTypeException("No logical type " + sType);
        return type;
    }

    /**
     * A public type is found directly by key. Otherwise a scan returns the first type, in
     * registration order, whose metadata type matches, so a key match always wins over a metadata
     * type match.
     */
    private synchronized TypeInterface findTypeInterface(String sType)
    {
        if (sType == null)
            return null;
        TypeInterface type = m_types.get(sType);
        if (type != null)
            return type;
        for (TypeInterface t : m_types.values())
            if (sType.equals(t.getMetadataType()))
                return t;
        return null;
    }

    /**
     * Find the type of a metadata object: the type whose public type the object names, or else the
     * type of its metadata type.
     * @param mdo the metadata object.
     * @return the type, or null.
     */
    public TypeInterface locateTypeInterfaceForRoot(Root mdo)
    {
        if (mdo == null)
            return null;
        try
        {
            Object publicType = mdo.getPublicType();
            // A public type that no registered type matches falls back to the object's metadata
            // type.
            TypeInterface type = publicType == null ? null : findTypeInterface(publicType.toString());
            return type != null ? type : findTypeInterface(mdo.getCMetadataType());
        }
        catch (RemoteException e)
        {
            // A read failure counts as no type, so getObject returns an UnknownLogicalObject.
            LOGGER.error("Can not read the type of " + mdo, e);
            return null;
        }
    }

    /**
     * Get the logical object of a metadata object.
     * @param mdo the metadata object (a Root).
     * @return the logical object (an UnknownLogicalObject when no type handles the object), or null
     *         when mdo is not a metadata object.
     * @throws LogicalTypeException if the object factory fails.
     * @throws RemoteException if the server can not be reached.
     */
    public LogicalObjectInterface getObject(Object mdo) throws LogicalTypeException, RemoteException
    {
        // Anything but a Root, null included, gives null rather than an error.
        if (!(mdo instanceof Root))
            return null;
        TypeInterface type = locateTypeInterfaceForRoot((Root) mdo);
        ObjectFactoryInterface objectFactory = type == null ? null : type.getObjectFactory();
        // A type without an object factory is handled like an unknown type.
        if (objectFactory == null)
            return new UnknownLogicalObject((Root) mdo, this);
        return objectFactory.createItemFromMetadataObject((Root) mdo);
    }

    /**
     * Get the descriptor of a type from the type dictionary.
     * @param sTypeName the name of the type in the dictionary, such as "Document" or "Server.Workspace".
     * @return the descriptor.
     */
    public synchronized TypeDescriptorInterface getTypeDescriptorFromTypeDictionary(String sTypeName)
    {
        // A name not seen before gets a descriptor made from the name alone. That descriptor is
        // stored, so repeated calls return the same object.
        TypeDescriptorInterface descriptor = m_descriptors.get(sTypeName);
        if (descriptor == null)
        {
            descriptor = new TypeDescriptor(sTypeName);
            m_descriptors.put(sTypeName, descriptor);
        }
        return descriptor;
    }

    /**
     * Tell whether objects of a type stand in folders: every type the factory knows does,
     * except the nested types, whose objects stand inside the object that holds them.
     * @param sPublicType the public type.
     * @return true if objects of the type can be members of a folder.
     */
    public boolean isTypeContainedByFolder(String sPublicType)
    {
        TypeInterface type = findTypeInterface(sPublicType);
        // An unknown or null public type answers false.
        return type != null && !(type instanceof DefaultNestedTransportableType);
    }

    /**
     * Get the attributes that a metadata query template asks for, for objects of a type.
     * @param type the type.
     * @return the attributes, in template form.
     */
    public String getTemplateFormOfRequiredAndNeededAttributes(TypeInterface type)
    {
        // The type is not read, so every type asks for the same attributes.
        return REQUIRED_ATTRIBUTES;
    }

    /**
     * @param lob a logical object.
     * @return true if the property dialog of the object works on its smart object.
     */
    public boolean isSmartObjectBasedDialog(LogicalObjectInterface lob)
    {
        return lob != null && lob.getTypeInterface() != null
            && lob.getTypeInterface().getObjectFactory() instanceof SmartObjectFactoryInterface;
    }

    /**
     * Get the property tabs of a logical object from the object factory of its type.
     */
    public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException, RemoteException
    {
        ObjectFactoryInterface objectFactory = lob == null || lob.getTypeInterface() == null ? null
            : lob.getTypeInterface().getObjectFactory();
        // Collections.EMPTY_LIST cannot be changed, so a caller that wants to add must copy it, as
        // the overload below does.
        return objectFactory == null ? Collections.EMPTY_LIST : objectFactory.getPropertyTabs(lob, mdo, config);
    }

    /**
     * Get the property tabs of a logical object whose dialog works on its smart object.
     */
    @SuppressWarnings("unchecked")
    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob, ChildServerInterface transaction,
        MetadataInterface smartObject, Root mdo, Config config) throws MdException, RemoteException
    {
        if (!isSmartObjectBasedDialog(lob))
            return new ArrayList<WAPropertyTab>(getPropertyTabs(lob, mdo, config));
        // The cast holds because isSmartObjectBasedDialog has just checked the factory's type.
        return new ArrayList<WAPropertyTab>(((SmartObjectFactoryInterface) lob.getTypeInterface().getObjectFactory())
            .getPropertyTabs(lob, transaction, smartObject, mdo, config));
    }

    public MdFactory getMdFactory()
    {
        // Read from the workspace on every call. getTypesSupported checks it for null, but
        // getOMIUtil and getScratchStore do not.
        return Workspace.getMdFactory();
    }

    public MdOMIUtil getOMIUtil()
    {
        return getMdFactory().getOMIUtil();
    }

    /**
     * Get a store for short-lived metadata objects.
     * @return the store.
     */
    public synchronized MdObjectStore getScratchStore()
    {
        if (m_scratchStore == null)
            m_scratchStore = getMdFactory().createObjectStore();
        return m_scratchStore;
    }

    public Frame getFrame()
    {
        return m_frame;
    }

    /**
     * Set the frame that dialogs of the logical types open over.
     * @param frame the frame.
     */
    public void setFrame(Frame frame)
    {
        m_frame = frame;
    }

    public synchronized void addActionListener(LogicalTypeActionListener listener)
    {
        // Ignores null and a listener already added, using equals.
        if (listener != null && !m_actionListeners.contains(listener))
            m_actionListeners.add(listener);
    }

    public synchronized void removeActionListener(LogicalTypeActionListener listener)
    {
        m_actionListeners.remove(listener);
    }

    /**
     * Hand an action to the listeners.
     * @param event the action.
     */
    public void fireActionPerformed(LogicalTypeActionEvent event)
    {
        List<LogicalTypeActionListener> listeners;
        synchronized (this)
        {
            // Listeners are copied under the lock and called outside it. A listener may therefore
            // add or remove listeners, and no lock is held while it runs.
            listeners = new ArrayList<LogicalTypeActionListener>(m_actionListeners);
        }
        for (LogicalTypeActionListener listener : listeners)
        {
            try
            {
                listener.actionPerformed(event);
            }
            catch (LogicalTypeException e)
            {
                // A listener that fails with LogicalTypeException is logged and the rest still get
                // the event. Any other exception stops the loop.
                LOGGER.error("Action " + event.getEventType() + " failed", e);
            }
        }
    }

    /**
     * A type descriptor made from the name of a type in the dictionary: "Server.Workspace" has
     * the metadata type "Server" and the public type "Server.Workspace"; a name without a dot is
     * both.
     */
    private static class TypeDescriptor implements TypeDescriptorInterface
    {
        private final String m_sName;
        private final String m_sMetadataType;
        private final String m_sDisplayType;

        TypeDescriptor(String sName)
        {
            this(sName, null, null);
        }

        /**
         * @param sName the name of the type.
         * @param sMetadataType its metadata type, or null to take it from the name.
         * @param sDisplayType its display name, or null to make it from the name.
         */
        TypeDescriptor(String sName, String sMetadataType, String sDisplayType)
        {
            m_sName = sName;
            // An empty string counts as absent, so the value is then derived from the name.
            m_sMetadataType = sMetadataType == null || sMetadataType.length() == 0 ? null : sMetadataType;
            m_sDisplayType = sDisplayType == null || sDisplayType.length() == 0 ? null : sDisplayType;
        }

        public String getTypeName()
        {
            return m_sName;
        }

        public String getContainerType()
        {
            return null;
        }

        /**
         * getType, getTypeName and getPublicType all return the full name.
         */
        public String getType()
        {
            return m_sName;
        }

        public String getMetadataType()
        {
            if (m_sMetadataType != null)
                return m_sMetadataType;
            // Only the part before the first dot is kept. For example, "Server.Workspace" gives
            // "Server", "A.B.C" gives "A", and "Document" stays "Document".
            int iDot = m_sName.indexOf('.');
            return iDot < 0 ? m_sName : m_sName.substring(0, iDot);
        }

        public String getDisplayType()
        {
            if (m_sDisplayType != null)
                return m_sDisplayType;
            // Every dot becomes a space, so "Server.Workspace" is shown as "Server Workspace".
            return m_sName.replace('.', ' ');
        }

        public String getPublicType()
        {
            return m_sName;
        }
    }
}
