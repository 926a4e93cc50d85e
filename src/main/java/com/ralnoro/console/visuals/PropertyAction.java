/*
 * Shows a properties dialog for one console object: either a tree node, or the single selected row
 * of a table. actionPerformed takes the table path when a table model was given, and the tree path
 * otherwise. Both paths gather property tabs and run the version check in showProperties, then
 * show either a dialog or an information message. When the object offers no tabs, a generic set of
 * general, notes and extended-attribute tabs is built on an editable copy of its metadata object.
 * getExtendedPropertyTabs appends tabs from the console and from extension plugins.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.folderview.visuals.BIAbstractNode;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.utils.ServerUtil;
import com.ralnoro.console.utils.WindowUtil;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalObjectPropertyDialogInterface;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.visuals.Resources;
import com.ralnoro.wadmin.visuals.JOMANotesTab;
import com.ralnoro.wadmin.visuals.WAExtAttrPropertyTab;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.mgmt.visuals.PrototypeUtil;
import com.ralnoro.workspace.mgmt.visuals.Server;
import com.ralnoro.workspace.mgmt.visuals.VersionUtil;
import com.ralnoro.workspace.plugins.PluginViewInterface;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class PropertyAction extends AbstractAction {
	
	private static final long serialVersionUID = 9200000001L;
	
	// Console objects	
	protected NodeInterface m_node 			= null;
	/**
	 * Set only by the table constructor; whether it is null decides which path actionPerformed
	 * takes.
	 */
	protected TableModelInterface m_tableModel		= null;
	/**
	 * Objects selected when the action was built; the table path and getExtendedPropertyTabs read
	 * only element 0.
	 */
	ElementInterface[] m_selectedObjects 	= null;	
	/**
	 * View given to the tree constructor, null for the table constructor; getExtendedPropertyTabs
	 * falls back to it when the current view type does not pick the console.
	 */
	ConsoleViewInterface m_view					= null;	
	/**
	 * Metadata object fetched by the tree path's smart-object branch. Once it is set, both paths
	 * skip setMetadataObject, and nothing here clears it, so it carries over to later runs of the
	 * same action instance.
	 */
	MetadataInterface m_smartObject =null;
	
	protected static WAdminResource     bundle  = new WAdminResource(
			PropertyAction.class);	
	
	public PropertyAction(NodeInterface node, ConsoleViewInterface view) {
		// Passes "properties" as the initial name; _initialize then sets the displayed text and
		// mnemonic through MnemonicModel.
		super("properties");
		
		m_node = node;
		m_view = view;
		
		_initialize();
	}
	
	public PropertyAction(TableModelInterface tableModel,
			                          ListSelectionModel selectionModel){
		super("properties");
		
		// The node is taken from the table model so that getExtendedPropertyTabs and
		// _getHelpProduct still have a node in table mode.
		m_node = tableModel.getNode();
		m_tableModel = tableModel;
		m_selectedObjects = m_tableModel.getSelectedObjects(selectionModel);		
		
		// Disabled unless exactly one object is selected; for example, zero or two selected rows
		// leave the action disabled.
		if(m_selectedObjects == null || m_selectedObjects.length != 1){
			setEnabled(false);
		}	
		
		_initialize();		
	}
	
	protected void _initialize() {
		// The "Default" value is the key prefix that _getValueFromBundle reads, so it must be
		// stored before the lookups below run.
		putValue("Default", 
			"PropertyAction.");
		putValue("LongDescription", 
			_getValueFromBundle("Long"));
		
		MnemonicModel.setActionTextAndMnemonic(this, _getValueFromBundle("Name"),
				_getValueFromBundle("Short"), Resources.getImageIcon(
						bundle.getString("PropertyAction.Icon.image"), 16));			
	}   
		
	public void actionPerformed(ActionEvent e) {
		if(m_tableModel != null){
			_displayPropertiesFromTable();
		}
		else{
			_displayPropertiesFromTree();
		}
	}
	
	/**
	 * gets resource key values from the resource bundle
	 * 
	 * @param strValueName key identifier to locate in the resource bundle
	 * @return value associated with the resource key
	 */
	protected String _getValueFromBundle(String strValueName) {
		// Builds the key as prefix, then name, then ".txt"; for example, "Long" gives
		// "PropertyAction.Long.txt".
		return bundle.getRawString((String)getValue(
				"Default") + strValueName + ".txt");
	}
	
	protected String _getHelpProduct() 
	{		
		if ((ConsoleViewManager.getCurrentViewType() != ConsoleViewInterface.FOLDER_VIEW) 
				&& (ConsoleViewManager.getCurrentViewType() != ConsoleViewInterface.SEARCH_VIEW) ) 
		{
			// Keeps the last package segment of the plugin class, lower-cased. For a class
			// a.b.myplugin.MyPlugin, the first cut gives a.b.myplugin and the second gives
			// myplugin. A class name with no dot is used whole, lower-cased.
			String pluginName = (m_node.getPlugin()).getClass().getName();
			if (pluginName.indexOf(".") != -1) 
			{
				int index = pluginName.lastIndexOf(".");
				pluginName  = pluginName.substring(0, index);
				index = pluginName.lastIndexOf(".");
				pluginName  = pluginName.substring(index + 1, pluginName.length());
			}
			pluginName = pluginName.toLowerCase();
			return (pluginName);
		}
		else {
			//Folders and search trees have no help product;
			//the dialog's default help context is used
			return "";
		}
	}
	
	protected void _displayPropertiesFromTree() {
		try {
			// The wait cursor stays until a dialog or message is about to appear; the finally
			// block resets it on every exit, including the early returns.
			MainConsole.getWorkspace().setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			int currentViewType = ConsoleViewManager.getCurrentViewType();
			ConsoleInterface console = ConsoleViewManager.getConsole();
			String strTitle = bundle.formatString("PropertyAction.Title.fmt.txt", 
					new Object[] { m_node.toString() });
            
            // In the folder view, when the console has no default repository, only an information
            // message is shown and no dialog is built.
            if ((currentViewType == ConsoleViewInterface.FOLDER_VIEW) && 
                    (console.getDefaultRepository() == null)) {
            	MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
                
                MessageUtil.displayMessage(bundle.getString(
                        "PropertyAction.FolderView.Message.NoProperties.txt"), 
      		   		bundle.formatString("PropertyAction.Title.fmt.txt", 
      		   				new Object[] { "SAS Folders" }),
      		   		JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
		
		 	// Default dialog; the smart-object branch may replace it with one from the object's
		 	// factory, using the same title and flag.
		 	WAPropertyDialog dialog = new WAPropertyDialog(MainConsole.getWorkspace(), strTitle, true);
		 	List<WAPropertyTab> tabList=new ArrayList<WAPropertyTab>(0);
		    // Smart-object tabs are tried only for folder or search view nodes that are
		    // BIAbstractNode; every other case starts with an empty tabList.
		    if((currentViewType==ConsoleViewInterface.FOLDER_VIEW || currentViewType==ConsoleViewInterface.SEARCH_VIEW)&& m_node instanceof BIAbstractNode){
		    	BIAbstractNode node = (BIAbstractNode)m_node;
		    	LogicalObjectInterface loi = node.getLogicalObjectInterface();
		    	Factory loiFactory = Factory.getInstance();
		    	if(loi != null && loiFactory.isSmartObjectBasedDialog(loi))
		    	{
		    	   ObjectFactoryInterface ofi=null;
		    	   List<WAPropertyTab> smartList = new ArrayList<WAPropertyTab>();
		    	   TypeInterface ti = loi.getTypeInterface();
		    	   if(ti!=null){
		    		   ofi = ti.getObjectFactory();
		    	   }
		    	   try{            
		    		   ServerInterface si = ServerUtil.getServerInterface();
		    		   ChildServerInterface transaction = si.newChild(true);              
		    		   // The fetch key is the object's ID, a slash, then its metadata type. The
		    		   // same child transaction is used for the fetch and for building the tabs.
		    		   String smartObjectKey = loi.getID() + "/"+ loi.getTypeInterface().getMetadataType();
		    		   MetadataInterface smartObject= transaction.fetch(smartObjectKey,true);
		    		   // The factory's own dialog is used only when the type has a factory
		    		   // implementing LogicalObjectPropertyDialogInterface.
		    		   if(ofi != null && ofi instanceof LogicalObjectPropertyDialogInterface){
		    			   dialog = ((LogicalObjectPropertyDialogInterface)ofi).getPropertyDialog(MainConsole.getWorkspace(), strTitle, true, loi);
		    		   }
		    		   smartList = loiFactory.getPropertyTabs(loi, transaction, smartObject, smartObject.getRepositoryEntity(), null);
		    		   // Kept, and given to the dialog, only once its tabs are built; on a failure the
		    		   // dialog takes the metadata object of the tabs shown instead.
		    		   this.m_smartObject= smartObject;
		    		   dialog.setMetadataServiceObject(this.m_smartObject);}
		    	   catch(RemoteException re)
		    	   {
		    		   Workspace.getDefaultLogger().error("Failed to get properties for smart object:", re);
		    	   }
		    	   catch(ServiceException se)
		    	   {
		    		   Workspace.getDefaultLogger().error("Failed to get properties for smart object:", se);
		    	   }
		    	   catch(MdException me){
		    		   Workspace.getDefaultLogger().error("Failed to get properties for smart object:", me);
		    	   }
		    	   // If any call in the try throws, smartList is still the empty list from above,
		    	   // so tabList stays empty and the node's own tabs are used below.
		    	   tabList.addAll(smartList);
		    	}
		    }
		    
		   if(tabList.isEmpty()){
			   // Falls back to the node's own tabs when the smart-object branch was skipped or
			   // produced none; the result may be null.
			   tabList = m_node.getPropertyTabs();
		   }
		    
		    // The version check runs after the tabs are gathered and before anything is shown; an
		    // early return leaves the cursor reset to the finally block.
		    Root metaObject = m_node.getMetadataObject();
		    // skip properties for server objects of an incompatible version
		    if (!showProperties(metaObject))
		    	return;
		   
		    
			if(tabList == null || tabList.size() == 0){
				//create a copied object to use for mo based property tabs
				Root copyRoot = null;
				if(metaObject != null){
					// Without a metadata object, copyRoot stays null and only the no-properties
					// message is shown.
					copyRoot = Server.createNewEditableObject(metaObject);
				}				
				
				String strMessage = bundle.getString(
							"PropertyAction.Message.NoProperties.txt");
				
				// The folder view never gets the generic tabs; it falls through to the message
				// even when a copy exists.
				if(copyRoot != null && currentViewType != ConsoleViewInterface.FOLDER_VIEW) {
					WAGeneralPropertyTab generalTab = new WAGeneralPropertyTab(copyRoot);
					JOMANotesTab notesTab = new JOMANotesTab(copyRoot);
					WAExtAttrPropertyTab extAttrTab = new WAExtAttrPropertyTab(copyRoot);
					
					generalTab.setName(bundle.getString("PropertyAction.GeneralTab.txt"));
					notesTab.setName(bundle.getString("PropertyAction.NotesTab.txt"));
					extAttrTab.setName(bundle.getString("PropertyAction.ExtAttrTab.txt"));
					
					// A dialog that already received the fetched smart object keeps it, instead of
					// being given the copy.
					if(m_smartObject==null){
						dialog.setMetadataObject(copyRoot);}
					dialog.addTab(generalTab.getName(), generalTab);
					dialog.addTab(notesTab.getName(), notesTab);
					dialog.addTab(extAttrTab.getName(), extAttrTab);
					
					// Extended tabs are added after the three generic tabs, in the order
					// getExtendedPropertyTabs returns them.
					List extraViewList = getExtendedPropertyTabs(copyRoot);
					for(int index = 0; index < extraViewList.size(); index++){
						WAPropertyTab tab = (WAPropertyTab)extraViewList.get(index);
						dialog.addTab(tab.getName(), tab);
					}
					dialog.pack();
					WindowUtil.center(dialog);
					// The cursor is reset before the dialog appears rather than left to the
					// finally block, which runs only after show returns.
					MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
					dialog.show();
					
					//need to release the object now that the dialog is closed
					//this will clean up the remote object store
					if(copyRoot.getObjectStore() != null){
						copyRoot.getObjectStore().dispose();
					}
				}
				else{		
					MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
					MessageUtil.displayMessage(strMessage, strTitle, JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else	{	
				// The help product is set only on this branch, where the object's own tabs are
				// shown; the generic-tab dialog keeps its default.
				dialog.setHelpProduct(_getHelpProduct());
				if(m_smartObject==null){
					dialog.setMetadataObject(metaObject);
				}
				List extraViewList = getExtendedPropertyTabs(metaObject);
				// Extended tabs are appended after the object's own tabs, so they appear last in
				// the dialog.
				tabList.addAll(extraViewList);
				for(int index = 0; index < tabList.size(); index++){
					WAPropertyTab tab = tabList.get(index);
					dialog.addTab(tab.getName(), tab);
				}
				dialog.pack();
				WindowUtil.center(dialog);
				MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
				dialog.setVisible(true);
			}
			
		} catch(RemoteException ex) {
			// Remote failures go to the workspace handler, service failures to the default logger,
			// and logical-type failures to standard error; finally still resets the cursor.
			Workspace.handleRemoteException(ex);
		} catch(ServiceException e) {
			Workspace.getDefaultLogger().error(e);
		} catch(LogicalTypeException e){
			e.printStackTrace();
		}
		finally{
			MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Same flow as the tree path, for the first selected table object; with none selected it
	 * shows nothing, as callers may run it directly whether or not the action is enabled.
	 */
	protected void _displayPropertiesFromTable(){
		try {
			MainConsole.getWorkspace().setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			List viewList = null;
			
			if (m_selectedObjects != null && m_selectedObjects.length >= 1)
		    {				
				// Only the first selected object is read; the table constructor disables the
				// action for any other selection count.
				viewList = m_selectedObjects[0].getPropertyTabs();
		    }
			else
				return;
		    
			
			// The title uses the selected element's name rather than the node's.
			String strTitle = bundle.formatString("PropertyAction.Title.fmt.txt", 
					new Object[] { m_selectedObjects[0].getName() });		
			Root metaObject = m_selectedObjects[0].getMetadataObject();
			
			// skip properties for server objects of an incompatible version
		    if (!showProperties(metaObject))
		    	return;
		    
		    		    
			if(viewList == null || viewList.size() == 0){
				
				//create a copied object to use for mo based property tabs
				Root copyRoot = null;
				if(metaObject != null){
					copyRoot = Server.createNewEditableObject(metaObject);
				}
				
				String strMessage = bundle.getString(
							"PropertyAction.Message.NoProperties.txt");
				if(copyRoot != null && 
						ConsoleViewManager.getCurrentViewType() != ConsoleViewInterface.FOLDER_VIEW) {
					WAGeneralPropertyTab generalTab = new WAGeneralPropertyTab(copyRoot);
					JOMANotesTab notesTab = new JOMANotesTab(copyRoot);	
					WAExtAttrPropertyTab extAttrTab = new WAExtAttrPropertyTab(copyRoot);
					
					generalTab.setName(bundle.getString("PropertyAction.GeneralTab.txt"));
					notesTab.setName(bundle.getString("PropertyAction.NotesTab.txt"));
					extAttrTab.setName(bundle.getString("PropertyAction.ExtAttrTab.txt"));
										
				
					// Unlike the tree path, the dialog is created only after the tab check, and no
					// factory-supplied dialog is tried.
					WAPropertyDialog dialog = new WAPropertyDialog(MainConsole.getWorkspace(), 
							strTitle, true);
					// m_smartObject is set only on the tree path, which a table-built action never
					// takes, so here the copy is always set.
					if(m_smartObject==null){
						dialog.setMetadataObject(copyRoot);}
					dialog.addTab(generalTab.getName(), generalTab);
					dialog.addTab(notesTab.getName(), notesTab);
					dialog.addTab(extAttrTab.getName(), extAttrTab);
										
					List extraViewList = getExtendedPropertyTabs(copyRoot);
					for(int index = 0; index < extraViewList.size(); index++){
						WAPropertyTab tab = (WAPropertyTab)extraViewList.get(index);
						dialog.addTab(tab.getName(), tab);
					}
					dialog.pack();
					WindowUtil.center(dialog);
					MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
					dialog.show();
					
					//need to release the object now that the dialog is closed
					//this will clean up the remote object store
					if(copyRoot.getObjectStore() != null){
						copyRoot.getObjectStore().dispose();
					}
				}
				else{		
					MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
					MessageUtil.displayMessage(strMessage, strTitle, JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else	{		
				// Same assembly as the tree path's second branch: help product, metadata object,
				// then the element's own tabs followed by the extended tabs.
				WAPropertyDialog dialog = new WAPropertyDialog(MainConsole.getWorkspace(), 
						strTitle, true);				
				dialog.setHelpProduct(_getHelpProduct());
				if(m_smartObject==null){
					dialog.setMetadataObject(metaObject);}
				
				List extraViewList = getExtendedPropertyTabs(metaObject);
				viewList.addAll(extraViewList);
				for(int index = 0; index < viewList.size(); index++){
					WAPropertyTab tab = (WAPropertyTab)viewList.get(index);
					dialog.addTab(tab.getName(), tab);
				}
				dialog.pack();
				WindowUtil.center(dialog);
				MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
				dialog.setVisible(true);
			}
			
		} catch(RemoteException ex) {
			// Only remote failures are caught here; the finally block resets the cursor on every
			// exit.
			Workspace.handleRemoteException(ex);
		} 
		finally{
			MainConsole.getWorkspace().setCursor(Cursor.getDefaultCursor());
		}		
	}
	
	/**
	 * Collects extra tabs. First come those the chosen console gives for the node, or for the
	 * first selected element. Then come those from each extension plugin implementing
	 * PluginViewInterface, built for metaObject, which may be the editable copy.
	 */
	protected List getExtendedPropertyTabs(Root metaObject){
		ConsoleInterface console = null;
		
		// Console choice: the plugin view uses the node's plugin console; a folder or search view
		// with no stored view uses the current console; otherwise the stored view's console, when
		// that view is a folder or search view.
		if(ConsoleViewManager.getCurrentViewType() == ConsoleViewInterface.PLUGIN_VIEW){
			console = this.m_node.getPlugin().getConsole();
		}
		else if(this.m_view == null && (ConsoleViewManager.getCurrentViewType() == ConsoleViewInterface.FOLDER_VIEW
				|| ConsoleViewManager.getCurrentViewType() == ConsoleViewInterface.SEARCH_VIEW)){
			console = ConsoleViewManager.getConsole();
		}
		else if(this.m_view.getType() == ConsoleViewInterface.FOLDER_VIEW){
			console = this.m_view.getConsole();
		}		
		else if(this.m_view.getType() == ConsoleViewInterface.SEARCH_VIEW){
			console = this.m_view.getConsole();
		}
		
		List extraViewList;
		if(this.m_tableModel != null){
			// Table mode asks for the tabs of the first selected element; tree mode asks for the
			// node's tabs.
			extraViewList = console.getExtendedPropertyTabs(this.m_selectedObjects[0]);
		}
		else{
			extraViewList = console.getExtendedPropertyTabs(this.m_node);
		}
		
		// The chosen console is cast to MainConsole to reach its extension plugins.
		MainConsole mainConsole = (MainConsole)console;
		
		List extensionPlugins = mainConsole.getExtensionPlugins();
		// Plugins not implementing PluginViewInterface add nothing; the rest append their tabs in
		// list order.
		for(int i = 0; i < extensionPlugins.size(); i++){
			Object extPlugin = extensionPlugins.get(i);
			
			if(extPlugin instanceof PluginViewInterface){
				PluginViewInterface viewPlugin = (PluginViewInterface)extPlugin;
				ArrayList metaPropTabs = viewPlugin.getPropertyTabs(metaObject);
				extraViewList.addAll(metaPropTabs);
			}
		}
		return extraViewList;
	}
	
	/**
	 * Checks whether a server, connection, library or schema object is
	 * compatible with this client version.
	 *  @return boolean
	 *     true - property tabs are shown
	 *     false - version message is shown and property tabs are not shown
	 */
	private boolean showProperties(Root root) {

		// Starts as true, so a null root, any other object type, and a check that throws all still
		// show the properties. For example, an incompatible Connection shows the version message
		// and returns false.
		boolean bShowProperties = true;

		if (root != null &&
			(root instanceof ServerComponent
			|| root instanceof Connection
			|| root instanceof SASLibrary
			|| root instanceof DatabaseSchema))
		{
			try {
				if (!PrototypeUtil.isPrototypeCompatible(root, Workspace.getWorkspace())){
					VersionUtil.displayPropertiesMessage(Workspace.getWorkspace(), bundle
							.getString("MainConsole.Title.txt"));	
					bShowProperties = false;
				} 
			} catch (MdException exc) {
				// Exceptions are reported but leave bShowProperties true, so the tabs are still
				// shown.
				MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
			} catch (RemoteException re) {
				Workspace.getDefaultLogger().error("",re);
			}
		}
		return bShowProperties;
	}


}
