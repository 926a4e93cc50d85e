/* Stand-in for the platform's dual list selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

/** A dual selector whose two sides are lists. */
public class DualListSelector extends BaseDualSelector {
    private static final long serialVersionUID = 1L;
}
