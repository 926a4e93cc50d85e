/* Stand-in for DoubleRangeType: the prompt framework's number range data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class DoubleRangeType extends BaseRangeDataType {

    public static final DoubleRangeType DEFAULT_INSTANCE = new DoubleRangeType();

    public DoubleRangeType() {
        super(DoubleType.DEFAULT_INSTANCE);
    }
}

