/* Stand-in for the desktop application framework's dual selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.dualselector;

import java.util.List;

import com.ralnoro.workspace.WsAbstractTableModel;

/** A selector table model over a workspace table model: a row is the list of its values. */
public abstract class DefaultSelectorTableModel extends WsAbstractTableModel implements SelectorTableModel {
    private static final long serialVersionUID = 1L;

    /** The row of values that shows the object. */
    protected abstract List createRowValues(Object rowObject);

    /** Adds a row at the end: a list of values, or an object whose row of values is made for it. */
    public void addRow(Object row) {
        List values = row instanceof List ? (List) row : createRowValues(row);
        insertRow(m_lData.size() - 1, values);
    }

    public Object getRow(int index) {
        return m_lData.get(index);
    }

    public void setRow(Object row, int index) {
        m_lData.set(index, row);
        fireTableRowsUpdated(index, index);
    }

    public int indexOf(Object row) {
        return m_lData.indexOf(row);
    }
}
