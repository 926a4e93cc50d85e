/* Stand-in for the platform's dual list selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

import java.util.List;

import javax.swing.JComponent;

/** One side of a dual selector: a list of items, some of them selected. */
public interface DualSelectorInterface {
    int getCount();

    int getSelectedCount();

    int getLastSelectedIndex();

    void setSelectedIndex(int index);

    int[] getSelectedIndices();

    JComponent getComponent();

    List getSelectedItems();

    List getAllItems();

    List getAllMoveableItems();

    void addItems(List items);

    void removeItems(List items);
}
