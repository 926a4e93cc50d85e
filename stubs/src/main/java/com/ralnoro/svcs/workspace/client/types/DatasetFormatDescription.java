/* Stand-in for DatasetFormatDescription: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** The format of a dataset column. */
public class DatasetFormatDescription implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
