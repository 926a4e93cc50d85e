package com.ralnoro.etl.models.job.transforms;

/**
 * RB
 */
public class RB
{
    public String getStringResource(String p0)
    {
        return null;
    }

}
