/* Stand-in for the desktop application framework's icons: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/** Icons drawn side by side as one icon. */
public class WsCompoundIcon implements Icon {
    private final List<Icon> m_icons = new ArrayList<Icon>();

    public void addIcon(Icon icon) {
        if (icon != null) {
            m_icons.add(icon);
        }
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int dx = x;
        for (Icon i : m_icons) {
            i.paintIcon(c, g, dx, y + (getIconHeight() - i.getIconHeight()) / 2);
            dx += i.getIconWidth();
        }
    }

    public int getIconWidth() {
        int w = 0;
        for (Icon i : m_icons) {
            w += i.getIconWidth();
        }
        return w;
    }

    public int getIconHeight() {
        int h = 0;
        for (Icon i : m_icons) {
            h = Math.max(h, i.getIconHeight());
        }
        return h;
    }
}
