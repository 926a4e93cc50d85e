package com.ralnoro.console.visuals;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.folderview.visuals.ConsoleFolderTree;
import com.ralnoro.console.folderview.visuals.ConsoleFolderView;
import com.ralnoro.console.folderview.visuals.FolderTreeModel;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.utils.CustomTableUtil;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Listens to selection events in the tree and handles the updates
 * of the various view components.
 *
 */
public class ConsoleTreeSelectionListener implements TreeSelectionListener {
    MainConsole m_console;
    ConsoleViewInterface m_currentView;
    NodeInterface m_currentNode;
    TreeSelectionModel m_selectionModel;
    CustomViewInterface m_customView;
    JTree m_owningTree;

    /**
     * Constructor that sets the console and the owning tree.
     * @param console ConsoleInterface object.
     * @param owningTree the tree this listener belongs to.
     */
    public ConsoleTreeSelectionListener(ConsoleInterface console, JTree owningTree) {

        m_console = (MainConsole)console;
        m_owningTree = owningTree;
    }

    /**
     * Gets called every time the selection in the tree changes.
     * @param e
     * @see javax.swing.event.TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent e) {
         onNodeSelected();
    }

    /**
     * Selections in the search view are ignored entirely.
     */
    public void onNodeSelected() {
         m_console.checkIServerStatus();
         m_currentView = ConsoleViewManager.getCurrentView();
         int currentViewType = m_currentView.getType();
         if (currentViewType == ConsoleViewInterface.SEARCH_VIEW){
             return;   
         }
         ConsoleTree tree = (ConsoleTree) m_currentView.getComponent();

        //Get the last selected object in the tree. If nothing is selected, just skip the selection handling code.
        NodeInterface node = (NodeInterface) tree.getLastSelectedPathComponent();
        // An empty tree selection skips all handling.
        if (node == null) return;

        m_currentNode = m_console.getCurrentNode();

        m_customView = m_console.getCustomView();    
        
        currentViewType = m_currentView.getType();
        
        // Read before the update below, so it holds the view type chosen before this selection.
        int lastViewType = m_console.getViewLastSelected();
        
        m_selectionModel = tree.getSelectionModel();
        
        ConsoleTable table = m_console.getTable();
        
        ConsoleFolderView folderView = (ConsoleFolderView) m_console.getConsoleView(ConsoleViewInterface.FOLDER_VIEW);

        //Indicate that we are in a tree and not a table.
        //Now just set that the tree was selected last
        m_console.setViewLastSelected(m_currentView.getType());
        m_console.setTreeLastSelected(true);
        // If another view became active meanwhile, processing stops after the last-selected flags
        // are recorded.
        if(currentViewType != ConsoleViewManager.getCurrentViewType()) {
            //If the last view that was selected is no longer the active view
            //then just leave this routine.
            return;
        }       

        //If the node that was just selected is not the same as the node that was previously selected
        //then the last view needs to be notified that it no longer should be displaying itself
        //            
        if(node != m_currentNode && lastViewType > -1) {
            // The previous view drops the listeners it registered for the previous node before the
            // new node is displayed.
            ConsoleViewInterface lastView = ConsoleViewManager.getView(lastViewType);
            lastView.cleanupChangeListeners(m_currentNode);            
        }
    
        
        //Set the current node
        m_console.setCurrentNode(node);
        m_currentNode = node;
        //Notify listeners of the interface that the selection has changed.
        m_console.fireConsoleChange(ConsoleChangeEvent.VIEW_CHANGED);
        //Save settings of right side of console.
        CustomTableUtil.saveSettings(m_customView);
        m_console._displayNode(m_currentNode);
        
        
        //Clear selection in the table
        if(table != null) {
            table.clearSelection();
        }
        m_console.updateMenuBar(true);
        //Set the selection model so that if the table is refreshed, tree changes can be reflected on the table.
        if (currentViewType == ConsoleViewInterface.PLUGIN_VIEW) {
            // A plugin node with a parent registers on its parent's plugin; a root node registers
            // on its own plugin.
            if(m_currentNode.getParent() != null) {
                ((NodeInterface)m_currentNode.getParent()).getPlugin().addPluginChangeListener((ConsolePluginTree.ConsoleTreeSelectionModel) m_selectionModel);
            }
            else {
                m_currentNode.getPlugin().addPluginChangeListener((ConsolePluginTree.ConsoleTreeSelectionModel) m_selectionModel);
            }
        }
        else if(currentViewType == ConsoleViewInterface.FOLDER_VIEW) {
            // The tree's selection model and tree model must be the folder-view classes named
            // here, or the casts throw.
            folderView.addFolderViewListener((ConsoleFolderTree.FolderTreeSelectionModel) tree.getSelectionModel());
            folderView.addFolderViewListener((FolderTreeModel) tree.getModel());
        }
        m_console.m_toolBarUpdated = true;
    }

}
