/* Stand-in for the desktop application framework's application server client: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** Thrown when the application server (the workspace server that runs submitted code) cannot be used. */
public class WsAppServerFailException extends Exception {
    private static final long serialVersionUID = 1L;

    public WsAppServerFailException(String message) {
        super(message);
    }

    public WsAppServerFailException(String message, Throwable cause) {
        super(message, cause);
    }
}
