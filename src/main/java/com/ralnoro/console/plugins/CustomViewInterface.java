package com.ralnoro.console.plugins;

import java.awt.Component;
import java.util.List;

/**
 * The UI classes that implement this interface provide a custom view
 * of a node's data; the component returned by getComponent is what is
 * displayed in the UI.
 */
public interface CustomViewInterface extends PluginChangeListener {

    /**
     * Returns the toolbar actions for this CustomView.
     * @return a list of one or more toolbar actions
     */
    List getToolBarActions();

	/**
	 * Returns the context menu actions for this CustomView.
	 * @return a list of one or more context menu actions
     */
    List getContextMenuActions();
    
    /**
     * Returns the tree node class associated with this CustomView.
     * @return the tree node class
     */
    NodeInterface getNode();

	/**
	 * Returns the component representing this CustomView.
	 * @return the component representing this CustomView
     */    
    Component getComponent();
}
