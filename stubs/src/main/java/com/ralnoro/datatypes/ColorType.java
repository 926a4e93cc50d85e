/* Stand-in for ColorType: the prompt framework's color data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class ColorType extends BaseDataType {

    public static final ColorType DEFAULT_INSTANCE = new ColorType();
}

