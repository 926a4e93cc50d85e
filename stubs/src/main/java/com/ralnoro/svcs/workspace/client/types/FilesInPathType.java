/* Stand-in for FilesInPathType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** Asks for the files in a directory. */
public class FilesInPathType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private FileOutputControlType outputOptions;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FileOutputControlType getOutputOptions() {
        return outputOptions;
    }

    public void setOutputOptions(FileOutputControlType outputOptions) {
        this.outputOptions = outputOptions;
    }
}
