/* Stand-in for the outside class BaseValueOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class BaseValueOperand
{
    private boolean _value;

    public boolean getValue()
    {
        return _value;
    }

    public void setValue(boolean value)
    {
        _value = value;
    }
}
