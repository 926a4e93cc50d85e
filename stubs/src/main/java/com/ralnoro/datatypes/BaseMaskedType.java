/* Stand-in for BaseMaskedType: the prompt framework's masked (password) text data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.util.Locale;

public abstract class BaseMaskedType extends BaseDataType {

    public static final BaseMaskedType DEFAULT_INSTANCE = new BaseMaskedType() {
    };

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        return value.toString();
    }
}
