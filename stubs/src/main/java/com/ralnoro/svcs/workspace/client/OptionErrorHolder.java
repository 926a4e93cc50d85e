/* Stand-in for OptionErrorHolder (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

public class OptionErrorHolder extends Exception {

    private static final long serialVersionUID = 1L;

    public OptionErrorHolder() {
        super();
    }

    public OptionErrorHolder(String message) {
        super(message);
    }

    public OptionErrorHolder(String message, Throwable cause) {
        super(message, cause);
    }

    public OptionErrorHolder(Throwable cause) {
        super(cause);
    }
}
