package com.ralnoro.console.plugins;

/**
 * Plugin object that represents a category and allows top-level access
 * to the category's contents.
 */
public interface PluginNavigationInterface extends PluginInterface {
  /**
   * Category IDs that getCategoryID may return to place the plugin in a navigation category.
   */
  public static final String ENVIRONMENT = "Environment";
  public static final String MONITOR = "Monitor";
  public static final String MAINTENANCE = "Maintenance";
  public static final String APPLICATION = "Application";

	/**
	 * Gets a resource ID describing the ID associated with this category.
	 *
	 * @return resource ID string used for category identification.
	 */
	public String getCategoryID ();

/**
 * Returns the root node associated with this plugin's category.
 *
 * @return root node
 */
    public NodeInterface getRootNode ();

	/**
	 * Used by the framework to determine state of Drag and Drop enablement.
	 *
	 * @return true if drag and drop is to be enabled, false otherwise
	 */
	public boolean supportsDropOperations ();

/**
 * Returns the tooltip information to display in navigation area's
 * category tab.
 * 
 * @return String tooltip to be displayed if not null.
 * 
 */
	public String getTooltip ();

}
