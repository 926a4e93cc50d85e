/* Stand-in for FileLocationInterface: the prompt framework's file location contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

public interface FileLocationInterface {

    String getServerName();

    String getFileLocation();

    boolean isDirectory();
}
