/* Stand-in for the desktop application framework's tables: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;

import com.ralnoro.swing.visuals.tableview.TableView;

/**
 * The table of a workspace table model: takes widths, editors, renderers and comparators from the
 * model's columns; has context menus for cells, row header and column header, a default action
 * (double click or Enter), a delete key action, undoable row inserts and deletes, an optional
 * sorter that reorders the model's rows, and column settings kept in the workspace file.
 */
public class WsTable extends TableView {
    private static final long serialVersionUID = 1L;
    private WsPopupMenuRequestListener m_tableMenuListener;
    private WsPopupMenuRequestListener m_rowHeaderMenuListener;
    private WsPopupMenuRequestListener m_columnHeaderMenuListener;
    private int m_popupMenuColumn = -1;
    private Action m_defaultAction;
    private UndoManager m_undoManager;
    private WsSorterInterface m_sorter;
    private boolean m_columnHidingEnabled = true;

    public WsTable(TableModel model) {
        super(model);
        configureColumns();
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && m_defaultAction != null && m_defaultAction.isEnabled()) {
                    m_defaultAction.actionPerformed(new ActionEvent(WsTable.this, ActionEvent.ACTION_PERFORMED, "default"));
                }
            }

            private void popup(MouseEvent e) {
                if (e.isPopupTrigger() && isPopupMenuEnabled() && m_tableMenuListener != null) {
                    m_popupMenuColumn = columnAtPoint(e.getPoint());
                    int row = rowAtPoint(e.getPoint());
                    if (row >= 0 && !isRowSelected(row)) {
                        changeSelection(row, Math.max(m_popupMenuColumn, 0), false, false);
                    }
                    m_tableMenuListener.popupMenuRequested(e);
                }
            }
        });
        if (getTableHeader() != null) {
            getTableHeader().addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    popup(e);
                }

                public void mouseReleased(MouseEvent e) {
                    popup(e);
                }

                private void popup(MouseEvent e) {
                    if (e.isPopupTrigger() && isColumnHeaderPopupMenuEnabled() && m_columnHeaderMenuListener != null) {
                        m_popupMenuColumn = columnAtPoint(e.getPoint());
                        m_columnHeaderMenuListener.popupMenuRequested(e);
                    }
                }
            });
        }
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "wsDefaultAction");
        getActionMap().put("wsDefaultAction", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (m_defaultAction != null && m_defaultAction.isEnabled()) {
                    m_defaultAction.actionPerformed(e);
                }
            }
        });
    }

    /** Applies the widths, editors and renderers of the model's columns. */
    protected void configureColumns() {
        if (!(getModel() instanceof WsAbstractTableModel)) {
            return;
        }
        WsAbstractTableModel m = (WsAbstractTableModel) getModel();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn tc = getColumnModel().getColumn(i);
            WsAbstractTableColumn c = m.getColumn(tc.getModelIndex());
            if (c != null) {
                tc.setPreferredWidth(c.getWidth());
                tc.setCellEditor(c.createCellEditor());
                tc.setCellRenderer(c.getCellRenderer());
            }
        }
    }

    protected Comparator<?> getColumnComparator(int modelColumn) {
        if (getModel() instanceof WsAbstractTableModel) {
            WsAbstractTableColumn c = ((WsAbstractTableModel) getModel()).getColumn(modelColumn);
            if (c != null) {
                return c.getComparator() != null ? c.getComparator() : WsComparatorFactory.createComparator(c.getColumnClass());
            }
        }
        return null;
    }

    public void setSorter(WsSorterInterface sorter) {
        m_sorter = sorter;
    }

    protected void sortImpl(int[] columns, int[] directions) {
        if (m_sorter == null || !(getModel() instanceof WsAbstractTableModel)) {
            super.sortImpl(columns, directions);
            return;
        }
        WsAbstractTableModel m = (WsAbstractTableModel) getModel();
        Comparator[] comparators = new Comparator[columns.length];
        for (int i = 0; i < columns.length; i++) {
            comparators[i] = (Comparator) getColumnComparator(columns[i]);
        }
        m_sorter.setColumns(columns);
        m_sorter.setDirections(directions);
        if (m_sorter.getComparators() == null || m_sorter.getComparators().length != columns.length) {
            m_sorter.setComparators(comparators);
        }
        int cols = m.getColumnCount() + m.getHiddenColumnCount();
        Object[][] data = new Object[m.getRowCount()][cols];
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < cols; c++) {
                data[r][c] = m.getValueAt(r, c);
            }
        }
        int[] order = m_sorter.sort(data);
        List rows = new ArrayList(m.m_lData);
        for (int i = 0; i < order.length; i++) {
            m.m_lData.set(i, rows.get(order[i]));
        }
        super.sortImpl(new int[0], new int[0]);
        m.fireTableDataChanged();
    }

    public void setUndoManager(UndoManager undoManager) {
        m_undoManager = undoManager;
    }

    public UndoManager getUndoManager() {
        return m_undoManager;
    }

    /** Deletes the row at the view position; the deletion can be undone. */
    public void undoableDeleteRow(int viewRow) {
        final int row = convertRowIndexToModel(viewRow);
        final WsAbstractTableModel m = (WsAbstractTableModel) getModel();
        final List values = m.getRowValues(row);
        m.deleteRow(row);
        if (m_undoManager != null) {
            m_undoManager.addEdit(new AbstractUndoableEdit() {
                private static final long serialVersionUID = 1L;

                public void undo() {
                    super.undo();
                    m.insertRow(row - 1, values);
                }

                public void redo() {
                    super.redo();
                    m.deleteRow(row);
                }
            });
        }
    }

    /** Inserts the row after the model row (at the top for -1); the insertion can be undone. */
    public void undoableInsertRow(int afterRow, ArrayList values) {
        final WsAbstractTableModel m = (WsAbstractTableModel) getModel();
        final int row = afterRow + 1;
        final List v = values;
        m.insertRow(afterRow, v);
        if (m_undoManager != null) {
            m_undoManager.addEdit(new AbstractUndoableEdit() {
                private static final long serialVersionUID = 1L;

                public void undo() {
                    super.undo();
                    m.deleteRow(row);
                }

                public void redo() {
                    super.redo();
                    m.insertRow(row - 1, v);
                }
            });
        }
    }

    public void setTablePopupMenuRequestListener(WsPopupMenuRequestListener l) {
        m_tableMenuListener = l;
    }

    public void setRowHeaderPopupMenuRequestListener(WsPopupMenuRequestListener l) {
        m_rowHeaderMenuListener = l;
    }

    public WsPopupMenuRequestListener getRowHeaderPopupMenuRequestListener() {
        return m_rowHeaderMenuListener;
    }

    public void setColumnHeaderPopupMenuRequestListener(WsPopupMenuRequestListener l) {
        m_columnHeaderMenuListener = l;
    }

    /** The view column of the last context menu request. */
    public int getPopupMenuColumn() {
        return m_popupMenuColumn;
    }

    /** Asks for the cell context menu as if the user right-clicked the cell (view indices). */
    public void showPopup(int row, int column) {
        if (m_tableMenuListener == null || row < 0) {
            return;
        }
        Rectangle r = getCellRect(row, Math.max(column, 0), true);
        m_popupMenuColumn = column;
        m_tableMenuListener.popupMenuRequested(new MouseEvent(this, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
            r.x + r.width / 2, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
    }

    /** Adds the standard column header items (sort ascending, sort descending, hide) for the popup column. */
    public void addColumnHeaderMenuItems(JPopupMenu menu) {
        final int view = m_popupMenuColumn;
        if (view < 0 || view >= getColumnCount()) {
            return;
        }
        final int model = convertColumnIndexToModel(view);
        JMenuItem asc = new JMenuItem("Sort Ascending");
        asc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sort(model, 1);
            }
        });
        JMenuItem desc = new JMenuItem("Sort Descending");
        desc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sort(model, -1);
            }
        });
        menu.add(asc);
        menu.add(desc);
        if (m_columnHidingEnabled) {
            JMenuItem hide = new JMenuItem("Hide Column");
            hide.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hideColumn(model);
                }
            });
            menu.add(hide);
        }
    }

    /** Removes the column of the model index from the view for good (it can't be shown again). */
    public void removeColumn(int modelIndex) {
        int view = convertColumnIndexToView(modelIndex);
        if (view >= 0) {
            removeColumn(getColumnModel().getColumn(view));
        }
    }

    public void setColumnHidingEnabled(boolean b) {
        m_columnHidingEnabled = b;
    }

    public void setDefaultAction(Action action) {
        m_defaultAction = action;
    }

    public Action getDefaultAction() {
        return m_defaultAction;
    }

    /** The action the Delete key runs. */
    public void setDeleteKeyAction(Action action) {
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "wsDelete");
        getActionMap().put("wsDelete", action);
    }

    /** The view column that has the focus (-1 when none). */
    public int getCurrentColumn() {
        return getColumnModel().getSelectionModel().getLeadSelectionIndex();
    }

    public void setCurrentColumn(int column) {
        if (column >= 0 && column < getColumnCount()) {
            getColumnModel().getSelectionModel().setLeadSelectionIndex(column);
        }
    }

    /** Keeps the widths and order of the columns in the workspace file, under the prefix. */
    public void saveSettings(String prefix) {
        Workspace w = Workspace.getWorkspace();
        if (w == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn c = getColumnModel().getColumn(i);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(c.getModelIndex()).append(':').append(c.getWidth());
        }
        w.getWorkspaceFile().setPropertyString(prefix + ".Columns", sb.toString());
    }

    /** Restores the widths and order of the columns kept under the prefix. */
    public void restoreSettings(String prefix) {
        Workspace w = Workspace.getWorkspace();
        if (w == null) {
            return;
        }
        String s = w.getWorkspaceFile().getPropertyString(prefix + ".Columns");
        if (s == null || s.length() == 0) {
            return;
        }
        String[] items = s.split(",");
        for (int target = 0; target < items.length; target++) {
            String[] p = items[target].split(":");
            try {
                int model = Integer.parseInt(p[0]);
                int width = Integer.parseInt(p[1]);
                int view = convertColumnIndexToView(model);
                if (view >= 0 && target < getColumnCount()) {
                    getColumnModel().getColumn(view).setPreferredWidth(width);
                    getColumnModel().moveColumn(view, target);
                }
            } catch (RuntimeException e) {
                // ignore a damaged entry
            }
        }
    }
}
