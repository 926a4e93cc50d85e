/* Stand-in for Component: a component of a platform environment definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.environment;

/** A named component of an environment, such as a JMS provider. */
public interface Component {

    String getInitialContext();

    String getProviderUrl();
}
