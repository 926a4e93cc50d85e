/* Stand-in for the platform library class SASJavaHelp: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.util;

public class SASJavaHelp {
}
