/* Stand-in for the platform library class DualListSelector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.dualselector;

public class DualListSelector extends BaseDualSelector {
}
