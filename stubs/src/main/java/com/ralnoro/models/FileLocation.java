/* Stand-in for FileLocation: the prompt framework's file location value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;

public class FileLocation implements FileLocationInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private final String serverName;
    private final String fileLocation;
    private final boolean directory;

    public FileLocation(String fileLocation) {
        this(null, fileLocation, false);
    }

    public FileLocation(String serverName, String fileLocation, boolean directory) {
        this.serverName = serverName;
        this.fileLocation = fileLocation;
        this.directory = directory;
    }

    public String getServerName() {
        return serverName;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public boolean isDirectory() {
        return directory;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileLocation)) {
            return false;
        }
        FileLocation f = (FileLocation) o;
        return directory == f.directory && String.valueOf(serverName).equals(String.valueOf(f.serverName))
                && String.valueOf(fileLocation).equals(String.valueOf(f.fileLocation));
    }

    @Override
    public int hashCode() {
        return String.valueOf(fileLocation).hashCode();
    }

    @Override
    public String toString() {
        return fileLocation;
    }
}
