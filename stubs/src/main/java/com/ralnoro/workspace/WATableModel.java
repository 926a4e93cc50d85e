/* Stand-in for the desktop application framework's table models: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** A table model of rows (lists of values) with named columns. */
public class WATableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    protected ArrayList columnNames = new ArrayList();
    protected ArrayList data = new ArrayList();
    protected int instanceCount;

    public int getRowCount() {
        return data.size();
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(int column) {
        return column < columnNames.size() ? String.valueOf(columnNames.get(column)) : super.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        List values = (List) data.get(row);
        return column < values.size() ? values.get(column) : null;
    }

    public void setValueAt(Object value, int row, int column) {
        List values = (List) data.get(row);
        while (values.size() <= column) {
            values.add(null);
        }
        values.set(column, value);
        fireTableCellUpdated(row, column);
    }

    public void deleteRow(int row) {
        data.remove(row);
        fireTableRowsDeleted(row, row);
    }
}
