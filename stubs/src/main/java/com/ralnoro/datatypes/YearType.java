/* Stand-in for YearType: the prompt framework's year data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class YearType extends BaseDateType {

    public static final YearType DEFAULT_INSTANCE = new YearType();

    public YearType() {
        super(DateTypes.YEAR);
    }
}

