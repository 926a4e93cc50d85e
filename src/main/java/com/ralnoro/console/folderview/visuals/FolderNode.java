package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.visuals.SubmenuAction;
import com.ralnoro.metadata.logical.ActionType;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.visuals.ActionNewFolder;
import com.ralnoro.metadata.logical.visuals.ActionNewFolderUnderContentMappedRoot;
import com.ralnoro.metadata.logical.visuals.NewObjectActionInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.FolderNodeInterface;
import com.ralnoro.services.information.sasfolders.MemberNodeInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.UsersFolderNode;
import com.ralnoro.services.information.sasfolders.VirtualFolderNodeInterface;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.workspace.Workspace;

import java.awt.Cursor;
import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * Represents the BI model of a folder in the Folder view.
 */
public class FolderNode extends BIAbstractNode implements Comparable
{
    /** Folder item representing the node */
    protected FolderItem _folderItem;

    /** Tree object for the node */
    protected Tree _tree;
    
    /** Tree metadata object for the node */
    protected Tree _treeCopy;

    /** Compares NewObjectActions for type dictionary actions */
    private static final NewObjectActionComparator NEW_OBJECT_ACTION_COMPARATOR =
        new NewObjectActionComparator();

    // List used to make this node an explorer subtree
    private static final List _subTreesList = new ArrayList(1);
    static
    {
        _subTreesList.add("SubTrees"); //$NON-NLS-1$
    }

    // List used to make this node an explorer members subtree
    private static final List _membersList = new ArrayList(1);
    static
    {
        _membersList.add("Members"); //$NON-NLS-1$
    }

    /**
     * <p>
     * Constructs a folder node under the given parent.
     * <p>
     * 
     * @param  parent the parent node
     * @param  folderInterface the folder interface to use
     * @throws java.rmi.RemoteException
     */
    FolderNode(
        BIAbstractNode parent, ContainerNodeInterface folderInterface)
        throws RemoteException
    {
        // The display name is taken from the container before any field is set, so the base node
        // is built with its label already known.
        super(parent, folderInterface.getName());
        m_containerNodeInterface = folderInterface;
        // Set once here; delete and rename are suppressed for favorites roots without asking
        // again.
        m_isFavorite = isFavorite();

        // logic for HomeFolderItem
        if (folderInterface instanceof UsersFolderNode)
        {
            // A users folder that is not also a virtual or plain folder keeps this HomeFolderItem;
            // one that also matches the checks below has it replaced.
            _folderItem = new HomeFolderItem(this, parent, (UsersFolderNode) folderInterface);
        }
        // logic for virtual folders
        if (folderInterface instanceof VirtualFolderNodeInterface)
        {
            // This check is independent of the one above, so a virtual folder item overrides any
            // HomeFolderItem just created.
            _folderItem =
                new VirtualFolderItem(
                    this, parent, (VirtualFolderNodeInterface) m_containerNodeInterface);
        }
        else if (folderInterface instanceof FolderNodeInterface)
        {
            // Only reached for non-virtual folders; for any other container type _folderItem stays
            // null and getIcon, getItem and getMetadataObject would return or dereference null.
            _folderItem = new FolderItem(this, parent, m_containerNodeInterface);
        }

        _initialize();
    }

    /**
     * <p>
     * Helper method for initializing the folder node.
     */
    private void _initialize()
    {
    }

    /**
     * <p>
     * Returns the JOMA tree object backing the folder node.
     * <p>
     * 
     * @return the tree object backing the folder.
     */
    public Tree getTree()
    {
        // The converted tree is cached; once set it is only replaced by refreshObjectFromServer or
        // by the lookup in doConstructActionList.
        if (_tree == null)
        {
            try
            {
                // Convert the logical object back to a JOMA metadata object
                _tree =
                    (Tree) LogicalTypesAndServicesAdapter.getInstance().convertToJOMAObject(
                        RootNode.getPrimaryObjectStore(), getContainerInterface());
            }
            catch (RemoteException e)
            {
                // On failure the tree stays null and the next call retries the conversion.
                e.printStackTrace();
            }
            catch (MdException e)
            {
                e.printStackTrace();
            }
        }
        // May be null if the conversion failed.
        return _tree;
    }

    /**
     * <p>
     * Refreshes the JOMA object from the metadata server.
     */
    public void refreshObjectFromServer()
    {
        try
        {
            // Requires _tree to be set already, typically through getTree; otherwise the null
            // dereference is caught below and reported to the user.
            _tree =
                (Tree) UtilMetadata.locateExistingObject(
                    _tree.getObjectStore(), _tree.getCMetadataType(),
                    _tree.getFQID());
            // The container and the logical object are refreshed after the tree so the logical
            // object is refreshed from the newly located tree.
            m_containerNodeInterface.refresh();
            getLogicalObjectInterface().refresh(_tree);
        }
        catch (Exception e)
        {
            UtilGui.displayExceptionError(e);
        }
    }

    /**
     * <p>
     * Returns the folder node icon, of the given size.
     * 
     * @param  iconSize the icon size
     * @return the icon.
     */
    public Icon getIcon(int iconSize)
    {
        return _folderItem.getIcon(iconSize);
    }

    /**
     * <p>
     * Adds a public object model to the contents of the node.
     * <p>
     * 
     * @param mi the public object model to add.
     */
    protected void addElement(PublicObjectNodeInterface mi)
    {
        TableItem ti = null;
        if (mi instanceof MemberNodeInterface)
        {
            ti = new ElementItem(this, (MemberNodeInterface) mi);
        }
        // A non-member object still adds a null entry to the item list.
        _itemList.add(ti);
    }

    /**
     * <p>
     * Removes the given element item from the node model.
     * <p>
     * 
     * @param ei the element item to remove.
     */
    void removeElement(ElementItem ei)
    {
        _itemList.remove(ei);
    }

    /**
     * <p>
     * Accessor for the metadata object associated with the node.
     * <p>
     * 
     * @return the metadata object
     */
    public Root getMetadataObject()
    {
        return _folderItem.getMetadataObject();
    }

    /**
     * <p>
     * Returns the folder interface.
     * <p>
     * 
     * @return the folder interface.
     * @throws com.ralnoro.metadata.logical.LogicalTypeException
     * @throws com.ralnoro.services.ServiceException
     * @throws java.rmi.RemoteException
     */
    public FolderInterface getFolderInterface()
        throws LogicalTypeException, ServiceException, RemoteException
    {
        return (FolderInterface) getLogicalObjectInterface();
    }

    /**
     * <p>
     * Returns the list of property tabs for the folder node.
     * <p>
     * 
     * @return the property tabs.
     */
    public List getPropertyTabs()
    {
        return _folderItem.doGetPropertyTabs(true);
    }

    /**
     * <p>
     * Constructs the children for the node, optionally populating the folders and/or elements.
     * <p>
     * 
     * @param populateFolders true to populate the folders, else false
     * @param populateMembers true to populate the members, else false
     */
    protected void populateNode(boolean populateFolders, boolean populateMembers)
    {
        // The wait cursor is restored in the finally block even if population fails.
        Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
        {
            // The server copy is refreshed only on a full population; partial calls reuse the
            // cached children.
            if (populateFolders && populateMembers)
            {
            	m_containerNodeInterface.refresh();
            }
        	List childList = m_containerNodeInterface.getChildren();
        	
        	

            Iterator itChildList = childList.iterator();
            while (itChildList.hasNext())
            {
                PublicObjectNodeInterface object = (PublicObjectNodeInterface) itChildList.next();

                // Containers are only realized as nodes when folders are requested; members are
                // handled separately below, so one object may match both blocks.
                if (object instanceof ContainerNodeInterface && populateFolders)
                {
                    // It's a container, so add it to the folder node list too
                    if (object instanceof VirtualFolderNodeInterface)
                    {
                        VirtualFolderNodeInterface folder = (VirtualFolderNodeInterface) object;
                        VirtualFolderNode virtualFolderNode = null;
                        try
                        {
                            virtualFolderNode = new VirtualFolderNode(this, folder);
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        // If construction threw, a null node is added and the next line throws,
                        // which ends the loop through the outer catch.
                        _folderNodeList.add(virtualFolderNode);
                        _itemList.add(virtualFolderNode.getItem());
                    }
                    else if (object instanceof FolderNodeInterface)
                    {
                        FolderNodeInterface folder = (FolderNodeInterface) object;
                        FolderNode folderNode = new FolderNode(this, folder);
                        _folderNodeList.add(folderNode);
                        _itemList.add(folderNode.getItem());
                    }
                    else if (object instanceof ContainerNodeInterface)
                    {
                        ContainerNodeInterface container = (ContainerNodeInterface) object;
                        NonFolderContainerNode containerNode = null;
                        // Search folders are recognized by type name, case-insensitively, and get
                        // their own node class.
                        boolean isSearchFolder =
                            container.getTypeDescriptor().getTypeName().equalsIgnoreCase(
                                "SearchFolder"); //$NON-NLS-1$
                        try
                        {
                            if (isSearchFolder)
                            {
                                containerNode = new SearchFolderNode(this, container);
                            }
                            else
                            {
                                containerNode = new NonFolderContainerNode(this, container);
                            }
                        }
                        catch (LogicalTypeException e)
                        {
                            e.printStackTrace();
                        }
                        // A LogicalTypeException leaves containerNode null, so the following
                        // getItem call fails and population stops at the outer catch.
                        _folderNodeList.add(containerNode);
                        _itemList.add(containerNode.getItem());
                    }
                }
                if (populateMembers && object instanceof MemberNodeInterface)
                {
                    // We have a public object member which we don't need to realize
                    // so let's just construct an item for it
                    MemberNodeInterface member = (MemberNodeInterface) object;
                    ElementItem memberItem = new ElementItem(this, member);
                    _itemList.add(memberItem);
                }

                if (populateFolders)
                {
                    // Sorting runs inside the loop, once per child, so the lists stay ordered
                    // after each addition.
                    Collections.sort(_folderNodeList);
                }
                if (populateMembers)
                {
                    Collections.sort(_itemList);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is logged with an empty message and leaves the lists partly populated.
            Workspace.getDefaultLogger().error(
                "", //$NON-NLS-1$
                e);
        }
        finally
        {
            Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * <p>
     * Returns the results of comparing the node to another object for sorting purposes.
     * <p>
     * 
     * @param o the object to compare to.
     * @return the results as an <tt>int</tt> return value.
     */
    public int compareTo(Object o)
    {
        // Ordering is delegated so folder nodes sort the same way as other nodes in the view.
        return FolderViewUtil.compare(this, o);
    }

    /**
     * <p>
     * This method creates the list of actions for the folder node
     * POSTCONDITION The list is populated with Action objects
     * <p>
     * 
     * @param  separatorsSupported
     * @param  isNodeSelected
     * @return the list of actions.
     */
    protected List doConstructActionList(boolean separatorsSupported, boolean isNodeSelected)
    {
        // A null entry in the returned list stands for a separator; the list itself is null if
        // building it fails.
        try
        {
            Frame frame = m_console; // m_console is a Frame
            Factory factory = LogicalTypesAndServicesAdapter.getInstance().getFactory();
            List actionsList = new ArrayList();
            // Holds the list size just after the last separator, so a separator is added only when
            // actions followed it.
            int actionListSizeAtPreviousSeparator = 0;
            FolderInterface folderInterface = null;

            try
            {
                // If this fails the folder-specific New, delete, rename and type dictionary
                // actions are all omitted.
                folderInterface =
                    (FolderInterface) getLogicalObjectInterface();
            }
            catch (ServiceException se)
            {
                // This can be thrown by getLogicalObjectInterface()
                UtilGui.displayExceptionError(se);
            }

            // Query the metadata server to see if there are features that the current node should
            // support.
            try
            {
                if (CopyPasteManager.isCopyAllowed(m_containerNodeInterface))
                {
                    List<PublicObjectInterface> copyObject = new ArrayList<PublicObjectInterface>(1);
                    copyObject.add(m_containerNodeInterface);
                    actionsList.add(new ActionCopy(copyObject));
                }
                // The clipboard check comes first; Paste is shown, possibly disabled, only when
                // something has been copied.
                if (CopyPasteManager.isPasteAllowed())
                {
                    boolean allowed = CopyPasteManager.isPasteAllowed(m_containerNodeInterface);

                    ActionPaste actPaste = new ActionPaste(this);
                    actPaste.setEnabled(allowed);
                    actionsList.add(actPaste);

                    if (separatorsSupported)
                    {
                        // Paste As Copy
                        ActionPasteSpecial actPasteSpecial = new ActionPasteSpecial(this);
                        actionsList.add(actPasteSpecial);
                        actPasteSpecial.setEnabled(allowed);
                    }
                }
            }
            catch (ServiceException e)
            {
                // This exception can occur if CopyPasteManager.isPasteAllowed(container)
                // has a bad container and there is no backend to query
                // Simply don't show a Paste action
            }

            // Example: if only Copy was added, size 1 is greater than 0, so a separator follows
            // and the mark moves to 2.
            if (separatorsSupported && actionsList.size() > actionListSizeAtPreviousSeparator)
            {
                // Add a separator if we show any actions from the block above
                actionsList.add(null);
                actionListSizeAtPreviousSeparator = actionsList.size();
            }

            // create File | New menu action
            SubmenuAction newSubmenuAction = null;
            if (folderInterface != null)
            {
                // The New submenu is added before its entries; they are filled in below and again
                // after the type dictionary scan.
                newSubmenuAction =
                    new SubmenuAction(
                        RB
                            .getStringResource(
                                "FolderNode.New.Title.txt"), //$NON-NLS-1$
                        Images.getNewStarburstIcon16());
                actionsList.add(newSubmenuAction);

                if (separatorsSupported)
                {
                    actionsList.add(null);
                    actionListSizeAtPreviousSeparator = actionsList.size();
                }

                try
                {
                    Object o;
                    // Content-backed folders need the default repository name to create a child
                    // folder.
                    if (folderInterface.isContentBacked())
                    {
  
                        o =
                            new ActionNewFolderUnderContentMappedRoot(
                                folderInterface, frame, factory, null,
                                FolderViewUtil.getDefaultRepository().getName());
                    }
                    else
                    {
                        o =
                            new ActionNewFolder(
                                folderInterface, frame, factory, null);
                    }
                    
                    
                     ((Action)o).putValue(
                        Action.SMALL_ICON,
                        Images.getNewFolderIcon16());
                    if (o instanceof NewObjectActionInterface)
                    {
                        String rawDisplayText =
                            ((NewObjectActionInterface) o).getActionLabel();
                        // Derives the visible label and its mnemonic from the raw label text.
                        Util.setLabelAndMnemonicOnAction((Action)o, rawDisplayText);
                    }
                    ((Action) o).setEnabled(folderInterface.isCreateChildAllowed());
                    // The New Folder action is always the first entry in the New submenu, which
                    // the single-entry check below relies on.
                    newSubmenuAction.addAction((Action) o);
                }
                catch (RemoteException ex)
                {
                	Workspace.handleRemoteException(ex);
                }

                // add a delete and rename to list of actions if a node is selected
                if (isNodeSelected)
                {
                    try
                    {
                        Action deleteAction = createDeleteAction(folderInterface);
                        if (deleteAction != null)
                        {
                            actionsList.add(deleteAction);
                        }
                        Action renameAction = createRenameAction(folderInterface);
                        if (renameAction != null)
                        {
                            actionsList.add(renameAction);
                        }
                    }
                    catch (Exception e)
                    {
                        UtilGui.displayExceptionError(e);
                    }
                }
            }

            // Add nodespecific actions to actionsList
            boolean addedActionsSinceLastSeparator = actionsList.size() > actionListSizeAtPreviousSeparator;

            Iterator it = BIActionFactory.getBIActionInterfaces().iterator();
            while (it.hasNext())
            {
                BIActionInterface biai = (BIActionInterface) it.next();
                List actionsForThisBIAI =
                    biai.getActionsForNode(this, isNodeSelected, getElementsOfInterestToBIActionInterface(biai));

                if (actionsForThisBIAI.size() > 0)
                {
                    // Each contributor with actions is set off by a separator from what came
                    // before it.
                    if (separatorsSupported && addedActionsSinceLastSeparator)
                    {
                        actionsList.add(null);
                    }

                    for (int i = 0; i < actionsForThisBIAI.size(); i++)
                    {
                        Action action = (Action) actionsForThisBIAI.get(i);
                        checkForContextActions(action);
                        actionsList.add(action);
                    }

                    addedActionsSinceLastSeparator = true;
                }
            }

            // Get actions contributed by the type dictionary.
            if (folderInterface != null)
            {
                ServerInterface server = FolderViewUtil.getServerInterface();
                String folderType =
                    folderInterface.getTypeInterface().getPublicType();
                List<Action> newObjectActions = new ArrayList<Action>(6);

                TypeInterface[] types =
                    LogicalTypesAndServicesAdapter.getInstance().getFactory().getTypesSupported();
                for (int i = 0; i < types.length; i++)
                {
                    TypeInterface ti = types[i];
                    TypeDescriptorInterface typeDesc =
                        server.getTypeDescriptor(ti.getPublicType());

                    // A type contributes only when its descriptor names this folder's public type
                    // as its container type, compared case-insensitively.
                    if (typeDesc != null && folderType.equalsIgnoreCase(typeDesc.getContainerType()))
                    {
                        ObjectFactoryInterface ofi = ti.getObjectFactory();

                        // The tree is converted lazily and only when a type lives in this folder
                        // type; a failed conversion passes null to getActions.
                        if (_tree == null)
                        {
                            try
                            {
                                _tree =
                                    (Tree) LogicalTypesAndServicesAdapter
                                        .getInstance()
                                        .convertToJOMAObject(
                                            folderInterface, RootNode.getPrimaryObjectStore());
                            }
                            catch (MdException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        if (ofi != null)
                        {
                            Action[] actions = ofi.getActions(folderInterface, _tree, null);

                            if (actions != null && actions.length > 0)
                            {
                                boolean addedTypeSeparator = false;
                                for (int j = 0; j < actions.length; j++)
                                {
                                    Action action = actions[j];
                                    // Creation actions go into the New submenu; all others go into
                                    // the main list.
                                    if (action instanceof NewObjectActionInterface)
                                    {
                                        String rawDisplayText =
                                            ((NewObjectActionInterface) action).getActionLabel();
                                        Util.setLabelAndMnemonicOnAction(action, rawDisplayText);
                                        newObjectActions.add(action);
                                    }
                                    else
                                    {
                                        // At most one leading separator per contributing type, and
                                        // only if actions precede it.
                                        if (!addedTypeSeparator && separatorsSupported)
                                        {
                                            addedTypeSeparator = true;
                                            if (addedActionsSinceLastSeparator)
                                            {
                                                actionsList.add(null);
                                            }
                                        }

                                        // A null action from a factory is a separator and is
                                        // dropped when separators are not supported.
                                        if (action == null)
                                        {
                                            if (separatorsSupported)
                                            {
                                                actionsList.add(action);
                                            }
                                        }
                                        else
                                        {
                                            actionsList.add(action);
                                        }
                                    }
                                }

                                addedActionsSinceLastSeparator = true;
                            }
                        }
                    }
                }

                if (newSubmenuAction != null && newObjectActions.size() > 0)
                {
                    // A size of 1 means only New Folder is present, so a separator divides it from
                    // the type-specific entries.
                    if (separatorsSupported && newSubmenuAction.getActions().size() == 1)
                    {
                        newSubmenuAction.addAction(null);
                    }

                    // Sorted by display label so the submenu order does not depend on factory
                    // order.
                    Collections.sort(newObjectActions, NEW_OBJECT_ACTION_COMPARATOR);
                    newSubmenuAction.addActions(newObjectActions);
                }
            }

            if (separatorsSupported && addedActionsSinceLastSeparator)
            {
                actionsList.add(null);
            }

            return actionsList;
        }
        catch (RemoteException e)
        {
            // A remote failure hides the whole menu rather than showing a partial list.
            Workspace.getDefaultLogger().error(
                "\n\nCouldn't load type dictionary. Cause: " + e.getLocalizedMessage()); //$NON-NLS-1$
            Workspace.handleRemoteException(e);
            return null;
        }
        catch (Exception e)
        {
            Workspace.getDefaultLogger().error(
                "\n\nCouldn't load type dictionary. Cause: " + e.getLocalizedMessage()); //$NON-NLS-1$
            return null;
        }
    }

    private Action createDeleteAction(FolderInterface folderInterface)
        throws LogicalTypeException, RemoteException, ServiceException
    {
        // Don't create a delete action for custom repository roots
        if (folderInterface.isCustomRepositoryRoot())
        {
            return null;
        }
        // Don't create a delete action for favorites roots
        if (m_isFavorite)
        {
            return null;
        }
        // Ask the parent of this node if the action is supported
        TreeNode parentNode = getParent();
        // Only a non-folder container parent is asked; under a plain folder the action is always
        // created.
        if (parentNode instanceof NonFolderContainerNode)
        {
            LogicalObjectInterface parentLogicalObject =
                ((NonFolderContainerNode) parentNode).getLogicalObjectInterface();

            ObjectFactoryInterface objFactory =
                parentLogicalObject.getTypeInterface().getObjectFactory();

            if (objFactory instanceof ContainerContextInterface)
            {
                List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                objects.add(folderInterface);

                boolean isSupported =
                    ((ContainerContextInterface) objFactory).isActionSupportedForMembers(
                        ActionType.DELETE, parentLogicalObject, objects);

                if (!isSupported)
                {
                    return null;
                }
            }
        }
        // create a delete action
        ActionDelete deleteAction = new ActionDelete(this);
        // The action is shown but disabled when the folder forbids deletion.
        deleteAction.setEnabled(folderInterface.isDeleteAllowed());

        return deleteAction;
    }

    private Action createRenameAction(FolderInterface folderInterface)
        throws LogicalTypeException, RemoteException, ServiceException
    {
        // Don't create a rename action for custom repository roots
        if (folderInterface.isCustomRepositoryRoot())
        {
            return null;
        }
        // Don't create a rename action for favorites roots
        if (m_isFavorite)
        {
            return null;
        }
        // Ask the parent of this node if the action is supported
        TreeNode parentNode = getParent();
        // Same parent rule as delete, asked for RENAME instead.
        if (parentNode instanceof NonFolderContainerNode)
        {
            LogicalObjectInterface parentLogicalObject =
                ((NonFolderContainerNode) parentNode).getLogicalObjectInterface();

            ObjectFactoryInterface objFactory =
                parentLogicalObject.getTypeInterface().getObjectFactory();

            if (objFactory instanceof ContainerContextInterface)
            {
                List<LogicalObjectInterface> objects = new ArrayList<LogicalObjectInterface>(1);
                objects.add(folderInterface);

                boolean isSupported =
                    ((ContainerContextInterface) objFactory).isActionSupportedForMembers(
                        ActionType.RENAME, parentLogicalObject, objects);

                if (!isSupported)
                {
                    return null;
                }
            }
        }
        // create a rename action
        ActionRename renameAction = new ActionRename(this);
        // Shown but disabled when the folder forbids renaming.
        renameAction.setEnabled(folderInterface.isRenameAllowed());

        return renameAction;
    }

    /**
     * <p>
     * Accessor for the item representing the node.
     * <p>
     * 
     * @return the item representing the node
     */
    public TableItem getItem()
    {
        return _folderItem;
    }

    /**
     * <p>
     * Comparator for new object actions.
     */
    private static class NewObjectActionComparator implements Comparator<Action>
    {
        /**
         * Locale-aware collator so labels sort by language rules rather than by char codes.
         */
        private Comparator<String> _comparator = SASCollatorFactory.createCollator();

        public int compare(Action action1, Action action2)
        {
            Object name1 = action1.getValue(Action.NAME);
            Object name2 = action2.getValue(Action.NAME);

            // Actions without a string name sort first; if both lack one the result is -1 either
            // way, so the order is not symmetric.
            if (!(name1 instanceof String))
            {
                return -1;
            }

            if (!(name2 instanceof String))
            {
                return 1;
            }
            String s1 = Util.getDisplayLabel((String) name1);
            String s2 = Util.getDisplayLabel((String) name2);
            if (s1 == null)
            {
                return -1;
            }
            if (s2 == null)
            {
                return 1;
            }
            // A trailing ellipsis is stripped so "Report..." sorts as "Report".
            String ellipsis = "..."; //$NON-NLS-1$
            if (s1.endsWith(ellipsis))
            {
                int index = s1.lastIndexOf(ellipsis);
                s1 = s1.substring(0, index);
            }
            if (s2.endsWith(ellipsis))
            {
                int index = s2.lastIndexOf(ellipsis);
                s2 = s2.substring(0, index);
            }
            return _comparator.compare(s1, s2);
        }
    }
}
