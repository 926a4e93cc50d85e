/* Stand-in for the desktop application framework's fields: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.JComboBox;

/** A combo box of a workspace dialog. */
public class WAComboBox extends JComboBox {
    private static final long serialVersionUID = 1L;

    public WAComboBox() {
        super();
    }
}
