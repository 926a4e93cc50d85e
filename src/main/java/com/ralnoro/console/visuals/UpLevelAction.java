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

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

/**
 * This action takes the user up to the next level.
 * 
 * 
 */
public class UpLevelAction extends AbstractAction {

	private static final long serialVersionUID = 9200000001L;

	protected static WAdminResource bundle = new WAdminResource(UpLevelAction.class);

	protected ConsoleTree m_tree = null;

	/**
	 * Constructor.
	 * 
	 * @param consoleTree
	 *            The tree to be operated on.
	 */
	public UpLevelAction(ConsoleTree consoleTree) {
		m_tree = consoleTree;

		// set states via the MnemonicModel
		MnemonicModel.setActionTextAndMnemonic(this, bundle.getString("UpLevelAction.Name.txt"), bundle
				.getString("UpLevelAction.ShortDescription.txt"), Resources.getImageIcon(bundle
				.getString("UpLevelAction.Icon.image"), 16));

	}

	public void actionPerformed(ActionEvent evt) {
		// operate on the current view's tree selection

		ConsoleViewInterface cvi = ConsoleViewManager.getCurrentView();
		int viewType = cvi.getType();
		// The tree passed to the constructor is replaced by the current view's component on every
		// call, which must be a ConsoleTree.
		m_tree = (ConsoleTree) cvi.getComponent();

		// make sure there is "something" in the tree to go up from
		TreePath tp = m_tree.getSelectionPath();

		// declare the node
		NodeInterface node1 = null;

		// be sure there is a selection...
		if (tp != null) {
			// get the last Path Component which is a NodeInterface
			node1 = (NodeInterface) tp.getLastPathComponent();
		}

		// get the parent, if it exists
		NodeInterface nif = null;

		// Without a selection there is no node, so the code falls through to the beep below.
		if (node1 != null) {
			nif = (NodeInterface) node1.getParent();
		}

		// no parent: nothing to go up to
		if (nif == null) {
			// The beep is the only response when nothing is selected or the selected node is a
			// root.
			Toolkit.getDefaultToolkit().beep();
		} else {

			// index paired with the parent node
			int x = nif.getIndex(nif);

			// create an IntObjPair with the index and the parent node
			IntObjPair ioPair = null;
			Vector children = new Vector();
			ioPair = new IntObjPair(x, nif);

			// add the ioPair to the children vector
			children.add(ioPair);

			// list view: notify the folder view
			if (viewType == ConsoleViewInterface.FOLDER_VIEW) {
				ConsoleFolderView cfv = (ConsoleFolderView) cvi;

				cfv.fireFolderViewChange(FolderViewEvent.FOLDER_SELECTED, nif, children);
			}

			// tree view: notify the parent's plugin
			else if (viewType == ConsoleViewInterface.PLUGIN_VIEW) {
				// The change goes to the parent's own plugin, not that of the selected node.
				PluginInterface pif = nif.getPlugin();
				pif.firePluginChange(PluginChangeEvent.SELECTED, nif, children);
			}
		}

	}

}
