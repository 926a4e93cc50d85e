/* Stand-in for QuarterType: the prompt framework's quarter data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import com.ralnoro.util.DateTypes;

public class QuarterType extends BaseDateType {

    public static final QuarterType DEFAULT_INSTANCE = new QuarterType();

    public QuarterType() {
        super(DateTypes.QUARTER);
    }
}

