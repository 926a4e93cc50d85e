/* Stand-in for the platform library class AutoSizingGridLayout: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.visuals;

public class AutoSizingGridLayout extends java.awt.GridLayout {
}
