package com.ralnoro.metadata.logical.messagequeue;

/**
 * RB
 */
public class RB
{
    public static String getStringResource(String p0)
    {
        return null;
    }

}
