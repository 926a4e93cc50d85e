package com.ralnoro.wadmin.transforms.scd;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.wadmin.visuals.common.ColumnUIUtilities;
import com.ralnoro.wadmin.visuals.common.ColumnsTableModel;
import com.ralnoro.workspace.WAPanel;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WsCompoundIcon;
import com.ralnoro.workspace.WsDefaultTableCellRenderer;
import com.ralnoro.workspace.WsTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class creates a panel with a table on it that shows table columns for
 * selection. It also contains a description at the top that may be set by the
 * user. This panel can allow for multiple selections, unless another mode is
 * specified in the constructor.
 *
 */
public class ColumnSelectorPanel
	extends WAPanel
{
	protected ITable                    m_table; // The table for which to
												 // display columns.
	protected WsTable                   m_colsTable;
	protected ColumnSelectorTableModel  m_colsModel; // The column table's data
														// model.
	protected JScrollPane               m_colsTablePane; // The scroll pane within
														 // which the columns
														 // table is put.
	protected WATextArea                m_description; // The displayed
														// description on
														// top of the
														// table
	protected String                    m_userDescription; // The description
														   // to display on the
														   // panel
	protected boolean                   m_allowMultipleSelections; // Whether
																   // to allow
																   // for
																   // multiple
																   // column
																   // selection
																   // or only
																   // one.
	private boolean                     m_bShowCharacterColumns;
	private boolean                     m_bShowNumericColumns;
	
	// A list of table columns to hide.
	private List                        m_hiddenColumns;

	/**
	 * Creates a new ColumnSelectorPanel. Allows multiple selections
	 * 
	 * @param table the input table whose columns to display
	 */
	public ColumnSelectorPanel( ITable table )
	{
		this( table, "" );
	}

	/**
	 * Creates a new ColumnSelectorPanel. Allows multiple selections
	 * 
	 * @param table the input table whose columns to display
	 * @param desc the description to display on the panel
	 */
	public ColumnSelectorPanel( ITable table, String desc )
	{
		this( table, desc, true );
	}

	/**
	 * Creates a new ColumnSelectorPanel.
	 * 
	 * @param table the input table whose columns to display
	 * @param desc the description to display on the panel
	 * @param allowMultSelections whether to allow multiple column selections
	 */
	public ColumnSelectorPanel( ITable table,
	                            String desc,
	                            boolean allowMultSelections )
	{
	    this(table, desc, allowMultSelections, true, true);
	}
	
    /**
     * Creates a new ColumnSelectorPanel.
     * 
     * @param table the input table whose columns to display
     * @param desc the description to display on the panel
     * @param allowMultSelections whether to allow multiple column selections
     * @param bShowCharacterColumns <code>true</code> to display character columns
     * @param bShowNumericColumns <code>true</code> to display numeric columns
     */
    public ColumnSelectorPanel( ITable table,
                                String desc,
                                boolean allowMultSelections,
                                boolean bShowCharacterColumns,
                                boolean bShowNumericColumns)
    {
        m_table = table;
        m_userDescription = desc;
        m_allowMultipleSelections = allowMultSelections;
        m_hiddenColumns = new ArrayList();
        
        m_bShowCharacterColumns = bShowCharacterColumns;
        m_bShowNumericColumns = bShowNumericColumns;
        // initialize() builds the widgets that layoutWidgets() and the help settings rely on, so
        // this order must stay.
        initialize();
        layoutWidgets();
        setHelpProduct( "wdb" );
        setHelpTopic( "select_column_win" );
    }

    /**
	 * One-time widget initialization. By default, if a user defined description
	 * is not provided, the description remains empty.
	 *
	 * @see com.ralnoro.workspace.WAPanel#initialize()
	 */
	public void initialize()
	{				
		m_description = new WATextArea();
		// The meaning of behavior 1 is defined by WATextArea.
		m_description.setBehavior( 1 );
		if (m_userDescription != null) {
			m_description.setText(m_userDescription);
		}		
		m_description.setAutosize(true);

		// The model reads m_hiddenColumns and the type flags when it fills, so those fields must
		// be set before initialize() runs, as the constructor does.
		m_colsModel = new ColumnSelectorTableModel( m_table );

		m_colsTable = new WsTable( m_colsModel );
		m_colsTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
		TableCellRenderer rdrName = new ColumnNameCellRenderer();
		TableColumn colName = m_colsTable.getColumnModel().getColumn( 0 );
		colName.setCellRenderer( rdrName );		
		m_colsTable.setEditable( false );

		// Hide the info columns 4 through 8.
		m_colsTable.hideColumn( 4 );
		m_colsTable.hideColumn( 5 );
		m_colsTable.hideColumn( 6 );
		m_colsTable.hideColumn( 7 );
		m_colsTable.hideColumn( 8 );
		
		// Remove (as opposed to hide) columns 9 and 10 on physical tables.
		if (m_table instanceof IPhysicalTable) {
			// Applies only to physical tables; other tables keep both columns in the view.
			m_colsTable.removeColumn( 9 );
			m_colsTable.removeColumn( 10 );
		}
				
		if ( m_allowMultipleSelections )
		{
		    m_colsTable.getSelectionModel().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		}
		else
		{
		    m_colsTable.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		}

		// Add the panel to a scrollpane with an etched border.
		m_colsTablePane = new JScrollPane( m_colsTable );
		m_colsTablePane.setBorder( BorderFactory.createEtchedBorder() );
		

		setLayout( new BorderLayout( 0, 5 ) );
		add( m_description, BorderLayout.NORTH );
		add( m_colsTablePane, BorderLayout.CENTER );
		
	}

	/**
	 * Sets the store populated flag on the columns table model
	 * 
	 * @param bStorePopulated the new store populated flag value
	 * @see com.ralnoro.workspace.WAPanel#setStorePopulated(boolean)
	 */
	public void setStorePopulated( boolean bStorePopulated )
	{
		super.setStorePopulated( bStorePopulated );
		// Only a false value is passed on to the columns model; setting true updates the panel
		// alone.
		if ( !bStorePopulated )
		{
			m_colsModel.setStorePopulated( bStorePopulated );
		}
	}

	/**
	 * Moves the columns data from the model to the view. Overrides the abstract
	 * method from WAPanel (would otherwise be treated as an empty method here).
	 * 
	 * @see com.ralnoro.workspace.WAPanel#moveDataToView()
	 */
	public void moveDataToView()
	{
		// Stop listening for changes while the table is filled.
		setListeningForChanges( false );
		// Rebuilds the rows from the table, dropping hidden columns and unaccepted types, so
		// hideColumns() has no effect until this runs again.
		m_colsModel.moveDataToModel();
		// Selecting the first cell makes getSelectedColumn() return the first row after a fill,
		// unless the model ended up with no rows.
		m_colsTable.selectCell( 0, 0 ); // select the first cell
		setListeningForChanges( true );
	}

	/**
	 * Gets the selected column. If more than one column is selected, the method
	 * simply returns the first column in the selection.
	 */
	public IColumn getSelectedColumn()
	{
	    // Get the selected rows from the view.
	    int[] aSelectedRows = m_colsTable.getSelectedRowsFromSelectedCells();
	    
		// Returns null when nothing is selected, for example when every column was filtered out.
		if ( aSelectedRows.length == 0 ) { return null; }

		// Get the first row in the selection and determine the associated
		// table column. 
		int rowSelected = aSelectedRows[0];
		// The view may be sorted, so view rows are turned into model rows before the lookup.
		rowSelected = m_colsTable.convertRowIndexToModel(rowSelected);
		IColumn column = m_colsModel.getColumnForRow( rowSelected );

		return column;
	}

	/**
	 * Gets the selected column(s) for the entire selection (Single or Multiple).
	 */
	public IColumn[] getSelectedColumns()
	{
		List columns = new ArrayList();

		// Loop through all selections and add them to the array.
		int[] aSelectedRows = m_colsTable.getSelectedRowsFromSelectedCells();
		
		for ( int i = 0; i < aSelectedRows.length; i++ )
		{
			int rowSelected = aSelectedRows[i];
			rowSelected = m_colsTable.convertRowIndexToModel(rowSelected);
			IColumn column = m_colsModel.getColumnForRow( rowSelected );
			columns.add( column );
		}

		// Result order follows the selection order from the view, not column order; it is empty
		// when nothing is selected.
		return (IColumn[]) columns.toArray( new IColumn[columns.size()] );
	}

	/**
	 * Validates the data to move to the model. Always returns true as this
	 * panel does not deal with actual user input data. Overrides method from
	 * WAPanel.
	 * 
	 * @see com.ralnoro.workspace.WAPanel#validateData()
	 */
	public boolean validateData()
	{
		return true; // nothing to validate
	}

	/**
	 * Hides the columns in the passed list from any columns tables displayed in
	 * this window. Passing a null list will make all columns visible again.
	 * 
	 * @param columns	a list of columns to hide/show. <B>If passed in
	 *					list is not null, method calls will be additive to the
	 *					list of columns.</B>
	 */
	public void hideColumns( List columns )
	{
		// null list means show all columns.
		if ( columns == null )
		{
			m_hiddenColumns.clear();
		}
		else
		{
			// Adds to what is already hidden; passing the same column twice stores it twice, which
			// does not change contains().
			m_hiddenColumns.addAll( columns );
		}
	}

	/**
	 * A custom cell renderer for the column name column. Derives from a default
	 * table cell renderer.
	 * 
	 */
	private class ColumnNameCellRenderer
		extends WsDefaultTableCellRenderer
	{
		/**
		 * Gets the cell renderer component for the column name column so that
		 * the icon shown for the column can be determined.
		 * 
		 * @param tbl the table
		 * @param value column name
		 * @param bSelected whether the row is selected
		 * @param bFocused whether the row has focus
		 * @param iRow the row of the cell
		 * @param iCol the column for the cell
		 * @return the cell renderer
		 * 
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent( JTable tbl,
		                                               Object value,
		                                               boolean bSelected,
		                                               boolean bFocused,
		                                               int iRow,
		                                               int iCol )
		{
			super.getTableCellRendererComponent( tbl,
			                                     value,
			                                     bSelected,
			                                     bFocused,
			                                     iRow,
			                                     iCol );
			
			if (tbl instanceof TableView) {
				// The renderer receives view rows; without this conversion a sorted table would
				// show the icon of the wrong column.
				iRow = ((TableView) tbl).convertRowIndexToModel(iRow);
			}
			
			IColumn col = m_colsModel.getColumnForRow( iRow );
			WsCompoundIcon icon = new WsCompoundIcon();

			icon.addIcon( ColumnUIUtilities.getTypeIcon( col ) );

			// Show the column type icon in the cell.
			setIcon( icon );

			return this;

		}
	}
	
	/**
	 * Model for columns table.
	 */
	private class ColumnSelectorTableModel
		extends ColumnsTableModel
	{
		/**
		 * Constructs a ColumnSelectorTableModel.
		 * 
		 * @param table
		 *            the table we analyze.
		 */
		public ColumnSelectorTableModel( ITable table )
		{
			super( table );
		}		
		
		/**
		 * Fills the model with the table's columns that are not hidden and
		 * have an accepted type.
		 */
		public void moveDataToModel()
		{
			clear();
			IColumn[] aColumns = m_table.getColumns();
			
			// loop through all columns of the table and add each to the table's
			// row
			for ( int iColumn = 0; iColumn < aColumns.length; iColumn++ )
			{
				// Hidden columns are matched by equals() against the table's column objects.
				if ( m_hiddenColumns.contains( aColumns[iColumn] ) ) { continue; }
				
				// Skip those columns not of the accepted column type
				// (0 = character, 1 = numeric).
				if (!(m_bShowCharacterColumns && aColumns[iColumn].getType() == 0) &&
				    !(m_bShowNumericColumns && aColumns[iColumn].getType() == 1)) {
				    continue;
				}
				

				// Each row holds the visible values followed by the hidden values, in the order
				// the base model expects.
				List lValues = new ArrayList( getColumnCount() + getHiddenColumnCount() );
				addVisibleValues( aColumns[iColumn], lValues );
				addHiddenValues( aColumns[iColumn], lValues );
				m_lData.add( lValues );
			}
			fireTableModelPopulated();
			// Set to one more than the row count, e.g. 5 filled rows give 6.
			m_nRowInstances = m_lData.size() + 1;
		}		

	}

}
