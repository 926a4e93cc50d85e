/* Stand-in for the platform library class HelpClassLoader: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

public class HelpClassLoader {
}
