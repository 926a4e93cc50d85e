/* Stand-in for the platform storage layer: the operators of a value retriever search. */
package com.ralnoro.storage.vr.dto;

public enum SearchOperatorEnum
{
    AND_OPERATOR("and"),
    OR_OPERATOR("or"),
    NOT_OPERATOR("not"),
    EQUAL_OPERATOR("equal"),
    NOT_EQUAL_OPERATOR("notEqual"),
    LESS_THAN_OPERATOR("lessThan"),
    LESS_THAN_EQUAL_OPERATOR("lessThanEqual"),
    GREATER_THAN_OPERATOR("greaterThan"),
    GREATER_THAN_EQUAL_OPERATOR("greaterThanEqual"),
    BETWEEN_OPERATOR("between"),
    BETWEEN_OPERATOR_EXCLUSIVE("betweenExclusive"),
    NOT_BETWEEN_OPERATOR("notBetween"),
    NOT_BETWEEN_OPERATOR_INCLUSIVE("notBetweenInclusive"),
    IN_OPERATOR("in"),
    IS_NULL_OPERATOR("isNull"),
    CONTAINS_OPERATOR("contains"),
    LIKE_OPERATOR("like"),
    STARTS_WITH_OPERATOR("startsWith"),
    ENDS_WITH_OPERATOR("endsWith"),
    MATCH_PATTERN("matchPattern");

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
