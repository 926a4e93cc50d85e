/* Stand-in for SASLibraryLocationInterface: the prompt framework's library value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

public interface SASLibraryLocationInterface {

    String getLibref();

    String getSASLibraryLocation();
}
