package com.ralnoro.metadata.logical;

/**
 * UtilMisc
 */
public class UtilMisc
{
    public static String getExceptionMessageText(Exception p0)
    {
        return null;
    }

    public static String[] getMessage(String p0, String p1, String p2)
    {
        return null;
    }

    public static String[] getMessage(String p0, String p1)
    {
        return null;
    }

}
