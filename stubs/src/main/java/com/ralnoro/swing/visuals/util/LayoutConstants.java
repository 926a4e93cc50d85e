/* Stand-in for the platform library class LayoutConstants: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.util;

public class LayoutConstants {
}
