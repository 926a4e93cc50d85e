/* Stand-in for the desktop application framework's drag and drop: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/** The items dragged within the application (as a Vector). */
public class DNDObject implements Transferable {
    public static final DataFlavor dndObjectDataFlavor = new DataFlavor(Vector.class, "Workspace items");
    private final Vector m_items = new Vector();

    public DNDObject() {
    }

    public DNDObject(Object item) {
        m_items.add(item);
    }

    public void add(Object item) {
        m_items.add(item);
    }

    public int size() {
        return m_items.size();
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { dndObjectDataFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return dndObjectDataFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return m_items;
    }
}
