/* Stand-in for the platform library class Util: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.util;

public class Util {
}
