/*
 * Implements the console's Copy command with Ctrl+C as its accelerator. It does not copy anything
 * itself. It finds an action named like its own label in whichever area was used last and runs it.
 * If the tree was used last and a node is known, it searches that node's toolbar actions.
 * Otherwise, if the node has list data and the table has a selection, it searches the table
 * model's actions for that selection, and in all other cases the custom view's actions.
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class CopyAction extends AbstractAction{
    private static final long serialVersionUID = 9200000001L;
    /**
     * The workspace must be a MainConsole, or this cast fails.
     */
    protected MainConsole m_console = (MainConsole)Workspace.getWorkspace();
    //The current node that the action was performed on
    protected NodeInterface m_node;

    protected static WAdminResource bundle = new WAdminResource(CopyAction.class);

    public CopyAction() {
        MnemonicModel.setActionTextAndMnemonic(this, bundle.getString("Common.CopyAction.Name.txt"), bundle.getString("Common.CopyAction.ShortDescription.txt"), Resources.getImageIcon(bundle.getString("Common.CopyAction.Icon.image"), 16));
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C , InputEvent.CTRL_MASK));

    }

    public void actionPerformed(ActionEvent evt) {
        int viewLastSelected = m_console.getViewLastSelected();
        boolean treeLastSelected = m_console.getTreeLastSelected();
        ConsoleTree consoleTree = m_console.getTree();
        if(consoleTree != null) {
            TreePath selPath = consoleTree.getSelectionPath();
            // m_node is updated only when the tree has a selection. Otherwise the node from an
            // earlier call is reused.
            if(selPath != null) {
             m_node = (NodeInterface) selPath.getLastPathComponent();                
            }
        }         
        // viewLastSelected > -1 means a view has been recorded. treeLastSelected is set by tree
        // selection and cleared when the table gains focus.
        if(m_node != null && viewLastSelected > -1 && treeLastSelected) {           
            //Try to find a copy action in the node's list;
            ConsoleAction cAction = _getActionInList(m_node.getToolBarActions());
            if(cAction != null) {              
                cAction.actionPerformed(new ActionEvent(consoleTree.m_popMenu, 0, ""));
            }
        } else if (m_node != null && m_node.getListViewData() != null)  {          
            ConsoleTable table = m_console.getTable();
            // An empty table selection does nothing.
            if(!table.getSelectionModel().isSelectionEmpty()) {
                ConsoleAction cAction = _getActionInList(((TableModelInterface)table.getModel()).getToolBarActions(table.getSelectionModel()));
                if(cAction != null) {
                    cAction.actionPerformed(new ActionEvent(table.m_popMenu, 0, ""));
                }
            }
        }
        else {
            CustomViewInterface customView = m_console.getCustomView();
            ConsoleAction cAction = _getActionInList(customView.getToolBarActions());
            if(cAction != null){
                cAction.actionPerformed(new ActionEvent(consoleTree.m_popMenu, 0, ""));
            }
        }
    }
    
    /**
     * Returns the first action whose name equals the copy label, ignoring case and the mnemonic
     * marker, wrapped in a ConsoleAction. A null list or no match gives null.
     */
    protected ConsoleAction _getActionInList(List actionsList) {
        ConsoleAction cAction = null;
        if(actionsList != null){               
            for(int i = 0; i < actionsList.size(); i++) {
                Action action = (Action)actionsList.get(i);
                String actionName = (String) action.getValue(Action.NAME);
                if(actionName.equalsIgnoreCase(Util.getLabelWithoutMnemonic(bundle.getString("Common.CopyAction.Name.txt")))) {
                    cAction = new ConsoleAction(action);
                    return cAction;
                }
            }
            
        }
        return cAction;
    }    
}
