/* Stand-in for the platform library class ConnectionManager: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.connection;

public class ConnectionManager {
}
