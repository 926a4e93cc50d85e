/* Stand-in for Environment: a platform environment definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.environment;

/** A named platform environment: the url of its service registry and its components. */
public interface Environment {

    String getServiceRegistry();

    /** The component of that name, or null. */
    Component getComponent(String name);
}
