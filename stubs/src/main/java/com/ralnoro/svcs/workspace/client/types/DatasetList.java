/* Stand-in for DatasetList: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** The names of the datasets of a library. */
public class DatasetList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> datasetName = new ArrayList<String>();

    public List<String> getDatasetName() {
        return datasetName;
    }
}
