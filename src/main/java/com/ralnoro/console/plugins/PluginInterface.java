package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.workspace.plugins.AboutInterface;

import java.util.List;

import javax.swing.Icon;

/**
 * Base interface for all console plugins.
 */
public interface PluginInterface extends com.ralnoro.plugins.PluginInterface {

/**
 * Gets an icon that may be used to represent your plug-in.
 *
 * @param size the icon size in pixels
 * @return Icon representing this plugin.
 */
	public Icon getIcon (int size);

	/**
	 * Gets the description of the plug-in.
	 *
	 * @return the description shown for the plug-in.
	 */
	public String getDescription ();

	/**
	 * Returns the console that hosts this plugin.
	 */
	public ConsoleInterface getConsole ();

	/**
	 * get the AboutInterface implementation, containing about information.
	 *
	 * @return  AboutInterface
	 */
	public AboutInterface getAbout ();

  /**
   * Tells whether the plug-in requires a connection.
   *
   * @return True means the connection is required.
   *         False means a connection is not required.
   */
  public boolean needsConnection();

  /**
   * Adds a PluginChangeListener to the list of listeners that will get change notifications.
   *
   * @param l listener to be added
   *
   */
  public void addPluginChangeListener (PluginChangeListener l);

  /**
   * Removes a PluginChangeListener from the list of listeners that will get change notifications.
   *
   * @param l listener to be removed.
   */
  public void removePluginChangeListener (PluginChangeListener l);

  /**
   * Fires a plugin change event
   *
   * @param eventType type of the event to be fired
   * @param node      parent node of interest
   * @param pairList  list of pairs affected by the event
   */
  public void firePluginChange (int eventType, NodeInterface node, List pairList);

}
