/*
 * Builds logical ObjectSpawner objects from ServerComponent metadata for ObjectSpawnerType, which
 * creates this factory in createObjectFactory and passes itself and its own factory. getAllObjects
 * queries a repository using a template built from the type's metadata type and the factory's
 * required attributes, wraps each result through createItemFromMetadataObject, and disposes the
 * store afterwards. Both action lookups return the same empty array, and getPropertyTabs supplies
 * one general tab.
 */
package com.ralnoro.metadata.logical.server.objectspawner;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.server.ApplicationServerGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * <p/>
 * ObjectSpawner object factory
 */
public class ObjectSpawnerObjectFactory
    implements ObjectFactoryInterface {
    /**
     * One empty array is shared by both getActions methods, so callers always receive zero actions
     * without a new allocation per call.
     */
    private Action[] NO_ACTIONS = new Action[0];
    private ObjectSpawnerType m_type;
    private Factory m_factory;

    /**
     * Constructs new instance for given type
     *
     * @param type    logical type for objects
     * @param factory the factory that creates the objects
     */
    public ObjectSpawnerObjectFactory(TypeInterface type, Factory factory) {
        // The cast fails with ClassCastException unless the given type is an ObjectSpawnerType.
        m_type = (ObjectSpawnerType) type;
        m_factory = factory;
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#createItemFromMetadataObject(com.ralnoro.metadata.remote.Root)
     */
    @Override
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
        throws RemoteException {
        // The metadata object must be a ServerComponent, or the cast fails; each call yields a new
        // logical object.
        ObjectSpawner spawner =
                new ObjectSpawner((ServerComponent) mdo, m_type, m_factory);
        return spawner;
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface,
     *                                                                         com.ralnoro.metadata.remote.Root,
     *                                                                         com.ralnoro.metadata.logical.visuals.Config)
     */
    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData,
                               Config config) {
        return NO_ACTIONS;
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface[],
     *                                                                         com.ralnoro.metadata.remote.Root[],
     *                                                                         com.ralnoro.metadata.logical.visuals.Config)
     */
    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects,
                               Root[] aObjects, Config config) {
        return NO_ACTIONS;
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getAllObjects(java.lang.String)
     */
    public List getAllObjects(String sRepositoryFQID)
        throws MdException, RemoteException {
        // The store is local to this call and is disposed in the finally block, even when the
        // query or wrapping throws.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        try {
            // For a metadata type X and attribute text A, this builds "<Templates><X
            // A/></Templates>".
            StringBuffer sb = new StringBuffer();
            sb.append("<Templates><");
            sb.append(m_type.getMetadataType());
            sb.append(" ");
            sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(
                    m_type));
            sb.append("/></Templates>");

            int fFlags = 260;

            // The queried type is always "ServerComponent", whatever element name the template
            // uses.
            List lUserGroups = Workspace.getMdFactory().getOMIUtil().
                               getMetadataObjectsSubset(store, sRepositoryFQID,
                    "ServerComponent", fFlags,
                    sb.toString());

            // now build the logical objects
            List lObjects = new ArrayList(lUserGroups.size());
            // Results are wrapped in query order, and each one is cast to ServerComponent before
            // wrapping.
            for (int iTable = 0; iTable < lUserGroups.size();
                                         iTable++) { // create new item, put into list
                lObjects.add(createItemFromMetadataObject(
                        (ServerComponent) lUserGroups.get(iTable)));
            }

            return lObjects;
        } finally { // Dispose of the objectstore when we are through!
            // Disposal runs after the list is built, both on normal return and on exception.
            store.dispose();
        }
    }

    /**
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getFactory()
     */
    public Factory getFactory() {
        return m_factory;
    }

    /**
     * Returns the property tabs for the object.
     *
     * @return List of property tabs
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getPropertyTabs(com.ralnoro.metadata.logical.LogicalObjectInterface,
     *                                                                       com.ralnoro.metadata.remote.Root,
     *                                                                       com.ralnoro.metadata.logical.visuals.Config)
     */
    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob,
            Root mdo, Config config)
        throws MdException, RemoteException {

        // The capacity is 1 because at most one tab is added.
        List<WAPropertyTab> lTabs = new ArrayList<>(1);

        // The tab is added through a raw List view, so it is not checked against WAPropertyTab at
        // compile time.
        try {
            // Add the general tab:
            ((List) lTabs).add(
                        new ApplicationServerGeneralPropertyTab(mdo,
                    1, lob,
                    config));
        } catch (ServiceException e) {
            // When the tab cannot be built, the stack trace is printed and the method goes on with
            // no tabs instead of throwing.
            e.printStackTrace();
        }

        // The list holds the general tab, or is empty if building that tab failed.
        return lTabs;
    }
}
