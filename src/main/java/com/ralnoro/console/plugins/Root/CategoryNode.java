package com.ralnoro.console.plugins.Root;

import com.ralnoro.console.plugins.AbstractNode;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginNavigationInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * The following class CategoryNode acts as a generic node for categories in the SMC tree.
 * The class maintains a Map of plugin children of this category, as well as a list of other types of children.
 */

public class CategoryNode extends AbstractNode {

	// instance variables
	protected String m_categoryID;
	// holds non-plugin type of children
	private Vector m_nonpluginchildren;
	// holds mapping of plugin children, keyed by plugin name
	private TreeMap m_plugins;
	// description of the category node (used in the DesktopView)
	protected String m_desc;
	// lazily created DesktopView for this category node
	protected DesktopView m_desktopView;

	// load resource bundle
	protected static WAdminResource bundle = new WAdminResource(CategoryNode.class);

	/**
	 * Constructs a new instance of the CategoryNode class.
	 * @param categoryID Category Object
	 * @param parent NodeInterface
	 */
	public CategoryNode(String categoryID, NodeInterface parent) {
		// Init base class
		super(parent.getPlugin(), bundle.getString(categoryID + ".Name.txt"));

		// The ID is also the key prefix for the ".Name.txt" and ".Desc.txt" lookups, and getIcon
		// compares it against fixed category names.
		m_categoryID = categoryID;

		// Init list for non-plugin children
		m_nonpluginchildren = new Vector(1);

		// Init map for plugin children
		m_plugins = new TreeMap();

		// get description from the properties
		setParent(parent);
		// Any later setDescription call overrides this bundle text; DesktopView reads the
		// description only when it builds its Desktop.
		setDescription(bundle.getString(categoryID + ".Desc.txt"));
	}

	/**
	 * Sets the node's description.
	 * @param desc String
	 */
	public void setDescription(String desc) {
		m_desc = desc;
	}

	/**
	 * Gets the node's description.
	 * @return String
	 */
	public String getDescription() {
		return m_desc;
	}

	/**
	 * @see NodeInterface#getContextMenuActions()
	 */
	@Override
	public List getContextMenuActions() {
		return null;
	}

	/**
	 * Returns custom view for the node.
	 * @return CustomViewInterface
	 * @see CustomViewInterface
	 */
	@Override
	public CustomViewInterface getCustomView() {
		if (m_desktopView == null) {
			// Built on first request and reused until a plugin or child change sets it back to
			// null, so the desktop only reflects the children present when it was built.
			m_desktopView = new DesktopView((MainConsole) getPlugin().getConsole(), this);
		}

		return m_desktopView;
	}

	/**
	 * Returns list view data for the node.
	 * @return TableModelInterface
	 * @see TableModelInterface
	 */
	@Override
	public TableModelInterface getListViewData() {
		return null;
	}

	/**
	 * Returns the list of actions to be used on the main toolbar.
	 * @return List
	 */
	@Override
	public List getToolBarActions() {
		return null;
	}

	/**
	 * Returns the proper icon for the category node.
	 * @param size int
	 * @return Icon
	 */
	@Override
	public Icon getIcon(int size) {

		ImageIcon icon = null;

		// Only these four IDs have icons; any other category ID returns null.
		if (m_categoryID.equals("Application")) {
			icon = Resources.getImageIcon(bundle.getString("Application.Icon.image"), size);
		} else if (m_categoryID.equals("Environment")) {
			icon = Resources.getImageIcon(bundle.getString("Environment.Icon.image"), size);
		} else if (m_categoryID.equals("Maintenance")) {
			icon = Resources.getImageIcon(bundle.getString("Maintenance.Icon.image"), size);
		} else if (m_categoryID.equals("Monitor")) {
			icon = Resources.getImageIcon(bundle.getString("Monitor.Icon.image"), size);
		}

		return icon;
	}

	/**
	 * Returns CategoryNode ID.
	 * @return String
	 */
	public String getCategoryID() {
		return m_categoryID;
	}

	/**
	 * NodeInterface implementation.  Gets the status line text.
	 * @return String
	 */
	@Override
	public String getStatusLineText() {
		return null;
	}

	/**
	 * Adds a new plugin to the list.
	 * @param plugin PluginNavigationInterface
	 * @return boolean
	 */
	public boolean addPlugin(PluginNavigationInterface plugin) {
		// The duplicate check compares values, but the map is keyed by name. A different plugin
		// with an existing name replaces the old entry and still returns true.
		if (!m_plugins.containsValue(plugin)) {
			m_plugins.put(plugin.getName(), plugin);

			// Null out desktop view so that it gets rebuilt
			m_desktopView = null;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes a plugin from the list.
	 * @param plugin PluginNavigationInterface
	 * @return boolean
	 */
	public boolean removePlugin(PluginNavigationInterface plugin) {
		// The removal goes by name, so the entry removed is whatever plugin currently holds that
		// name.
		if (m_plugins.containsValue(plugin)) {
			m_plugins.remove(plugin.getName());

			// Null out desktop view so that it gets rebuilt
			m_desktopView = null;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns number of children, plugins and non-plugins.
	 * @return int
	 */
	@Override
	public int getChildCount() {
		// Both counts are kept in step with getChildAt, which puts plugins first, so indexes
		// 0..size-1 are plugins and the rest are non-plugins.
		return m_nonpluginchildren.size() + m_plugins.size();
	}

	/**
	 * Returns number of non-plugins in the list.
	 * @return int
	 */
	public int getNonPluginChildCount() {
		return m_nonpluginchildren.size();
	}

	/**
	 * Retrieves child in specified index. Plugin children come first, followed by non-plugin children.
	 * @param index int
	 * @return TreeNode
	 */
	@Override
	public TreeNode getChildAt(int index) {

		// Plugins are ordered by name through the TreeMap. With plugins "A" and "B" and one
		// non-plugin child, index 2 maps to non-plugin index 0. A negative index or one past the
		// end makes elementAt throw.
		if (m_plugins.size() > index) {
			// Return root of plugin from a plugin
			return ((PluginNavigationInterface) ((Map.Entry) m_plugins.entrySet()
					.toArray(new Map.Entry[0])[index]).getValue()).getRootNode();
		} else {
			return (TreeNode) m_nonpluginchildren.elementAt(index - m_plugins.size());
		}

	}

	/**
	 * Tells whether the node displays SASMC properties.
	 * @return Boolean
	 */
	public Boolean displaysSASMCProperties() {
		return Boolean.FALSE;
	}

	/**
	 * Inserts a non-plugin child at the given index.
	 * @param child MutableTreeNode
	 * @param index int
	 */
	@Override
	public void insert(MutableTreeNode child, int index) {

		// The index is counted among non-plugin children only, not in the combined getChildAt
		// order. An index past the current non-plugin count throws.
		m_nonpluginchildren.insertElementAt(child, index);

		// Null out desktop view so that it gets rebuilt
		m_desktopView = null;
	}

	/**
	 * Refreshes the node. Does nothing.
	 */
	@Override
	public void refresh() {
		return;
	}

	/**
	 * Gets all plugins.
	 * @return List
	 */
	public List getPlugins() {
		// Returns a copy in name order, so changes to the returned list don't change this node.
		return new ArrayList(m_plugins.values());
	}

	/**
	 * Clears all plugins.
	 */
	public void removeAllPlugins() {
		m_plugins.clear();
		// Non-plugin children are kept; only the plugin map is emptied.
		m_desktopView = null;
	}

}
