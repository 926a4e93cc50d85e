/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

/** More than one library has the tag. */
public class LASRMultipleLibrariesException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String _libraryTag;

    public LASRMultipleLibrariesException(String message, String libraryTag) {
        super(message);
        _libraryTag = libraryTag;
    }

    public LASRMultipleLibrariesException(String message) { this(message, null); }

    public String getLibraryTag() { return _libraryTag; }
}
