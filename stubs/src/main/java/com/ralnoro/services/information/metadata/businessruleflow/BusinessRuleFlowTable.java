/* Stand-in for the business rule service: an input or output table of a rule flow version, as the service describes it. */
package com.ralnoro.services.information.metadata.businessruleflow;

import com.ralnoro.services.information.metadata.ColumnAttributes;
import java.util.ArrayList;
import java.util.List;

/** A table that the rules of a version read or write: its name, description and columns. */
public class BusinessRuleFlowTable {
    private final String _name;
    private final String _description;
    private final List<ColumnAttributes> _columns = new ArrayList<ColumnAttributes>();

    public BusinessRuleFlowTable(String name, String description) {
        _name = name;
        _description = description;
    }

    public String getName() { return _name; }

    public String getDescription() { return _description; }

    /** The columns in their order; each names itself (getSasColumnName, else getColumnName). */
    public List<ColumnAttributes> getColumns() { return new ArrayList<ColumnAttributes>(_columns); }

    public void addColumn(ColumnAttributes column) { _columns.add(column); }
}
