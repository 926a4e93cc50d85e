/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

public class ReferencePoint {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void setUserObject(String v0) {
        _values.put("UserObject", v0);
    }
    public void addAttribute(String v0, String v1) {
         /* S1-TODO */
    }
}
