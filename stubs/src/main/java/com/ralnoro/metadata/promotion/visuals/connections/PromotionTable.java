/* Stand-in for the metadata promotion (export/import) framework of the management console host: its wizard panels. */
package com.ralnoro.metadata.promotion.visuals.connections;

import javax.swing.table.TableCellEditor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/** The table of source values and the target values they are mapped to. */
public class PromotionTable extends JTable {
    private static final long serialVersionUID = 1L;
    private final Map<String, TableCellRenderer> _renderers = new HashMap<String, TableCellRenderer>();
    private boolean _clearSelectionAfterSort = true;

    public PromotionTable() {
        super(new DefaultTableModel(new Object[] {"Source", "Target"}, 0));
    }

    /** A renderer for one cell, or with row -1 for every cell of the column. */
    public void setCellRenderer(int row, int column, TableCellRenderer renderer) {
        _renderers.put(row + "," + column, renderer);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer r = _renderers.get(row + "," + column);
        if (r == null) r = _renderers.get("-1," + column);
        return r != null ? r : super.getCellRenderer(row, column);
    }

    private final Map<String, TableCellEditor> _editors = new HashMap<String, TableCellEditor>();

    /** An editor for one cell, or with row -1 for every cell of the column. */
    public void setCellEditor(int row, int column, TableCellEditor editor) {
        _editors.put(row + "," + column, editor);
    }

    public TableCellEditor getCellEditor(int row, int column) {
        TableCellEditor e = _editors.get(row + "," + column);
        if (e == null) e = _editors.get("-1," + column);
        return e != null ? e : super.getCellEditor(row, column);
    }

    public void setClearRowSelectionPostSortingAllowed(boolean allowed) { _clearSelectionAfterSort = allowed; }

    public boolean isClearRowSelectionPostSortingAllowed() { return _clearSelectionAfterSort; }

    /** Puts a (sorting) model in front of the table's data. */
    public void setModel2(TableModel model) { setModel(model); }
}
