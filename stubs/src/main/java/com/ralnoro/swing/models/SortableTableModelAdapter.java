/* Stand-in for the platform's Swing models: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** A sorted view of a table model; rows map to those of the model underneath. */
public class SortableTableModelAdapter extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    private final TableModel m_model;
    private Comparator m_defaultComparator;
    private boolean m_sortAllowed;
    private final List<Integer> m_rows = new ArrayList<Integer>();
    private int m_sortColumn = -1;
    private boolean m_ascending = true;

    public SortableTableModelAdapter(TableModel model) {
        m_model = model;
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                resort();
            }
        });
        resort();
    }

    public TableModel getModel() {
        return m_model;
    }

    public void setDefaultComparator(Comparator c) {
        m_defaultComparator = c;
    }

    public void setSortAllowed(boolean b) {
        m_sortAllowed = b;
    }

    public boolean isSortAllowed() {
        return m_sortAllowed;
    }

    /** Sorts the rows by the column (when sorting is allowed). */
    public void sort(int column, boolean ascending) {
        if (!m_sortAllowed) {
            return;
        }
        m_sortColumn = column;
        m_ascending = ascending;
        resort();
    }

    /** The row of the model underneath that a row of this view shows. */
    public int convertRowIndexToModel(int row) {
        return m_rows.get(row).intValue();
    }

    private void resort() {
        m_rows.clear();
        for (int i = 0; i < m_model.getRowCount(); i++) {
            m_rows.add(Integer.valueOf(i));
        }
        if (m_sortColumn >= 0) {
            final int col = m_sortColumn;
            Collections.sort(m_rows, new Comparator<Integer>() {
                public int compare(Integer a, Integer b) {
                    Object va = m_model.getValueAt(a.intValue(), col);
                    Object vb = m_model.getValueAt(b.intValue(), col);
                    int r;
                    if (m_defaultComparator != null) {
                        r = m_defaultComparator.compare(va, vb);
                    } else if (va == null || vb == null) {
                        r = va == vb ? 0 : (va == null ? -1 : 1);
                    } else {
                        r = va.toString().compareTo(vb.toString());
                    }
                    return m_ascending ? r : -r;
                }
            });
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public int getColumnCount() {
        return m_model.getColumnCount();
    }

    public String getColumnName(int column) {
        return m_model.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        return m_model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return m_model.getValueAt(convertRowIndexToModel(row), column);
    }

    public boolean isCellEditable(int row, int column) {
        return m_model.isCellEditable(convertRowIndexToModel(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        m_model.setValueAt(value, convertRowIndexToModel(row), column);
    }
}
