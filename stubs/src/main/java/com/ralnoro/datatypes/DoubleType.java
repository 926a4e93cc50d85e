/* Stand-in for DoubleType: the prompt framework's number data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.util.Locale;

public class DoubleType extends BaseDataType {

    public static final DoubleType DEFAULT_INSTANCE = new DoubleType();

    @Override
    public int getSQLType() {
        return java.sql.Types.DOUBLE;
    }

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        return Double.valueOf(value.toString().trim());
    }
}

