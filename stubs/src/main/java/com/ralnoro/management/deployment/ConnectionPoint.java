/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

import java.util.List;

public class ConnectionPoint extends BaseDeploymentObject {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public List getAssociatedObjects() {
        return (List) _values.get("AssociatedObjects");
    }
}
