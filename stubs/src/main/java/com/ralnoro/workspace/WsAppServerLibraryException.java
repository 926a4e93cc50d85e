/* Stand-in for the desktop application framework's application server client: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** Thrown when a library cannot be assigned on the application server. */
public class WsAppServerLibraryException extends WsAppServerFailException {
    private static final long serialVersionUID = 1L;

    public WsAppServerLibraryException(String message) {
        super(message);
    }
}
