package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.workspace.plugins.AboutInterface;

import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An abstract class for plugins that display in the Console tree.
 */
public abstract class AbstractPlugin implements PluginInterface {

	/**
	 * A reference to the Console
	 */
	protected ConsoleInterface m_console;

	/**
	 * The plugin name
	 */
	protected String m_strName;

	/**
	 * The plugin description
	 */
	protected String m_strDescription;

	/**
	 * The plugin icon
	 */
	protected ImageIcon m_icon;

	/**
	 * Other information about this plugin, for example Help
	 */
	protected com.ralnoro.workspace.plugins.AboutInterface m_aboutInfo;

	/**
	 * A Vector containing registered Plugin Listeners
	 */
	protected Vector m_pluginListenerList;

	/**
	 * Constructor
	 * @param console a reference to the Console
	 */
	public AbstractPlugin(ConsoleInterface console) {
		m_console = console;
	}

	/**
	 * Returns the plugin name
	 * @return the plugin name
	 */
	public String getName() {
		return m_strName;
	}

	/**
	 * Sets the plugin name
	 * @param strName the new plugin name
	 */
	public void setName(String strName) {
		m_strName = strName;
	}

	/**
	 * Returns the plugin description
	 * @return the plugin description
	 */
	public String getDescription() {
		return m_strDescription;
	}

	/**
	 * Sets the plugin description
	 * @param strDescription the new plugin description
	 */
	public void setDescription(String strDescription) {
		m_strDescription = strDescription;
	}

	/**
	 * Overrides toString to return the name of the plugin
	 */
	public String toString() {
		return getName();
	}

	/**
	 * Returns the icon reference
	 * @param type an icon type that is ignored in the support implementation
	 * @return the icon reference
	 */
	public Icon getIcon(int type) {
		return m_icon;
	}

	/**
	 * Returns the icon reference
	 * @return the icon reference
	 */
	public Icon getIcon() {
		return null;
	}

	/**
	 * Sets the icon reference
	 * @param in the icon reference
	 */
	public void setIcon(ImageIcon in) {
		m_icon = in;
	}

	/**
	 * Returns the "about" or help information for this plugin
	 * @return the "about" or help information for this plugin
	 */
	public AboutInterface getAbout() {
		return m_aboutInfo;
	}

	/**
	 * Does the plugin need a connection?
	 * @return true--by default, a connection is required
	 */
	public boolean needsConnection() {
		return true;
	}

	/**
	 * Initializes the plugin.
	 */
	public void initPlugin() {
	}

	/**
	 * Performs clean up for the plugin before close.
	 */
	public void dispose() {
	}

    /**
     * Adds the specified PluginChangeListener to this plugin.
     * For a listener to be properly removed, the same object must be passed in.
     * It is viewed as a no-op if an already registered listener is passed in.
     *
     * @param listener - the PluginChangeListener
     */
	public synchronized void addPluginChangeListener(PluginChangeListener listener) {
		// The list is created lazily, so remove and fire must both handle a null list.
		if (m_pluginListenerList == null) m_pluginListenerList = new Vector(1);
		// Vector.contains uses equals, so a listener equal to one already registered is not added
		// a second time.
		if (m_pluginListenerList.contains(listener)) return;
		m_pluginListenerList.addElement(listener);
	}

    /**
     * Removes the specified PluginChangeListener from the list registered to this plugin.
    */
	public void removePluginChangeListener(PluginChangeListener listener) {
		if (m_pluginListenerList == null) return;
		// Not synchronized, unlike add and fire, so a remove can run at the same time as them.
		m_pluginListenerList.remove(listener);
	}

    /**
     * Fires an event to notify any listeners of a plugin change event.
     * This allows a plugin to create events and dispatch them to listeners.
     * The listeners are notified using a copy of the listener list.
     *
     * @param eventType the type of event
     * @param parentNode the parent node that is the source of the event. It is
     * possible to construct events with parentNode set to null, but we don't
     * fire them.
     * @param pairList a list of child nodes of the parent node
     */
	public void firePluginChange(int eventType, NodeInterface parentNode, List pairList) {
		// Events with a null parent node are dropped without building an event.
		if (parentNode == null) return;
		Vector targets;
		// Listeners are called on a clone, so a listener may add or remove listeners during
		// dispatch without disturbing this loop.
		synchronized(this) {
			if (m_pluginListenerList == null) return;
			// copy the listener list
			targets = (Vector) m_pluginListenerList.clone();
		}

		PluginChangeEvent event = new PluginChangeEvent(this, eventType, parentNode, pairList);

		for (int index = 0; index < targets.size(); index++) {
			PluginChangeListener target = (PluginChangeListener) targets.elementAt(index);
			// An exception thrown by one listener stops delivery to the listeners after it.
			target.pluginChange(event);
		}
	}

	/**
	 * Returns the Console associated with this plugin
	 * @return the Console associated with this plugin
	 */
	public ConsoleInterface getConsole() {
		return m_console;
	}
}
