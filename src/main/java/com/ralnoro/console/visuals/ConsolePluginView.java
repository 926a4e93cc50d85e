package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.utils.FontUtil;
import com.ralnoro.workspace.WAdminResource;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree view of the plugins; getType returns 0, which the tree and the focus listener compare
 * against.
 */
public class ConsolePluginView implements ConsoleViewInterface {
	// variables
	protected String m_name;
	protected String m_displayName;
	protected ConsolePluginTree m_pluginTree;
	protected JComponent m_treePanel;
	protected ConsoleInterface m_console;
	protected int m_index;
	protected TreeSelectionModel m_selectionModel;
	protected TreeSelectionListener m_treeSelectionListener;
	protected static WAdminResource bundle = new WAdminResource(ConsolePluginView.class);

	public ConsolePluginView(ConsoleInterface console) {
		m_console = console;
		m_index = 0;
		initialize();

	}

	//  Getters and Setters  //
	// name
	public String getName() {
		return m_name;
	}

	public void setName(String newName) {
		m_name = newName;
	}

	// component
	public JComponent getComponent() {
		// The view's component is the tree itself, not m_treePanel, and setComponent ignores its
		// argument.
		return m_pluginTree;
	}

	// Ignore
	public void setComponent(JComponent component) {
	}

	// Index
	public int getIndex() {
		return m_index;
	}

	public void setIndex(int index) {
		m_index = index;
	}

	//  Get the console
	public ConsoleInterface getConsole() {
		return m_console;
	}

	//  Returns View type  //

	public int getType() {
		return ConsoleViewInterface.PLUGIN_VIEW;
	}

	// Initialization  //

	public void initialize() {
		// initialize ivars
		setName(bundle.getString("Common.PluginView.txt"));
		setDisplayName(bundle.getString("Common.Plugins.txt"));
		MainConsole mainConsole = (MainConsole) m_console;
		// The console is cast to MainConsole, so only a MainConsole can be passed to this view.
		m_pluginTree = new ConsolePluginTree(mainConsole);

		// set font
		FontUtil.setFontForHC(m_pluginTree);
		if (FontUtil.isHighContrast()) {
			// Overrides the 32-pixel high-contrast row height set by the tree with 28.
			m_pluginTree.setRowHeight(28);
		}

		// get the tree's custom selection model
		m_selectionModel = m_pluginTree.getSelectionModel();

		// create a treeSelectionListener, add as listener
		m_treeSelectionListener =
				new ConsoleTreeSelectionListener(m_console, m_pluginTree);
		m_pluginTree.addTreeSelectionListener(m_treeSelectionListener);
		ConsoleTreeExpansionListener expansionListener =
				new ConsoleTreeExpansionListener();
		m_pluginTree.addTreeExpansionListener(expansionListener);
		// One listener object handles both the before-expand and after-expand notifications.
		m_pluginTree.addTreeWillExpandListener(expansionListener);

	}

	/**
	 * Used during accessability for the labels
	 */
	public String getDisplayName() {
		return m_displayName;
	}

	/**
	 * Used during accessability for the labels
	 */
	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}

	// Deregister listener to Node tree nodes.  
	public void cleanupChangeListeners(NodeInterface node) {
		MainConsole mainConsole = (MainConsole) m_console;
		ConsoleTable table = mainConsole.getTable();
		CustomViewInterface customView = mainConsole.getCustomView();

		// remove the table as a plugin change listener
		if (node != null) {
			if (table != null) {
				// The table model is assumed to be a TableModelInterface; a null node leaves every
				// listener registered.
				node.getPlugin().removePluginChangeListener((TableModelInterface) table.getModel());
			}
			//	
			//  Clean up the custom view node
			//			  
			if ((customView != null) && (customView.getNode() != null) && (customView.getNode().getPlugin() != null)) {
				customView.getNode().getPlugin().removePluginChangeListener(mainConsole.getCustomView());
			}
			// remove the selection model from the parents plugin
			// if the node has a parent.
			if (node.getParent() != null) {
				((NodeInterface) node.getParent()).getPlugin().removePluginChangeListener((ConsolePluginTree.ConsoleTreeSelectionModel) m_selectionModel);
			}
		}
	}

	//For re-using in views
	public CustomViewInterface getCustomView() {
		return null;
	}

}
