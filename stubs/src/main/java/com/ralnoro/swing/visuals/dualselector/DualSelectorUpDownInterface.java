/* Stand-in for the platform library class DualSelectorUpDownInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

public interface DualSelectorUpDownInterface {
}
