/* Stand-in for TimeType: the prompt framework's time data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class TimeType extends BaseDateType {

    public static final TimeType DEFAULT_INSTANCE = new TimeType();

    public TimeType() {
        super(DateTypes.TIME);
    }
}

