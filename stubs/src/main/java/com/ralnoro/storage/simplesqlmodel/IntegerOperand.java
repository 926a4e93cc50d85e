/* Stand-in for the platform storage layer's simple SQL model: an integer value. */
package com.ralnoro.storage.simplesqlmodel;

public class IntegerOperand extends BaseValueOperand
{
    public IntegerOperand(Integer value)
    {
        super(value);
    }

    public String toString()
    {
        return getValue() == null ? "." : getValue().toString();
    }
}
