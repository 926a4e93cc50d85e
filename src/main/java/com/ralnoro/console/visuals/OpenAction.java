/*
 * Implements the console's Open command, either for a fixed tree path or for the current
 * selection. With the tree-and-path constructor, a click only expands that path. With the console
 * constructor, each click checks the current view, the tree selection and which pane had focus
 * last. It then either expands the tree node or forwards to an Open action supplied by the list
 * table or the custom view. Both modes finish by refreshing the toolbar from the console's current
 * node.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.folderview.visuals.ConsoleFolderTree;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.TableModelInterface;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.tree.TreePath;

public class OpenAction extends AbstractAction {

  private static final long serialVersionUID = 9200000001L;
	protected ConsoleTree m_tree;
  protected TreePath m_currentPath;
  protected MainConsole m_console;
  /**
   * True only for the tree-and-path constructor; it selects which branch of actionPerformed runs.
   */
  protected boolean m_contextKnown;
  protected static WAdminResource bundle = new WAdminResource(OpenAction.class);

  public OpenAction(MainConsole console)  {
    _initialize();
    m_console = console;
    m_contextKnown = false;
  }

  public OpenAction(ConsoleTree tree, TreePath path)  {
    _initialize();
    m_tree = tree;
    m_currentPath = path;
    m_contextKnown = true;
    m_console = (MainConsole)Workspace.getWorkspace();
  }

  protected void _initialize()  {
    MnemonicModel.setActionTextAndMnemonic(this,
    	bundle.getString("Common.OpenAction.Name.txt"),
    	bundle.getString("Common.OpenAction.ShortDescription.txt"),
    	Resources.getImageIcon(bundle.getString("Common.OpenAction.Icon.image"), 16));
  }

  public void actionPerformed(ActionEvent evt) {

    if (m_contextKnown)
    {
      if (m_currentPath != null)
        m_tree.expandPath(m_currentPath);
    }
    else  {
      ConsoleViewInterface view = ConsoleViewManager.getCurrentView();
      // The tree is re-read on each click, so a console-built instance works on the tree of
      // whatever view is current at that moment.
      m_tree = (ConsoleTree)view.getComponent();
      TreePath selPath = m_tree.getSelectionPath();
      // With no tree selection there is no node, and nothing is opened.
      NodeInterface topNode = selPath != null ? (NodeInterface)selPath.getLastPathComponent() : null;
      int lastSelectedViewType = m_console.getViewLastSelected();
      boolean treeLastSelected = m_console.getTreeLastSelected();

      // The tree node is expanded when nothing is selected, or when the tree had focus last and
      // the view type is 0 or more. Otherwise the click goes to the list table or the custom view.
      if (topNode == null || (lastSelectedViewType > -1 && treeLastSelected))  {
        if (selPath != null)  {
          m_tree.expandPath(selPath);
        }
      }
      else if (topNode.getListViewData() != null)  {
        ConsoleTable table = m_console.getTable();
        if (!table.getSelectionModel().isSelectionEmpty()) {
          ConsoleAction cAction = _getActionInList(
            ((TableModelInterface)table.getModel()).getToolBarActions(table.getSelectionModel()));
          if (cAction != null)  {
            cAction.actionPerformed(new ActionEvent(table.m_popMenu, 0, ""));
          }
        }
      }
      else  {
        Component component = null;
        CustomViewInterface cView = m_console.getCustomView();
        // The event source depends on the tree class: the custom view's component for folder
        // trees, the tree's popup menu for plugin trees, and null for any other tree.
        if (m_tree instanceof ConsoleFolderTree)  {
          component = cView.getComponent();
        }
        else if (m_tree instanceof ConsolePluginTree) {
          component = ((ConsolePluginTree)m_tree).m_popMenu;
        }
        ConsoleAction cAction = _getActionInList(cView.getToolBarActions());
        if (cAction != null)  {
          cAction.actionPerformed(new ActionEvent(component, 0, ""));
        }
      }
    }
    m_console.updateToolBar(m_console.m_currentNode.getToolBarActions());
  }

  /**
   * Returns the first action whose NAME matches the localized Open label, ignoring case and with
   * the mnemonic marker removed, wrapped in a ConsoleAction. Returns null for a null list or when
   * nothing matches.
   */
  protected ConsoleAction _getActionInList(List actions)  {
    ConsoleAction ca = null;
    if (actions != null)  {
      for (int i=0;i<actions.size();i++)  {
        Action act = (Action)actions.get(i);
        String actName = (String)act.getValue(Action.NAME);
        if (actName.equalsIgnoreCase(
        	Util.getLabelWithoutMnemonic(
			      bundle.getString("Common.OpenAction.Name.txt"))))  {
          ca = new ConsoleAction(act);
          break;
        }
      }
    }
    return ca;
  }
}
