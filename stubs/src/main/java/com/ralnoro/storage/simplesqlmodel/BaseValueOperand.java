/* Stand-in for the platform storage layer's simple SQL model: an operand that holds a value. */
package com.ralnoro.storage.simplesqlmodel;

public class BaseValueOperand implements OperandInterface
{
    private static final long serialVersionUID = 1L;

    private Object _value;

    public BaseValueOperand()
    {
    }

    protected BaseValueOperand(Object value)
    {
        _value = value;
    }

    public Object getValue()
    {
        return _value;
    }

    protected void setObjectValue(Object value)
    {
        _value = value;
    }

    public String toString()
    {
        return String.valueOf(_value);
    }
}
