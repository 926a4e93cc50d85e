package com.ralnoro.console.plugins;

import java.awt.Component;
import java.util.List;

/**
 * An abstract class for custom views.
 */
public abstract class AbstractCustomView implements CustomViewInterface {
       
	/**
	 * Returns the toolbar actions for this CustomView.
	 * @return a list of one or more toolbar actions
	 */
	public abstract List getToolBarActions();

	/**
	 * Returns the context menu actions for this CustomView.
	 * @return a list of one or more context menu actions
	 */
	public abstract List getContextMenuActions();

	/**
	 * Returns the tree node class associated with this CustomView.
	 * @return the tree node class
	 */
	public abstract NodeInterface getNode();

	/**
	 * Returns the component representing this CustomView.
	 * @return the component representing this CustomView
	 */
	public abstract Component getComponent();

	/**
	 * Called when a plugin change event occurs.
	 * @param evt the plugin change event
	 */
	public abstract void pluginChange(PluginChangeEvent evt);
}
