/* Stand-in for the platform's Swing helpers (labels with mnemonics): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Helpers for labels that mark their mnemonic with '&amp;' before the letter ("&amp;File"); "&amp;&amp;"
 * stands for a plain '&amp;'.
 */
public class Util {
    /** The label without its mnemonic marker. */
    public static String getLabelWithoutMnemonic(String label) {
        if (label == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(label.length());
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length()) {
                i++;
                sb.append(label.charAt(i));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The index of the mnemonic in the label without its marker, or -1. */
    public static int getDisplayedMnemonicIndex(String label) {
        if (label == null) {
            return -1;
        }
        int out = 0;
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length()) {
                if (label.charAt(i + 1) != '&') {
                    return out;
                }
                i++;
            }
            out++;
        }
        return -1;
    }

    /** The key code of the mnemonic (the upper-case letter), or 0 when there is none. */
    public static int getDisplayedMnemonic(String label) {
        int index = getDisplayedMnemonicIndex(label);
        if (index < 0) {
            return 0;
        }
        return Character.toUpperCase(getLabelWithoutMnemonic(label).charAt(index));
    }

    /** The label as displayed (without its mnemonic marker). */
    public static String getDisplayLabel(String label) {
        return getLabelWithoutMnemonic(label);
    }

    /** Sets a button's text and mnemonic from a label. */
    public static void configureMnemonicForButton(AbstractButton button, String label) {
        button.setText(getLabelWithoutMnemonic(label));
        int mnemonic = getDisplayedMnemonic(label);
        if (mnemonic != 0) {
            button.setMnemonic(mnemonic);
            button.setDisplayedMnemonicIndex(getDisplayedMnemonicIndex(label));
        }
    }

    /** Sets an action's name and mnemonic from a label. */
    public static void setLabelAndMnemonicOnAction(Action action, String label) {
        action.putValue(Action.NAME, getLabelWithoutMnemonic(label));
        int mnemonic = getDisplayedMnemonic(label);
        if (mnemonic != 0) {
            action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(mnemonic));
            action.putValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY, Integer.valueOf(getDisplayedMnemonicIndex(label)));
        }
    }

    /** The icon with a small "new" star drawn in its top right corner. */
    public static ImageIcon getNewIcon(ImageIcon icon) {
        int w = Math.max(icon.getIconWidth(), 16);
        int h = Math.max(icon.getIconHeight(), 16);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.setColor(new Color(255, 200, 0));
        g.fillOval(w - 7, 0, 7, 7);
        g.dispose();
        return new ImageIcon(img);
    }
}
