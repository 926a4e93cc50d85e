package com.ralnoro.etl.models;

/**
 * DISUsageVersion
 */
public class DISUsageVersion
{
    public DISUsageVersion(int p0, int p1)
    {
        
    }

    public DISUsageVersion(int p0, int p1, int p2)
    {
        
    }

}
