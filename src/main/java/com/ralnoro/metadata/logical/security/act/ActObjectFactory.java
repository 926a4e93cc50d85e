/*
 * Builds logical Act objects from AccessControlTemplate metadata for one ActType and its parent
 * Factory. It also gives the user interface an empty action list and a single general property
 * tab. getAllObjects asks a repository for its templates and sends each result through
 * createItemFromMetadataObject, so listing all objects and converting one object produce the same
 * kind of Act.
 */
package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.NonFolderMemberGeneralPropertyTab;
import com.ralnoro.metadata.remote.AccessControlTemplate;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * The factory for an ACT object.
 * @see ObjectFactoryInterface
 *
 */
public class ActObjectFactory implements ObjectFactoryInterface {
    /**
     * A single zero-length array is shared by both getActions overloads, so every caller receives
     * the same instance.
     */
    private Action[] NO_ACTIONS = new Action[0];
    private ActType m_type;
    private Factory m_factory;

    /**
     * Constructs the factory for an ACT.
     * @param type the type
     * @param factory the parent factory
     */
    public ActObjectFactory(TypeInterface type, Factory factory) {
        // The cast requires an ActType; any other TypeInterface throws ClassCastException at
        // construction.
        m_type = (ActType) type;
        m_factory = factory;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#createItemFromMetadataObject(com.ralnoro.metadata.remote.Root)
     */
    @Override
    public LogicalObjectInterface createItemFromMetadataObject(Root mdo) throws RemoteException {
        // mdo must be an AccessControlTemplate, or the cast fails.
        return new Act((AccessControlTemplate) mdo, m_type, m_factory);
    }

    /**
     * Returns the actions that may be performed 
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface, com.ralnoro.metadata.remote.Root, com.ralnoro.metadata.logical.visuals.Config)
     */
    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) {
        return NO_ACTIONS;
    }

    /**
     * Returns the actions that may be performed
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getActions(com.ralnoro.metadata.logical.LogicalObjectInterface[], com.ralnoro.metadata.remote.Root[],
     * com.ralnoro.metadata.logical.visuals.Config)
     */
    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) {
        return NO_ACTIONS;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getAllObjects(java.lang.String)
     */
    public List getAllObjects(String sRepositoryFQID) throws MdException, RemoteException {
        // The store comes from the workspace's global metadata factory, not from m_factory.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();

        try {
            StringBuffer sb = new StringBuffer();
            // For a metadata type "AccessControlTemplate" and an attribute text A, the request
            // becomes "<Templates><AccessControlTemplate A/></Templates>".
            sb.append("<Templates><").append(m_type.getMetadataType()).append(" ").append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type)).append(
                    "/></Templates>");

            int fFlags = 260;
            // The flag value above is passed to the server call unchanged.
            List lActs = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, sRepositoryFQID, "AccessControlTemplate", fFlags, sb.toString());

            // The list is presized to the number of returned templates; an empty repository yields
            // an empty list.
            List lObjects = new ArrayList(lActs.size());
            for (int iAct = 0; iAct < lActs.size(); iAct++) {
                lObjects.add(createItemFromMetadataObject((AccessControlTemplate) lActs.get(iAct)));
            }

            return lObjects;
        } finally {
            // The store is disposed even when the query or a conversion throws.
            store.dispose();
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getFactory()
     */
    public Factory getFactory() {
        return m_factory;
    }

    /**
     * Returns the property tabs for this ACT.
     * @see com.ralnoro.metadata.logical.ObjectFactoryInterface#getPropertyTabs(com.ralnoro.metadata.logical.LogicalObjectInterface, com.ralnoro.metadata.remote.Root,
     *      com.ralnoro.metadata.logical.visuals.Config)
     * @return the List of the displayable tabs
     */
    public List getPropertyTabs(LogicalObjectInterface lob, Root mdo, Config config) throws MdException, RemoteException {
        List lTabs = new ArrayList(2);
        try {
            // The tab is created with the fixed argument 1, alongside the metadata object, the
            // logical object and the config.
            lTabs.add(new NonFolderMemberGeneralPropertyTab(mdo, 1, lob, config));
        } catch (ServiceException e) {
            // A ServiceException is only printed, so the caller then receives an empty tab list
            // rather than an exception.
            e.printStackTrace();
        }
        return lTabs;
    }

}
