/* Stand-in for SASLibraryLocation: the prompt framework's library value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;

/** A library: the location (URL) of its metadata and its libref. */
public class SASLibraryLocation implements SASLibraryLocationInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private final String location;
    private final String libref;

    public SASLibraryLocation(String location, String libref) {
        this.location = location;
        this.libref = libref;
    }

    public String getLibref() {
        return libref;
    }

    public String getSASLibraryLocation() {
        return location;
    }

    @Override
    public String toString() {
        return libref;
    }
}
