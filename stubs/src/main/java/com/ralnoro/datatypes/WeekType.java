/* Stand-in for WeekType: the prompt framework's week data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class WeekType extends BaseDateType {

    public static final WeekType DEFAULT_INSTANCE = new WeekType();

    public WeekType() {
        super(DateTypes.WEEK);
    }
}

