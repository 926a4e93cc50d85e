/* Stand-in for the platform's layouts: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.visuals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * A grid layout whose columns take their preferred widths; one column (the remainder column) may
 * take the width left over, and cells may fill their whole cell or keep their preferred size.
 */
public class AutoSizingGridLayout extends GridLayout {
    private static final long serialVersionUID = 1L;
    private boolean m_fillCell = true;
    private boolean m_useColumnRemainder;
    private int m_remainderColumn = -1;

    /** rows or cols may be 0 or less: as many as the components need. */
    public AutoSizingGridLayout(int rows, int cols) {
        super(Math.max(rows, 0), Math.max(cols, 0));
    }

    public void setFillCell(boolean b) {
        m_fillCell = b;
    }

    public void setUseColumnRemainder(boolean b) {
        m_useColumnRemainder = b;
    }

    public void setRemainderColumn(int column) {
        m_remainderColumn = column;
    }

    private int[] grid(Container parent) {
        int n = parent.getComponentCount();
        int rows = getRows();
        int cols = getColumns();
        if (rows > 0) {
            cols = Math.max(1, (n + rows - 1) / rows);
        } else {
            cols = Math.max(1, cols);
            rows = Math.max(1, (n + cols - 1) / cols);
        }
        return new int[] { rows, cols };
    }

    public Dimension preferredLayoutSize(Container parent) {
        int[] g = grid(parent);
        int[] w = new int[g[1]];
        int[] h = new int[g[0]];
        measure(parent, g, w, h);
        Insets in = parent.getInsets();
        int width = in.left + in.right + getHgap() * (g[1] - 1);
        int height = in.top + in.bottom + getVgap() * (g[0] - 1);
        for (int x : w) {
            width += x;
        }
        for (int y : h) {
            height += y;
        }
        return new Dimension(width, height);
    }

    private void measure(Container parent, int[] g, int[] w, int[] h) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Dimension d = parent.getComponent(i).getPreferredSize();
            int r = i / g[1];
            int c = i % g[1];
            w[c] = Math.max(w[c], d.width);
            h[r] = Math.max(h[r], d.height);
        }
    }

    public void layoutContainer(Container parent) {
        int[] g = grid(parent);
        int[] w = new int[g[1]];
        int[] h = new int[g[0]];
        measure(parent, g, w, h);
        Insets in = parent.getInsets();
        int used = in.left + in.right + getHgap() * (g[1] - 1);
        for (int x : w) {
            used += x;
        }
        int extra = parent.getWidth() - used;
        if (m_useColumnRemainder && extra > 0) {
            int col = m_remainderColumn >= 0 && m_remainderColumn < g[1] ? m_remainderColumn : g[1] - 1;
            w[col] += extra;
        }
        int y = in.top;
        for (int r = 0; r < g[0]; r++) {
            int x = in.left;
            for (int c = 0; c < g[1]; c++) {
                int i = r * g[1] + c;
                if (i < parent.getComponentCount()) {
                    Component comp = parent.getComponent(i);
                    Dimension d = comp.getPreferredSize();
                    int cw = m_fillCell ? w[c] : Math.min(w[c], d.width);
                    int ch = m_fillCell ? h[r] : Math.min(h[r], d.height);
                    comp.setBounds(x, y, cw, ch);
                }
                x += w[c] + getHgap();
            }
            y += h[r] + getVgap();
        }
    }
}
