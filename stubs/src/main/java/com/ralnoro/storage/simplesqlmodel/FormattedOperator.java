/* Stand-in for the platform storage layer's simple SQL model: the operators of a condition, each with the way it
 * is written. */
package com.ralnoro.storage.simplesqlmodel;

public enum FormattedOperator
{
    AND_OPERATOR("and"),
    OR_OPERATOR("or"),
    NOT_OPERATOR("not"),
    EQUAL_OPERATOR("="),
    NOT_EQUAL_OPERATOR("ne"),
    LESS_THAN_OPERATOR("<"),
    LESS_THAN_EQUAL_OPERATOR("<="),
    GREATER_THAN_OPERATOR(">"),
    GREATER_THAN_EQUAL_OPERATOR(">="),
    BETWEEN_OPERATOR("between"),
    BETWEEN_OPERATOR_EXCLUSIVE("between"),
    NOT_BETWEEN_OPERATOR("not between"),
    NOT_BETWEEN_OPERATOR_INCLUSIVE("not between"),
    IN_OPERATOR("in"),
    IS_NULL_OPERATOR("is missing"),
    CONTAINS_OPERATOR("contains"),
    LIKE_OPERATOR("like"),
    PUT_OPERATOR("put"),
    UPCASE_OPERATOR("upcase");

    private final String _text;

    FormattedOperator(String text)
    {
        _text = text;
    }

    public String getText()
    {
        return _text;
    }
}
