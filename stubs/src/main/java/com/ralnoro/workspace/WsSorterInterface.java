/* Stand-in for the desktop application framework's table sorting: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.Comparator;

/** Sorts the rows of a table by columns: gives the order of the rows. */
public interface WsSorterInterface {
    void setColumns(int[] columns);

    int[] getColumns();

    /** Directions per column: 1 ascending, -1 descending. */
    void setDirections(int[] directions);

    int[] getDirections();

    void setComparators(Comparator[] comparators);

    Comparator[] getComparators();

    /** The row indices of the data in sorted order. */
    int[] sort(Object[][] data);
}
