/* Stand-in for the platform's Swing components: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** A small line icon: underlined (for rollover) or plain. */
public class UnderlineIcon implements Icon {
    private final boolean m_underline;

    public UnderlineIcon(boolean underline) {
        m_underline = underline;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (m_underline) {
            g.setColor(c == null ? java.awt.Color.BLACK : c.getForeground());
            g.drawLine(x, y + getIconHeight() - 1, x + getIconWidth() - 1, y + getIconHeight() - 1);
        }
    }

    public int getIconWidth() {
        return 8;
    }

    public int getIconHeight() {
        return 8;
    }
}
