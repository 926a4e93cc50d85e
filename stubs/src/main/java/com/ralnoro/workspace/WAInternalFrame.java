/* Stand-in for the desktop application framework's views: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.JInternalFrame;

/** The window of a property view inside the workspace. */
public class WAInternalFrame extends JInternalFrame {
    private static final long serialVersionUID = 1L;

    public WAInternalFrame(String title) {
        super(title, true, true, true, true);
    }
}
