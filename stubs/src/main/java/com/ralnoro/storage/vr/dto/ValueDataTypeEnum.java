/* Stand-in for the platform storage layer: the data types of a value retriever query item. */
package com.ralnoro.storage.vr.dto;

public enum ValueDataTypeEnum
{
    STRING("string"),
    NUMBER("number"),
    INTEGER("integer"),
    DOUBLE("double"),
    DATE("date"),
    TIME("time"),
    TIME_STAMP("timeStamp"),
    SPECIAL_VALUE("specialValue");

    private final String _value;

    ValueDataTypeEnum(String value)
    {
        _value = value;
    }

    public String value()
    {
        return _value;
    }

    /** The type whose value or name is v; IllegalArgumentException for another. */
    public static ValueDataTypeEnum fromValue(String v)
    {
        for (ValueDataTypeEnum e : values())
        {
            if (e._value.equalsIgnoreCase(v) || e.name().equalsIgnoreCase(v))
            {
                return e;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
