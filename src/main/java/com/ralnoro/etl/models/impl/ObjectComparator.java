package com.ralnoro.etl.models.impl;

/**
 * The object comparator of the ETL models.
 */
public class ObjectComparator
{
    public static boolean isEqual(Object p0, Object p1)
    {
        return false;
    }

    public static boolean isEqual(String p0, String p1, boolean p2)
    {
        return false;
    }

}
