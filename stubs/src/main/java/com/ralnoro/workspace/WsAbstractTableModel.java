/* Stand-in for the desktop application framework's table models: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.ralnoro.metadata.remote.MdException;

/**
 * The model of a workspace table: rows are lists of values (m_lData), described by columns
 * (m_aColumns); the columns past getColumnCount() are hidden and hold objects behind the rows.
 * Data flows store (metadata) -> model -> view and back: populateStore reads the metadata,
 * moveDataToModel fills the rows, moveDataToStore writes the rows back.
 */
public abstract class WsAbstractTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    protected WsAbstractTableColumn[] m_aColumns = new WsAbstractTableColumn[0];
    protected List m_lData = new ArrayList();
    protected int m_nRowInstances;
    protected boolean m_bStorePopulated;

    /** The number of hidden columns after the shown ones. */
    public abstract int getHiddenColumnCount();

    public abstract void populateStore() throws MdException, RemoteException;

    public abstract void moveDataToModel() throws MdException, RemoteException;

    public abstract void moveDataToStore() throws MdException, RemoteException;

    public boolean isStorePopulated() {
        return m_bStorePopulated;
    }

    public void setStorePopulated(boolean b) {
        m_bStorePopulated = b;
    }

    public WsAbstractTableColumn getColumn(int index) {
        return index >= 0 && index < m_aColumns.length ? m_aColumns[index] : null;
    }

    public WsAbstractTableColumn[] getColumns() {
        return m_aColumns;
    }

    public int getRowCount() {
        return m_lData.size();
    }

    public Object getValueAt(int row, int column) {
        List values = (List) m_lData.get(row);
        return column < values.size() ? values.get(column) : null;
    }

    public void setValueAt(Object value, int row, int column) {
        List values = (List) m_lData.get(row);
        while (values.size() <= column) {
            values.add(null);
        }
        values.set(column, value);
        fireTableCellUpdated(row, column);
    }

    public String getColumnName(int column) {
        WsAbstractTableColumn c = getColumn(column);
        return c != null && c.getName() != null ? c.getName() : super.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        WsAbstractTableColumn c = getColumn(column);
        return c != null ? c.getColumnClass() : Object.class;
    }

    public boolean isCellEditable(int row, int column) {
        WsAbstractTableColumn c = getColumn(column);
        return c != null && c.isEditable();
    }

    /** The row's values. */
    public List getRowValues(int row) {
        return (List) m_lData.get(row);
    }

    /** Removes every row. */
    public void clear() {
        m_lData.clear();
        m_nRowInstances = 0;
        fireTableDataChanged();
    }

    /** Tells the listeners that the rows have been filled. */
    public void fireTableModelPopulated() {
        fireTableDataChanged();
    }

    /** Tells the listeners that the row (whose values are given) was removed. */
    public void fireTableRowDeleted(int row, List values) {
        fireTableRowsDeleted(row, row);
    }

    public void deleteRow(int row) {
        List values = (List) m_lData.remove(row);
        fireTableRowDeleted(row, values);
    }

    /** Inserts a row of values after the row (-1: at the top). */
    public void insertRow(int afterRow, List values) {
        int row = afterRow + 1;
        m_lData.add(row, values);
        m_nRowInstances++;
        fireTableRowsInserted(row, row);
    }
}
