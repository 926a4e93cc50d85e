/* Stand-in for the platform storage layer's simple SQL model: a special value, such as a missing value. */
package com.ralnoro.storage.simplesqlmodel;

public class SpecialValueOperand extends BaseValueOperand
{
    public SpecialValueOperand(Object value)
    {
        super(value);
    }

    /** A missing value is written as the missing literal (.), any other special value as its text. */
    public String toString()
    {
        Object v = getValue();
        if (v == null)
        {
            return ".";
        }
        String s = v.toString();
        return v.getClass().getSimpleName().startsWith("Missing") ? (s.startsWith(".") ? s : ".") : s;
    }
}
