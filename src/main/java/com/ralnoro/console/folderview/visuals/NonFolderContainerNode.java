/*
 * Shows a metadata container that is not a plain folder as a node in the folder view tree. Its
 * table row, icon, property tabs and metadata object all come from a NonFolderContainerItem. The
 * logical object behind the node is looked up lazily, from the container interface when present or
 * else from the item's root, and is then cached for the action builders. doConstructActionList
 * builds the context menu from copy, delete and rename, plugin and object-factory actions, using
 * null entries as separators. populateNode reads the container's children into folder nodes and
 * items; search folders go through a progress request before populateNodeWithChildren does the
 * work.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.metadata.logical.ActionType;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.FolderNodeInterface;
import com.ralnoro.services.information.sasfolders.MemberNodeInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.VirtualFolderNodeInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.OpRequestUI;
import com.ralnoro.workspace.Workspace;

import java.awt.Cursor;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * A class for creating and displaying items that are not Folders but are Containers. This can be something like a
 * Report container.
 * 
 */
public class NonFolderContainerNode extends BIAbstractNode implements Comparable {
    /** The item to be used in the table for this Container. */
    protected NonFolderContainerItem _containerItem;
    /**
     * The public object representing this container.
     */
    protected PublicObjectInterface _publicObject;
    /** The children read from the container node. */
    protected List m_childList;

    /**
     * The 'normal' constructor for a NonFolderContainerNode.
     * 
     * @param parent
     *            the parent BI node
     * @param containerInterface
     *            the container node
     */
    public NonFolderContainerNode(final BIAbstractNode parent, final ContainerNodeInterface containerInterface)
            throws LogicalTypeException, RemoteException {
        super(parent, containerInterface.getName());
        // The item receives both this node and the parent; getItem, getIcon, getPropertyTabs and
        // getMetadataObject all delegate to it.
        _containerItem = new NonFolderContainerItem(this, parent, containerInterface);
        // Only this constructor records the container interface, which populateNodeWithChildren
        // reads children from and which the copy action and getLogicalObjectInterface prefer.
        m_containerNodeInterface = containerInterface;
        // The favorite flag is computed once and cached; createDeleteAction and createRenameAction
        // use it to withhold both actions from favorites other than the FavoritesGroup itself.
        m_isFavorite = isFavorite();
    }

    /**
     * Builds the node from a bare public object. m_containerNodeInterface is not assigned here, so
     * unless the base class sets it the node has no children to populate, gets no copy action, and
     * finds its logical object through the item's root.
     */
    public NonFolderContainerNode(final BIAbstractNode parent, final PublicObjectInterface publicObject)
            throws LogicalTypeException, RemoteException {
        super(parent, publicObject.getName());
        _containerItem = new NonFolderContainerItem(this, parent, publicObject);
        m_isFavorite = isFavorite();
    }

    @Override
    public List getPropertyTabs() {
        return _containerItem.doGetPropertyTabs(true);
    }

    @Override
    public LogicalObjectInterface getLogicalObjectInterface() throws RemoteException, ServiceException,
            LogicalTypeException {
        // Lazy cache: the adapter conversion runs only while no logical object is stored. If both
        // sources are missing, the field stays null and the next call tries again, so callers such
        // as doConstructActionList must handle a null result.
        if (m_logicalObject == null) {
            LogicalObjectInterface loi = null;
            if (m_containerNodeInterface != null) {
                // create a loi
                loi = LogicalTypesAndServicesAdapter.getInstance().convertToLogicalObject(m_containerNodeInterface);
            } else {
                if (_containerItem != null) {
                    if (_containerItem.getRoot() != null) {
                        loi = LogicalTypesAndServicesAdapter.getInstance().convertToLogicalObject(_containerItem.getRoot());
                    }
                }
            }
            if (loi != null) {
                m_logicalObject = loi;
            }
        }
        return m_logicalObject;
    }

    @Override
    public Root getMetadataObject() {
        return _containerItem.getMetadataObject();
    }

    @Override
    protected List<Action> doConstructActionList(boolean separatorsSupported, boolean isNodeSelected) {
        // The returned list is the menu in display order, and a null entry marks a separator;
        // every null added here is guarded by separatorsSupported. Groups come in a fixed order:
        // copy, delete and rename, plugin actions, then object-factory actions, with separators
        // driven by addedActionsSinceLastSeparator.
        List<Action> actionsList = new ArrayList<Action>();

        LogicalObjectInterface loi = null;
        boolean addedActionsSinceLastSeparator = false;
        // A failure here is reported but does not stop the menu from being built; loi stays null,
        // which later skips the object-factory group.
        try {
            loi = getLogicalObjectInterface();
        } catch (ServiceException se) {
            UtilGui.displayExceptionError(se);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (LogicalTypeException e) {
            e.printStackTrace();
        }
        // add a copy action unless this is the favorites group
        if (!getTypeName().equals("FavoritesGroup")) {
            try {
                // The copied object is the container interface itself, so nodes built from a bare
                // public object never get copy; CopyPasteManager decides whether copying is
                // permitted.
                if (m_containerNodeInterface != null && CopyPasteManager.isCopyAllowed(m_containerNodeInterface)) {
                    List<PublicObjectInterface> copyObject = new ArrayList<PublicObjectInterface>(1);
                    copyObject.add(m_containerNodeInterface);
                    ActionCopy copyAction = new ActionCopy(copyObject);
                    actionsList.add(copyAction);
                    addedActionsSinceLastSeparator = true;
                }
            } catch (Exception e) {
                UtilGui.displayExceptionError(e);
            }
            if (separatorsSupported && addedActionsSinceLastSeparator) {
                actionsList.add(null);
            }
        }

        // add all actions related to manipulating metadata objects

        try {
            // Either builder may return null when the node is a favorite or when the parent
            // container refuses the operation. An exception from either is shown to the user, and
            // the remaining groups are still built.
            Action deleteAction = createDeleteAction(this);
            if (deleteAction != null) {
                actionsList.add(deleteAction);
                addedActionsSinceLastSeparator = true;
            } else {
                addedActionsSinceLastSeparator = false;
            }
        } catch (Exception e) {
            UtilGui.displayExceptionError(e);
        }
        try {
            Action renameAction = createRenameAction(this);
            if (renameAction != null) {
                actionsList.add(renameAction);
                addedActionsSinceLastSeparator = true;
            } else {
                addedActionsSinceLastSeparator = false;
            }
        } catch (Exception e) {
            UtilGui.displayExceptionError(e);
        }
        if (addedActionsSinceLastSeparator && separatorsSupported) {
            actionsList.add(null);
        }
        // Reset so the first plugin group is not preceded by a second separator, since the
        // previous group's trailing separator was just added above.
        addedActionsSinceLastSeparator = false;

        // add all the actions for this BIAction plugin

        Iterator it = BIActionFactory.getBIActionInterfaces().iterator();
        while (it.hasNext()) {
            BIActionInterface biai = (BIActionInterface) (it.next());
            // Each plugin receives only the elements chosen for it by
            // getElementsOfInterestToBIActionInterface.
            List actionsForThisBIAI = biai.getActionsForNode(this, isNodeSelected,
                    getElementsOfInterestToBIActionInterface(biai));
            // remove the first import action
            Iterator i = actionsForThisBIAI.iterator();
            // Each action goes through checkForContextActions until the scan meets the first
            // ActionImport, which is removed before the loop stops, so later actions skip the
            // check. For example [Export, Import, Other] becomes [Export, Other], with only Export
            // and Import checked.
            while (i.hasNext()) {
                Action action = (Action) i.next();
                checkForContextActions(action);
                if (action instanceof ActionImport) {
                    i.remove();
                    break;
                }
            }

            // A separator goes between consecutive non-empty plugin groups. Two plugins returning
            // [a, b] and [c], with separators enabled, yield a, b, null, c, and then the trailing
            // null below.
            if (actionsForThisBIAI.size() > 0) {
                if (separatorsSupported && addedActionsSinceLastSeparator) {
                    actionsList.add(null);
                }
                actionsList.addAll(actionsForThisBIAI);
                addedActionsSinceLastSeparator = true;
            }
        }
        if (separatorsSupported && addedActionsSinceLastSeparator) {
            actionsList.add(null);
        }
        addedActionsSinceLastSeparator = false;

        // add all actions from the object factory
        ObjectFactoryInterface ofi = loi != null ? loi.getTypeInterface().getObjectFactory() : null;

        Action[] actions = null;
        try {
            // The factory comes from the logical object's type, so it is consulted only when loi
            // was resolved above.
            if (ofi != null) {
                actions = ofi.getActions(loi, getMetadataObject(), null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // make sure actions are on the node.
        if (actions != null && actions.length > 0) {
            if (separatorsSupported && addedActionsSinceLastSeparator) {
                actionsList.add(null);
            }
            for (int j = 0; j < actions.length; j++) {
                Action action = actions[j];
                checkForContextActions(action);
                // Null entries in the factory's array are its own separators and are kept only
                // when separators are supported; every non-null action is added.
                if (action == null) {
                    if (separatorsSupported) {
                        actionsList.add(action);
                    }
                } else {
                    actionsList.add(action);
                }
            }
            addedActionsSinceLastSeparator = true;
        }
        if (separatorsSupported && addedActionsSinceLastSeparator) {
            actionsList.add(null);
        }
        return actionsList;
    }

    /**
     * Returns null to hide the action, or an ActionDelete whose enabled state follows the logical
     * object's isDeleteAllowed. A favorite that is not the FavoritesGroup gets no delete action.
     */
    private Action createDeleteAction(NonFolderContainerNode node) throws LogicalTypeException, RemoteException,
            ServiceException {

        // get parent node and see if it is a ContainerContext
        if (m_isFavorite && !(node.getTypeName().equals("FavoritesGroup"))) {
            return null;
        } else {
            TreeNode parentNode = node.getParent();
            // Only a NonFolderContainerNode parent is asked. Under any other parent, such as a
            // plain folder, the member check is skipped and the action is offered.
            if (parentNode instanceof NonFolderContainerNode) {
                LogicalObjectInterface parentLogicalObject = ((BIAbstractNode) parentNode).getLogicalObjectInterface();
                ObjectFactoryInterface objFactory = parentLogicalObject.getTypeInterface().getObjectFactory();
                // When the parent's object factory is a ContainerContextInterface it can refuse
                // the operation. It is queried with a one-element member list holding this node's
                // logical object.
                if (objFactory instanceof ContainerContextInterface) {
                    List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                    objects.add(node.getLogicalObjectInterface());
                    boolean isSupported = ((ContainerContextInterface) objFactory).isActionSupportedForMembers(
                            ActionType.DELETE, parentLogicalObject, objects);
                    if (!isSupported) {
                        // the parent container does not support deleting this member
                        return null;
                    }
                }
            }
        }
        ActionDelete deleteAction = new ActionDelete(node);
        boolean enabled = true;
        // If asking isDeleteAllowed fails, the action stays visible but disabled rather than being
        // removed.
        try {
            enabled = node.getLogicalObjectInterface().isDeleteAllowed();
        } catch (Exception e) {
            enabled = false;
            e.printStackTrace();
        }
        deleteAction.setEnabled(enabled);
        return deleteAction;
    }

    /**
     * Works like createDeleteAction with ActionType.RENAME and isRenameAllowed. It returns null
     * for a non-group favorite or when the parent container rejects renaming this member, and
     * otherwise an ActionRename enabled according to the logical object.
     */
    private Action createRenameAction(NonFolderContainerNode node) throws LogicalTypeException, RemoteException,
            ServiceException {

        // get parent node and see if it is a ContainerContext

        if (m_isFavorite && !(node.getTypeName().equals("FavoritesGroup"))) {
            return null;
        } else {
            TreeNode parentNode = node.getParent();
            if (parentNode instanceof NonFolderContainerNode) {
                LogicalObjectInterface parentLogicalObject = ((BIAbstractNode) parentNode).getLogicalObjectInterface();
                ObjectFactoryInterface objFactory = parentLogicalObject.getTypeInterface().getObjectFactory();
                if (objFactory instanceof ContainerContextInterface) {
                    List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                    objects.add(node.getLogicalObjectInterface());
                    boolean isSupported = ((ContainerContextInterface) objFactory).isActionSupportedForMembers(
                            ActionType.RENAME, parentLogicalObject, objects);
                    if (!isSupported) {
                        // the parent container does not support renaming this member
                        return null;
                    }
                }
            }
        }

        ActionRename renameAction = new ActionRename(node);
        boolean enabled = true;
        try {
            enabled = node.getLogicalObjectInterface().isRenameAllowed();
        } catch (Exception e) {
            enabled = false;
            e.printStackTrace();
        }
        renameAction.setEnabled(enabled);
        return renameAction;
    }

    @Override
    protected void addElement(PublicObjectNodeInterface publicObjectNode) {
        NonFolderContainerItem ei = new NonFolderContainerItem(this, this, publicObjectNode);
        this._itemList.add(ei);
    }

    @Override
    protected void populateNode(boolean populateFolders, boolean populateMembers) {
        // Stays false unless the search-folder path hands the work to the progress request. Any
        // other type, a missing descriptor or type name, or an exception therefore falls through
        // to direct population on the calling thread.
        boolean populated = false;
        try {
            ContainerNodeInterface container = getContainerInterface();
            if (container!=null) {
                TypeDescriptorInterface typeDesc = container.getTypeDescriptor();
                if (typeDesc != null) {
                    String typeName = typeDesc.getTypeName();
                    if (typeName != null) {
                        // Search folders are populated through an OpRequestUI owned by the
                        // workspace window, with texts taken from resources and a delay set before
                        // its progress or cancel dialog appears.
                        if (typeName.equalsIgnoreCase("SearchFolder")) {
                            String progressText = RB.getStringResource("NonFolderContainerNode.RunSearch.Description.txt");
                            String progressTitle = RB.getStringResource("NonFolderContainerNode.RunSearch.Title.txt");
                            OpRequestUI request = new OpRequestUI(SwingUtilities.getWindowAncestor(Workspace.getWorkspace()),
                            progressText, progressTitle);
                            request.setDelayBeforeProgressCancelDialog(1000);
                            request.execute(new populateNodeRunnable(populateFolders, populateMembers));
                            // Set only after execute returns normally; if execute throws, the
                            // catch below logs it and the node is populated directly instead.
                            populated = true;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Workspace.getWorkspace();
            Workspace.getDefaultLogger().error("Node could not be populated. Reason: " + e.getLocalizedMessage());
        }
        if (!populated) {
            populateNodeWithChildren(populateFolders, populateMembers); 
        }
    }

    /**
     * Carries the two populate flags into the progress request, which runs the same
     * populateNodeWithChildren as the direct path.
     */
    private class populateNodeRunnable implements Runnable {
        boolean populateFolders;
        boolean populateMembers;

        private populateNodeRunnable(boolean populateF, boolean populateM) {
            this.populateFolders = populateF;
            this.populateMembers = populateM;
        }

        public void run() {
            populateNodeWithChildren(populateFolders, populateMembers); 
        }
    }
    
    protected void populateNodeWithChildren(boolean populateFolders, boolean populateMembers) {
        // Nodes made from a bare public object end here, and their folder and item lists stay
        // unchanged.
        if (m_containerNodeInterface == null)
        {
            // There is no container to read children from.
            return;
        }
        
        // Reset first, so a service failure below leaves an empty child list rather than stale
        // children.
        m_childList = new ArrayList(0);

        // Show the wait cursor so the user knows we are busy.
        Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // The container is refreshed only for a full population; a request with either flag
            // false reads whatever children the container already holds.
            if (populateFolders && populateMembers) // No idea who is sending us
                                                    // false of atleast one of
                                                    // these.
            {
                // Trigger a refresh now that we have requested it
                m_containerNodeInterface.refresh(); // TODO: only refresh if
                                                    // needed?
            }

            // The console is sent VIEW_SHOULD_CHANGE before the children are read and the node
            // lists are extended.
            m_console.fireConsoleChange(ConsoleChangeEvent.VIEW_SHOULD_CHANGE);

            m_childList = m_containerNodeInterface.getChildren(); // TODO: this
                                                                  // should be
                                                                  // done in the
                                                                  // background.
            // Build the two major lists
            Iterator itChildList = m_childList.iterator();

            // Each child is sorted by type. Containers become tree nodes in _folderNodeList, with
            // their items also added to _itemList, while members become ElementItems in _itemList
            // only.
            while (itChildList.hasNext()) {
                PublicObjectNodeInterface object = (PublicObjectNodeInterface) itChildList.next();
                // Computed for every child but used only to choose SearchFolderNode over
                // NonFolderContainerNode for generic containers; case is ignored.
                boolean isSearchFolder = object.getTypeDescriptor().getTypeName().equalsIgnoreCase("SearchFolder");
                if (object instanceof ContainerNodeInterface && populateFolders) {
                    // The virtual-folder test comes first, so a child matching it never reaches
                    // the folder or generic container branches.
                    if (object instanceof VirtualFolderNodeInterface) {
                        VirtualFolderNodeInterface folder = (VirtualFolderNodeInterface) object;
                        VirtualFolderNode virtualFolderNode = null;
                        try {
                            virtualFolderNode = new VirtualFolderNode(this, folder);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // A child whose node cannot be built is skipped, so the rest of the
                        // children still appear instead of the whole population failing.
                        if (virtualFolderNode != null) {
                            _folderNodeList.add(virtualFolderNode);
                            _itemList.add(virtualFolderNode.getItem());
                        }
                    } else if (object instanceof FolderNodeInterface) {
                        FolderNodeInterface folder = (FolderNodeInterface) object;
                        FolderNode folderNode = new FolderNode(this, folder);
                        _folderNodeList.add(folderNode);
                        _itemList.add(folderNode.getItem());
                    } else if (object instanceof ContainerNodeInterface) {
                        ContainerNodeInterface container = (ContainerNodeInterface) object;
                        NonFolderContainerNode containerNode = null;

                        try {
                            if (isSearchFolder) {
                                containerNode = new SearchFolderNode(this, container);
                            } else {
                                containerNode = new NonFolderContainerNode(this, container);
                            }
                        } catch (LogicalTypeException e) {
                        }

                        if (containerNode != null) {
                            _folderNodeList.add(containerNode);
                            _itemList.add(containerNode.getItem());
                        }
                    }
                }

                // This test is separate from the container branch, so a child that is both a
                // container and a member yields a tree node and also a separate ElementItem.
                if (populateMembers && object instanceof MemberNodeInterface) {
                    MemberNodeInterface member = (MemberNodeInterface) object;
                    ElementItem memberItem = new ElementItem(this, member);
                    _itemList.add(memberItem);
                }
            }

            // Make sure all is sorted

            if (populateFolders) {
                // Folder nodes are ordered through their compareTo. The item list is sorted only
                // when members were populated, so a folders-only pass leaves it in read order.
                Collections.sort(_folderNodeList);
            }

            if (populateMembers) {
                Collections.sort(_itemList);
            }
        } catch (ServiceException e) {
            // Service and remote failures are shown in an error dialog and logged; children added
            // before the failure stay in the lists.
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
            Workspace.getDefaultLogger().error("", e);
        } catch (RemoteException e) {
            MessageUtil.displayMessage(e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
            Workspace.getDefaultLogger().error("", e);
        } finally {
            // Set the cursor back to default. 
            Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public TableItem getItem() {
        return _containerItem;
    }

    @Override
    public Icon getIcon(int size) {
        return _containerItem.getIcon(size);
    }

    /**
     * Used when sibling nodes are sorted, as in populateNodeWithChildren; the ordering rules live
     * in FolderViewUtil.compare.
     */
    public int compareTo(Object o) {
        return FolderViewUtil.compare(this, o);
    }
}
