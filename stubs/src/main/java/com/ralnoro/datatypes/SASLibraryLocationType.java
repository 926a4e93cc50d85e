/* Stand-in for SASLibraryLocationType: the prompt framework's library data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class SASLibraryLocationType extends BaseDataType {

    public static final SASLibraryLocationType DEFAULT_INSTANCE = new SASLibraryLocationType();
}

