/* Stand-in for FontType: the prompt framework's font data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class FontType extends BaseDataType {

    public static final FontType DEFAULT_INSTANCE = new FontType();
}

