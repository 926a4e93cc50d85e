/* Stand-in for the report model library (com.ralnoro.bireport): a quoted string in a report expression. */
package com.ralnoro.bireport.models.expression;

/**
 * A string literal, written between single quotes; a quote inside it is doubled.
 */
public class StringExpression extends AbstractExpression
{
    private final String _value;

    public StringExpression(String value)
    {
        _value = value;
    }

    public String getValue()
    {
        return _value;
    }

    @Override
    public boolean isConstant()
    {
        return true;
    }

    @Override
    public String toPrefixNotation()
    {
        return "'" + _value.replace("'", "''") + "'";
    }

    @Override
    public String toInfixNotation()
    {
        return toPrefixNotation();
    }
}
