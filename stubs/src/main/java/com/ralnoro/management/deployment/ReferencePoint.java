/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

/** A deployment object that points at something outside the deployment. */
public class ReferencePoint extends BaseDeploymentObject {
    public ReferencePoint(String name, String type) {
        super(name, type);
    }
}
