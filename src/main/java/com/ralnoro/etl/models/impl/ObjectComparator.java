package com.ralnoro.etl.models.impl;

/**
 * Compares values that may be null.
 */
public class ObjectComparator
{
    /**
     * Tells if two objects are equal; two nulls are equal.
     *
     * @param o1 the first object, or null.
     * @param o2 the second object, or null.
     * @return true if both are null or equal.
     */
    public static boolean isEqual(Object o1, Object o2)
    {
        // o1's equals decides. Two nulls are equal; null and non-null are not.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * Tells if two strings are equal; two nulls are equal.
     *
     * @param s1 the first string, or null.
     * @param s2 the second string, or null.
     * @param bCaseSensitive true to compare the case too.
     * @return true if both are null or equal.
     */
    public static boolean isEqual(String s1, String s2, boolean bCaseSensitive)
    {
        if (s1 == null || s2 == null)
            return s1 == s2;
        return bCaseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2);
    }

}
