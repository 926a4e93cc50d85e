/* Stand-in for the desktop application framework's key handling: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Makes keys typed on a panel work as if typed in its text field (for editors that wrap a field). */
public class WsForwardInputMap {
    public static void install(JPanel panel, JTextField field) {
        panel.setInputMap(JComponent.WHEN_FOCUSED, field.getInputMap(JComponent.WHEN_FOCUSED));
        panel.setActionMap(field.getActionMap());
    }
}
