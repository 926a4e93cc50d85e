/* Stand-in for the platform library class DualSelectorInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

public interface DualSelectorInterface {
}
