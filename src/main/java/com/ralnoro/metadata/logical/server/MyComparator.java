package com.ralnoro.metadata.logical.server;

/**
 * Orders the cells of the server mapping table by their text, ignoring case.
 */
public class MyComparator implements java.util.Comparator
{
    public int compare(Object o1, Object o2)
    {
        // String.valueOf turns null into "null", so null cells sort as that text instead of
        // throwing.
        return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2));
    }

}
