/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

/** A deployment object that other deployments connect to. */
public class ConnectionPoint extends BaseDeploymentObject {
    public ConnectionPoint(String name, String type) {
        super(name, type);
    }
}
