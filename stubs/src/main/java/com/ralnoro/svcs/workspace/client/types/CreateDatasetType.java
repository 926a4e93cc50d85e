/* Stand-in for CreateDatasetType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** Asks to create a dataset with the columns. */
public class CreateDatasetType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String datasetName;
    private List<DatasetColumnType> columns = new ArrayList<DatasetColumnType>();

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    public List<DatasetColumnType> getColumns() {
        return columns;
    }

    public void setColumns(List<DatasetColumnType> columns) {
        this.columns = columns;
    }
}
