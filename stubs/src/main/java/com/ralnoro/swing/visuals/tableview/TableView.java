/* Stand-in for the platform's table view: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table with sorting, hidden columns, and switches for its header, reordering and editing.
 * Sorting goes through a row sorter, so view rows and model rows may differ.
 */
public class TableView extends JTable {
    private static final long serialVersionUID = 1L;
    private final List<TableColumn> m_hiddenColumns = new ArrayList<TableColumn>();
    private boolean m_editable = true;
    private boolean m_columnHeaderVisible = true;
    private boolean m_rowHeaderVisible;
    private boolean m_rowsReorderable;
    private boolean m_rowHoldingEnabled;
    private boolean m_columnHoldingEnabled;
    private boolean m_popupMenuEnabled = true;
    private boolean m_columnHeaderPopupMenuEnabled = true;
    private Color m_nonEditableBackground;
    private int[] m_sortColumns = new int[0];
    private int[] m_sortDirections = new int[0];

    public TableView(TableModel model) {
        super(model);
        setRowSorter(new TableRowSorter<TableModel>(model));
    }

    protected JTableHeader createDefaultTableHeader() {
        return new ColumnHeader(columnModel);
    }

    /** The column header (null while it is hidden). */
    public ColumnHeader getColumnHeader() {
        JTableHeader h = getTableHeader();
        return h instanceof ColumnHeader ? (ColumnHeader) h : null;
    }

    public void setModel(TableModel model) {
        super.setModel(model);
        if (getRowSorter() != null) {
            setRowSorter(new TableRowSorter<TableModel>(model));
        }
    }

    public void setEditable(boolean b) {
        m_editable = b;
    }

    public boolean isEditable() {
        return m_editable;
    }

    public boolean isCellEditable(int row, int column) {
        return m_editable && super.isCellEditable(row, column);
    }

    public void setNonEditableCellBackground(Color c) {
        m_nonEditableBackground = c;
        repaint();
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (m_nonEditableBackground != null && !isCellSelected(row, column) && !isCellEditable(row, column)) {
            c.setBackground(m_nonEditableBackground);
        } else if (!isCellSelected(row, column)) {
            c.setBackground(getBackground());
        }
        return c;
    }

    public void setColumnHeaderVisible(boolean b) {
        m_columnHeaderVisible = b;
        if (getTableHeader() != null) {
            getTableHeader().setVisible(b);
        }
    }

    public boolean isColumnHeaderVisible() {
        return m_columnHeaderVisible;
    }

    public void setRowHeaderVisible(boolean b) {
        m_rowHeaderVisible = b;
    }

    public boolean isRowHeaderVisible() {
        return m_rowHeaderVisible;
    }

    public void setColumnsReorderable(boolean b) {
        if (getTableHeader() != null) {
            getTableHeader().setReorderingAllowed(b);
        }
    }

    public void setRowsReorderable(boolean b) {
        m_rowsReorderable = b;
    }

    public boolean isRowsReorderable() {
        return m_rowsReorderable;
    }

    public void setRowHoldingEnabled(boolean b) {
        m_rowHoldingEnabled = b;
    }

    public boolean isRowHoldingEnabled() {
        return m_rowHoldingEnabled;
    }

    public void setColumnHoldingEnabled(boolean b) {
        m_columnHoldingEnabled = b;
    }

    public boolean isColumnHoldingEnabled() {
        return m_columnHoldingEnabled;
    }

    public void setPopupMenuEnabled(boolean b) {
        m_popupMenuEnabled = b;
    }

    public boolean isPopupMenuEnabled() {
        return m_popupMenuEnabled;
    }

    public void setColumnHeaderPopupMenuEnabled(boolean b) {
        m_columnHeaderPopupMenuEnabled = b;
    }

    public boolean isColumnHeaderPopupMenuEnabled() {
        return m_columnHeaderPopupMenuEnabled;
    }

    /** Hides the column of the model index (it can be shown again with showColumn). */
    public void hideColumn(int modelIndex) {
        int view = convertColumnIndexToView(modelIndex);
        if (view >= 0) {
            TableColumn c = getColumnModel().getColumn(view);
            m_hiddenColumns.add(c);
            getColumnModel().removeColumn(c);
        }
    }

    /** Shows a column hidden before. */
    public void showColumn(int modelIndex) {
        for (TableColumn c : new ArrayList<TableColumn>(m_hiddenColumns)) {
            if (c.getModelIndex() == modelIndex) {
                m_hiddenColumns.remove(c);
                getColumnModel().addColumn(c);
            }
        }
    }

    /** Selects the one cell (view indices). */
    public void selectCell(int row, int column) {
        if (row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
            return;
        }
        changeSelection(row, column, false, false);
    }

    /** The view rows that hold a selected cell. */
    public int[] getSelectedRowsFromSelectedCells() {
        List<Integer> rows = new ArrayList<Integer>();
        for (int r = 0; r < getRowCount(); r++) {
            for (int c = 0; c < getColumnCount(); c++) {
                if (isCellSelected(r, c)) {
                    rows.add(Integer.valueOf(r));
                    break;
                }
            }
        }
        int[] out = new int[rows.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = rows.get(i).intValue();
        }
        return out;
    }

    /** Ends the edit under way, keeping its value; false when the editor refuses it. */
    public boolean stopCellEditing() {
        return getCellEditor() == null || getCellEditor().stopCellEditing();
    }

    /** Converts view rows to model rows, in place. */
    public int[] convertRowIndexesToModel(int[] rows) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = rows[i] < 0 ? rows[i] : convertRowIndexToModel(rows[i]);
        }
        return rows;
    }

    /** Converts model rows to view rows, in place. */
    public int[] convertRowIndexesToView(int[] rows) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = rows[i] < 0 ? rows[i] : convertRowIndexToView(rows[i]);
        }
        return rows;
    }

    /** Selects the view rows. */
    public void selectRows(int[] rows) {
        clearSelection();
        for (int r : rows) {
            if (r >= 0 && r < getRowCount()) {
                addRowSelectionInterval(r, r);
            }
        }
    }

    public void selectRow(int row) {
        selectRows(new int[] { row });
    }

    /** Sorts by one model column; direction 1 ascending, -1 descending. */
    public void sort(int column, int direction) {
        sort(new int[] { column }, new int[] { direction });
    }

    public void sort(int column, boolean ascending) {
        sort(column, ascending ? 1 : -1);
    }

    /** Sorts by one model column, ascending, or descending when it is already sorted ascending by it. */
    public void sort(int column) {
        int dir = m_sortColumns.length > 0 && m_sortColumns[0] == column && m_sortDirections[0] == 1 ? -1 : 1;
        sort(column, dir);
    }

    /** Sorts by several model columns; direction 1 ascending, -1 descending. */
    public void sort(int[] columns, int[] directions) {
        if (!stopCellEditing()) {
            return;
        }
        sortImpl(columns.clone(), directions.clone());
    }

    /** Does the sort: sets the sort keys of the row sorter. */
    protected void sortImpl(int[] columns, int[] directions) {
        m_sortColumns = columns;
        m_sortDirections = directions;
        if (!(getRowSorter() instanceof TableRowSorter)) {
            return;
        }
        TableRowSorter<?> sorter = (TableRowSorter<?>) getRowSorter();
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] >= 0 && columns[i] < getModel().getColumnCount()) {
                Comparator<?> c = getColumnComparator(columns[i]);
                if (c != null) {
                    sorter.setComparator(columns[i], c);
                }
                keys.add(new RowSorter.SortKey(columns[i], directions[i] < 0 ? SortOrder.DESCENDING : SortOrder.ASCENDING));
            }
        }
        sorter.setSortKeys(keys);
    }

    /** The comparator of a model column (null: the row sorter's own). */
    protected Comparator<?> getColumnComparator(int modelColumn) {
        return null;
    }

    /** The sorted columns, or null when the table is not sorted. */
    public int[] getSortColumns() {
        return m_sortColumns.length == 0 ? null : m_sortColumns.clone();
    }

    public int[] getSortDirections() {
        return m_sortDirections.clone();
    }

    public boolean isSortingEnabled() {
        return getRowSorter() != null;
    }
}
