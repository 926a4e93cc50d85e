package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.utils.FontUtil;
import com.ralnoro.console.visuals.ConsoleTreeSelectionListener;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.FolderModelFactory;
import com.ralnoro.services.information.sasfolders.MemberNode;
import com.ralnoro.services.information.sasfolders.MemberNodeInterface;
import com.ralnoro.services.information.sasfolders.ModelConfiguration;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.services.information.sasfolders.SASFoldersModel;
import com.ralnoro.services.information.sasfolders.SASFoldersModelInterface;
import com.ralnoro.services.information.search.ResultDetails;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
	Class ConsoleFolderView represents the main folder view of the console.
*/
public class ConsoleFolderView implements	ConsoleViewInterface,
											ConsoleChangeListener
													{
	protected String						m_name;

	protected String						m_displayName;

	protected ConsoleFolderTree				m_folderTree;

	protected JComponent					m_treePanel;

	/**
		the console for this view
	*/
	protected ConsoleInterface				m_console;

	/**
		the view index in the views array
	*/
	protected int							m_index;

	/**
		The vector of all folder view listeners
		interested in tree change events.
	*/
	protected Vector						m_folderViewListenerList;

	/**
		The SASFoldersModel used for the entire Tree
	*/
	protected SASFoldersModelInterface		m_sasFoldersModel;

	protected String						m_userHomeFolderPath;

	protected Tree							m_userHomeFolder;

	/**
		ConsoleFolderView constructor

		@param console the console
	*/
	public ConsoleFolderView(ConsoleInterface console)
	{
		m_console = console;
		// A new view starts at index 1, which matches the type returned by getType and the id
		// looked up in cleanupChangeListeners.
		m_index = 1;
	}

	/**
		Initialize this view
	*/
	public void initialize() {

		setName(RB.getStringResource("Common.FolderView.txt"));
		setDisplayName(RB.getStringResource("Common.Folders.txt"));

		// The adapter is constructed before the tree, which calls
		// LogicalTypesAndServicesAdapter.getInstance later on.
		new LogicalTypesAndServicesAdapter();

		m_folderTree = new ConsoleFolderTree(m_console);
		FontUtil.setFontForHC(m_folderTree);
		if (FontUtil.isHighContrast()) {
			// High contrast fonts are larger, so the rows are made taller to avoid clipping.
			m_folderTree.setRowHeight(28);
		}

		m_folderTree.addTreeSelectionListener(
			new ConsoleTreeSelectionListener(m_console, m_folderTree));

		Log.initLogging();

		BIActionFactory.init();

		Factory f = Factory.getInstance();
		f.addActionListener(new FolderViewLogicalTypeActionListener());
	}

	public void initRootNode()
	{

		try
		{
			// When creation fails the model stays null and the root is still initialized; the
			// methods below that use the model then skip their work or fail.
			m_sasFoldersModel = FolderModelFactory.createSASFoldersModel(FolderViewUtil.getServerInterface(FolderViewUtil.getSessionContextInterface()));
			// configure it
			ModelConfiguration   config   =   m_sasFoldersModel.getConfiguration();
			ResultDetails   resDet   =   config.getObjectDetails();
			resDet.setDatesIncluded(true);
			resDet.setDescriptionIncluded(true);
			config.setDisplayUsersHomeFolder(true);
			config.setDisplaySystemFolders(true);
			// Disable the Folder Refresh Value
			config.setFolderRefreshValue(-1L);
		}
		catch (ServiceException e)
		{
			e.printStackTrace();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		((RootNode)m_folderTree.getModel().getRoot()).initialize();
	}

	/**
		Get the SASFoldersModel for this console.  This is the main access
		point to the underlying object containers.

		This call is only valid if your session is correctly initialized
			(call FolderViewUtil.getServerInterface() once you're openSessioning)

		@return SASFoldersModel encapsulating the entire foldermodel.
	*/
	public SASFoldersModelInterface getSASFoldersModel()
	{
		return m_sasFoldersModel;
	}

	/**
		Destroy the SASFoldersModel.
	*/
	public void destroySASFoldersModel()
	{
		m_sasFoldersModel = null;
	}

	/***
		Get the name of this view.

		@return The name for this view.
	*/
	public String getName()
	{
		return m_name;
	}

	/***
		Sets the name of this view.

		@param newName String containing name for this view.
	*/
	public void setName(String newName)
	{
		m_name = newName;
	}

	/**
		Get the folderviews main component.

		@return The main visual component.
	*/
	public JComponent getComponent()
	{
		return m_folderTree;
	}

	/**
		Get the index of this view. This method is from
		ConsoleViewInterface.

		@return The views index.
	*/
	public int getIndex()
	{
		return m_index;
	}

	/**
		Set the index of this view. This method is from
		ConsoleViewInterface.

		@param index - The new index of this view.
	*/
	public void setIndex(int index)
	{
		m_index = index;
	}

	/**
		Set this views component. This method is from
		ConsoleViewInterface.

		@param component - The components JComponent.
	*/
	public void setComponent(JComponent component)
	{
		m_treePanel = component;
	}

	/**
		Get console for this view. This method is from
		ConsoleViewInterface.

		@return The console for this view.
	*/
	public ConsoleInterface getConsole()
	{
		return m_console;
	}

	/**
		Get the type of view. this method should be created for each view.
		This method is from ConsoleViewInterface.

		@return The type of this view.
	*/
	public int getType()
	{
		return ConsoleViewInterface.FOLDER_VIEW;
	}

	/**
		Add a Folder View Listener.

		@param listener - the listener that is added to the ArrayList.
	*/
	public synchronized void addFolderViewListener(FolderViewListener listener)
	{
		if (m_folderViewListenerList == null)
		{
			m_folderViewListenerList = new Vector(1);
		}
		// Duplicate registrations are ignored so each listener receives an event only once.
		if (m_folderViewListenerList.contains(listener))
		{
			return;
		}
		m_folderViewListenerList.add(listener);
	}

	/**
		Remove a Folder View listener.

		@param listener - the listener that is removed from the list.
	*/
	public void removeFolderViewListener(FolderViewListener listener)
	{
		if (m_folderViewListenerList == null)
		{
			return;
		}
		m_folderViewListenerList.remove(listener);
	}


	/**
		Fire a Folder View Change Event.

		@param eventType - the event type
		@param parentNode node to fire the event from
		@param pairList the pair that contains the object and
			Index.
	*/
	public void fireFolderViewChange(int eventType,
										NodeInterface parentNode,
										List pairList)
	{
		/**
			Argument validation.
		*/
		if(parentNode == null)
		{
			// Nothing is fired without a parent node, even when listeners are registered.
			return;
		}

		Vector targets;
		synchronized (this)
		{
			if (m_folderViewListenerList == null)
			{
				return;
			}

			// Listeners are notified from a copy, so a listener may add or remove listeners during
			// the event without disturbing this loop.
			targets = (Vector)(m_folderViewListenerList.clone());
		}

		/**
		* this sends the event to all listeners in the list
		*/
		FolderViewListener target;
		FolderViewEvent event = new FolderViewEvent(this, eventType, parentNode, pairList);
		for(int index = 0; index < targets.size(); index++)
		{
			target = (FolderViewListener) targets.elementAt(index);
			target.folderViewChanged(event);
		}
	}

	/***
		Get the display name of this view.

		@return The display name for this view.
	*/
	public String getDisplayName()
	{
		return m_displayName;
	}

	/***
		Sets the name of this view.

		@param displayName String containing name for this view.
	*/
	public void setDisplayName(String displayName)
	{
		m_displayName = displayName;
	}

	/**
		This method is called by the console manager as part of closing a
		console and removing it from memory.  When this is called the view
		should clean up references and resources.
	*/
	public void cleanupChangeListeners(NodeInterface node)
	{
		// The listeners are removed from the view registered as 1, not necessarily this instance.
		ConsoleFolderView folderView = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
		if (folderView != null)
		{
			folderView.removeFolderViewListener((FolderTreeModel)m_folderTree.getModel());
			folderView.removeFolderViewListener((ConsoleFolderTree.FolderTreeSelectionModel)m_folderTree.getSelectionModel());
		}
	}

	/**
	 * The is the entry point for all changes that have occurred in the metadata.
	 * Changes include addition of objects, deletion of objects
	 * or updating of objects in the metadata itself.
	 *
	 * From here conversion occurs to the Root SAS Folder hierarchy.
	 * Note Metadata is from the Metadata Factory and SAS Folders objects
	 * come from the SASFolders conversion routines.
	 *
	 * @param membersMap the map that contains the metadata and items that to be processed
	 *			The objects in the map could be of type Root (Metadata or Folder Components)
	 *				or they could be of type ElementInterface (SAS Folders).
	 * @param eventType defines the type of event this is
	 */
	public void processMdFactoryEvents(Map membersMap, int eventType)
	{
		// The home folder path is looked up once per batch and reused by the helper methods; it is
		// cleared at the end so the next batch fetches it again.
		m_userHomeFolderPath = getUserHomeFolderPath();

		// Event type 2 is a removal and keys the map by BIAbstractNode; every other type keys it
		// by Root metadata objects, so the casts differ per branch.
		if(eventType == 2)
		{
			// deleteChildList is reused across parents and cleared after each one, so every fired
			// event carries only that parent's removals.
			Vector deleteChildList = new Vector(0);

			// Now that we have the list, lets process by distributing them into
			//	the correct sub lists.
			Iterator iter = membersMap.keySet().iterator();
			while (iter.hasNext())
			{
				BIAbstractNode parentNode = (BIAbstractNode)iter.next();

				ArrayList memberList = (ArrayList) membersMap.get(parentNode);
				for (int i = 0; i < memberList.size(); i++) {
					ElementInterface memberItem = (ElementInterface)memberList.get(i);
					if(memberItem instanceof ContainerItemInterface)
					{
						ContainerItemInterface ci = (ContainerItemInterface)memberItem;

						// So that we can pass the removal index to our source that
						// is initiating the remove, this will work better for UI programmers
						BIAbstractNode containerNode = ci.getCorrespondingNode();
						// Stays -1 when the home folder has no matching name under the parent;
						// listeners then receive -1 as the removal index.
						int indexOfNode = -1;
						FolderItem userIdentityFolder = null;
						if(containerNode instanceof HomeFolderNode)
						{
							// A HomeFolderNode is located by case-insensitive name rather than by
							// identity, because parentNode.getIndex would not find it the same
							// way.
							indexOfNode = getIndex(parentNode, (HomeFolderNode)containerNode);

							/**
							 * If we have a home folder and we have a identity
							 * then we need to remove the home folder from identity
							 * since it will not be set (OMI does not remove reference)
							 */
							try
							{
								// And we need to remove the identities stuff
								userIdentityFolder = getUsersIdentityFolder(parentNode);
								removeIdentityHomeFolder(userIdentityFolder, (HomeFolderNode)containerNode);
							}
							catch (MdException e)
							{
								// A failed identity lookup only skips the identity folder cleanup;
								// the node itself is still removed below.
								userIdentityFolder = null;
							}
							catch (RemoteException e)
							{
								userIdentityFolder = null;
							}
						}
						else
						{
							indexOfNode = parentNode.getIndex(containerNode);
						}

						// The index is captured before removal, because once the node is removed
						// it can no longer be located in its parent.
						IntObjPair ioPair = new IntObjPair(indexOfNode, containerNode);
						deleteChildList.add(ioPair);

						/**
						 * Adding a container in our UI comprises of adding in SAS Folders
					     * Object.  This is because we maintain a relationship with the
					     * SASFolders object in the filter that directly links to the
					     * removal process.
					     * So we need to remove it from the SAS Folders Model and Folder
					     * View components.  Remove from SAS Folders here, Remove from
					     * visual, Node, and Item are in the BIAbstractNode.
						 */
						 PublicObjectNodeInterface sasFoldersNode = (PublicObjectNodeInterface)
						 									((ContainerItemInterface)memberItem)
						 									.getCorrespondingNode()
						 									.getContainerInterface();
						if(sasFoldersNode != null)
						{
							// Remove corresponding sas folder from the SAS Folders Model
							removeItemFromSASFoldersModel(sasFoldersNode);
						}


						parentNode.removeElementFromVisual(memberItem);
						parentNode.remove(containerNode);
					}
					else
					{
						if(memberItem instanceof ElementItem)
						{
							/**
							 * Removal comprises of removing in SAS Folders
						     * Object.  This is because we maintain a relationship with the
						     * SASFolders object in the filter that directly links to the
						     * removal process.
							 */
							 PublicObjectNodeInterface sasFoldersNode =
							 									((ElementItem)memberItem)
							 									.getPublicObjectNodeInterface();
							if(sasFoldersNode != null)
							{
								// Remove corresponding sas folder from the SAS Folders Model
								removeItemFromSASFoldersModel(sasFoldersNode);
							}

							parentNode.removeElementFromVisual(memberItem);
						}
					}
				}

				if(deleteChildList.size() > 0)
				{
					// One event per parent is fired, and only when something was actually removed
					// under it.
					fireFolderViewChange(FolderViewEvent.FOLDER_DELETED, parentNode, deleteChildList);
				}

				deleteChildList.clear();
			}
		}
		else
		{
			String parentTreePath = null;

			// Now that we have the list, lets process by distributing them into
			//	the correct sub lists.
			Iterator iter = membersMap.keySet().iterator();
			while (iter.hasNext())
			{
				Root parent = (Root)iter.next();
				List itemList = (List)membersMap.get(parent);
				parentTreePath = null;

				// My Folder handling runs before the parent lookup, so that a home folder node
				// exists for the paths below that depend on getHomeFolderNode.
				boolean myFolderActivity = hasMyFolder(itemList);
				if (myFolderActivity) {
					updateMyFolderToRootNode(itemList);
				}

				try
				{
					BIAbstractNode rootOfParentNode = null;
					String rootOfParentTreePath = null;

					if (parent instanceof SoftwareComponent)
					{
						parentTreePath = FolderViewUtil.ROOT_PATH;
					}
					else if (parent instanceof Tree)
					{
						// Trees with an empty public type are skipped entirely; nothing under that
						// parent is processed.
						if("".equals(((Tree)parent).getPublicType()))
						{
							// Tree objects with an empty public type are
							// unsupported, so skip them.
							continue;
						}

						parentTreePath = UtilMetadata.getPath((Tree)parent, false);
					}
					else if(parent instanceof FavoritesContainer)
					{
						// A favorites container has no path of its own, so its root is taken from
						// the tree it belongs to, and the node is later found by id instead of by
						// path.
						Tree parentTree = FolderViewUtil.findTreeRootOfFavorite((FavoritesContainer)parent);

						if(parentTree != null)
						{
							rootOfParentTreePath = parentTree.getName();
						}
					}

					// Its possible that we cannot find the Tree if this root is
					//	associated with a folder (Favorites for one), but the tree
					//	of the parent is not...
					// Just because we don't have the parent, does not mean we
					//	don't know where to put it in our visual hiearchy...
					if(rootOfParentTreePath == null)
					{
						// parentTreePath is reset for each key, so a favorites parent falls back
						// to a null path when its own root lookup fails.
						rootOfParentTreePath = FolderViewUtil.getRootOfPath(parentTreePath);
					}

					if(rootOfParentTreePath != null)
					{
						rootOfParentNode = m_folderTree.getRootFolderNode(rootOfParentTreePath);

						BIAbstractNode parentNode;
						// The server root is matched here before any path or id lookup, so a
						// SoftwareComponent parent always resolves to the tree root.
						if (rootOfParentTreePath.equals(FolderViewUtil.ROOT_PATH))
						{
							// Take the easy route here...
							parentNode = (RootNode)m_folderTree.getModel().getRoot();
						}
						else if (parentTreePath == null)
						{
							// The default route is to attempt to find this item in
							//	local mappings...
							parentNode = m_folderTree.findNodeById(rootOfParentNode,
																	parent.getFQID());
						}
						else
						{
							// We are a normal folder, so use path...
							parentNode = m_folderTree.findNodeByPath(parentTreePath);
						}

						if(parentNode == null)
						{
							/**
							 *  What is this?
							 *	Begin -------------------------
							 * This is to handle when the identity item is in the Metadata prior
							 * to the SAS Folders component getting it and processing it.
							 * When this is the case the addition of the My Folder items that
							 * occur as subfolders has been pre-empted in the Metadata
							 * hierarchy and the My Folder is not exactly part of the
							 * structure.
							 * The whole reason for this is that the identity node of Metata
							 * gets sent first in the collection to SAS Folders as well.
							 */
							if (parent instanceof Tree && isItemUserHomeFolderNode((Tree)parent))
							{
								// If we are a user home folder (the SAS Folders tree should
								//	have created a node for this) then grab the Tree item
								//	for this folder and get its corresponding node...
								HomeFolderNode homeFolderNode = getHomeFolderNode();
								if(homeFolderNode != null)
								{
									parentNode = homeFolderNode;
								}
							}
							/**
							 * What is this?
							 * Begin -------------------------
							 * We are an added item that is a subitem of the user
							 * home folder.
							 * We need to make sure that we are not dropped, any of
							 * these items will be added in 2 places.
							 * 		1) Home Folder
							 * 		2) My Folder
							 * Do this only if:
							 *		A) the parent is not itself the Home Folder
							 *		B) the item is not a HomeFolder AND we have a corresponding
							 *			one in our folder (all Folder should be...)
							 */
							else if((parent instanceof Tree) &&
									m_folderTree.nodeIsChildOfUserHomeFolder(rootOfParentNode))
							{
								// If we are a descendent of a user home folder  (the SAS Folders tree should
								//	have created a node for this) then we will
								//	[needed when add again since now we are my folder])
								// add it to the My Folder Hierarchy as well.
								HomeFolderNode homeFolderNode = getHomeFolderNode();
								if(homeFolderNode != null)
								{
									parentNode = m_folderTree.findNodeById(homeFolderNode,
																		parent.getFQID());
								}
							}
							/**
							 * End -------------------------
							 */

							if(parentNode == null)
							{
							/**
							 * End -----------------------
							 * This also has a side effect which requires a fix, in the case of
							 * removal of the the Tree.  The SASFolders model for some reason
							 * updates the Identity:$person (Home Sub Node), this does not show
							 * up in the Tree node placements in the tree...
							 */
								if(eventType == 1)
								{
									// The parent is not in the tree, so update the
									//	My Folder under the root node instead.
									List changedItemsList = (List) membersMap.get(parent);
									RootNode sasFolders = null;
									// Scans from the end and stops at the first home folder Tree,
									// so at most one update reaches the root.
									for (int i = changedItemsList.size() - 1; i >= 0 && sasFolders == null; i--) {
										Root item = (Root)changedItemsList.get(i);
										if (item instanceof Tree && isItemUserHomeFolderNode((Tree)item) ){
											sasFolders = m_folderTree.getRootNode();
											sasFolders.updateFolderInVisual((Tree)item);
										}
									}
								}
								continue;
							}
						}

						// We have a parent node at this point, everything
						// following are subnodes of that.
						if(eventType == 0)
						{
							List newItemsToAdd = (List) membersMap.get(parent);
							for (int i = 0; i < newItemsToAdd.size(); i++) {
								Root item = (Root)newItemsToAdd.get(i);

								PublicObjectInterface publicObject =
									LogicalTypesAndServicesAdapter.getInstance()
										.convertToPublicObject(item);

								// pon can be null when the model does not yet hold the object;
								// containers then fall back to building from the public object.
								PublicObjectNodeInterface pon =
									m_sasFoldersModel.getObject(publicObject);

								if(publicObject instanceof PublicObjectContainerInterface)
								{
									/**
									 * We are a folder type object and need to be
									 * handled by the addFolderToVisual() routines.
									 */
									if(pon != null)
									{
										parentNode.addFolderToVisual((ContainerNodeInterface)pon);
									}
									else
									{
										parentNode.addChildContainerToVisual(publicObject);
									}

									/**
									 * What is this?
									 * Begin -------------------------
									 * We are an added item that is a subitem of the user
									 * home folder.
									 * We need to make sure that we are not dropped, any of
									 * these items will be added in 2 places.
									 * 		1) Home Folder
									 * 		2) My Folder
									 * Do this only if:
									 *		A) the parent is not itself the Home Folder
									 *		B) the item is not a HomeFolder AND we have a corresponding
									 *			one in our folder (all Folder should be...)
									 */
									if(parent instanceof Tree && isItemUserHomeFolderNode((Tree)parent) &&
									  !(parentNode instanceof HomeFolderNode))
									{
										// Just add in the subnode to our full hierarchy
										//	as well.
										if(pon != null)
										{
											m_folderTree.getHomeFolderNode().addFolderToVisual((ContainerNodeInterface)pon);
										}
										else if(publicObject != null)
										{
											m_folderTree.getHomeFolderNode().addChildContainerToVisual(publicObject);
										}
									}
									/**
									 * If we have added a Tree in a parent that is a child
									 * to our home folder then we should reflect it in the
									 * home folders tree as well.
									 * If our nearest ancestor is in the home folder hierarchy
									 * then we should also reflect ourselves if needed in their
									 * hierarchy...
									 */
									else if(m_folderTree.
												nodeIsChildOfUserHomeFolder(parentNode))
									{
										// The matching folder under the home folder is located by
										// the parent's FQID, so the copy lands under the same
										// folder in both hierarchies.
										FolderNode node = (FolderNode)
											m_folderTree.findNodeById(getHomeFolderNode(), parent.getFQID());

										if(node != null)
										{
											if(publicObject instanceof ContainerNodeInterface)
											{
												node.addFolderToVisual((ContainerNodeInterface)publicObject);
											}
											else
											{
												node.addContainer((PublicObjectContainerInterface)publicObject);
											}
										}
									}
									/**
									 * End -----------------------
									 */
								}
								else
								{
									/**
									 * We are a member object and need to be handled
									 * by the addMemberToVisual routines
									 */
									parentNode.addMemberToVisual(pon);

									/**
									 * What is this?
									 * Begin -------------------------
									 * We are an added item that is a subitem of the user
									 * home folder.
									 * We need to make sure that we are not dropped, any of
									 * these items will be added in 2 places.
									 * 		1) Home Folder
									 * 		2) My Folder
									 * Do this only if:
									 *		A) the parent is not itself the Home Folder
									 * Basically for 1) just add for the home folder, for 2)
									 * add for the my folder as well.
									 */
									if(parent instanceof Tree && isItemUserHomeFolderNode((Tree)parent) &&
									  !(parentNode instanceof HomeFolderNode))
									{
										// Just add in the subnode to our full hierarchy
										//	as well.
										getHomeFolderNode().addMemberToVisual(pon);
									}
									/**
									 * If we have added a Tree in a parent that is a child
									 * to our home folder then we should reflect it in the
									 * home folders tree as well.
									 * If our nearest ancestor is in the home folder hierarchy
									 * then we should also reflect ourselves if needed in their
									 * hierarchy...
									 */
									else if(m_folderTree.
												nodeIsChildOfUserHomeFolder(parentNode) &&
											!(parentNode instanceof HomeFolderNode))
									{
										FolderNode folderNode = (FolderNode)
											m_folderTree.findNodeById(getHomeFolderNode(), parent.getFQID());

										if(folderNode != null)
										{
											// A fresh MemberNode is built from the public object,
											// because the home folder copy needs its own node
											// instance rather than sharing pon.
											folderNode.addMemberToVisual(
												new MemberNode(publicObject.getIdentifier(),
																publicObject.getName(),
																publicObject.getTypeDescriptor()));
										}
									}
									/**
									 * End -----------------------
									 */
								}
							}
						}
						else if (eventType == 1)
						{
							List changedItemsList = (List) membersMap.get(parent);
							// Now update a parent with the items on the updated list.
							for (int i = 0; i < changedItemsList.size(); i++) {
								Root item = (Root)changedItemsList.get(i);

								PublicObjectInterface publicObject =
									LogicalTypesAndServicesAdapter.getInstance()
										.convertToPublicObject(item);

								PublicObjectNodeInterface pon =
									m_sasFoldersModel.getObject(publicObject);

								if(item instanceof Tree)
								{
									parentNode.updateFolderInVisual((Tree)item);

									// Moving can change the real parent, and parent is rebased
									// before the home folder checks below, so those checks test
									// the new location.
									BIAbstractNode newParent =
										reparentObjectIfNecessary(parentNode, pon);

									if(newParent != null)
									{
										if(newParent instanceof FolderNode)
										{
											parent = ((FolderNode)newParent).getTree();
										}
										else
										{
											parent = ((RootNode)newParent).getSoftwareComponent();
										}
									}

									/**
									 * If we have updated an item in a parent that is a
									 * Home Folder then update the parent in the Home Folder
									 * as well.
									 */
									if(parent instanceof Tree && isItemUserHomeFolderNode((Tree)parent) &&
									  !(parentNode instanceof HomeFolderNode))
									{
										m_folderTree.getHomeFolderNode().updateFolderInVisual((Tree)item);
									}
									/**
									 * If we have added a Tree in a parent that is a child
									 * of the home folder then update the appropriate parent
									 * folder under home folder as well.
									 * If our nearest ancestor is in the home folder hierarchy
									 * then we should also reflect ourselves if needed in their
									 * hierarchy...
									 */
									else if(m_folderTree.
												nodeIsChildOfUserHomeFolder(parentNode) &&
											!isItemUserHomeFolderNode((Tree)item) &&
											!(parentNode instanceof HomeFolderNode))
									{
										if(parentNode != null)
										{
											BIAbstractNode nodeToUpdate =
												m_folderTree.findNodeById(getHomeFolderNode(), parent.getFQID());

											if(nodeToUpdate != null)
											{
												nodeToUpdate.updateFolderInVisual((Tree)item);
											}
										}
									}
									/**
									 * End -----------------------
									 */

									/**
									  * What is this?
									  * Begin -------------------------
									  * Handle this case when the Tree updating is a HomeFolder (My Folder)
									  */
									 else if (item instanceof Tree && isItemUserHomeFolderNode((Tree)item)) {
										HomeFolderNode homeFolderNode = getHomeFolderNode();

										if(homeFolderNode != null)
										{
											homeFolderNode.setName(item.getName());
											homeFolderNode.updateFolderInVisual((Tree)item);
											RootNode sasFolders = m_folderTree.getRootNode();
											sasFolders.updateFolderInVisual((Tree)item);

											int indexOfNode = getIndex(sasFolders, homeFolderNode);
											IntObjPair ioPair = new IntObjPair(indexOfNode, homeFolderNode);
											ArrayList childList = new ArrayList(1);
											childList.add(ioPair);

											// Event type 4 tells listeners the home folder entry
											// changed at the given index under the root.
											fireFolderViewChange(FolderViewEvent.FOLDER_CHANGED, parentNode, childList);
										}
									}

								}
								else
								{
									// Only attempt these if we have a sas folders model to use
									//	and item that we can associate...
									if (m_sasFoldersModel != null && item != null)
									{
										/**
										 * We have to both update and move items, so we have a
										 * suspended event.
										 * Since we have updated, lets add to cut it down on cycles.
										 */

										if(pon instanceof ContainerNodeInterface)
										{
											parentNode.updateContainerInVisual(publicObject);
										}
										else if(pon != null)
										{
											// Skipped when pon is null, since the model does not
											// yet hold this item.
											parentNode.updateMemberInVisual(pon.getIdentifier());
										}

										/**
										 * We have updated an object here, we must also make
										 * sure that we reflect it as part of the home folder.
										 */
										if(parent instanceof Tree && isItemUserHomeFolderNode((Tree)parent) &&
										  !(parentNode instanceof HomeFolderNode))
										{
											if(pon instanceof ContainerNodeInterface)
											{
												m_folderTree.getHomeFolderNode().updateContainerInVisual(pon);
											}
											else if(pon != null)
											{
												m_folderTree.getHomeFolderNode().updateMemberInVisual(pon.getIdentifier());
											}
										}
										/**
										 * If we have added a Tree in a parent that is a child
										 * of the home folder then update the appropriate parent
										 * folder under home folder as well.
										 * If our nearest ancestor is in the home folder hierarchy
										 * then we should also reflect ourselves if needed in their
										 * hierarchy...
										 */
										else if((item instanceof Tree) &&
												m_folderTree.
													nodeIsChildOfUserHomeFolder(parentNode) &&
												  !isItemUserHomeFolderNode((Tree)item) &&
												  !(parentNode instanceof HomeFolderNode))
										{
											// We want to reflect updates here as well...
											if(parentNode != null)
											{
												BIAbstractNode nodeToUpdate =
													m_folderTree.findNodeById(getHomeFolderNode(), parent.getFQID());

												if(nodeToUpdate != null)
												{
													nodeToUpdate.updateContainerInVisual(pon);
												}
											}
										}
										/**
										 * End -----------------------
										 */

										FolderNode newParent = null;
										// Reparenting is tried only when the model holds the
										// object; otherwise the item stays where it is.
										if(pon != null)
											newParent = (FolderNode)reparentObjectIfNecessary(parentNode, pon);

										if(newParent != null)
										{
											parentNode = newParent;
											// lets go with the parent that exists now
											parent = newParent.getTree();
										}

										// If in this main folder tree this item exists
										//	then its located in the user folder, but is not the
										//	folder itself.
										// So we will add this to the proper spot...
										BIAbstractNode node = null;
										// After a possible move, the copy of the item under My
										// Folder or the home folder is refreshed too, found
										// through the possibly new parent.
										if(m_folderTree.nodeIsChildOfMyFolder(parentNode))
										{
											node = m_folderTree.findNodeById(
														m_folderTree.findNodeByPath(m_userHomeFolderPath),
														parent.getFQID());
										}
										else if(m_folderTree.nodeIsChildOfUserHomeFolder(parentNode))
										{
											node = m_folderTree.findNodeById(getHomeFolderNode(),
																				parent.getFQID());
										}

										if(node != null)
										{
											node.updateMemberInVisual(item.getFQID());
										}
									}
								}
							}
						}
					}
					else
					{
						// No root to place this under, skip this parent.
						continue;
					}
				}
				catch (LogicalTypeException t)
				{
				}
				catch (RemoteException e)
				{
				}
				catch (MdException e)
				{
				}
				catch (ServiceException e)
				{
					e.printStackTrace();
				}
			}
		}

		/**
		 * Since we are done with this, lets null it out for another run...
		 */
		m_userHomeFolderPath = null;
		m_userHomeFolder = null;
	}

	/**
	 * Searched the root node and file nodes for the My Folder.
	 *
	 * Note: OMA returns shortcuts of the Home Folder as the
	 * "My Folder".  This should not occur in our instance.
	 *
	 * @return the My Folder if it exists in the node, null otherwise.
	 */
	private Tree getMyFolderFromList(List itemList)
	{
		Object myFolder = null;

		Tree returnTree = null;

		try
		{
			// Scans from the end and stops at the first match; an empty list yields null.
			for (int i = itemList.size() - 1; i >= 0 && returnTree == null; i--)
			{
				myFolder = itemList.get(i);

				if (myFolder instanceof HomeFolderNode)
				{
					returnTree = ((HomeFolderNode)myFolder).getTree();
				}

				// This branch sets returnTree directly, while FolderItem and RootFolderNode only
				// swap myFolder to their Tree for the identity checks below.
				if (myFolder instanceof com.ralnoro.console.folderview.visuals.HomeFolderItem)
				{
					returnTree = ((com.ralnoro.console.folderview.visuals.FolderNode)((HomeFolderItem)myFolder).getCorrespondingNode())._tree;
				}
				// Not both the same !!!!
				else if (myFolder instanceof FolderItem)
				{
					myFolder = ((com.ralnoro.console.folderview.visuals.FolderNode)((FolderItem)myFolder).getCorrespondingNode())._tree;
				}
				else if (myFolder instanceof RootFolderNode)
				{
					myFolder = ((RootFolderNode)myFolder).getTree();
				}

				if(returnTree == null && myFolder instanceof Tree)
				{
					// Someone else didn't find it take a look to see which Folder has the same
					//	PublicObjectNodeInterface, if its the same then its the same thing...
					HomeFolderNode node = getHomeFolderNode();
					if(node != null)
					{
						PublicObjectNodeInterface po = node.getContainerInterface();

						String myFolderID = ((Tree)myFolder).getFQID();
						String tempTreeID = null;
						try
						{
							tempTreeID = po.getIdentifier();
						}
						catch (ServiceException e)
						{
							returnTree  = null;
						}

						// Ids are compared ignoring case, so FQIDs that differ only in case count
						// as the same folder.
						if(tempTreeID != null &&
						   myFolderID.equalsIgnoreCase(tempTreeID))
						{
							returnTree = (Tree)myFolder;
						}
					}
				}

				if(returnTree == null && myFolder instanceof Tree)
				{
					// Last check, if there is no HomeFolderNode, then its possible
					//	the parent is the home folder item.
					UserContextInterface userContext = m_console.getSessionContext().getUserContext();
					String name = userContext.getName();
					// The name "unknown" is replaced by an empty string before the home folder
					// lookup.
					if("unknown".equals(name))
					{
						name = "";
					}

					// We have this for now
					Tree identity = Workspace.getMdFactory().getOMIUtil().
											getUserHomeFolder(RootNode.getPrimaryObjectStore(),
											   							name,
											   							"Home Folder",
											   							"",
											   							0);

					// Now test for the parents
					Tree myFolderParent = ((Tree)myFolder).getParentTree();

					// A Tree counts as My Folder only when its parent is the user's Home Folder
					// identity tree.
					if(identity != null &&
						myFolderParent != null &&
						identity.getFQID().equalsIgnoreCase(myFolderParent.getFQID()))
					{
						// set it and all is well...
						returnTree = (Tree)myFolder;
					}
					else
					{
						// No match null out
						myFolder = null;
					}
				}
			}
		}
		catch (MdException e)
		{
			returnTree = null;
		}
		catch (RemoteException e)
		{
			returnTree = null;
		}

		return returnTree;
	}

	/**
	 * Search the given list for the My Folder.
	 * @return true if the list contains the My Folder.
	 */
	private boolean hasMyFolder(List itemList)
	{
		// Calls the full search, which may query the server, so this check is not cheap.
		boolean foundIt = (getMyFolderFromList(itemList) != null);

		return foundIt;
	}

	private List getChildList(HomeFolderNode inputNode)
	{
		List tempList = new ArrayList();
		// Index 0 matches where updateMyFolderToRootNode inserts the new home folder.
		IntObjPair pair = new IntObjPair(0, inputNode);
		tempList.add(pair);

		return tempList;
	}

	/**
	 * Tests to see if the given Tree is the one behind the My Folder node.
	 * @param myHomeFolder
	 * @param myFolder
	 * @return true if both refer to the same Tree instance.
	 */
	private boolean changingActualMyFolder(HomeFolderNode myHomeFolder, Tree myFolder)
	{
		Tree tempTree = myHomeFolder.getTree();
		return tempTree == myFolder;
	}

	/**
	 * Updates this parent's child list to reflect the My Folder item.
	 */
	private void updateMyFolderToRootNode(RootNode sasFolders,
											Tree 	myFolder) throws RemoteException,
																			LogicalTypeException,
																			ServiceException
	{
		// No My Folder? then add it...
		HomeFolderNode myHomeFolder = getHomeFolderNode();
		if (myHomeFolder == null)
		{
			PublicObjectInterface	publicObject =
									LogicalTypesAndServicesAdapter.getInstance()
										.convertToPublicObject(myFolder);

			PublicObjectNodeInterface publicObjectNode =
											m_sasFoldersModel.getObject(publicObject);

			// The home folder node is created only when the model returns a sasfolders FolderNode;
			// otherwise nothing is added and no event fires.
			if(publicObject != null &&
				publicObjectNode instanceof com.ralnoro.services.information.sasfolders.FolderNode)
			{
				myHomeFolder = new HomeFolderNode(sasFolders, (com.ralnoro.services.information.sasfolders.FolderNode)publicObjectNode);

				// Always add to beginning...
				sasFolders._folderNodeList.add(0, myHomeFolder);
				sasFolders._itemList.add(0, myHomeFolder.getItem());

				// Since I have a My Folder, even if I just created it, rename it after me...
				myHomeFolder.setName(myFolder.getName());

				// Now add it to our Folder View
				List childList = getChildList(myHomeFolder);
				// Event type 8 announces the new My Folder at index 0 under the root.
				fireFolderViewChange(FolderViewEvent.FOLDER_STRUCTURE_CHANGED, sasFolders, childList);
			}
		}
		else if(changingActualMyFolder(myHomeFolder, myFolder))
		{
			// Even though we have one,
			// if the My Folder in Metadata and SAS Folders disagree,
			// lets go with Metadata...
			myHomeFolder.setName(myFolder.getName());
		}

		// This should fix up our sorted nature...
		Collections.sort(sasFolders._folderNodeList);
		Collections.sort(sasFolders._itemList);
		sasFolders.updateTableVisual();
	}

	/**
	 * This adds a My Folder to the server root
	 */
	private void updateMyFolderToRootNode(List itemList)
	{
		try
		{
			RootNode sasFolders = m_folderTree.getRootNode();
			Tree myFolder = getMyFolderFromList(itemList);

			// Only update if the root does not have one yet...
			if(!hasMyFolder(sasFolders._folderNodeList))
				updateMyFolderToRootNode(sasFolders, myFolder);
		}
		catch (RemoteException e)
		{}
		catch (LogicalTypeException e)
		{}
		catch (ServiceException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Remove Identity Associated Home Folder.
	 */
	private void removeIdentityHomeFolder(FolderItem identityFolder,
										HomeFolderNode myFolder)
	{
		if (identityFolder != null)
		{
			/**
			 * The OMA automatically severs the code that is its associated Home Folder
			 * within the Identities folder.
			 *
			 * So in the case when we remove the My Folder item of this type we
			 * have to make sure and remove it from the Identity Home Folder
			 * Collection.
			 */
			String myFolderName = myFolder.getName();
			FolderNode parentNode = (com.ralnoro.console.folderview.visuals.FolderNode)identityFolder.getCorrespondingNode();
			Vector list = identityFolder.getCorrespondingNode()._itemList;
			Vector list2 = identityFolder.getCorrespondingNode()._folderNodeList;
			FolderItem item = null;
			FolderNode myFolderNode = null;
			// Matches the home folder by case-insensitive name, scanning from the end and stopping
			// at the first hit.
			for (int i = list.size()-1; i >= 0 && item == null; i--)
			{
				item = (FolderItem)list.get(i);
				myFolderNode = (com.ralnoro.console.folderview.visuals.FolderNode)item.getCorrespondingNode();
				if(!myFolderNode.getName().equalsIgnoreCase(myFolderName))
				{
					item = null;
				}
			}

			if(item != null)
			{
				// Now we remove the item from all of our visuals
				Vector deleteChildList = new Vector();

				// So that we can pass the removal index to our source that
				// is initiating the remove, this will work better for UI programmers
				int indexOfNode = getIndex(parentNode, myFolder);

				IntObjPair ioPair = new IntObjPair(indexOfNode, myFolder);
				deleteChildList.add(ioPair);

				// Both parallel lists are updated, then the removal event fires before the visual
				// removal.
				list.remove(item);
				list2.remove(myFolderNode);
				fireFolderViewChange(
								FolderViewEvent.FOLDER_DELETED, parentNode, deleteChildList);

				parentNode.removeElementFromVisual(item);
			}
		}
	}

	/**
	 * Find and return the associate's Identity Folder
	 *
	 * @param sasFolders
	 * @return the identity's home folder item, or null if not found
	 * @throws MdException
	 * @throws RemoteException
	 */
	private FolderItem getUsersIdentityFolder(BIAbstractNode sasFolders) throws MdException, RemoteException
	{
		FolderItem identityHomeFolder = null;
		String usersPath = "";
		usersPath = getUserHomeFolderPath();
		// Only the root segment of the home folder path is used, to match a top-level item by
		// name.
		usersPath = FolderViewUtil.getRootOfPath(usersPath);

		Vector list = sasFolders._itemList;
		FolderItem usersFolder = null;
		for (int i = list.size()-1; i >= 0 && usersFolder == null; i--)
		{
			usersFolder = (FolderItem)list.get(i);
			String itemName = usersFolder.getName();
			if(!itemName.equalsIgnoreCase(usersPath))
			{
				usersFolder = null;
			}
		}

		if(usersFolder != null)
		{
			// Now lets get the item we want...
			Vector list2 = usersFolder.getCorrespondingNode()._itemList;
			// Loads the users folder on demand when its children are not yet loaded, since the
			// scan below needs them.
			if(list2.isEmpty())
			{
				// Could be long running...
				usersFolder.getCorrespondingNode().populateNode(true, false);
			}

			Identity identity = Workspace.getMdFactory().getOMIUtil().getIdentity(RootNode.getPrimaryObjectStore());
			if(identity == null)
			{
				return null;
			}

			TableItem tableItem;
			for (int i = list2.size()-1; i >= 0 && identityHomeFolder == null; i--)
			{
				tableItem = (TableItem)list2.get(i);
				if(tableItem instanceof FolderItem)
				{
					identityHomeFolder = (FolderItem)list2.get(i);
					// Must be associated as well
					Tree tempItentityHomeFolder = identity.getAssociatedHomeFolder();

					// A folder matches only when it has the same name as the identity's associated
					// home folder; a missing association never matches.
					if(tempItentityHomeFolder == null ||
						!(identityHomeFolder.getName().equalsIgnoreCase(tempItentityHomeFolder.getName())))
					{
						identityHomeFolder = null;
					}
				}
			}
		}

		return identityHomeFolder;
	}

	/**
	 * Get the index in the parent node of the home folder.
	 * @param parentNode
	 * @param homeFolder
	 * @return the index, or -1 if not found
	 */
	private int getIndex(BIAbstractNode parentNode, HomeFolderNode homeFolder)
	{
		int index = -1;
		Vector list = parentNode._folderNodeList;
		// Scans from the end; with duplicate names the last match wins, and a missing name gives
		// -1.
		for (int i = list.size() - 1; i >= 0 && index == -1; i--)
		{
			FolderNode node = (FolderNode)list.get(i);
			if(node.getName().equalsIgnoreCase(homeFolder.getName()))
			{
				index = i;
			}
		}

		return index;
	}


	/**
	 * Returns the last HomeFolderNode among the root's folders, or null when the root has none.
	 */
	private HomeFolderNode getHomeFolderNode()
	{
		HomeFolderNode homeFolder = null;
		RootNode sasFolders = m_folderTree.getRootNode();
		for (int i = sasFolders._folderNodeList.size() - 1; i >= 0 && homeFolder == null; i--) {
			Object folderNode = sasFolders._folderNodeList.get(i);
			if(folderNode instanceof HomeFolderNode)
			{
				homeFolder = (HomeFolderNode)folderNode;
			}
		}
		return homeFolder;
	}


	/**
	 * Checks to see if an item is a Users Home Folder Node
	 *
	 * @param item
	 * @return true if the item is the Users Home Folder Node
	 */
	private boolean isItemUserHomeFolderNode(Tree item)
	{
		boolean isHomeFolder = false;
		Tree homeFolderNodeItem = null;

		HomeFolderNode homeFolder = getHomeFolderNode();
		if(homeFolder != null)
		{
			homeFolderNodeItem = homeFolder.getTree();

			try
			{
				// Compared ignoring case; a remote failure is treated as not the home folder.
				isHomeFolder = homeFolderNodeItem.getFQID().equalsIgnoreCase(item.getFQID());
			}
			catch (RemoteException e)
			{
				isHomeFolder = false;
			}
		}

		return isHomeFolder;
	}

	/**
	 * This routine can reparent an item that already exists to a different location
	 * within the Folder hierarchy <b>IF</b> the object is currently in a different
	 * parent node. It also has logic to allow for the segregation of My Folder
	 * and its subfolders.  This makes it a little longer than you would expect...
	 *
	 * Basic flow:
	 * 		1. retrieve the associated tree from metadata for this object.
	 *		2. retrieve the associated tree from the folder view for this object.
	 *		3. retrieve their parents from each.
	 *		4. retrieve the Folder View My Folder parent from each.
	 *			(will be useful if Folder View has moved it before metadata..)
	 *		5. compare ids.
	 *			IF (not the same) then we move this element
	 *				a. MD Parent = Source Parent (prior)
	 *				b. MD Parent = Parent (in Folder View)
	 *				b. Remove from Folder View Old Parent.
	 *				c. Remove from My Folder [different Items from 2.]
	 *				d. Remove from Source Parent.
	 *				e. Add to FV Item tree (parentinMetadata.addMemberToVisual(pon))
	 *				f. Add to My Folder [different item from 2.]
	 *				g. Add to Source Parent.
	 *		6. End.
	 *
	 *				Prior to the addition in e, the structure should look like
	 *				d (pon) to old parent and then to new parent (parentMetadataItem).
	 *
	 * @param parentInMetadata
	 * @param element
	 *
	 * @return the node that the item was added to, or null if it wasn't moved at all...
	 */
	private BIAbstractNode reparentObjectIfNecessary(BIAbstractNode parentInMetadata,
													 	  PublicObjectNodeInterface element) throws RemoteException, LogicalTypeException, ServiceException
	{
		 // m_userHomeFolderPath is filled at the start of processMdFactoryEvents and cleared at
		 // its end, so this method relies on being called from within that run.
		 String rootOfUserHomeFolderPath = null;
		 BIAbstractNode newParent = null;


		rootOfUserHomeFolderPath = FolderViewUtil.getRootOfPath(m_userHomeFolderPath);

		// Attempt to find our user path, its pretty slow...
		FolderNode userHomeFolderNode = null;
		if(rootOfUserHomeFolderPath != null)
		{
			userHomeFolderNode = (FolderNode)m_folderTree.getRootFolderNode(rootOfUserHomeFolderPath);
		}

		// If we are a folder then we should make a slightly different decision...
		if(!(element instanceof ContainerNodeInterface))
		{
			// If the item already exists, otherwise we only move item
			// when we have them in our hierarchy...
			TableItem tableElement = (TableItem)m_folderTree.findMemberById(
											(RootNode)m_folderTree.getModel().getRoot(), element.getIdentifier());

			// At this point treeItem is any item that exists in the tree (Tree, File, Member)
			if(tableElement != null)
			{
				// Types on our items...
				String parentInMetadataId = null;
				String parentInVisualId = null;

				try
				{
					parentInMetadataId = parentInMetadata.getContainerInterface().getIdentifier();
				}
				catch (ServiceException e)
				{
					e.printStackTrace();
				}

				BIAbstractNode parentInVisual = (BIAbstractNode)tableElement.getNode();
				try
				{
					parentInVisualId = parentInVisual.getContainerInterface().getIdentifier();
				}
				catch (ServiceException e)
				{
					e.printStackTrace();
				}

				// parentInVisualId stays null if getIdentifier threw, so this comparison throws
				// NullPointerException in that case; a null metadata id with a non-null visual id
				// counts as a move.
				if(!parentInVisualId.equals(parentInMetadataId))
				{
					// A non-null return tells the caller the element moved, and the caller then
					// rebases its parent and parentNode on this node.
					newParent = parentInMetadata;

					// Remove the item from the FV tree structures...
					// This part removes it from the current Folder View
					//TODO: prevent duplicates removal on some events...
					// like if someone else moves and this is the same one...
					parentInVisual.removeElementFromVisual(tableElement);

					// If we have a root folder item then make sure that if
					//	we move we remove this item from the old parent.
					if(userHomeFolderNode != null &&
						m_folderTree.nodeIsChildOfMyFolder(parentInVisual))
					{
						ElementItem userHomeFolderItem = (ElementItem)m_folderTree.
																findMemberById(userHomeFolderNode, element.getIdentifier());

						if(userHomeFolderItem != null)
						{
							FolderNode parentOfElementUnderUserHomeFolder =
																(FolderNode)userHomeFolderItem.getNode();

							parentOfElementUnderUserHomeFolder.
													removeElementFromVisual(userHomeFolderItem);
						}
					}
					// If our folder original parent is within the hierarchy then
					//	we must do this one also...
					else if(m_folderTree.nodeIsChildOfUserHomeFolder(parentInVisual))
					{
						ElementItem homeFolderTableElement = (ElementItem)m_folderTree.
																findMemberById(m_folderTree.getHomeFolderNode(), element.getIdentifier());

						if(homeFolderTableElement != null)
						{
							FolderNode parentUnderHomeFolderNode =
																(FolderNode)homeFolderTableElement.getNode();

							parentUnderHomeFolderNode.
													removeElementFromVisual(homeFolderTableElement);
						}
					}

					if(element instanceof MemberNodeInterface)
					{
						// Now add it to the correct tree
						parentInMetadata.addMemberToVisual(element);
					}
					else if(element instanceof ContainerNodeInterface)
					{
						// Adds with its Members and Kids
						parentInMetadata.addContainer(element);
					}


					/**
					 * Here is where we segregate those items under Home Folder.
					 */
					// If we are a root folder item then make sure that if
					//	we move we remove this item from the old parent.
					if(userHomeFolderNode != null &&
						m_folderTree.nodeIsChildOfMyFolder(parentInMetadata))
					{
						// Now that we have a proper association via ID
						BIAbstractNode parentUnderUserHomeFolderNode =
											m_folderTree.findNodeById(userHomeFolderNode,
											((com.ralnoro.console.folderview.visuals.FolderNode)parentInMetadata).getTree().getFQID());

						if(parentUnderUserHomeFolderNode != null)
						{
							parentUnderUserHomeFolderNode.addMemberToVisual(element);
						}
					}
					// If our folder original parent is within the hierarchy then
					//	we must do this one also...
					else if(userHomeFolderNode != null &&
							m_folderTree.nodeIsChildOfUserHomeFolder(parentInMetadata))
					{
						// Now that we have a proper association via ID
						FolderNode parentUnderHomeFolderNode = (FolderNode)
										m_folderTree.findNodeById(m_folderTree.getHomeFolderNode(),
																((com.ralnoro.console.folderview.visuals.FolderNode)parentInMetadata).
																				getTree().getFQID());

						if(parentUnderHomeFolderNode != null)
						{
							parentUnderHomeFolderNode.addMemberToVisual(element);
						}
					}
				}
			}
		}

		return newParent;
	}

	/**
	 * Registering the metadata listener in the tree structure.
	 */
	public void registerMetadataListener()
	{
		m_folderTree.registerMetadataListener();
	}

	/**
	 * Unregistering the metadata listener in the tree structure.
	 */
	public void unregisterMetadataListener()
	{
		m_folderTree.unregisterMetadataListener();
	}

	/**
	 * Get the User Folders Root Path.
	 *
	 * This method is slow, its better to retrieve once and
	 *	then use the results afterwards.  Try and lazy load
	 *	this call.
	 *
	 * @return the user home folder path
	 */
	public String getUserHomeFolderPath()
	{
		// The value is cached only after a successful fetch; a failure leaves null and the next
		// call retries.
		if (m_userHomeFolderPath == null)
		{
			try
			{
				m_userHomeFolderPath = FolderViewUtil.getUserHomeFolderPathFromServer();
			}
			catch (RemoteException e1)
			{
				e1.printStackTrace();
			}
			catch (MdException e1)
			{
				e1.printStackTrace();
			}
		}
		return m_userHomeFolderPath;
	}

	/**
	 * Get the User Folders Root item.  Note this may return
	 * a Home Folder existing user.  This is for navigating
	 * the HomeFolderNode stuff.
	 *
	 * This method is slow, its better to retrieve once and
	 *	then use the results afterwards.  Try and lazy load
	 *	this call.
	 *
	 * @return the user home folder
	 */
	public Tree getHomeFolder()
	{
		if (m_userHomeFolder == null)
		{
			try
			{
				m_userHomeFolder = FolderViewUtil.getHomeFolderFromServer(false);
			}
			catch (RemoteException e1)
			{
				e1.printStackTrace();
			}
			catch (MdException e1)
			{
				e1.printStackTrace();
			}
		}
		return m_userHomeFolder;
	}

	/**
	 * Checks to see if the input Tree is the Users Home Folder.
	 * @param tree -
	 * @return true if the input Tree is the Users Home Folder.
	 * @throws RemoteException
	 */
	boolean isUserHomeFolder(Tree tree) throws RemoteException, MdException {
		Tree userHomeFolder = getHomeFolder();
		// Unlike isItemUserHomeFolderNode, this compares the FQIDs case-sensitively.
		if (userHomeFolder != null && userHomeFolder.getFQID().equals(tree.getFQID())) {
			return true;
		}

		return false;
	}

	public void consoleChange(ConsoleChangeEvent event)
	{
		switch (event.getEventType()) {
			case 4:
				// drop our sas folders model
				m_sasFoldersModel = null;
				break;
			default:
				break;
		}
	}

	public CustomViewInterface getCustomView()
	{
		return null;
	}

	/**
	 * Remove corresponding sas folder from the SAS Folders Model
	 */
	protected void removeItemFromSASFoldersModel(PublicObjectNodeInterface item)
	{
		String sasFoldersNodeName = null;
		if(m_sasFoldersModel != null && item != null)
		{
			try
			{
				((SASFoldersModel)m_sasFoldersModel).removeNodeFromParent(item);
				// The name is read only after a successful removal, so the warning shows null when
				// removal fails.
				sasFoldersNodeName = item.getName();
			}
			catch (ServiceException e)
			{
				Logger.getLogger("ConsoleFolderView.log").warning("Could not remove " + sasFoldersNodeName + " from SAS Folders Model");
			}
			catch (RemoteException e)
			{
				Logger.getLogger("ConsoleFolderView.log").warning("Could not remove " + sasFoldersNodeName + " from SAS Folders Model");
			}
		}
	}
}
