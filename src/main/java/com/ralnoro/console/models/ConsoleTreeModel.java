package com.ralnoro.console.models;

import com.ralnoro.console.plugins.IntObjPair;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.plugins.PluginChangeListener;
import com.ralnoro.console.plugins.Root.Plugin;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * ConsoleTreeModel is the model for the JTree created in the Console.
 * It subclasses DefaultTreeModel and takes its root node from the root plugin.
 */
public class ConsoleTreeModel extends DefaultTreeModel implements PluginChangeListener {
    private static final long serialVersionUID = 9200000001L;

    /**
     * Constructor
     * @param rootPlugin the plugin providing the root node
     */
    public ConsoleTreeModel (Plugin rootPlugin) {

        // The placeholder root only satisfies the superclass constructor; it is replaced by the
        // plugin's root node two lines below.
        super(new DefaultMutableTreeNode(""));

        // Registering before setRoot means change events fired while the root is installed already
        // reach this model.
        rootPlugin.addPluginChangeListener(this);
        setRoot(rootPlugin.getRootNode());
        // With asksAllowsChildren true, leaf status comes from getAllowsChildren rather than from
        // a child count of zero.
        setAsksAllowsChildren(true);

    }

    /**
    * Note: Read JavaDocs for PluginChangeListener for details.
    */
    public void pluginChange(PluginChangeEvent evt) {
        int eventType = evt.getEventType();
        com.ralnoro.console.plugins.NodeInterface parent = evt.getParentNode();
        List childList = evt.getPairList();

        // The path is computed before the child check, so a null parent node fails here even for
        // events that are then ignored.
        TreePath path = parent.getTreePath();
        int num = childList.size();
        Object[] children = new Object[num];
        int[] childIndex = new int[num];
        // populate the children and childIndex arrays
        for (int i=0; i < num; i++) {
            IntObjPair ioPair = (IntObjPair) childList.get(i);
            childIndex[i] = ioPair.getIndex();
            children[i] = ioPair.getChild();
        }

        // only tree nodes are reported to the tree
        if (!(children[0] instanceof NodeInterface)) return;

        // sort the array of children by index, smallest first
        for (int current = 0; current < childIndex.length; current++) {
            int index1 = childIndex[current];
            NodeInterface child1 = (NodeInterface) children[current];
            for (int next=current+1; next < childList.size(); next++) {
                int index2 = childIndex[next];
                NodeInterface child2 = (NodeInterface) children[next];
                if (index1 <= index2) continue;
                childIndex[current] = index2;
                children[current] = child2;
                childIndex[next] = index1;
                children[next] = child1;
                index1 = index2;
                child1 = child2;
            }
        }

        // event types: 0 = delete, 1 = insert, 2 = update, 3 = replace
        if (eventType == 0) {
            fireTreeNodesRemoved(this, path.getPath(), childIndex, children);
        } else if (eventType == 1) {
            fireTreeNodesInserted(this, path.getPath(), childIndex, children);
        } else if (eventType == 2) {
            fireTreeNodesChanged(this, path.getPath(), childIndex, children);
        } else if (eventType == 3) {
            fireTreeStructureChanged(this, path.getPath(), childIndex, children);
        }
    }

}
