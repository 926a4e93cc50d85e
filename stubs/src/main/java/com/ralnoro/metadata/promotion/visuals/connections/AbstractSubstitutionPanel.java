/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals.connections;

import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SubstitutionTypeInterface;
import java.util.List;

public abstract class AbstractSubstitutionPanel {
    public AbstractSubstitutionPanel() {
    }
    public AbstractSubstitutionPanel(ImportOperationInterface v0, SubstitutionTypeInterface v1, List v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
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
