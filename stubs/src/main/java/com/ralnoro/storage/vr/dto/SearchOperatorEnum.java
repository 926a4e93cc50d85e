/* Stand-in for the platform storage layer: the operators of a value retriever search. */
package com.ralnoro.storage.vr.dto;

public enum SearchOperatorEnum
{
    AND_OPERATOR("and"),
    OR_OPERATOR("or"),
    EQUALS_OPERATOR("equals"),
    NOT_EQUALS_OPERATOR("notEquals"),
    IN_OPERATOR("in"),
    CONTAINS_OPERATOR("contains"),
    STARTS_WITH_OPERATOR("startsWith"),
    ENDS_WITH_OPERATOR("endsWith"),
    MATCH_PATTERN("matchPattern"),
    LESS_THAN_OPERATOR("lessThan"),
    GREATER_THAN_OPERATOR("greaterThan");

    private final String _value;

    SearchOperatorEnum(String value)
    {
        _value = value;
    }

    public String value()
    {
        return _value;
    }

    /** The operator whose value or name is v; IllegalArgumentException for another. */
    public static SearchOperatorEnum fromValue(String v)
    {
        for (SearchOperatorEnum e : values())
        {
            if (e._value.equalsIgnoreCase(v) || e.name().equalsIgnoreCase(v))
            {
                return e;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
