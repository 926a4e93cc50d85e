package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Action to delete the selected BlueTiger console object(s). When the delete
 * action is initiated, the delete action offered by the selected tree node,
 * table or custom view is invoked.
 * 
 */
public class DeleteAction extends AbstractAction
{
	private static final long serialVersionUID = 9200000001L; 

	/**
	 * The console associated with this action.
	 */
	protected MainConsole	m_console;

	/**
	 * The BlueTiger console node associated with this action.
	 */
	protected NodeInterface	m_node;

	/**
	 * The tree path corresponding to the selected BlueTiger console node.
	 */
	protected TreePath		m_selPath;

	/**
	 * The resources file used for getting strings and images for this action.
	 */
	protected static WAdminResource	bundle = new WAdminResource(DeleteAction.class);

	/**
	 * Constructs the delete action.
	 * 
	 * @param console
	 *            console for which the delete action is to be performed.
	 */
	public DeleteAction(MainConsole console)
	{
		MnemonicModel.setActionTextAndMnemonic(
				this,
				bundle.getString("Common.DeleteAction.Name.txt"),
				bundle.getString("Common.DeleteAction.ShortDescription.txt"),
				Resources.getImageIcon(bundle.getString("Common.DeleteAction.Icon.image"), 16));		
		// Ctrl+D triggers this action wherever the accelerator is registered.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK));
		m_console = console;
	}

	/**
	 * Invoked when the action occurs.
	 * 
	 * If the tree was last selected, the delete action of the selected tree
	 * node is invoked. Otherwise, if the selected node has list view data, the
	 * delete action of the table selection is invoked. Otherwise the custom
	 * view's delete action is used.
	 * 
	 * @param evt
	 *            The action event.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		ConsoleTree consoleTree = m_console.getTree();
		int viewLastSelected = m_console.getViewLastSelected();
		boolean treeLastSelected = m_console.getTreeLastSelected();

		if (consoleTree != null)
		{
			// Without a tree selection, m_node keeps the node from the previous invocation.
			m_selPath = consoleTree.getSelectionPath();
			if (m_selPath != null)
			{
				m_node = (NodeInterface)m_selPath.getLastPathComponent();
			}
		}

		// The tree node's own delete action runs only when the tree had focus last and the last
		// view was neither type 2 nor -1.
		if (viewLastSelected != ConsoleViewInterface.SEARCH_VIEW
				&& viewLastSelected != -1
				&& treeLastSelected)
		{
			ConsoleAction cAction = _getActionInList(m_node.getToolBarActions());
			if (cAction != null && cAction.isEnabled())
			{
				cAction.actionPerformed(new ActionEvent(consoleTree.m_popMenu, 0, ""));
			}
		}
		else
		{
			// For a node with list view data, delete applies to the table selection. An empty
			// selection does nothing.
			if (m_node != null && m_node.getListViewData() != null)
			{
				ConsoleTable table = m_console.getTable();
				if (!table.getSelectionModel().isSelectionEmpty())
				{
					TableModelInterface tei = (TableModelInterface)table.getModel();
					ConsoleAction cAction = _getActionInList(tei.getToolBarActions(table.getSelectionModel()));
					if (cAction != null && cAction.isEnabled())
					{
						cAction.actionPerformed(new ActionEvent(table.m_popMenu, 0, ""));
					}
				}
			}
			else
			{
				CustomViewInterface customView = m_console.getCustomView();
				ConsoleAction cAction = _getActionInList(customView.getToolBarActions());
				
				if (cAction != null && cAction.isEnabled())
				{
					//fire the action on the tree or handle it with the view depending on last selection
					if ( consoleTree != null && viewLastSelected != ConsoleViewInterface.SEARCH_VIEW) {
					    
					    cAction.actionPerformed(new ActionEvent(consoleTree.m_popMenu, 0,""));
					} else if ( customView.getComponent() instanceof CustomTablePane ) {
						CustomTablePane customTable = (CustomTablePane)customView.getComponent();
						cAction.actionPerformed(new ActionEvent(customTable, 0, ""));
					}
				}
			}
		}
	}

	/**
	 * Returns the delete action from the actions list.
	 * 
	 * @param actionsList
	 *            list of actions.
	 * @return ConsoleAction encapsulating the delete action.
	 */
	protected ConsoleAction _getActionInList(List actionsList)
	{
		ConsoleAction cAction = null;
		if (actionsList != null)
		{
			// The action is matched by its displayed name, ignoring case and the mnemonic marker.
			// The delegate must therefore use the same localized label. The first match wins, and
			// a null list or no match gives null.
			for (int i = 0; i < actionsList.size(); i++)
			{
				Action action = (Action)actionsList.get(i);
				String actionName = (String)action.getValue(Action.NAME);
				if (actionName.equalsIgnoreCase(Util.getLabelWithoutMnemonic(bundle.getString("Common.DeleteAction.Name.txt"))))
				{
					cAction = new ConsoleAction(action);
					break;
				}
			}
		}
		return cAction;
	}
}
