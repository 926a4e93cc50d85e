/* Stand-in for the platform storage layer's simple SQL model: a numeric value. */
package com.ralnoro.storage.simplesqlmodel;

public class DoubleOperand extends BaseValueOperand
{
    public DoubleOperand(Double value)
    {
        super(value);
    }

    public String toString()
    {
        return getValue() == null ? "." : getValue().toString();
    }
}
