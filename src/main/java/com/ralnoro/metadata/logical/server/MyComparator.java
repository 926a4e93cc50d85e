package com.ralnoro.metadata.logical.server;

/**
 * The my comparator of the logical types.
 */
public class MyComparator implements java.util.Comparator
{
    public int compare(Object p0, Object p1)
    {
        return String.valueOf(p0).compareToIgnoreCase(String.valueOf(p1));
    }

}
