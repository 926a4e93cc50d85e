/* Stand-in for the desktop application framework's tables: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/** A cell editor of a column that uses a different editor for some rows (model rows). */
public class TableCellEditorManager extends AbstractCellEditor implements TableCellEditor {
    private static final long serialVersionUID = 1L;
    private final JTable m_table;
    private final Map<Integer, TableCellEditor> m_editors = new HashMap<Integer, TableCellEditor>();
    private final TableCellEditor m_default = new DefaultCellEditor(new JTextField());
    private TableCellEditor m_current = m_default;

    public TableCellEditorManager(JTable table) {
        m_table = table;
    }

    public void setEditorAt(int row, DefaultCellEditor editor) {
        m_editors.put(Integer.valueOf(row), editor);
    }

    private TableCellEditor editorFor(int viewRow) {
        int row = viewRow < 0 ? viewRow : m_table.convertRowIndexToModel(viewRow);
        TableCellEditor e = m_editors.get(Integer.valueOf(row));
        return e != null ? e : m_default;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_current = editorFor(row);
        return m_current.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return m_current.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject e) {
        if (e instanceof java.awt.event.MouseEvent) {
            int row = m_table.rowAtPoint(((java.awt.event.MouseEvent) e).getPoint());
            return editorFor(row).isCellEditable(e);
        }
        return true;
    }

    public boolean stopCellEditing() {
        boolean b = m_current.stopCellEditing();
        if (b) {
            fireEditingStopped();
        }
        return b;
    }

    public void cancelCellEditing() {
        m_current.cancelCellEditing();
        fireEditingCanceled();
    }
}
