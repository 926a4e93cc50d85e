/* Stand-in for BooleanType: the prompt framework's true/false data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.util.Locale;

public class BooleanType extends BaseDataType {

    public static final BooleanType DEFAULT_INSTANCE = new BooleanType();

    @Override
    public int getSQLType() {
        return java.sql.Types.BOOLEAN;
    }

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        if (value instanceof Boolean) {
            return value;
        }
        String s = value.toString().trim();
        return Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s) || "yes".equalsIgnoreCase(s));
    }
}

