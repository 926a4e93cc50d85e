/* Stand-in for the platform library class UnderlineIcon: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

public class UnderlineIcon implements javax.swing.Icon {
}
