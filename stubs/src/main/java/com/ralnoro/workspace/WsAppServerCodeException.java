/* Stand-in for the desktop application framework's application server client: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

/** Thrown when code submitted to the application server fails. */
public class WsAppServerCodeException extends WsAppServerFailException {
    private static final long serialVersionUID = 1L;

    public WsAppServerCodeException(String message) {
        super(message);
    }
}
