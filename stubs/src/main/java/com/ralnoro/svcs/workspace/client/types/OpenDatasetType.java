/* Stand-in for OpenDatasetType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** Asks to open a dataset of a library. */
public class OpenDatasetType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetName;
    private String options;
    private boolean isReadonly;
    private boolean isSequential;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public boolean isIsReadonly() {
        return isReadonly;
    }

    public void setIsReadonly(boolean isReadonly) {
        this.isReadonly = isReadonly;
    }

    public boolean isIsSequential() {
        return isSequential;
    }

    public void setIsSequential(boolean isSequential) {
        this.isSequential = isSequential;
    }
}
