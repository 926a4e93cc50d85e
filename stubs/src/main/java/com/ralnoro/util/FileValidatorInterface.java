/* Stand-in for the platform library class FileValidatorInterface: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

/** Checks the files that a data source names. */
public interface FileValidatorInterface {
    /** True when the path names an existing file (or when it cannot be checked). */
    boolean isFileExisiting(String path);

    /** The type of the file, or null when it cannot be told. */
    String getFileType(String path);
}
