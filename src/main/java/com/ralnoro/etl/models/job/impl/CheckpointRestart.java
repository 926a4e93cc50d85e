package com.ralnoro.etl.models.job.impl;

/**
 * CheckpointRestart
 */
public class CheckpointRestart
{
    public CheckpointRestart(BaseJob p0)
    {
        
    }

}
