package com.ralnoro.metadata.logical.channel;

import java.util.List;

/**
 * RB
 */
public class RB
{
    public static List getResources()
    {
        return m_resources;
    }

    public static String getStringResource(String p0)
    {
        return null;
    }

}
