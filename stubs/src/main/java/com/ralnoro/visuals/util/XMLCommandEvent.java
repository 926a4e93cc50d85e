/* Stand-in for the platform library class XMLCommandEvent: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.visuals.util;

public class XMLCommandEvent {
}
