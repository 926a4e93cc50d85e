/* Stand-in for CollectionType: the prompt framework's list data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

import java.util.Locale;

/** A list of values of one element type. */
public class CollectionType extends BaseDataType {

    private final DataTypeInterface typeOfData;

    public CollectionType(DataTypeInterface typeOfData) {
        this.typeOfData = typeOfData;
    }

    public DataTypeInterface getTypeOfData() {
        return typeOfData;
    }

    @Override
    protected Object coerceSingle(Object value, Locale locale) {
        return typeOfData.coerceValue(value, locale);
    }
}
