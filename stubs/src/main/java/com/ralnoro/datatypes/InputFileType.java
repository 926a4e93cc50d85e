/* Stand-in for InputFileType: the prompt framework's input file data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class InputFileType extends BaseDataType {

    public static final InputFileType DEFAULT_INSTANCE = new InputFileType();
}

