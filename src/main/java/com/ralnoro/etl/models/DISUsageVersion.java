package com.ralnoro.etl.models;

/**
 * The dis usage version of the ETL models.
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
