/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

public class DeploymentObject {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public boolean isTopLevelObject() {
        Object v = _values.get("TopLevelObject"); return v == null ? false : ((Boolean) v).booleanValue();
    }
}
