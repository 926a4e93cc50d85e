/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

public class FilterComponent {
    public FilterComponent() {
    }
    public FilterComponent(String v0, int v1, String v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object setAggregation(int v0) {
        _values.put("Aggregation", v0); return null;
    }
    public void addComponent(FilterComponent v0) {
         /* S1-TODO */
    }
    public void addAssociationPathComponent(AssociationPathComponent v0) {
         /* S1-TODO */
    }
    public String getKey() {
        return (String) _values.get("Key");
    }
    public Integer getValue() {
        return (Integer) _values.get("Value");
    }
    public void setFilter(String v0, int v1, String v2) {
         /* S1-TODO */
    }
}
