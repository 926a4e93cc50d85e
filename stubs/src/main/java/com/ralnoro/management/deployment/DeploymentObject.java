/* Stand-in for the deployment management service of the platform. */
package com.ralnoro.management.deployment;

/** The root of the deployment objects. */
public class DeploymentObject {
    private boolean _topLevel;

    public boolean isTopLevelObject() { return _topLevel; }
    public void setTopLevelObject(boolean topLevel) { _topLevel = topLevel; }
}
