/* Stand-in for the platform's plug-in framework: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.plugins;

/** A plug-in of an application. */
public interface PluginInterface {
    String getName();
}
