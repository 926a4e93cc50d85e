package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Connects the objects of a model with their metadata objects in the repository: it acquires
 * (finds or creates) the metadata object of a model object and the model object of a metadata
 * object, and keeps the options the model objects save.
 */
public class OMRAdapter
{
    private static final Logger LOGGER = Logger.getLogger(OMRAdapter.class);

    private final IModel m_model;
    private final MdFactory m_omrFactory;
    private final String m_sRepositoryID;
    private MdObjectStore m_omrStore;

    /** Metadata objects by the ID of their model object. */
    private final Map<String, Root> m_omrObjects = new HashMap<String, Root>();

    /** Model objects by their metadata object. */
    private final Map<Root, IObject> m_modelObjects = new HashMap<Root, IObject>();

    /**
     * @param model the model whose objects are loaded and saved.
     * @param omrFactory the metadata factory.
     * @param sRepositoryID the repository the new metadata objects go into.
     */
    public OMRAdapter(IModel model, MdFactory omrFactory, String sRepositoryID)
    {
        m_model = model;
        m_omrFactory = omrFactory;
        m_sRepositoryID = sRepositoryID;
    }

    public MdFactory getOMRFactory()
    {
        return m_omrFactory;
    }

    public synchronized MdObjectStore getOMRStore()
    {
        // The store is created on first use. It stays null when there is no factory.
        if (m_omrStore == null && m_omrFactory != null)
            m_omrStore = m_omrFactory.createObjectStore();
        return m_omrStore;
    }

    /**
     * Get the metadata object of a model object, creating it if the model object has none yet.
     * @param object the model object.
     * @return the metadata object.
     * @throws MdException if the metadata object can not be created.
     * @throws RemoteException if the server can not be reached.
     */
    public Root acquireOMRObject(IOMRPersistable object) throws MdException, RemoteException
    {
        if (object == null)
            return null;
        // Objects that are no IObject are keyed by their identity hash code as a string. They get
        // no entry in the reverse map.
        String sID = object instanceof IObject ? ((IObject) object).getID() : String.valueOf(System.identityHashCode(object));
        // The metadata type is null for objects that are not IPersistableObject.
        String sType = object instanceof IPersistableObject ? ((IPersistableObject) object).getOMRType() : null;
        Root mdo = acquireOMRObject(sID, sType);
        if (object instanceof IObject)
            m_modelObjects.put(mdo, (IObject) object);
        return mdo;
    }

    /**
     * Get a metadata object by its ID, creating it if it is not known yet.
     * @param sID the ID.
     * @param sType the metadata type.
     * @return the metadata object.
     * @throws MdException if the metadata object can not be created.
     * @throws RemoteException if the server can not be reached.
     */
    public synchronized Root acquireOMRObject(String sID, String sType) throws MdException, RemoteException
    {
        // Order of lookup: the cache, then the store by ID, then a new metadata object. Whatever
        // is found or created is cached under sID.
        Root mdo = m_omrObjects.get(sID);
        // an object loaded from the server has the ID of its metadata object
        if (mdo == null && sID != null && getOMRStore() != null)
            mdo = getOMRStore().getObject(sID);
        if (mdo != null)
            m_omrObjects.put(sID, mdo);
        else
        {
            mdo = m_omrFactory.createComplexMetadataObject(getOMRStore(), sID, sType, m_sRepositoryID);
            m_omrObjects.put(sID, mdo);
        }
        return mdo;
    }

    /**
     * Get the model object of a metadata object, creating it through the model's object factory
     * and loading it if it is not known yet.
     * @param mdo the metadata object.
     * @return the model object.
     * @throws MdException if the metadata can not be read.
     * @throws RemoteException if the server can not be reached.
     */
    @SuppressWarnings("unchecked")
    public <T> T acquireObject(Object mdo) throws MdException, RemoteException
    {
        // Anything that is not a Root, null included, is returned unchanged.
        if (!(mdo instanceof Root))
            return (T) mdo;
        // An object acquired before is returned without loading it again.
        IObject object = getObject((Root) mdo);
        if (object == null)
        {
            object = createObjectFromOMRObject((Root) mdo);
            // acquired new: loaded from its metadata object (it is registered first, so objects that refer back find it)
            if (object instanceof IPersistableObject)
                ((IPersistableObject) object).loadFromOMR(this);
        }
        return (T) object;
    }

    /**
     * Get the model object of a metadata object made from a template (a prototype).
     * @param template the template's metadata object.
     * @return the model object.
     */
    public IOMRPersistable acquireObjectUsingTemplate(Object template) throws MdException, RemoteException
    {
        Object object = acquireObject(template);
        // Null when the acquired object is not IOMRPersistable.
        return object instanceof IOMRPersistable ? (IOMRPersistable) object : null;
    }

    /**
     * Create the model object of a metadata object.
     * @param mdo the metadata object.
     * @return the model object, or null if the model has no object factory.
     */
    public IObject createObjectFromOMRObject(Root mdo) throws MdException, RemoteException
    {
        // Returns null without a model or factory; acquireObject then returns null too.
        if (m_model == null || m_model.getObjectFactory() == null)
            return null;
        IObject object = m_model.getObjectFactory().createObjectFromOMRObject(mdo);
        if (object != null)
        {
            // Both maps are filled before acquireObject calls loadFromOMR. Objects loaded during
            // that find this one instead of creating a second.
            m_modelObjects.put(mdo, object);
            m_omrObjects.put(object.getID(), mdo);
        }
        return object;
    }

    /**
     * Get the model object already acquired for a metadata object.
     * @param mdo the metadata object.
     * @return the model object, or null.
     */
    public IObject getObject(Root mdo)
    {
        return m_modelObjects.get(mdo);
    }

    /**
     * Make the metadata object of a model object known before the object loads itself.
     * @param object the model object.
     */
    public void populateFor(Object object) throws MdException, RemoteException
    {
        if (object instanceof IOMRPersistable)
            acquireOMRObject((IOMRPersistable) object);
    }

    /**
     * Delete a metadata object.
     * @param sID its ID.
     * @param sType its metadata type.
     */
    public synchronized void deleteOMRObject(String sID, String sType) throws MdException, RemoteException
    {
        // Only metadata objects this adapter acquired are deleted. An unknown ID does nothing.
        Root mdo = m_omrObjects.remove(sID);
        if (mdo != null)
        {
            m_modelObjects.remove(mdo);
            m_omrFactory.deleteMetadataObject(mdo);
        }
    }

    /**
     * Release the store and what was acquired.
     */
    public synchronized void dispose()
    {
        if (m_omrStore != null)
        {
            try
            {
                m_omrStore.dispose();
            }
            catch (Exception e)
            {
                // A failing dispose is only logged, so the maps are still cleared below.
                LOGGER.warn("Can not dispose the metadata store", e);
            }
            m_omrStore = null;
        }
        m_omrObjects.clear();
        m_modelObjects.clear();
    }
}
