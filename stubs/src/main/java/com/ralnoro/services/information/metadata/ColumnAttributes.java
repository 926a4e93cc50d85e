/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.io.Serializable;

public class ColumnAttributes {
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
    public long getColumnLength() {
        Object v = _values.get("ColumnLength"); return v == null ? 0 : ((Long) v).longValue();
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
    public int getSasExtendedLength() {
        Object v = _values.get("SasExtendedLength"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public Object getBeginPosition() {
        return (Object) _values.get("BeginPosition");
    }
    public Object getSasPrecision() {
        return (Object) _values.get("SasPrecision");
    }
    public Object getSasScale() {
        return (Object) _values.get("SasScale");
    }
    public long getColumnType() {
        Object v = _values.get("ColumnType"); return v == null ? 0 : ((Long) v).longValue();
    }
}
