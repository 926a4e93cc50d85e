/* Stand-in for DateType: the prompt framework's date data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class DateType extends BaseDateType {

    public static final DateType DEFAULT_INSTANCE = new DateType();

    public DateType() {
        super(DateTypes.DATE);
    }
}

