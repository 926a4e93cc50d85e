package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.logical.unknown.UnknownLogicalObject;
import com.ralnoro.metadata.logical.visuals.ActionNewFolder;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.ConfigGeneralPanel;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.promotion.visuals.CopyPasteManager;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.UsersFolderNode;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.awt.Cursor;
import java.awt.Frame;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * The root of the Folder View tree, representing SAS Folders.
 * Its children are a home folder node and root folder nodes for the
 * top-level folders obtained from the SAS Folders model.
 */
public final class RootNode extends BIAbstractNode implements Comparable
    {
    
    /**
     * @param parent The parent of this node.
     * @param strName Name (label) for this element (could be "").
     */
    public RootNode (NodeInterface parent, String strName, final ConsoleInterface console)
        {
        super (parent, strName);
        m_console = (MainConsole)console;
        m_console.addConsoleListener (this);
        setParent (parent);
        }

    /**
     * @return the icon to be used for this node.
     */    
    public Icon getIcon (int size)
        {
        return Images.getSASFoldersRootIcon();
        }

    /**
     * Delegates the ordering to FolderViewUtil.
     */
    public int compareTo (Object o)
        {
        return FolderViewUtil.compare (this, o);
        }

    /* (non-Javadoc)
     * @see com.ralnoro.console.plugins.NodeInterface#getPropertyTabs()
     */
    public List getPropertyTabs()
        {
        ArrayList actionList = new ArrayList (0);
        // if there is a default repository, show the properties for the SAS Folder
        if (m_console.getDefaultRepository() != null)
            {
            Config config = new Config();
            config.setInitValue (ConfigGeneralPanel.NAME, RB.getStringResource ("ConfigGeneralPanel.SASFolders.txt"));
            config.setUserControlled (ConfigGeneralPanel.NAME);
            config.setEnabled (ConfigGeneralPanel.NAME, false);            
            try
                {
                // The component is refreshed before the logical object is looked up so the
                // property tabs reflect the server state; refresh failures are shown to the user,
                // not thrown.
                refreshObjectFromServer();
                LogicalObjectInterface rootLogicalObject = getLogicalObjectInterface();
                if (rootLogicalObject != null)
                    {
                    // The property tabs edit a copy in a fresh store, not the object in the
                    // primary store; getMetadataObject later returns this same copy.
                    _rootCopy = 
                        (Root)UtilMetadata.createANewStoreAndGetObjectIntoIt (_softwareComponent);
                    // The cast assumes the factory returns an ArrayList; on any caught exception
                    // the empty list built above is returned.
                    actionList = (ArrayList)LogicalTypesAndServicesAdapter.getInstance().getFactory()
                                              .getPropertyTabs (rootLogicalObject, _rootCopy, config);      
                    }
                }
            catch (RemoteException e)
                {
                 Workspace.getDefaultLogger().debug(e.getLocalizedMessage());
                }
            catch (MdException e)
                {
                Workspace.getDefaultLogger().debug(e.getLocalizedMessage());
                }
            }        
        return actionList;
        }

    /**
     * This does nothing beyond looking up the logical object.
     */
    private void updateLastUpdated()
        {
        FolderInterface rootLogicalObject = (FolderInterface)getLogicalObjectInterface(); 
        if (rootLogicalObject == null)
            {
            return;
            }
        }
    
    /**
     * @return the store corresponding to the repository being managed by Folder View
     */
    static MdObjectStore getPrimaryObjectStore()
        {
        return _primaryObjectStore;
        }
    
    /**
     * @return the corresponding logical object, or null if it is not recognized
     */
    public LogicalObjectInterface getLogicalObjectInterface()
        {
        try
            {
            LogicalObjectInterface rootLogicalObject = 
                LogicalTypesAndServicesAdapter.getInstance().convertToLogicalObject(getSoftwareComponent());
            if (rootLogicalObject instanceof UnknownLogicalObject)
                {
                Workspace.getDefaultLogger().error("\n\n \"SAS Folders\" is not recognized as a logical object. Please run the \"Upgrade Metadata\" tool in the Metadata Manager plug-in. \n\n");
                return null;
                }
            // The cast assumes any recognized root object is a FolderInterface; another type
            // throws ClassCastException, which is rethrown as a RuntimeException.
            _repositoryInterface = (FolderInterface)rootLogicalObject;
            }
        catch (Exception re)
            {
            // Only the cause is passed on, so the wrapping exception loses the original exception
            // itself; an unknown logical type does not reach here and returns null instead.
            throw new RuntimeException ("A logical object could not be retrieved for this object.", re.getCause());
            }
        return _repositoryInterface;
        }

    /**
     * @return true if the console is connected.
     */
    public boolean getAllowsChildren()
        {
        return m_console.isConnected();
        }
    
    /**
     * Caches the SoftwareComponent that this Folder View would show.
     * @return the SoftwareComponent that this Folder View would show.
     */
    public SoftwareComponent getSoftwareComponent()
        {
        // The cached component is cleared first, so a failed lookup returns null rather than a
        // component from an earlier connection.
        _softwareComponent = null;
        try
	        {
	        _softwareComponent = 
	            UtilMetadata.locateSoftwareComponent (
	                UtilMetadata.getFoundationRepositoryID(), _primaryObjectStore);
	        }
        catch (RemoteException e)
	        {
	        e.printStackTrace();
	        }
        catch(Exception e)
	        {
	        e.printStackTrace();
	        }
        return _softwareComponent;
        }        

    /**
     * @param separatorsSupported whether separators are supported; you may pass false and omit separators if desired.
     * @return a List of actions and nulls, where a null in the List implies a separator. 
     */
    protected List doConstructActionList (final boolean separatorsSupported, final boolean isNodeSelected)
        {
        try 
            {
            // With no component or a missing or disposed store there is nothing to act on, so no
            // actions are offered; a RemoteException here still lets the list be built.
            if (getSoftwareComponent()==null || 
                _primaryObjectStore == null || 
                _primaryObjectStore.isDisposed())
                return new ArrayList(0);
            } 
        catch (RemoteException e1) 
            {
            Workspace.getDefaultLogger().debug("RootNode:doConstructActionsList - " + e1.getLocalizedMessage());
            }
        Frame frame = m_console;
        List actionsList = new ArrayList(); 
        try
            {
            // if the pasteAction is available, show it, always in the first location.
            if (CopyPasteManager.isPasteAllowed())
                {
                boolean allowed = CopyPasteManager.isPasteAllowed (m_containerNodeInterface);
                ActionPaste actPaste = new ActionPaste(this);
                actPaste.setEnabled(allowed);
                actionsList.add(actPaste);
                if (separatorsSupported)
                    {
                    ActionPasteSpecial actPasteSpecial = new ActionPasteSpecial(this);
                    actionsList.add(actPasteSpecial);
                    actPasteSpecial.setEnabled(allowed);
                    }
                if (separatorsSupported)
                    {
                    actionsList.add (null);
                    }
                }
            }
        catch (ServiceException e1)
            {
            }
        catch (RemoteException e1)
            {
            }
        FolderInterface rootLogicalObject = 
            (FolderInterface)getLogicalObjectInterface();
        if (rootLogicalObject == null)
            {
            return actionsList;
            }
        // add the new folder action
        final ActionNewFolder newFolderAction = 
            new ActionNewFolder (rootLogicalObject, frame,
                LogicalTypesAndServicesAdapter.getInstance().getFactory(),
                null);
        newFolderAction.putValue (Action.SMALL_ICON, Images.getNewFolderIcon16());
        try
            {
            newFolderAction.setEnabled (rootLogicalObject.isCreateChildAllowed());
            }
        catch (RemoteException e) {}
        catch (LogicalTypeException e) {}
        actionsList.add (newFolderAction);
        // add a separator if needed
        boolean addedActionsSinceLastSeparator = actionsList.size() > 0;
        if (separatorsSupported && addedActionsSinceLastSeparator)
            {
            actionsList.add (null);
            }
        // Generic Actions - start
        Iterator it = 
            BIActionFactory.getBIActionInterfaces().iterator();
        while (it.hasNext())
            {
            BIActionInterface biai = (BIActionInterface)it.next();
            List actionsForThisBIAI = 
                biai.getActionsForNode (this, isNodeSelected, 
                    getElementsOfInterestToBIActionInterface (biai));
            // Each action provider's group is followed by its own separator, so an empty group
            // adds no stray separator.
            if (actionsForThisBIAI.size() > 0)
                {
                actionsList.addAll (actionsForThisBIAI);
                if (separatorsSupported)
                    {
                    actionsList.add (null);
                    }
                }
            }
        // Generic Actions - end
        return actionsList;
        }
    
    public com.ralnoro.metadata.remote.Root getMetadataObject()
        {
        // The copy is made lazily and only once; if _softwareComponent is still null or the copy
        // fails, null is returned and creation is retried on the next call.
        if (_rootCopy == null)
            {
            try
                {
                _rootCopy = (Root)UtilMetadata.createANewStoreAndGetObjectIntoIt (_softwareComponent);
                }
            catch (RemoteException e)
                {
                e.printStackTrace();
                }
            catch(MdException e)
                {
                e.printStackTrace();
                }
            }
        return _rootCopy;
        }

    /**
     * @return the home folder node among the first-level folder nodes, or null if there is none.
     */
    private HomeFolderNode getHomeFolderNode()
        {
        HomeFolderNode homeFolderNode = null;
        // The scan runs from the end of the list and stops at the first HomeFolderNode found, so
        // at most one is ever reported.
        for (int i= _folderNodeList.size()-1; i >=0 && homeFolderNode == null; i--)
            {
            Object tempNode = _folderNodeList.get(i);
            if (tempNode instanceof HomeFolderNode)
                homeFolderNode = (HomeFolderNode) tempNode;
            else 
                homeFolderNode = null;
            }
        
        return homeFolderNode;
        }
    
    /**
     * The implementation.
     * @param populateFolders sets whether to populate First Level Folders
     * @param populateMembers doesn't do anything
     */
    protected void populateNode (boolean populateFolders, boolean populateMembers)
        {
        if (_primaryObjectStore == null)
            return;
        boolean errorCondition = false;
        StringBuffer errorString = new StringBuffer();

        // Set the cursor to a working cursor.
        Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try
	        {
	        if (populateFolders) 
	            {

	            // Get the ContainerNodeInterface that is at the top level (i.e., the view of "SAS Folders" from the Folder Service)
	            m_containerNodeInterface = m_view.getSASFoldersModel().getRootFolder();

		        // Ensure folder is not stale
		        m_containerNodeInterface.refresh();

		        // List for the children off of the Root Node
		        List folderList = m_containerNodeInterface.getChildren();

		        // Create HomeFolderNode and RootFolderNode listings
		        for (int i = 0; i < folderList.size(); i++)
		            {

		            ContainerNodeInterface folder = (ContainerNodeInterface) folderList.get(i);

		            // Is the current child node a UserFolderNode, then produce a Home
		            // Folder
		            if (folder instanceof UsersFolderNode && getHomeFolderNode() == null)
		                {

		                // Create new HomeFolderNode
		                try
			                {
			                HomeFolderNode homeFolderNode = 
			                    new HomeFolderNode (this, folder);
			                _folderNodeList.add (homeFolderNode);
			                _itemList.add(homeFolderNode.getItem());
			                }
		                	            
		                // What if there is no Home Folder
		                catch(LogicalTypeException e)
		                    {
		                    String userInfo = 
		                        RB.getStringResource("HomeFolderNotFound.info.txt");
		                    Workspace.getDefaultLogger().error("\n \n" + 
		                                                        							userInfo +
		                                                               " Reason: " + e.getLocalizedMessage());
		                    }
		                }
		            else 
		                {
		                // Create a new RootFolderNode
		                try 
			                {
			                RootFolderNode fn = new RootFolderNode(this, folder);
			                _folderNodeList.add (fn);
			                _itemList.add(fn.getItem());
			                }
		                catch (LogicalTypeException lte)
			                {
			                // Folder load failures are collected so that a single dialog lists all
			                // of them after the loop, instead of one dialog per folder.
			                errorCondition = true;
			                String specificFolderError = 
			                    // get the folder error text message and format
			                    MessageFormat.format (
			                        RB.getStringResource("Folder.LoadFolderError.txt"), 
			                        new String(folder.getName() ) );   
			                errorString.append (specificFolderError + lte.getLocalizedMessage() + "\n\n");
			                }
		            	}
		        	} // end for loop
	            } 
	        if (errorCondition)
	            {
	            String generalError = 
	                RB.getStringResource("Folder.LoadFolderError.General.txt");
	            MessageUtil.displayDetailsMessage (generalError, errorString.toString());  
	            }
	
	        // Both lists are sorted separately, so the node order and the item order match only if
	        // their comparisons agree.
	        Collections.sort(_folderNodeList);
	        Collections.sort(_itemList);
	        } 
        catch (ServiceException se)
	        {
	        // Errors raised while reacting to a console change are swallowed here so that
	        // reconnecting does not pop up a dialog; initialize sets this flag around refresh.
	        if (! _populateNodeCalledFromConsoleChangeEventContext)
	            {
	            UtilGui.displayError (se.getLocalizedMessage());
	            }
	        return;
	        }
        catch (RemoteException re)
            {
            Workspace.getDefaultLogger().error("", re);
            return;
            }
        finally
            {
            // Convert cursor back to default cursor
            Workspace.getWorkspace().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    
    /**
     * Refresh the SoftwareComponent associated with the Repository being managed by this Folder View.
     */
    public void refreshObjectFromServer()
        {
        try
            {
            MdObjectStore primaryStore = _softwareComponent.getObjectStore();
            _softwareComponent = (SoftwareComponent)UtilMetadata.locateExistingObject (primaryStore,"SoftwareComponent",_softwareComponent.getFQID());
            updateLastUpdated();
            }
        catch (Exception e)
            {
            UtilGui.displayExceptionError(e);
            }
        }

    /**
     * Responds to console state changes.
     * <li>Event 1 reinitializes the root node of the view.
     * <li>Event 2 reinitializes this node if no repositories are available.
     * <li>Events 2, 8 and 9 save the settings of the displayed table view, if any, and discard it.
     * <li>Event 12 clears the logical object cache and the copy list.
     */
    public void consoleChange (ConsoleChangeEvent event)
        {
        final int eventType = event.getEventType();
        switch (eventType)
            {
            case 1:
                if (m_view != null)
                    m_view.initRootNode();
                break;
            case 2:
            	try
		            {
	            	// When no repositories remain, the node is reinitialized, which releases the
	            	// store because there is no default repository.
	            	if (Workspace.getMdFactory().getOMIUtil().getRepositories().size() == 0)
	            		{
	            		initialize ();
	            		} 
					}
				catch (MdException e)
					{
					}
                catch (RemoteException e)
					{
					}
            // Case 2 has no break, so it always goes on to save and discard the displayed table
            // view as well.
            case 8:
            case 9:
                if (_viewBeingDisplayed != null)
                    {
                    ((CustomTableInterface)_viewBeingDisplayed.getComponent()).saveSettings();
                    _viewBeingDisplayed = null;
                    }
                break;
            case 12:
                LogicalTypesAndServicesAdapter.getInstance().clearObjectCache();
                CopyPasteManager.clearCopyList();
            }
        }
    
    /**
     * Creates the object store, or releases it when not connected.
     * <li>Calls refresh to repopulate the children and notifies the view of the changed children.
     */
    void initialize()
        {
        try
            {
            // The old store is disposed only after the children are rebuilt and the view is
            // notified, so nodes still referring to it stay usable until then.
            final MdObjectStore storeToDiscard = _primaryObjectStore;
            // A store is created only when connected with a default repository; otherwise the
            // store and the cached component are cleared along with the object cache.
            if (m_console.isConnected() && m_console.getDefaultRepository() != null )
                _primaryObjectStore =
                    Workspace.getMdFactory().createObjectStore (null, "FolderViewStore");
            else
                {
                _primaryObjectStore =
                    null;
                _softwareComponent = null;
                LogicalTypesAndServicesAdapter.getInstance().clearObjectCache();
                }

            // keep the previous children in case none remain after the refresh
            List tempList = new Vector(1);
            // A copy of the old children is kept so that, if the refresh leaves none, the view can
            // still be told which children went away.
            tempList.addAll (_folderNodeList);
            
            _populateNodeCalledFromConsoleChangeEventContext = true;
            try 
                { 
                refresh ();
                }
            finally
                {
                // The flag is reset in finally so that a failing refresh cannot leave error
                // dialogs suppressed for later populations.
                _populateNodeCalledFromConsoleChangeEventContext = false;
                }
            
            Vector childList = new Vector (1);
            IntObjPair childPair;
            final int newSize = getChildCount();
            // The event lists the new children if there are any, and otherwise the old ones, each
            // paired with its index; nothing is fired when both are empty.
            if (newSize > 0)
                {
                for (int i = 0; i < newSize; i++)
                    {
                    childPair = new IntObjPair (i, getChildAt(i));
                    childList.add(childPair);
                    }        
                }
            else
	            {
	            for (int i = 0; i < tempList.size(); i++)
	                {
	                childPair = new IntObjPair (i, tempList.get(i));
	                childList.add(childPair);
	                }                    
	            }
	        if (childList.size() > 0)
	            m_view.fireFolderViewChange (8, this, childList);

	        if (storeToDiscard != null)
	            storeToDiscard.dispose();
            
            // Make sure that the CopyPaste cache is clear
            CopyPasteManager.clearCopyList();

            // Discard the currently visible tray view if any,
            if (_viewBeingDisplayed != null)
                {
                ((CustomTableInterface)_viewBeingDisplayed.getComponent()).saveSettings();  
                _viewBeingDisplayed = null;
                }
            }
        catch(RemoteException ex)
            {
            Workspace.handleRemoteException(ex);
            }
        }

    /**
     * @param po The object to define as a new child (not used)
     */
    protected void addElement (final PublicObjectNodeInterface po)
        {
        // Children of this node come from populateNode, so adding a single public object is
        // treated as a programming error.
        throw new IllegalStateException ("Logic error: should never be called.");
        }

    private FolderInterface _repositoryInterface;

    private Root _rootCopy;
    
    private SoftwareComponent _softwareComponent;
    
    /**
     * The objectStore being managed by this Folder View.
     */
    private static MdObjectStore _primaryObjectStore;
    
    /**
     * Whether populateNode() was called in the context of a Console Change event.
     */
    private boolean _populateNodeCalledFromConsoleChangeEventContext;
    
    /* (non-Javadoc)
     * @see com.ralnoro.console.plugins.NodeInterface#getItem()
     */
    public TableItem getItem()
        {
        // we currently do not support the concept of an item for the RootNode
        return null;
        }    
    }
