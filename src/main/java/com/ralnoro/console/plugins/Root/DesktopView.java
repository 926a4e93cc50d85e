package com.ralnoro.console.plugins.Root;

import com.ralnoro.console.plugins.AbstractCustomView;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.visuals.MainConsole;

import java.awt.Component;
import java.util.List;

/**
 * The following class DesktopView displays the Desktop window for a node.
 * This is part of Root plugin.
 */

public class DesktopView extends AbstractCustomView {

	// instance variables
	protected Desktop m_desktop;
	protected NodeInterface m_node;

	/**
	 * Constructs a new instance of the DesktopView class.
	 * @param console MainConsole
	 * @param node NodeInterface
	 */
	public DesktopView(MainConsole console,
			NodeInterface node) {
		// The Desktop content is fixed when it is built. CategoryNode drops its cached view on
		// changes so that a fresh one is built.
		m_desktop = new Desktop(console, node);
		m_node = node;
	}

	/**
	 * Returns the list of actions associated with the toolbar. There are none.
	 * @return List
	 */
	@Override
	public List getToolBarActions() {

		return null;
	}

	/**
	 * Returns the list of menu actions in the context menu.
	 * @return List
	 */
	@Override
	public List getContextMenuActions() {
		return null;
	}

	/**
	 * Returns the current node.
	 * @return NodeInterface
	 */
	@Override
	public NodeInterface getNode() {
		return m_node;
	}

	/**
	 * Returns the component used.
	 * @return Component
	 */
	@Override
	public Component getComponent() {
		return m_desktop;
	}

	/**
	 * Method called when a plugin change occurs. Does nothing.
	 * @param evt PluginChangeEvent
	 */
	@Override
	public void pluginChange(PluginChangeEvent evt) {
		// Plugin changes are ignored here; the view is refreshed only when the owning node builds
		// a new one.
		return;
	}

}
