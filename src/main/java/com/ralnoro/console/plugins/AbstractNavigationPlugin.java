package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleInterface;

/**
 * An abstract class for navigation plugins that display in the Console tree.
 */
public abstract class AbstractNavigationPlugin extends AbstractPlugin implements PluginNavigationInterface {

	/**
	 * String indentifier for the category to which this plugin belongs
	 */
	protected String m_strCategoryID;

	/**
	 * The root tree node associated with this plugin
	 */
	protected NodeInterface m_rootNode;

	/**
	 * Constructor
	 * @param console a reference to the Console 
	 */
	public AbstractNavigationPlugin(ConsoleInterface console) {
		super(console);
	}

	/**
	 * Does the plugin support drop operations? 
	 * @return true if the plugin supports drop operations, otherwise false
	 */
	public abstract boolean supportsDropOperations();

	/**
	 * returns the category ID for the plugin's nodes.
	 * 
	 * @return the category ID for the plugin's nodes
	 */
	public String getCategoryID() {
		return m_strCategoryID;
	}
	
	/**
	 * sets the categoryID for this plugin
	 * 
	 * @param strCategoryID the new categoryID for this plugin
	 */
	protected void _setCategoryID(String strCategoryID) {
		m_strCategoryID = strCategoryID;
	}
	
	/**
	 * Returns the root node of this plugin.
	 *  
	 * @return the root node of this plugin 
	 */
	public NodeInterface getRootNode() {
		return m_rootNode;
	}
	
	/**
	 * Sets the root Node 
	 * @param rootNode the new root node 
	 */
	public void setRootNode(NodeInterface rootNode) {
		// Only the field is replaced; tree models already built from the old root are not told.
		m_rootNode = rootNode;
	}
	
	/**
	 * Returns the plugin tool tip
	 * @return the plugin tool tip
	 */
	public String getTooltip(){
		//default implementation
		return null;
	}
}
