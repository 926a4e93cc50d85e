/* Stand-in for XmlEnvironmentManager (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.environment.xml;

public class XmlEnvironmentManager implements com.ralnoro.svcs.environment.EnvironmentManager {
}
