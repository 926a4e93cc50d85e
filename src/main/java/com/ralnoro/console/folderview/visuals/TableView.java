/*
 * Provides a folder view's table component over a shared item list. The custom table is created
 * lazily on the first getComponent call. Its sorter receives the same Vector as the view, so
 * sorted row indices refer to _itemList. Toolbar and context-menu actions come from that table. A
 * search ResultsTable adds a clear action, and an empty results table offers no context-menu
 * actions.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.console.plugins.CustomTableFactory;
import com.ralnoro.console.plugins.CustomTableInterface;
import com.ralnoro.console.plugins.CustomTablePane;
import com.ralnoro.console.plugins.CustomViewInterface;
import com.ralnoro.console.plugins.NodeInterface;
import com.ralnoro.console.plugins.PluginChangeEvent;
import com.ralnoro.console.searchview.ClearSearchResultsAction;
import com.ralnoro.console.searchview.ResultsTable;
import com.ralnoro.console.searchview.SearchView;
import com.ralnoro.console.visuals.ConsoleViewInterface;
import com.ralnoro.console.visuals.ConsoleViewManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

public class TableView implements CustomViewInterface
{
  private NodeInterface _node;

  private TableAbstractColumn[] _columnModels;

  protected CustomTableInterface _customTable;

  protected int _visibleColumns;

  protected String _settingsPrefix;

  /**
   * The row items. It is shared with the TableSorter, which reads it by row index.
   */
  public Vector _itemList;

  public TableView(NodeInterface node, TableAbstractColumn[] columnModels, int visibleColumns, Vector itemList, String settingsPrefix)
  {
    _node = node;
    _columnModels = columnModels;
    _visibleColumns = visibleColumns;
    _itemList = itemList;
    _settingsPrefix = settingsPrefix;    
    
  }

  public List getToolBarActions()
  {
    ArrayList actionsList = new ArrayList(0);
    // Only search results tables get the clear action, bound to the registered search view.
    if(this instanceof ResultsTable)
    {
      actionsList.add(new ClearSearchResultsAction((SearchView)ConsoleViewManager.getView(ConsoleViewInterface.SEARCH_VIEW)));
    }
    if (_customTable != null && _customTable.getToolBarActions() != null)
      actionsList.addAll(_customTable.getToolBarActions());
    return actionsList;
  }

  public List getContextMenuActions()
  {
    if (this instanceof ResultsTable && _itemList.size() == 0)
    {
      return new ArrayList();
    }
    // Expects getComponent to have created _customTable already.
    return _customTable.getContextMenuActions();
  }

  public NodeInterface getNode()
  {
    return _node;
  }

  public Component getComponent()
  {
    if (_customTable == null)
    {
      // The table starts with one row per item currently in _itemList.
      _customTable = CustomTableFactory.createCustomTable(_columnModels, _itemList.size(), _settingsPrefix);
      ((CustomTablePane) _customTable).setDefaultAction(new FolderViewDefaultAction(_customTable));
      HashMap map = new HashMap();
      map.put("GRID_VISIBLE", new Boolean(false));
      _customTable.setTableProperties(map);
      _customTable.setSorter(new TableSorter(_itemList));
      
      // Set last, after the properties and the sorter. Automatic resizing is off, so columns keep
      // their own widths.
      _customTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    return (Component) _customTable;
  }

  public void pluginChange(PluginChangeEvent evt)
  {

  }
}
