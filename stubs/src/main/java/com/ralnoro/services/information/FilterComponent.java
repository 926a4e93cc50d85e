/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

public class FilterComponent {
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
    public String getValue() {
        return (String) _values.get("Value");
    }
    public void setFilter(String v0, int v1, String v2) {
         /* S1-TODO */
    }
}
