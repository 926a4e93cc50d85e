/* Stand-in for AssignLibrefType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** A library assignment: libref, engine, path and options. */
public class AssignLibrefType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String librefName;
    private String engine;
    private String path;
    private String options;

    public String getLibrefName() {
        return librefName;
    }

    public void setLibrefName(String librefName) {
        this.librefName = librefName;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
