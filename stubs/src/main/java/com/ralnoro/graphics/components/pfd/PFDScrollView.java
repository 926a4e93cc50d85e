/* Stand-in for the platform's process flow diagram components: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.graphics.components.pfd;

import java.awt.Component;

import javax.swing.JScrollPane;

/** A scroll pane for a process flow diagram, scrolling in steps of 16 pixels. */
public class PFDScrollView extends JScrollPane {
    private static final long serialVersionUID = 1L;

    public PFDScrollView(Component view) {
        super(view);
        getVerticalScrollBar().setUnitIncrement(16);
        getHorizontalScrollBar().setUnitIncrement(16);
    }
}
