/* Stand-in for the platform's table view: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

import com.ralnoro.util.transforms.TransformException;
import com.ralnoro.util.transforms.TransformInterface;

/** A cell renderer that can show a transformed value (such as a name for an object). */
public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
    private TransformInterface m_transform;

    public void setTransform(TransformInterface t) {
        m_transform = t;
    }

    protected void setValue(Object value) {
        Object shown = value;
        if (m_transform != null) {
            try {
                shown = m_transform.transform(value);
            } catch (TransformException e) {
                shown = value;
            }
        }
        super.setValue(shown);
    }
}
