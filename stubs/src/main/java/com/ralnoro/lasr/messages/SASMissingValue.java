/* Stand-in for the in-memory analytic server client's reader of special missing values: a double NaN whose high
 * bits carry the missing prefix and a type byte for "." , "_" or a letter. */
package com.ralnoro.lasr.messages;

public class SASMissingValue
{
    private static final long PREFIX = 0xFFFF000000000000L;
    private static final String TYPES = "_.ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int TYPE_UNDERSCORE = 255;

    private SASMissingValue()
    {
    }

    /** The letter, "_" or "." of a special missing value, or null for any other value. */
    public static String getMissingValueType(double value)
    {
        if (!Double.isNaN(value))
        {
            return null;
        }
        long bits = Double.doubleToRawLongBits(value);
        if ((bits & ~0xFFFFFFFFFFFFL) != PREFIX)
        {
            return null;
        }
        int index = TYPE_UNDERSCORE - (int) ((bits >> 40) & 0xFF);
        if (index < 0 || index >= TYPES.length())
        {
            return null;
        }
        return TYPES.substring(index, index + 1);
    }
}
