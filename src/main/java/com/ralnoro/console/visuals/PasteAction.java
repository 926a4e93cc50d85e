/*
 * Implements the console's Paste command, bound to Ctrl+V. A click finds a Paste-named action
 * offered by the selected tree node, the list table or the custom view, and runs it. Which of
 * these is asked depends on whether the tree had focus last and on the node's data.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class PasteAction extends AbstractAction {

  private static final long serialVersionUID = 9200000001L;
	protected MainConsole m_console = (MainConsole)Workspace.getWorkspace();
  protected NodeInterface m_node;
  protected static WAdminResource bundle = new WAdminResource(CopyAction.class);

  public PasteAction()  {
    MnemonicModel.setActionTextAndMnemonic(this,
    	bundle.getString("Common.PasteAction.Name.txt"),
    	bundle.getString("Common.PasteAction.ShortDescription.txt"),
    	Resources.getImageIcon(bundle.getString("Common.PasteAction.Icon.image"), 16));
    putValue(AbstractAction.ACCELERATOR_KEY,
      KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
  }

  public void actionPerformed(ActionEvent evt) {

    ConsoleTree tree = m_console.getTree();
    TreePath selPath = tree.getSelectionPath();
    if (selPath != null) {
      // m_node is not cleared when nothing is selected, so in that case it keeps the node from an
      // earlier paste.
      m_node = (NodeInterface)selPath.getLastPathComponent();
    }

    int viewType = m_console.getViewLastSelected();
    boolean treeLastSelected = m_console.getTreeLastSelected();

    // If the tree had focus last and the view type is 0 or more, the node's own toolbar actions
    // are searched. Otherwise a node with list data defers to the table, which needs a selected
    // row, and anything else defers to the custom view.
    if (m_node != null && viewType > -1 && treeLastSelected)  {
      ConsoleAction cAction = _getActionInList(m_node.getToolBarActions());
      if (cAction != null)  {
        cAction.actionPerformed(new ActionEvent(tree.m_popMenu, 0, ""));
      }
    }
    else {
      if (m_node != null && m_node.getListViewData() != null)  {
        ConsoleTable table = m_console.getTable();
        if (!table.getSelectionModel().isSelectionEmpty()) {
          ConsoleAction cAction = _getActionInList(
            ((TableModelInterface)table.getModel()).getToolBarActions(table.getSelectionModel()));
          if (cAction != null)  {
            cAction.actionPerformed(new ActionEvent(table.m_popMenu, 0, ""));
          }
        }
      }
      else {
        CustomViewInterface cView = m_console.getCustomView();
        ConsoleAction cAction = _getActionInList(cView.getToolBarActions());
        if (cAction != null)  {
          // The tree's popup menu is passed as the event source here as well, although the action
          // comes from the custom view.
          cAction.actionPerformed(new ActionEvent(tree.m_popMenu, 0, ""));
        }
      }
    }
  }

  /**
   * Uses the same lookup as OpenAction but matches the Paste label: the first case-insensitive
   * NAME match, with the mnemonic marker removed, is wrapped in a ConsoleAction; otherwise it
   * returns null.
   */
  protected ConsoleAction _getActionInList(List actions)  {
    ConsoleAction ca = null;
    if (actions != null)  {
      for (int i=0;i<actions.size();i++)  {
        Action act = (Action)actions.get(i);
        String actName = (String)act.getValue(Action.NAME);
        if (actName.equalsIgnoreCase(
        	Util.getLabelWithoutMnemonic(
				bundle.getString("Common.PasteAction.Name.txt"))))  {
          ca = new ConsoleAction(act);
          break;
        }
      }
    }
    return ca;
  }
}
