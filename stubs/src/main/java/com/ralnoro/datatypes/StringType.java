/* Stand-in for StringType: the prompt framework's text data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.util.Locale;

public class StringType extends BaseDataType {

    public static final StringType DEFAULT_INSTANCE = new StringType();

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        return value.toString();
    }
}

