/* Stand-in for the metadata promotion (export/import) framework of the management console host: its wizard panels. */
package com.ralnoro.metadata.promotion.visuals.connections;

import javax.swing.DefaultCellEditor;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import com.ralnoro.metadata.promotion.visuals.AbstractPromotionPanel;

/** The wizard page that maps the values of a substitution type (paths, hosts...) to target values. */
public abstract class AbstractSubstitutionPanel extends AbstractPromotionPanel {
    private static final long serialVersionUID = 1L;

    protected final ImportOperationInterface _importOperation;
    protected final SubstitutionTypeInterface _substitutionType;
    protected final List _substitutions;
    protected final PromotionTable _mappingTable = new PromotionTable();
    protected final JComboBox _comboBox = new JComboBox();
    private boolean _warningSuppressed;

    public AbstractSubstitutionPanel(ImportOperationInterface operation, SubstitutionTypeInterface type, List substitutions) {
        _importOperation = operation;
        _substitutionType = type;
        _substitutions = substitutions;
    }

    /** Source value (column 0) to target value (column 1) of each row. */
    public Map getMappingsForTarget() {
        Map<Object, Object> out = new LinkedHashMap<Object, Object>();
        for (int r = 0; r < _mappingTable.getRowCount(); r++) out.put(_mappingTable.getValueAt(r, 0), _mappingTable.getValueAt(r, 1));
        return out;
    }

    /** Asks whether to go on despite the warning; once the user says yes the warning is not shown again. */
    public boolean displaySuppressibleWarningMessage(String title, String message) {
        if (_warningSuppressed) return true;
        int answer = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        _warningSuppressed = answer == JOptionPane.YES_OPTION;
        return _warningSuppressed;
    }

    /** The value a row starts with: the first choice of the combo box, or null when it offers none. */
    public String getDefaultSelectionValue() {
        return _comboBox.getItemCount() > 0 ? String.valueOf(_comboBox.getItemAt(0)) : null;
    }

    /** Fills the combo box with the values to choose from: those being substituted, once each. */
    public void configureComboBox() {
        _comboBox.removeAllItems();
        java.util.Set<Object> seen = new java.util.LinkedHashSet<Object>();
        for (Object v : substitutions()) if (seen.add(v)) _comboBox.addItem(v);
    }

    /** The editor of the target column: the combo box of the values being substituted. */
    protected TableCellEditor getTableCellEditor() {
        return new DefaultCellEditor(_comboBox);
    }

    /** Fills the mapping table: one row per source value, mapped to the default target value. */
    public void populatePanel() {
        configureComboBox();
        DefaultTableModel model = (DefaultTableModel) _mappingTable.getModel();
        model.setRowCount(0);
        String target = getDefaultSelectionValue();
        for (Object source : substitutions()) model.addRow(new Object[] {source, target});
        _mappingTable.setCellEditor(-1, 1, getTableCellEditor());
    }

    private List substitutions() {
        return _substitutions == null ? java.util.Collections.emptyList() : _substitutions;
    }
}
