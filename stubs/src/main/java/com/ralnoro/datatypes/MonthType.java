/* Stand-in for MonthType: the prompt framework's month data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class MonthType extends BaseDateType {

    public static final MonthType DEFAULT_INSTANCE = new MonthType();

    public MonthType() {
        super(DateTypes.MONTH);
    }
}

