/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public class Log {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void error(String v0, Object v1) {
         /* S1-TODO */
    }
    public void error(String v0) {
         /* S1-TODO */
    }
    public void debug(Object v0) {
         /* S1-TODO */
    }
    public static Log getInstance(String v0) {
        return null; /* S1-TODO */
    }
    public boolean isDebugEnabled() {
        Object v = _values.get("DebugEnabled"); return v == null ? false : ((Boolean) v).booleanValue();
    }
    public void debug(String v0, Throwable v1) {
         /* S1-TODO */
    }
    public void warn(String v0) {
         /* S1-TODO */
    }
    public void warn(String v0, Throwable v1) {
         /* S1-TODO */
    }
}
