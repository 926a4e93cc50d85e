/* Stand-in for the platform's table view: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals.tableview;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.ralnoro.util.transforms.TransformException;
import com.ralnoro.util.transforms.TransformInterface;

/**
 * A cell editor (text field or combo box) that can turn the cell's value into what is edited
 * (the transform) and the edited value back into the cell's value (the output transform).
 */
public class DefaultTableCellEditor extends DefaultCellEditor {
    private static final long serialVersionUID = 1L;
    private TransformInterface m_transform;
    private TransformInterface m_outputTransform;

    public DefaultTableCellEditor() {
        super(new JTextField());
    }

    public DefaultTableCellEditor(JTextField field) {
        super(field);
    }

    public DefaultTableCellEditor(JComboBox combo) {
        super(combo);
    }

    public void setTransform(TransformInterface t) {
        m_transform = t;
    }

    public void setOutputTransform(TransformInterface t) {
        m_outputTransform = t;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Object shown = value;
        if (m_transform != null && !(getComponent() instanceof JComboBox)) {
            try {
                shown = m_transform.transform(value);
            } catch (TransformException e) {
                shown = value;
            }
        }
        return super.getTableCellEditorComponent(table, shown, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        Object v = super.getCellEditorValue();
        if (m_outputTransform != null) {
            try {
                return m_outputTransform.transform(v);
            } catch (TransformException e) {
                return v;
            }
        }
        return v;
    }
}
