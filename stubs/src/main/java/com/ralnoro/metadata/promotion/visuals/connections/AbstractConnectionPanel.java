/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals.connections;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.DependentConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.util.transforms.TransformInterface;
import java.util.List;
import java.util.Map;

public abstract class AbstractConnectionPanel {
    public AbstractConnectionPanel() {
    }
    public AbstractConnectionPanel(ImportOperationInterface v0, ConnectionTypeInterface v1) {
        _values.put("arg0", v0); _values.put("arg1", v1); /* S1-TODO ctor */
    }
    public AbstractConnectionPanel(ImportOperationInterface v0, DependentConnectionTypeInterface v1, Integer v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    protected String _dependentConnection;
    protected ConnectionTypeInterface _connectionType;
    protected String _comboBox;
    public List getConnectionPoints() {
        return (List) _values.get("ConnectionPoints");
    }
    protected ImportOperationInterface _importOperation;
    public TransformInterface getTargetTableTransform() {
        return (TransformInterface) _values.get("TargetTableTransform");
    }
    protected String _mappingTable;
    public Map getMappingsForTarget() {
        return (Map) _values.get("MappingsForTarget");
    }
    protected String _infoTabber;
    protected Log _log;
    public Object getInfoTabber() {
        return (Object) _values.get("InfoTabber");
    }
    public PromotionTable getCurrentMappingTable() {
        return (PromotionTable) _values.get("CurrentMappingTable");
    }
    public void sortTargetValues(List v0) {
         /* S1-TODO */
    }
    protected Map _targetValueMap;
}
