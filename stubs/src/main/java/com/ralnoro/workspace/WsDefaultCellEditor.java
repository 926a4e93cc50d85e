/* Stand-in for the desktop application framework's table editors: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * A cell editor whose component (m_cmpEditor, a text field or a panel around one) shows and
 * returns the value through a delegate. Editing starts on a double click, or on typing.
 */
public class WsDefaultCellEditor extends AbstractCellEditor implements TableCellEditor {
    private static final long serialVersionUID = 1L;
    protected JComponent m_cmpEditor;
    protected JTextField m_txtEditor;
    protected cEditorDelegate m_delegate;
    protected int m_clickCountToStart = 2;

    public WsDefaultCellEditor() {
    }

    public WsDefaultCellEditor(JTextField field) {
        initialize(field, new cEditorDelegate(this));
    }

    /** Uses the field (Enter ends the edit) and the delegate. */
    protected void initialize(JTextField field, cEditorDelegate delegate) {
        m_txtEditor = field;
        m_cmpEditor = field;
        m_delegate = delegate;
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    public void setClickCountToStart(int count) {
        m_clickCountToStart = count;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_delegate.layout(table, row, column);
        m_delegate.setValue(value);
        return m_cmpEditor;
    }

    public Object getCellEditorValue() {
        return m_delegate.getValue();
    }

    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            return ((MouseEvent) e).getClickCount() >= m_clickCountToStart;
        }
        return true;
    }

    /** Moves the value between the cell and the editor's text field. */
    public static class cEditorDelegate {
        protected final WsDefaultCellEditor m_editor;

        public cEditorDelegate(WsDefaultCellEditor editor) {
            m_editor = editor;
        }

        public void setValue(Object value) {
            setText(value == null ? "" : value.toString());
        }

        public Object getValue() {
            return getText();
        }

        public void setText(String text) {
            m_editor.m_txtEditor.setText(text);
        }

        public String getText() {
            return m_editor.m_txtEditor.getText();
        }

        /** Told where the edit takes place. */
        public void layout(JTable table, int row, int column) {
        }
    }
}
