/*
 * Reloads a node's children and tells the current view that the node's structure changed.
 * actionPerformed records the children as index-child pairs, calls refresh, then records them
 * again. It sends the new list to the plugin in the plugin view, or to the folder view in the
 * folder view. When the refresh left no children, it sends the old list instead.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.folderview.visuals.ConsoleFolderView;
import com.ralnoro.console.folderview.visuals.FolderViewEvent;
import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

public class RefreshAction extends AbstractAction {
	
	private static final long serialVersionUID = 9200000001L;
	// Console objects
	protected NodeInterface m_node 			= null;
	protected static WAdminResource     bundle  = new WAdminResource(
			RefreshAction.class);

	/**
	 * The view argument is not stored; the current view is looked up again each time the action
	 * runs.
	 */
	public RefreshAction(NodeInterface refreshNode,
			ConsoleViewInterface view) {
		m_node = refreshNode;

		// Only a name and icon are set; no short description is passed.
		MnemonicModel.setActionTextAndMnemonic(this, bundle
				.getString("RefreshAction.Name.txt"), null, Resources
				.getImageIcon(bundle.getString("RefreshAction.Icon.image"),
						16));
	}

	public void actionPerformed(ActionEvent evt) {
		// Looked up at run time, so the event goes to whichever view is current when the action
		// fires.
		ConsoleViewInterface currentView = ConsoleViewManager
				.getCurrentView();

		// Get list of nodes before refresh
		Vector tempList = new Vector(1);
		// Recorded before the refresh so that, if the refresh removes every child, listeners still
		// receive the former children.
		for (int x = 0; x < m_node.getChildCount(); x++) {
			NodeInterface childNode = (NodeInterface) m_node
					.getChildAt(x);
			IntObjPair pair = new IntObjPair(x, childNode);
			tempList.add(pair);
		}

		m_node.refresh();

		// Build list of nodes after refresh
		Vector childList = new Vector(1);
		for (int i = 0; i < m_node.getChildCount(); i++) {
			NodeInterface childNode = (NodeInterface) m_node
					.getChildAt(i);
			IntObjPair ioPair = new IntObjPair(i, childNode);
			childList.add(ioPair);
		}

		// view type 0 is the standard view, 1 the folder view
		if (childList.size() > 0) {
			// The event carries the post-refresh pairs; for example, three children after the
			// refresh give pairs with indexes 0, 1 and 2.
			if (currentView.getType() == ConsoleViewInterface.PLUGIN_VIEW) {
				PluginInterface plugin = m_node.getPlugin();
				plugin.firePluginChange(PluginChangeEvent.RESTRUCTURED,
						m_node, childList);
			} else if (currentView.getType() == ConsoleViewInterface.FOLDER_VIEW) {
				ConsoleFolderView folderView = (ConsoleFolderView) 
					currentView;
				folderView.fireFolderViewChange(
						FolderViewEvent.FOLDER_STRUCTURE_CHANGED, 
						m_node, childList);
			}
		} else if (tempList.size() > 0) {
			// Reached only when the refresh left no children. When both lists are empty nothing is
			// fired, and view types other than plugin and folder fire nothing either.
			if (currentView.getType() == ConsoleViewInterface.PLUGIN_VIEW) {
				PluginInterface plugin = m_node.getPlugin();
				plugin.firePluginChange(PluginChangeEvent.RESTRUCTURED,
						m_node, tempList);
			} else if (currentView.getType() == ConsoleViewInterface.FOLDER_VIEW) {
				ConsoleFolderView folderView = (ConsoleFolderView) 
					currentView;
				folderView.fireFolderViewChange(FolderViewEvent.FOLDER_STRUCTURE_CHANGED,
						m_node, tempList);
			}
		}
	}

}
