/* Stand-in for WeekdayType: the prompt framework's weekday data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class WeekdayType extends BaseDateType {

    public static final WeekdayType DEFAULT_INSTANCE = new WeekdayType();

    public WeekdayType() {
        super(DateTypes.WEEKDAY);
    }
}

