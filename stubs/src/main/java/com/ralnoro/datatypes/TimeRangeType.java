/* Stand-in for TimeRangeType: the prompt framework's time range data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class TimeRangeType extends BaseRangeDataType {

    public static final TimeRangeType DEFAULT_INSTANCE = new TimeRangeType();

    public TimeRangeType() {
        super(TimeType.DEFAULT_INSTANCE);
    }
}

