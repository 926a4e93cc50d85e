/* Stand-in for the platform library class Resources: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.visuals;

public class Resources {
}
