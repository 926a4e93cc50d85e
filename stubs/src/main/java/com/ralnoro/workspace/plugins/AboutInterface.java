/* Stand-in for the platform library class AboutInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.plugins;

public interface AboutInterface {
}
