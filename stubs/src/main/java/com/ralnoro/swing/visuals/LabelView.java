/* Stand-in for the platform's Swing components: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

import java.awt.Dimension;

import javax.swing.JLabel;

/** A label whose preferred size can be fixed (the span it takes in a layout). */
public class LabelView extends JLabel {
    private static final long serialVersionUID = 1L;
    private Dimension m_span;

    public LabelView() {
        super();
    }

    public void setPreferredSpanSize(Dimension span) {
        m_span = span;
        revalidate();
    }

    public Dimension getPreferredSize() {
        return m_span != null ? new Dimension(m_span) : super.getPreferredSize();
    }
}
