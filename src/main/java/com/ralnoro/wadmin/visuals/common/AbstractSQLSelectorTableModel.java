/*
 * Shows the sort columns of an ISorting as table rows and keeps the table and the sorting in step.
 * moveDataToModel rebuilds every row from the sorting's column list. deleteRow, clear and
 * moveSortModelItems change the sorting itself. Subclasses supply the column layout and write cell
 * edits back through updateSortingColumn. After addSQLModelListener has run, a listener on the
 * sorting's underlying model reloads the table on unknown changes and refreshes the column-name
 * cell when a sorted column is renamed. m_mdlSorting must be set before any of these methods run.
 */
package com.ralnoro.wadmin.visuals.common;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.wadmin.visuals.properties.AbstractPropertiesModel;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsEnumeratedTableColumn;
import com.ralnoro.workspace.visuals.dualselector.DefaultSelectorTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractSQLSelectorTableModel extends DefaultSelectorTableModel 
{
	private static WAdminResource bundle = WAdminResource.getBundle(AbstractSQLSelectorTableModel.class);
	
	/**
	 * Sorting model that backs the table; the rows follow the order of its sort column list.
	 */
	protected ISorting m_mdlSorting;
	/**
	 * Stored column-reference value used as the default; it equals the first entry of
	 * getColumnReferenceUnTranslatedValues.
	 */
	protected static String DEFAULTCOLUMNREFERENCE = Integer.toString(0);	
	protected final static int TABLE_COL = 0;
	protected final static int COLUMN_COL = 1;
	
	private IModelListener m_lsnrSQLModel;

//////////////////////////////////////////////////////////////////////
	
	private class ModelListener implements IModelListener 
	{
		public void modelChanged(ModelEvent ev) 
		{
			String sType = ev.getType();
			IObject obj = ev.getModelObject();

			if (sType == "ModelController:UnknownChanges")
			{
				// Rebuilds every row, since this event does not say what changed.
				moveDataToModel();
			} 
			else if (obj instanceof IColumn) 
			{
				IColumn col = (IColumn)obj;
				if (m_mdlSorting.containsColumn( col )) 
				{
					ISortColumn sortCol = m_mdlSorting.getSortColumnContainingColumn(col);
					int iRowIndex = getRowIndex(sortCol);
					
					if (sType == "Object:NameChanged") 
					{
						// Calls the superclass setter directly, so the rename only updates the
						// cell and does not go back into the sorting through updateSortingColumn.
						AbstractSQLSelectorTableModel.super.setValueAt(col.getName(), iRowIndex, COLUMN_COL);
						fireTableCellUpdated(iRowIndex, COLUMN_COL);
					}
				}
			}
		}
	}

	/**
	 * Index of the row cell that holds the sort column object, used by getRowIndex; with the
	 * layout built in moveDataToModel this is 3 without a direction column and 4 with one.
	 */
	public abstract int getObjectColumnIndex();
	public abstract int getAscDescColumnIndex();
	public abstract boolean hasAscendingDescendingColumn();
	public abstract void updateSortingColumn( Object newValue, int row, int col ); 
	
//////////////////////////////////////////////////////////////////////
    

    public void populateStore() {}

    public void moveDataToStore() {}
    
//////////////////////////////////////////////////////////////////////
	

    public void addSQLModelListener()
    {
		m_lsnrSQLModel = new ModelListener();
        m_mdlSorting.getModel().addModelListener( m_lsnrSQLModel );
    }
    
    public void removeSQLModelListener()
    {
        // Unregisters the listener made by the latest addSQLModelListener, so calls should be
        // paired with it.
        m_mdlSorting.getModel().removeModelListener( m_lsnrSQLModel );
    }

//////////////////////////////////////////////////////////////////////
    
	public void moveDataToModel() {
		// Uses the superclass clear so only the rows are dropped; this class's clear would also
		// empty the sorting being read.
		super.clear();
		
		List m_sortColumns = m_mdlSorting.getSortColumnList();
		ISQLSortingColumn sortColumn;
		
		// Important to note here that the size of the m_lData must equal the sum of the visible column
		// and hidden columns.
		for (int index = 0; index < m_sortColumns.size(); index++) {
			sortColumn = (ISQLSortingColumn)m_sortColumns.get(index);
			List row = new ArrayList();
			
			// Row cells are table name, column name, an optional direction, the column reference
			// as a string and the sort column object; for example, with a direction column a row
			// is [table, column, direction, "0", sortColumn].
			row.add(sortColumn.getColumn().getTable().getName());
			row.add(sortColumn.getColumn().getName());
			if( hasAscendingDescendingColumn() ) 
			{
				row.add(sortColumn.getDirection());
			}
			row.add(Integer.toString(sortColumn.getColumnReference()));
			row.add(sortColumn);
			
			m_lData.add(row);
			m_nRowInstances++;
		}
		fireTableModelPopulated();
	}

//////////////////////////////////////////////////////////////////////
	
	public void deleteRow(int iRow) {
     	// Remove it from the table model.
    	List lDeletedRowValues = (List)m_lData.remove(iRow);
    	// The row is removed first and then the sort column at the same index, so this relies on
    	// the rows being in the same order as the sorting's list.
    	fireTableRowDeleted(iRow, lDeletedRowValues);
		// Remove it from the model.
    	m_mdlSorting.removeSortColumn( (ISortColumn)(m_mdlSorting.getSortColumnList().get(iRow)) );
	}

//////////////////////////////////////////////////////////////////////
	
	public void clear() 
	{
		super.clear();
		
		List lSortColumns = m_mdlSorting.getSortColumnList();
	
        int size = lSortColumns.size(); 
        
        // Walking from the last index down keeps every index not yet visited valid, even if each
        // removal shrinks the list being read.
        for (int i = size - 1; i > -1; i --)
        {
        m_mdlSorting.removeSortColumn( (ISortColumn)lSortColumns.get( i ) );
        }
	}
	
//////////////////////////////////////////////////////////////////////



	public int getRowIndex(ISortColumn sortCol)
	{
		List lValues;
		
		for (int iRow = 0; iRow < m_lData.size(); iRow++) {
			lValues = (List)m_lData.get(iRow);

			// Compares by identity, so only the exact sort column instance matches; the method
			// returns -1 when no row holds it.
			if (lValues.get(getObjectColumnIndex()) == sortCol) {
				return iRow;
			}
		}
	
		return -1;
	}

//////////////////////////////////////////////////////////////////////

    public void setValueAt(Object value, int row, int column) {

	    // The sorting is updated first, and then the superclass stores the cell value.
	    updateSortingColumn( value, row, column );
        super.setValueAt(value, row, column);        
    }
 
//////////////////////////////////////////////////////////////////////

    protected void addSortRow(ISortColumn sortCol) 
	{
        int iRow;
        // A sort column that is already shown is not added a second time.
        int iRowIndex = getRowIndex(sortCol);
        
        // Check if the sort column already is in the table.  If so
        // then no need to add it.
        if (iRowIndex > -1)
        {
            return;
        }
        
	    iRow = m_mdlSorting.indexOfSortColumn( sortCol );
	    insertRow(iRow - 1, createRowValues(sortCol));
	}

//////////////////////////////////////////////////////////////////////

	protected void removeSortRow(ISortColumn sortCol)
	{
		int iRow = getRowIndex(sortCol);
		// Passes on whatever getRowIndex returns, so the sort column must already be in the table.
		deleteRow(iRow);
	}

//////////////////////////////////////////////////////////////////////
//  Class for the column reference list
//////////////////////////////////////////////////////////////////////
	
	protected class cListTableColumn extends WsEnumeratedTableColumn
	{
		/**
		 * Parallel lists: the cell shows the translated strings, and the untranslated entry at the
		 * same index is the stored value.
		 */
		protected List m_unTranslatedValues;
		protected List m_translatedValues;

		public cListTableColumn( int iModelIndex, String sName, int cxWidth, List translatedValues, List unTranslatedValues, String sDefault )
		{
			super( iModelIndex, sName, cxWidth, (String[])translatedValues.toArray( new String[translatedValues.size()] ), sDefault );
			m_translatedValues = translatedValues;
			m_unTranslatedValues = unTranslatedValues;
		}

		// Returns a Default Cell Editor
		public TableCellEditor createCellEditor() 
		{
			return new AbstractPropertiesModel.DefaultListTableCellEditor(m_translatedValues, m_unTranslatedValues);
		}
		
		protected TableCellRenderer createCellRenderer() 
		{
			return new AbstractPropertiesModel.DefaultListTableCellRenderer(m_translatedValues, m_unTranslatedValues);
		}
	}

	public void moveSortModelItems(int[] selectedIndices, boolean bMovingUp) 
	{
		// Moving up shifts each selected column one place toward the start of the list; moving
		// down shifts it one place toward the end.
		int offset = (bMovingUp)? -1:1;
		if (selectedIndices == null || selectedIndices.length <= 0) 
		{
			return;
		}
		List sortingColumns = m_mdlSorting.getSortColumnList();
		
		// The columns are collected before any removal, because removing shifts the indices that
		// selectedIndices refers to.
		ISortColumn[] movingColumns = new ISortColumn[selectedIndices.length];
		
		for (int i = 0; i < selectedIndices.length; i++) 
		{
			ISortColumn column = (ISortColumn)sortingColumns.get(selectedIndices[i]);
			movingColumns[i] = column;
		}
		// The removals and reinsertions form one undoable step; the finally block closes the group
		// even if a change throws.
		m_mdlSorting.getModel().startCompoundUndoable();
		int i = 0;
		try 
		{
			for (; i < selectedIndices.length; ++i) {
					sortingColumns.remove(movingColumns[i]);
			}
			
			for (int j = 0; j < movingColumns.length; ++j) 
			{
				// Each column is reinserted at its old index plus the offset; for example, moving
				// indices [2,3] of [A,B,C,D] up removes C and D to give [A,B], then inserts C at 1
				// and D at 2, giving [A,C,D,B].
				m_mdlSorting.addSortColumn(selectedIndices[j]+offset, movingColumns[j]);
			}
		} 
		finally 
		{
			m_mdlSorting.getModel().endCompoundUndoable();
		}
	}

	protected List getColumnReferenceTranslatedValues( )
	{
		// Display labels for the two column-reference choices, in the same order as
		// getColumnReferenceUnTranslatedValues: the name label pairs with "0" and the position
		// label with "1".
		List columnReferenceTranslated = new ArrayList();
		columnReferenceTranslated.add( bundle.getString( "AbstractSQLSelectorTableModel.ColumnReference.Name.txt" ));
		columnReferenceTranslated.add( bundle.getString( "AbstractSQLSelectorTableModel.ColumnReference.Position.txt" ));

		return columnReferenceTranslated;
	}

	protected List getColumnReferenceUnTranslatedValues( )
	{
		List columnReferenceUnTranslated = new ArrayList();
		columnReferenceUnTranslated.add( Integer.toString( 0 ));
		columnReferenceUnTranslated.add( Integer.toString( 1 ));

		return columnReferenceUnTranslated;
	}
	

}
