/* Stand-in for IntegerType: the prompt framework's whole number data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.util.Locale;

public class IntegerType extends BaseDataType {

    public static final IntegerType DEFAULT_INSTANCE = new IntegerType();

    @Override
    public int getSQLType() {
        return java.sql.Types.INTEGER;
    }

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        if (value instanceof Number) {
            return Integer.valueOf(((Number) value).intValue());
        }
        String s = value.toString().trim();
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return Integer.valueOf((int) Double.parseDouble(s));
        }
    }
}

