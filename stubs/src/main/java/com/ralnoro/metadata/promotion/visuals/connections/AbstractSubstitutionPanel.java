/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals.connections;

import com.ralnoro.metadata.promotion.ImportOperationInterface;

public abstract class AbstractSubstitutionPanel {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getMappingsForTarget() {
        return (Object) _values.get("MappingsForTarget");
    }
    protected ImportOperationInterface _importOperation;
    protected PromotionTable _mappingTable;
    public boolean displaySuppressibleWarningMessage(String v0, String v1) {
        return false; /* S1-TODO */
    }
    protected String _comboBox;
}
