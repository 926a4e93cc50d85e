/* Stand-in for the desktop application framework's fields: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A text area with a behavior: 0 editable, 1 read only (looks like a label), 2 read only but
 * selectable (looks like a field). It may select its text when it gets the focus, and may grow
 * with its text.
 */
public class WATextArea extends JTextArea {
    private static final long serialVersionUID = 1L;
    public static final int EDITABLE = 0;
    public static final int READ_ONLY = 1;
    public static final int READ_ONLY_SELECTABLE = 2;
    private boolean m_autoSelect = true;
    private boolean m_autosize;

    public WATextArea() {
        this(null);
    }

    public WATextArea(String text) {
        super(text);
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (m_autoSelect && isEditable()) {
                    selectAll();
                }
            }
        });
    }

    public void setBehavior(int behavior) {
        switch (behavior) {
        case READ_ONLY:
            setEditable(false);
            setFocusable(false);
            setOpaque(false);
            setLineWrap(true);
            setWrapStyleWord(true);
            setBackground(UIManager.getColor("Label.background"));
            break;
        case READ_ONLY_SELECTABLE:
            setEditable(false);
            setFocusable(true);
            setOpaque(true);
            break;
        default:
            setEditable(true);
            setFocusable(true);
            setOpaque(true);
            break;
        }
    }

    public void setAutoSelect(boolean b) {
        m_autoSelect = b;
    }

    /** Whether the area asks for as many rows as its text has lines. */
    public void setAutosize(boolean b) {
        m_autosize = b;
        revalidate();
    }

    public int getRows() {
        if (m_autosize) {
            return Math.max(1, getLineCount());
        }
        return super.getRows();
    }
}
