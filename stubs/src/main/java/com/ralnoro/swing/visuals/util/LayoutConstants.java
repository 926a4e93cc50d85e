/* Stand-in for the platform's Swing layout constants: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.util;

import java.awt.Insets;

/** Shared layout values. */
public class LayoutConstants {
    /** Insets of zero on every side. */
    public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);
}
