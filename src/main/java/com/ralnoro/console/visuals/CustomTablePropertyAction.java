package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.folderview.visuals.BIAbstractNode;
import com.ralnoro.console.folderview.visuals.TableItem;
import com.ralnoro.console.plugins.CustomTableColumnInterface;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.plugins.ElementInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.utils.ServerUtil;
import com.ralnoro.console.utils.WindowUtil;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalObjectPropertyDialogInterface;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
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
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.mgmt.visuals.Server;
import com.ralnoro.workspace.plugins.PluginViewInterface;
import com.ralnoro.workspace.visuals.WAGeneralPropertyTab;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * This encapsulates an action for displaying the properties dialog for a
 * BlueTiger custom table plugin pane used in the folder view console.
 * 
 */
public class CustomTablePropertyAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * The access interface for the custom table.
	 */
	protected CustomTableInterface	m_customTable;

	/**
	 * The console node associated with this action.
	 */
	protected NodeInterface			m_node;

	/**
	 * The console element associated with this action.
	 */
	protected ElementInterface		m_element;

	/**
	 * The transaction of the console element.
	 */
	protected ChildServerInterface	m_transaction;	

	/**
	 * The smart object of the console element.
	 */
	protected MetadataInterface		m_smartObject;

	/**
	 * The resource file containing strings for this action.
	 */
	protected static WAdminResource	bundle = new WAdminResource(CustomTablePropertyAction.class);

	/**
	 * Constructs the properties action, sets the name and id.
	 * 
	 * @param customTable
	 *            The access interface for the custom table.
	 */
	public CustomTablePropertyAction(CustomTableInterface customTable)
	{
		// This name is only a placeholder; _initialize replaces the displayed text, description
		// and mnemonic from the bundle.
		super("properties");
		this.m_customTable = customTable;
		_initialize();
	}

	/**
	 * Performs an needed initialization.
	 */
	protected void _initialize()
	{
		// "Default" holds the key prefix that _getValueFromBundle prepends, so it must be set
		// before the lookups below. A subclass can put a different prefix to reuse this class with
		// its own strings.
		putValue("Default", "PropertyAction.");
		putValue("LongDescription", _getValueFromBundle("Long"));
		MnemonicModel.setActionTextAndMnemonic(
				this,
				_getValueFromBundle("Name"), 
				_getValueFromBundle("Short"), 
				Resources.getImageIcon(bundle.getString("PropertyAction.Icon.image"), 16));
	}

	/**
	 * Invoked when the action occurs.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The element is read from the current column at the selected row.
		CustomTableColumnInterface m_column = this.m_customTable.getCurrentColumn();

		int[] rows = this.m_customTable.getSelectedRows();
		// With no selection nothing is shown. With several rows selected, only the first is used.
		if (rows.length < 1)
		{
			return;
		}

		int m_selectedRow = rows[0];
		this.m_element = m_column.getElementInterface(m_selectedRow);

		this.m_node = this.m_element.getNode();
		// Reset so that a smart object from an earlier invocation does not suppress
		// setMetadataObject below.
		this.m_smartObject = null;
		List<WAPropertyTab> tabList = new ArrayList<WAPropertyTab>(0);		
		Root copyRoot = null;
		
		int currentViewType = ConsoleViewManager.getCurrentViewType();
		String strTitle = bundle.formatString("PropertyAction.Title.fmt.txt", this.m_element.getName());
		// An element with an empty name gets the generic title instead of the formatted one.
		if (this.m_element.getName().length() == 0)
		{
			strTitle = bundle.getString("PropertyAction.Title.txt");
		}
		WAPropertyDialog dialog = new WAPropertyDialog(MainConsole.getWorkspace(), strTitle, true);
		
		// Logical Objects and Smart Objects
		if ((currentViewType == ConsoleViewInterface.FOLDER_VIEW || currentViewType == ConsoleViewInterface.SEARCH_VIEW) &&
				this.m_element instanceof TableItem)
		{
			TableItem ti = (TableItem)this.m_element;
			LogicalObjectInterface loi = ti.getLogicalObjectInterface();
			Factory loiFactory = Factory.getInstance();
			
			if (null != loi && loiFactory.isSmartObjectBasedDialog(loi))
			{
				List<WAPropertyTab> smartTabs = new ArrayList<WAPropertyTab>();
				ObjectFactoryInterface ofi = null;
				TypeInterface typei = loi.getTypeInterface();				
				if (null != ti)
				{
					ofi = typei.getObjectFactory(); 
				}				
				try
				{ 					
					ServerInterface si = ServerUtil.getServerInterface();
					// Each invocation fetches through a new child transaction. The key is the
					// object ID, "/", then the metadata type.
					ChildServerInterface transaction = si.newChild(true); 
					String smartObjectKey = loi.getID() + "/" + loi.getTypeInterface().getMetadataType();					
					m_smartObject = transaction.fetch(smartObjectKey, true);

					if (null != ofi && ofi instanceof LogicalObjectPropertyDialogInterface)
					{						
						// The object factory may supply its own dialog. It replaces the default
						// dialog built above, with the same title and modality.
						dialog = ((LogicalObjectPropertyDialogInterface)ofi).getPropertyDialog(MainConsole.getWorkspace(), strTitle, true, loi);
					}	
						
					smartTabs = loiFactory.getPropertyTabs(loi, transaction, m_smartObject, m_smartObject.getRepositoryEntity(), null);					
					tabList.addAll(smartTabs);
					// A non-null m_smartObject also makes the dialog keep this object instead of
					// receiving setMetadataObject below.
					dialog.setMetadataServiceObject(m_smartObject); // need to squirrel away smartobject.
					
				} 
				catch (RemoteException remoteException)
				{
					// Failures are only logged. If they occur before the tabs are added, tabList
					// stays empty and the element's plug-in tabs are used instead.
					Workspace.getDefaultLogger().error("Failed to get properties for smart object:", remoteException);
				} 
				catch (ServiceException serviceException)
				{
					Workspace.getDefaultLogger().error("Failed to get properties for smart object:", serviceException);
				} 
				catch (MdException mdException)
				{
					Workspace.getDefaultLogger().error("Failed to get properties for smart object:", mdException);
				}
			}
		}
		
		// Get Plug-in tabs if SmartObjectDialog do not exist
		if (tabList.isEmpty())
		{
			List lstPropTabs = this.m_element.getPropertyTabs();
			if (lstPropTabs != null)
			{
				tabList.addAll(lstPropTabs);
			}
		}

		Root metaObject = this.m_element.getMetadataObject();
		
		//if no tabs were found, then provide default tabs
		if (tabList == null || tabList.size() == 0)
		{
			// Create a new copy to bind data in case it is cancelled.
			if(metaObject != null)
			{
				copyRoot = Server.createNewEditableObject(metaObject);
			}
			
			// With neither tabs nor a copyable metadata object, a message is shown and no dialog
			// opens.
			if (copyRoot == null)
			{
				String strMessage = bundle.getString("PropertyAction.Message.NoProperties.txt");				
				MessageUtil.displayMessage(strMessage, strTitle, JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			WAGeneralPropertyTab generalTab = new WAGeneralPropertyTab(copyRoot);
			JOMANotesTab notesTab = new JOMANotesTab(copyRoot);
			WAExtAttrPropertyTab extAttrTab = new WAExtAttrPropertyTab(copyRoot);

			generalTab.setName(bundle.getString("PropertyAction.GeneralTab.txt"));
			notesTab.setName(bundle.getString("PropertyAction.NotesTab.txt"));
			extAttrTab.setName(bundle.getString("PropertyAction.ExtAttrTab.txt"));

			tabList.add(generalTab);
			tabList.add(notesTab);
			tabList.add(extAttrTab);
		}
		
		// _getHelpProduct returns an empty string rather than null when the node has no plug-in or
		// is a BIAbstractNode.
		String helpProduct = _getHelpProduct();
		if (helpProduct != null)
		{
			dialog.setHelpProduct(helpProduct);
		}

		if (null == m_smartObject)   // Don't reset the MD Object for smart objects.
		{
			// The editable copy is preferred, so the dialog works on the same object the default
			// tabs are bound to.
			if (copyRoot != null)
			{
				dialog.setMetadataObject(copyRoot);
			}
			else
			{
				dialog.setMetadataObject(metaObject);
			}
		}
		
		//Get any extended tabs from the plug-ins
		List extendedTabList = getExtendedPropertyTabs(metaObject);
		// Extension tabs are appended after all others, so they always come last. They receive the
		// original metaObject, not the copy.
		tabList.addAll(extendedTabList);
		
		// Tabs are added in list order, which becomes the dialog's tab order.
		for (int index = 0; index < tabList.size(); index++)
		{
			WAPropertyTab tab = tabList.get(index);
			dialog.addTab(tab.getName(), tab);
		}

		dialog.pack();
		WindowUtil.center(dialog);
		// The dialog is modal, so this blocks until it closes and the return value below is final.
		dialog.setVisible(true);

		// Only a return value of 1 refreshes the row.
		if (dialog.getReturnValue() == WAStandardDialog.OK)
		{
			CustomTablePane customTablePane = (CustomTablePane)this.m_customTable;
			int itemIndex = customTablePane.convertRowIndexToView(m_selectedRow);
			// A view index of -1 means the model row has no position in the view, so there is
			// nothing to redraw.
			if (itemIndex > -1)
			{
				this.m_customTable.refreshRow(m_selectedRow);
			}
		}
	}

	/**
	 * Gets a string value from the resource bundle using the specified symbolic
	 * value name. This allows the action field descriptions to be generic and
	 * this class to be easily subclassed with unique values.
	 * 
	 * @param strValueName
	 *            The symbolic name of the value in the resource bundle.
	 * @return The string value in the resource bundle matching value name.
	 */
	protected String _getValueFromBundle(String strValueName)
	{
		// Example: prefix "PropertyAction." with "Long" gives the key "PropertyAction.Long.txt".
		return bundle.getRawString((String)getValue("Default") + strValueName + ".txt");		
	}

	/**
	 * Gets the product to launch for the help.
	 * 
	 * @return the lower-case name of the plugin's parent package, or an empty string
	 */
	protected String _getHelpProduct()
	{
		String pluginName = "";
		if (m_node != null && !(m_node instanceof BIAbstractNode) && m_node.getPlugin() != null)
		{
			// Example: plug-in class "a.b.foo.Bar" becomes "a.b.foo", then "foo". The plug-in
			// class must be in a package, or the first substring call throws.
			pluginName = m_node.getPlugin().getClass().getName();
			int index = pluginName.lastIndexOf(".");
			pluginName = pluginName.substring(0, index);
			index = pluginName.lastIndexOf(".");
			pluginName = pluginName.substring(index + 1, pluginName.length());
			pluginName = pluginName.toLowerCase();
			return pluginName;
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Calls the getExtensionPlugins method to get a list of extension plugin
	 * objects and if these objects are instance of PluginViewInterface then
	 * this method will call their getPropertyTabs method to get arraylists of 
	 * additional property tabs to display for the object
	 * 
	 * Only extensions of the PluginViewInterface will implement the 
	 * getPropertyTabs method.
	 * 
	 * @param metaObject The metaobject represented by the property dialog
	 * @return List A ArrayList of additional tabs to add to dialog
	 */
	protected List getExtendedPropertyTabs(Root metaObject) {
	        ConsoleInterface console = ConsoleViewManager.getConsole();
	        // The list returned by the console is extended in place and returned. Plug-ins that do
	        // not implement PluginViewInterface are skipped.
	        List extraViewList = console.getExtendedPropertyTabs(m_element);
	        
	        // The console must be a MainConsole, or this cast fails.
	        MainConsole mainConsole = (MainConsole)console;
	        List extensionPlugins = mainConsole.getExtensionPlugins();
	        
            for (int i = 0; i < extensionPlugins.size(); i++)
            {
        	Object extPlugin = extensionPlugins.get(i);
        	if(extPlugin instanceof PluginViewInterface) {
        	    PluginViewInterface viewPlugin = (PluginViewInterface)extPlugin;
        	    ArrayList metaPropTabs = viewPlugin.getPropertyTabs(metaObject);
        	    extraViewList.addAll(metaPropTabs);
        	}
            }
    
	        return extraViewList;
	}

	/**
	 * Handles exceptions that are thrown retrieving the properties for a
	 * console element. This method can be overridden by subclasses.
	 * 
	 * @param e
	 *            The exception to be handled.
	 */
	protected void handlePropertiesException(Exception e)
	{
		// This message is fixed English text rather than a bundle string. The details come from
		// the exception's localized message.
		String exceptionMessage = "Properties could not be shown for this item";
		MessageUtil.displayDetailsMessage(exceptionMessage, e.getLocalizedMessage());
	}
}
