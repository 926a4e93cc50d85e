package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleChangeListener;
import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.metadata.logical.ActionContextInterface;
import com.ralnoro.metadata.logical.ContainerChangeEvent;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.sasfolders.ContainerNodeInterface;
import com.ralnoro.services.information.sasfolders.PublicObjectNodeInterface;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.Workspace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class is the common base class for all Business Intelligence
 * nodes. These nodes are the nodes that represent entities in
 * SAS Folders service.
 * 
 */
public abstract class BIAbstractNode extends AbstractNode
									implements ConsoleChangeListener {
	/**
	 * Static field of TableView currently being displayed
	 * in RightPane.
	 */
	protected static TableView _viewBeingDisplayed;
	/**
	 * Vector of BIAbstractNodes.
	 */
	protected Vector _folderNodeList = new Vector();
	/**
	 * Vector of TableItems in this node.
	 */
	protected Vector _itemList = new Vector();
	
	/**
	 * Reference to the MainConsole instance.
	 */
	protected MainConsole	m_console;
	
	/**
	 * String containing name of this node.
	 */
	protected String	m_name;
	/**
	 * ConsoleFolderView instance.
	 */
	protected ConsoleFolderView m_view;
	/**
	 * ContainerNodeInterface associated with this node.
	 */
	protected ContainerNodeInterface m_containerNodeInterface;
	/**
	 * LogicalObjectInterface for folder object 
	 */
	protected LogicalObjectInterface  m_logicalObject;
	/**
	 * Reference to model for folders.
	 */
	protected FolderTreeModel	m_model;
	
	/**
	 * TableView for this node.
	 */
	private TableView _tableView;
	/**
	 * TableColumnModels for this node.
	 */
	private TableAbstractColumn[] _columnModels;
	/**
	 * Flage representing whether or not the list contents for the
	 * node have been initialized.
	 */
	private boolean _memberListInitialized;
	/**
	 * Flage representing whether or not the folder contents for the
	 * node have been initialized.
	 */
	private boolean _folderListInitialized;
	/**
	 * This flag is set when the node is discovered to be in a Favorites 
	 * folder, or one of the folders contained within a Favorites folder.
	 */
	protected boolean 	m_isFavorite;
	
	/**
	 * Constructor.
	 * @param parent NodeInterface parent of this node.
	 * @param name String the name of this folder node.
	 */
	BIAbstractNode(NodeInterface parent, String name) {
		super(parent, name);
		m_name = name;
		m_console = (MainConsole)ConsoleViewManager.getConsole();
		// view 1 is the folder view
		m_view = (ConsoleFolderView)ConsoleViewManager.getView(ConsoleViewInterface.FOLDER_VIEW);
	}
	
	/**
	 * Retrieves the LogicalObjectInterface associated with folder
	 * represented by this Node. The current implementation 
	 * uses a ContainerNodeInterface to recreate the LogicalObjectInterface
	 * by converting the container to it's LogicalObjectInterface counterpart
	 * and updating the reference to this object.
	 * 
	 */
	public LogicalObjectInterface getLogicalObjectInterface() throws RemoteException, ServiceException, LogicalTypeException {
		// The conversion is attempted only while no folder object is cached; any failure is
		// printed and swallowed, so callers receive null rather than an exception.
		if (m_logicalObject == null) {
			LogicalObjectInterface loi = null;
			try {
				loi  = LogicalTypesAndServicesAdapter.
						getInstance().
						convertToLogicalObject(m_containerNodeInterface);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		
			// A converted object that is not a FolderInterface is discarded, so the next call
			// converts again instead of caching it.
			if (loi != null && loi instanceof FolderInterface) {
				m_logicalObject = (FolderInterface)loi;
			}
		}
		return m_logicalObject;
	}
		
	public ContainerNodeInterface getContainerInterface() {
		return m_containerNodeInterface;
	}
	
	/**
	 * Implementation of TreeNode interface
	 * 
	 * Returns a reference to the enumeration of children.
	 * NOTE: since children are already retrieved from model
	 * returning reference to it's internal data.
	 */
	public Enumeration children() {
		// The enumeration reads the live child list, so adding or removing children while
		// iterating it affects the caller.
		return _folderNodeList.elements();
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getChildAt(int)
	 */
	public TreeNode getChildAt(int index) {
		return (BIAbstractNode)_folderNodeList.get(index);
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getChildCount()
	 */
	public int getChildCount() {
		return _folderNodeList.size();
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
	 */
	public int getIndex(TreeNode treeNode) {
		return _folderNodeList.indexOf(treeNode);
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#isLeaf()
	 */
	public boolean isLeaf() {
		// Nodes always report themselves as non-leaf so the tree shows an expand handle before the
		// children are fetched.
		return false;
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.tree.MutableTreeNode#remove(javax.swing.tree.TreeNode)
	 */
	public void remove(MutableTreeNode node) {
		_folderNodeList.remove(node);
	}
	
	/**
	 * Populates the child folders the first time the node
	 * is expanded.
	 * 
	 */
	public void willExpand(TreeExpansionEvent event)
		throws ExpandVetoException {
		// Children are fetched only on the first expansion; later expansions reuse the cached list
		// until refresh runs.
		if (_folderListInitialized) {
			return;
		}
		
		getContents(true, false);
	}
	
	/**
	 * Retrieves fresh information for this node:
	 * 1. fetching fresh contents from server;
	 * 2. updating node;
	 * 3. updating view.
	 */
	public void refresh() {
		// A refresh always reloads both folders and members, discarding the cached lists before
		// the table is redrawn.
		getContents(true, true);
		updateTableVisual();
	}
	
	//abstract method
	protected abstract void addElement(PublicObjectNodeInterface member);
	
	/**
	 * Implementation of getContents for subclasses. This method
	 * sets up the appropriate structures in superclass and then
	 * calls populateNode in subclasses.
	 * 
	 * This is provided to allow subclasses the responsibility for
	 * retrieving PublicObjects (items) in their proper way.
	 * 
	 * @param populateFolders If false, only member list is populated.
	 * @param populateMembers If false, only folder list is populated.
	 */
	private void getContents(boolean populateFolders, boolean populateMembers){
		
		// Loading folders clears both lists, because the item list also holds an entry for each
		// child folder.
		if (populateFolders) {
			_folderNodeList.removeAllElements();
			_itemList.removeAllElements();
		}
		
		// For a members-only load, the item list is cut to the folder count, which keeps one
		// leading item per child folder and drops old members; for example 3 folders and 10 items
		// leaves 3 items.
		if (!populateFolders && populateMembers) {
			_itemList.setSize(_folderNodeList.size());
		}
		
		// Without a connection or default repository the lists stay cleared and the initialized
		// flags are not set, so a later call tries again.
		if (!m_console.isConnected()) {
			return;
		}
		
		CMetadata defaultRepository = m_console.getDefaultRepository();
		if (defaultRepository == null) {
			return;
		}
		
		populateNode(populateFolders, populateMembers);
		
		// Flags are set only after populateNode returns, so an exception thrown there leaves the
		// node marked unloaded.
		if (populateFolders) {
			_folderListInitialized = true;
		}
		
		if (populateMembers) {
			_memberListInitialized = true;
		}
	}
	
	/**
	 * Subclasses responsibility to implement this method to
	 * populate the folder and/or member list of this node.
	 */
	protected abstract void populateNode(boolean populateFolders, boolean populateMembers);
	
	/**
	 * Getter for the ToolBarActions available for this node.
	 * 
	 * @return List of actions, or null if the application is not connected to a Repository
	 */
	public List getToolBarActions() {
		if (m_console.getDefaultRepository() == null) {
			return null;
		}
		List actionList = constructActionList(false, true);
		// Only the first rename action is removed from the toolbar list; it stays in the context
		// menu.
		for(int i=0;i<actionList.size();i++){
			AbstractAction aa = (AbstractAction)actionList.get(i);
			if (aa instanceof ActionRename){
				actionList.remove(i);
				break;
			}
		}
		return actionList;
	}
	
	/**
	 * Getter for the ContextMenuActions for this node.
	 * 
	 * @return List of actions, or null if the application is not connected to a Repository
	 */
	public List getContextMenuActions() {
		if (m_console.getDefaultRepository() == null) {
			return null;
		}
		return constructActionList(true, true);
	}
	
	/**
	 * Returns a list of Actions for the selected FolderNode
	 */
	List constructActionList(boolean separatorsSupported, boolean isNodeSelected) {
		return doConstructActionList(separatorsSupported, isNodeSelected);
	}
	
	/**
	 * Subclasses responsibility to define actions for visuals.
	 */
	protected abstract List doConstructActionList(boolean separatorsSupported, boolean isNodeSelected); 
	
	/**
	 * Utility method used to provide access to subscribers to selected
	 * elements of interest to them. When a element is selected in
	 * RightPane this method can be used to obtain a list of elements
	 * of interest to BIActionInterface object.
	 * 
	 * @param biai the subscriber whose logical type names are matched
	 * @return List of matching TableItems
	 */
	protected List getElementsOfInterestToBIActionInterface(BIActionInterface biai) {
		List list = new ArrayList(0);
		Set supportedLogicalNames = biai.getLogicalTypeNamesOfInterest();
		com.ralnoro.services.information.publicobject.TypeDescriptor typeDescriptor;
		Iterator it =_itemList.iterator();
		try {
			
			for(;it.hasNext();) {
				Object o = it.next();
				if (o instanceof TableItem) {
					TableItem ti = (TableItem)o;
					PublicObjectInterface node = ti.getPublicObjectInterface();
					if (node != null) {
						typeDescriptor = node.getTypeDescriptor();
						if (typeDescriptor != null) {
							// Items are kept only when their type name is in the subscriber's set;
							// items with no object or no type descriptor are skipped.
							if (supportedLogicalNames.contains(node.getTypeDescriptor().getTypeName())){
								list.add(ti);
							}
						}				
					}
				}
			}
		}
		catch (ServiceException e) {
			UtilGui.displayInternalError(e.getLocalizedMessage());
		}
		catch (RemoteException re) {
			UtilGui.displayRemoteException(re);
		}
		
		 
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.console.plugins.NodeInterface#getListViewData()
	 */
	public TableModelInterface getListViewData() {
		
		// not implemented.
		return null;
	}
	
	/**
	 * Getter for the CustomView for selected node.
	 * If folder list is not initalized yet, it will be
	 * initialized. Otherwise view is created and returned.
	 * 
	 * @return CustomView for the Node
	 */
	public CustomViewInterface getCustomView() {
		
		// With nothing loaded both lists are fetched; if folders are already loaded only members
		// are fetched, so the folder list is not rebuilt.
		if (!_folderListInitialized && !_memberListInitialized) {
			getContents(true, true);
		}
		else if (!_memberListInitialized){
			getContents(false, true);
		}
		
		// The table view is built once per node and reused; the static field records which node's
		// view was last handed out.
		if(_tableView == null){
			setCustomView();
		}
		
		_viewBeingDisplayed = _tableView;
		return _tableView;
	}
	
	/**
	 * Subclasses responsibility to provide it's TableItem
	 * in context of parent node.
	 */
	public abstract TableItem getItem();
	
	/**
	 * Sets up the custom view for the node
	 * 
	 */
	private void setCustomView() {
		// Column slots 0 to 4 are filled here, so NUMBER_OF_COLUMNS must be at least 5. Every
		// column shares the live item list.
		_columnModels = new TableAbstractColumn[TableAbstractColumn.NUMBER_OF_COLUMNS];
		_columnModels[0] = new TableColumnIcon(this, _itemList);
		_columnModels[1] = new TableColumnName(this, _itemList);
		_columnModels[2] = new TableColumnDescription(this, _itemList);
		_columnModels[3] = new TableColumnType(this, _itemList);
		_columnModels[4] = new TableColumnLastUpdated(this, _itemList);
		
		_tableView = new TableView(this,
			_columnModels,
			TableAbstractColumn.NUMBER_OF_COLUMNS,
			_itemList,
			"com.ralnoro.console.folderview.visuals.RightPaneCustomTable");			
		
		CustomTableInterface customTable = (CustomTableInterface)_tableView.getComponent();
		customTable.setRowHeaderVisible(false);
		customTable.restoreSettings();
	}
	
	/**
	 * Method that allows child visuals to update their state
	 * by passing updated list of items to be displayed in
	 * CustomView of RightPanel.
	 */
	void updateTableVisual() {
		if(_tableView == null)
			return;
		
		CustomTableInterface customTable = (CustomTableInterface)_tableView.getComponent();
		// The whole table is redrawn with the current item count; this does nothing until the view
		// has been created.
		customTable.refresh(_columnModels, _itemList.size());
	}
	
	/**
	 * Updates TableView row at rowIndex. Method accepts
	 * rowIndex obtained from ListSelectionEvent. Should be used
	 * when updates are made to a specific row, not the entire table.
	 * 
	 * @param rowIndex
	 */
	void updateTableVisual(int rowIndex)	{
		if (_tableView == null) {
			return;
		}
		
		CustomTableInterface customTable = (CustomTableInterface)_tableView.getComponent();
		customTable.refreshRow(rowIndex);
	}
	/**
	 * Delete row from table, accepting row index as parameter.
	 * 
	 * @param rowIndex
	 */
	protected void deleteRowFromVisual(int rowIndex) {
				
		// A negative index, such as the one returned when a row is not found, is ignored.
		if(rowIndex<0){
			return;
		}
		
		if(_tableView == null)
			return;
		
		CustomTableInterface customTable = (CustomTableInterface)_tableView.getComponent();
		customTable.deleteRow(rowIndex);
	}
	
	/**
	 * Delete row from table visual. This method accepts
	 * a reference to a ElementInterface instance.
	 * 
	 * @param ei
	 */
	private void deleteRowFromVisual(ElementInterface ei) {
		
		if (_tableView == null) {
			return;
		}
						
		CustomTablePane customTable = (CustomTablePane)_tableView.getComponent();
		TableItem tableItem = (TableItem)ei;
		
		int deleteRow;
		String type;
		try {
			// The row is located by name and type in view order and converted to a model index
			// before it is deleted, so sorting or filtering in the table does not remove the wrong
			// row.
			type = tableItem.getPublicObjectInterface().getTypeDescriptor().getType();
			deleteRow = customTable.getRow(ei.getName(), type);

			deleteRowFromVisual(customTable.convertRowIndexToModel(deleteRow));
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 
	 * Utility method used to add a folder to this node.
	 * 
	 * @param containerNode
	 * @return BIAbstractNode
	 */
	BIAbstractNode addFolder(ContainerNodeInterface containerNode) 
		throws LogicalTypeException, ServiceException {
		
		try{
			BIAbstractNode fn = null;
			boolean isSearchNode = false;
			
			// The search folder check compares type names without regard to case.
			if (containerNode.getTypeDescriptor().getTypeName().equalsIgnoreCase("SearchFolder")) {
				isSearchNode = true;
			}
			
			// The node class depends on both the parent's class and the container: a root parent
			// creates root folders, and a folder parent creates folder, search folder or plain
			// container nodes.
			if (this instanceof RootNode) {
				fn = new RootFolderNode(this, containerNode);
			}
			else if (this instanceof FolderNode) {
				//we need to check if this is a real hierarchical folder over an standard container
				if (containerNode instanceof com.ralnoro.services.information.sasfolders.FolderNode) {
					fn = new FolderNode(this, containerNode);
				}
				else if(isSearchNode){
					fn = new SearchFolderNode(this, containerNode);
				
				} else{
					fn = new NonFolderContainerNode(this, containerNode);
				}
			}
			else {
				fn = new NonFolderContainerNode(this, containerNode);
			}
			
			// After each insert both lists are re-sorted, so indexes read before an add are no
			// longer valid.
			_folderNodeList.add(fn);
			_itemList.add(fn.getItem());
			Collections.sort(_folderNodeList);
			Collections.sort(_itemList);
			updateTableVisual();
			return fn;
		}
		catch (RemoteException ex) {
			Workspace.handleRemoteException(ex);
			return null;
		}
	}
	
	/**
	 * Utility method used to add new folder to the ConsoleFolderView 
	 * and update the JTree if necessary.
	 * 
	 * @param containerInterface folder to be added to the JTree and Table.
	 */
	public void addFolderToVisual(ContainerNodeInterface containerInterface){
		BIAbstractNode childNode;
		try {
			//check that folder does not already exist
			if (FolderViewUtil.checkNodeForElement(this, containerInterface.getIdentifier()) == null) {
				childNode = addFolder(containerInterface);
				
				// The index is read after the sort inside addFolder, so the tree event reports the
				// child's final position.
				int indexToAdd = getIndex(childNode);
				List childList = new Vector();
				IntObjPair ioPair = new IntObjPair(indexToAdd, childNode);
				childList.add(ioPair);
				//fire view change (1 = addition)
				m_view.fireFolderViewChange(FolderViewEvent.FOLDER_ADDED, this, childList);
				updateTableVisual();
			}
		} 
		catch (LogicalTypeException lte) {
			UtilGui.displayExceptionError(lte);
		}
		catch (ServiceException e) {
			UtilGui.displayExceptionError(e);
		}
		catch (RemoteException e) {
			UtilGui.displayExceptionError(e);
		}
	}
	
	/**
	 * Utility method used to add new container inside folder.
	 * 
	 * @param containerPublicObject container to be added to the JTree and Table.
	 */
	public void addChildContainerToVisual(PublicObjectInterface containerPublicObject){
		BIAbstractNode childNode;
		try {
				// addContainer returns null after a remote failure, and getIndex(null) then gives
				// -1 for the event.
				childNode = addContainer(containerPublicObject);
				
				int indexToAdd = getIndex(childNode);
				List childList = new Vector();
				IntObjPair ioPair = new IntObjPair(indexToAdd, childNode);
				childList.add(ioPair);
				//fire view change (1 = addition)
				m_view.fireFolderViewChange(FolderViewEvent.FOLDER_ADDED, this, childList);
				updateTableVisual();
			
		} 
		catch (LogicalTypeException lte) {
			UtilGui.displayExceptionError(lte);
		}
	}
	
	
	/**
	 * Utility method used to notify nodes of RightPane 
	 * to add new element received from event to it's CustomTable
	 * visual. This method provides the required visual change.
	 * 
	 * @param member PublicObjectNodeInterface object associated to new element.
	 */
	public void addMemberToVisual(PublicObjectNodeInterface member) {
		addElement(member);
		updateTableVisual();
	}
	
	/**
	 * Update a member in the table and tell the corresponding
	 * node to notify any interested models.
	 * 
	 * @param fqid
	 */
	public void updateMemberInVisual(String fqid){
		
		Iterator it = _itemList.iterator();
		while (it.hasNext()) {
			
			TableItem tableItem = (TableItem)it.next();
			PublicObjectInterface member = tableItem.getPublicObjectInterface();
			try{	
				// Identifiers are compared without regard to case, and only the first match is
				// refreshed. A lookup failure on one item is reported and the scan moves on.
				if (member.getIdentifier().equalsIgnoreCase(fqid)) {
					tableItem.refreshObjectFromServerAndUpdateTable();
					break;
				}
			}
			catch (ServiceException e) {
				UtilGui.displayInternalError(e.getLocalizedMessage());
			}
			catch (RemoteException re) {
				UtilGui.displayRemoteException(re);
			}			 
		}
	}
	
	/**
	 * Utility method used to detect if this node is a 
	 * descendant of the given node.
	 * 
	 * @param node NodeInterface with which determination is to be made.
	 * @return boolean True if this node's TreePath is a descendant of the given node's TreePath.
	 */
	public boolean isDescendantOf(NodeInterface node) {
		return node.getTreePath().isDescendant(getTreePath());
	}
	
	/**
	 * Utility method used to remove an element from the list of FolderNodes
	 * and Elements maintained by this node.
	 * 
	 * @param ei TableItem tobe removed in the form os ElementInterface.
	 * @return int value representing index of item before delete;
	 */
	public int removeElement(ElementInterface ei) {
		
		// The index is read before removal so callers can remove the matching table row.
		int indexOfItemBeforeDelete = _itemList.indexOf(ei);
		_itemList.remove(ei);
		
		//hack to remove the node from the JTree side of things
		if(ei instanceof HomeFolderItem)
			_folderNodeList.remove(0);
		
		return indexOfItemBeforeDelete;
	}
	/**
	 * Utility method used to remove an element from this nodes internal structure
	 * as well as the table corresponding to this node
	 * 
	 * @param ei TableItem tobe removed in the form os ElementInterface.
	 */
	public void removeElementFromVisual(ElementInterface ei) {
		
		removeElement(ei);
		deleteRowFromVisual(ei);
	}
	
	/**
	 * This method will update a folder that is inside of this node
	 * 
	 * 
	 * @param tree
	 * @throws MdException 
	 */
	public void updateFolderInVisual(Tree tree) 
	throws RemoteException, MdException, ServiceException{
		
		boolean found = false;
		Iterator it = _itemList.iterator();
		TableItem foundTableItem = null;
		while (it.hasNext()) {
			TableItem tableItem = (TableItem)it.next();
			  
			LogicalObjectInterface loi = tableItem.getLogicalObjectInterface();
			// The match uses the folder's logical ID against the tree's ID, without regard to
			// case. After the item is refreshed it is pointed at a public object converted from
			// the tree.
			if (loi.getID().equalsIgnoreCase(tree.getFQID())) {
				tableItem.refreshObjectFromServerAndUpdateTable();
				foundTableItem = tableItem;
				foundTableItem.setPublicObjectInterface(LogicalTypesAndServicesAdapter
						.getInstance()
						.convertToPublicObject(tree));
				found = true;
				break;
			}
		}
		
		if (found) {
			// The event goes to the item's owning node, and the corresponding node must be a
			// FolderNode or the cast fails.
			BIAbstractNode parent = (BIAbstractNode)foundTableItem.getNode();
			FolderNode folderNode = (FolderNode) foundTableItem.getCorrespondingNode();			
			folderNode.setName(foundTableItem.getName());
			int index = parent.getIndex(folderNode);
			
			List childList = new Vector();
			IntObjPair ioPair = new IntObjPair(index, folderNode);
			childList.add(ioPair);
			
			//fire view change (4 = update)
			m_view.fireFolderViewChange(FolderViewEvent.FOLDER_CHANGED, parent, childList);
		}
		
	}
	/**
	 * This method will update a container that is inside of this node
	 * 

	 * @throws MdException 
	 */
	public void updateContainerInVisual(PublicObjectInterface publicObject)
	throws RemoteException, MdException, ServiceException{
		
		boolean found = false;
		Iterator it = _itemList.iterator();
		NonFolderContainerItem foundTableItem = null;
		while (it.hasNext()) {
			TableItem tableItem = (TableItem)it.next();
			  
			PublicObjectInterface po = tableItem.getPublicObjectInterface();
			if (publicObject.getIdentifier().equalsIgnoreCase(po.getIdentifier())) {
				// Every matched item must be a NonFolderContainerItem; any other kind makes the
				// cast fail.
				foundTableItem = (NonFolderContainerItem)tableItem;
				foundTableItem.setPublicObjectInterface(publicObject);				
				foundTableItem.refreshObjectFromServerAndUpdateTable();
				found = true;
				break;
			}
		}
		
		if (found) {
			NonFolderContainerNode containerNode = (NonFolderContainerNode) foundTableItem.getCorrespondingNode();
			BIAbstractNode parent = (BIAbstractNode)containerNode.getParent();
			
			containerNode.setName(foundTableItem.getName());
			int index = parent.getIndex(containerNode);
			
			List childList = new Vector();
			IntObjPair ioPair = new IntObjPair(index, containerNode);
			childList.add(ioPair);
			
			//fire view change (4 = update)
			m_view.fireFolderViewChange(FolderViewEvent.FOLDER_CHANGED, parent, childList);
		}
		
		
	}
	/**
	 * Returns true if the children folders for this node have
	 * been populated.
	 */
	public boolean foldersPopulated(){
		return _folderListInitialized;
	}
	/**
	 * Returns true if this node is contained within the 
	 * Favorites folder
	 */
	protected boolean isFavorite() {
		boolean fav = false;
		//don't return true if the favorites folder itself is selected
		if (getParent() != null) {
			BIAbstractNode parent = (BIAbstractNode)getParent();
			fav = checkContainedInFavorites(parent);
		}
		return fav;
	}
	/**
	 * This method is called recursively up the ancestry
	 * tree to determine if the selected node is contained
	 * within the Favorites folder.
	 */
	private boolean checkContainedInFavorites(BIAbstractNode node){
		boolean fav = false;
		fav = ConsoleFolderTree.nodeIsFavorite(node);
		
		// The search walks up through the ancestors until one is a favorite or the root is
		// reached.
		if(!fav&&node.getParent()!=null){
			fav = checkContainedInFavorites((BIAbstractNode)node.getParent());
		}
		
		return fav;		
	}
	
	/**
	 * Gets the type name directly from the container.
	 * Nodes without a container return an empty string.
	 * 
	 * @return Returns the type name of this node.
	 */
	public String getTypeName() {
		
		ContainerNodeInterface cni = getContainerInterface();
		// Nodes without a container, or whose lookup fails, report an empty type name.
		String typeName = "";
		try {
			if(cni!=null){
				typeName = cni.getTypeDescriptor().getTypeName();
			}
			
		} catch (ServiceException e) {
			return "";
		} catch (RemoteException e) {
			return "";
		}
		
		return typeName;
		
	}
	
	
	
	
	/**
	 * 
	 * Utility method used to add a container to a node.
	 * 
	 * @param publicObject
	 * @return BIAbstractNode
	 */
	BIAbstractNode addContainer(PublicObjectInterface publicObject) 
		throws LogicalTypeException {
		
		NonFolderContainerNode containerNode = null;
		try{
			
			// Unlike addFolder, this compares getType rather than getTypeName.
			if(publicObject.getTypeDescriptor().getType().equalsIgnoreCase("SearchFolder")){
				containerNode = new SearchFolderNode(this, publicObject);
			} else{
				containerNode = new NonFolderContainerNode(this, publicObject);
			}
			
			_folderNodeList.add(containerNode);
			_itemList.add(containerNode.getItem());
			Collections.sort(_folderNodeList);
			Collections.sort(_itemList);
			updateTableVisual();
		}
		catch (RemoteException ex) {
			Workspace.handleRemoteException(ex);
			return null;
		}
		catch (ServiceException ex) {
			Workspace.handleServiceException(ex);
			return containerNode;
		}
		
		return containerNode;
	}
	
	/**
	 * Collects the property tabs for the selected node.
	 * 
	 */
	public List<WAPropertyTab> getPropertyTabs(
				LogicalObjectInterface loi, 
				ChildServerInterface transaction, 
				MetadataInterface smartObject, 
				Root jomaObject,
				Config config) throws RemoteException, MdException {
		return getItem().getPropertyTabs(loi, transaction, smartObject, jomaObject, config);
	}

	/**
	 * This method will check the properties of the provided Action to see whether it implements
	 * ActionContextInterface AND has an execution context which implies it needs property change
	 * behavior from Console, for example to re add/remove itself from the Favorites service.
	 * 
	 */
	protected void checkForContextActions(Action action) {
		if(action != null){
			if(action instanceof ActionContextInterface){
				String context = ((ActionContextInterface)action).getActionContext();
				// Only actions whose context is exactly FAVORITES_CONTEXT get the listener, and
				// each call adds another listener.
				if("FAVORITES_CONTEXT".equals(context)){
					action.addPropertyChangeListener(new FavoritesChangeListener());
				}
			}
		}
		
	}
	/**
	 * Inner class which updates the tree and table after a Favorites
	 * container change has occurred.
	 *
	 */
	public class FavoritesChangeListener implements PropertyChangeListener {

		//ContainerChangeEvent
		public void propertyChange(PropertyChangeEvent evt) {
			String eventName = evt.getPropertyName();
    		PublicObjectNodeInterface pon = null;
    		PublicObjectInterface poi = null;
            if(eventName.equals("CONTAINER_CHANGE_EVENT")){
            	
                ContainerChangeEvent event = (ContainerChangeEvent)evt.getNewValue();
            	ContainerChangeEvent.EventType eventType = event.getEventType();
            	try{
            		switch (eventType){
                		case MEMBER_REMOVED :
                		{
                			poi = event.getMember();
                			
                			BIAbstractNode parentNode = BIAbstractNode.this;
                			if(poi!=null)
            					pon = m_view.getSASFoldersModel().getObject(poi);
                			if(pon!=null){
                				ElementInterface ei = null;
                				// selected node has been removed, find the parent
                				if(pon.getIdentifier().equals(getContainerInterface().getIdentifier())){
                					parentNode = (BIAbstractNode)parentNode.getParent();
                				} 
                				// if the node has not been deleted, maybe promotion/etc happened and doesn`t delete node on UI
                				ei = FolderViewUtil.checkNodeForElement(parentNode, pon.getIdentifier());
                				if(ei!=null){
	                				if(pon instanceof ContainerNodeInterface){
	                					removeContainerFromTreeAndTable(parentNode, ei);
	                				} else{
                						removeElementFromVisual(ei);
                					}
	                			}
                			}
                			
                			break;
                		}
                		case MEMBER_ADDED :
                		{
                			poi = event.getMember();
                			if(poi!=null){
                				pon = m_view.getSASFoldersModel().getObject(poi);
                			}
                			if(pon!=null){
                				// add to node/visual if last selected and is in correct node (Favorites)
                				if(m_console.getTreeLastSelected()){
                					// if is containerNode need to add to tree
                					if(pon instanceof ContainerNodeInterface){
                						addFolderToVisual((ContainerNodeInterface)pon);           						                						
                					}
                					else {
                						addMemberToVisual(pon);
                					}
                				
                				}
                				else {
                					//else is tableLastSelected - selectedNode is Favorites Container
                					PublicObjectContainerInterface container = event.getContainer();
                					ElementInterface containerElement = 
                						FolderViewUtil.checkNodeForElement(BIAbstractNode.this, container.getIdentifier());
                					if(containerElement!=null && containerElement instanceof ContainerItemInterface){
                						NodeInterface parentNode = ((ContainerItemInterface)containerElement).getCorrespondingNode();
                						// only if favorites container will have type NonFolderContainerNode
                						if(parentNode instanceof NonFolderContainerNode){
                							NonFolderContainerNode containerNode = (NonFolderContainerNode)parentNode;
                							// only update if favorites container
                							if(containerNode.getMetadataObject().getCMetadataType().equalsIgnoreCase("FavoritesContainer")){
                    							((NonFolderContainerNode)parentNode).addMemberToVisual(pon);
                						   }
                						}
                					}
                				}
                			}
                			break;
                			
                		}
            		}
            	}
            	catch(Exception e){
            		//eat exception - not ideal...
            	}
			}
		}
	}

	/**
	 * Utility method to delete specified item from both
	 * internal structure and table.
	 * 
	 * @param parentNode
	 * @param containerItem
	 */
	private void removeContainerFromTreeAndTable(BIAbstractNode parentNode, ElementInterface containerItem) {
		if(parentNode==null || containerItem==null){
			return;
		}
		// was a ContainerItem but have interface and class to check for both it and HomeFolderItem
		if(containerItem instanceof ContainerItemInterface){
			ContainerItemInterface ci = (ContainerItemInterface)containerItem;	
			BIAbstractNode containerNode = ci.getCorrespondingNode();
			int indexOfNode = parentNode.getIndex(containerNode);
			
			ArrayList<IntObjPair> deleteChildList = new ArrayList<IntObjPair>();
			// The deletion event is built before the node is removed so that the index still
			// reflects its old position.
			IntObjPair ioPair = new IntObjPair(indexOfNode, this);
			deleteChildList.add(ioPair);
			
			parentNode.removeElementFromVisual(containerItem);
			parentNode.remove(containerNode);
			
			if(deleteChildList.size()>0){
				// 2 = deletion
				m_view.fireFolderViewChange(FolderViewEvent.FOLDER_DELETED, parentNode, deleteChildList);
			}
		}
	}

}
