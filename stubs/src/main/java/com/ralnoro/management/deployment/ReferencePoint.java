/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

import java.util.List;

public class ReferencePoint extends BaseDeploymentObject {
    public ReferencePoint() {
    }
    public ReferencePoint(String v0, String v1) {
        _values.put("arg0", v0); _values.put("arg1", v1); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setUserObject(String v0) {
        _values.put("UserObject", v0);
    }
    public void addAttribute(String v0, String v1) {
         /* S1-TODO */
    }
    public List getAssociatedObjects() {
        return (List) _values.get("AssociatedObjects");
    }
}
