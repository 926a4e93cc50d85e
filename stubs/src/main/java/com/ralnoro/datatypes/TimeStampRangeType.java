/* Stand-in for TimeStampRangeType: the prompt framework's timestamp range data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class TimeStampRangeType extends BaseRangeDataType {

    public static final TimeStampRangeType DEFAULT_INSTANCE = new TimeStampRangeType();

    public TimeStampRangeType() {
        super(TimeStampType.DEFAULT_INSTANCE);
    }
}

