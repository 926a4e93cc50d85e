/* Stand-in for the desktop application framework's tables: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import com.ralnoro.swing.visuals.tableview.TableView;

/** A simple table of a dialog; a model column may give the tool tip of each row. */
public class WATable extends TableView {
    private static final long serialVersionUID = 1L;
    private int m_toolTipColumn = -1;

    /** multipleSelection: whether several rows may be selected at once. */
    public WATable(TableModel model, boolean multipleSelection) {
        super(model);
        setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }

    /** The model column whose value is the tool tip of a row. */
    public void setToolTipColumn(int modelColumn) {
        m_toolTipColumn = modelColumn;
    }

    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (m_toolTipColumn >= 0 && row >= 0) {
            Object v = getModel().getValueAt(convertRowIndexToModel(row), m_toolTipColumn);
            if (v != null) {
                return v.toString();
            }
        }
        return super.getToolTipText(e);
    }
}
