/* Stand-in for OutputFileType: the prompt framework's output file data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class OutputFileType extends BaseDataType {

    public static final OutputFileType DEFAULT_INSTANCE = new OutputFileType();
}

