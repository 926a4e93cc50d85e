/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

public class AssociationPathComponent {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object setNextAssociationPath(AssociationPathComponent v0) {
        _values.put("NextAssociationPath", v0); return null;
    }
}
