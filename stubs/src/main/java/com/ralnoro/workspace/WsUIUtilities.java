/* Stand-in for the desktop application framework's widget helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import com.ralnoro.swing.visuals.util.Util;

/** Makes the common widgets of workspace dialogs. */
public class WsUIUtilities {
    /** A small "..." button that opens a chooser. */
    public static JButton createBrowseButton() {
        JButton b = new JButton("...");
        b.setMargin(new Insets(0, 4, 0, 4));
        b.setToolTipText("Browse");
        return b;
    }

    /** A label for the component; its mnemonic (marked with '&amp;') moves the focus to the component. */
    public static JLabel createLabelForComponent(JComponent component, String text) {
        JLabel l = new JLabel(Util.getLabelWithoutMnemonic(text));
        int mnemonic = Util.getDisplayedMnemonic(text);
        if (mnemonic != 0) {
            l.setDisplayedMnemonic(mnemonic);
            l.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(text));
        }
        l.setLabelFor(component);
        return l;
    }
}
