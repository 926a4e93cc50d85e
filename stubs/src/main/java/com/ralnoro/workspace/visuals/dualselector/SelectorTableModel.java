/* Stand-in for the desktop application framework's dual selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.visuals.dualselector;

import javax.swing.table.TableModel;

/** The model of one side of a table dual selector: each row stands for an object. */
public interface SelectorTableModel extends TableModel {
    void addRow(Object row);

    Object getRow(int index);

    void setRow(Object row, int index);

    int indexOf(Object row);

    void clear();

    void deleteRow(int index);
}
