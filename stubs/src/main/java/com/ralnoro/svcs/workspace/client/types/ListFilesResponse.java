/* Stand-in for ListFilesResponse: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.ArrayList;
import java.util.List;

/** The files of a directory. */
public class ListFilesResponse implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private List<SASFile> files = new ArrayList<SASFile>();

    public List<SASFile> getFiles() {
        return files;
    }
}
