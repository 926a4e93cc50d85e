/*
 * Builds a three-column table that maps each source server connection of an import to a target
 * server, which is picked from a combo box. populatePanel turns each source's class identifier
 * into a server-type label and fills a sortable model from getMappingsForTarget. It also installs
 * OtherServerMappingTableEditor, whose combo lists come from getTargetValuesList; that method
 * queries ServerComponent objects with the same class identifier and caches them per identifier in
 * _targetServerMap. When the combo box fires, actionPerformed cancels the edit and writes the
 * selected item back into the mapping for the edited row's source. m_bInitDone holds back
 * selection handling while the table is being filled.
 */
package com.ralnoro.metadata.logical.server;

import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.AbstractPromotionPanel;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractPromptingPanel;
import com.ralnoro.metadata.promotion.visuals.connections.PromotionTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.swing.models.CollectionToComboBoxModelAdapter;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.visuals.tableview.DefaultTableCellEditor;
import com.ralnoro.swing.visuals.tableview.DefaultTableCellRenderer;
import com.ralnoro.util.transforms.IdentityTransform;
import com.ralnoro.util.transforms.TransformException;
import com.ralnoro.util.transforms.TransformInterface;
import com.ralnoro.workspace.WATableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

/**
 * Listens to its own _comboBox, so each combo selection made during editing reaches
 * actionPerformed and updates the mapping.
 */
public class OtherServerConnectionPanel extends AbstractConnectionPanel implements ActionListener
{
  public final static String PANEL_NAME = "OtherServerPanel";
  /**
   * Keys are class identifier strings and values are lists of target connections built by
   * getTargetServers. It is filled lazily by getTargetValuesList and only on a successful query.
   */
  private Map _targetServerMap = new HashMap();
  /**
   * A new editor is created on each populatePanel call; actionPerformed reads the editor back
   * through table.getCellEditor().
   */
  protected OtherServerMappingTableEditor m_cellEditor;
  /**
   * False while populatePanel adds rows, so that valueChanged does not forward selection events
   * raised by a half-filled table.
   */
  private boolean m_bInitDone;

  public OtherServerConnectionPanel(ImportOperationInterface operation, ConnectionTypeInterface type)
  {
    super(operation, type);
  }

  public String getHelpTopicSuffix()
  {
    return "otherserverwin";
  }

  public String getPanelBorderLabel()
  {
    return RB.getStringResource("OtherServerConnectionPanel.BorderTitle.txt");
  }

  public String getDefaultSelectionValue()
  {
    return RB.getStringResource("OtherServerConnectionPanel.DefaultSelection.txt");
  }

  public String getPanelDescription()
  {
    return RB.getStringResource("OtherServerConnectionPanel.Desc.txt");
  }

  public String getPanelTitle()
  {
    return RB.getStringResource("OtherServerConnectionPanel.Title.txt");
  }

  /**
   * Collects the class identifier of every source connection point that is not null, and asks
   * ServerUtil for a map keyed by those identifiers. populatePanel casts the map's values to
   * String and shows them as the server-type column.
   */
  private Map getServerTypeMap()
  {
    List classIDList = new ArrayList();
    List connections = getConnectionPoints();
    Iterator iter = connections.iterator();
    while (iter.hasNext())
    {
      SourceConnectionInterface source = (SourceConnectionInterface)iter.next();
      ConnectionPointInterface pt = source.getConnectionPoint();
      if(pt != null)
      {
        String classID = OtherServerConnectionType.getClassIdentifier(pt);
        classIDList.add(classID);
      }
    }
    return ServerUtil.getServersForClassIdentifiers(_importOperation.getMetadataFactory(),
                            _importOperation.getRepositoryID(), classIDList);
  }
  
  public void populatePanel()
  {
    // Reset before any row is built; it is set true again only after the last row is added.
    m_bInitDone = false;
    Map serverTypeMap = getServerTypeMap();
    super.populatePanel();
    Table3ColumnsModel tableModel = new Table3ColumnsModel();
    TransformInterface transform = getTargetTableTransform();
    // The editor's constructor replaces the shared combo box's model and renderer, so the combo
    // shows the per-row candidate list.
    m_cellEditor = new OtherServerMappingTableEditor(_comboBox);

    m_cellEditor.setClickCountToStart(1);
    m_cellEditor.setTransform(transform);
    m_cellEditor.setOutputTransform(IdentityTransform.identityTransform);
    _comboBox.addActionListener(this);
    
    _mappingTable.setCellEditor(-1, 3, m_cellEditor);
    _mappingTable.setCellEditor(-1, 2, new DefaultTableCellEditor());
    _mappingTable.setCellRenderer(-1, 2, new DefaultTableCellRenderer());

    MyComparator myComparator = new MyComparator();

    // Rows are later added to the wrapped Table3ColumnsModel through sortingModel.getModel(), not
    // to the sorting adapter itself.
    SortableTableModelAdapter sortingModel = new SortableTableModelAdapter(tableModel);

    sortingModel.setDefaultComparator(myComparator);
    sortingModel.setSortAllowed(true);

    // Sorting does not clear the selected row.
    _mappingTable.setClearRowSelectionPostSortingAllowed(false);
    _mappingTable.setModel2(sortingModel);

    // Each key of the target mapping becomes one row: server type (or the unknown text), the
    // SourceConnectionInterface itself, and its current target. Column 1 holds the source object,
    // which updateTab and the editor read back with getValueAt(row, 1).
    Map targetMapping = getMappingsForTarget();
    Iterator iter = targetMapping.keySet().iterator();
    while(iter.hasNext())
    {
      Vector row = new Vector(3);
      SourceConnectionInterface source = (SourceConnectionInterface)iter.next();
      ConnectionPointInterface pt = source.getConnectionPoint();     
      // For example, a source whose search string yields identifier X shows the map's label for X;
      // if ServerUtil returned no entry for X, the row shows the localized unknown text instead.
      String sType = (String)serverTypeMap.get(OtherServerConnectionType.getClassIdentifier(pt));
      if(sType != null)
        row.add(sType);
      else
        row.add(RB.getStringResource("Common.Unknown.txt"));
      row.add(source);
      row.add(targetMapping.get(source));

      ((Table3ColumnsModel)sortingModel.getModel()).addRow(row);
    }

    m_bInitDone = true;
    // The first row is selected only after m_bInitDone is true, so this selection does reach
    // super.valueChanged.
    int rowCount = _mappingTable.getRowCount();
    if(rowCount > 0)
      _mappingTable.setRowSelectionInterval(0, 0);
    
   // Later tab switches reach this panel as a change listener. updateTab is also called once
   // directly so that the tab selected at start gets loaded.
   _infoTabber.getModel().addChangeListener(this);
   updateTab();
  }
  
/**
 * Returns candidate targets only for SourceConnectionInterface values; anything else, null
 * included, yields a new empty list. A cached list is returned as the same list object on every
 * later call for that class identifier.
 */
@Override
  public List getTargetValuesList(Object source)
  {
    if(source instanceof SourceConnectionInterface)
    {
      SourceConnectionInterface sourceConnection = (SourceConnectionInterface)source;

      ConnectionPointInterface pt = sourceConnection.getConnectionPoint();
      String classID = OtherServerConnectionType.getClassIdentifier(pt);

      if (_targetServerMap.containsKey(classID)) 
        return (List)_targetServerMap.get(classID);
      
      // The search limits ServerComponent objects to the source's class identifier, inserted as
      // is. An empty identifier from getClassIdentifier therefore searches for ClassIdentifier=''.
      String TEMPLATE = "<XMLSelect Search=\"*[@ClassIdentifier='"+classID+ "']\"/>" +
                        "<Templates><ServerComponent Name=\"\"></ServerComponent></Templates>";
      List servers = null;
      try {
        servers = getTargetServers(TEMPLATE);
        // Cached only on success; after an exception an empty list is returned and the next call
        // queries again.
        _targetServerMap.put(classID, servers);
      } catch (Exception e) {
        // The error is only logged, and the combo shows an empty list for this row.
        if (_log.isErrorEnabled())
          _log.error( e.getLocalizedMessage());
        servers = new ArrayList();
      }
      return servers;
    }
    return new ArrayList();
  }

  /**
   * Runs the template query against the import's store and repository. Each returned
   * ServerComponent is wrapped as a target connection named after the server, in the order the
   * query returns them. The cast requires _connectionType to be an OtherServerConnectionType.
   */
  private List getTargetServers(String template) throws MdException, RemoteException
  {
    MdFactory factory = _importOperation.getMetadataFactory();
    int flags = 8580;

    List targetServers = factory.getOMIUtil().getMetadataObjectsSubset(_importOperation.getStore(),
        _importOperation.getRepositoryID(), "ServerComponent", flags, template);
     
    List  servers = new ArrayList(targetServers.size());

    Iterator iter = targetServers.iterator();
    while (iter.hasNext())
    {
      ServerComponent server = (ServerComponent)iter.next();
      TargetConnectionInterface target = ((OtherServerConnectionType)_connectionType).createTargetConnection(server, server.getName());
      servers.add(target);
    }

    return servers;
  }

  /**
   * Loads the selected row's source connection (column 1) into the selected tab. This happens only
   * when that tab is a JPanel whose first child is an AbstractPromotionPanel and a row is
   * selected; in every other case nothing happens.
   */
  protected void updateTab()
  {
    Component comp = getInfoTabber().getSelectedComponent();
    if (comp instanceof JPanel)
    { 
      JPanel panel = (JPanel)comp;
      if (panel.getComponentCount() > 0)
      {
        comp = panel.getComponent(0);
        if (comp instanceof AbstractPromotionPanel)
        {
          PromotionTable table = getCurrentMappingTable();
          if (table != null)
          {
            int row = table.getSelectedRow();
            if (row != -1)
              ((AbstractPromotionPanel)comp).loadComponent(table.getValueAt(row, 1), null);
          }
        }
      }
    }    
  }

  @Override
public void valueChanged(ListSelectionEvent e)
  {
    // Drops selection events while populatePanel is still adding rows.
    if(m_bInitDone) 
      super.valueChanged(e);
  }

  /**
   * Handles only events from _comboBox. If a mapping cell is being edited, the edit is cancelled
   * first; the editor then restores the cell value and records that row's source. After that,
   * every mapping entry whose key equals that source gets the selected item as its target.
   */
  public void actionPerformed(ActionEvent e)
  {
    if(e != null)
    {
      Object source = e.getSource();
      if(source == _comboBox)
      {
        Object selectedItem = _comboBox.getSelectedItem();
        PromotionTable table = getCurrentMappingTable();
        SourceConnectionInterface mappingSource = null;
        if(table != null && table.isEditing())
        { 
          // Cancelling must come before getLastSource, because m_lastSource is only set inside
          // cancelCellEditing.
          table.getCellEditor().cancelCellEditing();
          mappingSource = (SourceConnectionInterface)((OtherServerMappingTableEditor)table.getCellEditor()).getLastSource();
        }
        if(selectedItem != null)
        {
          Map mapping = getMappingsForTarget();
          if(mapping != null)
          { 
            Iterator it  = mapping.entrySet().iterator();
            while(it.hasNext())
            { 
              Map.Entry me = (Map.Entry)it.next(); 
              if(me.getKey().equals(mappingSource))
              { 
                // The mapping is changed in place through Map.Entry.setValue; the table cell
                // itself is not written here.
                me.setValue(selectedItem);
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Rows are stored as a Vector of row Vectors holding server type, source connection and target
   * in columns 0 to 2. Only column 2 is editable, because isCellEditable accepts columns above 1.
   */
  class Table3ColumnsModel extends WATableModel {
    Vector vectorTableData;

    Table3ColumnsModel () {
      super ();
      vectorTableData = new Vector ();
    }

    public int getColumnCount () {
      return 3;
    }

    public int getRowCount () {
      return vectorTableData.size ();
    }

    public String getColumnName (int col) {
      if (col == 0)
        return RB.getStringResource("OtherServerConnectionPanel.TableColumn.ServerType.txt");
      else if (col == 1)
        return RB.getStringResource("OtherServerConnectionPanel.TableColumn.ServerName.txt");
      else if (col == 2)
        return RB.getStringResource("OtherServerConnectionPanel.TableColumn.ServerTarget.txt");
      return "Undef";
    }

    /**
     * Any exception, such as a row or column index out of range, yields null instead of
     * propagating.
     */
    public Object getValueAt (int row, int col) {
      try {
        Vector rowData = (Vector)vectorTableData.elementAt (row);
        if(rowData == null)
        	return null;
        return rowData.elementAt (col);
      } catch (Exception e) {
        return null;
      }
    }

    public boolean isCellEditable (int row, int col) {
      if (col > 1)
        return true;
      return false;
    }

    public void setValueAt (Object value, int row, int col) {
      ((Vector)vectorTableData.elementAt (row)).setElementAt (value, col);
      fireTableCellUpdated (row, col);
    }

    public void addRow (Vector someVector) {
      vectorTableData.addElement (someVector);
      // Reports one inserted row at the new last index; for example, adding to a 4-row table
      // reports rows 4 to 4.
      fireTableRowsInserted (vectorTableData.size() -1, vectorTableData.size () -1);
    }

    public void removeRow (int row) {
      vectorTableData.removeElementAt (row);
      fireTableRowsDeleted(vectorTableData.size () , vectorTableData.size ());
    }

    public Vector getRow (int row) {
      return (Vector)vectorTableData.elementAt (row);
    }

    public void removeAll () {
      // Removes rows from last to first, so the index of each row still to be removed never
      // shifts.
      for (int i=getRowCount ()-1; i>=0; i--) {
        removeRow (i);
      }
    }
  }

  /**
   * Combo box editor that remembers the cell being edited. getTableCellEditorComponent loads the
   * candidates for that row's source and selects the matching entry; cancelCellEditing writes the
   * remembered value back and records the row's source for actionPerformed.
   */
  class OtherServerMappingTableEditor extends DefaultTableCellEditor
  {
    int m_currentRow;
    int m_currentCol;
    JTable m_Table;
    Object m_Value;
    Object m_lastSource;

    /**
     * The same adapter is given a new list on each edit, so the combo always shows the candidates
     * for the row being edited.
     */
    private CollectionToComboBoxModelAdapter comboAdapter = new CollectionToComboBoxModelAdapter();

    public OtherServerMappingTableEditor(JComboBox comboBox)
    {
      super(comboBox);
      comboBox.setModel(comboAdapter);

      AbstractPromptingPanel.MappingComboListCellRenderer comboRenderer =  new AbstractPromptingPanel.MappingComboListCellRenderer(getTargetTableTransform());
      comboBox.setRenderer( comboRenderer );
    }

    /**
     * Writes m_Value back into the cell instead of discarding the edit, then stores column 1 of
     * that row (the source) as m_lastSource. It relies on getTableCellEditorComponent having run
     * first, because that call sets m_Table and the row and column.
     */
    public void cancelCellEditing()
    {
      m_Table.setValueAt(m_Value, m_currentRow, m_currentCol);
      m_lastSource = m_Table.getValueAt(m_currentRow, 1);
    }

    public Object getLastSource()
    {
      return m_lastSource;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
      m_currentRow = row;
      m_currentCol = column;
      m_Table = table;
      m_Value = value;
      // The candidates depend on the source object in column 1 of the edited row.
      List listData = getTargetValuesList(table.getValueAt(row, 1));
      comboAdapter.setModel(listData);

      Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

      JComboBox combo = (JComboBox)comp;
      // The value is matched first with contains. Otherwise each item in turn is compared by its
      // trimmed toString, then by its trimmed transformed text; the first hit is selected. A null
      // value selects null.
      if (listData.contains(value))
      {
        combo.setSelectedItem(value);
      }
      else
      {
        if(value != null)
        {
          // Match by displayed text, either directly or after the target transform
          final Iterator iterator = listData.iterator();
          while (iterator.hasNext()) 
          {
            // For example, a value " srvA " matches an item whose text is "srvA". m_Value then
            // becomes that list item, so cancelCellEditing writes the real target object back into
            // the cell.
            final Object availItem = iterator.next();
          	if (availItem != null && availItem.toString().trim().equals(value.toString().trim()))
          	{
          		combo.setSelectedItem(availItem);
          		m_Value = availItem;
          		return combo;
          	} 
          	else
              if (getTargetTableTransform() != null)
              {
                try {
                  // If the transform throws TransformException, that item is skipped and the loop
                  // moves on to the next one.
                  final Object transformedValue = getTargetTableTransform().transform(availItem);
                  if (transformedValue != null && transformedValue.toString().trim().equals(value.toString().trim()))
            	  {
            		  combo.setSelectedItem(availItem);
            		  m_Value = availItem;
            		  return combo;
                  }
                } catch (TransformException e) {
                 
                }
              }
          }
        }
        else
        {
          combo.setSelectedItem(value);
        }
      }
      return combo;
    }
  }
}
