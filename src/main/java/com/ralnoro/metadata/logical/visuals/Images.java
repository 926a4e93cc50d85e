package com.ralnoro.metadata.logical.visuals;

/**
 * The images of the logical types.
 */
public class Images
{
    public static Object getNewObjectIcon(String p0)
    {
        return null;
    }

}
