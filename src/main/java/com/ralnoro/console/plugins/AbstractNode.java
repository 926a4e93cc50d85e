package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleChangeEvent;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * An abstract implementation of a TreeNode with support for some Console stuff
 *  like toolbar and context menu actions that a DefaultTreeModel doesn't have.
 */
public abstract class AbstractNode implements NodeInterface, NodeExpansionInterface, Comparable {
	
	protected PluginNavigationInterface m_plugin;
	/**
	 * Left null by the plugin-only constructor, so getName and toString can return null.
	 */
	protected String m_strName;

	/**
	 * The parent in the Tree.
	 */
	protected MutableTreeNode m_parent;
	/**
	 * To save things like one instance or session Id or whatever...
	 */
	protected transient Object m_userObject;

	/**
	 * Constructs an AbstractNode for the specified plugin.
	 * 
	 * @param plugin the plugin for this node
	 * @param strName the name of this node
	 */
	public AbstractNode(PluginNavigationInterface plugin, String strName) {
		m_plugin = plugin;
		m_strName = strName;
	}

	/**
	 * Constructs an AbstractNode for the specified plugin.
	 * 
	 * @param plugin the plugin for this node
	 */
	public AbstractNode(PluginNavigationInterface plugin) {
		m_plugin = plugin;
	}
	
	/**
	 * Constructs an AbstractNode for the specified name.
	 * 
	 * @param parent a reference to this node's parent
	 * @param strName the name of this node
	 */
	public AbstractNode(NodeInterface parent, String strName) {
		// A parent set here must also be a NodeInterface, because getTreePath casts every ancestor
		// to that type.
		m_parent = parent;
		m_strName = strName;
	}
	
	/**
	 * Returns the plugin for this node
	 * @return the plugin for this node
	 */
	public PluginNavigationInterface getPlugin() {
		return m_plugin;
	}

	/**
	 * Returns the name of this node
	 */
	public String getName() {
		return m_strName;
	}
	
	/**
	 * Sets the name of the node
	 * @param strName the new node name
	 */
	public void setName(String strName) {
		m_strName = strName;
	}

	
	/**
	 * Overrides toString to return the node name.
	 */
	public String toString(){
		return getName();
	}
	
	//NodeInterface
	public boolean getAllowsChildren(){return true;}
	/**
	 * These defaults describe a node with no children; subclasses that have children must override
	 * them together so the count, child lookup and enumeration agree.
	 */
	public Enumeration children(){return null;}
	public boolean isLeaf(){return false;}
	public int getChildCount(){return 0;}
	public TreeNode getChildAt(int childIndex){return null;}
	public void insert(javax.swing.tree.MutableTreeNode child, int index){} 
	public void remove(int childIndex){} 
	public void remove(javax.swing.tree.MutableTreeNode node){} 
	public void removeFromParent(){} 
	public void setParent(javax.swing.tree.MutableTreeNode newParent) {m_parent = newParent;}; 
	public void setUserObject(Object userObject){m_userObject = userObject;}

	//TreeExpansionListener
	public void willExpand(javax.swing.event.TreeExpansionEvent event) throws javax.swing.tree.ExpandVetoException{}
	public void expanded(javax.swing.event.TreeExpansionEvent event){}
	public void willCollapse(javax.swing.event.TreeExpansionEvent event) throws javax.swing.tree.ExpandVetoException{}
	public void collapsed(javax.swing.event.TreeExpansionEvent event){}
	
	public void consoleChange(ConsoleChangeEvent evt){}


	/**
	 * One collator is shared by all nodes for locale-aware comparison of names.
	 */
	static final SASStringComparator shared_comparator =
		SASCollatorFactory.createCollator();

	public int compareTo(Object o)
	{
		// A null argument throws NullPointerException from o.getClass() instead of the
		// ClassCastException.
		if(!(o instanceof AbstractNode))			
		{
			ClassCastException cce = new ClassCastException("can't compare AbstractNode and "+o.getClass());
			throw cce;
		}
		else
		{
			// nodes that allow children sort before those that don't;
			// nodes of the same kind are compared by name
			AbstractNode him = (AbstractNode)o;
            boolean imARealNode = getAllowsChildren();
            boolean heIsRealNode = him.getAllowsChildren();
			// Nodes that allow children sort before those that do not; nodes of the same kind are
			// ordered by name with the collator.
			if ((imARealNode && heIsRealNode) || (!imARealNode && !heIsRealNode)) {
			    return (shared_comparator.compare(getName(), him.getName()));
			} else if (imARealNode) {
			    return -1;
			} else {
			    return 1;
			}
		}
	}

	/**
	 * Returns the context menu actions for this node.
	 * This must be define by the subclasses.
	 * @return the context menu actions for this node
	 */
	public abstract List getContextMenuActions();
	
	/**
	 * Returns the parent node of this node.
	 * @return the parent node of this node
	 */
	public TreeNode getParent() {
		return m_parent;
	}

	/**
	 * Returns the list view data for this node.
	 * @return the list view data for this node
	 */
	public abstract TableModelInterface getListViewData();

	/**
	 * Returns the child index of the specified child node 
	 * @return the child index of the specified child node
	 */
	public int getIndex(TreeNode treeNode) {
		// Always 0 whatever node is passed, so callers cannot use it to locate a child.
		return 0;
	}

	/**
	 * Returns the custom view of this node.
	 * @return the custom view of this node
	 */
	public CustomViewInterface getCustomView() {
		//TODO implement getCustomView
		return null;
	}
		
	/**
	 * Returns the toolbar actions for this node.
	 * This must be define by the subclasses.
	 * @return the tool bar actions for this node
	 */
	public abstract List getToolBarActions();

	/**
	 * Returns the status line text for this node.
	 * @return the status line text for this node
	 */
	public String getStatusLineText() {
		//TODO implement getStatusLineText
		return null;
	}

	/**
	 * Returns the property tabs for this node.
	 * @return the property tabs for this node
	 */
	public List getPropertyTabs() {
		//TODO implement getPropertyTabs
		return null;
	}

	/**
	 * Returns the path, up to the root, for this node.
	 * @return the path, up to the root, for this node
	 */
	public TreePath getTreePath() {
		// Walks up through getParent and prepends each node, so the path runs from the topmost
		// ancestor down to this node; the loop ends at the first null parent.
		NodeInterface currentNode = this;
		Vector items = new Vector();
		while (currentNode != null) {
			items.add(0, currentNode);
			currentNode = (NodeInterface) currentNode.getParent();
		}
		TreePath path = new TreePath(items.toArray());
		return path;
	}

	/**
	 * Returns a metadata object based on the node type.
	 * @return a metadata object based on the node type
	 */
	public Root getMetadataObject() {
		//TODO implement getMetadataObject
		return null;
	}

	/**
	 * Refresh this node's metadata and child nodes.
	 */
	public abstract void refresh();

	/**
	 * Returns an icon reference for this node.
	 * @param type the desired icon reference type
	 * @return an icon reference for this node
	 */
	public Icon getIcon(int type) {
		//TODO implement getIcon
		return null;
	}

	public void drop(Vector dropItems){}
}
