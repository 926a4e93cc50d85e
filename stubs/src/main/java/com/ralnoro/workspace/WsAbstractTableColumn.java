/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.Comparator;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A column of a workspace table model: the model index it shows, its name, width, comparator,
 * whether it can be edited, and its editor and renderer.
 */
public abstract class WsAbstractTableColumn {
    protected int m_iModelIndex;
    protected String m_sName;
    protected int m_cxWidth = 75;
    protected Comparator m_comparator;
    protected boolean m_bEditable;

    protected WsAbstractTableColumn(int modelIndex, String name, int width) {
        m_iModelIndex = modelIndex;
        m_sName = name;
        if (width > 0) {
            m_cxWidth = width;
        }
    }

    public int getModelIndex() {
        return m_iModelIndex;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String name) {
        m_sName = name;
    }

    public int getWidth() {
        return m_cxWidth;
    }

    public void setWidth(int width) {
        m_cxWidth = width;
    }

    public Comparator getComparator() {
        return m_comparator;
    }

    public void setComparator(Comparator comparator) {
        m_comparator = comparator;
    }

    public boolean isEditable() {
        return m_bEditable;
    }

    public void setEditable(boolean b) {
        m_bEditable = b;
    }

    /** The class of the values of the column. */
    public Class getColumnClass() {
        return Object.class;
    }

    /** Whether the column is shown (hidden columns hold objects behind the rows). */
    public boolean isVisible() {
        return true;
    }

    public TableCellEditor createCellEditor() {
        return new DefaultCellEditor(new JTextField());
    }

    protected TableCellRenderer createCellRenderer() {
        return new DefaultTableCellRenderer();
    }

    public TableCellRenderer getCellRenderer() {
        return createCellRenderer();
    }
}
