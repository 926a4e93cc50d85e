package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.MainConsole;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * <p>
 * The definitive model for the Folder Tree.
 * <p>
 * 
 */
public class FolderTreeModel extends DefaultTreeModel implements FolderViewListener
{
    private static final long serialVersionUID = 9200000001L;
    MainConsole m_console;
    ConsoleFolderView m_folderView;

    /**
     * <p>
     * Constructs a model object with the given root node and initializes it.
     * <p>
     * 
     * @param rootNode the base tree node
     * @param console the console owning the folder view
     */
    public FolderTreeModel(BIAbstractNode rootNode, ConsoleInterface console)
    {
        super(new DefaultMutableTreeNode("")); //$NON-NLS-1$

        // init ivars
        m_console = (MainConsole) console;
        // Assumes the console view at index 1 is the folder view; the cast fails otherwise.
        m_folderView = (ConsoleFolderView) m_console.getConsoleView(ConsoleViewInterface.FOLDER_VIEW);
        m_folderView.addFolderViewListener(this);

        // init Swing tree model
        setRoot((RootNode) rootNode);
        // Leaf rendering follows each node's allowsChildren, so empty folders still show as
        // folders.
        setAsksAllowsChildren(true);
    }

    /**
     * <p>
     * Notification from the model of changes.
     * <p>
     * 
     * @param evt The notification event.
     */
    public void folderViewChanged(FolderViewEvent evt)
    {
        int eventType = evt.getEventType();

        NodeInterface parent = evt.getParentNode();
        List childList = evt.getPairList();
        // The parent node must not be null; its tree path addresses every fired event.
        TreePath path = parent.getTreePath();

        int num = childList.size();
        Object[] children = new Object[num];
        int[] childIndex = new int[num];

        for (int i = 0; i < num; i++)
        {
            // handle typical List of IntObjPair objects
            IntObjPair ioPair = (IntObjPair) childList.get(i);
            childIndex[i] = ioPair.getIndex();
            children[i] = ioPair.getChild();
        }

        // allow for the possibility of an empty ChildList
        if (children.length > 0 && !(children[0] instanceof NodeInterface))
        {
            // Events whose children are not tree nodes are not forwarded to Swing listeners.
            return;
        }

        // Do the delete event change.
        if (eventType == FolderViewEvent.FOLDER_DELETED)
        {
            fireTreeNodesRemoved(this, path.getPath(), childIndex, children);
        }
        // The add event change.
        else if (eventType == FolderViewEvent.FOLDER_ADDED)
        {
            fireTreeNodesInserted(this, path.getPath(), childIndex, children);
        }
        // The changed event.
        else if (eventType == FolderViewEvent.FOLDER_CHANGED)
        {
            fireTreeNodesChanged(this, path.getPath(), childIndex, children);
        }
        // The structure changed event.
        else if (eventType == FolderViewEvent.FOLDER_STRUCTURE_CHANGED)
        {
            // FOLDER_SELECTED and unknown types fall through and fire nothing.
            fireTreeStructureChanged(this, path.getPath(), childIndex, children);
        }
    }
}
