/* Stand-in for StringRangeType: the prompt framework's text range data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class StringRangeType extends BaseRangeDataType {

    public static final StringRangeType DEFAULT_INSTANCE = new StringRangeType();

    public StringRangeType() {
        super(StringType.DEFAULT_INSTANCE);
    }
}

