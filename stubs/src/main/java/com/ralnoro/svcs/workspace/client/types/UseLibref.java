/* Stand-in for UseLibref: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** Asks for the library of a libref. */
public class UseLibref implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String librefName;

    public String getLibrefName() {
        return librefName;
    }

    public void setLibrefName(String librefName) {
        this.librefName = librefName;
    }
}
