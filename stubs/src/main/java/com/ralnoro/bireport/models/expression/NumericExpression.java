/* Stand-in for the report model library (com.ralnoro.bireport): a number in a report expression. */
package com.ralnoro.bireport.models.expression;

/**
 * A numeric literal. A formatted value, when set, is what the infix form shows.
 */
public class NumericExpression extends AbstractExpression
{
    private final String _text;
    private final Double _value;
    private String _formattedValue;

    public NumericExpression(String text)
    {
        _text = text;
        _value = Double.valueOf(text);
    }

    @Override
    public boolean isConstant()
    {
        return true;
    }

    public Double getDoubleConstant()
    {
        return _value;
    }

    public String getFormattedValue()
    {
        return _formattedValue;
    }

    public void setFormattedValue(String formattedValue)
    {
        _formattedValue = formattedValue;
    }

    @Override
    public String toPrefixNotation()
    {
        return _text;
    }

    @Override
    public String toInfixNotation()
    {
        return _formattedValue != null ? _formattedValue : _text;
    }
}
