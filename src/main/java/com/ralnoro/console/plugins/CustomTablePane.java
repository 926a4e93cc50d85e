/*
 * Wraps a WsTable in a scroll pane whose columns and rows come from an array of
 * CustomTableColumnInterface objects, each of which supplies one column's type, name, width,
 * comparator, display values and menu actions. The constructor merges the visible and hidden
 * column interfaces, builds the inner table model from them, then configures the table, restores
 * saved settings and installs key, popup and default-action listeners. Menu and toolbar requests
 * map the current view column and the selected view rows to model indexes and ask that column's
 * interface for actions. Several paths first ask the main console to re-check server status and
 * stop if the status changed. The first sort column and its direction are kept in the workspace's
 * app-defaults file under the settings prefix.
 */
package com.ralnoro.console.plugins;

import com.ralnoro.console.ConsoleInterface;
import com.ralnoro.console.models.RefreshKeyListener;
import com.ralnoro.console.utils.CustomTableUtil;
import com.ralnoro.console.utils.FontUtil;
import com.ralnoro.console.utils.MnemonicModel;
import com.ralnoro.console.visuals.ConsoleAction;
import com.ralnoro.console.visuals.CopyAction;
import com.ralnoro.console.visuals.CustomTablePropertyAction;
import com.ralnoro.console.visuals.DeleteAction;
import com.ralnoro.console.visuals.MainConsole;
import com.ralnoro.console.visuals.PasteAction;
import com.ralnoro.console.visuals.SubmenuAction;
import com.ralnoro.console.visuals.ToolTipStrippingJPopupMenu;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.swing.visuals.tableview.ColumnHeader;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsBooleanTableColumn;
import com.ralnoro.workspace.WsDateTableColumn;
import com.ralnoro.workspace.WsEnumeratedTableColumn;
import com.ralnoro.workspace.WsIconTableColumn;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsMetadataTableColumn;
import com.ralnoro.workspace.WsPopupMenuRequestListener;
import com.ralnoro.workspace.WsStringTableColumn;
import com.ralnoro.workspace.WsTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.undo.UndoManager;

/**
 * CustomTablePane is a generic JScrollPane that wraps a WsTable and exposes it's methods to 
 * external consumers.
 *
 */
public class CustomTablePane extends JScrollPane implements CustomTableDefaultActionInterface
{
   private static final long serialVersionUID = 9200000001L;
   /**
    * Sentinel default for the saved sort direction. When the app-defaults file holds no direction,
    * getSavedSortedDirection returns this value and restoreSettingsSortedColumn skips the sort.
    */
   private static final int INITIAL_SORTED_DIRECTION = -1111;
   /**
    * Key suffixes appended to m_settingsPrefix, so a prefix of "Users" gives the keys
    * "Users.SortedColumn" and "Users.SortedDirection".
    */
   private static final String SORTED_COLUMN=".SortedColumn";
   private static final String SORTED_DIRECTION=".SortedDirection";
   /**
    * Visible interfaces come first, then hidden ones; the array index is the model column index
    * used by every convertColumnIndexToModel lookup in this class.
    */
   protected CustomTableColumnInterface[] m_columnInterfaces;


   /**
    * Visible and hidden column counts; the inner model reports them through getColumnCount and
    * getHiddenColumnCount and sizes its column array from their sum.
    */
   protected int m_vColumnCount;
   protected int m_hColumnCount;
   /**
    * Row count as the pane sees it: read when the model is first built and by getToolBarActions,
    * changed by insertRow, deleteRow and refresh.
    */
   protected int m_rowCount;
   protected String m_settingsPrefix; // used when saving and restoring user defaults.

   protected CustomWsTable    m_table;
   protected CustomWsTableModel m_tableModel;
   protected CustomTableKeyListener m_keyListener;
   /**
    * Read by CustomWsTable.changeSelection to decide whether a selection change first re-checks
    * the server status.
    */
   private boolean m_bPingServerOnSelectionChange = true;
   

   //use this to look up the name of the delete action
   protected static WAdminResource visualsBundle = new WAdminResource(DeleteAction.class);
 
   /**
    * Resource bundle for localizable text.
    */
   private static WAdminResource bundle = new WAdminResource(CustomTablePane.class);


   /**
    * No hidden columns; the four-argument constructor treats the null array as a hidden count of
    * zero.
    */
   public CustomTablePane(CustomTableColumnInterface[] visibleColumnInterfaces,
                    int rowCount,
                    String settingsPrefix)
   {
      this(visibleColumnInterfaces, null, rowCount, settingsPrefix);
   }

   /**
    * The order of the steps matters: the fields read by the inner model (interfaces, counts, row
    * count) must be set before CustomWsTableModel is created, because its constructor builds
    * columns and rows from them right away.
    */
   public CustomTablePane(CustomTableColumnInterface[] visibleColumnInterfaces,
                          CustomTableColumnInterface[] hiddenColumnInterfaces,
                          int rowCount,
                          String  settingsPrefix)
   {
      m_vColumnCount = visibleColumnInterfaces.length;
      if ( hiddenColumnInterfaces != null )
         m_hColumnCount = hiddenColumnInterfaces.length;
      else
         m_hColumnCount = 0;

   	// Example: two visible and one hidden interface give a three-slot array, with the hidden one
   	// at model index 2.
   	m_columnInterfaces = new CustomTableColumnInterface[m_vColumnCount + m_hColumnCount];
   	for (int i=0; i<m_vColumnCount; i++)
      {
         m_columnInterfaces[i] = visibleColumnInterfaces[i];
      }

      // Hidden columns follow the visible ones.
      int c = m_vColumnCount;
      for (int j=0; j<m_hColumnCount; j++)
      {
         m_columnInterfaces[c] = hiddenColumnInterfaces[j];
         c++;
      }
      
   	// Must be set before the model is created, since createColumnModels builds exactly this many
   	// rows.
   	m_rowCount = rowCount;



      m_settingsPrefix = settingsPrefix;

      // Create the table model
      m_tableModel = new CustomWsTableModel();

      // Create the table
      m_table = new CustomWsTable(m_tableModel);
      
      // The table starts read-only with row selection only; cell selection is off, so menus read
      // rows through getSelectedRowsFromSelectedCells.
      m_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      m_table.setUndoManager(new UndoManager());
      
      m_table.setEditable(false);
      m_table.setShowGrid(false);
      
      m_table.setCellSelectionEnabled(false);
      m_table.setRowSelectionAllowed(true);
      
      // Initially hide any of the columns specifies as such
      hideInitiallyHiddenColumns();

      // restore any user defaults.
      restoreSettings();

      // Add the table as the scroll panes view port
      setViewportView(m_table);
      
      // Add a listener to the table to handle of delete
      m_table.setDeleteKeyAction(new CustomTableDeleteAction());
	   
	  // Handles Delete, Ctrl+C, Ctrl+V and the context-menu keys; the refresh listener is added
	  // only when the workspace is a ConsoleInterface.
	  m_keyListener = new CustomTableKeyListener(this);
      m_table.addKeyListener(m_keyListener);
      
      if(Workspace.getWorkspace() instanceof ConsoleInterface)
      {
          RefreshKeyListener refreshKeyListener = new RefreshKeyListener((ConsoleInterface)Workspace.getWorkspace());
          m_table.addKeyListener(refreshKeyListener);
      }
      
      // Three separate listeners build the cell, column header and row header menus; the default
      // action is wrapped in a ConsoleAction.
      m_table.setTablePopupMenuRequestListener( new CellPopupMenuRequestListener(this) );
      m_table.setColumnHeaderPopupMenuRequestListener(new ColumnPopupMenuRequestListener());
      m_table.setRowHeaderPopupMenuRequestListener(new RowPopupMenuRequestListener());
      m_table.setDefaultAction(new ConsoleAction(new CustomTableDefaultAction(this)));
      
      // High contrast mode gets taller header and rows (28) and a high-contrast header font;
      // otherwise only the header height is set, to 21. The table font is passed to FontUtil in
      // both cases.
      if(FontUtil.isHighContrast())
      {
    	  FontUtil.setFontForHC(m_table.getColumnHeader());
    	  m_table.getColumnHeader().setHeight(28);
    	  m_table.setRowHeight(28);
      }
      else
      {
    	  m_table.getColumnHeader().setHeight(21);
      }
      
      FontUtil.setFontForHC(m_table);
      
   }
   
   /**
    * Replaces the ConsoleAction-wrapped CustomTableDefaultAction installed by the constructor.
    */
   public void setDefaultAction(Action action)
   {
	   m_table.setDefaultAction(action);
   }
   
   public Action getDefaultAction()
   {
	   return m_table.getDefaultAction();
   }

   /**
    * Save the grid's current appearance
    */
   public void saveSettings()
   {
      // The table saves its own layout under the prefix; the sort state is written separately
      // because only the first sort key is kept here.
      m_table.saveSettings(m_settingsPrefix);
      saveSettingsSortedColumn();
   }
   
   /**
    * Stores the header name of the first sort column, not its index, together with that column's
    * direction. If the table has no sort columns, both keys are removed so a later restore does
    * not re-sort.
    */
   public void saveSettingsSortedColumn(){
       WorkspaceFile fileAppDefaults = Workspace.getWorkspace().getAppDefaultsFile();
       StringBuffer settingsPrefix = new StringBuffer(m_settingsPrefix);
 	   StringBuffer columnsPrefix = new StringBuffer(settingsPrefix);
 	   columnsPrefix.append(SORTED_COLUMN);
 	   StringBuffer directionPrefix = new StringBuffer(settingsPrefix);
 	   directionPrefix.append(SORTED_DIRECTION);
 	   
 	   int[] sortedColumns = m_table.getSortColumns();
 	   
 	   if (sortedColumns != null)
       {
          int[] sortedDirections = m_table.getSortDirections();
          // Only index 0 is used, so with a multi-column sort only the primary key survives a save
          // and restore.
          String sortedColumnName = m_table.getColumnName(sortedColumns[0]);

          fileAppDefaults.setPropertyString(columnsPrefix.toString(), sortedColumnName);
          fileAppDefaults.setPropertyInt   (directionPrefix.toString(), sortedDirections[0]);
       }
       else
       {
          fileAppDefaults.removeProperty(columnsPrefix.toString());
          fileAppDefaults.removeProperty(directionPrefix.toString());
       }
   }
   
   /**
    * With nothing saved, the default is the localized "Name" header text, so a table with a Name
    * column still matches it on restore.
    */
   private String getSavedSortedColumn(){
       WorkspaceFile fileAppDefaults = Workspace.getWorkspace().getAppDefaultsFile();
       StringBuffer settingsPrefix = new StringBuffer(m_settingsPrefix);
 	   settingsPrefix.append(SORTED_COLUMN);
 	   String columnType = fileAppDefaults.getPropertyString(settingsPrefix.toString(), bundle.getString("TM.ColHdr.Name.txt"));
 	   return columnType;
   }
   
   /**
    * Returns INITIAL_SORTED_DIRECTION when no direction was saved.
    */
   private int getSavedSortedDirection(){
      WorkspaceFile fileAppDefaults = Workspace.getWorkspace().getAppDefaultsFile();
      StringBuffer settingsPrefix = new StringBuffer(m_settingsPrefix);
	   settingsPrefix.append(SORTED_DIRECTION);
	   int sortedDirection = fileAppDefaults.getPropertyInt(settingsPrefix.toString(), INITIAL_SORTED_DIRECTION);
	   return sortedDirection;
   }
   
   /**
    * Matches the saved name against visible header values, ignoring case, scanning from the last
    * column back and stopping at the first hit, so the rightmost match wins. A sort runs only if a
    * real direction was saved. The default "Name" column alone causes no sort, because its
    * direction comes back as the sentinel.
    */
   private void restoreSettingsSortedColumn(){
	   String savedSortedColumn = getSavedSortedColumn();
	   TableColumnModel visibleColumns = m_table.getColumnModel();
	   int column = -1;
	   for (int i = visibleColumns.getColumnCount() - 1; i >= 0 && column == -1; i--){
		   TableColumn tableColumn = visibleColumns.getColumn(i);
		   String headerValue = tableColumn.getHeaderValue().toString();
		   if (headerValue.equalsIgnoreCase(savedSortedColumn)){
			   column = i;
			   int direction = getSavedSortedDirection();
			   if (direction != INITIAL_SORTED_DIRECTION){
			        m_table.sort(column, getSavedSortedDirection());
			   }
		    }
	   }
   }
   
   public void restoreSettings(){
      // Table layout is restored first, so the header lookup in restoreSettingsSortedColumn sees
      // the restored column set.
      m_table.restoreSettings(m_settingsPrefix);
      restoreSettingsSortedColumn();
   }

   public void setAutoResizeMode(int mode){
      m_table.setAutoResizeMode(mode);
    }
   
   public int getAutoResizeMode(){
      return m_table.getAutoResizeMode();
    }
    
   /**
    * Records the server status, asks the console to re-check it, and returns null when the status
    * changed, so no actions are offered against a server whose state just moved. With no current
    * column it falls back to column 0 and makes that column current.
    */
   public List getContextMenuActions()
   {
      Workspace workspace = Workspace.getWorkspace();
      if(workspace instanceof MainConsole)
      {
          int current = ((MainConsole)workspace).getServerStatus();
          ((MainConsole)workspace).checkIServerStatus();
          if (((MainConsole)workspace).getServerStatus()!=current)
              return null;
      }
      if (m_table.getCurrentColumn() == -1){
         m_table.setCurrentColumn(0);
      }
      // The view column is mapped to a model index because m_columnInterfaces is in model order;
      // reordered columns would otherwise pick the wrong interface.
      int modelIndex = m_table.convertColumnIndexToModel(m_table.getCurrentColumn());

      CustomTableColumnInterface column = m_columnInterfaces[modelIndex];
      int[] selectedRows = m_table.getSelectedRowsFromSelectedCells();
      if (selectedRows.length > 0)
      {
         // The row array is converted in place, and the column interface receives model row
         // indexes. An empty selection is passed on as an empty array.
         m_table.convertRowIndexesToModel(selectedRows);
      }
      return column.getContextMenuActions(selectedRows);
   }
   
    /**
     * Same flow as getContextMenuActions, plus a null return when the pane holds no rows, before
     * any column or selection lookup.
     */
    public List getToolBarActions(){
        Workspace workspace = Workspace.getWorkspace();
        if(workspace instanceof MainConsole)
        {
            int current = ((MainConsole)workspace).getServerStatus();
            ((MainConsole)workspace).checkIServerStatus();
            if (((MainConsole)workspace).getServerStatus()!=current)
                return null;
        }
        // There is nothing the user can do.
        if (m_rowCount == 0)
            return null;
        if (m_table != null && m_table.getCurrentColumn() == -1){
           m_table.setCurrentColumn(0);
        }
        int modelIndex = m_table.convertColumnIndexToModel(m_table.getCurrentColumn());

        CustomTableColumnInterface column = m_columnInterfaces[modelIndex];
        int[] selectedRows = m_table.getSelectedRowsFromSelectedCells();
        if (selectedRows.length > 0){
           m_table.convertRowIndexesToModel(selectedRows);
        }
        return column.getToolbarActions(selectedRows);      
   }

   /**
    * Listener methods forward to the inner table, so listeners see events from the table rather
    * than from the scroll pane.
    */
   public void addMouseListener(MouseListener mouse){ 
      m_table.addMouseListener(mouse);
   }

   public void removeMouseListener(MouseListener mouse){
      m_table.removeMouseListener(mouse);
   }

   public void addFocusListener(FocusListener focus){
      // m_table can be null here when JScrollPane's own construction registers focus listeners
      // before this constructor assigns the field.
      if (m_table != null){
		m_table.addFocusListener(focus);
      }
   }

   public void removeFocusListener(FocusListener focus){
      m_table.removeFocusListener(focus);
   }

   public void selectRow(int row){
      m_table.selectRow(row);
   }

   public int getRowCount(){
      return m_table.getRowCount();
   }

   public ColumnHeader getTableColumnHeader(){
      return m_table.getColumnHeader();
   }

   public boolean isSortingEnabled(){
      return m_table.isSortingEnabled();
   }
 
   /**
    * Takes a model row index, converts it to the view index the table's undoable delete expects,
    * then keeps m_rowCount in step.
    */
   public void deleteRow(int row){
      row = convertRowIndexToView(row);
      m_table.undoableDeleteRow(row);
      m_rowCount--;
   }

   public void insertRow(int afterRow, ArrayList rowData){
      // afterRow is passed to the table unchanged; m_rowCount is increased to match.
      m_table.undoableInsertRow(afterRow, rowData);
      m_rowCount++;
   }

   /**
    * Refresh the row in the table model from the CustomTableColumnInterfaces
    */
   public void refreshRow(int row){
      // row is an index into the model data; the row list is rebuilt from the column interfaces,
      // then an update event for that single row tells the view to repaint it.
      m_tableModel.refreshRowData(row);
      m_tableModel.fireTableRowsUpdated(row, row);
   }

   /**
    * Refresh the custom table from a new set of ColumnModels.
    */
   public void refresh(CustomTableColumnInterface[] columnModels, int newRowCount){
      // Replaces the interfaces first, so every refreshed or inserted row reads the new ones. When
      // shrinking, kept rows are refreshed and surplus rows are deleted from the end backwards,
      // keeping the lower indexes valid. Example: 5 rows down to 3 refreshes rows 0 to 2, then
      // deletes row 4 and then row 3.
      m_columnInterfaces = columnModels;
      if (newRowCount <= m_rowCount){
    	  for (int i = 0; i < newRowCount; i++)
    		  m_tableModel.refreshRowData(i);
          for (int j = m_rowCount - 1; j >= newRowCount; j--)
        	  deleteRow(j);
      } else {
    	  // When growing, existing rows are refreshed and new rows are appended, each inserted
    	  // after the previous last row. Example: 3 rows up to 5 refreshes rows 0 to 2, then
    	  // inserts row 3 after row 2 and row 4 after row 3. Each new row has one value per
    	  // interface, hidden columns included.
    	  int i = 0;
    	  for (; i < m_rowCount; i++)
    	     m_tableModel.refreshRowData(i);

    	  for (int j = m_rowCount; j < newRowCount; j++){
    	     ArrayList rowData = new ArrayList();
    	     for (int c = 0; c < m_columnInterfaces.length; c++){
    	        CustomTableColumnInterface column = m_columnInterfaces[c];
    	        rowData.add(column.getDisplayValue(j));
    	     }
    	     insertRow(j - 1, rowData);
    	  }
      }
      // deleteRow and insertRow already adjusted m_rowCount one step at a time; this sets the
      // final value directly.
      m_rowCount = newRowCount;
      m_table.clearSelection();
      m_table.repaint();
      // sort the table if one or more columns are specified.
      int[] columns    = m_table.getSortColumns();
      int[] directions = m_table.getSortDirections();
      if (columns != null && directions != null)
      {
         for (int i = 0; i < columns.length; i++)
         {
            m_table.sort(columns[i], directions[i]);
         }
      }
   }
   
   //////////////////////////////////////////////////
   //
   // CustomTableDefaultActionInterface Methods
   //
   //////////////////////////////////////////////////

   public int convertRowIndexToModel(int viewIndex){
      return m_table.convertRowIndexToModel(viewIndex);
   }

   public int convertRowIndexToView(int modelIndex){
      return m_table.convertRowIndexToView(modelIndex);
   }

   public void setRowHeaderVisible(boolean visible){
	      m_table.setRowHeaderVisible(visible);
   }
   
   /**
    * Compares column names ignoring case, scanning from the last column back; returns the
    * rightmost match, or -1 if none matches.
    */
   private int getColumnNumber(String inputColumnName)
   {
      int columnNumber = -1;
      int numberOfColumns = m_table.getColumnCount();
      for (int i = numberOfColumns - 1 ; i >= 0 && columnNumber == -1; i--)
      {
		 String columnName = m_table.getColumnName(i);
		 if (columnName.equalsIgnoreCase(inputColumnName))
		     columnNumber = i;
      }
	  return columnNumber;
   }
   
   /**
    * Scans rows from the bottom up and returns the highest-index row whose name and type cells
    * both match, ignoring case, or -1. Cells are cast to String, so both columns must hold String
    * values.
    */
   private int getRowByNameAndType(int nameColumnNumber, String inputName, int typeColumnNumber, String inputType)
   {
	  int row = -1;
      int numberOfRows = m_table.getRowCount();
	  for (int i = numberOfRows - 1; i >= 0 && row == -1; i--)
      {
		 String name = (String)m_table.getValueAt(i, nameColumnNumber);
		 String type = (String)m_table.getValueAt(i, typeColumnNumber);
		 if (name.equalsIgnoreCase(inputName) && type.equalsIgnoreCase(inputType))
		     row = i;
      }
	  return row;
   }

   
   /**
    * Finds the columns by their localized "Name" and "Type" header texts, then searches the
    * table's rows for that pair.
    */
   public int getRow(String inputName, String inputType)
   {
	  int nameColumnNumber = getColumnNumber(bundle.getString("TM.ColHdr.Name.txt")); 
	  int typeColumnNumber = getColumnNumber(bundle.getString("TM.ColHdr.Type.txt")); 
	  int row = getRowByNameAndType(nameColumnNumber, inputName, typeColumnNumber, inputType);
	  return row;
   }
   
   /**
    * Returns null when no column is current; otherwise returns the interface at the column's model
    * index.
    */
   public CustomTableColumnInterface getCurrentColumn(){
      int index = m_table.getCurrentColumn();
      if (index == -1)
         return null;

      int modelIndex = m_table.convertColumnIndexToModel(index);
      return m_columnInterfaces[modelIndex];
   }
   
   public void setCurrentColumn(int index){
      m_table.setCurrentColumn(index);
   }

   public int[] getSelectedRows(){
      // This needs to use getSelectedRowsFromSelectedCells to
      // change the selection even when  you are not in the column.
      int[] selectedRows = m_table.getSelectedRowsFromSelectedCells();
      // Converts the selected rows to model indexes in place before returning them to the caller.
      m_table.convertRowIndexesToModel(selectedRows);
      return selectedRows;
   }

   /**
    * Sort overloads pass straight to the table; the overridden sortImpl below keeps the selected
    * rows selected across the sort.
    */
   public void sort(int columnIndex){
      m_table.sort(columnIndex);
   }

   public void sort(int[] columnIndexes, int[] directions){
      m_table.sort(columnIndexes, directions);
   }

   public void sort(int columnIndex, int direction){
      m_table.sort(columnIndex, direction);
   }

   public void setSorter(CustomTableSorter sorter){
      m_table.setSorter(sorter);
   }

   /**
    * Each known key is applied only when present and only if its value has the expected type; a
    * wrong type is skipped silently. Example: {GRID_VISIBLE=true, FONT="Arial"} turns the grid on
    * and leaves the font unchanged. GRID_VISIBLE is applied before GRID_VERTICAL and
    * GRID_HORIZONTAL, so those two act after it when the same map holds all three.
    */
   public void setTableProperties(Map properties){
        if (properties.containsKey("GRID_VISIBLE")){
            Object value = properties.get("GRID_VISIBLE");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setShowGrid(newVal.booleanValue());
            }
      }
        if (properties.containsKey("GRID_VERTICAL")){
            Object value = properties.get("GRID_VERTICAL");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setShowVerticalLines(newVal.booleanValue());
            }
        }
        if (properties.containsKey("GRID_HORIZONTAL")){
            Object value = properties.get("GRID_HORIZONTAL");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setShowHorizontalLines(newVal.booleanValue());
            }
        }
        if (properties.containsKey("GRID_COLOR")){
            Object value = properties.get("GRID_COLOR");
            if (value instanceof Color){
               Color newVal = (Color) value;
               m_table.setGridColor(newVal);
            }
        }
        if (properties.containsKey("BACKGROUND_COLOR")){
            Object value = properties.get("BACKGROUND_COLOR");
            if (value instanceof Color){
               Color newVal = (Color) value;
               m_table.setBackground(newVal);
            }
        }
        if (properties.containsKey("FOREGROUND_COLOR")){
            Object value = properties.get("FOREGROUND_COLOR");
            if (value instanceof Color){
               Color newVal = (Color) value;
               m_table.setForeground(newVal);
            }
        }
        if (properties.containsKey("SELECTION_BACKGROUND_COLOR")){
            Object value = properties.get("SELECTION_BACKGROUND_COLOR");
            if (value instanceof Color){
               Color newVal = (Color) value;
               m_table.setSelectionBackground(newVal);
            }
        }
        if (properties.containsKey("SELECTION_FOREGROUND_COLOR")){
            Object value = properties.get("SELECTION_FOREGROUND_COLOR");
            if (value instanceof Color){
               Color newVal = (Color) value;
               m_table.setSelectionForeground(newVal);
            }
        }
        if (properties.containsKey("COLUMN_HEADERS_VISIBLE")){
            Object value = properties.get("COLUMN_HEADERS_VISIBLE");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setColumnHeaderVisible(newVal.booleanValue());
            }
         }
        if (properties.containsKey("COLUMN_HIDING")){
            Object value = properties.get("COLUMN_HIDING");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setColumnHidingEnabled(newVal.booleanValue());
            }
        }
        if (properties.containsKey("COLUMN_HOLDING")){
            Object value = properties.get("COLUMN_HOLDING");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setColumnHoldingEnabled(newVal.booleanValue());
            }
        }
        if (properties.containsKey("COLUMN_REORDERING")){
            Object value = properties.get("COLUMN_REORDERING");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setColumnsReorderable(newVal.booleanValue());
            }
        }
        if (properties.containsKey("ROW_HEADERS_VISIBLE")){
            Object value = properties.get("ROW_HEADERS_VISIBLE");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
			   m_table.setRowHeaderVisible(newVal.booleanValue());
            }
        }
        if (properties.containsKey("ROW_HOLDING")){
            Object value = properties.get("ROW_HOLDING");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setRowHoldingEnabled(newVal.booleanValue());
            }
        }
        if (properties.containsKey("ROW_REORDERING")){
            Object value = properties.get("ROW_REORDERING");
            if (value instanceof Boolean){
               Boolean newVal = (Boolean) value;
               m_table.setRowsReorderable(newVal.booleanValue());
            }
        }
        if (properties.containsKey("CURSOR")){
            Object value = properties.get("CURSOR");
            if (value instanceof Cursor){
               Cursor newVal = (Cursor) value;
               m_table.setCursor(newVal);
            }
        }
        if (properties.containsKey("FONT")){
            Object value = properties.get("FONT");
            if (value instanceof Font){
               Font newVal = (Font) value;
               m_table.setFont(newVal);
            }
        }
        if (properties.containsKey("AUTO_RESIZE_MODE")){
            Object value = properties.get("AUTO_RESIZE_MODE");
            if (value instanceof Integer){
               Integer newVal = (Integer) value;
               m_table.setAutoResizeMode(newVal.intValue());
            }
        }
        if (properties.containsKey("SELECTION_MODE")){
            Object value = properties.get("SELECTION_MODE");
            if (value instanceof Integer){
               Integer newVal = (Integer) value;
               m_table.setSelectionMode(newVal.intValue());
            }
      }
   }

   /////////////////////////////////////////////////////
   //
   // Helper methods
   //
   /////////////////////////////////////////////////////

   /**
    * Hide any of the columnModels that are specified as initially hidden
    */
   protected void hideInitiallyHiddenColumns()
   {
      // The loop index is the model column index, which matches the table's column order at
      // construction time, before any saved layout is restored.
      for (int i=0; i<m_columnInterfaces.length; i++)
      {
         CustomTableColumnInterface column = m_columnInterfaces[i];
         if (column.isInitiallyHidden())
         {
            m_table.hideColumn(i);
         }
      }
   }

    /**
   * CustomWsTableModel is a generic implementation of WsTableModel that pulls it's table data from
   * an array of CustomTableColumnInterface that are passed into the CustomTablePane's constructor.
    *
   */
   protected class CustomWsTableModel extends WsAbstractTableModel
   {

      private static final long serialVersionUID = 9200000001L;
      
      /**
       * The inherited constructor runs first, then the columns and rows are built from the outer
       * pane's fields, which the pane's constructor sets beforehand.
       */
      public CustomWsTableModel()
      {
         createColumnModels();
      }

      /**
       * For each interface: one that is already a WsAbstractTableColumn is used as it is;
       * otherwise the type code picks the column class (0 icon, 1 string, 2 integer, 3 boolean, 4
       * enumerated, 5 metadata, 6 date). Name, width and comparator are then copied from the
       * interface in every case.
       */
      private void createColumnModels()
      {
         // Sized for visible plus hidden columns, which equals the length of m_columnInterfaces.
         m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];
         for (int i=0; i<m_columnInterfaces.length; i++)
         {
            CustomTableColumnInterface columnInterface = m_columnInterfaces[i];
            if (columnInterface instanceof WsAbstractTableColumn)
            {
               WsAbstractTableColumn column = (WsAbstractTableColumn) columnInterface;
               m_aColumns[i] = column;
            }
            else if (columnInterface.getColumnType() == 1)
            {
               WsStringTableColumn sColumn = new WsStringTableColumn(i);
               ((Object[])m_aColumns)[i] = sColumn;
            }
            else if (columnInterface.getColumnType() == 2)
            {
               WsIntegerTableColumn iColumn = new WsIntegerTableColumn(i);
               ((Object[])m_aColumns)[i] = iColumn;
            }
            else if (columnInterface.getColumnType() == 3)
            {
               WsBooleanTableColumn bColumn = new WsBooleanTableColumn(i);
               ((Object[])m_aColumns)[i] = bColumn;
            }
            else if (columnInterface.getColumnType() == 0)
            {
               WsIconTableColumn iColumn = new WsIconTableColumn(i);
               ((Object[])m_aColumns)[i] = iColumn;
            }
			else if (columnInterface.getColumnType() == 5)
            {
               // Unlike the other generated columns, the metadata column is built without a column
               // index.
               WsMetadataTableColumn mColumn = new WsMetadataTableColumn();
               ((Object[])m_aColumns)[i] = mColumn;
            }
			else if (columnInterface.getColumnType() == 4)
			{
			   WsEnumeratedTableColumn eColumn = new WsEnumeratedTableColumn(i);
			   ((Object[])m_aColumns)[i] = eColumn;
			}
			else if (columnInterface.getColumnType() == 6){
			   WsDateTableColumn dColumn = new WsDateTableColumn(i);
			   // Date columns get the shared blank-date value from CustomTableUtil for their
			   // blank-date display.
			   dColumn.setShowAsBlankDate(CustomTableUtil.getBlankDate());
			   ((Object[])m_aColumns)[i] = dColumn;
			}
            m_aColumns[i].setName(columnInterface.getColumnName());
            m_aColumns[i].setWidth(columnInterface.getDefaultWidth());
            m_aColumns[i].setComparator(columnInterface.getComparator());
         }

         // Builds m_rowCount row lists, each holding one display value per column in model order.
         int rowSize = m_rowCount;
         for(int row = 0; row < rowSize; row++)
         {
            List sysrow = new ArrayList();
            for (int j=0; j<m_aColumns.length; j++)
            {
               CustomTableColumnInterface column = m_columnInterfaces[j];
               Object item = column.getDisplayValue(row);
               // Null display values are kept, as refreshRowData keeps them, so each row has one
               // item per column and one model row per table row.
               sysrow.add(item);
            }
            m_lData.add(sysrow);
         }
      }

      /**
       * Removing and then inserting at the same index swaps the row's content without moving other
       * rows. The index must already exist, so this refreshes existing rows and cannot add new
       * ones.
       */
      public void refreshRowData(int row) {
         List sysrow = new ArrayList();
         for (int j=0; j<m_aColumns.length; j++)
         {
            CustomTableColumnInterface column = m_columnInterfaces[j];
            sysrow.add(column.getDisplayValue(row));
         }
         m_lData.remove(row);
         m_lData.add(row, sysrow);
      }

      /**
       * Reports only the visible count; hidden columns are reported separately by
       * getHiddenColumnCount.
       */
      public int getColumnCount()
      {
         return m_vColumnCount;
      }
      
      public int getHiddenColumnCount()
      {
         return m_hColumnCount;
      }

      // The data comes from the column interfaces, so there is no store to move data to or from.
      public void populateStore() throws MdException, RemoteException {
      }
      public void moveDataToModel() throws MdException, RemoteException {
      }
      public void moveDataToStore() throws MdException, RemoteException {
      }
   }

   
   /**
    * CustomTableKeyListener handles the copy, paste, delete and context menu keys
    * for the table.
    *
    */
   protected class CustomTableKeyListener extends KeyAdapter
   {
   	protected CustomTablePane m_pane;
   	
   	public CustomTableKeyListener(CustomTablePane pane)
   	{
   		m_pane = pane;
   	}
   	
   	
   	/**
   	 * Delete runs a new DeleteAction against the workspace, which is cast to MainConsole, so this
   	 * key needs a MainConsole workspace. Ctrl+C consumes the event before copying, while Ctrl+V
   	 * does not consume it. The context-menu key and Shift+F10 open the cell popup for the selected
   	 * row at column 0. Other keys are ignored.
   	 */
   	public void keyPressed(KeyEvent e)
   	{
   		switch (e.getKeyCode())
   		{
              case KeyEvent.VK_DELETE:
                   DeleteAction deleteAction = new DeleteAction((MainConsole)Workspace.getWorkspace());
                   deleteAction.actionPerformed(null);
                   break;

            case KeyEvent.VK_C:
               if(e.isControlDown())
               {
           			e.consume();
            		CopyAction copyAction = new CopyAction();
    					copyAction.actionPerformed(new ActionEvent(e.getSource(),e.getID(),""));
               }
               break;
             
            case KeyEvent.VK_V:
               if(e.isControlDown())
               {
            		PasteAction pasteAction = new PasteAction();
    					pasteAction.actionPerformed(new ActionEvent(e.getSource(),e.getID(),""));
               }
   					break;
                case KeyEvent.VK_CONTEXT_MENU:
                     e.consume();
                     m_pane.m_table.showPopup(m_pane.m_table.getSelectedRow(), 0);
                     break;
                case KeyEvent.VK_F10:
                  if(e.isShiftDown()) //shift F10 also triggers the contect menu
                  {
                    e.consume();
                  m_pane.m_table.showPopup(m_pane.m_table.getSelectedRow(), 0);
                  }
                  break;
            default :
                
            }
        }
   }// end CustomTableKeyListener
   

    /**
    * CellPopupMenuRequestListener is the listener that is notified when a
    * context menu should be constructed for the cell.
   *
    */
   protected class CellPopupMenuRequestListener implements WsPopupMenuRequestListener
   {
      protected CustomTablePane m_pane;

      public CellPopupMenuRequestListener(CustomTablePane pane)
      {
         m_pane = pane;
      }
      
      /**
       * The server status check follows the same compare-before-and-after pattern as
       * getContextMenuActions. The menu uses the column under the popup, not the current column,
       * and the selected rows converted to model indexes.
       */
      public void popupMenuRequested(MouseEvent e)
      {
          // Before we popup the menu, we check the status of server.
          // If server is not valid, we don't need to show the popup menu.
          Workspace workspace = Workspace.getWorkspace();
          if(workspace instanceof MainConsole)
          {
              int current = ((MainConsole)workspace).getServerStatus();
              ((MainConsole)workspace).checkIServerStatus();
              if (((MainConsole)workspace).getServerStatus()!=current)
                  return; // Stop popup menu here
          }
         JPopupMenu mnuPopup = new ToolTipStrippingJPopupMenu();
         Action lastAction = null;
         int modelIndex = m_table.convertColumnIndexToModel( m_table.getPopupMenuColumn() );
         CustomTableColumnInterface column = m_columnInterfaces[modelIndex];
         int[] selectedRows = m_table.getSelectedRowsFromSelectedCells();
          m_table.convertRowIndexesToModel(selectedRows);

           List actions = null;                  
          // The wait cursor is set while the column builds its actions and the finally block
          // resets it. On an exception the trace is printed and actions stays null, so the menu
          // can hold only the properties item.
          try {
              setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              actions = column.getContextMenuActions(selectedRows);
          } catch (Exception exc) {
              // If an exception is caught, there may be something wrong with the server. 
              exc.printStackTrace();
          } finally {
              setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          }          
         
         // A null entry becomes a separator, a SubmenuAction becomes a submenu, and any other
         // entry is wrapped in a ConsoleAction with a mnemonic.
         if (actions != null){
            for (int j = 0; j < actions.size(); j++)
            {
               Action action = (Action) actions.get(j);
               if (action == null)
               {
                  mnuPopup.add(new JSeparator());
               }
               else if(action instanceof SubmenuAction)
               {
                  SubmenuAction submenuAction = (SubmenuAction)action;
                  JMenu submenu = SubmenuAction.generateSubmenu(submenuAction);
                  mnuPopup.add(submenu);
               }                   
               else
                  {
                      ConsoleAction newConsoleAction = new ConsoleAction(action);
                      mnuPopup.add( MnemonicModel.getMenuItemWithMnemonic(newConsoleAction) );
                  }
            }
            // lastAction is the last list entry itself, which may be null. Example: [Open, null]
            // leaves lastAction null, so no second separator is added before Properties.
            if (actions.size() > 0){
               lastAction = (Action) actions.get(actions.size() - 1);
            }
         }

          Action menuaction;
         // The properties item appears only for exactly one selected row whose element object
         // passes displaysProperties.
         if (selectedRows.length == 1 && displaysProperties(column.getElementInterface(selectedRows[0]))){
            if (lastAction != null) {
               mnuPopup.add(new JSeparator());
            }
            menuaction = new ConsoleAction(new CustomTablePropertyAction(m_pane));
            mnuPopup.add( MnemonicModel.getMenuItemWithMnemonic(menuaction));
         }

         mnuPopup.show((Component)e.getSource(), e.getX(), e.getY());
      }
      
   }
   
   
	/**
	 * Returns true if a properties action should be provided for the object.
	 * Objects that are AbstractNodes are asked through their
	 * displaysSASMCProperties method; all other objects get true.
	 * Subclasses may override to provide a different implementation.
	 * 
	 */
	protected boolean displaysProperties(Object object)
	{
	   	// A null object and any object that is not an AbstractNode both give true. For a node,
	   	// displaysSASMCProperties is called by reflection; if anything thrown along the way is
	   	// caught, the result stays true.
	   	boolean ret = true;
		if(object == null)
			return ret;
		if(object instanceof AbstractNode)
		{
		   	AbstractNode node = (AbstractNode) object;
			try
			{
				Method callback = node.getClass().getMethod( "displaysSASMCProperties", (Class[]) null );
				Boolean result = (Boolean) callback.invoke( node, (Object[]) null );
				ret = result.booleanValue();
			// Just in case method is not available.
			} catch (Throwable t) {}
		}
		return ret;
	}
   
	public void addKeyListener(KeyListener keyListener)
    {
		m_table.addKeyListener(keyListener);
    }

    /**
     * Set the server pinging status.
     * The table refreshing require server pinging, it will cause a recursive refresh 
     * if the table refreshing automatically after selection changes. In that case,
     * we use this function to turn off the server pinging.
     * @param flag
     */
    public void setPingServerOnSelectionChange(boolean flag) {
         // Pass false to let selection changes go through without the server status check in
         // CustomWsTable.changeSelection.
         m_bPingServerOnSelectionChange = flag;
    }

   /**
    * ColumnPopupMenuRequestListener builds the column header context menu from the
    * table's standard column header items followed by any actions of the column.
    *
    */
   protected class ColumnPopupMenuRequestListener implements WsPopupMenuRequestListener
   {
      public void popupMenuRequested(MouseEvent e)
      {
         JPopupMenu mnuPopup = new ToolTipStrippingJPopupMenu();
         // The table's own column header items come first, then a separator and the column's
         // header actions when it has any.
         m_table.addColumnHeaderMenuItems(mnuPopup);
      
         int visualColumnIndex = m_table.getPopupMenuColumn();
         // Column actions are added only when the popup's visual column index is below the number
         // of interfaces.
         if(visualColumnIndex < m_columnInterfaces.length)
         {
            int modelIndex = m_table.convertColumnIndexToModel(visualColumnIndex);
            CustomTableColumnInterface column = m_columnInterfaces[modelIndex];
            List actions = column.getHeaderContextMenuActions();
            if (actions != null)
            {
               mnuPopup.add(new JSeparator());
               for (int j = 0; j < actions.size(); j++)
               {
                  Action action = (Action) actions.get(j);
                  if (action == null)
                  {
                     mnuPopup.add(new JSeparator());
                  }
                  else if(action instanceof SubmenuAction)
                  {
                     SubmenuAction submenuAction = (SubmenuAction)action;
                     JMenu submenu = SubmenuAction.generateSubmenu(submenuAction);
                     mnuPopup.add(submenu);
                  }
                  else
                  {
                     Action menuaction = new ConsoleAction(action);
                     mnuPopup.add( MnemonicModel.getMenuItemWithMnemonic(menuaction));
                  }
               }
            }
         }
         mnuPopup.show((Component)e.getSource(), e.getX(), e.getY());
      }
   }// end class ColumnPopupMenuRequestListener

   /**
    * RowPopupMenuRequestListener builds the row header context menu from the
    * row header actions of the current column.
    *
    */
   protected class RowPopupMenuRequestListener implements WsPopupMenuRequestListener
   {
      public void popupMenuRequested(MouseEvent e)
      {
         // Starts with the same header items as the column header menu, with no separator after
         // them. With no current column it uses column 0 and makes that column current, then asks
         // that column's interface for row header actions on the selected model rows.
         JPopupMenu mnuPopup = new ToolTipStrippingJPopupMenu();
         m_table.addColumnHeaderMenuItems(mnuPopup);
         int index = m_table.getCurrentColumn();
         if (index == -1){
            m_table.setCurrentColumn(0);
            index = 0;
         }
         int modelIndex = m_table.convertColumnIndexToModel( index );

         CustomTableColumnInterface column = m_columnInterfaces[modelIndex];
         int[] selectedRows = m_table.getSelectedRowsFromSelectedCells();
         m_table.convertRowIndexesToModel(selectedRows);
         List actions = column.getRowHeaderContextMenuActions(selectedRows);
         if (actions != null)
         {
            for (int j = 0; j < actions.size(); j++)
            {
               Action action = (Action) actions.get(j);
               if (action == null)
               {
                  mnuPopup.add(new JSeparator());
               }
               else if(action instanceof SubmenuAction)
               {
                  SubmenuAction submenuAction = (SubmenuAction)action;
                  JMenu submenu = SubmenuAction.generateSubmenu(submenuAction);
                  mnuPopup.add(submenu);
               }
               else
               {
                  Action menuaction = new ConsoleAction(action);
                  mnuPopup.add( MnemonicModel.getMenuItemWithMnemonic(menuaction));
               }
            }
         }

         mnuPopup.show((Component)e.getSource(), e.getX(), e.getY());
      }
   }
    
       
	/**
	 * Default delete action for the CustomTable if the user presses the
	 * delete key. The deletion is handed to the delete action found among
	 * the context menu actions of the current column, if there is one.
	 */
	protected class CustomTableDeleteAction extends AbstractAction
	{
	    private static final long serialVersionUID = 9200000001L;

	    /**
		 * actionPerformed() operation provided by the abstract class.
		 *
		 * @param event
		 *
		 */
		public void actionPerformed(ActionEvent event)
		{
			// Uses the pane's context menu actions, so the server status check and current-column
			// fallback apply; a null list means nothing happens.
			List actions = getContextMenuActions();
			if (actions == null)
			{
				return;
			}
			for (int i = 0; i < actions.size(); i++)
			{
				// Each entry is cast to AbstractAction and matched by its Name value against the
				// localized delete name. Only the first match runs, wrapped in a ConsoleAction,
				// and null separator entries are skipped.
				AbstractAction action = (AbstractAction) actions.get(i);
				if (action != null && action.getValue("Name").equals(visualsBundle.getString("Common.DeleteAction.Name.txt")))
				{
                    ConsoleAction ca = new ConsoleAction(action);
					ca.actionPerformed(event);
					break;
				}
			}
		}
	}// end class CustomTableDeleteAction


  /**
  * CustomWsTable keeps the row selection across sorts and checks the server
  * status before the selection changes.
  *
  */
   private class CustomWsTable extends WsTable
   {
       private static final long serialVersionUID = 1L;

       public CustomWsTable(WsAbstractTableModel mdl)
   {
       super(mdl);
   }
       /**
        * Selected view rows are converted to model indexes before sorting and back to view indexes
        * after. Example: view row 0 holds model row 4; after the sort model row 4 sits at view row
        * 2, so row 2 is selected again.
        */
       protected void sortImpl(int[] aColumns, int[] aDirections)
       {
           int[] rows = getSelectedRows();
           convertRowIndexesToModel(rows);
           super.sortImpl(aColumns, aDirections);
           convertRowIndexesToView(rows);
           selectRows(rows);
       }

       /**
        * With pinging on in a MainConsole workspace, the change is dropped whenever the status
        * re-check moves the server status; otherwise the standard selection change runs.
        */
       public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
           // Before we change the cell selection, we check the status of server if server pinging is on.
           // If server is not valid, we don't need to change the cell selection.
           if (m_bPingServerOnSelectionChange){
               Workspace workspace = Workspace.getWorkspace();
               if(workspace instanceof MainConsole)
               {
                   int current = ((MainConsole)workspace).getServerStatus();
                   ((MainConsole)workspace).checkIServerStatus();
                   if (((MainConsole)workspace).getServerStatus()!=current)
                       return; // Stop changing the cell selection.
               }
           }
         super.changeSelection(rowIndex, columnIndex, toggle, extend);
       }   
   }
}
