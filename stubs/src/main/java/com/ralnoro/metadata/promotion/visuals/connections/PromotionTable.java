/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals.connections;

public class PromotionTable {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public int getSelectedRow() {
        Object v = _values.get("SelectedRow"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public Object getValueAt(int v0, int v1) {
        return null; /* S1-TODO */
    }
    public boolean isEditing() {
        Object v = _values.get("Editing"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public Object getCellEditor() {
        return (Object) _values.get("CellEditor");
    }
}
