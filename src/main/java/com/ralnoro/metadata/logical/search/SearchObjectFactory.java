/*
 * Adapts saved-search metadata to the logical layer. Each Search metadata object is wrapped as a
 * SearchObject, either one at a time or in bulk through a template query against a repository. The
 * type and factory passed to the constructor are kept and used by every creation method. The
 * factory also builds the property tabs and the property dialog for a search folder, and supplies
 * the actions shown for its members.
 */
package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.ActionType;
import com.ralnoro.metadata.logical.BaseObjectFactory;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalObjectPropertyDialogInterface;
import com.ralnoro.metadata.logical.SmartObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.common.GoToFolderLocationAction;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Search;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.search.SearchFolder;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * A factory class to create various items and objects for search objects
 */
public class SearchObjectFactory extends BaseObjectFactory implements ContainerContextInterface, SmartObjectFactoryInterface, LogicalObjectPropertyDialogInterface {

    /**
     * One shared zero-length array is returned by both getActions overloads, so a search object
     * itself never offers actions.
     */
    private Action[] NO_ACTIONS = new Action[0];

    private TypeInterface m_type;

    private Factory m_factory;

    public SearchObjectFactory(TypeInterface type, Factory factory) {
        super(type, factory);
        m_type = type;
        m_factory = factory;
    }

    public Factory getFactory() {
        return m_factory;
    }

    public LogicalObjectInterface createItemFromMetadataObject(Root mdo)
            throws RemoteException {
        // The caller must pass a Search; any other Root subtype fails the cast with
        // ClassCastException.
        return new SearchObject((Search) mdo, m_type, m_factory);
    }

    public List getAllObjects(String sRepositoryFQID) throws MdException,
            RemoteException {
        // The store lives only for this query and is disposed in the finally block, even when the
        // query or the wrapping throws.
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();

        try {
            StringBuffer sb = new StringBuffer();
            // Builds a template of the form <Templates><metadataType attributes/></Templates>,
            // where the attribute text comes from the factory and lists the required and needed
            // attributes for m_type.
            sb.append("<Templates><");
            sb.append(m_type.getMetadataType());
            sb.append(" ");
            sb.append(m_factory.getTemplateFormOfRequiredAndNeededAttributes(m_type));
            sb.append("/></Templates>");
            // Metadata search flags.
            int fFlags = 260; 

            // Asks the repository for its Search objects using the flags and template above. Each
            // result is then cast and wrapped in the order returned.
            List lSearchs = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(
                store, sRepositoryFQID, "Search", fFlags, sb.toString());
            List lObjects = new ArrayList(lSearchs.size());
            for (int iSearch = 0; iSearch <(lSearchs.size()); iSearch++)
                lObjects.add(createItemFromMetadataObject((Search) lSearchs
                        .get(iSearch)));
            return lObjects;
        } finally {
            if (store != null)
                store.dispose();
        }
    }

    public List<? extends WAPropertyTab> getPropertyTabs(
    		LogicalObjectInterface lob,
            ChildServerInterface csi,
            MetadataInterface miObj, Root mdo, Config config)
            throws MdException, RemoteException {

        // At most two tabs are added, so a capacity of 3 is enough.
        List lTabs = new ArrayList(3);

        try {
        	// Uses the first tree of mdo as the containing tree. This constructor formats the
        	// shown type from the object's compatibility: current, read-only or unsupported.
        	SearchFolderGeneralTab tabGeneral = new SearchFolderGeneralTab(mdo, (Tree) mdo.getTrees().get(0), 1, lob, config);
            tabGeneral.setName(RB.getStringResource("SearchObjectFactory.General.txt"));
        	lTabs.add(tabGeneral);

            // Only show the Criteria property tab when the object's version is readcompatible.
            if (lob.isReadCompatible()) {
    			// miObj must be a SearchFolder here, or the cast throws.
    			WAPropertyTab tabCriteria = new SearchDetailsPropertyTab(csi, (SearchFolder)miObj, lob);
            	tabCriteria.setName(RB.getStringResource("SearchOjectFactory.Criteria.txt"));
                lTabs.add(tabCriteria);
            }
        } catch (RemoteException e) {
            // Only RemoteException is caught here. Any tab added before the failure is still
            // returned, so the list may hold only the General tab or nothing.
            e.printStackTrace();
        }

        return lTabs;
    }

    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) {
        return NO_ACTIONS;
    }

    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) {
        return NO_ACTIONS;
    }


    public Action[] getActionsForMembers(LogicalObjectInterface container,
            List<LogicalObjectInterface> selectedMembers,
            List<PublicObjectInterface> allMembers) throws RemoteException {

        // Member actions are built only when the container is a SearchObject; any other container
        // gets the inherited empty array.
        if(container instanceof SearchObject) {
            List<Action> actions = new ArrayList<Action>(3);

            // Go-to-folder is offered only when exactly one member is selected and its public type
            // can be held by a folder. If that check throws, the action is simply left out.
            if(null!=selectedMembers && selectedMembers.size()==1) {
                LogicalObjectInterface obj = selectedMembers.get(0);
                try {
                    if(_factory.isTypeContainedByFolder(obj.getTypeInterface().getPublicType())) {
                        actions.add(new GoToFolderLocationAction(obj));
                    }
                } catch (Exception e) {
                }
            }

            return actions.toArray(new Action[actions.size()]);
        } else {
            return EMPTY_ACTION_ARRAY;
        }
    }

    public boolean isActionSupportedForMembers(ActionType action,
            LogicalObjectInterface container,
            List<LogicalObjectInterface> selectedMembers)
            throws ServiceException, RemoteException {

        // Reports every action as supported, whatever the container or selection.
        return true;
    }

    /**
     * @see com.ralnoro.metadata.logical.LogicalObjectPropertyDialogInterface#getPropertyDialog(java.awt.Frame,
     *      java.lang.String, boolean, com.ralnoro.metadata.logical.LogicalObjectInterface)
     */
    public WAPropertyDialog getPropertyDialog(Frame Owner, String sTitle,
            boolean bModal, LogicalObjectInterface lob) {
        // The dialog is created modal. It keeps lob so that, after OK with a refresh pending, it
        // can fire the refresh and open-folder events for it.
        return new SearchFolderPropertyDialog(Owner, sTitle, lob, true);
    }

}
