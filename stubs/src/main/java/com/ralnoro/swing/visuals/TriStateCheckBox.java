/* Stand-in for the platform's Swing components: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box with a third, partial state. Values: 0 unchecked, 1 partial, 2 checked. Clicking
 * goes unchecked, checked, and (when cycling is enabled) partial.
 */
public class TriStateCheckBox extends JCheckBox {
    private static final long serialVersionUID = 1L;
    public static final int UNCHECKED = 0;
    public static final int PARTIAL = 1;
    public static final int CHECKED = 2;
    private int m_value = UNCHECKED;
    private boolean m_cycleEnabled;

    public TriStateCheckBox() {
        this(null);
    }

    public TriStateCheckBox(String text) {
        super(text);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int next;
                if (m_value == UNCHECKED) {
                    next = CHECKED;
                } else if (m_value == CHECKED) {
                    next = m_cycleEnabled ? PARTIAL : UNCHECKED;
                } else {
                    next = UNCHECKED;
                }
                setSelectedValue(next);
            }
        });
    }

    public void setCycleEnabled(boolean b) {
        m_cycleEnabled = b;
    }

    public int getSelectedValue() {
        return m_value;
    }

    public void setSelectedValue(int value) {
        m_value = value;
        setSelected(value != UNCHECKED);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (m_value == PARTIAL) {
            g.setColor(getForeground());
            int h = getHeight();
            g.fillRect(6, h / 2 - 1, 6, 3);
        }
    }
}
