/* Stand-in for IntegerRangeType: the prompt framework's whole-number range data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class IntegerRangeType extends BaseRangeDataType {

    public static final IntegerRangeType DEFAULT_INSTANCE = new IntegerRangeType();

    public IntegerRangeType() {
        super(IntegerType.DEFAULT_INSTANCE);
    }
}

