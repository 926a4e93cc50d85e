/*
 * Forwards each of the four tree expansion and collapse notifications to the node at the end of
 * the event's path. This happens only when that node implements NodeExpansionInterface, and other
 * nodes are ignored. Every tree node is expected to be a NodeInterface, as each cast requires.
 */
package com.ralnoro.console.visuals;

import com.ralnoro.console.plugins.NodeExpansionInterface;
import com.ralnoro.console.plugins.NodeInterface;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class ConsoleTreeExpansionListener implements TreeWillExpandListener, TreeExpansionListener {
    
    public ConsoleTreeExpansionListener() {
    }
    
    /**
     * Runs before the tree expands, and the throws clause allows ExpandVetoException to propagate
     * to the tree.
     */
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        NodeInterface currentNode = (NodeInterface) event.getPath().getLastPathComponent();
        if(currentNode instanceof NodeExpansionInterface) {
            ((NodeExpansionInterface)currentNode).willExpand(event);
        } 
    }
    
    public void treeExpanded(TreeExpansionEvent event) {
        // Only treeExpanded guards against a null path. The other three methods use the path
        // directly.
        if (event.getPath() == null){
            return;   
        }
        NodeInterface currentNode = (NodeInterface) event.getPath().getLastPathComponent();
        if(currentNode instanceof NodeExpansionInterface) {
            ((NodeExpansionInterface)currentNode).expanded(event);
        }         
    }
    
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        NodeInterface currentNode = (NodeInterface) event.getPath().getLastPathComponent();
        if(currentNode instanceof NodeExpansionInterface) {
            ((NodeExpansionInterface)currentNode).willCollapse(event);
        }        
    }
    
	public void treeCollapsed(TreeExpansionEvent event) {
        NodeInterface currentNode = (NodeInterface) event.getPath().getLastPathComponent();
        if(currentNode instanceof NodeExpansionInterface) {
            ((NodeExpansionInterface)currentNode).collapsed(event);
        }        
    }
    
}
