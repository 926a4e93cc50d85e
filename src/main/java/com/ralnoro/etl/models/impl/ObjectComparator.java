package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.other.IServer;

/**
 * ObjectComparator
 */
public class ObjectComparator
{
    public static boolean isEqual(IServer p0, IServer p1)
    {
        return false;
    }

    public static boolean isEqual(String p0, String p1, boolean p2)
    {
        return false;
    }

}
