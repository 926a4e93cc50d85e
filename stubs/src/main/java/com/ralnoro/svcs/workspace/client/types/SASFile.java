/* Stand-in for SASFile: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.util.Calendar;

/** A file of a listing. */
public class SASFile implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private Calendar modificationTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Calendar getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(Calendar modificationTime) {
        this.modificationTime = modificationTime;
    }
}
