/* Stand-in for the platform storage layer's simple SQL model: a character value, written as a quoted literal. */
package com.ralnoro.storage.simplesqlmodel;

public class StringOperand extends BaseValueOperand
{
    public StringOperand(String value)
    {
        super(value);
    }

    public void setValue(String value)
    {
        setObjectValue(value);
    }

    public String toString()
    {
        Object v = getValue();
        return v == null ? "''" : "'" + v.toString().replace("'", "''") + "'";
    }
}
