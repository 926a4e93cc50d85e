/* Stand-in for the metadata promotion (export/import) framework of the management console host: its wizard panels. */
package com.ralnoro.metadata.promotion.visuals.connections;

import java.rmi.RemoteException;
import com.ralnoro.metadata.remote.MdException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.JTabbedPane;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.AbstractPromotionPanel;
import com.ralnoro.util.transforms.TransformInterface;

/** The wizard page that maps the source connections of one connection type to target values. */
public abstract class AbstractConnectionPanel extends AbstractPromotionPanel implements javax.swing.event.ListSelectionListener, javax.swing.event.ChangeListener {
    private static final long serialVersionUID = 1L;

    /** The source connection of the parent type that a dependent type's mapping belongs to. */
    public static class DependentConnection {
        private final SourceConnectionInterface _connection;

        public DependentConnection(SourceConnectionInterface connection) { _connection = connection; }

        public SourceConnectionInterface getDependentConnection() { return _connection; }
    }

    protected final ImportOperationInterface _importOperation;
    protected final ConnectionTypeInterface _connectionType;
    protected DependentConnection _dependentConnection;
    protected final JComboBox _comboBox = new JComboBox();
    protected final PromotionTable _mappingTable = new PromotionTable();
    protected final JTabbedPane _infoTabber = new JTabbedPane();
    protected final Log _log = Log.getInstance(getClass().getName());
    protected Map _targetValueMap = new LinkedHashMap();
    private TransformInterface _targetTableTransform;

    public AbstractConnectionPanel(ImportOperationInterface operation, ConnectionTypeInterface type) {
        _importOperation = operation;
        _connectionType = type;
    }

    /** A page for the mappings of a dependent type that belong to the parent type's source connection at the index. */
    public AbstractConnectionPanel(ImportOperationInterface operation, DependentConnectionTypeInterface type, Integer index) {
        this(operation, (ConnectionTypeInterface) type);
        List parents = type.getDependentType() == null ? null : type.getDependentType().getSourceConnections();
        if (parents != null && index != null && index.intValue() < parents.size()) {
            _dependentConnection = new DependentConnection((SourceConnectionInterface) parents.get(index.intValue()));
        }
    }

    /** The source connections shown on the page. */
    public List getConnectionPoints() { return _connectionType.getSourceConnections(); }

    public TransformInterface getTargetTableTransform() { return _targetTableTransform; }

    public void setTargetTableTransform(TransformInterface transform) { _targetTableTransform = transform; }

    /** Source value (column 0) to target value (column 1) of each row of the mapping table. */
    public Map getMappingsForTarget() {
        Map<Object, Object> out = new LinkedHashMap<Object, Object>();
        for (int r = 0; r < _mappingTable.getRowCount(); r++) out.put(_mappingTable.getValueAt(r, 0), _mappingTable.getValueAt(r, 1));
        return out;
    }

    public JTabbedPane getInfoTabber() { return _infoTabber; }

    public PromotionTable getCurrentMappingTable() { return _mappingTable; }

    /** How source and target values are compared when sorted: by text, ignoring case. */
    public Comparator<?> getSourceTargetComparator() {
        return new Comparator<Object>() {
            public int compare(Object a, Object b) { return String.valueOf(a).compareToIgnoreCase(String.valueOf(b)); }
        };
    }

    /** The target values a source value can be mapped to: those the connection type lists. */
    protected List getTargetValuesList(Object source) {
        List out = new ArrayList();
        try {
            out.addAll(_connectionType.getTargetConnections());
            sortTargetValues(out);
        } catch (Exception e) {
            _log.error("Can't list the targets", e);
        }
        return out;
    }

    public String getPanelTitle() { return String.valueOf(_connectionType); }
    public String getPanelDescription() { return getPanelTitle(); }
    public String getPanelBorderLabel() { return getPanelTitle(); }
    public String getHelpTopicSuffix() { return getClass().getSimpleName(); }

    /** One target per source row. */
    public int getSelectionType() { return javax.swing.ListSelectionModel.SINGLE_SELECTION; }

    /** Shows the mapping of the row selected in the table. */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        int row = _mappingTable.getSelectedRow();
        if (!e.getValueIsAdjusting() && row >= 0) loadComponent(_mappingTable.getValueAt(row, 1), _mappingTable.getValueAt(row, 0));
    }

    /** A tab of the information tabs was chosen: it shows the selected row. */
    public void stateChanged(javax.swing.event.ChangeEvent e) {
        updateTab();
    }

    /** Shows the mapping of the selected row in the selected information tab. */
    protected void updateTab() {
        int row = _mappingTable.getSelectedRow();
        if (row >= 0) loadComponent(_mappingTable.getValueAt(row, 1), _mappingTable.getValueAt(row, 0));
    }

    /** Sorts target values by their text, ignoring case. */
    @SuppressWarnings("unchecked")
    public void sortTargetValues(List values) throws MdException, RemoteException {
        Collections.sort(values, new Comparator<Object>() {
            public int compare(Object a, Object b) { return String.valueOf(a).compareToIgnoreCase(String.valueOf(b)); }
        });
    }

    /** The value a row starts with: the first choice of the combo box, or null when it offers none. */
    public String getDefaultSelectionValue() {
        return _comboBox.getItemCount() > 0 ? String.valueOf(_comboBox.getItemAt(0)) : null;
    }

    /** Fills the combo box with the target values to choose from. */
    public void configureComboBox() {
        _comboBox.removeAllItems();
        for (Object v : getTargetValuesList(null)) _comboBox.addItem(v);
    }

    /** The editor of the target column: the combo box of target values. */
    protected TableCellEditor getTableCellEditor() {
        return new DefaultCellEditor(_comboBox);
    }

    /** Fills the mapping table: one row per source value, mapped to the default target value. */
    public void populatePanel() {
        configureComboBox();
        DefaultTableModel model = (DefaultTableModel) _mappingTable.getModel();
        model.setRowCount(0);
        String target = getDefaultSelectionValue();
        for (Object source : getConnectionPoints()) model.addRow(new Object[] {source, target});
        _mappingTable.setCellEditor(-1, 1, getTableCellEditor());
    }
}
