package com.ralnoro.console.plugins;

import java.awt.Component;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 *  A generic custom table display component. It uses an extended table class that
 *  allows the creation of new column definitions.
 */

public class GenericCustomTableView implements CustomViewInterface {

  /**
   * The node that returns this view; it is kept only so getNode can hand it back.
   */
  protected NodeInterface m_node;
  /**
   * Column definitions and row count are held here until the table is first built, and are
   * replaced together by updateModel.
   */
  protected CustomTableColumnInterface[] m_columnModels;
  /**
   * Null until getComponent is first called, so getToolBarActions, getContextMenuActions and
   * updateModel throw NullPointerException if they are called before the view has been shown.
   */
  protected CustomTableInterface m_customTable;
  protected int m_rowCount;
  protected String m_settingsPrefix;
  protected AbstractMap m_properties;

  /**
   * constructor
   *
   * @param node         the NodeInterface that returns this table
   * @param columnModels the array of configuraton information describing what columns are to be displayed
   * @param rowCount     the number of rows of data actually contained in the object
   * @param settingsPrefix the prefix used for saving persistent settings.
   */
  public GenericCustomTableView(NodeInterface node, CustomTableColumnInterface[] columnModels,
                                int rowCount, String settingsPrefix) {
    // Passing null properties makes the full constructor fall back to TableProperties, which hides
    // row headers.
    this(node, columnModels, rowCount, settingsPrefix, null);
  }

  /**
   * constructor
   *
   * @param node         the NodeInterface that returns this table
   * @param columnModels the array of configuraton information describing what columns are to be displayed
   * @param rowCount     the number of rows of data actually contained in the object
   * @param settingsPrefix the prefix used for saving persistent settings.
   * @param properties   the table properties; defaults to hidden row headers if null
   */
  public GenericCustomTableView(NodeInterface node, CustomTableColumnInterface[] columnModels,
                                int rowCount, String settingsPrefix, AbstractMap properties) {
    m_node = node;
    m_columnModels = columnModels;
    m_rowCount = rowCount;
    m_settingsPrefix = settingsPrefix;
    // A null map is replaced with the default set, which holds only ROW_HEADERS_VISIBLE = false.
    if (properties == null) {
      properties = new TableProperties();
    }

    m_properties = properties;
  }

  /**
   * invoked when ToolBar is being constructed - return a List
   * containing the actions you want in the ToolBar.
   *
   * @return List
   */
  public List getToolBarActions() {
    return m_customTable.getToolBarActions();
  }

  /**
   * Returns an instance of java.util.List containing Actions.
   *
   * @return List of Actions for ContextMenu
   */
  public List getContextMenuActions() {
    return m_customTable.getContextMenuActions();
  }

  /**
   * Utility method allows access to the NodeInterface that returns
   * this table
   *
   * @return NodeInterface
   */
  public NodeInterface getNode() {
    return m_node;
  }

  /**
   * called every time the view is activated - returns the component
   * representing the view, creating the table on first use.
   *
   * @return Component
   */
  public Component getComponent() {
    // The table is created once and reused afterwards; later calls only reapply the properties.
    if (m_customTable == null) {
      m_customTable = CustomTableFactory.createCustomTable(m_columnModels, m_rowCount, m_settingsPrefix);
    }

    // Properties are applied again on every activation, not only when the table is created.
    m_customTable.setTableProperties(m_properties);
    return (Component) m_customTable;
  }

  /**
   * call this to refresh the table with modified data
   *
   * @param columnModels
   * @param rows
   */
  public void updateModel(CustomTableColumnInterface[] columnModels, int rows) {
    m_columnModels = columnModels;
    m_rowCount = rows;
    // The new columns and rows are stored first so that a table built later by getComponent would
    // use them; refresh needs the table to exist already.
    m_customTable.refresh(m_columnModels, m_rowCount);
  }

  /**
   * Plugin events are ignored by this view.
   *
   * @param evt the event from a plugin that indicates something changed.
   */
  public void pluginChange(PluginChangeEvent evt) {
  }

  /**
   * A read-only map whose only entry is ROW_HEADERS_VISIBLE = false; a fresh entry set is built on
   * each call.
   */
  protected class TableProperties extends AbstractMap {
    /**
     * returns the collection of property name/value pairs
     *
     * @return Set
     */
    public Set entrySet() {
      Set keys = new MyPropertyKeySet();
      return keys;
    }
  }

  protected class MyPropertyKeySet extends AbstractSet {

    /**
     * Holds the single default entry that TableProperties exposes.
     */
    List propertyList = new Vector(1);

    public MyPropertyKeySet() {
      propertyList.add(new MyMapEntry("ROW_HEADERS_VISIBLE", false));
    }

    public Iterator iterator() {
      return propertyList.iterator();
    }

    public int size() {
      return propertyList.size();
    }
  }

  protected class MyMapEntry implements Map.Entry {
    Object m_key, m_value;

    public MyMapEntry(String key, boolean value) {
      // Wraps the primitive so the entry holds its value as a Boolean object.
      this(key, new Boolean(value));
    }

    public MyMapEntry(String key, Object value) {
      m_key = key;
      m_value = value;
    }

    public Object getValue() {
      return m_value;
    }

    public Object getKey() {
      return m_key;
    }

    public void setKey(Object key) {
      m_key = key;
    }

    /**
     * Returns the new value rather than the previous one, which differs from the Map.Entry
     * contract.
     */
    public Object setValue(Object value) {
      m_value = value;
      return (m_value);
    }
  }

}
