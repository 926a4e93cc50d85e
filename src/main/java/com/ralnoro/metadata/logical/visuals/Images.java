package com.ralnoro.metadata.logical.visuals;

/**
 * Images
 */
public class Images
{
    public static Object getNewObjectIcon(String p0)
    {
        return null;
    }

}
