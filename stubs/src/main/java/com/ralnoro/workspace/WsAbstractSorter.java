/* Stand-in for the desktop application framework's table sorting: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.util.Arrays;
import java.util.Comparator;

/** A sorter by several columns, each with a direction and a comparator (stable). */
public abstract class WsAbstractSorter implements WsSorterInterface {
    protected int[] m_aColumns = new int[0];
    protected int[] m_aDirections = new int[0];
    protected Comparator[] m_aComparators = new Comparator[0];

    public void setColumns(int[] columns) {
        m_aColumns = columns;
    }

    public int[] getColumns() {
        return m_aColumns;
    }

    public void setDirections(int[] directions) {
        m_aDirections = directions;
    }

    public int[] getDirections() {
        return m_aDirections;
    }

    public void setComparators(Comparator[] comparators) {
        m_aComparators = comparators;
    }

    public Comparator[] getComparators() {
        return m_aComparators;
    }

    public int[] sort(final Object[][] data) {
        Integer[] order = new Integer[data.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = Integer.valueOf(i);
        }
        final Comparator fallback = WsComparatorFactory.createComparator(Object.class);
        Arrays.sort(order, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                for (int k = 0; k < m_aColumns.length; k++) {
                    int col = m_aColumns[k];
                    Comparator c = k < m_aComparators.length && m_aComparators[k] != null ? m_aComparators[k] : fallback;
                    int r = c.compare(data[a.intValue()][col], data[b.intValue()][col]);
                    if (r != 0) {
                        return k < m_aDirections.length && m_aDirections[k] < 0 ? -r : r;
                    }
                }
                return 0;
            }
        });
        int[] out = new int[order.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = order[i].intValue();
        }
        return out;
    }
}
