package com.ralnoro.etl.models.impl;

/**
 * Compares values that may be null.
 */
public class ObjectComparator
{
    /**
     * Tells if two objects are equal; two nulls are equal.
     *
     * @param p0 the first object, or null.
     * @param p1 the second object, or null.
     * @return true if both are null or equal.
     */
    public static boolean isEqual(Object p0, Object p1)
    {
        return p0 == null ? p1 == null : p0.equals(p1);
    }

    /**
     * Tells if two strings are equal; two nulls are equal.
     *
     * @param p0 the first string, or null.
     * @param p1 the second string, or null.
     * @param p2 true to compare the case too.
     * @return true if both are null or equal.
     */
    public static boolean isEqual(String p0, String p1, boolean p2)
    {
        if (p0 == null || p1 == null)
            return p0 == p1;
        return p2 ? p0.equals(p1) : p0.equalsIgnoreCase(p1);
    }

}
