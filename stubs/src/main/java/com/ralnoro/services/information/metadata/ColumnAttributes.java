/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.io.Serializable;

public class ColumnAttributes {
    public ColumnAttributes() {
    }
    public ColumnAttributes(String v0, Object v1, boolean v2, boolean v3, int v4, String v5, Object v6, String v7, String v8, String v9, double v10, double v11, double v12, int v13, int v14, String v15, String v16, int v17, int v18, String v19) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); _values.put("arg3", v3); _values.put("arg4", v4); _values.put("arg5", v5); _values.put("arg6", v6); _values.put("arg7", v7); _values.put("arg8", v8); _values.put("arg9", v9); _values.put("arg10", v10); _values.put("arg11", v11); _values.put("arg12", v12); _values.put("arg13", v13); _values.put("arg14", v14); _values.put("arg15", v15); _values.put("arg16", v16); _values.put("arg17", v17); _values.put("arg18", v18); _values.put("arg19", v19); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public String getSasColumnType() {
        return (String) _values.get("SasColumnType");
    }
    public String getSasFormat() {
        return (String) _values.get("SasFormat");
    }
    public String getSasColumnName() {
        return (String) _values.get("SasColumnName");
    }
    public Serializable getColumnName() {
        return (Serializable) _values.get("ColumnName");
    }
    public String getDescription() {
        return (String) _values.get("Description");
    }
    public Integer getColumnLength() {
        return (Integer) _values.get("ColumnLength");
    }
    public int getSasColumnLength() {
        Object v = _values.get("SasColumnLength"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public boolean isDiscrete() {
        Object v = _values.get("Discrete"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public boolean isNullable() {
        Object v = _values.get("Nullable"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public String getSasExtendedColumnType() {
        return (String) _values.get("SasExtendedColumnType");
    }
    public Double getSasExtendedLength() {
        return (Double) _values.get("SasExtendedLength");
    }
    public Integer getBeginPosition() {
        return (Integer) _values.get("BeginPosition");
    }
    public Double getSasPrecision() {
        return (Double) _values.get("SasPrecision");
    }
    public Double getSasScale() {
        return (Double) _values.get("SasScale");
    }
    public Integer getColumnType() {
        return (Integer) _values.get("ColumnType");
    }
}
