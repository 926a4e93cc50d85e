/* Stand-in for the desktop application framework's icons: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.ImageIcon;

import com.ralnoro.visuals.Resources;

/** Gives the icons of an application by name; subclasses add their own. */
public abstract class WsAbstractIconFactory {
    /** The named image at the size (a blank placeholder when there is no such image). */
    public ImageIcon getIcon(String name, int size) {
        return Resources.getImageIcon(name, size);
    }
}
