/* Stand-in for TimeStampType: the prompt framework's timestamp data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class TimeStampType extends BaseDateType {

    public static final TimeStampType DEFAULT_INSTANCE = new TimeStampType();

    public TimeStampType() {
        super(DateTypes.TIMESTAMP);
    }
}

