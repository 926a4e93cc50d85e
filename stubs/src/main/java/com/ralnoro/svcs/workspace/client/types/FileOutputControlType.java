/* Stand-in for FileOutputControlType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** Which details a file listing gives. */
public class FileOutputControlType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private boolean names;
    private boolean modTimes;

    public boolean isNames() {
        return names;
    }

    public void setNames(boolean names) {
        this.names = names;
    }

    public boolean isModTimes() {
        return modTimes;
    }

    public void setModTimes(boolean modTimes) {
        this.modTimes = modTimes;
    }
}
