/*
 * Shows a read-only "Advanced" property tab listing a type definition's metadata attributes as
 * name and value rows in a scrolling table. The constructor stores the metadata object, then
 * builds the nested table model, which fills itself at once from that object. The model then skips
 * a fixed set of hidden attribute names, reformats two timestamp attributes, and appends the
 * default value of any LogicalTypeClass property. Each row also carries a third, hidden copy of
 * its value, which the table shows as a tool tip. Saving writes nothing back; it only clears the
 * changed flag.
 */
package com.ralnoro.metadata.logical.typedictionary;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.TypeDefinition;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAPropertyTab;
import com.ralnoro.workspace.WATable;
import com.ralnoro.workspace.WATableModel;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;

/**
 * The Advanced property tab for item type folders.
 */
public class TypeDefInfoTab extends WAPropertyTab {

    private static final long serialVersionUID = 1L;
    /**
     * The model reads this object while it is being built, and setupModel casts it to
     * TypeDefinition, so it must be one.
     */
    CMetadata m_metadata = null;
    boolean modelPopulated = false;

    protected cPropTableModel m_optionsModel;
    protected WATable m_optionsTable;
    protected JScrollPane attrPanel;

    public TypeDefInfoTab(final CMetadata metaObject) {

        super();

        try {
            // The field must be assigned before initialize, because building the table model calls
            // setupModel, which reads m_metadata straight away. Any exception raised while
            // building or laying out is printed, and the tab stays as far as it got.
            m_metadata = metaObject;
            initialize();
            layoutWidgets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initialize() {

        m_optionsModel = new cPropTableModel();
        m_optionsTable = new WATable(m_optionsModel, false);
        attrPanel = new JScrollPane(m_optionsTable,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Index 2 is the third element of each row list, the tool-tip copy stored by insertRow.
        // The model reports only two columns, so this value appears as a tip, not as a cell.
        m_optionsTable.setToolTipColumn(2);
        setHelpTopic("advanced_tab");
        setHelpProduct("shared");
        // Together with the all-false editable flags in the model, this keeps every cell
        // unchangeable.
        super.setEditable(false);
    }

    protected void layoutWidgets() {

        this.setLayout(new GridBagLayout());
        // A single grid cell with weights of 1.0 and BOTH fill lets the scroll pane take all the
        // tab's space.
        this.add(attrPanel,
                new GridBagConstraints(
                        0, 0, 1, 1,
                        1.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0
                )
        );
    }

    public boolean validateData() {
        return true;
    }

    public boolean doDataExchange(boolean bSaveToModel)
            throws MdException, RemoteException {

        // Nothing is written back to the metadata object. Saving only clears the changed flag, and
        // loading does nothing because the model was filled at construction.
        if (bSaveToModel) {
            // saving to model
            setDataChanged(false);
        }
        return true;
    }

    public void stateChanged(ChangeEvent e) {
        setDataChanged(true);
    }

    // -------------------- begin table model ---------------------------
    protected class cPropTableModel extends WATableModel {

        private static final long serialVersionUID = 1L;
        protected ArrayList m_cellChoices;
        protected ArrayList hidden_values;
        /**
         * isCellEditable indexes this by column number, and every entry is false. The length of
         * three also covers the hidden tool-tip position.
         */
        protected boolean[] m_columnIsEditable = new boolean[]{false, false, false};
        protected boolean[] m_columnIsChoice = new boolean[]{false, false, false};


        /**
         * Constructor
         */
        public cPropTableModel() {

            m_cellChoices = new ArrayList();
            hidden_values = new ArrayList();

            this.columnNames.add(RB.getStringResource("cPropTableModel.Name.txt"));
            this.columnNames.add(RB.getStringResource("cPropTableModel.Value.txt"));

            // setupModel skips attributes with these names, matched by exact, case-sensitive
            // string equality.
            hidden_values.add("LockedBy");
            hidden_values.add("UsageVersion");
            hidden_values.add("PublicType");
            hidden_values.add("ResourceTemplate");
            hidden_values.add("ChangeState");

            // Filling happens inside the constructor, so the column names and hidden names must
            // already be set here.
            setupModel();
        }

        public int getColumnCount() {

            return 2;
        }

        public int getRowCount() {

            if (data == null)
                return 0;
            return data.size();

        }

        /**
         * we have to override this
         * it gets the name in the header of each column
         *
         * @param col is the index of the column
         * @return the name of the column
         */
        public String getColumnName(int col) {

            return (String) this.columnNames.get(col);
        }

        public String getRowName(int row) {

            // Rows are labelled from one, so row 0 yields "1"; getRowValue returns the same label.
            return String.valueOf(row + 1);
        }

        public boolean isCellEditable(int row, int col) {

            return m_columnIsEditable[col];

        }

        public Object getRowValue(int row) {

            return String.valueOf(row + 1);
        }

        /**
         * Fills the table with the object's attributes and its LogicalTypeClass property.
         */
        public void setupModel() {

            try {
                final Map attrs = m_metadata.getAttrs();
                Iterator attrIter, propIter;
                final Set attrnames = attrs.keySet();
                attrIter = attrnames.iterator();

                int count = 0;
                int rows = getRowCount();
                // Deleting from the last index down keeps the remaining indices valid; with three
                // rows it removes 2, then 1, then 0.
                for (int i = rows - 1; i >= 0; i--) {
                    deleteRow(i);
                }
                fireTableRowsDeleted(0, rows);

                String attrname;
                String attrvalue;

                while (attrIter.hasNext()) {
                    attrname = (String) attrIter.next();

                    // don't display hidden attributes
                    if ((hidden_values != null) && hidden_values.contains(attrname)) {
                        continue;
                    }

                    attrvalue = (String) attrs.get(attrname);
                    // Only these two timestamp attributes are reformatted, and the formatted text
                    // is used for both the value and the tool tip.
                    if (attrname.equals("MetadataCreated") || attrname.equals("MetadataUpdated")) {
                        attrvalue = WsMetadataUtil.formatDate(attrvalue, null);
                    }

                    insertRow(attrname, attrvalue, attrvalue);
                    count++;
                }

                TypeDefinition tDef = null;
                // The cast requires a TypeDefinition. Its properties are scanned by name, and each
                // one named LogicalTypeClass adds a row after the attributes, showing its default
                // value.
                tDef = (TypeDefinition) m_metadata;

                AssociationList props = tDef.getProperties();
                Property elem;
                propIter = props.iterator();
                while (propIter.hasNext()) {
                    elem = (Property) propIter.next();
                    if (elem.getPropertyName().equals("LogicalTypeClass")) {
                        insertRow("LogicalTypeClass", elem.getDefaultValue(), elem.getDefaultValue());
                        count++;
                    }
                }

                // count is the total of attribute and property rows added, although insertRow has
                // already fired a single-row event for each one.
                fireTableRowsInserted(0, count);
            } catch (MdException e) {
                // Rows inserted before the failure remain in the table.
                MessageUtil.displayMetadataExceptionMessage(e, "Accessing");
            } catch (RemoteException ex) {
                Workspace.handleRemoteException(ex);
            }
        }

        public boolean insertRow(String name, String value, String toolTip) {

            instanceCount++;
            // Each row is a three-element list of name, value and tool tip, in that order.
            ArrayList m = new ArrayList();
            m.add(name);
            m.add(value);
            m.add(toolTip);
            data.add(m);
            fireTableRowsInserted(data.size() - 1, data.size() - 1);
            return true;
        }

        public void removeData() {

            // Both lists are cleared so that row indices in data and m_cellChoices stay aligned.
            data.clear();
            m_cellChoices.clear();
        }

        public ArrayList getCellChoices(int row) {

            return (ArrayList) m_cellChoices.get(row);
        }

    }// end class cPropTableModel
    // ------------------------end of table model ---------------------
}
