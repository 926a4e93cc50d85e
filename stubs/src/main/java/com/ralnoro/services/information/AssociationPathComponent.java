/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

public class AssociationPathComponent {
    public AssociationPathComponent() {
    }
    public AssociationPathComponent(String v0, String v1) {
        _values.put("arg0", v0); _values.put("arg1", v1); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object setNextAssociationPath(AssociationPathComponent v0) {
        _values.put("NextAssociationPath", v0); return null;
    }
    public void setAttributeCriteria(FilterComponent v0) {
        _values.put("AttributeCriteria", v0);
    }
}
