/* Stand-in for the platform's dual list selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

/** A side of a dual selector whose items can be moved up and down. */
public interface DualSelectorUpDownInterface {
    /** Moves the items at the indices by the offset (negative: up). */
    void moveItems(int[] selection, int offset);
}
