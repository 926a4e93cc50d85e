package com.ralnoro.etl.models.job.impl;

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
