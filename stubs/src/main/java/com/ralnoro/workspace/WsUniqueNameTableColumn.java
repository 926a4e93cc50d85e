/* Stand-in for the desktop application framework's table columns: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * A column of names that must be unique in the column: an edit that repeats another row's name
 * (ignoring case) or that is too long is refused. The format string ("{0}") tells the message.
 */
public class WsUniqueNameTableColumn extends WsStringTableColumn {
    private final TableModel m_model;
    private String m_sFormat = "The name \"{0}\" is already used.";

    public WsUniqueNameTableColumn(TableModel model, int modelIndex, String name, int width) {
        super(modelIndex, name, width);
        m_model = model;
        m_bEditable = true;
    }

    public void setMaximumCharacters(int max) {
        m_iMaxCharacters = max;
    }

    public void setFormatString(String format) {
        m_sFormat = format;
    }

    public TableCellEditor createCellEditor() {
        final JTextField field = new JTextField();
        return new DefaultCellEditor(field) {
            private static final long serialVersionUID = 1L;
            private int m_row = -1;

            public java.awt.Component getTableCellEditorComponent(javax.swing.JTable t, Object v, boolean s, int row, int col) {
                m_row = t.convertRowIndexToModel(row);
                return super.getTableCellEditorComponent(t, v, s, row, col);
            }

            public boolean stopCellEditing() {
                String s = field.getText().trim();
                if (m_iMaxCharacters > 0 && s.length() > m_iMaxCharacters) {
                    s = s.substring(0, m_iMaxCharacters);
                    field.setText(s);
                }
                for (int r = 0; r < m_model.getRowCount(); r++) {
                    Object other = m_model.getValueAt(r, m_iModelIndex);
                    if (r != m_row && other != null && other.toString().trim().equalsIgnoreCase(s)) {
                        MessageUtil.displayMessage(java.text.MessageFormat.format(m_sFormat, s), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
                return super.stopCellEditing();
            }
        };
    }
}
